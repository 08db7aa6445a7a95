/*
 * Provides a Swing panel for managing clock signals kept in a shared JConfig: single-bit input
 * ports listed in a combo box are turned into clocks with Add, and turned back into plain inputs
 * with the Delete button or the Delete key. Each clock in Config.ClockList has one table row
 * showing its name, sFreq, sOffset, sDuty and edge text. Cell edits, and values entered for many
 * selected rows at once through a right-click dialog, are written straight back to the JClock
 * objects. Column order and widths are stored in slot 3 of Config.actualColWidth and reapplied at
 * start and from a header popup. initClkTable must run after construction with a JConfig, since it
 * builds the model, editors and listeners.
 */
package zalmedor;

import branenex.JCE;
import branenex.JClock;
import branenex.JMessages;
import branenex.JPort;
import branenex.JPort.E_DIR_VALUES;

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
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JClockDlg extends javax.swing.JPanel {
  /**
   * Shared configuration holding the clock, CE and port lists plus the column layout arrays; every
   * handler reads or changes it, so it must be set before initClkTable runs.
   */
  JConfig Config;
  /**
   * Header popup built in initClkTable; its single item resets the column layout to the defaults.
   */
  JPopupMenu popupClk;
  JPopupMenu popupCe; 
    
  class JClkProd {
    String name;
    String period;
    String offset;
    String duty;
    int edge;
    String refclk;
  }
   
//============================================================================================================
  public JClockDlg(JConfig cfg) {
//============================================================================================================
    Config = cfg;
    // Only creates and lays out widgets; table data and listeners come later from initClkTable,
    // which needs the Config set here.
    initComponents();    
  }
    
//============================================================================================================
  public JClockDlg() {
//============================================================================================================
    initComponents();
  }
    
//============================================================================================================
  private void initComponents() {
//============================================================================================================
    btDelClk = new javax.swing.JButton();
    scrollTClk = new javax.swing.JScrollPane();
    TableClk = new javax.swing.JTable();
    btAddClk = new javax.swing.JButton();
    cbClkNameClk = new javax.swing.JComboBox();

    btDelClk.setText("Delete");
    btDelClk.setPreferredSize(new Dimension(75, 23));
    btDelClk.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        btDelClkMouseClicked(evt);
      }
    });

    // Empty placeholder model; initClkTable replaces it with TableClkModel and the clock data.
    TableClk.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
    TableClk.setGridColor(Color.lightGray);
    // Pressing Delete in the table removes the selected clocks, the same as the Delete button.
    TableClk.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        TableClkKeyPressed(evt);
      }
    });
    scrollTClk.setViewportView(TableClk);

    btAddClk.setText("Add");
    btAddClk.setPreferredSize(new Dimension(75, 23));
    btAddClk.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        btAddClkMouseClicked(evt);
      }
    });

    // The table fills the panel and grows in both directions; below it the port combo, Add and
    // Delete sit in one row aligned on their baselines.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.TRAILING)
        .add(GroupLayout.LEADING, scrollTClk, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
          .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
        .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        .addContainerGap()));
  }
  
//------------------------------------------------------------------------------------------------------------
  private int getIndexFromTxt(String str, final JComboBox cb) {
//------------------------------------------------------------------------------------------------------------
    int i;
    // Linear search by exact string match over the combo items, which must all be Strings; returns
    // -1 when nothing matches, for example any text against an empty combo.
    for (i = 0; i < cb.getItemCount(); i++) {
      if (((String)cb.getItemAt(i)).equals(str)) return i;
    }
    return -1;
  }
  
//------------------------------------------------------------------------------------------------------------
  private String[] getClkNamesTxt() {
//------------------------------------------------------------------------------------------------------------
    String[] ClkNames = new String[Config.ClockList.size()];
    // Names come out in ClockList order, so index i matches table model row i; an empty ClockList
    // gives an empty array.
    for (int i = 0; i < Config.ClockList.size(); i++) {
      ClkNames[i] = Config.ClockList.get(i).Port.name;
    }
    return ClkNames;
  }
    
