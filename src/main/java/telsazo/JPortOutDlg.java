/*
 * Shows the output ports held in Config.PortOutList in an editable drag-and-drop table and writes
 * each edit back into the JPort objects. Four small read-only tables (properties, conversion,
 * sampling, debug) summarise whatever rows are selected. After construction, initOutTable must
 * run: it creates the combo and check-box editors, fills the table, installs listeners, restores
 * the saved column order and widths, and fills the period combo. An edit arrives from a cell
 * editor, the binary-point text editor or the multi-row input dialog, goes to a handler
 * (cbCastChange, cbPeriodChange, chBreakChange, chHiddenChange, eTextChanged), and the handler
 * updates the ports, the table cells and the summary tables. Column order and widths are stored as
 * pairs in Config.actualColWidth[1].
 */
package telsazo;

import branenex.JCE;
import branenex.JClock;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JTableDnD;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JPortOutDlg extends JPanel {

    /**
     * Shared configuration: input and output port lists, clock and CE lists, message texts, column
     * width arrays and the main dialog. Every handler reads it. The second constructor sets it
     * before initComponents, which hands it to the drag-and-drop table.
     */
    JConfig Config = null;
    boolean DragMode = false;
    int DragSrcRow;
    /**
     * These editors are created in initOutTable, not in initComponents, so the handlers that read
     * them depend on initOutTable having run first.
     */
    JComboBox cbCastOut;
    JComboBox cbPeriodOut;
    JCheckBox chBreakOut;
    JCheckBox chHiddenOut;
    /**
     * Header context menu with a single item that restores the default column order and widths.
     */
    JPopupMenu popup;
    /**
     * Model for out-port table
     */
    DefaultTableModel TableOutModel = new DefaultTableModel() {
        // Receives model indexes, because JTable converts view columns to model columns before
        // asking. Model columns 2, 4, 5 and 7 are always editable. Column 3 is editable only for a
        // non-real port whose cast ordinal is 6 or more. Columns 0, 1, 6 and 8 are never editable.
        // Example: a real port with any cast fails the first test only for column 3, so its binary
        // point stays locked.
        @Override
        public boolean isCellEditable(int row, int column) {
            // The row number is used directly as a PortOutList index, because initOutTable and
            // fillTableOut write rows in list order.
            JPort p = Config.PortOutList.get(row);
            //binary point is editable only for fixed-point casting of non-real ports
            if ((p.type != JPort.E_HDL_TYPE.HDL_REAL && p.cast.ordinal() >= 6) || column != 3) {
                if ((column > 1 && column < 6) || column == 7) {
                    return true;
                }
                return false;
            }
            return false;
        }
    };
    /**
     * Main port table. Handlers pass it view column indexes taken from convertColumnIndexToView,
     * because the user can drag columns into a new order.
     */
    private JTableDnD TableOut;
    private JCheckBox chMultiOut;
    private JLabel lConvOut;
    private JLabel lDebugOut;
    private JLabel lPropOut;
    private JLabel lSamplOut;
    private JScrollPane scrollConvOut;
    private JScrollPane scrollDebugOut;
    private JScrollPane scrollPropOut;
    private JScrollPane scrollSamplOut;
    private JScrollPane scrollTOut;
    private JTable tabConvOut;
    private JTable tabDebugOut;
    private JTable tabPropOut;
    private JTable tabSamplOut;

    /* Creates new form JPortOutDlg */
    public JPortOutDlg() {
        // Config stays null on this path, so the drag table is created with a null configuration.
        initComponents();
    }

    public JPortOutDlg(JConfig config) {
        // Assigned before initComponents, because that method passes Config to the JTableDnD
        // constructor.
        Config = config;
        initComponents();
    }

    private void initComponents() {
        // Each summary table has two columns: fixed labels in column 0 and values in column 1.
        // Handlers and showSelectedRow fill the values with setValueAt(value, row, 1).
        scrollConvOut = new JScrollPane();
        tabConvOut = new JTable();
        scrollSamplOut = new JScrollPane();
        tabSamplOut = new JTable();
        lConvOut = new JLabel();
        lSamplOut = new JLabel();
        lDebugOut = new JLabel();
        chMultiOut = new JCheckBox();
        scrollPropOut = new JScrollPane();
        tabPropOut = new JTable();
        lPropOut = new JLabel();
        scrollDebugOut = new JScrollPane();
        tabDebugOut = new JTable();
        scrollTOut = new JScrollPane();
        TableOut = new JTableDnD(Config, JConfigMain.E_TAB_NAME.TAB_PORT_OUT);

        setFont(getFont().deriveFont(11.0f));

        scrollConvOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Taking the look-and-feel button background makes the summary tables blend with the panel
        // instead of looking like data grids.
        tabConvOut.setBackground(UIManager.getDefaults().getColor("Button.background"));
        tabConvOut.setFont(tabConvOut.getFont().deriveFont(11.0f));
        // Row 0 holds the cast and row 1 the binary point. cbCastChange, eTextChanged and
        // showSelectedRow write to column 1.
        tabConvOut.setModel(new DefaultTableModel(
                new Object[][]{
                    {"Cast", null},
                    {"Binary Point", null}
                },
                new String[]{
                    "", ""
                }) {

            Class[] types = new Class[]{
                Object.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Disabled, so it can't be selected or edited; it only mirrors the current selection.
        tabConvOut.setEnabled(false);
        tabConvOut.setMinimumSize(new Dimension(1, 1));
        // Hiding the header and also zeroing its preferred size keeps the scroll pane from
        // reserving a blank header strip.
        tabConvOut.getTableHeader().setVisible(false);
        tabConvOut.getTableHeader().setPreferredSize(new Dimension(0, 0));
        scrollConvOut.setViewportView(tabConvOut);

        scrollSamplOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollSamplOut.setFont(scrollSamplOut.getFont().deriveFont(11.0f));

        tabSamplOut.setBackground(UIManager.getDefaults().getColor("Button.background"));
        tabSamplOut.setFont(tabSamplOut.getFont().deriveFont(11.0f));
        // Row 0 holds the period, written by cbPeriodChange and showSelectedRow. Row 1 holds the
        // multirate flag, written by chMultiOutStateChanged and initOutTable.
        tabSamplOut.setModel(new DefaultTableModel(
                new Object[][]{
                    {"Period", null},
                    {"Multirate", null}
                },
                new String[]{
                    "", ""
                }) {

            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabSamplOut.setAutoscrolls(false);
        tabSamplOut.setEnabled(false);
        tabSamplOut.setMinimumSize(new Dimension(30, 35));
        tabSamplOut.setPreferredSize(new Dimension(150, 35));
        tabSamplOut.getTableHeader().setVisible(false);
        tabSamplOut.getTableHeader().setPreferredSize(new Dimension(0, 0));
        scrollSamplOut.setViewportView(tabSamplOut);

        lConvOut.setFont(lConvOut.getFont().deriveFont(11.0f));
        lConvOut.setText("Conversion");

        lSamplOut.setFont(lSamplOut.getFont().deriveFont(11.0f));
        lSamplOut.setText("Sampling");

        lDebugOut.setFont(lDebugOut.getFont().deriveFont(11.0f));
        lDebugOut.setText("Debug");

        chMultiOut.setFont(chMultiOut.getFont().deriveFont(11.0f));
        chMultiOut.setText("Multirate Sampling");
        // A check box's ChangeListener fires on rollover, press and arm changes as well as on
        // selection changes, so the handler filters what it acts on.
        chMultiOut.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                chMultiOutStateChanged(evt);
            }
        });

        scrollPropOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollPropOut.setFont(scrollPropOut.getFont().deriveFont(11.0f));

        tabPropOut.setBackground(UIManager.getDefaults().getColor("Button.background"));
        tabPropOut.setFont(tabPropOut.getFont().deriveFont(11.0f));
        // Name, mode and HDL type of the selection; showSelectedRow is the only method that writes
        // these.
        tabPropOut.setModel(new DefaultTableModel(
                new Object[][]{
                    {"Name", null},
                    {"Mode", null},
                    {"Type", null}
                },
                new String[]{
                    "", ""
                }) {

            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabPropOut.setAutoscrolls(false);
        tabPropOut.setEnabled(false);
        tabPropOut.getTableHeader().setVisible(false);
        tabPropOut.getTableHeader().setPreferredSize(new Dimension(0, 0));
        scrollPropOut.setViewportView(tabPropOut);

        lPropOut.setFont(lPropOut.getFont().deriveFont(11.0f));
        lPropOut.setText("Properties");

        scrollDebugOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollDebugOut.setPreferredSize(new Dimension(452, 50));

        tabDebugOut.setBackground(UIManager.getDefaults().getColor("Button.background"));
        tabDebugOut.setFont(tabDebugOut.getFont().deriveFont(11.0f));
        // Row 0 is the breakpoint, row 1 the trace (labelled Wave) and row 2 the hidden flag.
        // chBreakChange and chHiddenChange also update rows 0 and 2.
        tabDebugOut.setModel(new DefaultTableModel(
                new Object[][]{
                    {"Breakpoint", null},
                    {"Wave", null},
                    {"Hidden", null}
                },
                new String[]{
                    "", ""
                }) {

            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabDebugOut.setAutoscrolls(false);
        tabDebugOut.setEnabled(false);
        tabDebugOut.setMinimumSize(new Dimension(1, 1));
        tabDebugOut.getTableHeader().setVisible(false);
        tabDebugOut.getTableHeader().setPreferredSize(new Dimension(0, 0));
        scrollDebugOut.setViewportView(tabDebugOut);

        // Empty placeholder model; initOutTable replaces it with TableOutModel.
        TableOut.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        TableOut.setGridColor(Color.lightGray);
        scrollTOut.setViewportView(TableOut);

        // Horizontally, the port table spans the full width. Below it sit the multirate check box
        // and a row of four labelled summaries. Only the port table and the properties summary
        // stretch, because they are the entries given Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollTOut, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                .add(chMultiOut, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPropOut, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .add(lPropOut))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollConvOut, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
                .add(lConvOut))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollSamplOut, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .add(lSamplOut))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(lDebugOut)
                .add(scrollDebugOut, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
                );
        // Vertically, the port table absorbs extra height. The properties and debug summaries are
        // fixed at 50 px. Conversion and sampling share one non-resizable group, so they take a
        // common height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollTOut, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chMultiOut, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(lConvOut)
                .add(lSamplOut)
                .add(lDebugOut)
                .add(lPropOut))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPropOut, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .add(scrollDebugOut, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, scrollConvOut, 0, 0, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, scrollSamplOut, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)))
                .addContainerGap())
                );
    }

    private void chMultiOutStateChanged(ChangeEvent evt) {
        String sampl = null;
        // Ignores changes while the box lacks focus. This covers the programmatic setSelected in
        // initOutTable, which must not rewrite any periods.
        if (!chMultiOut.isFocusOwner()) {
            return;
        }
        // Turning multirate on only sets the flag. Periods stay as they are, and afterwards
        // cbPeriodChange applies a period to the selected rows only.
        if (chMultiOut.isSelected()) {
            Config.multiSampl = true;
            tabSamplOut.setValueAt("Yes", 1, 1);
        } else {
            Config.multiSampl = false;
            tabSamplOut.setValueAt("No", 1, 1);

            // Turning multirate off gives every output port the period of the first output port,
            // in the ports and in model column 4. Example: periods "clk" and "ce1" both become
            // "clk".
            for (int i = 0; i < Config.PortOutList.size(); i++) {
                JPort p = Config.PortOutList.get(i);
                if (i == 0) {
                    sampl = p.sampl;
                }
                p.sampl = sampl;
                TableOutModel.setValueAt(p.sampl, i, 4);
            }

            // Picks the shared input period. If the output period names an input port, inputs get
            // "1"; otherwise they get that same name. With no output period, inputs take the first
            // input port's period, or "1" when there are no inputs.
            if (sampl != null) {
                //check if clock name is in port-in list
                for (int i = 0; i < Config.PortInList.size(); i++) {
                    if (sampl.equals(Config.PortInList.get(i).name) == true) {
                        sampl = "1";
                        break;
                    }
                }
            } else {
                //if clock is not selected, then set first sample rate of in port
                if (Config.PortInList.size() > 0) {
                    sampl = Config.PortInList.get(0).sampl;
                } else {
                    sampl = "1";
                }
            }

            //set same sample rate for all inputs
            for (int i = 0; i < Config.PortInList.size(); i++) {
                Config.PortInList.get(i).sampl = sampl;
            }
        }
    }

    /**
     * apply new cast to the selected rows
     *
     */
    private void cbCastChange(String msg) {
        // Selected view rows are used as PortOutList indexes; the range check below drops any row
        // past the end of the list.
        int[] indexList = TableOut.getSelectedRows();
        int castIdx;

        //check string value - multi-select
        if (msg != null) {
            // The dialog passes the chosen text, which is mapped back to its position in
            // CAST_SBB_STR.
            castIdx = java.util.Arrays.asList(JMessages.CAST_SBB_STR).indexOf(msg);
        } //simple cell editing
        else {
            // With the combo, the selected position is used directly. The first nine positions
            // always match CAST_SBB_STR, because changeCastItemCount only removes or re-adds the
            // items at 9 and 10.
            castIdx = cbCastOut.getSelectedIndex();
        }

        for (int i = 0; i < indexList.length; i++) {
            if (indexList[i] >= 0 && indexList[i] < Config.PortOutList.size()) {
                JPort p = Config.PortOutList.get(indexList[i]);
                //disable editing for real casting
                if (p.type == JPort.E_HDL_TYPE.HDL_REAL && castIdx >= 6) {
                    continue;
                }

                // The combo lists CAST_SBB_STR, so the chosen text is looked up in S_CAST, which is
                // in E_CAST_VALUES order. Combo positions from 6 up carry a binary point.
                p.cast = JPort.E_CAST_VALUES.values()[java.util.Arrays.asList(JPort.S_CAST).indexOf(JMessages.CAST_SBB_STR[castIdx])];
                // With several rows selected, the summary ends up showing the cast of the last row
                // updated.
                tabConvOut.setValueAt(JPort.S_CAST[p.cast.ordinal()], 0, 1);

                // Only the dialog path writes column 2 here. With the combo editor, the table
                // stores the edited value itself when editing stops.
                if (msg != null) {
                    TableOut.setValueAt(msg, indexList[i], TableOut.convertColumnIndexToView(2));
                }

                // Casts below index 6 show NA in the binary-point column. Otherwise the port's
                // stored point is shown again, so switching casts does not lose it.
                if (castIdx < 6) {
                    TableOut.setValueAt(JMessages.NA, indexList[i], TableOut.convertColumnIndexToView(3));
                    tabConvOut.setValueAt(JMessages.NA, 1, 1);
                } else {
                    TableOut.setValueAt(p.point, indexList[i], TableOut.convertColumnIndexToView(3));
                    tabConvOut.setValueAt(p.point, 1, 1);

                }
            }
        }
    }

    /**
     * apply new sampling period to the selected rows
     *
     */
    private void cbPeriodChange(String msg) {
        int[] indexList = TableOut.getSelectedRows(); //get selected rows

        // A null msg means the call came from the combo's action listener, so its selected item is
        // used.
        if (msg == null) {
            msg = (String) cbPeriodOut.getSelectedItem();
        }

        //prevent set "N/A" item
        if (msg.equals(JMessages.N_A)) {
            return;
        }

        //prevent set the same sampling rate
        if (indexList.length == 1 && msg.equals(Config.PortOutList.get(indexList[0]).sampl)) {
            return;
        }

        // In multirate mode, only the selected rows receive the period; the input ports are left
        // alone.
        if (Config.multiSampl == true) {
            for (int i = 0; i < indexList.length; i++) {
                if (indexList[i] >= 0 && indexList[i] < Config.PortOutList.size()) {
                    JPort pOut = Config.PortOutList.get(indexList[i]);

                    //skip empty period
                    if (Config.IsEmptyStr(msg) == false) {
                        pOut.sampl = msg;
                    }

                    // The summary shows the period of the last row processed.
                    tabSamplOut.setValueAt(pOut.sampl, 0, 1);
                    //remove "N/A" item - after select period
                    if (TableOut.getValueAt(indexList[i], TableOut.convertColumnIndexToView(4)) == JMessages.N_A) {
                        cbPeriodOut.removeItem(JMessages.N_A);
                    }
                    TableOut.setValueAt(pOut.sampl, indexList[i], TableOut.convertColumnIndexToView(4));
                }
            }
        } else {
            // In single-rate mode, every output port receives the period, whatever is selected.
            for (int i = 0; i < Config.PortOutList.size(); i++) {
                //update all period fields
                JPort pOut = Config.PortOutList.get(i);

                //skip empty period
                if (Config.IsEmptyStr(msg) == false) {
                    pOut.sampl = msg;
                }

                tabSamplOut.setValueAt(pOut.sampl, 0, 1);
                //remove "N/A" item - after select period
                if (TableOut.getValueAt(i, TableOut.convertColumnIndexToView(4)) == JMessages.N_A) {
                    cbPeriodOut.removeItem(JMessages.N_A);
                }
                TableOut.setValueAt(pOut.sampl, i, TableOut.convertColumnIndexToView(4));
            }

            //check if sample is in in-list!
            if (isPeriodInPort(msg) == false) {
                // Inputs follow only when the period is not an input-port name. Example: choosing
                // clock "clk" sets every input to "clk"; choosing input "a" leaves the inputs
                // unchanged.
                for (int i = 0; i < Config.PortInList.size(); i++) {
                    //update all period fields
                    JPort pInp = Config.PortInList.get(i);

                    //skip empty period
                    if (Config.IsEmptyStr(msg) == false) {
                        pInp.sampl = msg;
                    }
                }
            }
        }
    }

    /**
     * check if name belongs to an input port
     */
    private boolean isPeriodInPort(String msg) {
        // Only entries with direction DIR_IN count. isInput, by contrast, matches any entry in
        // PortInList.
        for (int i = 0; i < Config.PortInList.size(); i++) {
            JPort pInp = Config.PortInList.get(i);
            if (pInp.dir == JPort.E_DIR_VALUES.DIR_IN && pInp.name.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * apply new breakpoint value to the selected rows
     *
     */
    private void chBreakChange(String msg) {
        int[] indexes = TableOut.getSelectedRows();
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] >= 0 && indexes[i] < Config.PortOutList.size()) {
                JPort p = Config.PortOutList.get(indexes[i]);

                if (msg != null) {
                    // Dialog path: any text other than S_BOOL[0] sets the breakpoint. The text is
                    // copied into column 5 because the dialog bypasses the cell editor.
                    if (msg.equals(JPort.S_BOOL[(0)])) {
                        p.breakp = 0;
                        tabDebugOut.setValueAt(JMessages.NO, 0, 1);
                    } else {
                        p.breakp = 1;
                        tabDebugOut.setValueAt(JMessages.YES, 0, 1);
                    }
                    TableOut.setValueAt(msg, indexes[i], TableOut.convertColumnIndexToView(5));
                } else if (chBreakOut.isSelected()) {
                    p.breakp = 1;
                    tabDebugOut.setValueAt(JMessages.YES, 0, 1);
                } else {
                    p.breakp = 0;
                    tabDebugOut.setValueAt(JMessages.NO, 0, 1);
                }
            }
        }
    }

    /**
     * apply new hidden value to the selected rows
     *
     */
    private void chHiddenChange(String msg) {
        int[] indexes = TableOut.getSelectedRows();
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] >= 0 && indexes[i] < Config.PortOutList.size()) {
                JPort p = Config.PortOutList.get(indexes[i]);

                if (msg != null) {
                    // Same scheme as chBreakChange, but for the hidden flag: debug summary row 2
                    // and table column 7.
                    if (msg.equals(JPort.S_BOOL[(0)])) {
                        p.hidden = 0;
                        tabDebugOut.setValueAt(JMessages.NO, 2, 1);
                    } else {
                        p.hidden = 1;
                        tabDebugOut.setValueAt(JMessages.YES, 2, 1);
                    }
                    TableOut.setValueAt(msg, indexes[i], TableOut.convertColumnIndexToView(7));
                } else if (chHiddenOut.isSelected()) {
                    p.hidden = 1;
                    tabDebugOut.setValueAt(JMessages.YES, 2, 1);
                } else {
                    p.hidden = 0;
                    tabDebugOut.setValueAt(JMessages.NO, 2, 1);
                }
            }
        }
    }

    /**
     * apply new binary point to the selected rows
     *
     */
    private void eTextChanged(String msg) {
        int[] indexes = TableOut.getSelectedRows();
        // When msg is null, the selected view column is the cell read for the new text.
        int idxText = TableOut.getSelectedColumn();

        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] >= 0 && indexes[i] < Config.PortOutList.size()) {
                // msg is read once, from the first valid row, and then reused. So one text goes to
                // every selected row.
                if (msg == null) {
                    msg = (String) TableOut.getValueAt(indexes[i], idxText);
                }

                JPort p = Config.PortOutList.get(indexes[i]);
                // Only non-real ports with a binary-point cast take the value. Other rows keep
                // their point even though the listener fires for any edit in this editor.
                if (p.cast.ordinal() >= 6 && p.type != JPort.E_HDL_TYPE.HDL_REAL) {
                    p.point = msg;
                    tabConvOut.setValueAt(p.point, 1, 1);
                    TableOut.setValueAt(msg, indexes[i], TableOut.convertColumnIndexToView(3));
                }
            }
        }
    }

    /**
     * set casting according to type (real)
     *
     */
    private void changeCastItemCount(int row) {
        //if real signal
        if (Config.PortOutList.get(row).type == JPort.E_HDL_TYPE.HDL_REAL) {
            // Index 10 is removed before index 9, so that 9 still refers to the intended item
            // after the first removal.
            if (cbCastOut.getItemCount() == 11) {
                cbCastOut.removeItemAt(10);
                cbCastOut.removeItemAt(9);
            }
        } //not real signal
        else {
            // Restores FIX and UFIX at positions 9 and 10 once the list is back to nine items. The
            // count checks make repeated calls harmless.
            if (cbCastOut.getItemCount() == 9) {
                cbCastOut.insertItemAt(JMessages.FIX, 9);
                cbCastOut.insertItemAt(JMessages.UFIX, 10);
            }
        }
    }

    /**
     * Context menu for multi-selecting
     *
     */
    private void btMenu(Point p) {
        int[] selected = TableOut.getSelectedRows();
        int row = TableOut.rowAtPoint(p);
        int col = TableOut.columnAtPoint(p);

        // Acts only for two or more selected rows; single-row edits go through the cell editors.
        if (selected.length < 2) {
            return;
        }
        // The row and column are those under the click. Cells that TableOutModel marks read-only
        // get no dialog.
        if (TableOut.isCellEditable(row, col) == false) {
            return;
        }

        String selValue;

        // After a check-box edit, columns 5 and 7 hold Boolean values, which can't be cast to
        // String, so YES becomes the dialog's initial value.
        if (TableOut.getValueAt(row, col).getClass() == Boolean.class) {
            selValue = JMessages.YES;
        } else {
            selValue = (String) TableOut.getValueAt(row, col);
        }

        // Switches on the model index, because the clicked view column may have been moved.
        int colIndex = TableOut.convertColumnIndexToModel(col);
        String[] msg;
        switch (colIndex) {
            case 2://cast
                msg = JMessages.CAST_SBB_STR;
                break;
            case 3://bin point
                // A null choice list makes JOptionPane show a text field pre-filled with selValue
                // instead of a list.
                msg = null;
                break;
            case 4://sampl
                return;
            case 5: //breakpoint
            case 7://hidden
                msg = JMessages.YESNO_STR;
                break;
            default://invalid column edit
                msg = null;
                selValue = JMessages.ZERO;
        }

        // The prompt names the column by its view header text.
        String mesg = String.format(Config.Messages.MultiSel,
                TableOut.getColumnName(col));
        String newValue = (String) JOptionPane.showInputDialog(
                Config.jmainDlg,
                mesg,
                Config.Messages.MultiSelHeader,
                JOptionPane.PLAIN_MESSAGE,
                null,
                msg,
                selValue);

        // JOptionPane returns null when the dialog is closed or cancelled.
        if (newValue == null) { //operation canceled
            return;
        }

        // Each handler applies newValue to all selected rows, not only the clicked one.
        switch (colIndex) {
            case 2://cast
                cbCastChange(newValue);
                break;
            case 3://bin point
                eTextChanged(newValue);
                break;
            case 5: //breakpoint
                chBreakChange(newValue);
                break;
            case 7://hidden
                chHiddenChange(newValue);
        }

    }

    public void initOutTable() {

        // The parent is the scroll pane's viewport (set at layout time), so the area below the
        // last row turns white.
        TableOut.getParent().setBackground(Color.white);

        //fill table data with port out values
        Config.TableOutData = new String[Config.PortOutList.size()][9];

        //add check-box support
        chBreakOut = new JCheckBox();
        // The check-box editors call their handlers with null, so the handler reads the box state
        // instead of a text.
        chBreakOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chBreakChange(null);
            }
        });

        chHiddenOut = new JCheckBox();
        chHiddenOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chHiddenChange(null);
            }
        });

        //add combo box support
        cbCastOut = new JComboBox<>(JMessages.CAST_SBB_STR);

        //register listener to the combobox
        cbCastOut.addItemListener(new ItemListener() {
            // An ItemListener fires once for the deselected item and once for the selected one.
            // cbCastChange reads the current index each time, so both calls give the same result.
            @Override
            public void itemStateChanged(ItemEvent e) {
                cbCastChange(null);
            }
        });

        // Trims or restores the fixed-point items for the row under the pointer. JComboBox also
        // fires this event when the cell editor sets its selection at the start of an edit.
        cbCastOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getID() == ActionEvent.ACTION_PERFORMED) {
                    Point pos = TableOut.getMousePosition();
                    // getMousePosition returns null when the pointer is outside the table; the
                    // item list is then left unchanged.
                    if (pos != null) {
                        int row = TableOut.rowAtPoint(pos);
                        changeCastItemCount(row);
                    }
                }
            }
        });

        //add combo box support
        cbPeriodOut = new JComboBox();
        // The listener is kept in a field so initPeriodCb can detach and re-attach it.
        cbPeriodOut.addActionListener(cbPeriodListener);

        // The shown flag defaults to No and becomes Yes if multiSampl is set. The setSelected call
        // is filtered out by the focus check in chMultiOutStateChanged.
        tabSamplOut.setValueAt(JMessages.NO, 1, 1);
        if (Config.multiSampl == true) {
            chMultiOut.setSelected(true);
            tabSamplOut.setValueAt(JMessages.YES, 1, 1);
        }

        //Create a popup menu 
        popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(Config.Messages.PopupMenu);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                //set default width as the actual width
                Config.actualColWidth[1] = Config.defColWidth[1].clone();
                // The clone copied into actualColWidth[1] just above is a separate array, so later
                // storeTableParam writes leave defColWidth unchanged. setTableConf then applies
                // the default order and widths, and pack resizes the main dialog.
                setTableConf();
                Config.jmainDlg.pack();
            }
        });
        popup.add(menuItem);

        //add support for popup menu
        TableOut.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                //show popup menu for resetting column widths
                if (evt.getButton() != MouseEvent.BUTTON1) {
                    // Any button other than the left one opens the reset menu.
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        // Model columns, in order: name, mode, cast, binary point, period, breakpoint, trace,
        // hidden, HDL type. Every index used elsewhere in the class refers to this order.
        for (int i = 0; i < Config.PortOutList.size(); i++) {
            JPort p = Config.PortOutList.get(i);

            Config.TableOutData[i][0] = p.name;
            Config.TableOutData[i][1] = JPort.S_DIR[(p.getDir())];
            Config.TableOutData[i][2] = JPort.S_CAST[(p.cast.ordinal())];
            //auto fill binary point from selected cast
            if (p.cast.ordinal() < 6 || p.type == JPort.E_HDL_TYPE.HDL_REAL) {
                // Follows the same rule as TableOutModel.isCellEditable: NA wherever the point
                // can't be edited.
                Config.TableOutData[i][3] = JMessages.NA;
            } else {
                Config.TableOutData[i][3] = p.point;
            }
            Config.TableOutData[i][4] = p.sampl;
            // S_BOOL is indexed by breakp and S_TRACE by trace, so these fields must hold valid
            // indexes, never the -1 used by JPortOutProd.
            Config.TableOutData[i][5] = JPort.S_BOOL[p.breakp];
            Config.TableOutData[i][6] = JPort.S_TRACE[p.trace];

            //fill table data with internal value
            if (p.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) {
                // Internal ports show N_A in the hidden column.
                Config.TableOutData[i][7] = JMessages.N_A;
            } else {
                Config.TableOutData[i][7] = JPort.S_BOOL[p.hidden];
            }
            Config.TableOutData[i][8] = p.hdl_type;
        }

        // Exactly nine captions, matching the nine data columns.
        Config.TableOutCaptions[0] = Config.Messages.PortOutColNames[0];
        Config.TableOutCaptions[1] = Config.Messages.PortOutColNames[1];
        Config.TableOutCaptions[2] = Config.Messages.PortOutColNames[2];
        Config.TableOutCaptions[3] = Config.Messages.PortOutColNames[3];
        Config.TableOutCaptions[4] = Config.Messages.PortOutColNames[4];
        Config.TableOutCaptions[5] = Config.Messages.PortOutColNames[5];
        Config.TableOutCaptions[6] = Config.Messages.PortOutColNames[6];
        Config.TableOutCaptions[7] = Config.Messages.PortOutColNames[7];
        Config.TableOutCaptions[8] = Config.Messages.PortOutColNames[8];
        chMultiOut.setToolTipText(Config.Messages.PortOutTipBMulti);

        // setDataVector replaces rows and columns, and setModel makes the table rebuild its
        // columns. Renderers, editors and widths therefore have to be installed after these two
        // calls.
        TableOutModel.setDataVector(Config.TableOutData, Config.TableOutCaptions);
        TableOut.setModel(TableOutModel);

        //set renderer
        TableOutRenderer renderer = new TableOutRenderer();
        //re-initialize Object.class renderer
        TableOut.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < TableOutModel.getColumnCount(); i++) {
            // Each column gets its own header renderer instance.
            TableOutHeaderRenderer tbHeaderRenderer = new TableOutHeaderRenderer();
            TableOut.getColumnModel().getColumn(i).setHeaderRenderer(tbHeaderRenderer);
        }

        //install Combobox editor to the Table 
        TableColumn cabsCol = TableOut.getColumnModel().getColumn(2);
        // At this point, view order still equals model order, so 2, 4, 5 and 7 are the cast,
        // period, breakpoint and hidden columns. The editors stay attached to their columns when
        // setTableConf later reorders them. A double click starts the edit.
        DefaultCellEditor cboxEditor = new DefaultCellEditor(cbCastOut);
        cabsCol.setCellEditor(cboxEditor);
        cboxEditor.setClickCountToStart(2);

        TableColumn sampleCol = TableOut.getColumnModel().getColumn(4);
        cboxEditor = new DefaultCellEditor(cbPeriodOut);
        sampleCol.setCellEditor(cboxEditor);
        cboxEditor.setClickCountToStart(2);

        //install check-box editor to the table
        TableColumn breakCol = TableOut.getColumnModel().getColumn(5);
        cboxEditor = new DefaultCellEditor(chBreakOut);
        breakCol.setCellEditor(cboxEditor);
        cboxEditor.setClickCountToStart(2);

        TableColumn hideCol = TableOut.getColumnModel().getColumn(7);
        cboxEditor = new DefaultCellEditor(chHiddenOut);
        hideCol.setCellEditor(cboxEditor);
        cboxEditor.setClickCountToStart(2);

        // The name label column is pinned at 40 px; the other widths are preferences only.
        tabPropOut.getColumnModel().getColumn(0).setMinWidth(40);
        tabPropOut.getColumnModel().getColumn(0).setMaxWidth(40);
        tabPropOut.getColumnModel().getColumn(0).setPreferredWidth(40);
        tabPropOut.getColumnModel().getColumn(1).setPreferredWidth(230);

        tabConvOut.getColumnModel().getColumn(0).setPreferredWidth(45);
        tabConvOut.getColumnModel().getColumn(1).setPreferredWidth(80);

        tabSamplOut.getColumnModel().getColumn(0).setPreferredWidth(70);
        tabSamplOut.getColumnModel().getColumn(1).setPreferredWidth(110);

        tabDebugOut.getColumnModel().getColumn(0).setPreferredWidth(65);
        tabDebugOut.getColumnModel().getColumn(1).setPreferredWidth(22);

        // Every selection change refreshes the summary tables.
        TableOut.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int[] selectedRow = TableOut.getSelectedRows();
                showSelectedRow(selectedRow);
            }
        });
        //store binary point after editing the text cell
        TableOut.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            // Commits edits of cells that have no editor of their own, which here means the
            // binary-point column.
            @Override
            public void editingStopped(ChangeEvent e) {
                eTextChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue());
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                //do nothing
            }
        });
        //add support for context menu
        TableOut.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A right click opens the multi-row dialog for the cell under the pointer.
                if (evt.getButton() != MouseEvent.BUTTON1) {
                    Point pos = TableOut.getMousePosition();
                    btMenu(pos);
                }
            }
        });

        // Restores the saved column order and widths; this needs the columns created above.
        setTableConf();

        // Fills the period combo; this needs cbPeriodOut, which was created earlier in this
        // method.
        initPeriodCb();

        //disable autoresize
        TableOut.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void showSelectedRow(int[] selectedRow) {
        //calculate attributes of selected ports
        JPortOutProd port = calcPortProd(selectedRow);
        // name stays null only when the selection is empty, so the summaries keep their old
        // values. Differing names give EMPTY instead, and the rest still updates.
        if (port.name != null) {
            tabPropOut.setValueAt(port.name, 0, 1);
            tabPropOut.setValueAt(JPort.S_DIR[port.dir.ordinal()], 1, 1);

            tabPropOut.setValueAt(port.hdl_type, 2, 1);

            tabConvOut.setValueAt(JPort.S_CAST[port.cast.ordinal()], 0, 1);

            // The point is shown only for a non-real fixed-point cast; every other case shows NA.
            if (port.cast.ordinal() >= 6 && port.type != JPort.E_HDL_TYPE.HDL_REAL) {
                tabConvOut.setValueAt(port.point, 1, 1);
            } else {
                tabConvOut.setValueAt(JMessages.NA, 1, 1);
            }

            tabSamplOut.setValueAt(port.sampl, 0, 1);
            // -1 marks a value that differs across the selection and is shown as EMPTY. Example:
            // one selected port with breakpoint 0 and another with 1 leave the cell blank.
            if (port.breakp == -1) {
                tabDebugOut.setValueAt(JMessages.EMPTY, 0, 1);
            } else {
                tabDebugOut.setValueAt(JPort.S_BOOL[port.breakp], 0, 1);
            }

            if (port.hidden == -1) {
                tabDebugOut.setValueAt(JMessages.EMPTY, 2, 1);
            } else {
                tabDebugOut.setValueAt(JPort.S_BOOL[port.hidden], 2, 1);
            }

            if (port.trace == -1) {
                tabDebugOut.setValueAt(JMessages.EMPTY, 1, 1);
            } else {
                tabDebugOut.setValueAt(JPort.S_BOOL[port.trace], 1, 1);
            }
        }
    }

    private JPortOutProd calcPortProd(int[] selectedRow) {

        JPortOutProd prod = new JPortOutProd();
        for (int i = 0; i < selectedRow.length; i++) {
            // The first selected row copies its values. For a non-fixed or real port, the point
            // starts as EMPTY.
            if (i == 0) {
                if (selectedRow[i] < Config.PortOutList.size()) {
                    JPort p = Config.PortOutList.get(selectedRow[i]);
                    prod.name = p.name;
                    prod.hdl_type = p.hdl_type;
                    prod.breakp = p.breakp;
                    prod.cast = p.cast;
                    prod.dir = p.dir;
                    if (p.cast.ordinal() < 6 || p.type == JPort.E_HDL_TYPE.HDL_REAL) {
                        prod.point = JMessages.EMPTY;
                    } else {
                        prod.point = p.point;
                    }
                    prod.size = p.size;
                    prod.trace = p.trace;
                    prod.type = p.type;
                    prod.hidden = p.hidden;
                    prod.sampl = p.sampl;
                }
            } else {
                // Each later row replaces any value that differs from the running result with a
                // sentinel: EMPTY for texts, -1 for flags, or the ND constant for enums.
                if (selectedRow[i] < Config.PortOutList.size()) {
                    JPort p = Config.PortOutList.get(selectedRow[i]);
                    if (p.name.equals(prod.name) == false) {
                        prod.name = JMessages.EMPTY;
                    }
                    if (p.hdl_type.equals(prod.hdl_type) == false) {
                        prod.hdl_type = JMessages.EMPTY;
                    }
                    if (p.breakp != prod.breakp) {
                        prod.breakp = -1;
                    }
                    if (p.cast != prod.cast) {
                        prod.cast = JPort.E_CAST_VALUES.CT_ND;
                    }
                    if (p.dir != prod.dir) {
                        prod.dir = JPort.E_DIR_VALUES.DIR_ND;
                    }
                    if (p.point.equals(prod.point) == false) {
                        prod.point = JMessages.EMPTY;
                    }
                    // size takes the latest differing value greater than 1; a size of 1 never
                    // overrides.
                    if (p.size != prod.size && p.size > 1) {
                        prod.size = p.size;
                    }
                    if (p.trace != prod.trace) {
                        prod.trace = -1;
                    }
                    if (p.hidden != prod.hidden) {
                        prod.hidden = -1;
                    }
                    // Objects.equals is used because a period can be null.
                    if (java.util.Objects.equals(p.sampl, prod.sampl) == false) {
                        prod.sampl = JMessages.EMPTY;
                    }
                    if (p.type != prod.type) {
                        prod.type = JPort.E_HDL_TYPE.HDL_ND;
                    }
                }
            }
        }
        return prod;
    }

    void initPeriodCb() {
        //fill combo box for port sampling
        cbPeriodOut.removeActionListener(cbPeriodListener);
        cbPeriodOut.removeAllItems();
        // Order of entries: names of DIR_IN input ports, then clock port names, then CE port
        // names.
        for (int i = 0; i < Config.PortInList.size(); i++) {
            JPort p = Config.PortInList.get(i);
            if (p.dir == JPort.E_DIR_VALUES.DIR_IN) {
                cbPeriodOut.addItem(p.name);
            }
        }
        for (int i = 0; i < Config.ClockList.size(); i++) {
            JClock clk = Config.ClockList.get(i);
            cbPeriodOut.addItem(clk.Port.name);
        }

        for (int i = 0; i < Config.CEList.size(); i++) {
            JCE ce = Config.CEList.get(i);
            cbPeriodOut.addItem(ce.Port.name);
        }

        // With no sources at all, N_A keeps the combo from being empty.
        if (cbPeriodOut.getItemCount() == 0) {
            cbPeriodOut.addItem(JMessages.N_A);
        }

        cbPeriodOut.addActionListener(cbPeriodListener);
    }
    ActionListener cbPeriodListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A null argument makes cbPeriodChange read the combo's selected item.
            cbPeriodChange(null);
        }
    };

    /**
     * Fill table with port out values
     */
    void fillTableOut() {
        // Rewrites every row in place through model indexes. Rows and columns are not recreated,
        // so the renderers, editors and layout are kept.
        for (int i = 0; i < Config.PortOutList.size(); i++) {
            JPort p = Config.PortOutList.get(i);
            TableOutModel.setValueAt(p.name, i, 0);
            TableOutModel.setValueAt(JPort.S_DIR[p.dir.ordinal()], i, 1);
            TableOutModel.setValueAt(JPort.S_CAST[p.cast.ordinal()], i, 2);

            //show binary point only for fixed-point casting of non-real ports
            if (p.cast.ordinal() < 6 || p.type == JPort.E_HDL_TYPE.HDL_REAL) {
                TableOutModel.setValueAt(JMessages.NA, i, 3);
            } else {
                TableOutModel.setValueAt(p.point, i, 3);
            }
            TableOutModel.setValueAt(p.sampl, i, 4);

            // A null period shows N_A. The placeholder is added only when the combo is empty.
            if (p.sampl == null) {
                if (cbPeriodOut.getItemCount() == 0) {
                    cbPeriodOut.addItem(JMessages.N_A);
                }
                TableOutModel.setValueAt(JMessages.N_A, i, 4);
            } else if (p.sampl.equals(JMessages.EMPTY) && isInput(p.sampl) == false && isClock(p.sampl) == false) {
                if (isNA() == false) {
                    cbPeriodOut.addItem(JMessages.N_A);
                }
                TableOutModel.setValueAt(JMessages.N_A, i, 4);
            }

            // breakp and trace must be valid indexes into S_BOOL and S_TRACE, as in initOutTable.
            TableOutModel.setValueAt(JPort.S_BOOL[p.breakp], i, 5);
            TableOutModel.setValueAt(JPort.S_TRACE[p.trace], i, 6);

            //fill table data with internal value
            if (p.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) {
                // Internal ports show NA in the hidden column.
                TableOutModel.setValueAt(JMessages.NA, i, 7);
            } else {
                TableOutModel.setValueAt(JPort.S_BOOL[p.hidden], i, 7);
            }
            TableOutModel.setValueAt(p.hdl_type, i, 8);
        }
    }

    boolean isNA() {
        // Linear scan of the combo items for the N_A placeholder text.
        for (int i = 0; i < cbPeriodOut.getItemCount(); i++) {
            if (((String) cbPeriodOut.getItemAt(i)).equals(JMessages.N_A)) {
                return true;
            }
        }
        return false;
    }

    boolean isClock(String msg) {
        // True when msg equals the port name of any clock in ClockList.
        for (int i = 0; i < Config.ClockList.size(); i++) {
            if (Config.ClockList.get(i).Port.name.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    boolean isInput(String msg) {
        // True when msg names any entry in PortInList, whatever its direction.
        for (int i = 0; i < Config.PortInList.size(); i++) {
            if (Config.PortInList.get(i).name.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    void stopEditingCell() {
        //stop cell editing
        try {
            // stopCellEditing commits the pending value. getCellEditor returns null when no cell
            // is being edited, so the caught exception turns the call into a no-op.
            TableOut.getCellEditor().stopCellEditing();
        } catch (java.lang.NullPointerException ae) {
            //nothing will happen 
        }
    }

    /**
     * Store actual column width to the table
     */
    void storeTableParam() {
        for (int i = 0; i < TableOut.getColumnCount(); i++) {
            // Slot 2i holds the width of view column i. Slot 2i+1 holds the view position of model
            // column i, which is what actColPos searches.
            Config.actualColWidth[1][(i * 2)] = TableOut.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[1][(i * 2 + 1)] = TableOut.convertColumnIndexToView(i);
        }
    }

    /**
     * Restore table position and width according to last running
     */
    void changeColumnPos() {
        // If the saved positions repeat, the defaults are copied in and the columns are left where
        // they are; setTableConf then applies the default widths.
        if (checkColIntegrity() == false) {
            //set default position and column width
            Config.actualColWidth[1] = Config.defColWidth[1].clone();
            return;
        }
        //sort table columns position
        for (int i = 0; i < TableOut.getColumnCount(); i++) {
            // actView is the model column that was stored at view position i.
            int actView = actColPos(i);
            //no need to changing position - same column
            if (actView != TableOut.convertColumnIndexToModel(i)) {
                // Example: saved positions [1,0,2] give actColPos(0)=1, so model column 1 is moved
                // into view position 0.
                TableOut.moveColumn(TableOut.convertColumnIndexToView(actView), i);
            }
        }
    }

    /**
     * Check column number integrity
     */
    private boolean checkColIntegrity() {
        //check table column integrity
        for (int i = 0, rowCounter = 0; i < TableOut.getColumnCount(); i++) {
            // Counts how often each column index appears among the odd slots. Example: [0,0,2]
            // repeats 0 and fails. An index that is missing is not detected here.
            rowCounter = 0;
            for (int j = 1; j < TableOut.getColumnCount() * 2; j += 2) {
                if (Config.actualColWidth[1][j] == i) {
                    rowCounter++;
                    //cross integrity found
                    if (rowCounter > 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Get actual position of column in view port
     */
    private int actColPos(int modelIndex) {
        for (int i = 0; i < TableOut.getColumnCount(); i++) {
            // Returns the model index whose saved view position equals the argument, or -1 if none
            // does.
            if (modelIndex == Config.actualColWidth[1][(2 * i) + 1]) {
                return i; //ok model index found
            }
        }
        //invalid index
        return -1;
    }

    /**
     * Restore table configuration
     */
    void setTableConf() {
        //restore column position
        changeColumnPos();
        //restore column width
        for (int i = 0; i < TableOut.getColumnCount(); i++) {
            // Runs after changeColumnPos, so slot 2i's width lands on the column now at view
            // position i.
            TableOut.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[1][(2 * i)]);
        }
    }

    /**
     * Renderer for table cells
     */
    class TableOutRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            // A single renderer instance serves every cell, so all state set below must be set
            // again on each call.
            int viewIndex = col;
            int modelIndex = table.convertColumnIndexToModel(viewIndex);

            //add tips for out-port table
            switch (modelIndex) {
                // Tooltips are chosen by model index, so they follow a column when it is moved.
                case 0:
                    setToolTipText(Config.Messages.PortOutTipTName);
                    break;
                case 1:
                    setToolTipText(Config.Messages.PortOutTipTMode);
                    break;
                case 2:
                    setToolTipText(Config.Messages.PortOutTipTCast);
                    break;
                case 3:
                    setToolTipText(Config.Messages.PortOutTipTPoint);
                    break;
                case 4:
                    setToolTipText(Config.Messages.PortOutTipTPeriod);
                    break;
                case 5:
                    setToolTipText(Config.Messages.PortOutTipTTrap);
                    break;
                case 6:
                    setToolTipText(Config.Messages.PortOutTipTTrace);
                    break;
                case 7:
                    setToolTipText(Config.Messages.PortOutTipTHidden);
                    break;
                case 8:
                    setToolTipText(Config.Messages.PortOutTipTType);
                    break;
            }

            //alignment
            if (modelIndex == 0/*Name*/ || modelIndex == 8/*HDL*/) {
                // Name and HDL type are left-aligned; every other column is centred.
                this.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                this.setHorizontalAlignment(SwingConstants.CENTER);
            }

            // The foreground is set in every branch because the reused component would otherwise
            // keep the previous cell's colour. A locked binary-point cell stays light grey even
            // when selected.
            if (table.isCellEditable(row, viewIndex) == false) {
                if (modelIndex == 3/*Point*/) {
                    this.setForeground(Color.lightGray);
                } else if (isSelected) {
                    this.setForeground(Color.white);
                } else {
                    this.setForeground(Color.black);
                }
            } else if (isSelected) {
                this.setForeground(Color.white);
            } else {
                this.setForeground(Color.black);
            }

            //set text for boolean value
            if (value != null && value.getClass() == Boolean.class) {
                // The check-box editors leave Boolean values in the breakpoint and hidden columns;
                // these are shown as YESNO_STR text.
                if ((Boolean) value == true) {
                    setText(JMessages.YESNO_STR[1]);
                } else {
                    setText(JMessages.YESNO_STR[0]);
                }
            }

            return this;
        }
    }

    /**
     * Combination of selected out-port attributes. JPort class is not used for
     * selected multi rows, so values can be different for same item
     */
    class JPortOutProd {

        /**
         * After calcPortProd, the text fields hold JMessages.EMPTY and breakp, hidden and trace
         * hold -1 wherever the selected rows differ.
         */
        String name; // Port name 
        String hdl_type;
        JPort.E_DIR_VALUES dir; // Port mode
        JPort.E_CAST_VALUES cast; // cast from JMessages.CAST_SBB_STR
        JPort.E_HDL_TYPE type;
        String point; // Fix point
        String sampl; // Sampling period 
        /**
         * Set to the latest differing size above 1 across the selection.
         */
        int size;// Port size
        int breakp; //break point
        int hidden;// Hidden port
        int trace;// Trace of port
    }
}
