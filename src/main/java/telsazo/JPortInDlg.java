/*
 * Swing panel that lists the ports in Config.PortInList in a table and lets the user edit each
 * port's sampling period (model column 2) and breakpoint flag (column 3). Two read-only side
 * tables show the Name, Mode and Type and the Breakpoint and Wave state of the current selection.
 * initComponents only builds the widgets; the port table gets its real model, cell editors,
 * renderers and listeners in initInTable, which needs Config and its port, clock and CE lists
 * filled first. Edits from the combo box, the check box or the multi-row dialog go through
 * cbPeriodChange and chBreakChange, which write into the JPort objects and back into the table.
 * Column order and widths are kept in Config.actualColWidth[0] by storeTableParam and restored by
 * setTableConf.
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
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JPortInDlg extends JPanel {
	private JScrollPane scrollPropIn;
	private JTable tabPropIn;
	private JScrollPane scrollDebugIn;
	private JTable tabDebugIn;
	private JLabel lPropIn;
	private JLabel lDebugIn;
	private JScrollPane scrollTIn;
	private JTableDnD TableIn;
	private JCheckBox chMultiIn;
	boolean DragMode=false;
	int DragSrcRow;
	/**
	 * Shared configuration whose port lists this panel reads and writes in place; the handlers and
	 * initInTable dereference it, so it has to be set before they run.
	 */
	JConfig Config;
	JComboBox cbCastIn;
	JComboBox cbQuantIn;
	JComboBox cbOvfIn;
	JComboBox cbFPScalIn;
	JComboBox cbPeriodIn;
	JCheckBox chBreakIn;
	JLabel tempLabel = new JLabel();
	/**
	 * Header context menu built in initInTable; its single item restores the default column widths
	 * and order.
	 */
	JPopupMenu popup;


    /**
     * Model behind TableIn. The column argument is a model index, because JTable converts view
     * columns before asking the model. The row indexes PortInList directly, so rows must follow
     * that list's order. Only the period (2) and breakpoint (3) columns are editable, and the
     * period cell is locked for any port whose dir is not DIR_IN; such a row still accepts a
     * breakpoint edit.
     */
    DefaultTableModel TableInModel = new DefaultTableModel(){
    	@Override
		public boolean isCellEditable(int row, int column) {
			if(Config.PortInList.get(row).dir != JPort.E_DIR_VALUES.DIR_IN)
				if(column == 2)
					return false;
			
			if(column == 2 || column == 3)
				return true;
			return false;
	    }
	};

	/**
	 * Kept in a field so initPeriodCb can detach and reattach the same instance while the combo
	 * items are rebuilt; passing null makes cbPeriodChange read the combo's current selection.
	 */
	ActionListener cbPeriodListener = new ActionListener(){
        public void actionPerformed(final ActionEvent event){
			cbPeriodChange(null);
        }
    };
    
	/**
	 * Creates the panel with Config left unset; initComponents hands that null to the JTableDnD
	 * constructor.
	 */
	public JPortInDlg(){
		initComponents();
	}

/*************************************************************************************************/
	public JPortInDlg(JConfig Config_){
		Config = Config_;
		
		initComponents();
		
	}

