/*
 * Shows the block's parameters as a four-column table (name, default value, actual value, HDL
 * type) built from Config.ParamList, and writes edits of the actual value back into that list.
 * initParamTable must run before the other table methods, because it installs the model, renderers
 * and listeners. Edits reach eTextChanged either from the cell editor or from the multi-row input
 * dialog opened by a non-left click. Column widths and order persist in Config.actualColWidth[2]:
 * storeTableParam saves them and setTableConf restores them through changeColumnPos, falling back
 * to Config.defColWidth[2] when a saved position repeats.
 */
package zalmedor;

import branenex.JParam;

import javax.swing.JTable;

/**
 * Parameter dialog class.
 */
public class JParamDlg extends javax.swing.JPanel {

    /**
     * Current simulation configuration
     */
    JConfig Config;
    /**
     * Header menu with the width-reset item; it is created in initParamTable, so it is null before
     * that call.
     */
    javax.swing.JPopupMenu popup;

    /**
     * Table model for the parameter table
     */
    javax.swing.table.DefaultTableModel TableParamModel = new javax.swing.table.DefaultTableModel() {
        // column here is a model index, so only the actual-value column is editable, wherever the
        // user has dragged it.
        public boolean isCellEditable(int row, int column) {
            if (column == 2) {
                return true;
            } else {
                return false;
            }
        }
    };

    /** Creates new form JParamDlg */
    public JParamDlg(JConfig Config) {
        this.Config = Config;
        initComponents();
    }

    /** Creates new form JParamDlg */
    public JParamDlg() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        scrollTParam = new javax.swing.JScrollPane();
        TableParam = new javax.swing.JTable();