//-------------------------------------------------------------------------------------------------------------
  private void btDelClkMouseClicked(MouseEvent evt) {
//-------------------------------------------------------------------------------------------------------------
    DelClk();
  }
  
//-------------------------------------------------------------------------------------------------------------
  private void DelClk() {
//-------------------------------------------------------------------------------------------------------------
    int i, j;

    // Commits any open cell edit first so its value lands on its clock before rows shift.
    stopEditingCell();
    // The Delete key path also lands here, so a disabled Delete button blocks deletion from the
    // keyboard too.
    if (!btDelClk.isEnabled()) return;
    
    // Selected row indices, in ascending order, are used directly as ClockList indices, so table
    // rows must stay in ClockList order.
    int[] paramRow = TableClk.getSelectedRows();
    for (i = 0; i < paramRow.length; i++) {
      String clkList = JMessages.EMPTY;
      if (paramRow[i] < Config.ClockList.size()) {
        JClock clock = Config.ClockList.get(paramRow[i]);
        JCE CE;
        // Marks which CE entries use this clock and collects their port names for the warning, so
        // they are unlinked only after the user agrees.
        int[] IsRefClk = new int[Config.CEList.size()];
        
        for (j = 0; j < Config.CEList.size(); j++) {
          CE = Config.CEList.get(j);
          if (CE.Clock == clock) {
            if (clkList.length() > 0) clkList += ", ";
            clkList += CE.Port.name;
            IsRefClk[j] = 1;
          }
        }

        // When any CE references the clock the user must confirm; any answer other than Yes skips
        // this row and leaves the clock and its CE links untouched.
        if (clkList.length() > 0) {
          int answer = JOptionPane.showConfirmDialog(Config.jmainDlg,
            String.format(JConfig.Messages.RefClkWarning, clock.Port.name, clkList), JConfig.Messages.SimInterfaceHeader,
            JOptionPane.YES_NO_OPTION);

          if (answer != JOptionPane.YES_OPTION) continue;
        }
        
        // Detaches the clock from each CE found above by setting its Clock to null.
        for (j = 0; j <  IsRefClk.length; j++) {
          if (IsRefClk[j] == 1) {
            CE = Config.CEList.get(j);
            CE.Clock = null;
          }
        }
        
        TableClkModel.removeRow(paramRow[i]);
        
        // Reverses addClock: the port becomes a visible plain input again and returns to the combo
        // so it can be added back later.
        clock.Port.dir = E_DIR_VALUES.DIR_IN;
        clock.Port.hidden = 0;
        clock.Port.hc = true;
        Config.clkName = "-1";
        cbClkNameClk.addItem(clock.Port);
        // The table row and the ClockList entry are removed at the same index, keeping the two
        // aligned.
        Config.ClockList.remove(paramRow[i]);
        
        // PeriodListenerIn is detached while the clock name is removed from the period combo, so
        // the change cannot trigger it, and is then reattached.
        Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
        Config.cbPeriodIn.removeItem(clock.Port.name);
        Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
        Config.ClearSamplingVal(clock.Port.name);
        
        // Every later selected index shifts down by one after a removal; for example the selection
        // {1,3} becomes {0,2}, so the next pass removes the row that was 3.
        for (j = 0; j < paramRow.length; j++) {
          paramRow[j] -= 1;
        }
      }
    }
    
    // With no clocks left, Delete is disabled and Add enabled.
    if (Config.ClockList.size() == 0) {
      btDelClk.setEnabled(false);
      btAddClk.setEnabled(true);
    }

    // Add and the port combo are enabled whenever ports remain to choose from, even while clocks
    // still exist.
    if (cbClkNameClk.getItemCount() > 0) {
      btAddClk.setEnabled(true);
      cbClkNameClk.setEnabled(true);
    }
  }
  