/*************************************************************************************************/
	private void initComponents(){
		// TableIn gets only an empty placeholder model here; the port data and its column setup
		// arrive in initInTable.
		scrollPropIn = new JScrollPane();
		tabPropIn = new JTable();
		scrollDebugIn = new JScrollPane();
		tabDebugIn = new JTable();
		lPropIn = new JLabel();
		lDebugIn = new JLabel();
		scrollTIn = new JScrollPane();
		TableIn = new JTableDnD(Config, JConfigMain.E_TAB_NAME.TAB_PORT_IN);
		chMultiIn = new JCheckBox();

		setFont(getFont().deriveFont(11f));

		scrollPropIn.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPropIn.setFont(scrollPropIn.getFont().deriveFont(11f));

		// The side tables are disabled, header-less and painted with the button background so they
		// act as static property sheets; only their column 1 is written later, by ShowSelectedRow
		// and chBreakChange.
		tabPropIn.setBackground(UIManager.getDefaults().getColor("Button.background"));
		tabPropIn.setFont(tabPropIn.getFont().deriveFont(11f));
		// Rows 0 to 2 hold Name, Mode and Type; ShowSelectedRow fills column 1 by these row
		// indices, so reordering rows here would put values against the wrong labels.
		tabPropIn.setModel(new DefaultTableModel(
			new Object[][] {
				{"Name", null},
				{"Mode", null},
				{"Type", null},
			},
			new String[] {
				"", ""
			}
		) {
			boolean[] canEdit = new boolean [] {
				false, false
			};

			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return canEdit [colIndex];
			}
		});
		tabPropIn.setAutoscrolls(false);
		tabPropIn.setEnabled(false);
		tabPropIn.getTableHeader().setVisible(false);
		tabPropIn.getTableHeader().setPreferredSize(new Dimension(0,0));
		scrollPropIn.setViewportView(tabPropIn);

		scrollDebugIn.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollDebugIn.setFont(scrollDebugIn.getFont().deriveFont(11f));

		tabDebugIn.setBackground(UIManager.getDefaults().getColor("Button.background"));
		tabDebugIn.setFont(tabDebugIn.getFont().deriveFont(11f));
		// Row 0 is the breakpoint and row 1 the trace state; chBreakChange and ShowSelectedRow
		// address them by these indices.
		tabDebugIn.setModel(new DefaultTableModel(
			new Object[][] {
				{"Breakpoint", null},
				{"Wave", null},
			},
			new String[] {
				"", ""
			}
		) {
			boolean[] canEdit = new boolean [] {
				false, false 
			};

			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return canEdit [colIndex];
			}
		});
		tabDebugIn.setAutoscrolls(false);
		tabDebugIn.setEnabled(false);
		tabDebugIn.setMinimumSize(new Dimension(30, 48));
		tabDebugIn.setRowMargin(0);
		tabDebugIn.getTableHeader().setVisible(false);
		tabDebugIn.getTableHeader().setPreferredSize(new Dimension(0,0));
		scrollDebugIn.setViewportView(tabDebugIn);

		lPropIn.setFont(lPropIn.getFont().deriveFont(11f));
		lPropIn.setText("Properties");

		lDebugIn.setFont(lDebugIn.getFont().deriveFont(11f));
		lDebugIn.setText("Debug");

		TableIn.setModel(new DefaultTableModel(new Object[0][], new String[0]));
		TableIn.setGridColor(Color.lightGray);
		scrollTIn.setViewportView(TableIn);

		chMultiIn.setText("Multirate Sampling");
		// A ChangeListener fires for rollover, press and arm changes as well as selection, so the
		// handler may run several times for one click.
		chMultiIn.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				chMultiInStateChanged(e);
			}
		});

        // Stacks the port table, the multirate check box, then the Properties and Debug tables
        // side by side; only the port table grows vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(scrollTIn, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                            .addContainerGap())
                        .add(layout.createSequentialGroup()
                            .add(chMultiIn)
                            .addContainerGap())
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lPropIn)
                                .add(scrollPropIn, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lDebugIn)
                                .add(scrollDebugIn, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                            .add(201, 201, 201))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .add(scrollTIn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(chMultiIn)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lPropIn)
                        .add(lDebugIn))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(layout.createSequentialGroup()
                            .add(scrollDebugIn, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .add(27, 27, 27))
                        .add(layout.createSequentialGroup()
                            .add(scrollPropIn, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap())))
        );
	}

/*************************************************************************************************/
   	private void chMultiInStateChanged(ChangeEvent evt){
   		// Switches Config.multiSampl. Turning multirate off forces one common period: the first
   		// input port's period is copied to every input port, and the output ports get that same
   		// value unless it is null or Inherited, in which case the first output port's own period
   		// is spread over all outputs.
   		String str = null;
   		
   		// Ignores changes made while the box lacks focus, such as the programmatic setSelected in
   		// initInTable, so loading a configuration does not rewrite its periods.
   		if(!chMultiIn.isFocusOwner())
   			return;

   		if(chMultiIn.isSelected()){
   			Config.multiSampl = true;
       		} 
   		else{
   			Config.multiSampl = false;

   			for(int i = 0; i < Config.PortInList.size(); i++){
   				JPort port = Config.PortInList.get(i);
  
  				// Example: input periods clkA, clkB become clkA, clkA; an empty input list leaves
  				// str null.
  				if(i == 0)
  					str = port.sampl;
  			
  				port.sampl = str;
  					
  	   			// Only DIR_IN rows show the period; fillTableIn puts NA in column 2 for the
  	   			// others, so their cell is left alone.
  	   			if(port.dir == JPort.E_DIR_VALUES.DIR_IN)
  	       			TableInModel.setValueAt(port.sampl, i, 2);
   			}

   			for(int i = 0; i < Config.PortOutList.size(); i++){
   				JPort port = Config.PortOutList.get(i);
  
  				// Example: if the first input port is Inherited and the first output port has
  				// clkB, every output port becomes clkB. Only i == 0 can change str, so it is fixed
  				// after the first pass.
  				if(str == null || str.equals("Inherited"))
  					if(i == 0)
  						str = port.sampl;
  					
  				port.sampl = str;
   				}
   	 		}
     	}   
   	