        // Empty placeholder model; initParamTable replaces it with TableParamModel.
        TableParam.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
                ));
        TableParam.setGridColor(java.awt.Color.lightGray);
        scrollTParam.setViewportView(TableParam);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollTParam, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 677, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollTParam, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//GEN-END:initComponents


    /**************************************************************************
     * Subroutine: Control actions if a cell in the parameter table
     *             has been edited
     * 
     * In:
     * text: new value for all selected rows, or null to take the value
     *       of the edited cell
     **************************************************************************/
    private void eTextChanged(String text) {
        // selCol is a view column, used only to read the edited cell. When text is null it is read
        // from the first selected row in range and then reused for the remaining rows, since text
        // is no longer null. Example: rows 1 and 3 selected with text "8" give both rows val =
        // exp_val = "8".
        int[] selRows = TableParam.getSelectedRows();
        int selCol = TableParam.getSelectedColumn();
        for (int i = 0; i < selRows.length; i++) {
            // Skips selection indexes outside ParamList; table row i corresponds to ParamList
            // index i because initParamTable builds the rows in list order.
            if (selRows[i] >= 0 && selRows[i] < Config.ParamList.size()) {
                if (text == null) {
                    text = (String) TableParam.getValueAt(selRows[i], selCol);
                }
                Config.ParamList.get(selRows[i]).val = text;
                // Port widths are computed from exp_val (the default while the value is empty).
                Config.ParamList.get(selRows[i]).exp_val = Config.IsEmptyStr(text) ? Config.ParamList.get(selRows[i]).getDefVal() : text;
                // Writes the value into the actual-value column at its current view position, so
                // the table matches the list.
                TableParam.setValueAt(text, selRows[i], TableParam.convertColumnIndexToView(2));
            }
        }
    }

    private void btMenu(java.awt.Point p) {
        int[] selRows = TableParam.getSelectedRows();
        int selRow = TableParam.rowAtPoint(p);
        int selCol = TableParam.columnAtPoint(p);

        // Single-row edits go through the cell editor; this dialog only serves to apply one value
        // to two or more selected rows.
        if (selRows.length < 2) {
            return;
        }
        // The clicked cell must be in the actual-value column, or no dialog appears.
        if (!TableParam.isCellEditable(selRow, selCol)) {
            return;
        }
        String FirstCellVal = (String) TableParam.getValueAt(selRow, selCol);
        String s = (String) javax.swing.JOptionPane.showInputDialog(Config.jmainDlg,
                String.format(JConfig.Messages.MultiSel, TableParam.getColumnName(selCol)),
                JConfig.Messages.MultiSelHeader, javax.swing.JOptionPane.PLAIN_MESSAGE, null, null, FirstCellVal);
        // A cancelled dialog returns null, and then nothing changes.
        if (s != null) {
            eTextChanged(s);
        }
    }
    
    /**************************************************************************
     * Subroutine: Initialize and fill the parameter table
     **************************************************************************/
    public void initParamTable() {

        // The parent is the scroll pane's viewport; colouring it makes the space below the last
        // row white.
        TableParam.getParent().setBackground(java.awt.Color.white);

        // A row-by-row snapshot of ParamList; row i holds name, default, actual value and HDL type
        // of parameter i.
        Config.TableParamData = new String[Config.ParamList.size()][4];
        for (int i = 0; i < Config.ParamList.size(); i++) {
            JParam pParam = Config.ParamList.get(i);
            Config.TableParamData[i][0] = pParam.name;
            Config.TableParamData[i][1] = pParam.getDefVal();
            Config.TableParamData[i][2] = pParam.val;
            Config.TableParamData[i][3] = pParam.hdl_type;
        }
        Config.TableParamCaptions[0] = JConfig.Messages.ParamColNames[0];
        Config.TableParamCaptions[1] = JConfig.Messages.ParamColNames[1];
        Config.TableParamCaptions[2] = JConfig.Messages.ParamColNames[2];
        Config.TableParamCaptions[3] = JConfig.Messages.ParamColNames[3];

        popup = new javax.swing.JPopupMenu();
        javax.swing.JMenuItem TableParamRstWidth = new javax.swing.JMenuItem(JConfig.Messages.PopupMenu);
        TableParamRstWidth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A clone is used so later stores into actualColWidth[2] do not change the
                // defaults.
                Config.actualColWidth[2] = Config.defColWidth[2].clone();
                setTableConf();
            }
        });
        popup.add(TableParamRstWidth);
        TableParam.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Any button other than the left one opens the reset menu at the click point.
                if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        TableParamModel.setDataVector(Config.TableParamData, Config.TableParamCaptions);
        TableParam.setModel(TableParamModel);
        TableParamRenderer cellRenderer = new TableParamRenderer();
        TableParam.setDefaultRenderer(Object.class, cellRenderer);
        for (int i = 0; i < TableParamModel.getColumnCount(); i++) {
            TableParam.getColumnModel().getColumn(i).setHeaderRenderer(new TableParamHeaderRenderer());
        }
        // editingStopped passes the committed editor value to eTextChanged; a cancelled edit
        // leaves ParamList unchanged.
        TableParam.getDefaultEditor(String.class).addCellEditorListener(new javax.swing.event.CellEditorListener() {

            public void editingStopped(javax.swing.event.ChangeEvent evt) {
                eTextChanged((String) ((javax.swing.CellEditor) evt.getSource()).getCellEditorValue());
            }

            public void editingCanceled(javax.swing.event.ChangeEvent evt) {
            }
        });
        TableParam.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
                    java.awt.Point p = TableParam.getMousePosition();
                    btMenu(p);
                }
            }
        });
        // Applies the saved order and widths; AUTO_RESIZE_OFF keeps those preferred widths instead
        // of stretching the columns to the viewport.
        setTableConf();
        TableParam.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    }

    void stopEditingCell() {
        try {
            // getCellEditor returns null when no cell is being edited; the NullPointerException
            // that follows is caught, so the call then does nothing.
            TableParam.getCellEditor().stopCellEditing();
        } catch (java.lang.NullPointerException exc) {
        }
    }

    /**************************************************************************
     * Subroutine: Save column arrangement in actual column sequence
     * 
     * Out:
     * Config.actualColWidth::column width
     **************************************************************************/
    void storeTableParam() {
        // Slot 2i holds the width of the column at view position i, and slot 2i+1 the view
        // position of model column i. Example: with the first two columns swapped, the odd slots
        // read 1, 0, 2, 3.
        int colCount = TableParam.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            Config.actualColWidth[2][2 * i] = TableParam.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[2][2 * i + 1] = TableParam.convertColumnIndexToView(i);
        }
    }

    /**************************************************************************
     * Subroutine: Change column sequence for saved column positions
     *
     **************************************************************************/
    void changeColumnPos() {
        // A saved arrangement with a repeated view position is replaced by a copy of the defaults
        // and no column is moved; setTableConf then applies the default widths.
        if (!checkColIntegrity()) {
            Config.actualColWidth[2] = Config.defColWidth[2].clone();
            return;
        }

        int indexSwap;
        // For each view position i, the model column saved at i is moved there. Example: odd slots
        // 1, 0, 2, 3 give, at i = 0, model column 1, which is moved from position 1 to 0; at i =
        // 1, model column 0 is already in place.
        for (int i = 0; i < TableParam.getColumnCount(); i++) {
            indexSwap = actColPos(i);
            if (indexSwap != TableParam.convertColumnIndexToModel(i)) {
                TableParam.moveColumn(TableParam.convertColumnIndexToView(indexSwap), i);
            }
        }
    }

    /**************************************************************************
     * Subroutine: Check integrity of saved column arrangement
     *
     **************************************************************************/
    private boolean checkColIntegrity() {
        int mcount;
        // For each view position, counts the odd slots that hold it; a second hit fails at once,
        // while a position that never appears passes.
        for (int view_index = 0; view_index < TableParam.getColumnCount(); view_index++) {
            mcount = 0;
            for (int j = 1; j < 2 * TableParam.getColumnCount(); j += 2) {
                if (Config.actualColWidth[2][j] == view_index) {
                    if (++mcount > 1) {
                        return (false);
                    }
                }
            }
        }
        return (true);
    }

    /**
     * Returns the model column whose saved view position is col, or -1 when no odd slot holds col.
     */
    private int actColPos(int col) {
        int n = -1;

        for (int i = 0; i < TableParam.getColumnCount(); i++) {
            if (col == Config.actualColWidth[2][2 * i + 1]) {
                return i;
            }
        }
        return n;
    }

    /**
     * Update the preferred table appearance
     */
    void setTableConf() {
        // Order is restored first, so the width in slot 2i lands on the column now at view
        // position i.
        changeColumnPos();
        for (int i = 0; i < TableParam.getColumnCount(); i++) {
            TableParam.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[2][2 * i]);
        }
    }

    /**
     * Cell renderer for the parameter table
     */
    class TableParamRenderer extends javax.swing.table.DefaultTableCellRenderer {

        public java.awt.Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            // Tooltip and alignment follow the model column, so they move with a column that the
            // user drags elsewhere.
            int modelIndex = table.convertColumnIndexToModel(column);
            switch (modelIndex) {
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
                default: // no specific action
            }
            if (modelIndex == 0 || modelIndex == 3) {
                setHorizontalAlignment(LEFT);
            } else {
                setHorizontalAlignment(CENTER);
            }
            // Sets the cell text again after super has prepared colours and borders for the
            // selection and focus state.
            setValue(value);
            return this;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable TableParam;
    private javax.swing.JScrollPane scrollTParam;
    // End of variables declaration//GEN-END:variables

    /**************************************************************************
     ** Parameter Table producer
     **************************************************************************/
    class JParamProd {

        String name; // parameter name
        String def_val; // default value
        String val; // actual value
        String hdl_type; // hdl type library
    }
}
