/*
 * Manages stimuli, each linking an input port to a formula, in a three-column table of port name,
 * formula and HDL type, next to a combo of ports still free to use. Adding moves the chosen port
 * from the combo into Config.StimList and a new table row; deleting reverses this and restores the
 * port's direction. Rows of TableStimModel and entries of StimList share indices, which adding,
 * deleting and editing all rely on. Formula edits from the cell editor or the multi-row dialog go
 * through eTextChanged, and column order and widths use row 5 of Config.actualColWidth.
 * initStimTable loads the data and fillCombo fills the port list after construction.
 */
package lorsavio;

import branenex.JMessages;
import branenex.JPort;
import branenex.JStim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class JStimDlg extends JPanel {

    JConfig Config;
    JPopupMenu popup;
    /**
     * Only model column 1, the formula, is editable; name and type are read-only.
     */
    DefaultTableModel TableStimModel = new DefaultTableModel() {

        public boolean isCellEditable(int row, int column) {
            if (column == 1) {
                return true;
            }
            return false;
        }
    };


    public JTable TableStim;
    public JButton btAddStim;
    public JButton btDelStim;
    public JComboBox cbPortStim;
    public JLabel lPortStim;
    public JScrollPane scrollTStim;

    public JStimDlg(JConfig cfg) {
        Config = cfg;
        initComponents();
    }

    public JStimDlg() {
        initComponents();
    }

    private void initComponents() {
        scrollTStim = new JScrollPane();
        TableStim = new JTable();
        cbPortStim = new JComboBox();
        btAddStim = new JButton();
        btDelStim = new JButton();
        lPortStim = new JLabel();

        // Placeholder empty model; initStimTable later replaces it with TableStimModel filled from
        // the stimulus list.
        TableStim.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}
        ));
        TableStim.setGridColor(Color.lightGray);
        // The Delete key removes the selected stimuli, just like the Delete button.
        TableStim.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TableStimKeyPressed(evt);
            }
        });

        scrollTStim.setViewportView(TableStim);

        btAddStim.setText("Add");
        btAddStim.setPreferredSize(new java.awt.Dimension(75, 23));
        // The buttons react to mousePressed rather than to action events, so handlers run even
        // while a button is disabled; btAddStimMousePressed therefore checks isEnabled itself.
        btAddStim.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btAddStimMousePressed(evt);
            }

        });

        btDelStim.setText("Delete");
        btDelStim.setPreferredSize(new java.awt.Dimension(75, 23));
        btDelStim.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btDelStimMousePressed(evt);
            }

        });

        lPortStim.setText("Port name:");

        // The table fills the width (671 preferred) and height (267 preferred); below it,
        // baseline-aligned and pushed to the right edge, sit the label, the 259-wide port combo
        // and the two buttons.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollTStim,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 671, Short.MAX_VALUE)
                                        .add(layout.createSequentialGroup()
                                                .add(lPortStim)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                .add(cbPortStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 259, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(btAddStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(btDelStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(scrollTStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(btDelStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(btAddStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(cbPortStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(lPortStim))
                                .addContainerGap())
        );


    }


    /**
     * The text becomes the formula of each selected stimulus and is mirrored into the formula
     * cell. A null text takes the current cell of the first selected row in the selected column,
     * and rows beyond the stimulus list are skipped.
     */
    private void eTextChanged(String text) {
        int ix[];
        ix = TableStim.getSelectedRows();
        int my_col = TableStim.getSelectedColumn();
        for (int i = 0; i < ix.length; ++i) {
            if ((ix[i] >= 0) && (ix[i] < Config.StimList.size())) {
                // the value taken from the first row is applied to all selected rows
                if (text == null)
                    text = (String) TableStim.getValueAt(ix[i], my_col);
                Config.StimList.get(ix[i]).formula = text;
                // The formula cell is found through the view index of model column 1, so the write
                // lands correctly after columns have been reordered.
                TableStim.setValueAt(text, ix[i], TableStim.convertColumnIndexToView(1));
            }
        }
    }

    /**
     * Bulk edit on a non-primary click: needs two or more selected rows and an editable cell under
     * the pointer, which with this model means the formula column. The dialog is prefilled with
     * that cell, and a cancel returns null and changes nothing.
     */
    private void btMenu(java.awt.Point pt) {

        String txt;
        int ix[];
        ix = TableStim.getSelectedRows();
        int row = TableStim.rowAtPoint(pt);
        int col = TableStim.columnAtPoint(pt);
        if (ix.length < 2)
            return;
        if (!TableStim.isCellEditable(row, col))
            return;

        txt = (String) (TableStim.getValueAt(row, col));


        txt = (String) JOptionPane.showInputDialog(Config.jmainDlg,
                String.format(JConfig.Messages.MultiSel, TableStim.getColumnName(col)), JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, null, txt);
        if (txt == null)
            return;
        eTextChanged(txt);


    }

    /**
     * Each selected stimulus loses its table row and its list entry at the same index, and its
     * port goes back to the combo. Any open edit is committed first.
     */
    private void DelStim() {
        stopEditingCell();
        int stimIx[];
        stimIx = TableStim.getSelectedRows();
        // getSelectedRows lists indices in ascending order, and every stored index drops by one
        // after a removal. Example: selected rows 1 and 3; removing row 1 turns them into 0 and 2,
        // and row 2 is the former row 3.
        for (int i = 0; i < stimIx.length; ++i) {
            if (stimIx[i] < Config.StimList.size()) {
                JStim obj = Config.StimList.get(stimIx[i]);
                TableStimModel.removeRow(stimIx[i]);
                if (obj.Port != null) {
                    // The port goes back from the custom state set when it was added to a visible
                    // input, which lets fillCombo list it again.
                    obj.Port.hc = true;
                    obj.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
                    obj.Port.hidden = 0;
                }


                Config.StimList.remove(stimIx[i]);

                cbPortStim.addItem(obj.Port);
                // later selected rows shift up after each removal
                for (int j = 0; j < stimIx.length; ++j)
                    stimIx[j]--;
            }
        }
        // Add becomes usable again once the combo holds a port; Delete is disabled once the table
        // is empty.
        if (cbPortStim.getItemCount() > 0) {
            btAddStim.setEnabled(true);
        }
        if (TableStim.getRowCount() == 0) {
            btDelStim.setEnabled(false);
        }

    }

    private void TableStimKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            DelStim();
        }
    }

    /**
     * Turns the port selected in the combo into a new stimulus with an empty formula and state 0.
     * Nothing changes if the button is disabled or no port is selected.
     */
    private void btAddStimMousePressed(MouseEvent evt) {
        String row[] = new String[3];
        if (btAddStim.isEnabled() == false) {
            return;
        }

        JPort obj = null;
        obj = (JPort) cbPortStim.getSelectedItem();
        if (obj == null) {
            return;
        }

        cbPortStim.removeItem(obj);
        if (cbPortStim.getItemCount() == 0) {
            btAddStim.setEnabled(false);
        }
        // Marking the port custom, hidden and hc keeps it out of fillCombo, which lists only
        // DIR_IN ports.
        obj.dir = JPort.E_DIR_VALUES.DIR_CUSTOM;
        obj.hidden = 1;
        obj.hc = true;
        JStim stim = null;
        stim = new JStim();
        stim.Port = obj;

        stim.formula = JMessages.EMPTY;
        stim.state = 0;
        Config.StimList.add(stim);

        // The new stimulus is last in StimList, so its row index is size - 1; the row added below
        // lands there only while table rows and list entries stay equal in number.
        int rows = Config.StimList.size();

        btDelStim.setEnabled(true);
        TableStimModel.addRow(row);

        TableStimModel.setValueAt(stim.Port.name, rows - 1, 0);

        TableStimModel.setValueAt(stim.formula, rows - 1, 1);

        TableStimModel.setValueAt(stim.Port.hdl_type, rows - 1, 2);


        // The key listener sits on the table, so the table must hold focus for the Delete key to
        // act.
        TableStim.grabFocus();

    }

    private void btDelStimMousePressed(MouseEvent evt) {
        DelStim();

    }

    /**
     * Builds one data row per stimulus from its port name, formula and port HDL type and installs
     * it with localized captions, replacing the placeholder model. Each stimulus needs a non-null
     * Port here, since its fields are read directly. Renderer, header popup, tooltips and
     * listeners follow, and the stored column layout is applied last.
     */
    public void initStimTable() {
        TableStim.getParent().setBackground(java.awt.Color.white);
        Config.TableStimData = new String[Config.StimList.size()][3];
        JStim obj = null;
        for (int i = 0; i < Config.StimList.size(); ++i) {
            obj = Config.StimList.get(i);
            Config.TableStimData[i][0] = obj.Port.name;
            Config.TableStimData[i][1] = obj.formula;
            Config.TableStimData[i][2] = obj.Port.hdl_type;
        }
        // TableStimCaptions needs room for at least three entries; only the first three are
        // written.
        Config.TableStimCaptions[0] = JConfig.Messages.StimColNames[0];
        Config.TableStimCaptions[1] = JConfig.Messages.StimColNames[1];
        Config.TableStimCaptions[2] = JConfig.Messages.StimColNames[2];
        TableStimModel.setDataVector(Config.TableStimData, Config.TableStimCaptions);
        TableStim.setModel(TableStimModel);

        TableStimRenderer rend = new TableStimRenderer();
        TableStim.setDefaultRenderer(Object.class, rend);
        JMenuItem pItem;
        popup = new JPopupMenu();
        pItem = new JMenuItem(JConfig.Messages.PopupMenu);
        pItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The saved row is replaced by a fresh copy of the defaults, and the main dialog
                // is repacked to fit them.
                Config.actualColWidth[5] = Config.defColWidth[5].clone();
                setTableConf();
                Config.jmainDlg.pack();
            }
        });
        popup.add(pItem);
        // Any button other than the primary one opens the reset popup at the click point in the
        // header.
        TableStim.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int button = evt.getButton();
                if (button != MouseEvent.BUTTON1) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        for (int i = 0; i < TableStimModel.getColumnCount(); ++i) {
            TableStim.getColumnModel().getColumn(i).setHeaderRenderer(new TableStimHeaderRenderer());
        }

        btAddStim.setToolTipText(JConfig.Messages.StimTipBAdd);
        btDelStim.setToolTipText(JConfig.Messages.StimTipBDel);
        cbPortStim.setToolTipText(JConfig.Messages.StimTipCName);


        // The listener passes the editor's value, so eTextChanged applies the text just typed to
        // every selected row.
        TableStim.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {

            public void editingStopped(ChangeEvent e) {
                eTextChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue());
            }

            public void editingCanceled(ChangeEvent e) {
            }


        });


        TableStim.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int button = evt.getButton();
                if (button != MouseEvent.BUTTON1) {
                    Point pt = TableStim.getMousePosition();
                    btMenu(pt);
                }
            }
        });
        setTableConf();
        // Auto-resize is switched off after the widths are set, so the stored preferred widths
        // stay in force.
        TableStim.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    }

    /**
     * Only ports of PortInList whose direction is DIR_IN are offered, so ports already used by a
     * stimulus stay out. Delete is then enabled only when stimuli exist, and Add only when a port
     * is available.
     */
    void fillCombo() {
        JPort obj;
        ComboBoxRenderer renderer = new ComboBoxRenderer();

        cbPortStim.setRenderer(renderer);

        cbPortStim.removeAllItems();
        for (int i = 0; i < Config.PortInList.size(); ++i) {
            obj = Config.PortInList.get(i);
            if (obj.dir == JPort.E_DIR_VALUES.DIR_IN)
                cbPortStim.addItem(obj);
        }
        if (Config.StimList.size() == 0)
            btDelStim.setEnabled(false);
        else
            btDelStim.setEnabled(true);
        if (cbPortStim.getItemCount() == 0)
            btAddStim.setEnabled(false);
        else
            btAddStim.setEnabled(true);
    }

    /**
     * While no cell is being edited, getCellEditor returns null and the NullPointerException is
     * caught, so the call does nothing; otherwise the pending edit is committed.
     */
    void stopEditingCell() {
        try {

            TableStim.getCellEditor().stopCellEditing();
        } catch (java.lang.NullPointerException e) {

        }
    }

    /**
     * Slot 2*i of row 5 receives the width of view column i and slot 2*i+1 the view position of
     * model column i.
     */
    void storeTableParam() {
        for (int i = 0; i < TableStim.getColumnCount(); ++i) {
            Config.actualColWidth[5][2 * i] = TableStim.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[5][(2 * i) + 1] = TableStim.convertColumnIndexToView(i);
        }
    }

    /**
     * Example with three columns whose odd slots hold 1, 0, 2: at view position 0, actColPos(0)
     * gives model column 1 while model column 0 is shown there, so the column at view 1 moves to
     * 0. Positions 1 and 2 then already match. A row with a duplicate position is reset to the
     * defaults instead.
     */
    void changeColumnPos() {
        if (!checkColIntegrity()) {
            Config.actualColWidth[5] = Config.defColWidth[5].clone();
            return;
        }
        int actPos;
        for (int i = 0; i < TableStim.getColumnCount(); ++i) {
            actPos = actColPos(i);
            if (actPos != TableStim.convertColumnIndexToModel(i))
                TableStim.moveColumn(TableStim.convertColumnIndexToView(actPos), i);
        }

    }

    /**
     * A column index counted twice among the odd slots rejects the layout; for example, slots 2,
     * 0, 2 fail on index 2.
     */
    private boolean checkColIntegrity() {
        int no = 0;
        for (int i = 0; i < TableStim.getColumnCount(); ++i) {
            no = 0;
            for (int j = 1; j < 2 * TableStim.getColumnCount(); j += 2) {
                if (Config.actualColWidth[5][j] == i) ++no;
                if (no > 1) return false;
            }
        }
        return true;
    }

    /**
     * Returns the model column whose stored view position equals idx, or -1 when no odd slot holds
     * it.
     */
    private int actColPos(int idx) {
        int x;
        for (x = 0; x < TableStim.getColumnCount(); ++x) {
            if (idx == Config.actualColWidth[5][2 * x + 1])
                return x;
        }
        return -1;
    }

    /**
     * Columns are moved before widths are set, so view column i receives the width stored at slot
     * 2*i, matching how storeTableParam recorded it.
     */
    void setTableConf() {
        changeColumnPos();
        for (int i = 0; i < TableStim.getColumnCount(); ++i) {
            TableStim.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[5][2 * i]);
        }

    }


    //Inner Class TableStimRenderer==============================================================================
    class TableStimRenderer extends DefaultTableCellRenderer {

        /**
         * The tooltip is picked by model column, so each column keeps its own tooltip after it is
         * dragged to a new position.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            switch (table.convertColumnIndexToModel(column)) {
                case 0:
                    setToolTipText(JConfig.Messages.StimTipTName);
                    break;
                case 1:
                    setToolTipText(JConfig.Messages.StimTipTFormula);
                    break;
                case 2:
                    setToolTipText(JConfig.Messages.StimTipTType);
                    break;
            }
            setValue(value);
            return this;
        }
    }

    //Inner Class JStimProd==============================================================================
    class JStimProd {
        String name;
        String type;
        String formula;
    }




}