/*************************************************************************************************/
  	private void cbPeriodChange(String s){
  		// Applies period s, or the combo's selection when s is null. With multirate on it changes
  		// only the selected rows; otherwise it changes every input port and, unless s is
  		// Inherited, every output port too. An empty s leaves the ports unchanged, but the table
  		// cells are still rewritten from the ports.
  		int[] selRows = TableIn.getSelectedRows();

  		if(s == null)
  			s = (String)cbPeriodIn.getSelectedItem();
  		
  		// Returns early when the one selected row already has this period. With no row selected
  		// the check fails, and with multirate off all ports still change.
  		if (selRows.length == 1 && Config.PortInList.get(selRows[0]).sampl.equals(s))
  			return;

  		if(Config.multiSampl){
  	  		for(int i = 0; i < selRows.length; i++){
  	  			// Skips selection indices that fall outside PortInList.
  	  			if(selRows[i] < 0) continue;
  	  			if(selRows[i] >= Config.PortInList.size()) continue;

  	  			JPort port = Config.PortInList.get(selRows[i]);

  	  			if(!Config.IsEmptyStr(s))
  	  				port.sampl = s;

  	  			// JTable.setValueAt takes a view column, so model column 2 is converted in case
  	  			// the user has moved columns.
  	  			TableIn.setValueAt(port.sampl, selRows[i], TableIn.convertColumnIndexToView(2));				
  	  		}
  		}
  		else{
  			for(int i = 0; i < Config.PortInList.size(); i++){
  				JPort port = Config.PortInList.get(i);
  				
	  			if(!Config.IsEmptyStr(s))
	  				port.sampl = s;
  				
	  			// Non-input rows keep their NA cell even though their port.sampl changes.
	  			if(port.dir == JPort.E_DIR_VALUES.DIR_IN)
	  				TableIn.setValueAt(port.sampl, i, TableIn.convertColumnIndexToView(2));
  			}
  			
  			// Inherited is not pushed to the outputs, which keep their own periods.
  			if(!s.equals("Inherited"))
   	  			for(int i = 0; i < Config.PortOutList.size(); i++){
   	  				JPort port = Config.PortOutList.get(i);

		  			if(!Config.IsEmptyStr(s))
		  				port.sampl = s;
   	  			}
  		}
  	}
  	
/*************************************************************************************************/
  	private void chBreakChange(String newSampl_){
  		// Sets the breakpoint flag of every selected input port. A non-null argument comes from
  		// the multi-row dialog: the first entry of JMessages.YESNO_STR clears the flag, any other
  		// value sets it, and the string is written into column 3. A null argument comes from the
  		// check box editor, whose selection decides the flag.
  		int[] selRows = TableIn.getSelectedRows();
  		String newSampl = newSampl_;
  		
  		for(int i = 0; i < selRows.length; i++){
  			if(selRows[i] < 0) continue;
  			if(selRows[i] >= Config.PortInList.size()) continue;

  			JPort port = Config.PortInList.get(selRows[i]);

  			if(newSampl != null){
  				if(newSampl.equals(JMessages.YESNO_STR[0])){
  					port.breakp = 0;
	  				tabDebugIn.setValueAt(JMessages.NO, 0, 1);				
  				}
  				else{
  					port.breakp = 1;
					tabDebugIn.setValueAt(JMessages.YES, 0, 1);				
  				}

  				TableIn.setValueAt(newSampl, selRows[i], TableIn.convertColumnIndexToView(3));				
  			}
   			else if (chBreakIn.isSelected()){
  				port.breakp = 1;
  				tabDebugIn.setValueAt(JMessages.YES, 0, 1);				
  			}
  			else{
  				port.breakp = 0;
  				tabDebugIn.setValueAt(JMessages.NO, 0, 1);								
  			}
   		}  	

  	}
