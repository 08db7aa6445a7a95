/*
 * Shows the configuration's parameter list in an editable tree table inside a scroll pane and
 * writes user edits back into the JParam objects. Cell edits and the multi-row input dialog both
 * end in eTextChanged, which stores the text in each selected parameter and then refreshes values
 * through updateArrayParamVal. Column order and widths live in row 2 of Config.actualColWidth,
 * with each column's width and view position interleaved; setTableConf applies that row and
 * storeTableParam captures it. The constructor only builds the table, and initParamTable must run
 * afterwards to install renderers, listeners and the stored column layout.
 */
package lorsavio;

import branenex.JParam;

import ald_tree_table.JTreeTable;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class JParamDlg extends javax.swing.JPanel {


    /**
     * Shared configuration that supplies the parameter list, message texts, the column layout rows
     * and the main dialog used as parent for popups and dialogs.
     */
    JConfig Config;
    /**
     * Header popup built by initParamTable, holding the one item that restores the default column
     * layout.
     */
    JPopupMenu popup;
    /**
     * Declared as JTable but created as a JTreeTable, which eTextChanged and updateArrayParamVal
     * depend on when they cast it back.
     */
    private javax.swing.JTable TableParam;
    private javax.swing.JScrollPane scrollTParam;

    public JParamDlg(JConfig cfg) {
        Config = cfg;
        initComponents();
    }

    public JParamDlg( ) {
        // An empty configuration, so that the table has a parameter list to show.
        this(new JConfig());
    }

    private void initComponents() {

        scrollTParam = new javax.swing.JScrollPane();
        TableParam = new JTreeTable(Config.ParamList, JConfig.Messages.ParamColNames);
        TableParam.setFont(TableParam.getFont().deriveFont(11.0f));
        TableParam.setGridColor(java.awt.Color.lightGray);
        scrollTParam.setViewportView(TableParam);

        // A single scroll pane fills the panel inside container gaps, with a preferred size of 661
        // by 307 that can grow without limit in both directions.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(scrollTParam,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(scrollTParam,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }



    private void eTextChanged(String text) {
        int ix[];
        ix = TableParam.getSelectedRows();
        int my_col = TableParam.getSelectedColumn();
        JParam pv [];
        // Entries of pv are read in step with ix below, so entry i belongs to selected row ix[i];
        // a null array skips the writes but still reaches the refresh.
        pv = ((JTreeTable) TableParam).getEditingParam(ix);


        if (pv != null) {
            for (int i = 0; i < pv.length; ++i) {
                // the value taken from the first row is applied to all selected rows
                if (text == null)
                    text = (String) TableParam.getValueAt(ix[i], my_col);



                if (pv[i] != null)
                    pv[i].val = text;
            }
        }
        updateArrayParamVal(pv);
    }

    /**
     * If any edited parameter carries a vector value, that vector is reloaded from the
     * configuration and the whole list is handed back to the tree table; otherwise every parameter
     * in the list recomputes its array value. The repaint is needed in both cases because values
     * were changed on the parameter objects rather than through the table.
     */
    private void updateArrayParamVal(JParam[] pv) {
        boolean updateVec = false;
        for (int i = 0; pv != null && i < pv.length;++i) {
            if (pv[i] != null && pv[i].vectorVal != null) {
                pv[i].loadVectorVal(Config);
                updateVec = true;
            }
        }
        if (updateVec)
            ((JTreeTable) TableParam).setParamVector(Config.ParamList);
        else
            for (int i = 0; i < Config.ParamList.size();++i)
                Config.ParamList.get(i).updateArrayParamVal();

        TableParam.repaint();
    }

    /**
     * Bulk edit on a non-primary click: with at least two rows selected and an editable cell under
     * the pointer, an input dialog opens prefilled with that cell's text. Cancelling returns null
     * and changes nothing; a single-row selection returns at once and is left to normal cell
     * editing.
     */
    private void btMenu(java.awt.Point pt) {
        String txt;
        int ix[];
        ix = TableParam.getSelectedRows();
        int row = TableParam.rowAtPoint(pt);
        int col = TableParam.columnAtPoint(pt);
        if (ix.length < 2)
            return;
        if (!TableParam.isCellEditable(row, col))
            return;

        txt = (String)(TableParam.getValueAt(row, col));

            txt = (String)JOptionPane.showInputDialog( Config.jmainDlg,
                    String.format(JConfig.Messages.MultiSel, TableParam.getColumnName(col)),
                    JConfig.Messages.MultiSelHeader , JOptionPane.PLAIN_MESSAGE, null, null, txt);
            if (txt == null)
                return;
        eTextChanged(txt);

    }

    /**
     * Reaches the scroll pane through getParent, so it has to run once the table is placed in its
     * viewport; the stored layout is applied last, after all listeners are in place.
     */
    public void initParamTable() {
        JMenuItem pItem;
        TableParam.getParent().setBackground(java.awt.Color.white);

        popup = new JPopupMenu();
        pItem = new JMenuItem(JConfig.Messages.PopupMenu);
        pItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The saved row is replaced by a fresh copy of the defaults, so later width
                // changes leave the defaults untouched; the main dialog is repacked to fit the new
                // widths.
                Config.actualColWidth[2] = Config.defColWidth[2].clone();
                setTableConf();
                Config.jmainDlg.pack();
            }
        });
        popup.add(pItem);
        TableParam.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int button = evt.getButton();

                if (button != MouseEvent.BUTTON1) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        TableParamRenderer rend = new TableParamRenderer();
        TableParam.setDefaultRenderer(String.class, rend);
        for (int i=0; i < TableParam.getModel().getColumnCount(); ++i )   {
            TableParam.getColumnModel().getColumn(i).setHeaderRenderer(new TableParamHeaderRenderer());

        }
        // A committed edit passes the editor's value on, so the typed text reaches every selected
        // row; a cancelled edit changes nothing.
        TableParam.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                String text = (String) ((TableCellEditor)(e.getSource())).getCellEditorValue();
                eTextChanged(text);

            }
            public void editingCanceled(ChangeEvent e) {}
        });

        TableParam.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int button = evt.getButton();
                if (button != MouseEvent.BUTTON1) {
                    Point pt = new Point(evt.getX(), evt.getY());
                    btMenu(pt);
                }
            }

        });
        setTableConf();
        // Auto-resize is switched off so the table keeps the stored preferred widths instead of
        // stretching columns to the viewport.
        TableParam.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    //Inner Class TableParamRenderer==============================================================================
    class TableParamRenderer extends DefaultTableCellRenderer {

        public TableParamRenderer() {
            super();


        }
        /**
         * Tooltip, alignment and colour are chosen by model column, so the styling follows a
         * column after it is dragged. A non-editable cell in model column 2 is drawn light grey
         * even when selected; any other cell is white when selected and black otherwise.
         */
        public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            int cModel = column;
            cModel=table.convertColumnIndexToModel(column);
            switch (cModel) {
                case 0:
                    setToolTipText(JConfig.Messages.ParamTipParamTName);
                    break;
                case 1:
                    setToolTipText(JConfig.Messages.ParamTipParamTDefVal);
                    break;
                case 2:
                    setToolTipText(JConfig.Messages.ParamTipParamTActVal);
                    break;
                case 3:
                    setToolTipText(JConfig.Messages.ParamTipParamTType);
                    break;
            }
            if ((cModel == 0) || (cModel == 3))
                this.setHorizontalAlignment(JLabel.LEFT);
            else
                this.setHorizontalAlignment(JLabel.CENTER);
            if (!table.isCellEditable(row, column)) {
             if (cModel== 2)
                    setForeground(java.awt.Color.lightGray);
                else if (isSelected)
                        setForeground(java.awt.Color.white);
                        else
                            setForeground(java.awt.Color.black);
            }
            else {
                if (isSelected)
                    setForeground(java.awt.Color.white);
                    else
                        setForeground(java.awt.Color.black);
            }
            setValue(value);

            return this;
        }
    }


    /**
     * While no cell is being edited, getCellEditor returns null and the NullPointerException is
     * caught, so the call does nothing; otherwise the pending edit is committed, which fires
     * editingStopped.
     */
    void stopEditingCell()
    {
        try {

            TableParam.getCellEditor().stopCellEditing();
        }
        catch  (java.lang.NullPointerException e) {

        }

    }


    /**
     * Slot 2*i receives the width of view column i and slot 2*i+1 the view position of model
     * column i.
     */
    void storeTableParam() {
        for (int i = 0; i < TableParam.getColumnCount(); ++i) {
            Config.actualColWidth[2][2 * i] = TableParam.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[2][(2 * i) + 1] = TableParam.convertColumnIndexToView(i);
        }
    }

    /**
     * A stored row holding a duplicate position is replaced by the defaults, and the current order
     * is left as it is.
     */
    void changeColumnPos() {
        if ( !checkColIntegrity()) {
            Config.actualColWidth[2] = Config.defColWidth[2].clone();
            return;
        }
        int actPos;
        for (int i = 0; i < TableParam.getColumnCount(); ++i) {
            actPos = actColPos(i);
            if (actPos != TableParam.convertColumnIndexToModel(i))
                TableParam.moveColumn(TableParam.convertColumnIndexToView(actPos), i);
        }
    }

    /**
     * Example with three columns whose odd slots hold 0, 0, 2: index 0 is counted twice, so the
     * layout is rejected.
     */
    private boolean checkColIntegrity() {
        int no = 0;
        for (int i = 0; i < TableParam.getColumnCount(); ++i) {
            no = 0;
            for (int j = 1; j < 2 * TableParam.getColumnCount(); j += 2) {
                if (Config.actualColWidth[2][j] == i) ++no;
                if (no > 1)
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the model column whose stored view position equals idx, or -1 when no odd slot holds
     * it.
     */
    private int actColPos (int idx) {
        int x;
        for (x = 0; x < TableParam.getColumnCount(); ++x) {
            if (idx == Config.actualColWidth[2][2 * x + 1])
                return x;
        }
        return -1;
    }

    /**
     * Columns are moved first, so view column i then receives the width stored at slot 2*i,
     * matching how storeTableParam recorded widths by view position.
     */
    void setTableConf() {
        changeColumnPos();
        for (int i = 0; i < TableParam.getColumnCount(); ++i) {
            TableParam.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[2][2 * i]);
        }

    }

   //Inner Class JParamProd==============================================================================
    class JParamProd {
    String name;
    String hdl_type;
    String def_val;
    String val;
}


}