//-------------------------------------------------------------------------------------------------------------
  private void btAddClkMouseClicked(MouseEvent evt) {
//-------------------------------------------------------------------------------------------------------------
    String[] rowParClk = new String[5];
    
    // Returns early if Add is disabled or no port is selected.
    if (!btAddClk.isEnabled()) return;
    
    JPort port = (JPort)cbClkNameClk.getSelectedItem();
    if (port == null) return;
    
    // The chosen port leaves the combo; selection moves to the previous item, or stays at 0 when
    // the first was removed, e.g. removing index 3 of 5 selects index 2. An emptied combo disables
    // itself and Add.
    int index = cbClkNameClk.getSelectedIndex();
    cbClkNameClk.removeItemAt(index);
    if (cbClkNameClk.getItemCount() == 0) {
      btAddClk.setEnabled(false);
      cbClkNameClk.setEnabled(false);
    }
    else if (index == 0) cbClkNameClk.setSelectedIndex(index); 
    else cbClkNameClk.setSelectedIndex(index - 1);
    
    // addClock returns null for ports that are neither a clock nor a single-bit input, in which
    // case no row is added.
    JClock clock = addClock(port);
    if (clock != null) {
      // An empty row is appended and filled by showClock at ClockList.size() - 1, the entry
      // addClock appends when it creates a new clock.
      int inx = Config.ClockList.size();
      TableClkModel.addRow(rowParClk);
      showClock(clock, inx - 1);
      // The clock's name joins the period combo with PeriodListenerIn detached, so adding it
      // triggers no period handling.
      Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
      Config.cbPeriodIn.addItem(clock.Port.name);
      Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
    }
    
    // Once any clock exists, Delete is enabled and Add disabled.
    if (Config.ClockList.size() > 0) {
      btDelClk.setEnabled(true);
      btAddClk.setEnabled(false);
    }
  }
  
//-------------------------------------------------------------------------------------------------------------
  private void TableClkKeyPressed(KeyEvent evt) {
//-------------------------------------------------------------------------------------------------------------
    if (evt.getKeyCode() == KeyEvent.VK_DELETE) DelClk();
  }
   
//-------------------------------------------------------------------------------------------------------------
  private void cbEdgeClkChange(String txt) {
//-------------------------------------------------------------------------------------------------------------
    int act;
    int inx;
    
    int[] paramRow = TableClk.getSelectedRows();
    // Given text, from the multi-row dialog, the edge index is looked up by name and also written
    // into the edge column; given null, from the edge cell editor, the combo's selected index is
    // used and the cell is left to the editor.
    if (txt != null) act = getIndexFromTxt(txt, cbEdgeClk); 
    else act = cbEdgeClk.getSelectedIndex();

    for (inx = 0; inx < paramRow.length; inx++) {
      // Rows outside ClockList are skipped; every valid selected row gets the same act value.
      if ((paramRow[inx] >= 0) && (paramRow[inx] < Config.ClockList.size())) {
        Config.ClockList.get(paramRow[inx]).act = act;
        // Model column 4 is mapped to its current view position because the user may have moved
        // columns.
        if (txt != null) TableClk.setValueAt(txt, paramRow[inx], TableClk.convertColumnIndexToView(4));
      }
    }
  }
   
