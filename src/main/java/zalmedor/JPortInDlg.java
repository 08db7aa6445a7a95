package zalmedor;

import branenex.JCE;
import branenex.JClock;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JTableDnD;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

//=============================================================================
// PortIn Panel ***************************************************************
//=============================================================================

public class JPortInDlg extends JPanel {
    JConfig Config;
    boolean DragMode = false;
    int DragSrcRow;

    /* ComboBoxes */
    JComboBox cbCastIn;
    JComboBox cbQuantIn;
    JComboBox cbOvfIn;
    JComboBox cbFPScalIn;
    JComboBox cbPeriodIn;
    JCheckBox chBreakIn;

    JLabel tempLabel = new javax.swing.JLabel();

    JPopupMenu popup;     /* pop up menu for the Set Column Width */


    DefaultTableModel TableInModel = new DefaultTableModel() {

        @Override
        public boolean isCellEditable(int row, int column) {

            JPort thisP = Config.PortInList.get(row);

            if ((thisP.cast == JPort.E_CAST_VALUES.CT_UNSIGNED) && (column == 3))    // do not edit binary point of Unsigned types
            {
                return false;
            }

            if ((thisP.dir != JPort.E_DIR_VALUES.DIR_IN) && column == 7)    // do not edit period when not input
            {
                return false;
            }

            if ((thisP.size == 1) && (thisP.type != JPort.E_HDL_TYPE.HDL_INTEGER) && (column != 8) && (column != 7)) {
                return false;    // only Trapping Errors and Period are editable for single bits
            }

            if ((thisP.type == JPort.E_HDL_TYPE.HDL_INTEGER) && (column != 8) && (column != 7) && (column != 6) && (column != 5)) {
                return false;    // Integers are editable only for these columns
            }

            if ((column > 1) && (column < 9)) {
                return true;
            }

            return false;
        }
    };

    public JPortInDlg() {
        initComponents();
    }

    public JPortInDlg(JConfig pConfig) {
        Config = pConfig;
        initComponents();
    }