/*************************************************************************************************/
	  private void btMenu(Point p){
		// Runs on a non-left click in the port table. With two or more rows selected and an
		// editable cell under p, it asks once for a value and applies it to all selected rows
		// through chBreakChange (column 3) or cbPeriodChange (column 2).
		String col = JMessages.EMPTY;
		String sel;
		String def;
		String[] selValues; 
		int[] selRows = TableIn.getSelectedRows();	
		int row = TableIn.rowAtPoint(p);
		int viewColumn = TableIn.columnAtPoint(p);
		
		if(selRows.length < 2) return;
		// must be editable
		if(!TableIn.isCellEditable(row, viewColumn)) return;

		// After the check box editor commits, column 3 holds a Boolean rather than a string, so it
		// is mapped to YES for the dialog default.
		if(TableIn.getValueAt(row, viewColumn).getClass() == Boolean.class)
			def = JMessages.YES;
		else	
			def = (String) TableIn.getValueAt(row, viewColumn);
			
		// get Selection
		switch(TableIn.convertColumnIndexToModel(viewColumn)){
	    	case 3:
	    		// The breakpoint column (3) offers a fixed yes/no choice. The period column gets a
	    		// free-text prompt defaulting to ZERO.
	    		selValues = JMessages.YESNO_STR;
	    		
	    		break;
	    	default:
	    		selValues = null;   		
	    		def       = JMessages.ZERO;

	    		break;
		}   
		
		// With selValues null the dialog shows a text field, otherwise a list of choices;
		// cancelling returns null, which leaves every port unchanged.
		sel = (String) JOptionPane.showInputDialog(Config.jmainDlg,
				String.format(JConfig.Messages.MultiSel,
						  TableIn.getColumnName(viewColumn)),
						 JConfig.Messages.MultiSelHeader,
					     JOptionPane.PLAIN_MESSAGE,
					     null,
					     selValues,
					     def);
		
	    if ((sel != null)) {
	    	switch(TableIn.convertColumnIndexToModel(viewColumn)){
	        	case 3:
	        		col = sel;
	        		
	           		chBreakChange(col);
	        		break;
	        	case 2:
	        		cbPeriodChange(sel);
	        		break;
	        	default:
	        			
	        		break;
	    	}
	    
	    	return;
	    }
	}

