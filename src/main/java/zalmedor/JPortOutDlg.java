/*
 * Swing panel that lists a configuration's output and internal ports in one editable table and
 * mirrors the current selection into four small read-only summary tables. Every edit path ends in
 * a change method that writes the JPort objects in Config.PortOutList and then the matching table
 * cells, so the list and the table model must keep the same row indexes. The edit paths are the
 * in-table combo and check box editors, the default text editor for the binary point, and a
 * right-click dialog that applies one value to several rows. initOutTable must run once after
 * construction with a Config, because it creates the editors, fills the model and attaches the
 * listeners that the other methods rely on. Add and Delete create and remove ports in both
 * Config.PortOutList and Config.PortList, and column order and widths persist through
 * Config.actualColWidth[1].
 */
package zalmedor;

import branenex.JCE;
import branenex.JClock;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class JPortOutDlg extends javax.swing.JPanel
{
    /**
     * Shared configuration holding the port lists, table data and column layout; the table model
     * and every handler read and write it.
     */
    JConfig         Config = null;
    /**
     * Leaves Config null; the table model and every handler read Config, so only panels built with
     * the other constructor can be filled by initOutTable.
     */
    public          JPortOutDlg() {super(); initComponents();}
    /**
     * Config is assigned before initComponents because that method hands it to the JTableDnD
     * table.
     */
    public          JPortOutDlg(JConfig Cfg) { super(); Config = Cfg; initComponents();}
    boolean         DragMode = false;
    int             DragSrcRow;
    /**
     * Editors for the cast and period columns, created in initOutTable; the cast list has 9 items
     * for real ports and 11 otherwise.
     */
    JComboBox       cbCastOut, cbPeriodOut;
    /**
     * Check box editors for the breakpoint column (5) and the hidden column (7).
     */
    JCheckBox       chBreakOut, chHiddenOut;
    JPopupMenu      popup; 
    
	/**
	 * Model behind TableOut, with one row per entry of Config.PortOutList at the same index;
	 * columns are 0 name, 1 mode, 2 cast, 3 point, 4 period, 5 breakpoint, 6 trace, 7 hidden and 8
	 * HDL type. Only columns 2 to 5 and 7 can be edited, minus the locks below.
	 */
	DefaultTableModel TableOutModel = new DefaultTableModel() {

		// Row is a model index and is looked up in Config.PortOutList directly, so the list and
		// the model must stay the same length.
		public boolean isCellEditable(int row, int column)
		{
			JPort Port = Config.PortOutList.get(row);
			// Internal ports show NA in the hidden column, so that cell cannot be toggled for
			// them.
			if( (Port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) && (column == 7) ) return false;
	    	// The binary point (column 3) is locked for real-typed ports and for cast ordinals
	    	// 2..8. The renderer paints those locked point cells light gray.
	    	if( (Port.type == JPort.E_HDL_TYPE.HDL_REAL ) || ((Port.cast.ordinal() > 1) && (Port.cast.ordinal() < 9)) )
	    	{
	    		if(column == 3) return false;
	    	}
	    	if( ((column > 1) && (column < 6)) || (column == 7) ) return true;
	    	return false;
	    };

	};
	    
		
	/**
	 * Kept as a field so initPeriodCb can detach it while rebuilding the item list and attach it
	 * again afterwards; the null argument tells cbPeriodChange to read the combo's selected item.
	 */
	ActionListener cbPeriodListener = new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
    		cbPeriodChange(null);     		
    	}
    };
    
    /*
     * Internal class for internal calculating properties of selected ports
     * See func. calcPortProd
     */
    class JPortOutProd
    {
    	 /**
    	  * Merged view of the selected ports: a field keeps the first row's value while all rows
    	  * agree, and falls back to a marker when they differ, EMPTY for strings, -1 for breakp,
    	  * trace and hidden, and the ND constant for the three enums.
    	  */
    	 String name;
   		 String hdl_type;
   		 JPort.E_DIR_VALUES dir;
   		 JPort.E_CAST_VALUES cast;
   		 JPort.E_HDL_TYPE    type;
   		 String point;
   		 String sampl;
   		 int size;
   		 int breakp; 
   		 int hidden;
   		 int trace;
    }
    
    /**
     * Folds the selected rows into one JPortOutProd for the summary tables. The first index seeds
     * every field and later indexes blank out the fields that differ; indexes past the end of
     * Config.PortOutList are ignored. Example: two rows with breakp 0 and 1 give breakp -1, while
     * two rows with equal sampl keep it. An empty array, or a first index out of range, leaves
     * name null, which ShowSelectedRow treats as nothing to show.
     */
    private JPortOutProd calcPortProd(int[] SRows)
    {
    	JPortOutProd Prod = new JPortOutProd();
    	JPort Port;
    	
    	for(int i=0; i<SRows.length; i++)
    	{
    		if(i == 0){
    			if(SRows[i] < Config.PortOutList.size())
    			{
    				Port = Config.PortOutList.get(SRows[i]);
    				Prod.name = Port.name;
    				Prod.hdl_type = Port.hdl_type;
    				Prod.breakp = Port.breakp;
    				Prod.cast = Port.cast;
    				Prod.dir = Port.dir;
    				// A locked cast (ordinal 2 to 8) or a real type seeds point as EMPTY, matching
    				// the NA the table shows for such rows.
    				if(((Port.cast.ordinal() <= 1) || (Port.cast.ordinal() >= 9)) && (Port.type != JPort.E_HDL_TYPE.HDL_REAL) ) Prod.point = Port.point;
    					else Prod.point = JMessages.EMPTY;
    				Prod.size = Port.size;
    				Prod.trace = Port.trace;
    				Prod.type = Port.type;
    				Prod.hidden = Port.hidden;
    				Prod.sampl = Port.sampl;
    			} 
    			// The seed row is never compared with itself.
    			continue;
    		}
    			
	    	if(SRows[i] < Config.PortOutList.size())
	    	{
    			Port = Config.PortOutList.get(SRows[i]);
    			if(!Port.name.equals(Prod.name)) Prod.name = JMessages.EMPTY;
    			if(!Port.hdl_type.equals(Prod.hdl_type)) Prod.hdl_type = JMessages.EMPTY; 
    			if(Port.breakp != Prod.breakp) Prod.breakp = -1;
    			// Differing casts collapse to CT_ND, so the Conversion table shows a neutral entry
    			// instead of one row's cast.
    			if(Port.cast != Prod.cast) Prod.cast = JPort.E_CAST_VALUES.CT_ND; 
    			if(Port.dir != Prod.dir) Prod.dir = JPort.E_DIR_VALUES.DIR_ND;
    			if(!Port.point.equals(Prod.point)) Prod.point = JMessages.EMPTY; 
    			if((Port.size != Prod.size) && (Port.size > 1)) Prod.size = Port.size;
    			if(Port.trace != Prod.trace) Prod.trace = -1;
    			if(Port.hidden != Prod.hidden) Prod.hidden = -1;
    			if(!Port.sampl.equals(Prod.sampl)) Prod.sampl = JMessages.EMPTY;
    			if((Port.type != Prod.type)) Prod.type = JPort.E_HDL_TYPE.HDL_ND;
    		}
    	} 	
    	
    	return Prod;
    }

	/**
	 * Creates and lays out the child components in every constructor; the port table stays empty
	 * until initOutTable supplies the real model and editors. The raw types in the summary table
	 * models need the warning suppression.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents()
    {
		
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
        
        // TableOut receives Config and the out-port tab id, which is why the Config constructor
        // sets Config before calling this method.
        TableOut = new JTableDnD(Config,JConfigMain.E_TAB_NAME.TAB_PORT_OUT);
        

        // Fonts of the panel and its children are derived at 11 points from their defaults.
        setFont(this.getFont().deriveFont(11f));

        btDelOut.setFont(btDelOut.getFont().deriveFont(11f));
        btDelOut.setText("Delete");
        // Delete starts disabled; ShowSelectedRow enables it only when every selected port is
        // internal.
        btDelOut.setEnabled(false);
        btDelOut.setPreferredSize(new java.awt.Dimension(75, 23));
        // Both buttons react to mouse clicks rather than action events, so keyboard activation of
        // a focused button does not trigger them.
        btDelOut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btDelOutMouseClicked(evt);
            }
        });

        btAddOut.setFont(btAddOut.getFont().deriveFont(11f));
        btAddOut.setText("Add");
        btAddOut.setPreferredSize(new java.awt.Dimension(75, 23));
        btAddOut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btAddOutMouseClicked(evt);
            }
        });

        scrollPropOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollPropOut.setMinimumSize(new java.awt.Dimension(1, 1));

        // Four summary tables follow the same pattern: a two-column model of label and value, no
        // header, and values written by ShowSelectedRow and the change methods. This one holds
        // Name, Mode and Type in rows 0 to 2 of column 1.
        tabPropOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabPropOut.setFont(tabPropOut.getFont().deriveFont(11f));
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
        });
        // A disabled table ignores mouse input; its values still change through setValueAt.
        tabPropOut.setEnabled(false);
        tabPropOut.setMinimumSize(new java.awt.Dimension(1, 1));
        tabPropOut.getTableHeader().setVisible(false);
        tabPropOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPropOut.setViewportView(tabPropOut);

        scrollConvOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Row 0 holds the cast text and row 1 the binary point or NA.
        tabConvOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabConvOut.setFont(tabConvOut.getFont().deriveFont(11f));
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
        });
        tabConvOut.setEnabled(false);
        tabConvOut.setMinimumSize(new java.awt.Dimension(1, 1));
        tabConvOut.getTableHeader().setVisible(false);
        tabConvOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollConvOut.setViewportView(tabConvOut);

        scrollDebugOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Rows 0, 1 and 2 hold breakpoint, wave (trace) and hidden.
        tabDebugOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabDebugOut.setFont(tabDebugOut.getFont().deriveFont(11f));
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
        });
        tabDebugOut.setAutoscrolls(false);
        tabDebugOut.setEnabled(false);
        tabDebugOut.setMinimumSize(new java.awt.Dimension(1, 1));
        tabDebugOut.getTableHeader().setVisible(false);
        tabDebugOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollDebugOut.setViewportView(tabDebugOut);

        scrollSamplOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Row 0 holds the period and row 1 Yes or No for multirate.
        tabSamplOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabSamplOut.setFont(tabSamplOut.getFont().deriveFont(11f));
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
        });
        tabSamplOut.setEnabled(false);
        tabSamplOut.setMinimumSize(new java.awt.Dimension(1, 1));
        tabSamplOut.getTableHeader().setVisible(false);
        tabSamplOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
        scrollSamplOut.setViewportView(tabSamplOut);

        lPropOut.setFont(lPropOut.getFont().deriveFont(11f));
        lPropOut.setText("Properties");

        lConvOut.setFont(lConvOut.getFont().deriveFont(11f));
        lConvOut.setText("Conversion");

        lSamplOut.setFont(lSamplOut.getFont().deriveFont(11f));
        lSamplOut.setText("Sampling");

        lDebugOut.setFont(lDebugOut.getFont().deriveFont(11f));
        lDebugOut.setText("Debug");

        eInternalOut.setFont(eInternalOut.getFont().deriveFont(11f));

        lInternalOut.setFont(lInternalOut.getFont().deriveFont(11f));
        lInternalOut.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lInternalOut.setText("Internal Signal Name (type hierarchcal signal name)");
        lInternalOut.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        lInternalOut.setMinimumSize(new java.awt.Dimension(1, 14));

        chMultiOut.setFont(chMultiOut.getFont().deriveFont(11f));
        chMultiOut.setText("Multirate Sampling");
        // Change events also fire when code calls setSelected, which is why chMultiOutStateChanged
        // filters them by focus.
        chMultiOut.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chMultiOutStateChanged(evt);
            }
        });

        // Empty placeholder model; initOutTable replaces it with TableOutModel once the ports are
        // known.
        TableOut.setModel(new javax.swing.table.DefaultTableModel(
        new Object [][] {},
        new String [] {}
        ));
        
        TableOut.setGridColor(Color.lightGray);
        // The Delete key removes the selected internal ports, the same as the Delete button.
        TableOut.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TableOutKeyPressed(evt);
            }
        });


        scrollTOut.setViewportView(TableOut);

        // Horizontal layout: the port table spans the width, below it a row of multirate box,
        // label, name field, Add and Delete, and at the bottom the four labelled summary tables
        // side by side; the port table, the label and the Properties table take the extra width.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scrollTOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 684, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(chMultiOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 117, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lInternalOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(eInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 144, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btAddOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btDelOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lPropOut)
                            .add(scrollPropOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(scrollConvOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 175, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lConvOut))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, lSamplOut)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, scrollSamplOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lDebugOut)
                            .add(scrollDebugOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically the port table starts at 190 pixels and takes the spare height, the button
        // row and the labels keep their preferred heights, and the summary tables share the last
        // row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollTOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btAddOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(eInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btDelOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chMultiOut)
                    .add(lInternalOut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lPropOut)
                    .add(lConvOut)
                    .add(lSamplOut)
                    .add(lDebugOut))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, scrollConvOut, 0, 0, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, scrollSamplOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                        .add(16, 16, 16))
                    .add(scrollPropOut, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .add(scrollDebugOut, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
    }


    private void btDelOutMouseClicked(java.awt.event.MouseEvent evt)
    {
        DelPortInt();
    }

    /**
     * Deletes the selected rows that hold internal ports from the table model, Config.PortList and
     * Config.PortOutList, and decrements Config.out once for each; other rows are kept without
     * notice. Any open cell edit is stopped first, so it cannot commit into a row whose index is
     * about to shift.
     */
    private void DelPortInt(){
    	 int[] SRowsInit = new int[1];
         stopEditingCell();
         int[] SRows = TableOut.getSelectedRows();
         
         // remove from the highest row so that lower row indexes stay valid
         for(int i=SRows.length-1; i>=0; i--){

             // Stale or negative indexes are skipped.
             if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) continue;
             JPort Port = Config.PortOutList.get(SRows[i]);
             // Only internal ports can be deleted here.
             if(Port.dir != JPort.E_DIR_VALUES.DIR_INTERNAL) continue;
            
             String name = Port.name;
             // PortList is searched by name, since a row index refers only to PortOutList.
             int index = Config.FindPortIndex(name);
             // Model and PortOutList shrink together, so row i keeps naming the same port in both.
             TableOutModel.removeRow(SRows[i]);
             Config.PortList.remove(index);
             Config.PortOutList.remove(SRows[i]);
             Config.out--;
         }
         SRowsInit[0] = 99;
    }
    
    
    /**
     * Adds a port named by the text field to the end of Config.PortOutList and Config.PortList and
     * puts a row for it in the table; an empty name does nothing. The hidden cell gets NA, as
     * initOutTable shows for internal ports.
     */
    private void btAddOutMouseClicked(java.awt.event.MouseEvent evt)
    {
        String name = eInternalOut.getText();
        String[] ObjData = new String[9];
        
        if((name == null) || Config.IsEmptyStr(name)) return;
        JPort Port = new JPort();
        // Config.out counts the added ports; DelPortInt decrements it again.
        Config.out++;
        Port.PortInit(name);
        Config.PortOutList.add(Port);
        Config.PortList.add(Port);
        // Cell order follows model columns 0 to 8; enum ordinals and the 0/1 breakp and trace
        // values index the display string arrays.
        ObjData[0] = Port.name;
        ObjData[1] = JPort.S_DIR[Port.dir.ordinal()];
        ObjData[2] = JPort.S_CAST[Port.cast.ordinal()];
        ObjData[3] = Port.point;
        ObjData[4] = Port.sampl;
        ObjData[5] = JPort.S_BOOL[Port.breakp];
        ObjData[6] = JPort.S_TRACE[Port.trace];
        ObjData[7] = JMessages.NA;
        ObjData[8] = Port.hdl_type;
        // When the model is one row short of the list, the row is appended at the same index as
        // the new port.
        if(Config.PortOutList.size()-1 ==  TableOutModel.getRowCount())
        {
        	TableOutModel.addRow(ObjData);
        } else {
            TableOutModel.insertRow(Config.PortOutList.size()-1, ObjData);
            if(Config.PortOutList.size() < 10)  TableOutModel.removeRow(TableOutModel.getRowCount()-1);
        }
    	
    	
    }

    
    /**
     * Turning multirate on only records the flag and shows Yes. Turning it off forces one shared
     * period: every output port takes the first output port's sampl, and the input ports then take
     * that period too, or "1" when it names an input port, or the first input's own sampl when
     * there are no output ports.
     */
    private void chMultiOutStateChanged(javax.swing.event.ChangeEvent evt) {                                        
    	String sampl = null;
    		
    	// Only user clicks go on; setSelected calls in initOutTable and fillTableOut also fire
    	// change events, but the box has no focus then.
    	if(chMultiOut.isFocusOwner() == false) return;
        if(chMultiOut.isSelected() == true){
        	Config.multiSampl = true;
           	tabSamplOut.setValueAt("Yes", 1, 1);
        } else {
            Config.multiSampl = false;
            tabSamplOut.setValueAt("No", 1, 1);
            // update tables - recalc table data
            for(int i=0; i<Config.PortOutList.size(); i++){
            	JPort Port = Config.PortOutList.get(i);
            	// sampl is taken from row 0 and then reused for every later row.
            	if(i == 0) sampl = Port.sampl;
        		Port.sampl = sampl;
        		TableOutModel.setValueAt(Port.sampl, i, 4);
            }
            // new update of In table
            if(sampl != null){
            	boolean presence = false;
            	for(int i=0; i<Config.PortInList.size(); i++){
            		if(sampl.equals(Config.PortInList.get(i).name)){
            			presence = true;
            			break;
            		}
            	}
            	// A period that is an input port's name becomes "1" for the inputs. Example:
            	// outputs sampled by input x leave every input port with sampl "1".
            	if(presence == true) sampl = "1";
            } else {
            	if(Config.PortInList.size() > 0) sampl = Config.PortInList.get(0).sampl;
            	 else sampl = "1";
            }
            for(int i=0; i<Config.PortInList.size(); i++){
            	JPort Port = Config.PortInList.get(i);
            	Port.sampl = sampl;
            }
        }
    }                                       


    private void TableOutKeyPressed(java.awt.event.KeyEvent evt) {
    	if(evt.getKeyCode() == KeyEvent.VK_DELETE){
    		DelPortInt();
    	}
    }

	/**
	 * Sets the cast of every selected output row. castTxt comes from the multi-row dialog and is
	 * looked up in JMessages.CAST_STR; null means the in-table combo changed, so its selected
	 * index is used. Real ports skip casts 9 and above, and after each write the point cell shows
	 * NA for casts 2 to 8 or real ports, otherwise the stored point.
	 */
	private void cbCastChange(String castTxt) {
		
		int cbCast=-1;
		int[] SRows = TableOut.getSelectedRows();
		JPort Port;
			
		if(castTxt != null) 
		{
			cbCast = Arrays.asList(JMessages.CAST_STR).indexOf(castTxt);
		} else {
			cbCast = cbCastOut.getSelectedIndex();
		}
        
       	for(int i=0; i<SRows.length; i++){
       	  if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) 
       		  continue;
       	
       	  Port = Config.PortOutList.get(SRows[i]);
       	  // Real ports cannot take casts 9 and above, the same items changeCastItemCount removes
       	  // from the combo for them.
       	  if((Port.type == JPort.E_HDL_TYPE.HDL_REAL ) && (cbCast >= 9))	     
        	continue;
       
          // The list index is used directly as the E_CAST_VALUES ordinal, so CAST_STR and the
          // combo order must match the enum.
          Port.cast = JPort.E_CAST_VALUES.values()[cbCast];
          tabConvOut.setValueAt(JPort.S_CAST[Port.cast.ordinal()], 0, 1);
          // Only the dialog path writes the cast cell; on the combo path the cell editor commits
          // its own value.
          if(castTxt != null) {
              TableOut.setValueAt(castTxt, SRows[i], TableOut.convertColumnIndexToView(2));
          }
              
          // Example: cast index 3 locks the point, so both the Conversion table and column 3 show
          // NA; index 0 shows Port.point again, which is left untouched while locked.
          if( ((cbCast > 1) && (cbCast < 9) ) || (Port.type == JPort.E_HDL_TYPE.HDL_REAL ) )
          {
              tabConvOut.setValueAt(JMessages.NA, 1, 1);
              TableOut.setValueAt(JMessages.NA, SRows[i], TableOut.convertColumnIndexToView(3));
          } else {
        	  tabConvOut.setValueAt(Port.point, 1, 1);
              TableOut.setValueAt(Port.point, SRows[i], TableOut.convertColumnIndexToView(3));
          }
       	}
        
    }


    /**
     * Sets the sampling period from the dialog text or, when periodTxt is null, from the period
     * combo. With multirate on only the selected rows change; otherwise every output port takes it
     * and, unless it names a DIR_IN input port, every input port too. An empty period keeps the
     * stored sampl values and only rewrites the cells.
     */
    private void cbPeriodChange(String periodTxt) {
    	int[] SRows = TableOut.getSelectedRows();
    	String period=periodTxt;
    	
    	if(periodTxt == null) {
    		period = (String) cbPeriodOut.getSelectedItem();
    	}
    	// prevent of caught event
    	if(SRows.length == 1) 
    	{
    		// With one row selected, a period equal to the row's current one returns at once, so
    		// an event carrying an unchanged value does nothing.
    		JPort Port = Config.PortOutList.get(SRows[0]);
    		if(Port.sampl.equals(period)) return;
    	}
    	if(Config.multiSampl){
        	
        	for(int i=0; i<SRows.length; i++){
        		if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) continue;
        		JPort Port = Config.PortOutList.get(SRows[i]);
        		// store new sampling period
    			if(!Config.IsEmptyStr(period)) Port.sampl = period;
    			tabSamplOut.setValueAt(Port.sampl, 0, 1);
    			TableOut.setValueAt(Port.sampl, SRows[i], TableOut.convertColumnIndexToView(4));
        	}
        } else {
        	// Without multirate all output ports share one period, whatever rows are selected.
        	for(int i=0; i<Config.PortOutList.size(); i++){
        		JPort Port = Config.PortOutList.get(i);
        		// store new sampling period
    			if(!Config.IsEmptyStr(period)) Port.sampl = period;
    			tabSamplOut.setValueAt(Port.sampl, 0, 1);
    			TableOut.setValueAt(Port.sampl, i, TableOut.convertColumnIndexToView(4));
        	}

        	// update In table
        	if(isPeriodInPort(period) == false) {
        		// Inputs follow the shared period unless it names an input port, in which case
        		// they keep their own.
        		for(int i=0; i< Config.PortInList.size(); i++){
        			JPort Port = Config.PortInList.get(i);
        			// store new sampling period
        			if(!Config.IsEmptyStr(period)) Port.sampl = period;
        		}
        	}
        }
        
    }

    /**
     * True when some DIR_IN port in Config.PortInList has the given name; ports of other
     * directions in that list are ignored.
     */
    private boolean isPeriodInPort(String period){
    	for(int i=0; i<Config.PortInList.size(); i++){
    		JPort Port = Config.PortInList.get(i);
    		if(Port.dir != JPort.E_DIR_VALUES.DIR_IN) continue;
    		if(Port.name.equals(period)) return true;
    	}
    	return false;
    }


    /**
     * Sets breakpoints on the selected rows. Dialog text equal to JPort.S_BOOL[0] means 0 and any
     * other text means 1; a null argument reads the in-table check box instead. Only the dialog
     * path writes column 5, since the check box editor commits its own value.
     */
    private void chBreakChange(String brkTxt) {
    	int[] SRows = TableOut.getSelectedRows();
    	for(int i=0; i<SRows.length; i++){
    		if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) continue;
    		JPort Port = Config.PortOutList.get(SRows[i]);

    		if(brkTxt != null){
            	if(brkTxt.equals(JPort.S_BOOL[0])){
            		Port.breakp = 0;
            		tabDebugOut.setValueAt(JMessages.NO, 0, 1);
            	} else {
                    Port.breakp = 1;
                    tabDebugOut.setValueAt(JMessages.YES, 0, 1);
            	}
            	TableOut.setValueAt(brkTxt, SRows[i], TableOut.convertColumnIndexToView(5));
        	} else {
        		if(chBreakOut.isSelected() == true){
        			Port.breakp = 1;
                    tabDebugOut.setValueAt(JMessages.YES, 0, 1);
                } else {
                    Port.breakp = 0;
                    tabDebugOut.setValueAt(JMessages.NO, 0, 1);
                }
        	}
        }
    	
    }


    /**
     * Same as chBreakChange for the hidden flag in column 7 and Debug row 2, except that internal
     * ports are skipped, matching their locked hidden cell.
     */
    private void chHiddenChange(String hiddenTxt) {
    	int[] SRows = TableOut.getSelectedRows();
    	for(int i=0; i<SRows.length; i++){
    		if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) continue;
    		JPort Port = Config.PortOutList.get(SRows[i]);
    		if(Port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) continue;
    		if(hiddenTxt != null){
            	if(hiddenTxt.equals(JPort.S_BOOL[0])){
            		Port.hidden = 0;
            		tabDebugOut.setValueAt(JMessages.NO, 2, 1);
            	} else {
            		Port.hidden = 1;
            		tabDebugOut.setValueAt(JMessages.YES, 2, 1);
            	}
        		TableOut.setValueAt(hiddenTxt, SRows[i], TableOut.convertColumnIndexToView(7));
        	} else {
        		if(chHiddenOut.isSelected() == true){
        			Port.hidden = 1;
                    tabDebugOut.setValueAt(JMessages.YES, 2, 1);
                } else {
                	Port.hidden = 0;
                    tabDebugOut.setValueAt(JMessages.NO, 2, 1);
                }
        	}
        }
    }

    /**
     * Stores a binary point on the selected rows whose cast and type allow one. With null, the
     * text is read from the first in-range selected row at the selected column and then reused for
     * the remaining rows, since pointTxt is no longer null after that first read.
     */
    private void eTextChanged(String pointTxt) {
    	int[] SRows = TableOut.getSelectedRows();
    	int col = TableOut.getSelectedColumn();
    	
    	for(int i=0; i<SRows.length; i++)
    	{
    		if(SRows[i] < 0 || SRows[i] >= Config.PortOutList.size()) continue;
    		
    		if(pointTxt == null){
                pointTxt = (String) TableOut.getValueAt(SRows[i], col);
        	}
            JPort Port = Config.PortOutList.get(SRows[i]);
            // Locked rows keep their stored point, so it comes back after a later switch to an
            // unlocked cast.
            if ( ((Port.cast.ordinal() > 1) && (Port.cast.ordinal() < 9) ) ||
            	  (Port.type == JPort.E_HDL_TYPE.HDL_REAL) ) continue;
            Port.point = pointTxt;
            tabConvOut.setValueAt(Port.point, 1, 1);
            TableOut.setValueAt(pointTxt, SRows[i], TableOut.convertColumnIndexToView(3));
        }
    }
  
    /**
     * Fits the cast combo to the port at the given model row: real ports get the first 9 casts,
     * others also FIX and UFIX at 9 and 10. The item count checks make repeated calls harmless.
     */
    private void changeCastItemCount(int row){
		// change item counts based on selected item in table
		JPort port = Config.PortOutList.get(row);
		if(port.type == JPort.E_HDL_TYPE.HDL_REAL )
		{
			if(cbCastOut.getItemCount() == 11){
				// Item 10 is removed before item 9 so the second index is still valid; the other
				// order would shift item 10 down to 9 first.
				cbCastOut.removeItemAt(10);
				cbCastOut.removeItemAt(9);
			}
		} else {
			if(cbCastOut.getItemCount() == 9){
				cbCastOut.insertItemAt(JMessages.FIX, 9);
				cbCastOut.insertItemAt(JMessages.UFIX, 10);
			}
		}  	
    }
    
    /**
     * Handles a right click on TableOut with at least two rows selected: asks for one value with
     * JOptionPane and passes it to the change method of the clicked column, which applies it to
     * every selected row. A click on a cell locked for the clicked row does nothing. The dialog
     * offers a fixed choice list for breakpoint, hidden and cast, and a free text field for point
     * and period.
     */
    private void btMenu(Point btPoint){
    	String input = JMessages.EMPTY;
    	String defValue = JMessages.EMPTY;
    	Object[] options = null;
    	
    	int[] SRows = TableOut.getSelectedRows();
    	int xrowMouse = TableOut.rowAtPoint(btPoint);
    	int columnMouse = TableOut.columnAtPoint(btPoint);
    	// Single-row edits go through the cell editors instead.
    	if(SRows.length < 2) return;
		if((TableOut.isCellEditable(xrowMouse, columnMouse)) == false) return;
		
    	// Boolean cells default to Yes; other cells default to their own text, which is cast to
    	// String.
    	if (TableOut.getValueAt(xrowMouse,columnMouse).getClass() == Boolean.class)
    	{
    		defValue = JMessages.YES;
    	} else {
    		defValue = (String) TableOut.getValueAt(xrowMouse,columnMouse);
    	}
    	
    	// Model indexes are used so the cases still match after the user drags columns.
    	switch(TableOut.convertColumnIndexToModel(columnMouse))
    	{
        	case 5:
        		options = JMessages.YESNO_STR;
            	break;
        	case 7:
        		options = JMessages.YESNO_STR;
            	break;    			
        	case 2:
        		options = JMessages.CAST_STR;
            	break;
        	// A null options array makes the dialog show a text field, used for point and period.
        	case 3: 
            	break;
        	case 4:       	
        		break;
        	default:
        		defValue = JMessages.ZERO;
        		break;
    		
    	}
               
		// The dialog returns null on cancel, which leaves every port as it was.
		input =  (String) JOptionPane.showInputDialog(Config.jmainDlg, String.format(JConfig.Messages.MultiSel, TableOut.getColumnName(columnMouse)), JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, options, defValue);
		
        // apply the entered value to all selected rows
        if(input != null){
        	switch(TableOut.convertColumnIndexToModel(columnMouse))
        	{
	        	case 5:
	        		chBreakChange(input);
	            	break;
	        	case 7:
	            	chHiddenChange(input);
	            	break;    			
	        	case 2:
	        		cbCastChange(input);
	            	break;
	        	case 3: 
	            	eTextChanged(input);
	            	break;
	        	case 4:       	
	        		cbPeriodChange(input);
	        		break;
	        	default:
	        		break;
        	}
        }
    	
    }
    
    /* Out ports */
    private JLabel lInternalOut;
    private JCheckBox chMultiOut;
    private JTextField eInternalOut;
    private JButton btDelOut, btAddOut;
    private JLabel lPropOut, lConvOut, lSamplOut, lDebugOut;
    private JScrollPane scrollPropOut, scrollConvOut, scrollSamplOut, scrollDebugOut, scrollTOut;
    /**
     * Main port table; its row indexes are used against Config.PortOutList, and its view column
     * indexes are converted to model indexes before they are compared.
     */
    private JTableDnD TableOut;
    private JTable tabPropOut, tabConvOut, tabSamplOut, tabDebugOut;
	// End of variables declaration//GEN-END:variables
    
    
    public void initOutTable()
    {
    	// Must be called once, with PortOutList, PortInList, ClockList and CEList of Config
    	// filled, before the panel is used. It creates the editors, copies each port into
    	// Config.TableOutData, installs model, renderers, editors and listeners, applies the
    	// stored column layout and fills the period combo.
    	TableOut.getParent().setBackground(Color.white);
        //Create Table with Data
        Config.TableOutData = new String[Config.PortOutList.size()][9];
        // create instance of check boxes in table for breakpoints and hidden
        chBreakOut = new JCheckBox();
        // The check box editors report through chBreakChange and chHiddenChange with null, which
        // then read the box state.
        chBreakOut.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		chBreakChange(null);
        	}
        });
        chHiddenOut = new JCheckBox();
        chHiddenOut.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		chHiddenChange(null);
        	}
        });
        // create instance for combo boxes in table
        cbCastOut = new JComboBox<Object>(JMessages.CAST_STR);
        // Item events pass null, so cbCastChange reads the combo's selected index.
        cbCastOut.addItemListener(new ItemListener(){
        	public void itemStateChanged(ItemEvent e){
        		cbCastChange(null);
        	}
        });
        // get selected item index and alter number of items
        cbCastOut.addActionListener (new ActionListener () {
        	public void actionPerformed(ActionEvent e) {
        		// The combo's item list is fitted to the row under the mouse; with the pointer
        		// outside the table getMousePosition returns null and the list is left as is.
        		if(e.getID() == ActionEvent.ACTION_PERFORMED)
        		{
        			int xrowMouse;
        			Point p = TableOut.getMousePosition();
        			if( p != null)
        			{
        				xrowMouse = TableOut.rowAtPoint(p);
        				changeCastItemCount(xrowMouse);
        			}
        		}
        	}
        });
        
        cbPeriodOut = new JComboBox();
        // Editable so a period that is not in the list can be typed.
        cbPeriodOut.setEditable(true);
        cbPeriodOut.addActionListener(cbPeriodListener);
                       
        // Row 1 of the Sampling table starts as No and the box unchecked unless Config.multiSampl
        // is set.
        tabSamplOut.setValueAt(JMessages.NO, 1, 1);
        if(Config.multiSampl == true){
        	chMultiOut.setSelected(true);
        	tabSamplOut.setValueAt(JMessages.YES, 1, 1);
        }
        //Popup Menu
        popup = new JPopupMenu();
        JMenuItem resizeItem = new JMenuItem(JConfig.Messages.PopupMenu);
        resizeItem.addActionListener(new ActionListener() 
        {
		   public void actionPerformed(ActionEvent e) 
		   {
		      // The popup item restores the default widths and order; the defaults are cloned so
		      // later storeTableParam writes do not alter them.
		      Config.actualColWidth[1] = Config.defColWidth[1].clone();
		      setTableConf();
		   }
		});
		popup.add(resizeItem);
		
		TableOut.getTableHeader().addMouseListener(new MouseAdapter() 
		{
		    public void mouseClicked(MouseEvent e) 
		    {
		        // Any button other than the primary one opens the header popup.
		        if (e.getButton() != MouseEvent.BUTTON1)
		        	{
		        	  	popup.show(e.getComponent(), e.getX(), e.getY());
		        	}
		    }
		});
        // fill values
        for(int i = 0; i < Config.PortOutList.size(); i++)
        {
			JPort Port = Config.PortOutList.get(i);
			// Cell text follows the same rules as fillTableOut and the change methods, so a
			// freshly loaded table matches an edited one.
			Config.TableOutData[i][0] = Port.name;
			Config.TableOutData[i][1] = JPort.S_DIR[Port.getDir()];
			Config.TableOutData[i][2] = JPort.S_CAST[Port.cast.ordinal()];
			// The stored point is shown only for casts with a binary point: ordinal 1 or below, or
			// 9 and above, of a port that is not real.
			if(((Port.cast.ordinal() <= 1) || (Port.cast.ordinal() >= 9)) && (Port.type != JPort.E_HDL_TYPE.HDL_REAL) ) 
				Config.TableOutData[i][3] = Port.point;
				else Config.TableOutData[i][3] = JMessages.NA;
			Config.TableOutData[i][4] = Port.sampl;
			Config.TableOutData[i][5] = JPort.S_BOOL[Port.breakp];
			Config.TableOutData[i][6] = JPort.S_TRACE[Port.trace];
			// Internal ports get NA in the hidden column, matching the lock in isCellEditable.
			if(Port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
			{
				Config.TableOutData[i][7] = JMessages.NA;
			}
			else
			{
				Config.TableOutData[i][7] = JPort.S_BOOL[Port.hidden];
			}
			Config.TableOutData[i][8] = Port.hdl_type;
		}
        // TableOutCaptions needs 9 slots; the model takes its column count from this array.
        Config.TableOutCaptions[0] = JConfig.Messages.PortOutColNames[0];
        Config.TableOutCaptions[1] = JConfig.Messages.PortOutColNames[1];
        Config.TableOutCaptions[2] = JConfig.Messages.PortOutColNames[2];
        Config.TableOutCaptions[3] = JConfig.Messages.PortOutColNames[3];
        Config.TableOutCaptions[4] = JConfig.Messages.PortOutColNames[4];
        Config.TableOutCaptions[5] = JConfig.Messages.PortOutColNames[5];
        Config.TableOutCaptions[6] = JConfig.Messages.PortOutColNames[6];
        Config.TableOutCaptions[7] = JConfig.Messages.PortOutColNames[7];
        Config.TableOutCaptions[8] = JConfig.Messages.PortOutColNames[8];
        
        // setDataVector replaces rows and columns at once, so from here the model rows match
        // Config.PortOutList indexes.
        TableOutModel.setDataVector(Config.TableOutData, Config.TableOutCaptions);
        TableOut.setModel(TableOutModel);
        TableOutRenderer  colorTableOutRenderer = new TableOutRenderer();
		// DefaultTableModel reports Object as the class of every column, so this renderer paints
		// all cells.
		TableOut.setDefaultRenderer(Object.class, colorTableOutRenderer);
		
		// Each header column gets its own TableOutHeaderRenderer instance.
		for(int i=0; i < TableOutModel.getColumnCount(); i++)	TableOut.getColumnModel().getColumn(i).setHeaderRenderer(new TableOutHeaderRenderer());
		
        // change cast column as combo box
        TableColumn cast = TableOut.getColumnModel().getColumn(2);
        // Editors are attached right after setModel, while view and model order still agree; all
        // four need a double click to start, so a single click only selects.
        DefaultCellEditor dceCast = new DefaultCellEditor(cbCastOut);
        cast.setCellEditor(dceCast);
		dceCast.setClickCountToStart(2);
        // change period column as combo box
        TableColumn period = TableOut.getColumnModel().getColumn(4);
        DefaultCellEditor dcePeriod= new DefaultCellEditor(cbPeriodOut);
        period.setCellEditor(dcePeriod);
		dcePeriod.setClickCountToStart(2);
		// change breakpoint column to checkbox
		TableColumn breakp = TableOut.getColumnModel().getColumn(5);
        DefaultCellEditor dceBreakp = new DefaultCellEditor(chBreakOut);
        breakp.setCellEditor(dceBreakp);
		dceBreakp.setClickCountToStart(2);
		// change hidden column to checkbox
		TableColumn hidden = TableOut.getColumnModel().getColumn(7);
        DefaultCellEditor dceHidden = new DefaultCellEditor(chHiddenOut);
        hidden.setCellEditor(dceHidden);
		dceHidden.setClickCountToStart(2);
        // create new columns layout - set prefered size. - as default
        setTableConf();
        // setTableConf has just applied the stored order and widths to TableOut; these are fixed
        // widths for the label and value columns of the summary tables.
        tabPropOut.getColumnModel().getColumn(0).setPreferredWidth(30);
        tabPropOut.getColumnModel().getColumn(1).setPreferredWidth(230);
        tabConvOut.getColumnModel().getColumn(0).setPreferredWidth(40);
        tabConvOut.getColumnModel().getColumn(1).setPreferredWidth(80);
        tabSamplOut.getColumnModel().getColumn(0).setPreferredWidth(70);
        tabSamplOut.getColumnModel().getColumn(1).setPreferredWidth(110);
        tabDebugOut.getColumnModel().getColumn(0).setPreferredWidth(60);
        tabDebugOut.getColumnModel().getColumn(1).setPreferredWidth(25);
        // bubble help
        btAddOut.setToolTipText(JConfig.Messages.PortOutTipBAdd);
        btDelOut.setToolTipText(JConfig.Messages.PortOutTipBDel);
        chMultiOut.setToolTipText(JConfig.Messages.PortOutTipBMulti);
        eInternalOut.setToolTipText(JConfig.Messages.PortOutTipEInt);
        // add listeners
        ListSelectionModel selectionModel = TableOut.getSelectionModel();
        // Every selection change refreshes the summary tables and the Delete button.
        selectionModel.addListSelectionListener(new ListSelectionListener() {
        	
            public void valueChanged(ListSelectionEvent e) {

        		// show properties of selected params
        		int[] SRows = TableOut.getSelectedRows();
        		ShowSelectedRow(SRows);
             }
        });
		
		// Column 3 is the only editable column without its own editor here, so a stop of the
		// default String editor ends a point edit and its value goes to eTextChanged; cancelled
		// edits change nothing.
		TableOut.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener(){
			public void editingStopped(ChangeEvent e){
				eTextChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue());
			}
			public void editingCanceled(ChangeEvent e){
			}
		});        
		/*
		 * Mouse event for menu
		 */
		TableOut.addMouseListener(new MouseAdapter(){
			
			public void mouseClicked(MouseEvent e){
				int button = e.getButton();
				// Non-primary clicks on a cell open the multi-row edit dialog of btMenu.
				if(button != MouseEvent.BUTTON1){
					Point p = TableOut.getMousePosition();
					btMenu(p);
				}
			}
		});       
		// initialize period combo box
		initPeriodCb();
		// disable automatic resizing of columns
		TableOut.setAutoResizeMode(TableOut.AUTO_RESIZE_OFF);
    }
    

    /*
	 * Method show properties of selected ports - fill properties tables
	 */
    private void ShowSelectedRow(int[] SRows){
    	  // Writes the merged properties of the selected rows into the summary tables; with no
    	  // usable selection nothing is written, so the previous values stay visible.
    	  JPortOutProd Prod = calcPortProd(SRows);
    	  
    	  if(Prod.name != null)
     	  {      	
     		  // params for props
     		  tabPropOut.setValueAt(Prod.name, 0, 1);
     		  // Mode, cast and the boolean cells index display arrays by ordinal or value,
     		  // including the ND markers for mixed selections.
     		  tabPropOut.setValueAt(JPort.S_DIR[Prod.dir.ordinal()], 1, 1);
     		  tabPropOut.setValueAt(Prod.hdl_type, 2, 1);
     		  // params for conversion
     		  tabConvOut.setValueAt(JPort.S_CAST[Prod.cast.ordinal()], 0, 1);
     		  if((Prod.cast.ordinal() > 1) && (Prod.cast.ordinal() < 9) || (Prod.type == JPort.E_HDL_TYPE.HDL_REAL) ) 
     		  {
     			  tabConvOut.setValueAt(JMessages.NA, 1, 1);
     		  } else {
     			  tabConvOut.setValueAt(Prod.point, 1, 1);
     		  }
     		  // params for sampling
      		  tabSamplOut.setValueAt(Prod.sampl, 0, 1);
      		  // params for breakpoint
     		  if(Prod.breakp == -1){
     			  tabDebugOut.setValueAt(JMessages.EMPTY, 0, 1);
     		  } else {
     			  tabDebugOut.setValueAt(JPort.S_BOOL[Prod.breakp], 0, 1);
     		  }
     		  // params for hidden
     		  if(Prod.dir == JPort.E_DIR_VALUES.DIR_OUT){
     			  // Hidden is shown only when every selected port is an output; mixed or internal
     			  // selections show NA.
     			  if(Prod.hidden == -1){
     				  tabDebugOut.setValueAt(JMessages.EMPTY, 2, 1);
     			  } else {
     				  tabDebugOut.setValueAt(JPort.S_BOOL[Prod.hidden], 2, 1);
     			  }
     		  } else {
     			  tabDebugOut.setValueAt(JMessages.NA, 2, 1);
     		  }
     		  
      		  if(Prod.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
      		  {
      			  // Delete is enabled only when every selected port is internal, since a mixed
      			  // selection merges to DIR_ND.
      			  btDelOut.setEnabled(true);
      		  } else {
      			  btDelOut.setEnabled(false);
      		  }
      		  // params for trace
      		  if(Prod.trace == -1){
      			  // A mixed trace value shows as an empty cell.
      			  tabDebugOut.setValueAt(JMessages.EMPTY, 1, 1);
      		  } else {
      			  tabDebugOut.setValueAt(JPort.S_BOOL[Prod.trace], 1, 1);
      		  }
     	  }
    }
    
    /*
     * Method fills period combo box with names of input ports, clock ports
     * and clock enable ports.
     */
    void initPeriodCb(){
    	
    	// Rebuilds the period choices as input names (DIR_IN only), then clock port names, then
    	// clock enable port names. The listener is detached meanwhile, because removing and adding
    	// items changes the selected item and would otherwise call cbPeriodChange on the selected
    	// rows.
    	cbPeriodOut.removeActionListener(cbPeriodListener);
    	cbPeriodOut.removeAllItems();
    	for(int i=0; i<Config.PortInList.size(); i++){
    		JPort Port = Config.PortInList.get(i);
    		// only input can be as a period
    		if(Port.dir != JPort.E_DIR_VALUES.DIR_IN) continue;
    		
    		cbPeriodOut.addItem(Port.name);

    	}
    	for(int i=0; i<Config.ClockList.size(); i++){
    		JClock ClockPeriod = Config.ClockList.get(i);
    		// Clock and clock enable ports are offered whatever their direction.
    		cbPeriodOut.addItem(ClockPeriod.Port.name);
    	}
    	for(int i=0; i<Config.CEList.size(); i++){
    		JCE CEPeriod = Config.CEList.get(i);
    		cbPeriodOut.addItem(CEPeriod.Port.name);
    	}
    	cbPeriodOut.addActionListener(cbPeriodListener);
    }
    
    /*
     * Method fill table with values
     */
    void fillTableOut(){
    	// Rewrites every cell from the ports without adding or removing rows, so the model must
    	// already hold at least Config.PortOutList.size() rows; an empty sampl is shown as N_A.
    	for(int i=0; i < Config.PortOutList.size(); i++){
			JPort Port = Config.PortOutList.get(i);
			TableOutModel.setValueAt(Port.name, i, 0);
			TableOutModel.setValueAt(JPort.S_DIR[Port.dir.ordinal()], i, 1);
			TableOutModel.setValueAt(JPort.S_CAST[Port.cast.ordinal()], i, 2);
			if( ((Port.cast.ordinal() > 1) && (Port.cast.ordinal() < 9)) || (Port.type == JPort.E_HDL_TYPE.HDL_REAL) )
				TableOutModel.setValueAt(JMessages.NA, i, 3);
				else TableOutModel.setValueAt(Port.point, i, 3);
			TableOutModel.setValueAt(Port.sampl, i, 4);
			if(Port.sampl.equals("")) TableOutModel.setValueAt(JMessages.N_A, i, 4);
			TableOutModel.setValueAt(JPort.S_BOOL[Port.breakp], i, 5);
			TableOutModel.setValueAt(JPort.S_TRACE[Port.trace], i, 6);
			if(Port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL){
				TableOutModel.setValueAt(JMessages.NA, i, 7);
			}
			else{
				TableOutModel.setValueAt(JPort.S_BOOL[Port.hidden], i, 7);
			}
			TableOutModel.setValueAt(Port.hdl_type, i, 8);
		}
		// setSelected fires a change event that chMultiOutStateChanged drops unless the box has
		// focus.
		chMultiOut.setSelected(Config.multiSampl);    	
    }
    
    // stops cell editing if any active
    void stopEditingCell(){
    	// getCellEditor returns null when no cell is being edited; the caught NullPointerException
    	// turns that case into a no-op.
    	try{	
        	TableOut.getCellEditor().stopCellEditing();
    	} catch(NullPointerException e){
    		
    	}
    }
    
    /**
     * Saves the layout into Config.actualColWidth[1] as pairs: entry 2*i holds the width of table
     * column i and entry 2*i+1 the view position of model column i. Example: 9 columns need 18
     * entries, and a name column dragged to the third place gives entry 1 the value 2.
     */
    void storeTableParam(){
    	for(int i=0; i < TableOut.getColumnCount(); i++){
        	Config.actualColWidth[1][2*i] = TableOut.getColumnModel().getColumn(i).getWidth();

        	Config.actualColWidth[1][2*i+1] = TableOut.convertColumnIndexToView(i);
        }
    }
    
  
    /**
     * Reorders the view so each position i holds the model column whose stored view position is i.
     * If the stored positions are inconsistent, a clone of the defaults replaces them and the
     * current order is kept.
     */
    void changeColumnPos(){
    	// check integrity of columns
    	if(checkColIntegrity() == false){
    		Config.actualColWidth[1] = Config.defColWidth[1].clone();
    		return;
    	}  		    	    		
    	for(int i=0; i < TableOut.getColumnCount(); i++){
    		// Example: if model column 4 is stored at view position 0, i=0 finds apos 4 and moves
    		// it to the front; positions before i are already final, and each move only shifts
    		// columns at i and beyond.
    		int apos = actColPos(i);
    		if(apos != TableOut.convertColumnIndexToModel(i)) TableOut.moveColumn(TableOut.convertColumnIndexToView(apos), i);
    	}
    }

    // check integrity of columns
	private boolean checkColIntegrity() {
		// search specified column
    	for(int j=0; j < TableOut.getColumnCount(); j++){
    		// Odd entries hold view positions; a position claimed by two columns fails the check,
    		// while an unclaimed one passes.
    		int count = 0;
    		// search model position for specified column
    		for(int i=1; i<2*TableOut.getColumnCount(); i+=2){          	
        		if(Config.actualColWidth[1][i] == j){
        			// more than one column is mapped to the position
        			if(++count > 1) return false;	      			
      			}
        	}
    	}
		return true;
	}
    
    /**
     * Returns the model column whose stored view position equals col, or -1 when none does.
     */
    private int actColPos(int col){
    	for(int i=0; i < TableOut.getColumnCount(); i++){
    		if(col == Config.actualColWidth[1][2*i+1]) return i;
    	}
    	return -1;
    }
	
    
    // read width and position of columns from Config.actualColWidth[1] 
    void setTableConf(){
    	// Order is applied first, then widths by view index from the even entries.
    	changeColumnPos();
    	for(int i=0; i < TableOut.getColumnCount(); i++){  		
    		TableOut.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[1][2*i]);
    	}
    }
    
    
    
    /*
     * Class for rendering of table cells
     * Sets tool tips, alignment and colors of the cells
     */
    class TableOutRenderer extends DefaultTableCellRenderer 
    {
    	/**
    	 * Paints every TableOut cell: the tool tip is picked by model column, name and HDL type
    	 * are left-aligned and the rest centred, and Boolean values are drawn as yes/no text. A
    	 * locked point cell is painted light gray, marking ports whose cast or real type hides the
    	 * point.
    	 */
    	public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) 
		{
			// The superclass call sets the text, background and selection colors; the code below
			// only overrides tool tip, alignment, foreground and text.
			super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
			int col = column;
			// The model index drives the switch and the alignment, while the view index in col is
			// kept for isCellEditable, which expects a view column.
			column = table.convertColumnIndexToModel(column);
			switch (column) {
		          case 0:
		        	  setToolTipText(JConfig.Messages.PortOutTipTName);
		            break;
		          case 1:
		        	  setToolTipText(JConfig.Messages.PortOutTipTMode);
		            break;
		          case 2:
		            setToolTipText(JConfig.Messages.PortOutTipTCast);
		            break;
		          case 3:
		            setToolTipText(JConfig.Messages.PortOutTipTPoint);
		            break;
		          case 4:
		            setToolTipText(JConfig.Messages.PortOutTipTPeriod);
		            break;
		          case 5:
		            setToolTipText(JConfig.Messages.PortOutTipTTrap);
		            break;
		          case 6:
		            setToolTipText(JConfig.Messages.PortOutTipTTrace);
		            break;
		          case 7:
			            setToolTipText(JConfig.Messages.PortOutTipTHidden);
			            break;
		          case 8:
		            setToolTipText(JConfig.Messages.PortOutTipTType);
		            break;
		          default:
		            break;
			}
			// set alignment
			if((column == 0) || (column == 8))
			{	
				setHorizontalAlignment(SwingConstants.LEFT);
			} else {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
			if(table.isCellEditable(row,col) == false)
			{
				// Light gray stays even when the row is selected, so a locked point still looks
				// disabled.
				if(column == 3) setForeground(Color.lightGray);
					else if(isSelected) setForeground(Color.white); else setForeground(Color.black);
			} else {
				if(isSelected) setForeground(Color.white); else setForeground(Color.black);
			}
			// show boolean values as yes/no text
			if((value != null) && (value.getClass() == Boolean.class)){
            	if((Boolean)value == true){
            		setText(JMessages.YESNO_STR[1]);
            	} else {
            		setText(JMessages.YESNO_STR[0]);
            	}
			}
			return this;   	
		}	
     }
    

}