    private void initComponents() {
        scrollPropIn = new javax.swing.JScrollPane();
        tabPropIn = new javax.swing.JTable();
        scrollConvIn = new javax.swing.JScrollPane();
        tabConvIn = new javax.swing.JTable();
        scrollPointIn = new javax.swing.JScrollPane();
        tabPointIn = new javax.swing.JTable();
        scrollDebugIn = new javax.swing.JScrollPane();
        tabDebugIn = new javax.swing.JTable();
        lPropIn = new javax.swing.JLabel();
        lConvIn = new javax.swing.JLabel();
        lPointIn = new javax.swing.JLabel();
        lDebugIn = new javax.swing.JLabel();
        scrollTIn = new javax.swing.JScrollPane();
        TableIn = new JTableDnD(
                Config, JConfigMain.E_TAB_NAME.TAB_PORT_IN);  // use JTableDnD for handle drag and drop of rows
        chMultiIn = new javax.swing.JCheckBox();

        setFont(getFont().deriveFont(11f));

        scrollPropIn.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPropIn.setFont(scrollPropIn.getFont().deriveFont(11f));

        tabPropIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabPropIn.setFont(tabPropIn.getFont().deriveFont(11f));
        tabPropIn.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {"Name", null},
                        {"Mode", null},
                        {"Type", null}
                },
                new String[]{
                        "", ""
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabPropIn.setAutoscrolls(false);
        tabPropIn.setEnabled(false);
        tabPropIn.getTableHeader().setVisible(false);
        tabPropIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPropIn.setViewportView(tabPropIn);

        scrollConvIn.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollConvIn.setFont(scrollConvIn.getFont().deriveFont(11f));

        tabConvIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabConvIn.setFont(tabConvIn.getFont().deriveFont(11f));
        tabConvIn.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {"Cast", null},
                        {"Quantization", null},
                        {"Overflow", null}
                },
                new String[]{
                        "", ""
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabConvIn.setAutoscrolls(false);
        tabConvIn.setEnabled(false);
        tabConvIn.getTableHeader().setVisible(false);
        tabConvIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollConvIn.setViewportView(tabConvIn);

        scrollPointIn.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPointIn.setFont(scrollPointIn.getFont().deriveFont(11f));

        tabPointIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabPointIn.setFont(tabPointIn.getFont().deriveFont(11f));
        tabPointIn.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {"Floating-Point", null},
                        {"Fixed-Point", null}
                },
                new String[]{
                        "", ""
                }
        ) {
            Class[] types = new Class[]{
                    java.lang.Object.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                    false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabPointIn.setAutoscrolls(false);
        tabPointIn.setEnabled(false);
        tabPointIn.setMinimumSize(new java.awt.Dimension(1, 1));
        tabPointIn.getTableHeader().setVisible(false);
        tabPointIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPointIn.setViewportView(tabPointIn);

        scrollDebugIn.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollDebugIn.setFont(scrollDebugIn.getFont().deriveFont(11f));

        tabDebugIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabDebugIn.setFont(tabDebugIn.getFont().deriveFont(11f));
        tabDebugIn.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {"Breakpoint", null},
                        {"Wave", null}
                },
                new String[]{
                        "", ""
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabDebugIn.setAutoscrolls(false);
        tabDebugIn.setEnabled(false);
        tabDebugIn.setMinimumSize(new java.awt.Dimension(1, 1));
        tabDebugIn.getTableHeader().setVisible(false);
        tabDebugIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollDebugIn.setViewportView(tabDebugIn);

        lPropIn.setFont(lPropIn.getFont().deriveFont(11f));
        lPropIn.setText("Properties");

        lConvIn.setFont(lConvIn.getFont().deriveFont(11f));
        lConvIn.setText("Conversion");

        lPointIn.setFont(lPointIn.getFont().deriveFont(11f));
        lPointIn.setText("Binary Point (depends on input type)");

        lDebugIn.setFont(lDebugIn.getFont().deriveFont(11f));
        lDebugIn.setText("Debug");

        TableIn.setModel(new DefaultTableModel(
                new Object[][]{}, new String[]{}
        ));
        TableIn.setGridColor(Color.lightGray);
        scrollTIn.setViewportView(TableIn);

        chMultiIn.setText("Multirate Sampling");
        chMultiIn.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chMultiInStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(scrollTIn, javax.swing.GroupLayout.DEFAULT_SIZE, 697, Short.MAX_VALUE)
                                .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(scrollPropIn, javax.swing.GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                                .add(lPropIn))

                                        .add(6, 6, 6)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(scrollConvIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 128, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(lConvIn))

                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(lPointIn)
                                                .add(scrollPointIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 187, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))

                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(lDebugIn)
                                                .add(scrollDebugIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))

                                        .addContainerGap())
                                .add(layout.createSequentialGroup()
                                        .add(chMultiIn)
                                        .addContainerGap(584, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(scrollTIn, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chMultiIn)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(lDebugIn)
                                .add(lPointIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(lConvIn)
                                .add(lPropIn))

                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(scrollPropIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(scrollConvIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollDebugIn, 0, 0, Short.MAX_VALUE)
                                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollPointIn, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)))
                        .addContainerGap())
        );
    }

    private void chMultiInStateChanged(javax.swing.event.ChangeEvent evt)
    {
        String firstsampl = null;

        if (chMultiIn.isFocusOwner() == false) {
            return;
        }

        if (chMultiIn.isSelected()) {
            Config.multiSampl = true;
        } else {
            Config.multiSampl = false;    // align all samples to the first one

            // InPorts
            for (int i = 0; i < Config.PortInList.size(); i++) {
                JPort thisP = Config.PortInList.get(i);

                if (i == 0) {
                    firstsampl = thisP.sampl;
                }

                thisP.sampl = firstsampl;

                // update table with new value here
                if (thisP.dir == JPort.E_DIR_VALUES.DIR_IN) {
                    TableInModel.setValueAt(thisP.sampl, i, 7);
                }
            }

            // OutPorts
            for (int i = 0; i < Config.PortOutList.size(); i++) {
                JPort thisP = Config.PortOutList.get(i);

                if (firstsampl == null || firstsampl.equals("Inherited")) {
                    if (i == 0) {
                        firstsampl = thisP.sampl;
                    }
                }

                thisP.sampl = firstsampl;
            }
        }

    }

    private javax.swing.JLabel lConvIn;
    private javax.swing.JLabel lDebugIn;
    private javax.swing.JLabel lPointIn;
    private javax.swing.JLabel lPropIn;
    private javax.swing.JScrollPane scrollConvIn;
    private javax.swing.JScrollPane scrollDebugIn;
    private javax.swing.JScrollPane scrollPointIn;
    private javax.swing.JScrollPane scrollPropIn;
    private javax.swing.JScrollPane scrollTIn;
    private javax.swing.JTable tabConvIn;
    private javax.swing.JTable tabDebugIn;
    private javax.swing.JTable tabPointIn;
    private javax.swing.JTable tabPropIn;
    private JTableDnD TableIn;


    private javax.swing.JCheckBox chMultiIn;

    private void cbPeriodChange(String txt) {
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        if (txt == null) {
            txt = (String) cbPeriodIn.getSelectedItem();
        }

        if (selectedRows.length == 1) {
            thisP = Config.PortInList.get(selectedRows[0]);

            if (thisP.sampl.equals(txt)) {
                return;    // nothing changed
            }
        }

        if (Config.multiSampl == true) {
            for (int i = 0; i < selectedRows.length; i++) {
                if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                    continue;
                }

                thisP = Config.PortInList.get(selectedRows[i]);

                if (!Config.IsEmptyStr(txt)) {
                    thisP.sampl = txt;
                }

                // update table with new value
                TableIn.setValueAt(thisP.sampl, selectedRows[i], TableIn.convertColumnIndexToView(7));
            }
        } else {
            // Align Period column for all.
            for (int i = 0; i < Config.PortInList.size(); i++) {
                thisP = Config.PortInList.get(i);

                if (!Config.IsEmptyStr(txt)) {
                    thisP.sampl = txt;
                }

                // update table with new value
                if (thisP.dir == JPort.E_DIR_VALUES.DIR_IN) {
                    TableIn.setValueAt(thisP.sampl, i, TableIn.convertColumnIndexToView(7));
                }
            }

            if (!txt.equals("Inherited")) {  // apply to Outports as well
                for (int i = 0; i < Config.PortOutList.size(); i++) {
                    thisP = Config.PortOutList.get(i);

                    if (!Config.IsEmptyStr(txt)) {
                        thisP.sampl = txt;
                    }
                }
            }
        }
    }

    // return index of first item in combo matching txt, or -1
    private int getIndexFromTxt(String txt, JComboBox cb) {
        String thisTxt;

        for (int i = 0; i < cb.getItemCount(); i++) {
            thisTxt = (String) cb.getItemAt(i);

            if (thisTxt.equals(txt)) {
                return i;
            }
        }

        return -1;
    }

    private void cbCastChange(String txt) {
        int index;
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        if (txt != null) {
            index = getIndexFromTxt(txt, cbCastIn);
        } else {
            index = cbCastIn.getSelectedIndex();
        }

        if (index == 2) {
            index = 8;
        }

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if ((thisP.type != JPort.E_HDL_TYPE.HDL_LOGICAL) || (thisP.size == 1)) {
                continue;  // only for logic vectors
            }

            thisP.cast = JPort.E_CAST_VALUES.values()[index];
            tabConvIn.setValueAt(JPort.S_CAST[thisP.cast.ordinal()], 0, 1);

            // update table with new value
            if (txt != null) {
                TableIn.setValueAt(txt, selectedRows[i], TableIn.convertColumnIndexToView(2));
            }
        }
    }

    private void cbQuantChange(String txt) {
        int index;
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        if (txt != null) {
            index = getIndexFromTxt(txt, cbQuantIn);
        } else {
            index = cbQuantIn.getSelectedIndex();
        }

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if ((thisP.size == 1) && (thisP.type != JPort.E_HDL_TYPE.HDL_INTEGER)) {
                continue;   // only for vectors and integers
            }

            thisP.quant = JPort.E_QUANT_VALUES.values()[index];
            tabConvIn.setValueAt(JPort.S_QUANT[thisP.quant.ordinal()], 1, 1);

            // update table with new value
            if (txt != null) {
                TableIn.setValueAt(txt, selectedRows[i], TableIn.convertColumnIndexToView(5));
            }
        }
    }

    private void cbOvfChange(String txt) {
        int index;
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        if (txt != null) {
            index = getIndexFromTxt(txt, cbOvfIn);
        } else {
            index = cbOvfIn.getSelectedIndex();
        }

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if ((thisP.size == 1) && (thisP.type != JPort.E_HDL_TYPE.HDL_INTEGER)) {
                continue;    // only for vectors and integers
            }

            thisP.ovf = JPort.E_OVF_VALUES.values()[index];
            tabConvIn.setValueAt(JPort.S_OVF[thisP.ovf.ordinal()], 2, 1);

            // update table with new value
            if (txt != null) {
                TableIn.setValueAt(txt, selectedRows[i], TableIn.convertColumnIndexToView(6));
            }
        }
    }

    private void cbFPScalChange(String txt) {

        int index;
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        if (txt != null) {
            index = getIndexFromTxt(txt, cbFPScalIn);
        } else {
            index = cbFPScalIn.getSelectedIndex();
        }

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if (thisP.size == 1) {
                continue;    // only for vectors
            }

            thisP.point_inherit = JPort.E_INHERIT_POINT_TYPE.values()[index];
            tabPointIn.setValueAt(JPort.S_FPSCAL[thisP.point_inherit.ordinal()], 1, 1);

            // update table with new value
            if (txt != null) {
                TableIn.setValueAt(txt, selectedRows[i], TableIn.convertColumnIndexToView(4));
            }
        }
    }

    private void eTextChanged(String pTxt) {
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;
        int selectedCell = TableIn.getSelectedColumn();

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            // without an explicit text, the first valid selected row gives the value
            if (pTxt == null) {
                pTxt = (String) TableIn.getValueAt(selectedRows[i], selectedCell);
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if (thisP.dir != JPort.E_DIR_VALUES.DIR_IN) {
                continue;
            }

            if (thisP.size == 1) {
                continue;
            }

            thisP.point = pTxt;
            tabPointIn.setValueAt(thisP.point, 0, 1);

            // update table with new value
            TableIn.setValueAt(pTxt, selectedRows[i], TableIn.convertColumnIndexToView(3));
        }
    }

    private void chBreakChange(String pTxt) {
        int[] selectedRows = TableIn.getSelectedRows();
        JPort thisP;

        for (int i = 0; i < selectedRows.length; i++) {
            if ((selectedRows[i] < 0) || (selectedRows[i] >= Config.PortInList.size())) {
                continue;
            }

            thisP = Config.PortInList.get(selectedRows[i]);

            if (pTxt != null) {  // called from popup
                if (pTxt.equals(JMessages.YESNO_STR[0])) {
                    thisP.breakp = 0;
                    tabDebugIn.setValueAt(JMessages.NO, 0, 1);
                } else {
                    thisP.breakp = 1;
                    tabDebugIn.setValueAt(JMessages.YES, 0, 1);
                }

                // update table with new value
                TableIn.setValueAt(pTxt, selectedRows[i], TableIn.convertColumnIndexToView(8));
            } else {
                if (chBreakIn.isSelected()) {
                    thisP.breakp = 1;
                    tabDebugIn.setValueAt(JMessages.YES, 0, 1);
                } else {
                    thisP.breakp = 0;
                    tabDebugIn.setValueAt(JMessages.NO, 0, 1);
                }
            }
        }
    }

    private void btMenu(Point pt) {
        String defStr = JMessages.EMPTY;
        String[] selectionS = null;    // this is used for multi select box
        int[] selectedRows = TableIn.getSelectedRows();
        int curRow = TableIn.rowAtPoint(pt);
        int curCol = TableIn.columnAtPoint(pt);

        String curVal = null;    // just for jdialog input box

        if (selectedRows.length < 2) {
            return;    // select single row
        }

        if (!TableIn.isCellEditable(curRow, curCol)) {
            return;    // for read-only
        }

        if (TableIn.getValueAt(curRow, curCol).getClass() == Boolean.class)   // toggle Trapping mode
        {
            curVal = JMessages.YES;
        } else {
            curVal = (String) TableIn.getValueAt(curRow, curCol);
        }

        switch (TableIn.convertColumnIndexToModel(curCol)) {
            case 2:
                selectionS = JMessages.CAST_SUB_STR;
                break;
            case 3:    // binary point - Please select or write new.
                break;
            case 4:
                selectionS = JMessages.FPSCAL_STR;
                break;
            case 5:
                selectionS = JMessages.QUANT_STR;
                break;
            case 6:
                selectionS = JMessages.OVF_STR;
                break;
            case 8:
                selectionS = JMessages.YESNO_STR;
                break;
            default:
                curVal = JMessages.ZERO;
                break;
        }

        String s = (String) JOptionPane.showInputDialog(
                Config.jmainDlg,
                String.format(Config.Messages.MultiSel, TableIn.getColumnName(curCol)),
                Config.Messages.MultiSelHeader,
                JOptionPane.PLAIN_MESSAGE,
                null,
                selectionS,
                curVal);

        if (s != null) {
            switch (TableIn.convertColumnIndexToModel(curCol)) {
                case 0:    // name
                    break;
                case 1:    // type port/generic
                    break;
                case 2:
                    cbCastChange(s);
                    break;
                case 3:    // binary point - Please select or write new.
                    eTextChanged(s);
                    break;
                case 4:
                    cbFPScalChange(s);
                    break;
                case 5:
                    cbQuantChange(s);
                    break;
                case 6:
                    cbOvfChange(s);
                    break;
                case 7:    // sampling period
                    cbPeriodChange(s);
                    break;
                case 8:
                    chBreakChange(s);
                    break;
                case 9:    // tracing port/generic
                    break;
                case 10:    // hdl types
                    break;
                default:
                    break;
            }
        }
    }

    public void initInTable() {
        JPort thisP;

        TableIn.getParent().setBackground(Color.white);    // so we see background for table when empty

        Config.TableInData = new String[Config.PortInList.size()][11];
        chBreakIn = new JCheckBox();
        chBreakIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chBreakChange(null);
            }
        });

        cbCastIn = new JComboBox(JMessages.CAST_SUB_STR);
        cbCastIn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbCastChange(null);
            }
        });

        cbQuantIn = new JComboBox(JMessages.QUANT_STR);
        cbQuantIn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbQuantChange(null);
            }
        });

        cbOvfIn = new javax.swing.JComboBox(JMessages.OVF_STR);
        cbOvfIn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbOvfChange(null);
            }
        });

        cbFPScalIn = new JComboBox(JMessages.FPSCAL_STR);
        cbFPScalIn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbFPScalChange(null);
            }
        });

        cbPeriodIn = new JComboBox();
        cbPeriodIn.setEditable(true);
        cbPeriodIn.addActionListener(cbPeriodListener);

        if (Config.multiSampl) {
            chMultiIn.setSelected(true);
        }

        for (int i = 0; i < Config.PortInList.size(); i++) {
            thisP = Config.PortInList.get(i);

            Config.TableInData[i][0] = thisP.name;
            Config.TableInData[i][1] = JPort.S_DIR[thisP.getDir()];

            if (thisP.dir == JPort.E_DIR_VALUES.DIR_IN) {
                Config.TableInData[i][3] = thisP.point;
                if (thisP.size == 1) {
                    Config.TableInData[i][3] = JMessages.NA;
                }
            } else {
                Config.TableInData[i][2] = JMessages.NA;
                Config.TableInData[i][3] = JMessages.NA;
                Config.TableInData[i][4] = JMessages.NA;
                Config.TableInData[i][5] = JMessages.NA;
                Config.TableInData[i][6] = JMessages.NA;
            }

            Config.TableInData[i][7] = thisP.sampl;
            Config.TableInData[i][8] = JPort.S_BOOL[thisP.breakp];
            Config.TableInData[i][9] = JPort.S_TRACE[thisP.trace];
            Config.TableInData[i][10] = thisP.hdl_type;
        }

        Config.TableInCaptions[0] = Config.Messages.PortInColNames[0];
        Config.TableInCaptions[1] = Config.Messages.PortInColNames[1];
        Config.TableInCaptions[2] = Config.Messages.PortInColNames[2];
        Config.TableInCaptions[3] = Config.Messages.PortInColNames[3];
        Config.TableInCaptions[4] = Config.Messages.PortInColNames[4];
        Config.TableInCaptions[5] = Config.Messages.PortInColNames[5];
        Config.TableInCaptions[6] = Config.Messages.PortInColNames[6];
        Config.TableInCaptions[7] = Config.Messages.PortInColNames[7];
        Config.TableInCaptions[8] = Config.Messages.PortInColNames[8];
        Config.TableInCaptions[9] = Config.Messages.PortInColNames[9];
        Config.TableInCaptions[10] = Config.Messages.PortInColNames[10];

        TableInModel.setDataVector(Config.TableInData, Config.TableInCaptions);
        TableIn.setModel(TableInModel);


        popup = new JPopupMenu();    /* Right Click Menu to show configurable columns */
        JMenuItem menuItem;
        menuItem = new JMenuItem(Config.Messages.PopupMenu);    /* Reset to autodefined positions*/
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Config.actualColWidth[0] = Config.defColWidth[0].clone();
                setTableConf();
            }
        });
        popup.add(menuItem);

        TableIn.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) // right click
                {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        // combo box and check box editors for the columns
        TableColumn mCasts = TableIn.getColumnModel().getColumn(2);
        DefaultCellEditor mCastsCellEditor = new DefaultCellEditor(cbCastIn);
        mCasts.setCellEditor(mCastsCellEditor);
        mCastsCellEditor.setClickCountToStart(2);

        TableColumn mFPScalsC = TableIn.getColumnModel().getColumn(4);
        DefaultCellEditor mFPScalsCellEditor = new DefaultCellEditor(cbFPScalIn);
        mFPScalsC.setCellEditor(mFPScalsCellEditor);
        mFPScalsCellEditor.setClickCountToStart(2);

        TableColumn mQuantsC = TableIn.getColumnModel().getColumn(5);
        DefaultCellEditor mQuantsCellEditor = new DefaultCellEditor(cbQuantIn);
        mQuantsC.setCellEditor(mQuantsCellEditor);
        mQuantsCellEditor.setClickCountToStart(2);

        TableColumn mOvfsC = TableIn.getColumnModel().getColumn(6);
        DefaultCellEditor mOvfsCellEditor = new DefaultCellEditor(cbOvfIn);
        mOvfsC.setCellEditor(mOvfsCellEditor);
        mOvfsCellEditor.setClickCountToStart(2);

        TableColumn mPeriodC = TableIn.getColumnModel().getColumn(7);
        DefaultCellEditor mPeriodCellEditor = new DefaultCellEditor(cbPeriodIn);
        mPeriodC.setCellEditor(mPeriodCellEditor);
        mPeriodCellEditor.setClickCountToStart(2);

        TableColumn mTrapC = TableIn.getColumnModel().getColumn(8);
        DefaultCellEditor mTrapCellEditor = new DefaultCellEditor(chBreakIn);
        mTrapC.setCellEditor(mTrapCellEditor);
        mTrapCellEditor.setClickCountToStart(2);

        // use cell editor listener to edit binary point
        TableIn.getDefaultEditor(String.class).addCellEditorListener(new javax.swing.event.CellEditorListener() {

            public void editingStopped(javax.swing.event.ChangeEvent evt) {
                eTextChanged((String) ((javax.swing.CellEditor) evt.getSource()).getCellEditorValue());
            }

            public void editingCanceled(javax.swing.event.ChangeEvent evt) {
            }
        });

        TableInRenderer mRenderer = new TableInRenderer(); // shows Yes/No for Boolean values
        TableIn.setDefaultRenderer(Object.class, mRenderer);

        for (int i = 0; i < TableInModel.getColumnCount(); i++) {
            TableIn.getColumnModel().getColumn(i).setHeaderRenderer(new TableInHeaderRenderer());
        }

        setTableConf();    // apply stored column positions and widths

        // tabConv* - properties tables
        tabPropIn.getColumnModel().getColumn(0).setPreferredWidth(40);
        tabPropIn.getColumnModel().getColumn(1).setPreferredWidth(230);

        tabConvIn.getColumnModel().getColumn(0).setPreferredWidth(70);
        tabConvIn.getColumnModel().getColumn(1).setPreferredWidth(40);

        tabPointIn.getColumnModel().getColumn(0).setPreferredWidth(70);
        tabPointIn.getColumnModel().getColumn(1).setPreferredWidth(110);

        tabDebugIn.getColumnModel().getColumn(0).setPreferredWidth(60);
        tabDebugIn.getColumnModel().getColumn(1).setPreferredWidth(25);

        TableIn.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {    // table selection changes

            public void valueChanged(javax.swing.event.ListSelectionEvent lse) {
                int[] selectedRows = TableIn.getSelectedRows();
                ShowSelectedRow(selectedRows);
            }
        });

        // add another mouse listener for right button click
        TableIn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {  // right click
                    Point curP = TableIn.getMousePosition();

                    btMenu(curP);
                }
            }
        });

        TableIn.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        initPeriodCb();
    }

    ActionListener cbPeriodListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    cbPeriodChange(null);
                }
            };

    private void initPeriodCb() {
        cbPeriodIn.removeActionListener(cbPeriodListener);
        cbPeriodIn.removeAllItems();
        cbPeriodIn.addItem("Inherited");

        for (int i = 0; i < Config.ClockList.size(); i++) {
            JClock tmpC = Config.ClockList.get(i);
            cbPeriodIn.addItem(tmpC.Port.name);
        }

        for (int i = 0; i < Config.CEList.size(); i++) {
            JCE tmpC = Config.CEList.get(i);
            cbPeriodIn.addItem(tmpC.Port.name);
        }

        cbPeriodIn.addActionListener(cbPeriodListener);

        return;
    }

    private void ShowSelectedRow(int[] selectedRows) {
        JPortProd thisPP = calcPortProd(selectedRows);

        if (thisPP.name == null) {
            return;    // nothing valid selected
        }

        tabPropIn.setValueAt(thisPP.name, 0, 1);
        tabPropIn.setValueAt(JPort.S_DIR[thisPP.dir.ordinal()], 1, 1);
        tabPropIn.setValueAt(thisPP.hdl_type, 2, 1);
        // only for input ports properties
        if (thisPP.dir == JPort.E_DIR_VALUES.DIR_IN) {
            tabConvIn.setValueAt(JPort.S_CAST[thisPP.cast.ordinal()], 0, 1);    // tabConv - calculates Cast, Quantization and Overflow mode
            tabPointIn.setValueAt(
                    thisPP.point, 0, 1);    // tabFP - calculates Floating and Fixed point properties of the signal
            tabConvIn.setValueAt(JPort.S_QUANT[thisPP.quant.ordinal()], 1, 1);
            tabConvIn.setValueAt(JPort.S_OVF[thisPP.ovf.ordinal()], 2, 1);
            tabPointIn.setValueAt(JPort.S_FPSCAL[thisPP.point_inherit.ordinal()], 1, 1);

            if (thisPP.size == 1) {
                tabPointIn.setValueAt(JMessages.NA, 0, 1);
            }

            if (thisPP.size == 0) {
                tabPointIn.setValueAt(JMessages.EMPTY, 0, 1);
            }

            if (thisPP.type == JPort.E_HDL_TYPE.HDL_INTEGER) {
                tabPointIn.setValueAt(JMessages.NA, 1, 1);
            }

            if (thisPP.type == JPort.E_HDL_TYPE.HDL_REAL) {
                tabPointIn.setValueAt(JMessages.NA, 1, 1);
                tabConvIn.setValueAt(JMessages.NA, 1, 1);
                tabConvIn.setValueAt(JMessages.NA, 2, 1);
            }

            if (thisPP.type == JPort.E_HDL_TYPE.HDL_ND) {
                tabPointIn.setValueAt(JMessages.EMPTY, 1, 1);
                tabConvIn.setValueAt(JMessages.EMPTY, 1, 1);
                tabConvIn.setValueAt(JMessages.EMPTY, 2, 1);
            }
        } else {
            if (thisPP.dir == JPort.E_DIR_VALUES.DIR_ND) {
                tabConvIn.setValueAt(JMessages.EMPTY, 0, 1);
                tabPointIn.setValueAt(JMessages.EMPTY, 0, 1);
                tabConvIn.setValueAt(JMessages.EMPTY, 1, 1);
                tabConvIn.setValueAt(JMessages.EMPTY, 2, 1);
                tabPointIn.setValueAt(JMessages.EMPTY, 1, 1);
            } else {
                tabConvIn.setValueAt(JMessages.NA, 0, 1);    // tabConv - calculates Cast, Quantization and Overflow mode
                tabPointIn.setValueAt(
                        JMessages.NA, 0, 1);    // tabFP - calculates Floating and Fixed point properties of the signal
                tabConvIn.setValueAt(JMessages.NA, 1, 1);
                tabConvIn.setValueAt(JMessages.NA, 2, 1);
                tabPointIn.setValueAt(JMessages.NA, 1, 1);
            }
        }

        //calculate Debug parameters
        // breakpoint
        if (thisPP.breakp == 1) {
            tabDebugIn.setValueAt(JMessages.YES, 0, 1);
        } else if (thisPP.breakp == 0) {
            tabDebugIn.setValueAt(JMessages.NO, 0, 1);
        } else {
            tabDebugIn.setValueAt(JMessages.EMPTY, 0, 1);
        }

        // Trace state
        if (thisPP.trace == 1) {
            tabDebugIn.setValueAt(JMessages.YES, 1, 1);
        } else if (thisPP.trace == 0) {
            tabDebugIn.setValueAt(JMessages.NO, 1, 1);
        } else {
            tabDebugIn.setValueAt(JMessages.EMPTY, 1, 1);
        }
    }

    private JPortProd calcPortProd(int[] selectedRows) {
        JPort thisP;
        JPortProd thisPP = new JPortProd();

        for (int i = 0; i < selectedRows.length; i++) {
            if (i == 0) {   // first row specifies all properties
                if (selectedRows[i] < Config.PortInList.size()) {
                    thisP = Config.PortInList.get(selectedRows[i]);
                    thisPP.name = thisP.name;
                    thisPP.hdl_type = thisP.hdl_type;
                    thisPP.breakp = thisP.breakp;
                    thisPP.cast = thisP.cast;
                    thisPP.dir = thisP.dir;
                    thisPP.ovf = thisP.ovf;
                    thisPP.point = thisP.point;
                    thisPP.point_inherit = thisP.point_inherit;
                    thisPP.quant = thisP.quant;
                    thisPP.size = thisP.size;
                    thisPP.trace = thisP.trace;
                    thisPP.type = thisP.type;
                }
            } else {    // set undefined values when not the same
                if (selectedRows[i] < Config.PortInList.size()) {
                    thisP = Config.PortInList.get(selectedRows[i]);

                    if (!thisP.name.equals(thisPP.name)) {
                        thisPP.name = Config.Messages.EMPTY;
                    }

                    if (!thisP.hdl_type.equals(thisPP.hdl_type)) {
                        thisPP.hdl_type = Config.Messages.EMPTY;
                    }

                    if (thisP.breakp != thisPP.breakp) {
                        thisPP.breakp = -1;
                    }

                    if (thisP.cast != thisPP.cast) {
                        thisPP.cast = JPort.E_CAST_VALUES.CT_ND;
                    }

                    if (thisP.dir != thisPP.dir) {
                        thisPP.dir = JPort.E_DIR_VALUES.DIR_ND;
                    }

                    if (thisP.ovf != thisPP.ovf) {
                        thisPP.ovf = JPort.E_OVF_VALUES.OVF_ND;
                    }

                    if (!thisP.point.equals(thisPP.point)) {
                        thisPP.point = Config.Messages.EMPTY;
                    }

                    if (thisP.point_inherit != thisPP.point_inherit) {
                        thisPP.point_inherit = JPort.E_INHERIT_POINT_TYPE.INHERIT_ND;
                    }

                    if (thisP.quant != thisPP.quant) {
                        thisPP.quant = JPort.E_QUANT_VALUES.QUANT_ND;
                    }

                    if (thisP.size != thisPP.size) {
                        thisPP.size = 0;
                    }

                    if (thisP.trace != thisPP.trace) {
                        thisPP.trace = -1;
                    }

                    if (thisP.type != thisPP.type) {
                        thisPP.type = JPort.E_HDL_TYPE.HDL_ND;
                    }
                }
            }
        }

        return thisPP;
    }

    class JPortProd {
        String name;
        String hdl_type;
        JPort.E_DIR_VALUES dir;
        JPort.E_CAST_VALUES cast;
        JPort.E_OVF_VALUES ovf;
        JPort.E_QUANT_VALUES quant;
        JPort.E_INHERIT_POINT_TYPE point_inherit;
        JPort.E_HDL_TYPE type;
        String point;
        int size;
        int breakp;
        int trace;
    }

    void fillTableIn() {
        for (int i = 0; i < Config.PortInList.size(); i++) {
            JPort thisP = Config.PortInList.get(i);
            TableInModel.setValueAt(thisP.name, i, 0);
            TableInModel.setValueAt(JPort.S_DIR[thisP.dir.ordinal()], i, 1);

            if (thisP.dir == JPort.E_DIR_VALUES.DIR_IN) {
                TableInModel.setValueAt(JPort.S_CAST[thisP.cast.ordinal()], i, 2);
                TableInModel.setValueAt(JPort.S_FPSCAL_SH[thisP.point_inherit.ordinal()], i, 4);
                TableInModel.setValueAt(JPort.S_QUANT[thisP.quant.ordinal()], i, 5);
                TableInModel.setValueAt(JPort.S_OVF[thisP.ovf.ordinal()], i, 6);
                TableInModel.setValueAt(thisP.sampl, i, 7);

                if (thisP.size == 1) {
                    TableInModel.setValueAt(JMessages.NA, i, 3);
                }

                if (thisP.type == JPort.E_HDL_TYPE.HDL_INTEGER) {
                    TableInModel.setValueAt(JMessages.NA, i, 4);
                }

                if (thisP.type == JPort.E_HDL_TYPE.HDL_REAL) {
                    TableInModel.setValueAt(JMessages.NA, i, 4);
                    TableInModel.setValueAt(JMessages.NA, i, 5);
                    TableInModel.setValueAt(JMessages.NA, i, 6);
                }
            } else {
                TableInModel.setValueAt(JMessages.NA, i, 2);
                TableInModel.setValueAt(JMessages.NA, i, 3);
                TableInModel.setValueAt(JMessages.NA, i, 4);
                TableInModel.setValueAt(JMessages.NA, i, 5);
                TableInModel.setValueAt(JMessages.NA, i, 6);
                TableInModel.setValueAt(JMessages.NA, i, 7);
            }

            TableInModel.setValueAt(JPort.S_BOOL[thisP.breakp], i, 8);
            TableInModel.setValueAt(JPort.S_TRACE[thisP.trace], i, 9);
            TableInModel.setValueAt(thisP.hdl_type, i, 10);
        }

        chMultiIn.setSelected(Config.multiSampl);
    }

    void stopEditingCell() {
        try {
            TableIn.getCellEditor().stopCellEditing();
        } catch (NullPointerException npe) {
        }
    }

    void storeTableParam() {
        for (int i = 0; i < TableIn.getColumnCount(); i++) {
            Config.actualColWidth[0][2 * i] = TableIn.getColumnModel().getColumn(i).getPreferredWidth();
            Config.actualColWidth[0][2 * i + 1] = TableIn.convertColumnIndexToView(i);
        }
    }

    void changeColumnPos() {
        if (!checkColIntegrity()) {
            Config.actualColWidth[0] = Config.defColWidth[0].clone();
            return;
        }

        for (int i = 0; i < TableIn.getColumnCount(); i++) {
            int actualPos = actColPos(i);

            if (actualPos != TableIn.convertColumnIndexToModel(i)) {
                TableIn.moveColumn(TableIn.convertColumnIndexToView(actualPos), i);
            }
        }

        return;
    }

    private boolean checkColIntegrity() {
        int checkCol = 0;
        int found;

        for (checkCol = 0; checkCol < TableIn.getColumnCount(); checkCol++) {
            found = 0;

            for (int j = 1; j < 2 * TableIn.getColumnCount(); j += 2) {
                if (Config.actualColWidth[0][j] == checkCol) {
                    found++;

                    if (found > 1) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private int actColPos(int no) {
        for (int i = 0; i < TableIn.getColumnCount(); i++) {
            if (no == Config.actualColWidth[0][i * 2 + 1]) {
                return i;
            }
        }

        return -1;
    }

    void setTableConf() {
        changeColumnPos();

        for (int i = 0; i < TableIn.getColumnCount(); i++) {
            TableIn.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[0][i * 2]);
        }

        return;
    }


    class TableInHeaderRenderer extends DefaultTableCellRenderer {
        public TableInHeaderRenderer() {
            super();
            setOpaque(true);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }

        public void updateUI() {
            super.updateUI();
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            JTableHeader header = (table != null) ? table.getTableHeader() : null;
            Font defaultFont = new java.awt.Font("Tahoma", 0, 11);

            int column2 = table.convertColumnIndexToModel(column);

            if (header != null) {
                this.setEnabled(header.isEnabled());

                if ((column2 == 0) || (column2 == 10)) {
                    this.setHorizontalAlignment(SwingConstants.LEFT);
                    this.setFont(defaultFont);
                } else {
                    this.setHorizontalAlignment(SwingConstants.CENTER);
                    this.setFont(defaultFont);
                }
            } else {
                this.setEnabled(true);
            }

            this.setValue(value);

            return this;
        }
    }

    class TableInRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            int cell2 = column;
            int column2 = table.convertColumnIndexToModel(column);

            switch (column2) {
                case 0:
                    setToolTipText(Config.Messages.PortInTipTName);
                    break;

                case 1:
                    setToolTipText(Config.Messages.PortInTipTMode);
                    break;

                case 2:
                    setToolTipText(Config.Messages.PortInTipTCast);
                    break;

                case 3:
                    setToolTipText(Config.Messages.PortInTipTPoint);
                    break;

                case 4:
                    setToolTipText(Config.Messages.PortInTipTFPScal);
                    break;

                case 5:
                    setToolTipText(Config.Messages.PortInTipTQuant);
                    break;

                case 6:
                    setToolTipText(Config.Messages.PortInTipTOvf);
                    break;

                case 7:
                    setToolTipText(Config.Messages.PortInTipTPeriod);
                    break;

                case 8:
                    setToolTipText(Config.Messages.PortInTipTTrap);
                    break;

                case 9:
                    setToolTipText(Config.Messages.PortInTipTTrace);
                    break;

                case 10:
                    setToolTipText(Config.Messages.PortInTipTType);
                    break;

                default:
                    break;
            }


            if ((column2 == 0) || (column2 == 10)) {
                this.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                this.setHorizontalAlignment(SwingConstants.CENTER);
            }

            if (table.isCellEditable(row, cell2) == false) {
                if ((column2 <= 1) || (column2 >= 8)) {
                    if (isSelected) {
                        this.setForeground(Color.white);
                    } else {
                        this.setForeground(Color.black);
                    }
                } else {
                    this.setForeground(Color.lightGray);
                }
            } else {
                if (isSelected) {
                    this.setForeground(Color.white);
                } else {
                    this.setForeground(Color.black);
                }
            }

            // show Boolean values as Yes/No
            if (value.getClass() == Boolean.class) {
                if ((Boolean)value == true) {
                    setText(JMessages.YES);
                } else {
                    setText(JMessages.NO);
                }
            }

            return this;
        }
    }
}