/*************************************************************************************************/
  	public void initInTable(){
  		// Loads PortInList into the port table and wires its editors, renderers and listeners. It
  		// also creates cbPeriodIn and chBreakIn, so it has to run before initPeriodCb and before
  		// any edit can reach cbPeriodChange or chBreakChange.
  		TableIn.getParent().setBackground(Color.white);
  		// Six columns: name, mode, period, breakpoint, trace and hdl_type, one row per port in
  		// list order.
  		Config.TableInData = new String[Config.PortInList.size()][6];
  		chBreakIn 		  = new JCheckBox();
  		chBreakIn.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e){
  				chBreakChange(null);
  			}
  		});
  			
  		cbPeriodIn        = new JComboBox();
  		cbPeriodIn.setEditable(true);
  		cbPeriodIn.addActionListener(cbPeriodListener);

  		if (Config.multiSampl) {
  	   		chMultiIn.setSelected(true);
  		}

  		for(int i = 0; i < Config.PortInList.size(); i++){
  			JPort port = Config.PortInList.get(i);

  			Config.TableInData[i][0] = port.name;
  			Config.TableInData[i][1] = JPort.S_DIR[port.getDir()];
  			Config.TableInData[i][2] = port.sampl;
  			// breakp and trace serve as array indices, so each must be a valid index into S_BOOL
  			// and S_TRACE.
  			Config.TableInData[i][3] = JPort.S_BOOL[port.breakp];
  			Config.TableInData[i][4] = JPort.S_TRACE[port.trace];
  			Config.TableInData[i][5] = port.hdl_type;
  		}

  		// fill caption
  		Config.TableInCaptions[0] = JConfig.Messages.PortInColNames[0];
  		// Captions come from PortInColNames at 0, 1, 7, 8, 9 and 10, so that array needs at least
  		// eleven entries.
  		Config.TableInCaptions[1] = JConfig.Messages.PortInColNames[1];
  		Config.TableInCaptions[2] = JConfig.Messages.PortInColNames[7];
  		Config.TableInCaptions[3] = JConfig.Messages.PortInColNames[8];
  		Config.TableInCaptions[4] = JConfig.Messages.PortInColNames[9];
  		Config.TableInCaptions[5] = JConfig.Messages.PortInColNames[10];
 
  	 	// setDataVector makes the table rebuild its columns, which is why the editors and
  	 	// renderers below are attached after it and after setModel.
  	 	TableInModel.setDataVector(Config.TableInData, Config.TableInCaptions);
 
  		TableIn.setModel(TableInModel);
  	   	// create popup menu
   	   	popup = new JPopupMenu();
  	   	JMenuItem item = new JMenuItem(JConfig.Messages.PopupMenu);
  	   	item.addActionListener(new ActionListener() {
  	 		public void actionPerformed(ActionEvent e){
  	   			// Copies defColWidth[0], so later edits to actualColWidth leave the defaults
  	   			// intact, then reapplies order and widths and resizes the main dialog.
  	   			Config.actualColWidth[0] = Config.defColWidth[0].clone();
  	   			setTableConf();
  	   			Config.jmainDlg.pack();
  	 		}
  		});
  	   	popup.add(item);
  	   	TableIn.getTableHeader().addMouseListener(new MouseAdapter() {
  	   		@Override
  	   		public void mouseClicked(MouseEvent e){
  	   			// Any button but the left one opens the menu.
  	   			if (e.getButton() != MouseEvent.BUTTON1) {
  	   				popup.show(e.getComponent(), e.getX(), e.getY()); 
  	   			}
  	   		}
  	   	});
  	
  		// set widget in table    
  		TableColumn RateInColumn = TableIn.getColumnModel().getColumn(2);
      	// Right after setModel the column model is in model order, so view indices 2 and 3 are the
      	// period and breakpoint columns; setTableConf reorders them only later.
      	DefaultCellEditor rateEditor = new DefaultCellEditor(cbPeriodIn);
      	
      	RateInColumn.setCellEditor(rateEditor);
      	// Two clicks start editing, so a single click only selects the row and updates the side
      	// tables.
      	rateEditor.setClickCountToStart(2);

      	TableColumn BreakInColumn = TableIn.getColumnModel().getColumn(3);
      	DefaultCellEditor breakEditor = new DefaultCellEditor(chBreakIn);
      	BreakInColumn.setCellEditor(breakEditor);
      	breakEditor.setClickCountToStart(2);

      	// set alignment in cells     	
      	TableInRenderer tabinrenderer = new TableInRenderer();
  		// Registered for Object.class, which the DefaultTableModel reports for every column, so it
  		// paints Boolean cells too.
  		TableIn.setDefaultRenderer(Object.class, tabinrenderer);

  		// set header properties   
  		for(int i = 0; i < TableInModel.getColumnCount(); i++)
  			TableIn.getColumnModel().getColumn(i).setHeaderRenderer(new TableInHeaderRenderer());

  		// Fixed 40-pixel label column in the properties table.
  		tabPropIn.getColumnModel().getColumn(0).setMinWidth(40);
  		tabPropIn.getColumnModel().getColumn(0).setMaxWidth(40);
  		tabPropIn.getColumnModel().getColumn(0).setPreferredWidth(40);
  		tabPropIn.getColumnModel().getColumn(1).setPreferredWidth(230);

  		tabDebugIn.getColumnModel().getColumn(0).setPreferredWidth(65);
  		tabDebugIn.getColumnModel().getColumn(1).setPreferredWidth(22);
  		// Restores the stored column order and widths; AUTO_RESIZE_OFF then keeps those preferred
  		// widths instead of stretching the columns to the viewport.
  		setTableConf();
  		TableIn.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  		ListSelectionListener rowSelListener = new ListSelectionListener() {
  			public void valueChanged(ListSelectionEvent event) {
  							
  				int[] selRows = TableIn.getSelectedRows();
      			   								
  				// Runs on every selection change, including intermediate ones while the selection
  				// is being dragged.
  				ShowSelectedRow(selRows);
  	  		}
  		};

  		TableIn.getSelectionModel().addListSelectionListener(rowSelListener);
  		
  		TableIn.addMouseListener(new MouseAdapter() {
  			@Override
  			public void mouseClicked(MouseEvent e){
  			    if (e.getButton() != MouseEvent.BUTTON1) {
  					// Uses the pointer position over TableIn rather than the event's point.
  					Point p = TableIn.getMousePosition();
 					btMenu(p) ;
  			    }
  		    }
  		});
  	
  		// The period choices are filled only now, after the combo and its editor exist.
  		initPeriodCb();
  	}
  	
