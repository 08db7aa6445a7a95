/*
 * Provides a Swing panel for pairing single-bit input ports into clock and clock-enable pairs and
 * editing each enable's integer ratio in a table. fillClkCeCombo offers candidate "clk/ce" pairs;
 * Add converts both ports through addClock and addCe, and Delete returns them to plain inputs and
 * puts the pair back in the combo. Row i of the table always mirrors Config.ClockList[i] and
 * Config.CEList[i], so every change updates the table, both lists and Config.cbPeriodIn together.
 * initClkTable must run after the Config constructor and before the panel is used. Column order
 * and widths persist in Config.actualColWidth[3].
 */
package raldetra;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JClockDlg extends JPanel {

  /**
   * Shared configuration that holds the port, clock and enable lists used throughout this panel.
   * The no-argument constructor leaves it null, so initClkTable and the handlers need the JConfig
   * constructor.
   */
  JConfig Config;

  /**
   * Model installed by initClkTable. Only model column 2, the enable ratio, can be edited; the
   * clock and enable names stay read-only.
   */
  DefaultTableModel TableClkModel = new DefaultTableModel() {
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      switch (columnIndex) {
        case 2:
          return true;
        default:
          return false;
      }
    }
  };


  JPopupMenu popup;

  JComboBox cbEdgeClk, cbRefClkCe, cbEdgeCe;

  public JClockDlg(JConfig Config) {
    this.Config = Config;
    initComponents();
  }

  public JClockDlg() {
    initComponents();
  }


  /**
   * Builds the widgets and the layout. The table starts with an empty model, which initClkTable
   * later replaces with TableClkModel.
   */
  private void initComponents() {

    btDelClk = new JButton();
    scrollTClk = new JScrollPane();
    TableClk = new JTable();
    btAddClk = new JButton();
    cbClkNameClk = new JComboBox<>();

    //---- btDelClk ----
    btDelClk.setText("Delete");
    btDelClk.setPreferredSize(new Dimension(75, 23));
    // The listener reacts to mousePressed, which fires even on a disabled button, so DelClk checks
    // isEnabled itself.
    btDelClk.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        btDelClkMousePressed(e);
      }
    });

    //---- TableClk ----
    TableClk.setModel(new DefaultTableModel(
            new Object[][]{
            },
            new String[]{
            }
    ));
    TableClk.setGridColor(Color.lightGray);
    TableClk.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        TableClkKeyPressed(e);
      }
    });
    scrollTClk.setViewportView(TableClk);

    //---- btAddClk ----
    btAddClk.setText("Add");
    btAddClk.setPreferredSize(new Dimension(75, 23));
    btAddClk.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        btAddClkMousePressed(e);
      }
    });


    GroupLayout jClockPanelLayout = new GroupLayout(this);
    this.setLayout(jClockPanelLayout);
    // Horizontally, the scroll pane fills the width, and the combo (fixed at 173), Add and Delete
    // sit on one trailing-aligned row beneath it.
    jClockPanelLayout.setHorizontalGroup(
            jClockPanelLayout.createParallelGroup()
                    .add(GroupLayout.TRAILING, jClockPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(jClockPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(GroupLayout.LEADING, scrollTClk, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                                    .add(jClockPanelLayout.createSequentialGroup()
                                            .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    ))
                            .addContainerGap())
    );
    // Vertically, the table takes all spare height and the combo and buttons share a baseline
    // below it.
    jClockPanelLayout.setVerticalGroup(
            jClockPanelLayout.createParallelGroup()
                    .add(GroupLayout.TRAILING, jClockPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jClockPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            )
                            .addContainerGap())
    );
  }


  //******************************************************************************
  // Function         : getPortFromName
  // Description      : retrieve pointer to port with specified name
  // Args             : String PortName : Port name
  // return           : reference to port if exists
  //******************************************************************************
  private JPort getPortFromName(String PortName) {
    // Linear search of Config.PortInList by exact name. It returns the first match, or null when
    // no input port has that name.
    JPort p = null;
    for (int i = 0; i < Config.PortInList.size(); i++) {
      p = Config.PortInList.get(i);
      if (p.name.equals(PortName))
        return p;
    }
    return null;
  }

  //******************************************************************************
  // Function         : DelClk
  // Description      : Delete the clock/ce pair
  // Args             : none
  // return           : none
  //******************************************************************************
  private void DelClk() {
    // Commits any open cell edit first, so the ratio goes through eTextClkChanged while the row
    // indices still match the lists.
    stopEditingCell();
    // Needed because the mouse and Delete-key paths both reach this method even when the button is
    // disabled.
    if (!btDelClk.isEnabled()) return;
    // getSelectedRows returns ascending indices, which the decrement below relies on.
    int[] SelectedRows = TableClk.getSelectedRows();
    JCE ce;
    JClock clk;
    for (int i = 0; i < SelectedRows.length; i++) {
      if (SelectedRows[i] < Config.ClockList.size()) {
        clk = Config.ClockList.get(SelectedRows[i]);
        ce = Config.CEList.get(SelectedRows[i]);
        TableClkModel.removeRow(SelectedRows[i]);
        // Both ports go back to ordinary visible inputs so that fillClkCeCombo and addClock/addCe
        // will accept them again.
        clk.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
        clk.Port.hidden = 0;
        clk.Port.hc = true;
        ce.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
        ce.Port.hidden = 0;
        ce.Port.hc = true;
        // The pair is re-offered in the same "clock/ce" form that btAddClkMousePressed splits on
        // "/".
        cbClkNameClk.addItem(String.format("%s/%s", clk.Port.name, ce.Port.name));
        Config.ClockList.remove(SelectedRows[i]);
        Config.CEList.remove(SelectedRows[i]);
        // The listener is detached so that removing items, which can change the combo selection
        // and fire an action, does not trigger the period handler.
        Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
        Config.cbPeriodIn.removeItem(clk.Port.name);
        Config.cbPeriodIn.removeItem(ce.Port.name);
        Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
        Config.ClearSamplingVal(clk.Port.name);
        Config.ClearSamplingVal(ce.Port.name);

        // Each removal shifts the later rows up by one, so all stored indices are decremented. For
        // a selection {1,3}, row 1 is removed, the array becomes {0,2}, and index 2 is the former
        // row 3.
        for (int j = 0; j < SelectedRows.length; j++)
          SelectedRows[j]--;
      }
    }
    if (Config.ClockList.size() == 0)
      btDelClk.setEnabled(false);
    if (cbClkNameClk.getItemCount() > 0) {
      btAddClk.setEnabled(true);
      cbClkNameClk.setEnabled(true);
    }
  }

  /**
   * Key code 127 is KeyEvent.VK_DELETE.
   */
  private void TableClkKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == 127)  // Delete key is pressed
    {
      DelClk();
    }
  }

  private void btAddClkMousePressed(MouseEvent e) {

    String[] nCol = new String[3];

    // Also guards against mousePressed on a disabled button.
    if (!btAddClk.isEnabled()) return;
    JCE ce;
    JClock clk;
    // The item is expected to be "clockName/ceName"; for example, "a_clk/a_ce" gives sClk "a_clk"
    // and sCe "a_ce".
    String str = (String) cbClkNameClk.getSelectedItem();
    String[] sClkCe = str.split("/");
    String sClk = sClkCe[0];
    String sCe = sClkCe[1];
    JPort pClk = getPortFromName(sClk);
    JPort pCe = getPortFromName(sCe);
    if (pClk == null || pCe == null) return;

    // addClock and addCe append to ClockList and CEList, so the new pair lands at the end of both
    // lists.
    clk = addClock(pClk);
    ce = addCe(pCe, clk);
    if (clk == null || ce == null) return;

    // After the used pair is removed, the combo selects the item that was before it, or the new
    // first item when index 0 was removed. For example, removing B from A,B,C selects A.
    int cbIndex = cbClkNameClk.getSelectedIndex();
    cbClkNameClk.removeItemAt(cbIndex);
    if (cbClkNameClk.getItemCount() == 0) {
      btAddClk.setEnabled(false);
      cbClkNameClk.setEnabled(false);
    } else if (cbIndex == 0) {
      cbClkNameClk.setSelectedIndex(cbIndex);
    } else {
      cbClkNameClk.setSelectedIndex(cbIndex - 1);
    }

    // The new pair is last in ClockList, so after addRow it is shown in row size-1.
    int newrow = Config.ClockList.size();
    TableClkModel.addRow(nCol); // to force new row to be added
    showClockCe(clk, ce, newrow - 1);

    // Both new names become choices in the period combo, with its listener detached while items
    // are added.
    Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
    Config.cbPeriodIn.addItem(clk.Port.name);
    Config.cbPeriodIn.addItem(ce.Port.name);
    Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);

    if (Config.ClockList.size() > 0)
      btDelClk.setEnabled(true);
    TableClk.grabFocus();
  }

  private void btDelClkMousePressed(MouseEvent e) {
    DelClk();
  }

  /**
   * Applies one ratio to every selected row. When rowData is null, it reads the value from the
   * first in-range selected row, and that same string is then used for all rows. iCol is a view
   * index; the switch uses the model column.
   */
  private void eTextClkChanged(String rowData, int iCol) {
    int[] SelectedRows = TableClk.getSelectedRows();

    for (int i = 0; i < SelectedRows.length; i++) {
      // Skips rows without a matching enable in CEList.
      if (SelectedRows[i] < 0 || SelectedRows[i] >= Config.CEList.size()) continue;
      if (rowData == null) {
        rowData = (String) TableClk.getValueAt(SelectedRows[i], iCol);
      }

      JCE Ce = Config.CEList.get(SelectedRows[i]);
      switch (TableClk.convertColumnIndexToModel(iCol)) {
        case 2:
          try {
            // the ratio must be an integer value
            Integer.parseInt(rowData);
            Ce.sPeriod = rowData;
          } catch (NumberFormatException e) {
            // On a non-integer value, it warns, restores the cell from the stored sPeriod and
            // stops, leaving later selected rows untouched.
            JOptionPane.showMessageDialog(Config.jmainDlg,
                    JConfig.Messages.CeRatioIntVal,
                    JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
            TableClk.setValueAt(Ce.sPeriod, SelectedRows[i], TableClk.convertColumnIndexToView(2));
            return;
          }
          // Writes the accepted text back at column 2's current view position, so the value lands
          // correctly even when columns have been reordered.
          TableClk.setValueAt(rowData, SelectedRows[i], TableClk.convertColumnIndexToView(2));
          break;
        default:
          break;
      }
    }
  }


  //**************************************************************************************************
  // FUNCTION       : btMenuClk
  // PARAMETERS     : point : mouse position in the table
  // return         : none
  // Description    : ask for one value and apply it to all selected rows
  //**************************************************************************************************
  private void btMenuClk(Point point) {
    String iName = "";
    int[] SelectedRows = TableClk.getSelectedRows();
    int row = TableClk.rowAtPoint(point);
    int column = TableClk.columnAtPoint(point);
    // Bulk entry only makes sense for two or more selected rows, and only for an editable cell
    // (model column 2).
    if (SelectedRows.length < 2) return;
    if (!TableClk.isCellEditable(row, column)) return;
    // The dialog is prefilled with the clicked cell's current value as text.
    iName = iName + TableClk.getValueAt(row, column);
    String st = (String) JOptionPane.showInputDialog(Config.jmainDlg,
            String.format(JConfig.Messages.MultiSel, TableClk.getColumnName(column)),
            JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, null, iName);
    // A null result means the dialog was cancelled, and nothing changes.
    if (st != null) {
      String rowData = st;
      switch (TableClk.convertColumnIndexToModel(column)) {
        case 2:
          eTextClkChanged(rowData, column);
          break;
        default:
          break;
      }
    }
  }


  //**************************************************************************************************
  // FUNCTION       : initClkTable
  // PARAMETERS     : none
  // return         : none
  // Description    : done after view created the data in dialog
  //**************************************************************************************************
  public void initClkTable() {

    TableClk.getParent().setBackground(Color.white);

    // Refill clock table
    Config.TableClkData = new String[Config.ClockList.size()][5]; // |name|Ce|Ratio|
    for (int i = 0; i < Config.ClockList.size(); i++) {
      JClock clk = Config.ClockList.get(i);
      Config.TableClkData[i][0] = clk.Port.name;
    }
    for (int i = 0; i < Config.CEList.size(); i++) {
      JCE Ce = Config.CEList.get(i);
      Config.TableClkData[i][1] = Ce.Port.name;
      Config.TableClkData[i][2] = Ce.sPeriod;
    }


    Config.TableClkCaptions[0] = JConfig.Messages.ClockColNameXBB[0];
    Config.TableClkCaptions[1] = JConfig.Messages.ClockColNameXBB[1];
    Config.TableClkCaptions[2] = JConfig.Messages.ClockColNameXBB[2];

    popup = new JPopupMenu();
    JMenuItem Reset = new JMenuItem(JConfig.Messages.PopupMenu);
    // Resets the stored layout of this table (slot 3) to its defaults, reapplies it and repacks
    // the main dialog.
    Reset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        Config.actualColWidth[3] = Config.defColWidth[3].clone();
        setTableConfClk();
        Config.jmainDlg.pack();
      }
    });
    popup.add(Reset);
    TableClk.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Any button other than the left one opens the reset menu on the header.
        if (e.getButton() != MouseEvent.BUTTON1)
          popup.show(e.getComponent(), e.getX(), e.getY());
      }
    });


    // The model must be filled before the renderers and column configuration are applied, because
    // setDataVector rebuilds the columns.
    TableClkModel.setDataVector(Config.TableClkData, Config.TableClkCaptions);
    TableClk.setModel(TableClkModel);

    TableClkRenderer renderer = new TableClkRenderer();
    TableClk.setDefaultRenderer(Object.class, renderer);

    //set colors
    for (int i = 0; i < TableClkModel.getColumnCount(); i++)
      TableClk.getColumnModel().getColumn(i).setHeaderRenderer(new TableClkHeaderRenderer());

    // The combo lists only pairs whose ports are still plain inputs. Ports already in the table
    // are CLOCK or CE, so they are left out.
    fillClkCeCombo();
    if (cbClkNameClk.getItemCount() == 0)
      cbClkNameClk.setEnabled(false);
    if (Config.ClockList.size() == 0)
      btDelClk.setEnabled(false);

    btAddClk.setToolTipText(JConfig.Messages.ClockTipBAdd);
    btDelClk.setToolTipText(JConfig.Messages.ClockTipBDel);
    cbClkNameClk.setToolTipText(JConfig.Messages.ClockTipCName);

    TableClk.getDefaultEditor(String.class).addCellEditorListener(
            new CellEditorListener() {
              // The editor's value goes to every selected row. The column is taken from the
              // selection.
              public void editingStopped(ChangeEvent e) { // when Table has been edited
                // Uses the selected view column, because the editor reports only its value and not
                // its cell.
                int col = TableClk.getSelectedColumn();
                eTextClkChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue(), col);
              }

              public void editingCanceled(ChangeEvent e) {

              }
            });

    //add mouse right click for tableParam
    TableClk.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Right-click triggers bulk entry at the cursor's cell.
        if (e.getButton() != MouseEvent.BUTTON1) {
          Point p = TableClk.getMousePosition();
          btMenuClk(p);
        }
      }
    });


    // Restores the saved column order and widths. Auto-resize is turned off so those widths are
    // kept rather than stretched.
    setTableConfClk();
    TableClk.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

  //----------------------------------------------------------------------------------------
  // CLASS : TableClkRenderer
  //----------------------------------------------------------------------------------------
  class TableClkRenderer extends DefaultTableCellRenderer {
    /**
     * Reuses the default label, then sets a tooltip and alignment chosen by model column, so both
     * follow a column that has been moved. The name column is left-aligned and the others are
     * centred.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int col) {
      super.getTableCellRendererComponent(table, value,
              isSelected, hasFocus, row, col);

      col = table.convertColumnIndexToModel(col);
      switch (col) {
        case 0:
          setToolTipText(JConfig.Messages.ClockTipTName);
          break;
        case 1:
          setToolTipText(JConfig.Messages.CeTipTCeNameXbb);
          break;
        case 2:
          setToolTipText(JConfig.Messages.CeTipTRatioXbb);
          break;
        default:
          break;
      }
      // set cell alignment
      {
        if (col == 0) {
          setHorizontalAlignment(SwingConstants.LEFT);
        } else {
          setHorizontalAlignment(SwingConstants.CENTER);
        }
      }
      return this;
    }
  }


  //////////////////////////////////////////////////////////////////////////
  // Clock Section
  //////////////////////////////////////////////////////////////////////////

  //----------------------------------------------------------------------------------------
  // CLASS : JClkProd
  //----------------------------------------------------------------------------------------
  class JClkProd {
    String name;    // CE name
    String period;     // CE Period
    String offset;        // CE clock phase in degree
    String duty;      // Duty Cycle (%)
    int edge;      // ce edge (rising or falling)
    String refclk;    // top clock

  }


  //******************************************************************************
  // Function         : addClock
  // Description      : Add a clock to clock list
  // Args             : p : which port is clock
  // return           : p_clk : New clock defined, null if error occurs
  //******************************************************************************
  private JClock addClock(JPort p) {
    // Returns the existing clock when the port is already a clock. Otherwise it accepts only a
    // 1-bit input, marks it as CLOCK and hidden, links it both ways and appends it to ClockList.
    // It returns null when the port is rejected.
    if (p == null) return null;
    if (p.dir == JPort.E_DIR_VALUES.DIR_CLOCK) return p.Function.Clock;
    if (p.dir != JPort.E_DIR_VALUES.DIR_IN || p.size != 1) return null;

    JClock p_clk = new JClock(p);
    if (p_clk == null) return null;

    // Set port dir to CLOCK
    p.dir = JPort.E_DIR_VALUES.DIR_CLOCK;
    p.hidden = 1;
    p.hc = true;
    p.Function.Clock = p_clk;
    p_clk.Port = p;
    Config.ClockList.add(p_clk);
    return p_clk;
  }


  //******************************************************************************
  // Function         : addCe
  // Description      : Add a clock enable to Clock enable list
  // Args             : p : which port is clk
  //                    p_clk : the clock which ce applies
  // return           : p_ce : New ClockEnable defined, null if error occurs
  //******************************************************************************
  private JCE addCe(JPort p, JClock p_clk) {
    // Mirrors addClock for enables. It returns an existing enable unchanged, otherwise converts a
    // 1-bit input to CE, ties it to p_clk and appends it to CEList.
    if (p == null) return null;
    if (p.dir == JPort.E_DIR_VALUES.DIR_CE) return p.Function.Ce;
    if (p.dir != JPort.E_DIR_VALUES.DIR_IN || p.size != 1) return null;

    JCE p_ce = new JCE(p, p_clk);
    if (p_ce == null) return null;

    p.dir = JPort.E_DIR_VALUES.DIR_CE;
    p.hidden = 1;
    p.hc = true;
    p_ce.Clock = p_clk;
    p_ce.Port = p;
    Config.CEList.add(p_ce);

    return p_ce;
  }


  //******************************************************************************
  // Function         : showClockCe
  // Description      : show clock & ce parameters in Clk window
  // Args             : clk : reference to Clock, ce : reference to clock enable
  //                    row : index of line in cklist
  // return           : none
  //******************************************************************************
  private void
  showClockCe(JClock clk, JCE ce, int row) {
    // ce.sPeriod must parse as an integer, otherwise this throws NumberFormatException. Column 2
    // receives an Integer, not the string.
    TableClkModel.setValueAt(clk.Port.name, row, 0);
    TableClkModel.setValueAt(ce.Port.name, row, 1);
    TableClkModel.setValueAt(Integer.parseInt(ce.sPeriod), row, 2);
  }


  //******************************************************************************
  // Function         : fillClkCeCombo
  // Description      : Fill the combo of clock/ce pairs available
  // Args             : none
  // return           : none
  //******************************************************************************
  void
  fillClkCeCombo()
  {
    JPort p;
    JPort p_ce;
    String sCe, sClk;
    String str = JMessages.EMPTY;
    String sClkCe = null;

    // Rebuilds the combo from scratch on each call.
    cbClkNameClk.removeAllItems();

    for (int i = 0; i < Config.PortInList.size(); i++) {   // look for potential clocks
      p = Config.PortInList.get(i);
      // A clock candidate is a 1-bit input whose name contains "clk".
      if (p.size != 1 || p.dir != JPort.E_DIR_VALUES.DIR_IN || !p.name.contains("clk"))
        continue;
      sClk = p.name;
      // Every "clk" in the name becomes "ce", so "sys_clk" looks for "sys_ce". Only the first
      // matching 1-bit input is paired, because of the break below.
      sCe = sClk.replace("clk", "ce");
      // check if 'ce' is on an input port
      for (int j = 0; j < Config.PortInList.size(); j++) {
        p_ce = Config.PortInList.get(j);
        if (p_ce.size != 1 || p_ce.dir != JPort.E_DIR_VALUES.DIR_IN || !p_ce.name.equals(sCe))
          continue;
        sClkCe = p.name + "/" + p_ce.name;
        cbClkNameClk.addItem(sClkCe);
        break;
      }
    } // end for here check if cbClk is Empty
    if (cbClkNameClk.getItemCount() == 0)
      btAddClk.setEnabled(false);

  }

  // stop table edition
  void stopEditingCell() {
    try {
      // getCellEditor is null when no cell is being edited. That case throws here and is ignored,
      // so the call is harmless when nothing is open.
      TableClk.getCellEditor().stopCellEditing();
    } catch (NullPointerException ex) {
    }
  }

  void storeTableParam() {
    for (int i = 0; i < TableClk.getColumnCount(); i++) {
      // The layout is stored in pairs: the even slot 2i holds the width of view column i, and the
      // odd slot 2i+1 holds the view position of model column i.
      Config.actualColWidth[3][2 * i] = TableClk.getColumnModel().getColumn(i).getPreferredWidth();
      Config.actualColWidth[3][2 * i + 1] = TableClk.convertColumnIndexToView(i);
    }
  }

  void changeColumnPosClk() {
    // A corrupt stored layout is replaced by the defaults and no columns are moved. The caller
    // still applies the default widths.
    if (!checkColIntegrityClk()) {
      Config.actualColWidth[3] = Config.defColWidth[3].clone();
      return;
    }
    for (int i = 0; i < TableClk.getColumnCount(); i++) {
      // actCol is the model column that belongs at view position i. If another column is there,
      // that model column is moved to position i. For example, stored positions {2,0,1} put model
      // 1 at view 0.
      int actCol = actColPosClk(i);
      if (actCol != TableClk.convertColumnIndexToModel(i))
        TableClk.moveColumn(TableClk.convertColumnIndexToView(actCol), i);
    }
  }

  /**
   * Rejects the layout when any view position appears more than once among the odd slots.
   */
  private boolean checkColIntegrityClk() {
    int ind = 0;
    for (int i = 0; i < TableClk.getColumnCount(); i++) {
      ind = 0;
      for (int j = 1; j < 2 * TableClk.getColumnCount(); j += 2) {
        if (Config.actualColWidth[3][j] == i)
          ind++;
        if (ind > 1) return false;
      }
    }
    return true;
  }

  /**
   * Finds the model column whose stored view position equals ind, or returns -1 when there is
   * none.
   */
  private int actColPosClk(int ind) {
    for (int i = 0; i < TableClk.getColumnCount(); i++) {
      if (ind == Config.actualColWidth[3][2 * i + 1])
        return i;
    }
    return -1;
  }

  /**
   * Order must be restored before the widths, because the widths are indexed by view position.
   */
  void setTableConfClk() {
    changeColumnPosClk();
    for (int i = 0; i < TableClk.getColumnCount(); i++) {
      TableClk.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[3][2 * i]);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////
  // Class Variables
  ///////////////////////////////////////////////////////////////////////////////////////

  private JButton btDelClk;
  private JScrollPane scrollTClk;
  private JTable TableClk;
  private JButton btAddClk;
  private JComboBox cbClkNameClk;


}
