/*
 * Edits the clock and clock-enable (CE) lists in the shared JConfig through two side-by-side
 * tables. Each table has a combo of free 1-bit input ports plus Add and Delete buttons. Adding
 * takes a port out of both name combos, sets its direction to DIR_CLOCK or DIR_CE, appends a
 * JClock or JCE to Config.ClockList or Config.CEList and adds a table row; deleting undoes each
 * step and returns the port to both combos. Cell edits, combo editors and a right-click dialog
 * write the chosen value into the object and cell of every selected row, and clock names are
 * mirrored into cbRefClkCe and Config.cbPeriodIn. initClkTable has to run before initCeTable,
 * because only it fills the name combos, and both have to run before any Add or Delete, which use
 * cbRefClkCe.
 */
package lorsavio;

import branenex.JCE;
import branenex.JClock;
import branenex.JMessages;
import branenex.JPort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;

public class JClockDlg extends JPanel {
    JConfig Config;
    /**
     * Created by initClkTable and initCeTable, so they are null until those run. cbEdgeClk and
     * cbEdgeCe edit column 4; cbRefClkCe edits CE column 1 and lists clock names in
     * Config.ClockList order, so an index into it is also an index into that list.
     */
    JComboBox cbEdgeClk, cbEdgeCe, cbRefClkCe;
    /**
     * Header pop-ups whose single item resets that table's column order and widths to the
     * defaults.
     */
    JPopupMenu popupClk, popupCe;
    DefaultTableModel TableClkModel = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) {
            // The port name in column 0 is never edited in place; columns 1 to 4 are.
            if (column == 0) return false;
            else return true;
        }
    };
    DefaultTableModel TableCeModel = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) {
            if (column == 0) return false;
            // The reference clock column cannot be opened while no clock exists. btMenuCe asks the
            // same rule, so its multi-row dialog is refused then as well.
            if (column == 1 && Config.ClockList.size() == 0) return false;
            else return true;
        }
    };

    /*
    Constructor
     */
    public JClockDlg(JConfig jconf)
    {
        // Every method after initComponents reads and writes lists, combos and column-width arrays
        // through this shared config.
        Config = jconf;
        initComponents();
    }
    
    /**
     * Config stays null here. The table models, initClkTable, initCeTable and all handlers
     * dereference it, so it has to be assigned before any of them run.
     */
    public JClockDlg() {
        initComponents();
    }


    /**
     * Builds the widgets and listeners and lays them out. The tables get empty placeholder models
     * until initClkTable and initCeTable install TableClkModel and TableCeModel.
     */
    private void initComponents() {
        btDelClk = new JButton();
        lClkClk = new JLabel();
        scrollTClk = new JScrollPane();
        TableClk = new JTable();
        scrollTCe = new JScrollPane();
        TableCe = new JTable();
        lCeCe = new JLabel();
        btAddClk = new JButton();
        cbClkNameClk = new JComboBox();
        btDelCe = new JButton();
        btAddCe = new JButton();
        cbCeNameCe = new JComboBox();

        btDelClk.setText("Delete");
        btDelClk.setPreferredSize(new Dimension(75, 23));
        // The buttons react to mousePressed rather than to an action event, and a mouse listener
        // still receives presses on a disabled button, so each handler checks isEnabled itself.
        btDelClk.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btDelClkMousePressed(evt);
            }
        });

        lClkClk.setText("Clocks");

        TableClk.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        TableClk.setGridColor(Color.lightGray);
        // The Delete key in the table has the same effect as the Delete button.
        TableClk.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TableClkKeyPressed(evt);
            }
        });
        scrollTClk.setViewportView(TableClk);

        TableCe.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        TableCe.setGridColor(Color.lightGray);
        TableCe.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TableCeKeyPressed(evt);
            }
        });
        scrollTCe.setViewportView(TableCe);

        lCeCe.setText("Optional Synchronization Sygnals");

        btAddClk.setText("Add");
        btAddClk.setPreferredSize(new Dimension(75, 23));
        btAddClk.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btAddClkMousePressed(evt);
            }
        });

        btDelCe.setText("Delete");
        btDelCe.setPreferredSize(new Dimension(75, 23));
        btDelCe.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btDelCeMousePressed(evt);
            }
        });

        btAddCe.setText("Add");
        btAddCe.setPreferredSize(new Dimension(75, 23));
        btAddCe.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                btAddCeMousePressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the clock column and the CE column sit side by side, each with its label,
        // its table and a row of name combo, Add and Delete; both tables start at a width of 335
        // and can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, lClkClk, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(cbClkNameClk, 0, 173, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollTCe, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cbCeNameCe, 0, 173, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btAddCe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btDelCe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lCeCe))
                .addContainerGap())
        );
        // Vertically the two labels share a baseline and both tables take the spare height. After
        // an 11-pixel gap, all combos and buttons share one row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lClkClk)
                    .add(lCeCe))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollTCe, 0, 0, Short.MAX_VALUE)
                    .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE))
                .add(11, 11, 11)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(btDelCe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btAddCe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(cbCeNameCe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }

    
/***************************************************************************************************************
     * Tabulka hodin
     */
    private int getIndexFromTxt(String s, JComboBox j) {
        String txt = new String();
        int i;
        // Returns the index of the first item equal to s, or -1 if none matches. Items are cast to
        // String, so this suits only the string combos (edge and reference clock), not the port
        // combos.
        for (i = 0; i< j.getItemCount(); i++) {
            txt = (String)j.getItemAt(i);
            if (txt.equals(s)) return i;
        }
        return -1;
    }


    private String[] getClkNamesTxt() {
        // Names come out in Config.ClockList order, the same order as cbRefClkCe, so a name picked
        // from this array maps back to the same list index.
        String[] s = new String[Config.ClockList.size()];
        for (int i = 0; i< Config.ClockList.size(); i++) {
            s[i] = Config.ClockList.get(i).Port.name;
        }
        return s;
    }


    /**
     * Deletes every selected clock row, asking first when any CE uses that clock. A declined clock
     * stays in place, and later selected clocks are still processed.
     */
    private void delClk() {
        int i, j;
        JClock Clk;
        JCE Ce;
        String Names = JMessages.EMPTY;
        int[] sel;
        int[] RemClk;

        // Commits a pending cell edit while the selection still refers to the rows the edit was
        // made on.
        stopEditingCell();
        if (! btDelClk.isEnabled()) return;

        sel = TableClk.getSelectedRows();

        for (i=0; i<sel.length; i++) {

            // Rebuilt for each clock so that the warning lists only the CEs of the clock at hand.
            Names = JMessages.EMPTY;
            if (sel[i] < Config.ClockList.size()) {
                Clk = Config.ClockList.get(sel[i]);
                // RemClk marks, by CE index, which CEs point to this clock. The marks are acted on
                // only after the user confirms.
                RemClk = new int[Config.CEList.size()];

                // Omezeni odebrani -> pokud je hodina
                // pouzita jako synchronizacni signal, zobraz warning
                for (j=0;j<Config.CEList.size(); j++) {
                    Ce = Config.CEList.get(j);

                    // je z teto hodiny priveden sync signal?
                    if (Ce.Clock == Clk) {
                        // Builds a comma-separated list; two dependent CEs give their two port
                        // names joined by ", ".
                        if (Names.length() > 0) Names += ", ";
                        Names += Ce.Port.name;

                        // pamatuj si seznam sync signalu
                        // vzhledem k moznosti ze mazani bylo zrusene
                        RemClk[j] = 1;
                    }
                }

                if (Names.length()> 0) {
                    // Only the Yes answer deletes this clock. The message lists every CE
                    // that uses this clock as its reference.
                    if (JOptionPane.showConfirmDialog(Config.jmainDlg, String.format(JConfig.Messages.RefClkWarning, Clk.Port.name, Names),  JConfig.Messages.SimInterfaceHeader, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                        // Skipping also skips the index shift at the end of the loop, so sel stays
                        // unchanged because no row was removed.
                        continue;
                    }
                }

                for (j=0; j<RemClk.length; j++) {
                    if (RemClk[j] == 1) {
                        // Each dependent CE loses its reference and shows N_A in column 1 of the
                        // CE table.
                        Config.CEList.get(j).Clock = null;
                        TableCeModel.setValueAt(JMessages.N_A, j, 1);
                    }
                }

                // With no CE row selected, any action event that cbRefClkCe fires during the
                // removal below finds no row for cbRefClkCeChange to reassign.
                TableCe.clearSelection();
                // Row and list index agree because rows are appended together with list entries
                // and removed together with them.
                TableClkModel.removeRow(sel[i]);
                // The port becomes a plain visible input again, the only state fillClkCeCombo and
                // addClock accept for a new clock or CE.
                Clk.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
                Clk.Port.hidden = 0;
                Clk.Port.hc = true;

                // Appending to both name combos keeps them holding the same ports in the same
                // order, which the Add handlers need when they remove by one shared index.
                cbClkNameClk.addItem(Clk.Port);
                cbCeNameCe.addItem(Clk.Port);
                Config.ClockList.remove(sel[i]);
                // removeItem drops the first equal entry, so with distinct port names the entry at
                // the clock's list position goes and cbRefClkCe stays aligned with
                // Config.ClockList.
                cbRefClkCe.removeItem(Clk.Port.name);

                // smaz polozku ze seznamu pro vyber kosektu period pro generovani signalu
                Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
                // The period listener is detached around the removal so that changing the combo
                // contents does not trigger it.
                Config.cbPeriodIn.removeItem(Clk.Port.name);
                Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
                // After this removal every later selected row moves up by one, and the loop that
                // follows applies that to sel. With rows 1 and 3 selected, deleting row 1 turns
                // sel into 0 and 2, so the next pass takes the former row 3.
                Config.ClearSamplingVal(Clk.Port.name);

                // oprav index selektovanych hodnot
                for (j=0; j<sel.length; j++) sel[j]--;
            }
        }

        // Delete stays enabled while any clock remains. The Add controls come back once the name
        // combo holds a port again.
        if (Config.ClockList.size() == 0) btDelClk.setEnabled(false);
        if (cbClkNameClk.getItemCount()> 0) {
            btAddClk.setEnabled(true);
            btAddCe.setEnabled(true);
            cbClkNameClk.setEnabled(true);
            cbCeNameCe.setEnabled(true);
        }
    }


    /**
     * Deletes each selected CE row without asking, since no other entry refers to a CE. The same
     * index shift as in delClk keeps later selections on the intended rows.
     */
    private void delCe() {
        int i, j;
        JCE Ce;
        int[] sel;

        stopEditingCell();
        if (! btDelCe.isEnabled()) return;
        sel = TableCe.getSelectedRows();

        for (i=0; i<sel.length; i++) {
            if (sel[i] < Config.CEList.size()) {
                Ce = Config.CEList.get(sel[i]);
                TableCeModel.removeRow(sel[i]);

                // Restores the port to a visible input and returns it to both name combos, so it
                // can be added again as either a clock or a CE.
                Ce.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
                Ce.Port.hidden = 0;
                Ce.Port.hc = true;

                cbClkNameClk.addItem(Ce.Port);
                cbCeNameCe.addItem(Ce.Port);
                Config.CEList.remove(sel[i]);

                // smaz polozku ze seznamu pro vyber kosektu period pro generovani signalu
                Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
                Config.cbPeriodIn.removeItem(Ce.Port.name);
                Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
                // The same shift follows: with rows 0 and 2 selected, removing row 0 makes the
                // next pass remove row 1, which is the former row 2.
                Config.ClearSamplingVal(Ce.Port.name);

                // posun index selektovanych hodnot
                for (j=0; j<sel.length; j++) sel[j]--;
            }
        }

        if (Config.CEList.size() == 0) btDelCe.setEnabled(false);
        if (cbClkNameClk.getItemCount()> 0) {
            btAddClk.setEnabled(true);
            btAddCe.setEnabled(true);
            cbClkNameClk.setEnabled(true);
            cbCeNameCe.setEnabled(true);
        }
    }


    /**
     * Only the Delete key acts; every other key is left to the table.
     */
    private void TableClkKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) delClk();
    }


    private void TableCeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) delCe();
    }


    /**
     * Turns the port chosen in the clock name combo into a clock and appends its row.
     */
    private void btAddClkMousePressed(MouseEvent evt) {
        JPort Port;
        JClock Clck;
        String[] clk = new String[5];
        int s, idx;

        if (! btAddClk.isEnabled()) return;

        // An empty combo returns null here, so nothing is removed.
        Port = (JPort) cbClkNameClk.getSelectedItem();
        if (Port == null) return;

        // The same index is removed from both name combos because they hold the same ports in the
        // same order.
        idx = cbClkNameClk.getSelectedIndex();
        cbClkNameClk.removeItemAt(idx);
        cbCeNameCe.removeItemAt(idx);
        // When the last port is taken, both Add buttons and both combos are disabled together,
        // since they draw on one pool of ports.
        if (cbClkNameClk.getItemCount()== 0) {
            btAddClk.setEnabled(false);
            cbClkNameClk.setEnabled(false);
            btAddCe.setEnabled(false);
            cbCeNameCe.setEnabled(false);
        } else {
            // Selects a neighbour of the removed entry. Removing index 0 leaves the next item at
            // 0; removing index 2 of three selects index 1.
            if (idx == 0) cbClkNameClk.setSelectedIndex(idx); else cbClkNameClk.setSelectedIndex(idx-1);
        }

        Clck = addClock(Port);
        if (Clck != null) {
            // When addClock has appended, the new clock is the last list entry, so after the blank
            // five-cell row is added it is filled at row s-1.
            s = Config.ClockList.size();
            TableClkModel.addRow(clk);
            showClock(Clck, s-1);
            // The clock also becomes a choice in the CE reference editor and in the period combo,
            // both appended at the end like the list.
            cbRefClkCe.addItem(Clck.Port.name);

            Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
            Config.cbPeriodIn.addItem(Clck.Port.name);
            Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
        }

        if (Config.ClockList.size()> 0) btDelClk.setEnabled(true);
        // Focus moves to the table so that the Delete key reaches it right after adding.
        TableClk.grabFocus();
    }


    private void btDelClkMousePressed(MouseEvent evt) {
        delClk();
    }


    /**
     * Turns the port chosen in the CE name combo into a CE and appends its row. The combo handling
     * mirrors btAddClkMousePressed.
     */
    private void btAddCeMousePressed(MouseEvent evt) {
        JPort Port;
        JCE Ce;
        String[] clk = new String[5];
        int s, idx;

        if (! btAddClk.isEnabled()) return;

        Port = (JPort) cbCeNameCe.getSelectedItem();
        if (Port == null) return;

        idx = cbCeNameCe.getSelectedIndex();
        cbClkNameClk.removeItemAt(idx);
        cbCeNameCe.removeItemAt(idx);
        if (cbCeNameCe.getItemCount()== 0) {
            btAddClk.setEnabled(false);
            cbClkNameClk.setEnabled(false);
            btAddCe.setEnabled(false);
            cbCeNameCe.setEnabled(false);
        } else {
            if (idx == 0) cbCeNameCe.setSelectedIndex(idx); else cbCeNameCe.setSelectedIndex(idx-1);
        }

        // A new CE starts with the first clock in the list as its reference, or with none (shown
        // as N_A) when no clock exists.
        if (Config.ClockList.size() > 0) {
            Ce = addCe(Port, (JClock) Config.ClockList.get(0));
        } else {
            Ce = addCe(Port, null);
        }

        if (Ce != null) {
            s = Config.CEList.size();
            TableCeModel.addRow(clk);
            showCe(Ce, s-1);
            Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
            Config.cbPeriodIn.addItem(Ce.Port.name);
            Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
        }

        // Delete becomes available once at least one CE exists.
        if (Config.CEList.size()> 0) btDelCe.setEnabled(true);
        TableCe.grabFocus();
    }

    private void btDelCeMousePressed(MouseEvent evt) {
        delCe();
    }

 /***************************************************************************************************************
  * Zmeny parametru v tabulkach
  */

    private void cbEdgeClkChange(String o) {
        int[] sel = TableClk.getSelectedRows();
        int i, idx;

        // o is null when the change comes from the cell editor's combo, and then that combo's
        // selected index is used. Text from the dialog is looked up in cbEdgeCk's items, which are
        // EDGECLK_STR, so the index matches the one used to display Clk.act.
        if (o != null) idx = getIndexFromTxt(o, cbEdgeClk); else idx = cbEdgeClk.getSelectedIndex();
        for (i=0; i<sel.length; i++) {
            if (sel[i]>= 0 && sel[i] < Config.ClockList.size()) {
                JClock Clk = Config.ClockList.get(sel[i]);
                // Every valid selected row gets the same edge index.
                Clk.act = idx;
                // Only dialog changes write the cell here, because the cell editor commits its own
                // cell. convertColumnIndexToView is needed because JTable.setValueAt takes a view
                // column and the user may have moved columns.
                if (o != null) TableClk.setValueAt(o, sel[i], TableClk.convertColumnIndexToView(4));
            }
        }
    }


    private void cbEdgeCeChange(String o) {
        int[] sel = TableCe.getSelectedRows();
        int i, idx;

        // Same scheme as cbEdgeClkChange, with cbEdgeCe and EDGECE_STR for the CE table.
        if (o != null) idx = getIndexFromTxt(o, cbEdgeCe); else idx = cbEdgeCe.getSelectedIndex();
        for (i=0; i<sel.length; i++) {
            if (sel[i]>= 0 && sel[i] < Config.CEList.size()) {
                JCE Ce = Config.CEList.get(sel[i]);
                Ce.act = idx;
                if (o != null) TableCe.setValueAt(o, sel[i], TableCe.convertColumnIndexToView(4));
            }
        }
    }


    private void cbRefClkCeChange(String txt) {
        int[] sel = TableCe.getSelectedRows();
        int i, idx;
        JCE Ce;

        // Resolves the chosen name to its index in cbRefClkCe, which is also the clock's index in
        // Config.ClockList.
        if (txt != null) idx = getIndexFromTxt(txt, cbRefClkCe); else idx = cbRefClkCe.getSelectedIndex();
        for (i=0; i<sel.length; i++) {
            if (sel[i]>= 0 && sel[i] < Config.CEList.size()) {
                Ce = Config.CEList.get(sel[i]);
                // With idx -1 (no selection, or a name that is not found) the CE keeps its current
                // clock.
                if (idx != -1) {
                    Ce.Clock = Config.ClockList.get(idx);
                    if (txt != null) TableCe.setValueAt(txt, sel[i], TableCe.convertColumnIndexToView(1));
                }
            }
        }
    }


    /**
     * Jeden z parametru hodiny byl zmenen (jen ve vsech oznacenych policiach)
     */
    private void eTextClkChanged(String txt, int col) {
        int[] sel = TableClk.getSelectedRows();
        int i;
        
        // Called by the editor listener with the committed text and by btMenuClk with the dialog
        // text. Either way all valid selected rows receive it, so editing one cell of a three-row
        // selection writes the same text into all three.
        for (i=0; i<sel.length; i++) {
            if (sel[i]>= 0 && sel[i] < Config.ClockList.size()) {
                // When txt is null, the value is read from the first valid selected row; txt then
                // keeps it, so the remaining rows get that same text.
                if (txt == null) txt = (String) TableClk.getValueAt(sel[i], col);
                JClock Clk = Config.ClockList.get(sel[i]);
                // col is a view column, so the switch maps it to the model column. Model columns 0
                // and 4 are not handled here.
                switch (TableClk.convertColumnIndexToModel(col)) {
                    case 1: Clk.sFreq = txt; TableClk.setValueAt(txt, sel[i], TableClk.convertColumnIndexToView(1)); break;
                    case 2: Clk.sOffset = txt; TableClk.setValueAt(txt, sel[i], TableClk.convertColumnIndexToView(2));  break;
                    case 3: Clk.sDuty = txt; TableClk.setValueAt(txt,sel[i], TableClk.convertColumnIndexToView(3));  break;
                }
            }
        }
        
    }


    /**
     * Jeden z parametru "clock enable" byl zmenen (jen ve vsech oznacenych policiach)
     */
    private void eTextCeChanged(String txt, int col) {
        JCE Ce;
        int[] sel = TableCe.getSelectedRows();
        int i;

        // Same scheme as eTextClkChanged for the CE text columns, model 2 (sPeriod) and 3
        // (sOffset). Columns 1 and 4 change through their combos instead.
        for (i=0; i<sel.length; i++) {
            if (sel[i]>= 0 && sel[i] < Config.CEList.size()) {
                if (txt == null) txt = (String) TableCe.getValueAt(sel[i], col);
                Ce = Config.CEList.get(sel[i]);
                switch (TableCe.convertColumnIndexToModel(col)) {
                    case 2: Ce.sPeriod = txt; TableCe.setValueAt(txt, sel[i], TableCe.convertColumnIndexToView(2)); break;
                    case 3: Ce.sOffset = txt; TableCe.setValueAt(txt, sel[i], TableCe.convertColumnIndexToView(3)); break;
                }
            }
        }
    }


    /**
     * pravym tlacitkem aktivovane menu pro tabulku hodin (spolecne nastaveni parametru pro vybrane platne bunky)
     */
    private void btMenuClk(Point p) {
        String cb = JMessages.EMPTY;
        String[] items = null;
        int col, row;
        int[] sel = TableClk.getSelectedRows();

        // p is the pointer position taken at the right click.
        row = TableClk.rowAtPoint(p);
        col = TableClk.columnAtPoint(p);
        // With fewer than two selected rows nothing happens; a single row is edited in place.
        if (sel.length < 2) return;

        // Reuses the model's rule, so a right click on the name column is ignored.
        if (TableClk.isCellEditable(row, col) == false) return;
        cb = (String) TableClk.getValueAt(row, col);

        // Only the edge column offers a fixed list. For the text columns, items stays null, so
        // showInputDialog shows a free text field prefilled with the clicked cell.
        if (TableClk.convertColumnIndexToModel(col) == 4) items = JMessages.EDGECLK_STR;

        cb = (String)JOptionPane.showInputDialog(Config.jmainDlg, String.format(JConfig.Messages.MultiSel, TableClk.getColumnName(col)), JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, items, cb);
        // null means the dialog was cancelled, and nothing changes.
        if (cb != null) {
            switch (TableClk.convertColumnIndexToModel(col)) {
                case 1: eTextClkChanged(cb, col); break;
                case 2: eTextClkChanged(cb, col); break;
                case 3: eTextClkChanged(cb, col); break;
                case 4: cbEdgeClkChange(cb); break;
            }
        }
    }

    /**
     * pravym tlacitkem aktivovane menu pro tabulku "clock enable" (spolecne nastaveni parametru pro vybrane platne bunky)
     */
    private void btMenuCe(Point p) {
        String cb = JMessages.EMPTY;
        String[] items = null;
        
        int col, row;
        int[] sel = TableCe.getSelectedRows();

        row = TableCe.rowAtPoint(p);
        col = TableCe.columnAtPoint(p);
        if (sel.length < 2) return;

        if (TableCe.isCellEditable(row, col) == false) return;
        cb = (String) TableCe.getValueAt(row, col);

        // The edge column lists EDGECE_STR; the reference column lists clock names in
        // Config.ClockList order, which cbRefClkCeChange maps back to list indices.
        if (TableCe.convertColumnIndexToModel(col) == 4) items = JMessages.EDGECE_STR;
        else if (TableCe.convertColumnIndexToModel(col) == 1) items = getClkNamesTxt();
        
        cb = (String)JOptionPane.showInputDialog(Config.jmainDlg, String.format(JConfig.Messages.MultiSel, TableCe.getColumnName(col)), JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, items, cb);
        if (cb != null) {
            switch (TableCe.convertColumnIndexToModel(col)) {
                case 1: cbRefClkCeChange(cb); break;
                case 2: eTextCeChanged(cb, col); break;
                case 3: eTextCeChanged(cb, col); break;
                case 4: cbEdgeCeChange(cb); break;
            }
        }
    }


    /**
     * Inicializace tabulky hodin
     */
    public void initClkTable() {

        // The table's parent is the scroll pane's viewport; making it white fills the area below
        // the last row.
        TableClk.getParent().setBackground(Color.white);
        
        // Config.TableClkData is rebuilt with one row of five cells per clock.
        Config.TableClkData = new String[Config.ClockList.size()][5];
        cbEdgeClk = new JComboBox(JMessages.EDGECLK_STR);
        cbEdgeClk.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                cbEdgeClkChange(null);
            }
        });

        int s;
        JClock Clk;
        for (s=0; s<Config.ClockList.size(); s++) {
            Clk = Config.ClockList.get(s);

            Config.TableClkData[s][0] = Clk.Port.name;
            Config.TableClkData[s][1] = Clk.sFreq;
            Config.TableClkData[s][2] = Clk.sOffset;
            Config.TableClkData[s][3] = Clk.sDuty;
            // act indexes EDGECLK_STR, the same array that cbEdgeClk is built from, so the stored
            // index and the shown text stay in step.
            Config.TableClkData[s][4] = (String)JMessages.EDGECLK_STR[Clk.act];
        }
        
        popupClk = new JPopupMenu();
        JMenuItem mnitem = new javax.swing.JMenuItem(JConfig.Messages.PopupMenu);
        mnitem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        // The reset copies the defaults into actualColWidth[3]. setTableConfClk
                        // then reapplies order and widths, and the main window is packed to the
                        // new size.
                        Config.actualColWidth[3] = Config.defColWidth[3].clone();
                        JClockDlg.this.setTableConfClk();
                        Config.jmainDlg.pack();
                    }
                });
        popupClk.add(mnitem);
       
        TableClk.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Any button other than the left one opens the reset menu.
                if (e.getButton() != MouseEvent.BUTTON1) {
                    popupClk.show(e.getComponent(), e.getX(), e.getY());
                }
            }
            });
        
        Config.TableClkCaptions[0] = JConfig.Messages.ClockColNames[0];
        Config.TableClkCaptions[1] = JConfig.Messages.ClockColNames[1];
        Config.TableClkCaptions[2] = JConfig.Messages.ClockColNames[2];
        Config.TableClkCaptions[3] = JConfig.Messages.ClockColNames[3];
        Config.TableClkCaptions[4] = JConfig.Messages.ClockColNames[4];
        // setDataVector converts the arrays into the model's own vectors, so later addRow and
        // removeRow calls leave Config.TableClkData as built here.
        TableClkModel.setDataVector(Config.TableClkData, Config.TableClkCaptions);
        // Setting the model recreates the columns in model order, which is why the stored order is
        // applied afterwards in setTableConfClk.
        TableClk.setModel(TableClkModel);
    
        TableClkRenderer rend = new TableClkRenderer();          
        // DefaultTableModel reports Object as every column class, so this renderer serves all
        // cells.
        TableClk.setDefaultRenderer(Object.class, rend);
        for (int i = 0; i<TableClkModel.getColumnCount(); i++) TableClk.getColumnModel().getColumn(i).setHeaderRenderer(new TableClkHeaderRenderer());
        
        // This is taken before setTableConfClk moves columns, so column-model position 4 is still
        // model column 4.
        TableColumn yi = TableClk.getColumnModel().getColumn(4);
        DefaultCellEditor ae = new DefaultCellEditor(cbEdgeClk);
        yi.setCellEditor(ae);
        // It takes two clicks to open the edge combo, so a single click only selects.
        ae.setClickCountToStart(2);
        
        // Fills both name combos. initCeTable does not, so this call must come first.
        fillClkCeCombo();
        if (cbClkNameClk.getItemCount() == 0) cbClkNameClk.setEnabled(false);
        if (Config.ClockList.size() == 0) btDelClk.setEnabled(false);
        
        btAddClk.setToolTipText(JConfig.Messages.ClockTipBAdd);
        btDelClk.setToolTipText(JConfig.Messages.ClockTipBDel);
        cbClkNameClk.setToolTipText(JConfig.Messages.ClockTipCName);
        
        // String has no default editor of its own, so the table falls back to its Object editor,
        // which is the one used for the text columns. Committing an edit passes the text to every
        // selected row.
        TableClk.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                int col = TableClk.getSelectedColumn();
                eTextClkChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue(), col);
            }
            // Cancelling an edit leaves both the table and the clock objects unchanged.
            public void editingCanceled(ChangeEvent e) {    
            }
        });

        
        TableClk.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON1) {
                    // A right click on the table body opens the multi-row edit dialog at the
                    // pointer.
                    Point p = TableClk.getMousePosition();
                    btMenuClk(p);
                }
            }
        });

        // The stored order and widths are applied. With auto-resize off those widths are kept
        // instead of being stretched to fit the viewport.
        setTableConfClk(); 
        TableClk.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }


    /**
     * Prekresli tabulku s parametry "clock enable signalu"
     */
    public void initCeTable() {
        
        TableCe.getParent().setBackground(Color.white);
        
        // Config.TableCeData is rebuilt with one row of five cells per CE.
        Config.TableCeData = new String[Config.CEList.size()][5];
        cbEdgeCe = new JComboBox(JMessages.EDGECE_STR);
        cbEdgeCe.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbEdgeCeChange(null);
            }
        });

        // cbRefClkCe is created anew here and filled from Config.ClockList further down.
        // btAddClkMousePressed and delClk add and remove its items, so this method has to run
        // before either of them.
        cbRefClkCe = new JComboBox();
        cbRefClkCe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbRefClkCeChange(null);
            }
        });

        int s;
        JCE Ce;
        for (s=0; s<Config.CEList.size(); s++) {
            Ce = (JCE) Config.CEList.get(s);
            Config.TableCeData[s][0] = Ce.Port.name;
            // A CE without a reference clock shows N_A.
            Config.TableCeData[s][1] = (Ce.Clock != null) ? (String) Ce.Clock.Port.name : JMessages.N_A;
            Config.TableCeData[s][2] = Ce.sPeriod;
            Config.TableCeData[s][3] = Ce.sOffset;
            Config.TableCeData[s][4] = (String) JMessages.EDGECE_STR[Ce.act];
        }

        popupCe = new JPopupMenu();
        JMenuItem mnitem = new javax.swing.JMenuItem(JConfig.Messages.PopupMenu);
        mnitem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        // The same reset as for the clock table, using actualColWidth[4].
                        Config.actualColWidth[4] = Config.defColWidth[4].clone();
                        JClockDlg.this.setTableConfCe();
                        Config.jmainDlg.pack();
                    }
                });
        popupCe.add(mnitem);

        TableCe.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON1) {
                    popupCe.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        
        Config.TableCeCaptions[0] = JConfig.Messages.CeColNames[0];
        Config.TableCeCaptions[1] = JConfig.Messages.CeColNames[1];
        Config.TableCeCaptions[2] = JConfig.Messages.CeColNames[2];
        Config.TableCeCaptions[3] = JConfig.Messages.CeColNames[3];
        Config.TableCeCaptions[4] = JConfig.Messages.CeColNames[4];
        // As in initClkTable, the model takes its own copy of the rows, and setModel recreates the
        // columns in model order.
        TableCeModel.setDataVector(Config.TableCeData, Config.TableCeCaptions);
        TableCe.setModel(TableCeModel);
        
        TableCeRenderer rend = new TableCeRenderer();          
        TableCe.setDefaultRenderer(Object.class, rend);
        for (int i = 0; i<TableCeModel.getColumnCount(); i++) TableCe.getColumnModel().getColumn(i).setHeaderRenderer(new TableClkHeaderRenderer());
        
        // Before setTableConfCe moves anything, column-model positions equal model columns, so 1
        // is the reference clock and 4 is the edge.
        TableColumn yi = TableCe.getColumnModel().getColumn(1);
        DefaultCellEditor ae = new DefaultCellEditor(cbRefClkCe);
        yi.setCellEditor(ae);
        ae.setClickCountToStart(2);

        yi = TableCe.getColumnModel().getColumn(4);
        ae = new DefaultCellEditor(cbEdgeCe);
        yi.setCellEditor(ae);
        ae.setClickCountToStart(2);

        // The name combo is not refilled here; this relies on fillClkCeCombo having run from
        // initClkTable.
        if (cbCeNameCe.getItemCount() == 0) cbCeNameCe.setEnabled(false);
        if (Config.CEList.size() == 0) btDelCe.setEnabled(false);

        btAddCe.setToolTipText(JConfig.Messages.CeTipBAdd);
        btDelCe.setToolTipText(JConfig.Messages.CeTipBDel);
        cbCeNameCe.setToolTipText(JConfig.Messages.CeTipCName);

        int i;
        JClock Clk;
        // Filled in Config.ClockList order, which makes combo indices equal list indices for
        // cbRefClkCeChange.
        for (i=0; i<Config.ClockList.size(); i++) {
            Clk = Config.ClockList.get(i);
            cbRefClkCe.addItem(Clk.Port.name);
        }

        // Committing a text edit in the CE table passes the value to every selected row through
        // eTextCeChanged.
        TableCe.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                int col = TableCe.getSelectedColumn();
                eTextCeChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue(), col);
            }
            public void editingCanceled(ChangeEvent e) {    
            }
        });

        
        // A right click on the table body opens the multi-row edit dialog for CEs.
        TableCe.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON1) {
                    Point p = TableCe.getMousePosition();
                    btMenuCe(p);
                }
            }
        });

        // Applies the stored column order and widths; with auto-resize off the widths are kept as
        // stored.
        setTableConfCe();
        TableCe.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }


    /**
     * rozsireni JPort bloku na JClock
     */
    private JClock addClock(JPort Port) {
        JClock Clk;

        // There are three outcomes. A port already marked DIR_CLOCK yields its existing clock
        // without touching the list; a 1-bit DIR_IN port becomes a new clock appended to
        // Config.ClockList; anything else yields null.
        if (Port == null) return null;

        if (Port.dir == JPort.E_DIR_VALUES.DIR_CLOCK) {
            Clk = Port.Function.Clock;
            return Clk;
        } 
        if (Port.dir == JPort.E_DIR_VALUES.DIR_IN && Port.size == 1) {
            Clk = new JClock(Port);
            if (Clk == null) return null;
            // Once dir is DIR_CLOCK, fillClkCeCombo no longer offers this port, because it lists
            // only DIR_IN ports.
            Port.dir = JPort.E_DIR_VALUES.DIR_CLOCK;
            Port.hidden = 1;
            Port.hc = true;
            Port.Function.Clock = Clk;
            Config.ClockList.add(Clk);
            return Clk;
        }

        return null;
    }


    /**
     * rozsireni JPort bloku na JCE
     */
    private JCE addCe(JPort Port, JClock clk) {
        JCE Ce;

        // Same three outcomes as addClock, for DIR_CE; the reference clock passed in may be null.
        if (Port == null) return null;

        if (Port.dir == JPort.E_DIR_VALUES.DIR_CE) {
            Ce = Port.Function.Ce;
            return Ce;
        } 
        if (Port.dir == JPort.E_DIR_VALUES.DIR_IN && Port.size == 1) {
            Ce = new JCE(Port, clk);
            if (Ce == null) return null;
            Port.dir = JPort.E_DIR_VALUES.DIR_CE;
            Port.hidden = 1;
            Port.hc = true;
            Config.CEList.add(Ce);
            return Ce;
        }

        return null;
    }


    /**
     * zobraz data uložena v JCLOCK v tabulce hodin
     */
    private void showClock(JClock Clk, int row) {
        // Writes through the model with model column indices, so moved view columns do not matter.
        // The edge cell shows the text for Clk.act.
        TableClkModel.setValueAt(Clk.Port.name, row, 0);
        TableClkModel.setValueAt(Clk.sFreq, row, 1);
        TableClkModel.setValueAt(Clk.sOffset, row, 2);
        TableClkModel.setValueAt(Clk.sDuty, row, 3);
        TableClkModel.setValueAt(JMessages.EDGECLK_STR[Clk.act], row, 4);
    }

    
    /**
     * zobraz data ulozena v JCE v tabulce CE
     */
    private void showCe(JCE Ce, int row) {
        TableCeModel.setValueAt(Ce.Port.name, row, 0);
        // A missing reference clock is shown as N_A.
        if (Ce.Clock != null) {
            TableCeModel.setValueAt(Ce.Clock.Port.name, row, 1);
        } else TableCeModel.setValueAt(JMessages.N_A, row, 1);
        TableCeModel.setValueAt(Ce.sPeriod, row, 2);
        TableCeModel.setValueAt(Ce.sOffset, row, 3);
        TableCeModel.setValueAt(JMessages.EDGECE_STR[Ce.act], row, 4);
    }    


    /**
     * Tooltips are chosen by model column, so each column keeps its tip after it is moved.
     */
    class TableClkRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, 
                                                       boolean isSelected, 
                                                       boolean hasFocus, 
                                                       int row, 
                                                       int column) {
            
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            switch (table.convertColumnIndexToModel(column)) {
                case 0: this.setToolTipText(JConfig.Messages.ClockTipTName); break;
                case 1: this.setToolTipText(JConfig.Messages.ClockTipTPeriod); break;
                case 2: this.setToolTipText(JConfig.Messages.ClockTipTOffset); break;
                case 3: this.setToolTipText(JConfig.Messages.ClockTipTDCycle); break;
                case 4: this.setToolTipText(JConfig.Messages.ClockTipTEdge); break;
            }

            // The renderer is one component reused for every cell, so the alignment is set on each
            // call rather than once: the name column left, the rest centred.
            if (table.convertColumnIndexToModel(column) == 0) setHorizontalAlignment(SwingConstants.LEFT);
            else setHorizontalAlignment(SwingConstants.CENTER);
            return this;    
        }   
    }    

    /**
     * Same scheme as TableClkRenderer, with the CE tooltips.
     */
    class TableCeRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, 
                                                       boolean isSelected, 
                                                       boolean hasFocus, 
                                                       int row, 
                                                       int column) {
            
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            switch (table.convertColumnIndexToModel(column)) {
                case 0: this.setToolTipText(JConfig.Messages.CeTipTName); break;
                case 1: this.setToolTipText(JConfig.Messages.CeTipTRefClk); break;
                case 2: this.setToolTipText(JConfig.Messages.CeTipTSync); break;
                case 3: this.setToolTipText(JConfig.Messages.CeTipTOffset); break;
                case 4: this.setToolTipText(JConfig.Messages.CeTipTActive); break;
            }

            if (table.convertColumnIndexToModel(column) == 0) setHorizontalAlignment(SwingConstants.LEFT);
            else setHorizontalAlignment(SwingConstants.CENTER);
            return this;    
        }        
    }    

    
    /**
     * Rebuilds both name combos from Config.PortInList with the same filter (1-bit, dir DIR_IN) in
     * the same order, which keeps their indices aligned. Ports already turned into clocks or CEs
     * are left out because their dir has changed.
     */
    void fillClkCeCombo() {
        int s;
        JPort Port;

        // vytvor kombo prvky pro vyber 1-bit. portu z seznamu vstupnich portu
        ComboBoxRenderer renderer = new ComboBoxRenderer();

        cbClkNameClk.setRenderer(renderer); 
        cbClkNameClk.removeAllItems();
        cbCeNameCe.removeAllItems();
        
        for (s=0; s<Config.PortInList.size(); s++) {
            Port = Config.PortInList.get(s);
            if (Port.size != 1) continue;

            // vytvor seznam vstupu pouzitelnych jako hodiny
            if (Port.dir == JPort.E_DIR_VALUES.DIR_IN) { 
                cbClkNameClk.addItem(Port);
            }
        }

        // Add is enabled only when the combo has at least one port.
        if (cbClkNameClk.getItemCount()== 0) btAddClk.setEnabled(false); else btAddClk.setEnabled(true);
        

        cbCeNameCe.setRenderer(renderer); 
        for (s=0; s<Config.PortInList.size(); s++) {
            Port = Config.PortInList.get(s);
            if (Port.size != 1) continue;

            // vytvor seznam clock-enable vstupnich signalu
            if (Port.dir == JPort.E_DIR_VALUES.DIR_IN) { 
                cbCeNameCe.addItem(Port);
            }
        }

        if (cbCeNameCe.getItemCount() == 0) btAddCe.setEnabled(false); else btAddCe.setEnabled(true);
    }


    /**
     * Odznac aktualni selektovanou bunku (je-li v editacnim modu, dojde k jeji akceptaci)
     */
    void stopEditingCell() {
        // getCellEditor returns null when the table is not editing, so the caught
        // NullPointerException simply skips that table. Stopping an active edit commits it through
        // the editingStopped listeners.
        try {
            javax.swing.CellEditor ce;
            ce = TableClk.getCellEditor(); ce.stopCellEditing();
        } catch (NullPointerException e) {};

        try {
            javax.swing.CellEditor ce;
            ce = TableCe.getCellEditor(); ce.stopCellEditing();
        } catch (NullPointerException e) {};
    }


    /**
     * Odloz zmeny uzivatele (sloupce tabulky) do pole actualColWidth
     */
    void storeTableParam() {
        
        // actualColWidth[3] holds a pair per column. At 2*i is the width of the column at view
        // position i; at 2*i+1 is the view position of model column i. This matches how
        // setTableConfClk and actColPosClk read them back.
        for (int i =0; i< TableClk.getColumnCount(); i++) {
            Config.actualColWidth[3][2*i] = TableClk.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[3][2*i+1] = TableClk.convertColumnIndexToView(i);
        }
        // The same layout is stored for the CE table in actualColWidth[4].
        for (int i =0; i< TableCe.getColumnCount(); i++) {
            Config.actualColWidth[4][2*i] = TableCe.getColumnModel().getColumn(i).getWidth();
            Config.actualColWidth[4][2*i+1] = TableCe.convertColumnIndexToView(i);
        }
    }


    /**
     * presun sloupce tabulky hodin podle pozic ulozenych v configu
     */
    void changeColumnPosClk() {
        
        int i, j;

        // A repeated position resets the stored layout to the defaults and leaves the current
        // columns where they are; setTableConfClk still applies the default widths.
        if (checkColIntegrityClk() == false) { 
            Config.actualColWidth[3] = Config.defColWidth[3].clone();
            return;
        }
        
        // Fills view slots from left to right: for slot i it finds the model column stored for i
        // and moves it there. With three columns stored at positions 2, 0, 1, slot 0 takes model 1
        // (giving 1,0,2), slot 1 takes model 2 (giving 1,2,0), and slot 2 already holds model 0.
        for (i =0; i< TableClk.getColumnCount(); i++) {
            j = actColPosClk(i);
            if (j != TableClk.convertColumnIndexToModel(i)) {
                TableClk.moveColumn(TableClk.convertColumnIndexToView(j), i);
            }
        }
    }


    /**
     * "Clock Enable"
     */
    void changeColumnPosCe() {
        
        int i, j;

        // Same check and reset as changeColumnPosClk, for actualColWidth[4].
        if (checkColIntegrityCe() == false) { 
            Config.actualColWidth[4] = Config.defColWidth[4].clone();
            return;
        }
        
        // Same slot-by-slot move as in changeColumnPosClk.
        for (i =0; i< TableCe.getColumnCount(); i++) {
            j = actColPosCe(i);
            if (j != TableCe.convertColumnIndexToModel(i)) {
                TableCe.moveColumn(TableCe.convertColumnIndexToView(j), i);
            }
        }
    }



    /**
     * kontrola serazeni sloupcu v tabulce (zadna pozice sloupce se nesmi opakovat)
     * @return true - pokud je OK
     */
    private boolean checkColIntegrityClk() {
        int col, i, j;

        // For each position 0 to n-1, counts how many odd entries hold it and fails at the second.
        // Stored positions 0, 1, 1 fail on position 1.
        for (col = 0; col < TableClk.getColumnCount(); col++) {
            i=0;
            for (j=1; j<2*TableClk.getColumnCount(); j= j+2) {
                if (Config.actualColWidth[3][j] == col) {
                    i++;
                    if (i > 1) return false;
                }
            }
        }
        return true;
    }


    /**
     * kontrola serazeni sloupcu v tabulce (zadna pozice sloupce se nesmi opakovat)
     * @return true - pokud je OK
     */
    private boolean checkColIntegrityCe() {
        int col, i, j;

        // The same check over actualColWidth[4] for the CE table.
        for (col = 0; col < TableCe.getColumnCount(); col++) {
            i=0;
            for (j=1; j<2*TableCe.getColumnCount(); j= j+2) {
                if (Config.actualColWidth[4][j] == col) {
                    i++;
                    if (i > 1) return false;
                }
            }
        }
        return true;
    }


    /**
     * dej pozici sloupce podle pozic ulozenych v Config.actualColWidth.
     * @param j - index sloupce (0..k-1)
     * @return cislo ve zdrojovem poli urcujici cil. poz. sloupce
     */
    private int actColPosClk(int j) {
        int i;

        // Returns the model column whose stored position is j, or -1 if none has it.
        for (i=0; i<TableClk.getColumnCount(); i++) {
            if (j == Config.actualColWidth[3][2*i+1]) return i;
        }
        return -1;
    }

    
    /**
     * CE version of actColPosClk, reading actualColWidth[4].
     */
    private int actColPosCe(int j) {
        int i;

        for (i=0; i<TableCe.getColumnCount(); i++) {
            if (j == Config.actualColWidth[4][2*i+1]) return i;
        }
        return -1;
    }




    /**
     * Obnov pozice a sirky sloupcu
     */
    void setTableConfClk() {
        int i;

        // Order comes first, then widths. Width i belongs to view position i, so it is only right
        // once the columns are in their stored places.
        changeColumnPosClk();
        for (i=0; i<TableClk.getColumnCount(); i++) TableClk.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[3][2*i]);
    }


    /**
     * Same order-then-widths sequence for the CE table.
     */
    void setTableConfCe() {
        int i;

        changeColumnPosCe();
        for (i=0; i<TableCe.getColumnCount(); i++) TableCe.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[4][2*i]);
    }


    /**
     * Reprezentuje jeden radek tabulky
     */
    class JClkProd {
        /**
         * One table row as separate fields: name, period, offset, duty, edge index and reference
         * clock name.
         */
        String name;
        String period;
        String offset; 
        String duty;
        int edge;
        String refclk;    
    }    



    /**
     * cbClkNameClk and cbCeNameCe are filled and changed together and hold the same ports in the
     * same order, so one index addresses the same port in both.
     */
    private JComboBox cbClkNameClk;
    private JComboBox cbCeNameCe;
    private JButton btAddClk;
    private JButton btAddCe;
    private JButton btDelClk;
    private JButton btDelCe;
    private JLabel lClkClk;
    private JLabel lCeCe;
    private JScrollPane scrollTClk;
    private JScrollPane scrollTCe;
    private JTable TableClk;
    private JTable TableCe;
}