/*************************************************************************************************/
    void  initPeriodCb(){
    	// fill base period listbox
    	cbPeriodIn.removeActionListener(cbPeriodListener);
    	// Rebuilds the period choices as Inherited, then each clock's port name, then each CE's
    	// port name. The listener is detached first because removing and adding items changes the
    	// selected item and makes JComboBox fire actions that would call cbPeriodChange. It can be
    	// called again to refresh the list.
    	cbPeriodIn.removeAllItems();
    	cbPeriodIn.addItem("Inherited");
    	 	
    	for(int i = 0; i < Config.ClockList.size(); i++){
    		JClock Clock = Config.ClockList.get(i);
    		
    		cbPeriodIn.addItem(Clock.Port.name);
    	}

    	for(int i = 0; i < Config.CEList.size(); i++){
    		JCE Ce = Config.CEList.get(i);
    		
    		cbPeriodIn.addItem(Ce.Port.name);
    	}

		// Reattached only after the list is complete.
		cbPeriodIn.addActionListener(cbPeriodListener);
    }


/*************************************************************************************************/
    private void ShowSelectedRow(int[] selRows){
    	// Shows the shared properties of the selected rows in the side tables; fields that differ
    	// come back from calcPortProd as EMPTY or -1 and are shown blank. When name is null the
    	// side tables keep their previous contents.
    	JPortProd portProd = calcPortProd(selRows);

		if (portProd.name == null) 
			return;
		
		tabPropIn.setValueAt(portProd.name, 0, 1);
		// dir is looked up by ordinal, so S_DIR needs an entry for each direction value, including
		// DIR_ND for mixed selections.
		tabPropIn.setValueAt(JPort.S_DIR[portProd.dir.ordinal()], 1, 1);
		tabPropIn.setValueAt(portProd.hdl_type, 2, 1);
		
		if(portProd.breakp == 1)
    		tabDebugIn.setValueAt(JMessages.YES, 0, 1);				
		else if(portProd.breakp == 0)
	   		tabDebugIn.setValueAt(JMessages.NO, 0, 1);				
		else
	   		tabDebugIn.setValueAt(JMessages.EMPTY, 0, 1);				

		if(portProd.trace == 1)
    		tabDebugIn.setValueAt(JMessages.YES, 1, 1);				
		else if(portProd.trace == 0)
	   		tabDebugIn.setValueAt(JMessages.NO, 1, 1);				
		else
	   		tabDebugIn.setValueAt(JMessages.EMPTY, 1, 1);				
    } 

/*************************************************************************************************/
    private JPortProd calcPortProd(int[] selRows){
    	// Folds the selected rows into one JPortProd: the first row seeds the fields, and each
    	// later row replaces a field that disagrees with a marker (EMPTY, -1 or an *_ND value).
    	// Example: breakpoints 1, 1, 0 give -1, while names a, a, a stay a. An out-of-range first
    	// index leaves name null unless a later row sets it to EMPTY.
    	JPortProd portProd = new JPortProd();
   	
    	for(int i = 0; i < selRows.length; i++){

    		if(i == 0){
    			if (selRows[i] < Config.PortInList.size()) {
    				JPort port = Config.PortInList.get(selRows[i]);

    				portProd.name     = port.name;
    				portProd.hdl_type = port.hdl_type;
    				portProd.breakp   = port.breakp;
    				portProd.cast     = port.cast;
    				portProd.dir      = port.dir;
    				portProd.ovf      = port.ovf;
    				portProd.point    = port.point;
    				portProd.quant    = port.quant;
    				portProd.size     = port.size;
    				portProd.trace    = port.trace;
    				portProd.type     = port.type;
    			} 
    		}
    		else{
    			if (selRows[i] < Config.PortInList.size()) {
   				JPort port = Config.PortInList.get(selRows[i]);

    				if(!port.name.equals(portProd.name))      		    // values differ
    					portProd.name     = JMessages.EMPTY;     		    // make invalid
    				if(!port.hdl_type.equals(portProd.hdl_type))
    					portProd.hdl_type = JMessages.EMPTY;
    				if(port.breakp !=portProd.breakp)
    					portProd.breakp   = -1;
    				
    				if(port.cast !=portProd.cast)
    					portProd.cast     = JPort.E_CAST_VALUES.CT_ND;
    				if(port.dir !=portProd.dir)
    					portProd.dir      = JPort.E_DIR_VALUES.DIR_ND;
    				if(port.ovf !=portProd.ovf)
    				portProd.ovf      = JPort.E_OVF_VALUES.OVF_ND;
    				if(!port.point.equals(portProd.point))
    					portProd.point    = JMessages.EMPTY;
    				if(port.quant !=portProd.quant)
    					portProd.quant    = JPort.E_QUANT_VALUES.QUANT_ND;
    				
    				// size gets no marker: a differing later size above 1 wins. For example, 1
    				// then 8 gives 8, 8 then 1 keeps 8, and 4 then 8 gives 8.
    				if(port.size != portProd.size)          			    // sizes differ
    					if(port.size > 1)                				// take the size greater than 1
    					portProd.size     = port.size;
    				
    				if(port.trace !=portProd.trace)
    					portProd.trace    = -1;
    			}
    		}
    	}
    
    	return portProd;
    }