//-------------------------------------------------------------------------------------------------------------
  private void eTextClkChanged(String txt, int col) {
//-------------------------------------------------------------------------------------------------------------
    int[] paramRow = TableClk.getSelectedRows();
    int inx;
    
    for (inx = 0; inx < paramRow.length; inx++) {
      if ((paramRow[inx] >= 0) && (paramRow[inx] < Config.ClockList.size())) {
        // With null text the value is read once from the edited cell of the first valid row and
        // then applied to every selected row, so editing one cell in a three-row selection sets
        // all three.
        if (txt == null) txt = (String) TableClk.getValueAt(paramRow[inx], col);
        
        JClock clock = Config.ClockList.get(paramRow[inx]);
        // col is a view index; converting it to the model index picks the JClock field: 1 sFreq, 2
        // sOffset, 3 sDuty, while other columns change nothing.
        switch (TableClk.convertColumnIndexToModel(col)) {
          case 1: clock.sFreq = txt; 
                  TableClk.setValueAt(txt, paramRow[inx], TableClk.convertColumnIndexToView(1)); 
                  break;
                    
          case 2: clock.sOffset = txt;
                  TableClk.setValueAt(txt, paramRow[inx], TableClk.convertColumnIndexToView(2));
                  break;
                    
          case 3: clock.sDuty = txt;        
                  TableClk.setValueAt(txt, paramRow[inx], TableClk.convertColumnIndexToView(3));
                  break;
        }
      }
    }
  }
  
//-------------------------------------------------------------------------------------------------------------
  private void btMenuClk(Point p) {
//-------------------------------------------------------------------------------------------------------------
    String[] cbEdgeListTmp = null;
    String  nwValue = JMessages.EMPTY;
    int[] paramRow = TableClk.getSelectedRows();
    
    int row = TableClk.rowAtPoint(p);
    int col = TableClk.columnAtPoint(p);
    
    // Acts only for a selection of two or more rows and an editable cell under the pointer; model
    // column 0 is never editable.
    if (paramRow.length < 2) return;
    if (!TableClk.isCellEditable(row, col)) return;
    
    String oldValue = (String)TableClk.getValueAt(row, col);
    // For the edge column the dialog offers the EDGECLK_STR choices as a list; for other columns
    // the options stay null, so JOptionPane shows a text field prefilled with the clicked cell's
    // value.
    if (TableClk.convertColumnIndexToModel(col) == 4) cbEdgeListTmp = JMessages.EDGECLK_STR;
    
    nwValue = (String) JOptionPane.showInputDialog(Config.jmainDlg, 
      String.format(JConfig.Messages.MultiSel, TableClk.getColumnName(col)),
      JConfig.Messages.MultiSelHeader,
      JOptionPane.PLAIN_MESSAGE, null, cbEdgeListTmp, oldValue);
    
    // Null means the dialog was cancelled.
    if (nwValue == null) return;
    
    // Text columns go to eTextClkChanged and the edge column to cbEdgeClkChange; both apply the
    // value to all selected rows.
    switch (TableClk.convertColumnIndexToModel(col)) {
      case 1: eTextClkChanged(nwValue, col); break;
      case 2: eTextClkChanged(nwValue, col); break;
      case 3: eTextClkChanged(nwValue, col); break;
      case 4: cbEdgeClkChange(nwValue); break;
    }
  }
  
