/*
 * Lets the user edit the output and internal signals in Config.PortOutList through a nine-column
 * table: name, direction, cast, binary point, period, breakpoint, trace, hidden and HDL type. Four
 * disabled summary tables show the values the selected rows share. Every edit path (cell editors,
 * the multi-row input dialog opened by a non-left click, and the Add/Delete controls) changes the
 * JPort objects first, then writes the same value into the table and the summaries, so table row j
 * always mirrors list entry j. Use the constructor that takes a JConfig, and call initOutTable
 * before any handler runs, because it creates the editors, renderers and listeners the handlers
 * use. Column order and widths live in Config.actualColWidth[1] and are reapplied by setTableConf.
 */
package lorsavio;

import branenex.JCE;
import branenex.JClock;
import branenex.JComboCastItem;
import branenex.JConfigIF;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JTableDnD;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class JPortOutDlg extends JPanel {

	/**
	 * Shared configuration whose port lists, counters, multirate flag and column settings this
	 * panel reads and changes in place.
	 */
	JConfig Config = null;
	/**
	 * The cast, period, breakpoint and hidden editors below are all created in initOutTable, not
	 * in a constructor, so they stay null until it runs.
	 */
	JComboBox cbCastOut;
	JComboBox cbPeriodOut;
	JCheckBox chBreakOut;
	JCheckBox chHiddenOut;
	/**
	 * Header context menu with one entry that restores the default column layout.
	 */
	JPopupMenu popup;
	boolean DragMode = false;
	int DragSrcRow;
	/**
	 * Text of the name cell captured when a left click or F2 starts a rename; eTextChanged skips
	 * the rename when the edited text still equals it.
	 */
	String old_internal_name;
    /**
     * Full cast choice list in a fixed order; Fix and uFix are at indices 9 and 10, the same
     * positions changeCastItemCount uses when it puts them back into cbCastOut.
     */
    JComboCastItem[] cbCastItems;

	/**
	 * With this constructor Config and cbCastItems stay null, while initOutTable and every handler
	 * read Config.
	 */
	public JPortOutDlg() {
		initComponents();
	}

	public JPortOutDlg(JConfig cfg) {
		// Config must be set before initComponents, because that call passes it to the JTableDnD
		// constructor; cbCastItems is built afterwards and is first needed in initOutTable.
		Config = cfg;
		initComponents();
	  cbCastItems = new JComboCastItem[] {
			  new JComboCastItem("Signed", JPort.E_CAST_VALUES.CT_SIGNED),
			  new JComboCastItem("Unsigned", JPort.E_CAST_VALUES.CT_UNSIGNED),
			  new JComboCastItem("Int8", JPort.E_CAST_VALUES.CT_I1),
			  new JComboCastItem("uInt8", JPort.E_CAST_VALUES.CT_UI1),
			  new JComboCastItem("Int16", JPort.E_CAST_VALUES.CT_I2),
			  new JComboCastItem("uInt16", JPort.E_CAST_VALUES.CT_UI2),
			  new JComboCastItem("Int32", JPort.E_CAST_VALUES.CT_I4),
			  new JComboCastItem("uInt32", JPort.E_CAST_VALUES.CT_UI4),
			  new JComboCastItem("Boolean", JPort.E_CAST_VALUES.CT_BOOL),
			  new JComboCastItem("Fix", JPort.E_CAST_VALUES.CT_FIX),
			  new JComboCastItem("uFix", JPort.E_CAST_VALUES.CT_UFIX)
		  };
	}

	/**
	 * Builds the main table in a scroll pane, a control row (multirate checkbox, internal-name
	 * field, Add, Delete), and four captioned two-column summary tables laid out side by side
	 * underneath.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
    btDelOut = new javax.swing.JButton();
    btAddOut = new javax.swing.JButton();
    scrollPropOut = new javax.swing.JScrollPane();
    tabPropOut = new javax.swing.JTable();
    scrollConvOut = new javax.swing.JScrollPane();
    tabConvOut = new javax.swing.JTable();
    scrollDebugOut = new javax.swing.JScrollPane();
    tabDebugOut = new javax.swing.JTable();
    scrollSamplOut = new javax.swing.JScrollPane();
    tabSamplOut = new javax.swing.JTable();
    lPropOut = new javax.swing.JLabel();
    lConvOut = new javax.swing.JLabel();
    lSamplOut = new javax.swing.JLabel();
    lDebugOut = new javax.swing.JLabel();
    eInternalOut = new javax.swing.JTextField();
    lInternalOut = new javax.swing.JLabel();
    chMultiOut = new javax.swing.JCheckBox();
    scrollTOut = new javax.swing.JScrollPane();
    TableOut = new JTableDnD(Config, JConfigMain.E_TAB_NAME.TAB_PORT_OUT);

    setFont(getFont().deriveFont(11.0f));

    btDelOut.setFont(btDelOut.getFont().deriveFont(11.0f));
    btDelOut.setText("Delete");
    // Delete starts disabled; showSelectedRow enables it only while every selected row is an
    // internal signal.
    btDelOut.setEnabled(false);
    btDelOut.setPreferredSize(new java.awt.Dimension(75, 23));
    btDelOut.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        btDelOutMousePressed(evt);
      }
    });

    btAddOut.setFont(btAddOut.getFont().deriveFont(11.0f));
    btAddOut.setText("Add");
    btAddOut.setPreferredSize(new java.awt.Dimension(75, 23));
    btAddOut.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        btAddOutMousePressed(evt);
      }
    });

    scrollPropOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    scrollPropOut.setMinimumSize(new java.awt.Dimension(1, 1));

    tabPropOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
    tabPropOut.setFont(tabPropOut.getFont().deriveFont(11.0f));
    // Each summary table has a fixed label column and a value column that the handlers fill with
    // setValueAt(…, row, 1); here row 0 is the name, row 1 the mode and row 2 the HDL type.
    // Disabling the table keeps the user from selecting or editing it.
    tabPropOut.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {
      {"Name", null},
      {"Mode", null},
      {"Type", null}
    },
    new String [] {
      "", ""
    }
  ) {
    boolean[] canEdit = new boolean [] {
      false, false
    };

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return canEdit [columnIndex];
    }
    }
    );
    tabPropOut.setEnabled(false);
    tabPropOut.setMinimumSize(new java.awt.Dimension(1, 1));
    tabPropOut.getTableHeader().setVisible(false);
    tabPropOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
    scrollPropOut.setViewportView(tabPropOut);

    scrollConvOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

    tabConvOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
    tabConvOut.setFont(tabConvOut.getFont().deriveFont(11.0f));
    // Row 0 holds the cast name and row 1 the binary point, or "---" when the cast or type has no
    // binary point.
    tabConvOut.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {
      {"Cast", null},
      {"Binary Point", null}
    },
    new String [] {
      "", ""
    }
  ) {
    Class[] types = new Class [] {
      java.lang.Object.class, java.lang.String.class
    };
    boolean[] canEdit = new boolean [] {
      false, false
    };

    public Class getColumnClass(int columnIndex) {
      return types [columnIndex];
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return canEdit [columnIndex];
    }
    }
    );
    tabConvOut.setEnabled(false);
    tabConvOut.setMinimumSize(new java.awt.Dimension(1, 1));
    tabConvOut.getTableHeader().setVisible(false);
    tabConvOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
    scrollConvOut.setViewportView(tabConvOut);

    scrollDebugOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

    tabDebugOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
    tabDebugOut.setFont(tabDebugOut.getFont().deriveFont(11.0f));
    // The row indices here are the ones the handlers write to: 0 is the breakpoint, 1 the trace
    // value shown as "Wave", and 2 the hidden flag.
    tabDebugOut.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {
      {"Breakpoint", null},
      {"Wave", null},
      {"Hidden", null}
    },
    new String [] {
      "", ""
    }
  ) {
    boolean[] canEdit = new boolean [] {
      false, false
    };

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return canEdit [columnIndex];
    }
    }
    );
    tabDebugOut.setAutoscrolls(false);
    tabDebugOut.setEnabled(false);
    tabDebugOut.setMinimumSize(new java.awt.Dimension(1, 1));
    tabDebugOut.getTableHeader().setVisible(false);
    tabDebugOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
    scrollDebugOut.setViewportView(tabDebugOut);

    scrollSamplOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

    tabSamplOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
    tabSamplOut.setFont(tabSamplOut.getFont().deriveFont(11.0f));
    // Row 0 shows the period of the selection and row 1 shows Yes/No for Config.multiSampl.
    tabSamplOut.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {
      {"Period", null},
      {"Multirate", null}
    },
    new String [] {
      "", ""
    }
  ) {
    boolean[] canEdit = new boolean [] {
      false, false
    };

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return canEdit [columnIndex];
    }
    }
    );
    tabSamplOut.setEnabled(false);
    tabSamplOut.setMinimumSize(new java.awt.Dimension(1, 1));
    tabSamplOut.getTableHeader().setVisible(false);
    tabSamplOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
    scrollSamplOut.setViewportView(tabSamplOut);

    lPropOut.setFont(lPropOut.getFont().deriveFont(11.0f));
    lPropOut.setText("Properties");

    lConvOut.setFont(lConvOut.getFont().deriveFont(11.0f));
    lConvOut.setText("Conversion");

    lSamplOut.setFont(lSamplOut.getFont().deriveFont(11.0f));
    lSamplOut.setText("Sampling");

    lDebugOut.setFont(lDebugOut.getFont().deriveFont(11.0f));
    lDebugOut.setText("Debug");

    eInternalOut.setFont(eInternalOut.getFont().deriveFont(11.0f));
    // Enter in the name field adds an internal signal, the same as pressing Add.
    eInternalOut.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        eInternalOutKeyPressed(evt);
      }
    });

    lInternalOut.setFont(lInternalOut.getFont().deriveFont(11.0f));
    lInternalOut.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lInternalOut.setText("Internal Signal Name (hierarchical signal name)");
    lInternalOut.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
    lInternalOut.setMinimumSize(new java.awt.Dimension(1, 1));

    chMultiOut.setFont(chMultiOut.getFont().deriveFont(11.0f));
    chMultiOut.setText("Multirate Sampling");
    // The change listener also fires for programmatic setSelected calls; chMultiOutStateChanged
    // filters those out by checking for keyboard focus.
    chMultiOut.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        chMultiOutStateChanged(evt);
      }
    });

    // Placeholder model with no rows or columns; initOutTable later installs TableOutModel filled
    // from PortOutList.
    TableOut.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

      }, new String[] {

      }));
      TableOut.setGridColor(java.awt.Color.lightGray);
      TableOut.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(java.awt.event.KeyEvent evt) {
          TableOutKeyPressed(evt);
        }
      });

      scrollTOut.setViewportView(TableOut);

      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollTOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(lPropOut)
        .add(scrollPropOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(lConvOut)
        .add(scrollConvOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 175, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(lSamplOut)
        .add(scrollSamplOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
        .add(layout.createSequentialGroup()
        .add(lDebugOut)
        .add(65, 65, 65))
        .add(scrollDebugOut, 0, 0, Short.MAX_VALUE)))
        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
        .add(chMultiOut)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(lInternalOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(eInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(btAddOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(btDelOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
      );
      // Vertically only scrollTOut stretches (preferred 190); the summary panes are held at 34 px
      // for the two-row tables and 50 px for the three-row ones, and none shows a vertical scroll
      // bar.
      layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(scrollTOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
        .add(chMultiOut)
        .add(btAddOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(btDelOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(eInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(lInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
        .add(lPropOut)
        .add(lDebugOut)
        .add(lSamplOut)
        .add(lConvOut))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
        .add(scrollDebugOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
        .add(scrollPropOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(scrollSamplOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(scrollConvOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      );
    }//GEN-END:initComponents

  /**
   * Removes the selected internal signals from both the table model and PortOutList; selected rows
   * of other directions stay.
   */
  private void delInternal(){
	  int divrow[] = new int[1];

	  stopEditingCell();

	  int orgselrow[];	//Speichert die Selektierten Elemente

	  // The selection listener is detached so that removing rows does not make showSelectedRow
	  // read rows that are in the middle of being deleted.
	  TableOut.getSelectionModel().removeListSelectionListener(listSelListener);	//TableListener entfernen

	  orgselrow = TableOut.getSelectedRows();
	  // Walking from the highest index down keeps the remaining indices valid: with rows 2 and 5
	  // selected, row 5 is removed first, so row 2 is still row 2; going upward would shift 5 to
	  // 4.
	  for (int j = orgselrow.length - 1; j >= 0; j--) {
		  // Table row j and PortOutList entry j must be removed together so that the index mapping
		  // every handler relies on is kept.
		  if (orgselrow[j]>=0 && orgselrow[j]<Config.PortOutList.size()) {
			  if (Config.PortOutList.get(orgselrow[j]).dir == JPort.E_DIR_VALUES.DIR_INTERNAL) {
				  TableOutModel.removeRow(orgselrow[j]);
				  Config.PortOutList.remove(orgselrow[j]);
				  // Config.out is kept in step with the list, one decrement per removed port.
				  Config.out--;
			  }
		  }
	  }

	  divrow[0] = 99;
      	  
	  TableOut.getSelectionModel().addListSelectionListener(listSelListener);
  }

  /**
   * Creates an internal signal named by the text field, adds it to PortOutList and adds a matching
   * row to the table model.
   */
  private void addInternalPort() {
	  JPort port;
	  String name;
	  String strAdd[] = new String[9];

	  name = eInternalOut.getText();
	  // A null or blank name adds nothing and shows no message.
	  if (name == null || Config.IsEmptyStr(name))
		  return;

	  // Names must be unique across both the output and input lists; the comparison rules depend
	  // on the HDL (see isUniqueSignalName).
	  if (isUniqueSignalName(name)) {
		  port = new JPort();
		  port.PortInit(name);

          // In single-rate mode every output shares one period, so the new port copies the first
          // port's period. With an empty list it keeps the period from PortInit.
          if ( !Config.multiSampl  && Config.PortOutList.size()>0 )
              port.sampl = Config.PortOutList.get(0).sampl;
          
		  Config.PortOutList.add(port);
		  Config.out++;
		  // The nine entries follow the model's column order; the hidden column gets JMessages.NA,
		  // because internal signals have no hidden flag.
		  strAdd[0] = port.name;
		  strAdd[1] = JPort.S_DIR[port.dir.ordinal()];
		  strAdd[2] = JPort.S_CAST[port.cast.ordinal()];
		  strAdd[3] = port.point;
		  strAdd[4] = port.sampl;
		  strAdd[5] = JPort.S_BOOL[port.breakp];
		  strAdd[6] = JPort.S_TRACE[port.trace];
          strAdd[7] = JMessages.NA;
		  strAdd[8] = port.hdl_type;
		  // If the model has exactly one row fewer than the list, the row is appended. Otherwise
		  // it is inserted at the port's index. Example: 3 ports and 5 model rows; after the add,
		  // the list holds 4, the row goes in at 3, and because 4 < 10 the last model row is
		  // dropped, leaving 5 rows.
		  if (Config.PortOutList.size() - 1 == TableOutModel.getRowCount()) {
			  TableOutModel.addRow(strAdd);
		  }
		  else {
			  TableOutModel.insertRow(Config.PortOutList.size() - 1, strAdd);
			  if(Config.PortOutList.size()<10)
				  TableOutModel.removeRow(TableOutModel.getRowCount()-1);
		  }
		  // The field is cleared only on success; a rejected name stays in it so it can be
		  // corrected.
		  eInternalOut.setText(JMessages.EMPTY);
	  }
	  else
		  JOptionPane.showMessageDialog(Config.jmainDlg, String.format(JConfig.Messages.PortExist, name),
				  JConfig.Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Switches between multirate and single-rate sampling; leaving multirate forces all outputs, and
   * then the inputs, onto one period.
   */
  private void chMultiOutStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chMultiOutStateChanged
	  JPort port;
	  String id;
	  String strTmp = null;

	  // Ignores events that do not come from the user, such as chMultiOut.setSelected in
	  // initOutTable and fillTableOut, so reloading the table never redistributes periods.
	  if (!chMultiOut.isFocusOwner())
		  return;

	  if (chMultiOut.isSelected()) {
		  Config.multiSampl = true;
		  tabSamplOut.setValueAt("Yes",1,1);
	  }
	  else {
		  Config.multiSampl = false;
		  tabSamplOut.setValueAt("No",1,1);

		  // The first output's period is copied to every output. Example: periods "a", "b", "c"
		  // become "a", "a", "a", and column 4 is updated to match.
		  for (int j = 0 ; j < Config.PortOutList.size() ; j++) {
			  port = Config.PortOutList.get(j);
			  if (j == 0)
				  strTmp = port.sampl;
			  port.sampl = strTmp;
			  TableOutModel.setValueAt(port.sampl,j,4);
		  }

		  // The input period is derived from that shared value. If it names an input port, inputs
		  // get "1". Otherwise they take the value itself. With no outputs, inputs keep the first
		  // input's period, or get "1" when there are no inputs at all.
		  if (strTmp != null) {
			  id = strTmp;
			  for (int j = 0; j < Config.PortInList.size(); j++) {
				  port = Config.PortInList.get(j);
				  if (id.equals(port.name)) {	//Period is an in port name -> sampling "1"
					  strTmp = "1";
					  break;
				  }
			  }
		  }
		  else if (Config.PortInList.size() > 0)
			  strTmp = Config.PortInList.get(0).sampl;
		  else
			  strTmp = "1";

		  for (int j = 0; j < Config.PortInList.size(); j++) {
			  port = Config.PortInList.get(j);
			  port.sampl = strTmp;
		  }
	  }
  }//GEN-LAST:event_chMultiOutStateChanged

  private void eInternalOutKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_eInternalOutKeyPressed
	  if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		  addInternalPort();
	  }
  }//GEN-LAST:event_eInternalOutKeyPressed

  private void btAddOutMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btAddOutMousePressed
	  addInternalPort();
  }//GEN-LAST:event_btAddOutMousePressed

  private void btDelOutMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btDelOutMousePressed
  	delInternal();
  }//GEN-LAST:event_btDelOutMousePressed

  /**
   * Delete in the table removes the selected internal signals; editing is stopped both before and
   * after, so no cell editor stays open across the row removal.
   */
  private void TableOutKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TableOutKeyPressed
	  if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
		  if (TableOut.isEditing()) TableOut.getCellEditor().stopCellEditing();
		  delInternal();
		  if (TableOut.isEditing()) TableOut.getCellEditor().stopCellEditing();
	  }
  }//GEN-LAST:event_TableOutKeyPressed

  /**
   * Returns the position of the first combo entry equal to txt, or -1 when none matches; the
   * entries are cast to String, so the combo must hold only strings.
   */
  private int getIndexFromTxt(String txt, JComboBox cb) {
	  String str;

	  for (int j = 0; j < cb.getItemCount(); j++) {
		  str = (String)cb.getItemAt(j);
		  if (str.equals(txt)) {
			  return j;
		  }
	  }
	  return -1;
  }

  /**
   * Linear search of the full cast list by getName; returns null when no item has that name.
   */
  private JComboCastItem getCastItemFromName(String sType) {
	  JComboCastItem item;

	  for ( int j = 0 ; j < cbCastItems.length ; j++ ) {
	  		item = cbCastItems[j];
	  		if ((item.getName()).equals(sType))
	  			return item;
	  }

	  return null;
  }

  /**
   * Applies a cast to every selected row. str comes from the multi-row dialog; null means the
   * value comes from the cbCastOut editor.
   */
  private void cbCastChange(String str) {
	  JPort port;
	  int[] orgselrow;
      JComboCastItem item;

      orgselrow = TableOut.getSelectedRows();

      if ( str != null ) {
          item = getCastItemFromName(str);
      }
      else {
          item = (JComboCastItem )cbCastOut.getSelectedItem();
      }
      
      // No matching item, or an empty combo selection (for example while changeCastItemCount
      // clears it), leaves every port unchanged.
      if ( item==null )  return;
      
	  for (int j = 0; j < orgselrow.length; j++) {
		  if (orgselrow[j] >= 0 && orgselrow[j] < Config.PortOutList.size()) {
			  port = Config.PortOutList.get(orgselrow[j]);

			  // real signals cannot be cast to fixed point
			  if ( port.type==JPort.E_HDL_TYPE.HDL_REAL &&
			       (item.getType()==JPort.E_CAST_VALUES.CT_FIX||item.getType()==JPort.E_CAST_VALUES.CT_UFIX) )
				  continue;

			  port.cast = item.getType();
			  // The conversion summary shows the cast of the last row processed.
			  tabConvOut.setValueAt(JPort.S_CAST[port.cast.ordinal()],0,1);

			  // Only the dialog path writes the cast text into the table; on the editor path the
			  // cell editor commits the cell value itself. Columns are converted to view indices
			  // because the user may have reordered them.
			  if (str != null)
				  TableOut.setValueAt(str, orgselrow[j], TableOut.convertColumnIndexToView(2));

			  // Integer widths, Boolean, and any REAL signal have no binary point, so both the
			  // summary and the table show "---". Other casts show the port's stored point again.
			  if (item.getType() == JPort.E_CAST_VALUES.CT_I1 || item.getType() == JPort.E_CAST_VALUES.CT_UI1 ||
				  item.getType() == JPort.E_CAST_VALUES.CT_I2 || item.getType() == JPort.E_CAST_VALUES.CT_UI2 ||
				  item.getType() == JPort.E_CAST_VALUES.CT_I4 || item.getType() == JPort.E_CAST_VALUES.CT_UI4 ||
                  item.getType() == JPort.E_CAST_VALUES.CT_BOOL || port.type==JPort.E_HDL_TYPE.HDL_REAL) {
				  tabConvOut.setValueAt("---",1,1);
				  TableOut.setValueAt("---", orgselrow[j], TableOut.convertColumnIndexToView(3));
			  }
			  else {
				  tabConvOut.setValueAt(port.point,1,1);
				  TableOut.setValueAt(port.point, orgselrow[j], TableOut.convertColumnIndexToView(3));
			  }
		  }
	  }
  }

  /**
   * Sets the sampling period. With multirate on, only the selected rows change; otherwise every
   * output changes, and the inputs too when the value is not an input port name.
   */
  private void cbPeriodChange(String str) {
      JPort port;
      String strTmp;
      int[] orgselrow;

      orgselrow = TableOut.getSelectedRows();
      if (str == null)
          str = (String) cbPeriodOut.getSelectedItem();

      // With a single selected row that already has this period there is nothing to do; this also
      // absorbs action events that repeat the current value.
      if (orgselrow.length == 1 && Config.PortOutList.get(orgselrow[0]).sampl.equals(str))
          return;

      // multirate sampling
      if (Config.multiSampl) {
          // Rows outside PortOutList are skipped, as in the other change handlers.
          for (int j = 0; j < orgselrow.length; j++) {
              if (orgselrow[j] >= 0 && orgselrow[j] < Config.PortOutList.size()) {
                  port = Config.PortOutList.get(orgselrow[j]);
                  // A blank value leaves the period unchanged but still refreshes the summary and
                  // the cell with the stored value.
                  if (!Config.IsEmptyStr(str))
                      port.sampl = str;
                  tabSamplOut.setValueAt(port.sampl, 0, 1);
                  TableOut.setValueAt(port.sampl, orgselrow[j], TableOut.convertColumnIndexToView(4));
              }
          }
      }
      // single rate
      else {
          // Set sampling for all out ports
          for (int j = 0; j < Config.PortOutList.size(); j++) {
              // Single rate: every output, selected or not, is set and redrawn, so column 4 shows
              // one value throughout.
              port = Config.PortOutList.get(j);
              if ( !Config.IsEmptyStr(str) )
            	  port.sampl = str;
              tabSamplOut.setValueAt(port.sampl, 0, 1);
              TableOut.setValueAt(port.sampl, j, TableOut.convertColumnIndexToView(4));
          }

          // A period that names an input port leaves the input periods alone. Any other value,
          // e.g. "10", is also given to every input port, unless it is blank.
          if (!isPeriodInPort(str)) {

              strTmp = str;

              // aendere sampl in port
              for (int j = 0; j < Config.PortInList.size(); j++) {
                  port = Config.PortInList.get(j);
                  if ( !Config.IsEmptyStr(strTmp) )
                	  port.sampl = strTmp;
              }           
          }

      }
  }
  
  /**
   * True only if str equals the name of an entry in PortInList whose direction is DIR_IN.
   */
  private boolean isPeriodInPort(String str) {
	  JPort port;
	  
	  for ( int j = 0 ; j < Config.PortInList.size() ; j++) {
		  port = Config.PortInList.get(j);
		  if (port.dir == JPort.E_DIR_VALUES.DIR_IN) {
			  if (port.name.equals(str)) {
				  return true;
			  }
		  }
	  }
	  return false;
  }

  /**
   * Sets the breakpoint flag (0 or 1) on every selected row. A non-null str is dialog text
   * compared with JPort.S_BOOL[0]; null means the checkbox editor's state is used.
   */
  private void chBreakChange(String str) {
	  JPort port;
	  int[] orgselrow;

	  orgselrow = TableOut.getSelectedRows();
	  for (int j = 0; j < orgselrow.length; j++) {
		  if (orgselrow[j] >= 0 && orgselrow[j] < Config.PortOutList.size()) {
			  port = Config.PortOutList.get(orgselrow[j]);
			  if (str != null) {
				  if (str.equals(JPort.S_BOOL[0])) {
					  port.breakp = 0;
					  tabDebugOut.setValueAt("No",0,1);
				  }
				  else {
					  port.breakp = 1;
					  tabDebugOut.setValueAt("Yes",0,1);
				  }
				  // Only the dialog path writes the text into column 5; the checkbox editor
				  // commits its own Boolean value, which TableOutRenderer shows as yes/no text.
				  TableOut.setValueAt(str, orgselrow[j], TableOut.convertColumnIndexToView(5));
			  }
			  else {
				  if (chBreakOut.isSelected()) {
					  port.breakp = 1;
					  tabDebugOut.setValueAt("Yes",0,1);
				  }
				  else {
					  port.breakp = 0;
					  tabDebugOut.setValueAt("No",0,1);
				  }
			  }
		  }
	  }
  }

  /**
   * Same pattern as chBreakChange, for the hidden flag in column 7 and summary row 2.
   */
  private void chHiddenChange(String str) {
	  JPort port;
	  int[] orgselrow;

	  orgselrow = TableOut.getSelectedRows();
	  for (int j = 0; j < orgselrow.length; j++) {
		  if (orgselrow[j] >= 0 && orgselrow[j] < Config.PortOutList.size()) {
			  port = Config.PortOutList.get(orgselrow[j]);
			  // Internal signals have no hidden flag, so they are skipped even when they are part
			  // of the selection.
			  if (port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) continue;
			  if (str != null) {
				  if (str.equals(JPort.S_BOOL[0])) {
					  port.hidden = 0;
					  tabDebugOut.setValueAt("No",2,1);
				  }
				  else {
					  port.hidden = 1;
					  tabDebugOut.setValueAt("Yes",2,1);
				  }
				  TableOut.setValueAt(str, orgselrow[j], TableOut.convertColumnIndexToView(7));
			  }
			  else {
				  if (chHiddenOut.isSelected()) {
					  port.hidden = 1;
					  tabDebugOut.setValueAt("Yes",2,1);
				  }
				  else {
					  port.hidden = 0;
					  tabDebugOut.setValueAt("No",2,1);
				  }
			  }
		  }
	  }
  }

  /**
   * Handles text edits of the name (model column 0) and binary point (model column 3) for the
   * selected rows; col is a view index.
   */
  private void eTextChanged(String str, int col) {
	  JPort port;
	  int[] orgselrow;

	  orgselrow = TableOut.getSelectedRows();
	  for (int j = 0; j < orgselrow.length; j++) {
		  if (orgselrow[j] >= 0 && orgselrow[j] < Config.PortOutList.size()) {
			  // When str is null it is read from the first selected row's cell and then reused for
			  // every later row, so all selected rows get the same text.
			  if (str == null)
				  str = (String)TableOut.getValueAt(orgselrow[j], col);
			  port = Config.PortOutList.get(orgselrow[j]);

			  // The switch uses the model column, so renames and point edits work whatever order
			  // the columns are displayed in.
			  switch (TableOut.convertColumnIndexToModel(col)) {
				  case 0 :		// Port
					  /* Wenn Port-Name nicht verändert wurde */
					  if (old_internal_name != null && old_internal_name.equals(str))
						  break;
					  
					  // A blank or duplicate name is rejected, with an error dialog for
					  // duplicates, and the port keeps its previous name.
					  if (!Config.IsEmptyStr(str)) {
						  if (isUniqueSignalName(str)) {
							  port.name = str;
						  }
						  else
							  JOptionPane.showMessageDialog(null, String.format(JConfig.Messages.PortExist,str),
									  JConfig.Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
					  }

					  // The port's name is always written back, so after a rejected edit the cell
					  // shows the old name again.
					  tabPropOut.setValueAt(port.name, 0, 1);
					  TableOut.setValueAt(port.name,orgselrow[j], TableOut.convertColumnIndexToView(0));
					  break;
				  case 3 :		// Point
					  // Casts with ordinals 2 through 8 and REAL signals keep no binary point; the
					  // edit is dropped here, and TableOutModel already makes that cell read-only.
					  if ((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || port.type==JPort.E_HDL_TYPE.HDL_REAL)
						  break;
					  port.point = str;
					  tabConvOut.setValueAt(port.point,1,1);
					  TableOut.setValueAt(str, orgselrow[j], TableOut.convertColumnIndexToView(3));
					  break;
	  }
	  }
	 }
  }

  /**
   * True if any entry currently in cbCastOut has the given cast value.
   */
  private boolean isCastItem(JPort.E_CAST_VALUES val) {
	  JComboCastItem item;

	  for ( int j = 0 ; j < cbCastOut.getItemCount() ; j++ ) {
		  item = (JComboCastItem )cbCastOut.getItemAt(j);
		  if ( item.getType()==val )
			  return true;
	  }
	  
	  return false;
  }

  /**
   * Removes the first cbCastOut entry with the given cast value; does nothing if it is absent.
   */
  private void removeCastItem(JPort.E_CAST_VALUES val) {
	  JComboCastItem item;

	  for ( int j = 0 ; j < cbCastOut.getItemCount() ; j++ ) {
		  item = (JComboCastItem )cbCastOut.getItemAt(j);
		  if ( item.getType()==val ) {
			  cbCastOut.removeItem(item);
			  return;
		  }
	  }
  }

  /**
   * Adapts the cast choices to the row's HDL type: REAL rows cannot be cast to Fix or uFix, so
   * those entries are removed; other rows get them back.
   */
  private void changeCastItemCount(int row) {
	  JPort port;
	  
	  port = Config.PortOutList.get(row);
	  
	  if ( port.type==JPort.E_HDL_TYPE.HDL_REAL ) {
		  // Clearing the selection first means the item events raised by the removals reach
		  // cbCastChange(null) with no selected item, so it returns without recasting any port.
		  cbCastOut.setSelectedIndex(-1);
		  removeCastItem(JPort.E_CAST_VALUES.CT_FIX);
		  removeCastItem(JPort.E_CAST_VALUES.CT_UFIX);
	  }
	  else {
		  // Fix and uFix go back at indices 9 and 10, their positions in cbCastItems; they are
		  // always removed and restored as a pair, so index 9 always exists when needed.
		  if ( !isCastItem(JPort.E_CAST_VALUES.CT_FIX))
			  cbCastOut.insertItemAt(new JComboCastItem("Fix", JPort.E_CAST_VALUES.CT_FIX), 9);
		  if ( !isCastItem(JPort.E_CAST_VALUES.CT_UFIX))
			  cbCastOut.insertItemAt(new JComboCastItem("uFix", JPort.E_CAST_VALUES.CT_UFIX), 10);
	  }
  }

   /**
    * Turns the full cast list into display strings for the choice list of the multi-row dialog.
    */
   private String[] comboCastToString() {
     String[] str = new String[cbCastItems.length];

     for (int i=0;i<cbCastItems.length;i++)
        str[i] = cbCastItems[i].toString();

     return str;
  }

  /**
   * Opens an input dialog that sets one column for all selected rows; it is called for a non-left
   * click at point in the table.
   */
  private void btMenu(Point point) {
	  int idx, row, col;
	  String []ueb;
	  String text = "";
	  String headerstr;

	  idx = TableOut.getSelectedRows().length;
	  row = TableOut.rowAtPoint(point);
	  col = TableOut.columnAtPoint(point);
	  // Needs at least two selected rows; single-row changes go through the normal cell editors.
	  if ( idx<2 )
	  	return;

	  // Only editable cells qualify, and the name column is always excluded, because duplicate
	  // names are not allowed.
	  if ( !TableOut.isCellEditable(row, col) )
	  	return;

	  if ( TableOut.convertColumnIndexToModel(col)==0 )
	  	return;

	  // Checkbox cells may hold a Boolean after editing, so the dialog is pre-filled with "Yes"
	  // instead of the Boolean's text.
	  if (TableOut.getValueAt(row, col).getClass() == Boolean.class) {
		  text = "Yes";
	  }
	  else {
		  text = TableOut.getValueAt(row, col).toString();
	  }
	  headerstr = TableOut.getColumnName(col);

	  // Cast, breakpoint and hidden offer a fixed choice list; point and period (ueb null) get a
	  // free text field.
	  switch ( TableOut.convertColumnIndexToModel(col) ) {
	  	case 2:
		  ueb = comboCastToString();
		  break;
	  	case 3:
          ueb = null;
		  break;
	  	case 4:
		  ueb = null;
           break;
	  	case 5:
           ueb = JMessages.YESNO_STR;
           break;
	  	case 7:
		  ueb = JMessages.YESNO_STR;
		  break;
	   default:
		   text = JMessages.ZERO;
	   	  ueb = null;
	   	  break;
	  }

	  Object tmp = JOptionPane.showInputDialog(	Config.jmainDlg,
								             	String.format(JConfig.Messages.MultiSel, headerstr),
								             	JConfig.Messages.MultiSelHeader,
								             	JOptionPane.PLAIN_MESSAGE,
								             	null,ueb,text);
	  // A cancelled dialog returns null and changes nothing; otherwise the chosen text goes to the
	  // same handler the cell editor would use, with str non-null.
	  if (tmp!=null) {
		  switch ( TableOut.convertColumnIndexToModel(col) ) {
		  	case 2:
			  cbCastChange((String)tmp);
			  break;
		  	case 3:
			  eTextChanged((String)tmp, col);
			  break;
		  	case 4:
			  cbPeriodChange((String)tmp);
			  break;
		  	case 5:
			  chBreakChange((String)tmp);
			  break;
		  	case 7:
			  chHiddenChange((String)tmp);
			  break;
		  }
	  }
  }

  /**
   * Loads PortOutList into the table and sets up editors, renderers, menus and listeners; it must
   * run once after construction, before any event handler.
   */
  public void initOutTable() {
      JMenuItem mItem = null;
      JPort port;

      TableOut.getParent().setBackground(Color.white);

      // One row of nine strings per port, in model column order; setDataVector below makes these
      // the model's rows.
      Config.TableOutData = new String [Config.PortOutList.size()][9];

      // Breakpoint checkbox editor
      chBreakOut = new JCheckBox();
      chBreakOut.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              chBreakChange(null);
          }
      });

      // Hidden checkbox editor
      chHiddenOut = new JCheckBox();
      chHiddenOut.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              chHiddenChange(null);
          }
      });

      cbCastOut = new JComboBox(cbCastItems);
      // Starting with no selection keeps the first listener event from applying a cast before the
      // user chooses one.
      cbCastOut.setSelectedIndex(-1); // no selection
       // Listener
      cbCastOut.addItemListener( new ItemListener()
      {
          public void itemStateChanged(ItemEvent e)
          {
              cbCastChange(null);
          }
      });
      
      
      // Eintraege in TabSampling
      cbPeriodOut = new JComboBox();
      cbPeriodOut.setEditable(true);
      // cbPeriodListener is a field so that initPeriodCb can detach and re-attach the same
      // instance.
      cbPeriodOut.addActionListener(cbPeriodListener);
      tabSamplOut.setValueAt("No",1,1);
      // The multirate checkbox is set while it has no focus, so its change listener does not
      // redistribute periods.
      if ( Config.multiSampl ) {
          chMultiOut.setSelected(true);
          tabSamplOut.setValueAt("Yes",1,1);
      }
      
      // Popup menu for the table header
      popup = new JPopupMenu();
      mItem = new JMenuItem(JConfig.Messages.PopupMenu);
      mItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Restores the default column layout for this table (index 1 of the width arrays) and
            // repacks the main window to fit.
            Config.actualColWidth[1] = Config.defColWidth[1].clone();
        	setTableConf();
            Config.jmainDlg.pack();
        }
      });
      popup.add(mItem);

      // Any button other than the left one opens the header menu at the click point.
      TableOut.getTableHeader().addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
        	  // Popup Default Config
        	  if (e.getButton() != MouseEvent.BUTTON1) {
        		  popup.show(e.getComponent(), e.getX(), e.getY());
        	  }
          }
      });

      for ( int j=0 ; j<Config.PortOutList.size() ; j++ ) {
          port = Config.PortOutList.get(j);
          Config.TableOutData[j][0] = port.name;
          Config.TableOutData[j][1] = JPort.S_DIR[port.getDir()];
          Config.TableOutData[j][2] = JPort.S_CAST[port.cast.ordinal()];
          // Same binary-point rule as cbCastChange: casts with ordinals 2 through 8 or REAL
          // signals show "---".
          if ((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || port.type==JPort.E_HDL_TYPE.HDL_REAL)
              Config.TableOutData[j][3] = "---";
          else
              Config.TableOutData[j][3] = port.point;

          Config.TableOutData[j][4] = port.sampl;
          Config.TableOutData[j][5] = JPort.S_BOOL[port.breakp];
          Config.TableOutData[j][6] = JPort.S_TRACE[port.trace];

          // Internal signals show "---" in the hidden column, which TableOutModel also makes
          // read-only for them.
          if ( port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL )
              Config.TableOutData[j][7] = "---";
          else
              Config.TableOutData[j][7] = JPort.S_BOOL[port.hidden];

          Config.TableOutData[j][8] = port.hdl_type;
      }
      Config.TableOutCaptions[0] = JConfig.Messages.PortOutColNames[0];
      Config.TableOutCaptions[1] = JConfig.Messages.PortOutColNames[1];
      Config.TableOutCaptions[2] = JConfig.Messages.PortOutColNames[2];
      Config.TableOutCaptions[3] = JConfig.Messages.PortOutColNames[3];
      Config.TableOutCaptions[4] = JConfig.Messages.PortOutColNames[4];
      Config.TableOutCaptions[5] = JConfig.Messages.PortOutColNames[5];
      Config.TableOutCaptions[6] = JConfig.Messages.PortOutColNames[6];
      Config.TableOutCaptions[7] = JConfig.Messages.PortOutColNames[7];
      Config.TableOutCaptions[8] = JConfig.Messages.PortOutColNames[8];
      TableOutModel.setDataVector(Config.TableOutData, Config.TableOutCaptions);
      TableOut.setModel(TableOutModel);

      // Cell renderer for the table and a header renderer for each column
      TableOutRenderer myRenderer = new TableOutRenderer();
      // One renderer serves all cells; each column also gets its own header renderer instance.
      TableOut.setDefaultRenderer(Object.class, myRenderer);
      for (int i = 0; i < TableOutModel.getColumnCount(); i++) {
        TableOut.getColumnModel().getColumn(i).setHeaderRenderer(new TableOutHeaderRenderer());
      }
      
      // Cast ComboBox
      TableColumn sportColumn = TableOut.getColumnModel().getColumn(2);
      // getColumn takes a view position, so these editors land on the intended columns only while
      // the columns are still in model order, which setTableConf changes only afterwards.
      DefaultCellEditor editor = new DefaultCellEditor(cbCastOut);
      sportColumn.setCellEditor(editor);
      // Two clicks are needed to open each editor, so a single click only selects rows.
      editor.setClickCountToStart(2);

      // Period ComboBox
      TableColumn sportColumn1 = TableOut.getColumnModel().getColumn(4);
      editor = new DefaultCellEditor(cbPeriodOut);
      sportColumn1.setCellEditor(editor);
      editor.setClickCountToStart(2);
      
      // Break Checkbox
      TableColumn sportColumn2 = TableOut.getColumnModel().getColumn(5);
      editor = new DefaultCellEditor(chBreakOut);
      sportColumn2.setCellEditor(editor);
      editor.setClickCountToStart(2);
      
      // Hidden Checkbox
      TableColumn sportColumn3 = TableOut.getColumnModel().getColumn(7);
      editor = new DefaultCellEditor(chHiddenOut);
      sportColumn3.setCellEditor(editor);
      editor.setClickCountToStart(2);
      
      // Reorders and resizes columns from Config.actualColWidth[1], then sets the fixed widths of
      // the summary tables.
      setTableConf();
      tabPropOut.getColumnModel().getColumn(0).setMinWidth(40);
      tabPropOut.getColumnModel().getColumn(0).setMaxWidth(40);
      tabPropOut.getColumnModel().getColumn(0).setPreferredWidth(40);
      tabPropOut.getColumnModel().getColumn(1).setPreferredWidth(230);
      tabConvOut.getColumnModel().getColumn(0).setPreferredWidth(40);
      tabConvOut.getColumnModel().getColumn(1).setPreferredWidth(80);
      tabSamplOut.getColumnModel().getColumn(0).setPreferredWidth(70);
      tabSamplOut.getColumnModel().getColumn(1).setPreferredWidth(110);
      tabDebugOut.getColumnModel().getColumn(0).setPreferredWidth(60);
      tabDebugOut.getColumnModel().getColumn(1).setPreferredWidth(25);

      // Button Tooltips
      btAddOut.setToolTipText(JConfig.Messages.PortOutTipBAdd);
      btDelOut.setToolTipText(JConfig.Messages.PortOutTipBDel);
      chMultiOut.setToolTipText(JConfig.Messages.PortOutTipBMulti);
      eInternalOut.setToolTipText(JConfig.Messages.PortOutTipEInt);

      // Selection-Listener
      TableOut.getSelectionModel().addListSelectionListener(listSelListener);
      
      // Tabellen Callback
      TableOut.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
    	  // JTable looks up the String editor through its superclass, so this fires when a
    	  // plain-text cell such as the name or binary point finishes editing; the cell value is
    	  // then taken from the selected column.
    	  public void  editingStopped(ChangeEvent e) {
    		  int col;

    		  col = TableOut.getSelectedColumn();
    		  eTextChanged(null, col);
    	  }
    	  public void 	editingCanceled(ChangeEvent e) {
    	  }
      });

      // Fuer Edit Mode: Speichern des Alten Portnamens
      TableOut.addMouseListener(new java.awt.event.MouseAdapter() {
    	  public void mouseClicked(java.awt.event.MouseEvent evt) {
    		  Point point;
   			  int row, col;

   			  // A non-left click opens the multi-row dialog; a left click on the name column
   			  // records the current name before a possible rename.
   			  if (evt.getButton() != MouseEvent.BUTTON1) {
   				  point = TableOut.getMousePosition();
   				  btMenu(point);
   			  }
   			  else if (evt.getButton() == MouseEvent.BUTTON1) {
   				  point = TableOut.getMousePosition();
       			  col = TableOut.columnAtPoint(point);

       			  if(TableOut.convertColumnIndexToModel(col) == 0){
       				  row = TableOut.getSelectedRow();
       				  old_internal_name = (String)TableOut.getValueAt(row, col);
       			  }
   			  }
         }
      });
      
      TableOut.addKeyListener(new KeyAdapter() {
    	  public void keyPressed(java.awt.event.KeyEvent evt) {
    		  int col, row;

   			  // Rename
   			  if (evt.getKeyCode() == KeyEvent.VK_F2) {
       			  // F2 starts editing the selected cell, so the name is recorded here as well, for
       			  // the same comparison in eTextChanged.
       			  col = TableOut.getSelectedColumn();

       			  if(TableOut.convertColumnIndexToModel(col) == 0){
       				  row = TableOut.getSelectedRow();
       				  old_internal_name = (String)TableOut.getValueAt(row, col);
       			  }
   			  }
         }
      });
      
      // Fills the period choices only after cbPeriodOut and its listener exist.
      initPeriodCb();

    //Disable auto resizing mode
      TableOut.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

  /**
   * Fills the four summary tables from the values the selected rows share; blanks or "---" mark
   * values that differ.
   */
  private void showSelectedRow(int[] selectedRow) {
	  JPortOutProd prod;
	  
	  prod = calcPortProd(selectedRow);
	  // prod.name stays null when the first selected index is outside PortOutList; the summaries
	  // are then left as they were.
	  if ( prod.name!=null) {
			tabPropOut.setValueAt(prod.name,0,1);
			tabPropOut.setValueAt(JPort.S_DIR[prod.dir.ordinal()],1,1);
			tabPropOut.setValueAt(prod.hdl_type,2,1);
			tabConvOut.setValueAt(JPort.S_CAST[prod.cast.ordinal()],0,1);
			// Uses the same binary-point rule as the table, applied to the merged cast and type.
			if ((prod.cast.ordinal() > 1 && prod.cast.ordinal() < 9) || prod.type==JPort.E_HDL_TYPE.HDL_REAL)
				tabConvOut.setValueAt("---",1,1);
			else
				tabConvOut.setValueAt(prod.point,1,1);
			tabSamplOut.setValueAt(prod.sampl,0,1);
			// -1 means the selected rows differ, so the cell is left blank instead of indexing
			// S_BOOL.
			if (prod.breakp == -1) {
				tabDebugOut.setValueAt("",0,1);
			}
			else
				tabDebugOut.setValueAt(JPort.S_BOOL[prod.breakp],0,1);

			// nur out port hat hidden
            if ( prod.dir == JPort.E_DIR_VALUES.DIR_OUT ) {
                // Only an all-output selection has a hidden flag; internal or mixed selections
                // show "---".
                if (prod.hidden == -1)
                    tabDebugOut.setValueAt("", 2, 1);
                else
                    tabDebugOut.setValueAt(JPort.S_BOOL[prod.hidden], 2, 1);
            }
            else
                tabDebugOut.setValueAt("---", 2, 1);

			// Del_Button enable/disable
			if (prod.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) {
				// The merged direction is DIR_INTERNAL only if every selected row is internal, so
				// Delete is never offered for a selection that includes an output port.
				btDelOut.setEnabled(true);
			}
			else {
				btDelOut.setEnabled(false);
			}

			if (prod.trace == -1)
				tabDebugOut.setValueAt("",1,1);
			else
				tabDebugOut.setValueAt(JPort.S_BOOL[prod.trace],1,1);
		}
}

  /**
   * Merges the selected ports into one JPortOutProd: the first valid row supplies every field, and
   * later rows reset any differing field to "" for text, -1 for flags, or the ND value for enums.
   */
  private JPortOutProd calcPortProd(int []selecedRow) {
	  JPortOutProd prod = new JPortOutProd();
	  JPort port;

	  for (int j = 0; j < selecedRow.length; j++) {
		  if (j == 0) {
              if ( selecedRow[j]<Config.PortOutList.size() ) {
				  port = Config.PortOutList.get(selecedRow[j]);
				  prod.name = port.name;
				  prod.hdl_type = port.hdl_type;
				  prod.breakp = port.breakp;
				  prod.cast = port.cast;
				  prod.dir = port.dir;
				  // For casts with ordinals 2 through 8 or REAL signals the point is stored as ""
				  // so that it compares equal across such rows.
				  if ((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || port.type==JPort.E_HDL_TYPE.HDL_REAL)
					  prod.point = "";
				  else
					  prod.point = port.point;
				  prod.size = port.size;
				  prod.trace = port.trace;
				  prod.type = port.type;
				  prod.hidden = port.hidden;
				  prod.sampl = port.sampl;
			  }
		  }
		  else {
              if ( selecedRow[j]<Config.PortOutList.size() ) {
				  port = Config.PortOutList.get(selecedRow[j]);
				  // Example: two ports named "a" and "b" give name ""; if both have breakpoint 1,
				  // breakp stays 1, but traces 0 and 1 give trace -1.
				  if (!port.name.equals(prod.name)) {
					  prod.name = "";
				  }
				  if (!port.hdl_type.equals(prod.hdl_type))
					  prod.hdl_type = "";
				  if (port.breakp != prod.breakp) {
					  prod.breakp = -1;
				  }
				  if (port.cast != prod.cast) {
					  prod.cast = JPort.E_CAST_VALUES.CT_ND;
				  }
				  if (port.dir != prod.dir) {
					  prod.dir = JPort.E_DIR_VALUES.DIR_ND;
				  }
				  if (!port.point.equals(prod.point)) {
					  prod.point = "";
				  }
				  // size does not turn into a marker when values differ: a later size above 1
				  // replaces it, so sizes 1 then 4 give 4, and 4 then 2 give 2.
				  if (port.size != prod.size) {
					  if (port.size > 1)
						  prod.size = port.size;
				  }
				  if (port.trace != prod.trace) {
					  prod.trace = -1;
				  }
				  if (port.hidden != prod.hidden) {
					  prod.hidden = -1;
				  }
				  if (!port.sampl.equals(prod.sampl)) {
					  prod.sampl = "";
				  }
				  if (port.type != prod.type) {
					  prod.type = JPort.E_HDL_TYPE.HDL_ND;
				  }
			  }
		  }
	  }

	  return prod;
}

    /**
     * Rebuilds the period choices from the DIR_IN entries of PortInList, then the port names of
     * ClockList and of CEList, in that order.
     */
    private void initPeriodCb (){
        JPort port;
        JClock clock;
        JCE ce;

        // The listener is detached while items are removed and added, because those calls can fire
        // action events that would otherwise run cbPeriodChange.
        cbPeriodOut.removeActionListener(cbPeriodListener);
        cbPeriodOut.removeAllItems();
        
        for (int j=0 ; j<Config.PortInList.size() ; j++) {
            port = Config.PortInList.get(j);
            if (port.dir == JPort.E_DIR_VALUES.DIR_IN) {
                cbPeriodOut.addItem(port.name);
            }
        }
        for (int j=0 ; j<Config.ClockList.size() ; j++)
        {
            clock = Config.ClockList.get(j);
            cbPeriodOut.addItem(clock.Port.name);
        }
        for (int j=0 ; j<Config.CEList.size() ; j++)
        {
            ce = Config.CEList.get(j);
            cbPeriodOut.addItem(ce.Port.name);
        }
        
        cbPeriodOut.addActionListener(cbPeriodListener);
    }

	/**
	 * Fill PortOutTable content from PortOut
	 */
	void fillTableOut(){
		int j;
		JPort port;

		j = 0;
		// Rewrites every model cell from PortOutList; the model must already have at least as many
		// rows as the list.
		while (j < Config.PortOutList.size() ){
			port = (JPort)Config.PortOutList.get(j);
		    /* ****************************
		     * Update Model
		     * ****************************/
		    TableOutModel.setValueAt(port.name,j,0);
		    TableOutModel.setValueAt(JPort.S_DIR[port.dir.ordinal()],j,1);
		    TableOutModel.setValueAt(JPort.S_CAST[port.cast.ordinal()],j,2);
		    if((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || port.type==JPort.E_HDL_TYPE.HDL_REAL)
				TableOutModel.setValueAt("---",j,3);
			else
				TableOutModel.setValueAt(port.point,j,3);
            TableOutModel.setValueAt(port.sampl,j,4);
            // An empty period is shown as "#N/A", so the cell is never blank.
            if ( port.sampl.equals("") )
                TableOutModel.setValueAt("#N/A", j, 4);
		    TableOutModel.setValueAt(JPort.S_BOOL[port.breakp],j,5);
		    TableOutModel.setValueAt(JPort.S_TRACE[port.trace],j,6);

		    // nur out port hat hidden
            if ( port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL )
                TableOutModel.setValueAt("---", j, 7);
            else
                TableOutModel.setValueAt(JPort.S_BOOL[port.hidden], j, 7);

		    TableOutModel.setValueAt(port.hdl_type,j,8);

		    j++;
		}

      	// The checkbox has no focus here, so syncing it does not trigger the redistribution in
      	// chMultiOutStateChanged.
      	chMultiOut.setSelected(Config.multiSampl);
		if (TableOut.getSelectedRow()>-1) {
			port = (JPort)Config.PortOutList.get(TableOut.getSelectedRow());
			tabSamplOut.setValueAt(port.sampl,0,1);
		}
	}

	/**
	 * Stop Cell Editing in Table
	 * - ignored if no cell is being edited
	 */
	void stopEditingCell() {
		// getCellEditor returns null when no cell is being edited; the resulting
		// NullPointerException is caught, so the call then does nothing.
		try {
			TableOut.getCellEditor().stopCellEditing();
		}
		catch (NullPointerException n){
		}
	}
	
	/**
	 * One shared instance, so initPeriodCb can remove and re-add exactly this listener.
	 */
	ActionListener cbPeriodListener = new ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent evt) {
		    cbPeriodChange(null);
		  }
	};

	/**
	 * Write Table Params to Config
	 * - Width
	 * - View pos
	 */
	void storeTableParam() {
		// Slot 2i holds the width of the column at view position i, and slot 2i+1 holds the view
		// position of model column i. Example: model column 3 shown first stores 0 in slot 7.
		for (int i = 0 ; i < TableOut.getColumnCount() ; i++ ) {
			Config.actualColWidth[1][i*2] = TableOut.getColumnModel().getColumn(i).getWidth();
			Config.actualColWidth[1][i*2+1] = TableOut.convertColumnIndexToView(i);
		}
	}

	/**
	 * Change Column - view Pos 
	 */
	void changeColumnPos() {
		int viewtomodelIdx;
		
		// If the stored layout repeats a view position, it is replaced with the defaults and
		// nothing is moved this time.
		if (!checkColIntegrity()) {
			Config.actualColWidth[1] = Config.defColWidth[1].clone();
			return;
		}

		// Fills view positions left to right: for position i, it finds the model column stored for
		// i and moves it there. Positions already filled are never disturbed, because the column
		// being moved always sits at i or further right.
		for (int i = 0 ; i < TableOut.getColumnCount() ; i++ ) {
			// Hole Index von der Spalte in dieser Pos
			viewtomodelIdx = actColPos(i);
			
			// Ignoriere Spaltenpositionen welche schon stimmen
			if ( viewtomodelIdx == TableOut.convertColumnIndexToModel(i) )
				continue;

			// Example: stored positions say model 1 at view 0 and model 0 at view 1. For i=0,
			// model 1 moves from view 1 to view 0; for i=1, model 0 is already in place and is
			// skipped.
			TableOut.moveColumn(TableOut.convertColumnIndexToView(viewtomodelIdx), i);
		}		
	}
	
	/**
	 * Check Column Integrity in Configuration
	 */
	private boolean checkColIntegrity() {
		int checkmodelIdx;
		int tmpmodelIdx;
		
		// For each model index, counts how often it appears among the odd slots; a second
		// occurrence means the stored layout is inconsistent.
		for (int i = 0 ; i < TableOut.getColumnCount() ; i++ ) {
			tmpmodelIdx = 0;
			checkmodelIdx = i;
			for (int j = 1 ; j < 2 * TableOut.getColumnCount() ; j=j+2 ) {
				 if(Config.actualColWidth[1][j]==checkmodelIdx) {
					tmpmodelIdx++;
					if(tmpmodelIdx > 1)
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Check Position of actual Column 
	 */
	private int actColPos(int viewIdx) {
		
		// Returns the model column whose stored view position equals viewIdx, or -1 if none does.
		for (int i = 0 ; i < TableOut.getColumnCount() ; i++ ) {
			if(viewIdx == Config.actualColWidth[1][i*2+1])
				return i;
		}
		return -1;
	}
	
	/* Check that no out or in port already uses the name
	 */
	private boolean isUniqueSignalName(String name) { 
		JPort port;

		// Verilog compares names case-sensitively and VHDL case-insensitively, so "Clk" clashes
		// with "clk" only under VHDL; for any other HDL setting no comparison is made.
		for (int p = 0; p < Config.PortOutList.size(); p++) {
			port = (JPort) Config.PortOutList.get(p);

			if (JConfig.HDL == JConfigIF.EHDL.VERILOG) {
				if (port.name.equals(name))
					return false;
			}
			/* VHDL */
			else if (JConfig.HDL == JConfigIF.EHDL.VHDL) {
				if (port.name.equalsIgnoreCase(name))
					return false;
			}
		}

		// Input ports are checked with the same rules, so an internal signal cannot reuse an input
		// name either.
		for (int p = 0; p < Config.PortInList.size(); p++) {
			port = (JPort) Config.PortInList.get(p);

			if (JConfig.HDL == JConfigIF.EHDL.VERILOG) {
				if (port.name.equals(name))
					return false;
			}
			/* VHDL */
			else if (JConfig.HDL == JConfigIF.EHDL.VHDL) {
				if (port.name.equalsIgnoreCase(name))
					return false;
			}
		}

		// Also reached when both lists are empty.
		return true;
	}

	/**
	 * Update function for Table
	 * Change Column positions and widths
	 */
	void setTableConf() {
		// View & Column Width
		changeColumnPos();
		
		// Widths are applied by view position, after reordering, which matches the way
		// storeTableParam records them.
		for (int i = 0 ; i < TableOut.getColumnCount() ; i++ ) {
			TableOut.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[1][i*2]);
		}
		
	}
	
    /**
     * Table showing one row per PortOutList entry, always in the same order as the list.
     */
    private JTableDnD TableOut;
    private javax.swing.JButton btAddOut;
    private javax.swing.JButton btDelOut;
    private javax.swing.JCheckBox chMultiOut;
    private javax.swing.JTextField eInternalOut;
    private javax.swing.JLabel lConvOut;
    private javax.swing.JLabel lDebugOut;
    private javax.swing.JLabel lInternalOut;
    private javax.swing.JLabel lPropOut;
    private javax.swing.JLabel lSamplOut;
    private javax.swing.JScrollPane scrollConvOut;
    private javax.swing.JScrollPane scrollDebugOut;
    private javax.swing.JScrollPane scrollPropOut;
    private javax.swing.JScrollPane scrollSamplOut;
    private javax.swing.JScrollPane scrollTOut;
    private javax.swing.JTable tabConvOut;
    private javax.swing.JTable tabDebugOut;
    private javax.swing.JTable tabPropOut;
    private javax.swing.JTable tabSamplOut;

    /* *************************
     * TABLE OUT MODEL
     * *************************/
    DefaultTableModel TableOutModel = new DefaultTableModel(){
        // Editability per cell, using the port at the same index in PortOutList; a row without a
        // list entry would fail here.
        public boolean isCellEditable(int row, int column){
        
        	JPort port;

            /* **************
   		     * Internal Port
   		     * **************/
            port = (JPort)Config.PortOutList.get(row);
            // Internal signals: the hidden column is never editable and the name column always is;
            // other directions can never have their name edited.
            if ( port.dir==JPort.E_DIR_VALUES.DIR_INTERNAL && column==7 )
                return false;
            
            if ( port.dir==JPort.E_DIR_VALUES.DIR_INTERNAL && column==0 )
                return true;
            
            		
            /* ******
  		     * Real
  		     * ******/
            if ( port.type==JPort.E_HDL_TYPE.HDL_REAL || 		//Real
			   	 (port.cast.ordinal() > 1 && port.cast.ordinal() < 9)  //Bool,Int
  			   ){
				  // Casts with ordinals 2 through 8 and REAL signals have no binary point to edit;
				  // TableOutRenderer then greys the point column.
				  if ( column == 3)  //Point column
					  return false;
			}

            
            // Otherwise cast, point, period, breakpoint (columns 2 to 5) and hidden (7) are
            // editable; direction (1), trace (6) and HDL type (8) never are.
            if ( (column>1 &&
           		 column<6)
           		 || column==7 ) 
           {
                return true;
           }
            
            return false;
        }
    };

    /**
     * On every selection change, adapts the cast choices to the first selected row's type and then
     * refreshes the summary tables.
     */
    ListSelectionListener listSelListener = new ListSelectionListener() {
    	  public void valueChanged(ListSelectionEvent e) {
    		  int[] selecedRow;

    		  selecedRow = TableOut.getSelectedRows();
    		  // An empty selection is ignored, so the summaries keep the last values shown.
    		  if (selecedRow.length == 0)
    			  return;
    		  
    		  changeCastItemCount(selecedRow[0]);  
    		  
    	  	  
    		  showSelectedRow(selecedRow);
    	  }
    	};
    	
    	
    /**
     * Draws cells with a per-column tooltip, alignment by column, grey text for a read-only binary
     * point, and yes/no text for Boolean values left by the checkbox editors.
     */
    class TableOutRenderer extends DefaultTableCellRenderer{
             public Component getTableCellRendererComponent(  JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	          int convertColumn = column;
	          int modelColumn = table.convertColumnIndexToModel(column);
	         
		        /*
	             ****************************************************
	             TOOL TIPS
	             ****************************************************
		         */
	        if ( modelColumn==0 )
	              setToolTipText(JConfig.Messages.PortOutTipTName);
	        else if ( modelColumn==1 )
                 setToolTipText(JConfig.Messages.PortOutTipTMode);
	        else if ( modelColumn==2 )
	              setToolTipText(JConfig.Messages.PortOutTipTCast);
	        else if ( modelColumn==3 )
	              setToolTipText(JConfig.Messages.PortOutTipTPoint);
	        else if ( modelColumn==4 )
	              setToolTipText(JConfig.Messages.PortOutTipTPeriod);
	        else if ( modelColumn==5 )
	              setToolTipText(JConfig.Messages.PortOutTipTTrap);
	        else if ( modelColumn==6 )
	              setToolTipText(JConfig.Messages.PortOutTipTTrace);
	        else if ( modelColumn==7 )
	              setToolTipText(JConfig.Messages.PortOutTipTHidden);
	        else if ( modelColumn==8 )
	              setToolTipText(JConfig.Messages.PortOutTipTType);

            /*
             ****************************************************
                 Alignment & Color
             ****************************************************
             */
	        if ( modelColumn == 0
	        		|| modelColumn == 8) {
	        	// Name and HDL type are left-aligned; all short coded values are centred.
	        	setHorizontalAlignment(SwingConstants.LEFT);
	        }
	        else {
	        	setHorizontalAlignment(SwingConstants.CENTER);
	        }
	        // isCellEditable receives the view column, and JTable converts it to the model index
	        // before asking TableOutModel.
	        if ( table.isCellEditable(row, convertColumn) ) {
	        	if (isSelected)
	        		setForeground(Color.WHITE);
	        	else
	        		setForeground(Color.BLACK);
	        }
	        else {
	        	// A read-only point cell (no binary point for the cast or type) is greyed even
	        	// when the row is selected; other read-only cells keep normal colours.
	        	if ( modelColumn == 3 )
	  	              setForeground(Color.LIGHT_GRAY);
	        	else if (isSelected)
	        		setForeground(Color.WHITE);
	        	else
	        		setForeground(Color.BLACK);
	        }
	        
	        /* ------------
         	 * Boolean Spalten
         	 */
	        if ( value!=null ) {
		        // The checkbox editors commit Boolean values, and these are shown as the same
		        // yes/no text used by the string cells.
		        if (value.getClass() == Boolean.class) {
		        	if((Boolean)value == true) {
		        		setText((String)JMessages.YESNO_STR[1]);
		        	}
		        	else
		        		setText(JMessages.YESNO_STR[0]);
		        }
	        }

             return this;
        }
     }

    /**
     * Merged view of a multi-row selection built by calcPortProd: "" in a text field, -1 in a flag
     * or the ND value in an enum means the selected rows differ.
     */
    class JPortOutProd {
    	String name;
    	String hdl_type;
    	JPort.E_DIR_VALUES dir;
    	JPort.E_CAST_VALUES cast;
    	JPort.E_HDL_TYPE type;
    	String point;
    	String sampl;
    	int size;
    	int breakp;
    	int hidden;
     	int trace;
    }

}