/*************************************************************************************************/
    void fillTableIn(){
    	// Rewrites every cell from the current JPort objects through TableInModel, which takes
    	// model column indices, so moved columns need no conversion. It expects the model to have
    	// one row per port already, as initInTable sets up.
    	for(int i = 0; i < Config.PortInList.size(); i++){
    		
    		JPort port = Config.PortInList.get(i);
    		
    		TableInModel.setValueAt(port.name          , i, 0);
    		TableInModel.setValueAt(JPort.S_DIR[port.dir.ordinal()], i, 1);

    		// Custom ports show GEnable when their stimulus gl_enable is positive and GReset
    		// otherwise, replacing the S_DIR label just written.
    		if(port.dir == JPort.E_DIR_VALUES.DIR_CUSTOM){
    			if(port.Function.Stim.gl_enable > 0)
    	    		TableInModel.setValueAt("GEnable", i, 1);
    			else
       	    		TableInModel.setValueAt("GReset", i, 1);
    		}

    		// Non-input ports show NA in the period column, matching the cell that TableInModel
    		// locks.
    		if(port.dir != JPort.E_DIR_VALUES.DIR_IN)
    			TableInModel.setValueAt(JMessages.NA, i, 2);
    		else
    			TableInModel.setValueAt(port.sampl         , i, 2);

    		TableInModel.setValueAt(JPort.S_BOOL[port.breakp]    , i, 3);
    		TableInModel.setValueAt(JPort.S_TRACE[port.trace]    , i, 4);
    		TableInModel.setValueAt(port.hdl_type      , i, 5);
	    }
    }
    
/*************************************************************************************************/
    void stopEditingCell(){
        // end editing current cell
    	try{
    		// Commits the value in an open editor to the model; getCellEditor returns null when no
    		// cell is being edited, and the resulting NullPointerException is swallowed, so the
    		// call does nothing then.
    		TableIn.getCellEditor().stopCellEditing();
    	} catch(NullPointerException ee){}
    }

/*************************************************************************************************/
    // store current column dimension and position
    void storeTableParam(){
    	// Config.actualColWidth[0] holds pairs: entry 2*i is the width of the column at view
    	// position i, and entry 2*i+1 is the view position of model column i. Example: a view
    	// order of model columns 1, 0, 2 stores 1, 0, 2 in the odd slots.
    	for(int i = 0; i < TableIn.getColumnCount() ; i++){
    		Config.actualColWidth[0][2 * i] = TableIn.getColumnModel().getColumn(i).getPreferredWidth();
    		Config.actualColWidth[0][2 * i + 1] = TableIn.convertColumnIndexToView(i);
    	}
    }