//------------------------------------------------------------------------------------------------------------
  public void initClkTable() {
//------------------------------------------------------------------------------------------------------------
    int inx;
    
    // Colors the scroll viewport behind the table white.
    TableClk.getParent().setBackground(Color.white);
    
    // init table with clock data
    Config.TableClkData = new String[Config.ClockList.size()][5];
    // Edge editor combo; every selection change is pushed to all selected clocks through
    // cbEdgeClkChange(null).
    cbEdgeClk = new JComboBox(JMessages.EDGECLK_STR);
    cbEdgeClk.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cbEdgeClkChange(null);
      }
    });
    
    // One row per clock with five columns in model order: name, sFreq, sOffset, sDuty and edge
    // text; clock.act must be a valid index into EDGECLK_STR.
    for (inx = 0; inx < Config.ClockList.size(); inx++) {
      JClock clock = Config.ClockList.get(inx);
      Config.TableClkData[inx][0] = clock.Port.name;
      Config.TableClkData[inx][1] = clock.sFreq;
      Config.TableClkData[inx][2] = clock.sOffset;
      Config.TableClkData[inx][3] = clock.sDuty;
      Config.TableClkData[inx][4] = JMessages.EDGECLK_STR[clock.act];
    }

    // Add menu
    popupClk = new JPopupMenu();
    JMenuItem menuItem = new JMenuItem(JConfig.Messages.PopupMenu);
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Replaces slot 3 of the width table with a clone of the defaults, so later edits leave
        // the defaults unchanged, then reapplies order and widths.
        Config.actualColWidth[3] = Config.defColWidth[3].clone();
        setTableConfClk();
      }
    });
    popupClk.add(menuItem);
    TableClk.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Any non-left click on the header opens this popup.
        if (e.getButton() != MouseEvent.BUTTON1) popupClk.show(e.getComponent(), e.getX(), e.getY());
      }
    });

    Config.TableClkCaptions[0] = JConfig.Messages.ClockColNames[0];
    Config.TableClkCaptions[1] = JConfig.Messages.ClockColNames[1];
    Config.TableClkCaptions[2] = JConfig.Messages.ClockColNames[2];
    Config.TableClkCaptions[3] = JConfig.Messages.ClockColNames[3];
    Config.TableClkCaptions[4] = JConfig.Messages.ClockColNames[4];
    // setDataVector rebuilds the model and setModel recreates the table columns, which is why
    // renderers and the edge editor are attached only after this.
    TableClkModel.setDataVector(Config.TableClkData, Config.TableClkCaptions);
    TableClk.setModel(TableClkModel);

    TableClkRenderer TableClkTR = new TableClkRenderer();
    TableClk.setDefaultRenderer(Object.class, TableClkTR);
    for (inx = 0; inx < TableClkModel.getColumnCount(); inx++) {
      TableClk.getColumnModel().getColumn(inx).setHeaderRenderer(new TableClkHeaderRenderer());
    }
    
    // Right after setModel the view and model order match, so view column 4 is the edge column
    // here.
    TableColumn edgeClkColumn = TableClk.getColumnModel().getColumn(4);
    DefaultCellEditor dce = new DefaultCellEditor(cbEdgeClk);
    edgeClkColumn.setCellEditor(dce);
    // The edge combo opens only on a double click.
    dce.setClickCountToStart(2);
    
    fillClkCeCombo();
    
    // An empty port combo is disabled so nothing can be picked.
    if (cbClkNameClk.getItemCount() == 0) cbClkNameClk.setEnabled(false);
    
    // As in DelClk and the Add handler: with no clocks Delete is off and Add on, otherwise the
    // reverse; this overrides the Add state set by fillClkCeCombo.
    if (Config.ClockList.size() == 0) { 
      btDelClk.setEnabled(false); 
      btAddClk.setEnabled(true);
    }
    else { 
      btDelClk.setEnabled(true); 
      btAddClk.setEnabled(false);
    }
       
    btAddClk.setToolTipText(JConfig.Messages.ClockTipBAddAltera);
    btDelClk.setToolTipText(JConfig.Messages.ClockTipBDel);
    cbClkNameClk.setToolTipText(JConfig.Messages.ClockTipCName);
 
    // Add generated param change listener
    TableClk.getDefaultEditor(String.class).addCellEditorListener(new javax.swing.event.CellEditorListener() { 
      public void editingStopped(ChangeEvent e) {
        // When a String-cell edit stops, its value is applied to every selected row of the edited
        // column; cancelled edits are ignored.
        int col = TableClk.getSelectedColumn();
        eTextClkChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue(), col);
      }
      public void editingCanceled(ChangeEvent e) { }
    });
    
    TableClk.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getButton() != MouseEvent.BUTTON1) {
          // Takes the pointer position at click time to pick the cell for the multi-row dialog.
          Point p = TableClk.getMousePosition();
          btMenuClk(p);
        }
      }
    });

    // clkName starts as the first clock's name when any clock exists.
    if (Config.ClockList.size() > 0) {
      JClock clock = Config.ClockList.get(0);
      Config.clkName = clock.Port.name;
    }
    // Stored column order and widths are applied; auto-resize is then turned off so those
    // preferred widths are kept and the table scrolls horizontally.
    setTableConfClk();
    TableClk.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }
    
//------------------------------------------------------------------------------------------------------------
  private JClock addClock(JPort port) {
//------------------------------------------------------------------------------------------------------------
    if (port == null) return null;
    // A port already marked as a clock returns its existing JClock without changes.
    if (port.dir == E_DIR_VALUES.DIR_CLOCK) { return port.Function.Clock; }
    // Only single-bit inputs become clocks: the port is marked DIR_CLOCK with hidden 1, stores the
    // clock in Function.Clock, and the clock is appended to ClockList and made the current
    // clkName; any other port gives null.
    if ((port.dir == E_DIR_VALUES.DIR_IN) && (port.size == 1)) {
      JClock clock = new JClock(port);
      if (clock == null) return null;
      port.dir = E_DIR_VALUES.DIR_CLOCK;
      port.hidden = 1;
      port.hc = true;
      port.Function.Clock = clock;
      Config.ClockList.add(clock);
      Config.clkName = clock.Port.name;
      return clock;
    }
    return null;
  }
  
//------------------------------------------------------------------------------------------------------------
  private void showClock(JClock clock, int row) {
//------------------------------------------------------------------------------------------------------------
    TableClkModel.setValueAt(clock.Port.name,  row, 0);
    // Writes the clock's five values into an existing model row by model column index, so the
    // current view column order does not matter.
    TableClkModel.setValueAt(clock.sFreq, row, 1);
    TableClkModel.setValueAt(clock.sOffset, row, 2);
    TableClkModel.setValueAt(clock.sDuty, row, 3);
    TableClkModel.setValueAt(JMessages.EDGECLK_STR[clock.act], row, 4);
  } 
  
//============================================================================================================
  class TableClkRenderer extends DefaultTableCellRenderer {
//============================================================================================================
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
      super.getTableCellRendererComponent(table, value, selected, focused, row, column);
      // Switches on the model column so tooltips and alignment follow a column when the user moves
      // it.
      int test = table.convertColumnIndexToModel(column);
      
      switch (test) {
        case 0: setToolTipText(JConfig.Messages.ClockTipTName); break;
        case 1: setToolTipText(JConfig.Messages.ClockTipTPeriod); break;
        case 2: setToolTipText(JConfig.Messages.ClockTipTOffset); break;
        case 3: setToolTipText(JConfig.Messages.ClockTipTDCycle); break;
        case 4: setToolTipText(JConfig.Messages.ClockTipTEdge); break;
      }
      
      // Names are left-aligned, all other values centered.
      if (test == 0) setHorizontalAlignment(JLabel.LEFT);
      else setHorizontalAlignment(JLabel.CENTER);
      return this;
    }
  }
  
//============================================================================================================ 
  void fillClkCeCombo() {
//============================================================================================================
    int inx;
    
    // Refills the combo with every single-bit port in PortInList whose direction is DIR_IN; ports
    // already turned into clocks are DIR_CLOCK and so left out.
    ComboBoxRenderer ClkCbRenderer = new ComboBoxRenderer();
    cbClkNameClk.setRenderer(ClkCbRenderer);
    cbClkNameClk.removeAllItems();
 
    for (inx = 0; inx < Config.PortInList.size(); inx++) {
      JPort port = Config.PortInList.get(inx);
      if (port.size == 1) {
        if (port.dir == E_DIR_VALUES.DIR_IN) cbClkNameClk.addItem(port);
      }
    }

    // Add is enabled only when at least one port is listed.
    if (cbClkNameClk.getItemCount() == 0) btAddClk.setEnabled(false);
    else btAddClk.setEnabled(true);    
  }

//------------------------------------------------------------------------------------------------------------
  void stopEditingCell() {
//------------------------------------------------------------------------------------------------------------
    try {
      // With no active editor getCellEditor returns null; the resulting exception is caught, so
      // the call then does nothing.
      TableClk.getCellEditor().stopCellEditing();
    }
    catch (NullPointerException e) {};
  }
   