/*************************************************************************************************/
    // change col position in table
    void changeColumnPos(){
    	// Duplicated positions reset the stored values to the defaults and leave the current
    	// order. Otherwise it works left to right, moving into view position i the model column
    	// whose stored position is i. Example: stored positions 2, 0, 1 turn the order 0, 1, 2
    	// into 1, 0, 2 and then 1, 2, 0.
    	if(!checkColIntegrity()){
    		Config.actualColWidth[0] = Config.defColWidth[0].clone();
    		return;
    	}

    	for(int i = 0; i < TableIn.getColumnCount(); i++){
    		int pos = actColPos(i);

    		if(pos != TableIn.convertColumnIndexToModel(i) && pos < TableIn.getColumnCount())
    			TableIn.moveColumn(TableIn.convertColumnIndexToView(pos), i);
    	}
    }

/*************************************************************************************************/
    // stored positions are valid only if no column appears twice
    private boolean checkColIntegrity(){
    	// For each model index it counts the odd slots that name it; because of the &&, count
    	// rises only on a match, so one occurrence is allowed and a second returns false at once.
    	int checked = 0;

    	for(int col = 0; col < TableIn.getColumnCount(); col++){
    		int count = 0;

    		for(int k = 1; k < 2 * TableIn.getColumnCount(); k += 2){
    			if(Config.actualColWidth[0][k] == col && ++count > 1)
    				return false;
    		}
    	}

    	return true;
    }

/*************************************************************************************************/
    private int actColPos(int viewPos){
    	// Returns the model column whose stored view position equals viewPos, or -1 when none
    	// does.
    	for(int i = 0; i < TableIn.getColumnCount(); i++){
    		if(viewPos == Config.actualColWidth[0][2 * i + 1])
    			return i;
    	}

    	return -1;
    }

/*************************************************************************************************/
    void setTableConf(){
    	// Reorders before sizing, because widths are stored by view position and must be applied
    	// once the columns sit in those positions.
    	changeColumnPos();

    	for(int i = 0; i < TableIn.getColumnCount(); i++)
    		TableIn.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[0][2 * i]);
    }

/*************************************************************************************************/
    class TableInRenderer extends DefaultTableCellRenderer{
        /**
         * One renderer instance paints every cell, so alignment and foreground are set on every
         * call. Grey marks the locked period cell of non-input ports; other cells are white when
         * selected and black otherwise. Booleans, which appear once the check box editor has
         * committed to column 3, are shown as YES or NO.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
    		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		int viewColIdx  = column;
    		int modelColIdx = table.convertColumnIndexToModel(column);
    	   	
    		switch(modelColIdx){
    			case 0:
    				setToolTipText(JConfig.Messages.PortInTipTName);     		
    				break;
    			case 1:
    				setToolTipText(JConfig.Messages.PortInTipTMode);     		
    				break;
    			case 2:
    				setToolTipText(JConfig.Messages.PortInTipTTrap);     		
    				break;
    			case 3:
    	    			setToolTipText(JConfig.Messages.PortInTipTTrace);     		
    	    			break;
    			case 4:
    	    			setToolTipText(JConfig.Messages.PortInTipTType);     		
    	    			break;
    			default:
    				break;
    		}
   
    		if(modelColIdx == 0 || modelColIdx == 4)
    			setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    		else
    			setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    		
    		if(!table.isCellEditable(row, viewColIdx))
    				if ((modelColIdx == 2))     				
    					setForeground(Color.lightGray);
    				else{
	    				if (isSelected) 
	    					setForeground(Color.white);
	    				else  									
	    					setForeground(Color.black);
    				}
    		else{
    			if(isSelected) 
					setForeground(Color.white);
    			else  									
					setForeground(Color.black);
    		}

    		if (value.getClass() == Boolean.class){
    			if((boolean) value)
   					setText(JMessages.YES);
    			else
					setText(JMessages.NO);
    		}
    		
    		return this;
		}
    }

	/*************************************************************************************************/
	class JPortProd{
		/**
		 * Combined view of the selected ports built by calcPortProd; a null name means no row was
		 * read, and EMPTY means the rows differ.
		 */
		String         name;
		String         hdl_type;
		JPort.E_DIR_VALUES      dir;
		JPort.E_CAST_VALUES     cast;
		JPort.E_OVF_VALUES      ovf;
		JPort.E_QUANT_VALUES    quant;
		JPort.E_INHERIT_POINT_TYPE point_inherit;
		JPort.E_HDL_TYPE       type;
		String         point;   
		int            size;
		/**
		 * 1 means set and 0 means clear; -1 means the selected rows differ. trace uses the same
		 * scheme.
		 */
		int            breakp;
		int            trace;   		
	}
}