//------------------------------------------------------------------------------------------------------------
  void storeTableParam() {
//------------------------------------------------------------------------------------------------------------
    int temp;
    for (temp = 0; temp < TableClk.getColumnCount(); temp++) {
      // Slot 3 of actualColWidth stores two ints per column: slot 2*i the width of the column at
      // view position i, slot 2*i+1 the view position of model column i; five columns fill slots 0
      // to 9.
      Config.actualColWidth[3][2 * temp] = TableClk.getColumnModel().getColumn(temp).getWidth();
      Config.actualColWidth[3][2 * temp + 1] = TableClk.convertColumnIndexToView(temp);
    }
  }
  
//------------------------------------------------------------------------------------------------------------
  void changeColumnPosClk() {
//------------------------------------------------------------------------------------------------------------
    int inx;
    int temp;
    
    // Inconsistent stored positions replace slot 3 with a copy of the defaults and leave the
    // current column order unchanged.
    if (!checkColIntegrityClk()) { Config.actualColWidth[3] = Config.defColWidth[3].clone(); return; }
    
    for (inx = 0; inx < TableClk.getColumnCount(); inx++) {
      // For each view position, finds the model column stored for it and moves that column there
      // if another is in place; stored positions 1,0,2,3,4 move model column 1 to view 0.
      temp = actColPosClk(inx);
      if (temp != TableClk.convertColumnIndexToModel(inx)) TableClk.moveColumn(TableClk.convertColumnIndexToView(temp), inx);
    }
  }
  
//------------------------------------------------------------------------------------------------------------
  private boolean checkColIntegrityClk() {
//------------------------------------------------------------------------------------------------------------
    int inx;
    int temp;
    int count;
    
    for (inx = 0; inx < TableClk.getColumnCount(); inx++) {
      count = 0;
      // Scans the odd slots, which hold stored view positions; any position seen twice fails the
      // check, so positions 0,1,1,3,4 return false.
      for (temp = 1; temp < (2 * TableClk.getColumnCount()); temp+=2) {
        if (Config.actualColWidth[3][temp] == inx) { count++; if (count > 1) return false; }
      }
    }
    return true;
  }
  
//------------------------------------------------------------------------------------------------------------
  private int actColPosClk(int inx) {
//------------------------------------------------------------------------------------------------------------
    int temp;
    for (temp = 0; temp < TableClk.getColumnCount(); temp++) {
      // Returns the model column whose stored view position equals inx, or -1 if none does.
      if (inx == Config.actualColWidth[3][2 * temp + 1]) return temp;
    }
    return -1;
  }
  
//------------------------------------------------------------------------------------------------------------
  void setTableConfClk() {
//------------------------------------------------------------------------------------------------------------
    int temp;
    // Order is restored first because widths are then applied by view position.
    changeColumnPosClk();
    for (temp = 0; temp < TableClk.getColumnCount(); temp++) { 
      TableClk.getColumnModel().getColumn(temp).setPreferredWidth(Config.actualColWidth[3][2 * temp]);
    }
  }
  
  /**
   * Model column 0, the port name, is read-only; JTable converts view indices before asking the
   * model, so this still holds after columns are moved.
   */
  DefaultTableModel TableClkModel = new DefaultTableModel() { public boolean isCellEditable(int rowIndex, int columnIndex) { if (columnIndex == 0) return false; else return true; } };

  /**
   * Built in initClkTable and used both as the edge cell editor and as the source of the selected
   * edge index.
   */
  JComboBox cbEdgeClk;
  
  private javax.swing.JButton btAddClk;
  private javax.swing.JButton btDelClk;
  private javax.swing.JComboBox cbClkNameClk;
  private javax.swing.JScrollPane scrollTClk;
  private javax.swing.JTable TableClk;
}
