/*
 * Shows the output ports held in a shared config as a nine-column editable table, with four small
 * read-only tables below it that summarise the current selection. After the panel is built with a
 * config, initOutTable must run once: it fills Config.TableOutData from Config.PortOutList,
 * installs the combo-box and check-box editors, and wires their listeners. Each edit writes the
 * new value into the selected JPort objects, then mirrors it in the table and the summary tables.
 * Selecting rows refreshes the summaries through calcPortProd. Column order and widths round-trip
 * through Config.actualColWidth[1] via storeTableParam and setTableConf.
 */
package raldetra;

import branenex.JCE;
import branenex.JClock;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JTableDnD;
import telsazo.TableOutHeaderRenderer;

import java.awt.Color;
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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//**************************************************************************
//* PortOutDlg                                                                               
//**************************************************************************


public class JPortOutDlg extends javax.swing.JPanel {
    
	/**
	 * Shared configuration that every handler reads and writes: port lists, table data and
	 * captions, column layout and the multirate flag.
	 */
	JConfig Config = null;
	boolean DragMode = false;
	int DragSrcRow;
    
    /**
     * Created in initOutTable as the editor for model column 2. Its list holds 11 items, or 9
     * while changeCastItemCount has trimmed it for a real-typed port.
     */
    JComboBox cbCastOut;
    /**
     * Editable editor for model column 4. initPeriodCb fills it with period sources.
     */
    JComboBox cbPeriodOut;
    private javax.swing.JCheckBox chBreakOut;
    private javax.swing.JCheckBox chHiddenOut;
    /**
     * Header context menu whose single item resets the column layout to the defaults.
     */
    private javax.swing.JPopupMenu popup;
    
    /**
     * Backing model of TableOut. Row r always describes Config.PortOutList.get(r), so rows and
     * list must stay the same length and order. Columns by model index: 0 name, 1 direction, 2
     * cast, 3 binary point, 4 period, 5 breakpoint, 6 trace, 7 hidden, 8 HDL type.
     */
    DefaultTableModel TableOutModel = new DefaultTableModel(){
    	public boolean isCellEditable(int row, int column)
    		{
    			//Note that the data/cell address is constant,
    			//no matter where the cell appears onscreen.
    			JPort port = Config.PortOutList.get(row);
    			// Internal ports have no hidden flag, so their column 7 stays locked.
    			if ((port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL) && (column == 7) )
    				return false;
    				
    			// A real-typed port, or a cast with ordinal 2 through 8, has no binary point, so
    			// column 3 locks. Example: cast ordinal 5 gives false for column 3 but still
    			// allows column 2.
    			if ((port.type == JPort.E_HDL_TYPE.HDL_REAL) || ((port.cast.ordinal() > 1) && (port.cast.ordinal() < 9))){
    				if (column == 3) return false;
    			}
    			
    			// Only columns 2, 3, 4, 5 and 7 are ever editable. Name, direction, trace and HDL
    			// type (0, 1, 6, 8) are read-only.
    			if (((column>1) && (column<6)) || (column == 7))
    			{
    				return true;
    			}
    			return false;
    		}
    };
    
    /**
     * Config stays null here, and TableOut is built with that null config. initOutTable and every
     * handler dereference Config.
     */
    public JPortOutDlg() {
        initComponents();
    }
    
    /**
     * Config is assigned before initComponents because the TableOut constructor receives it.
     */
    public JPortOutDlg(JConfig jconf) {
    	this.Config = jconf;
        initComponents();
    }
    
     /**
      * Builds the widgets and the layout only. TableOut gets an empty placeholder model until
      * initOutTable installs TableOutModel.
      */
     private void initComponents() {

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
        chMultiOut = new javax.swing.JCheckBox();
        scrollTOut = new javax.swing.JScrollPane();
        TableOut = new branenex.JTableDnD(Config,JConfigMain.E_TAB_NAME.TAB_PORT_OUT);

        setFont(getFont().deriveFont(11f));
        

        // The summary tables have a fixed number of rows, so vertical scroll bars are turned off.
        scrollPropOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollPropOut.setMinimumSize(new Dimension(1, 1));

        // Button background makes the summary look like a form. Disabling the table stops
        // selection and editing. The header is hidden and given zero height so only the label and
        // value columns show.
        tabPropOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabPropOut.setFont(tabPropOut.getFont().deriveFont(11f));
        // Rows Name, Mode and Type. ShowSelectedRow writes their values into column 1 at rows 0, 1
        // and 2.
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
        tabPropOut.setEnabled(false);
        tabPropOut.setMinimumSize(new Dimension(1, 1));
        tabPropOut.getTableHeader().setVisible(false);
        tabPropOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0)); 
        
        scrollPropOut.setViewportView(tabPropOut);

        scrollConvOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        tabConvOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabConvOut.setFont(tabConvOut.getFont().deriveFont(11f));
        // Row 0 holds the cast and row 1 the binary point. cbCastChange, eTextChanged and
        // ShowSelectedRow all write column 1 of these rows.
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
        tabConvOut.setMinimumSize(new Dimension(1, 1));
        tabConvOut.getTableHeader().setVisible(false);
        tabConvOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0)); 

        scrollConvOut.setViewportView(tabConvOut);

        scrollDebugOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        tabDebugOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabDebugOut.setFont(tabDebugOut.getFont().deriveFont(11f));
        // Row 0 breakpoint, row 1 trace (shown as Wave), row 2 hidden. Handlers address these rows
        // by index, so the order must not change.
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
        tabDebugOut.setMinimumSize(new Dimension(1, 1));
        tabDebugOut.getTableHeader().setVisible(false);
        tabDebugOut.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0)); 
        
        scrollDebugOut.setViewportView(tabDebugOut);

        scrollSamplOut.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        tabSamplOut.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        tabSamplOut.setFont(tabSamplOut.getFont().deriveFont(11f));
        // Row 0 shows the period. Row 1 shows Yes or No for multirate, set by initOutTable and
        // chMultiOutStateChanged.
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
            tabSamplOut.setMinimumSize(new Dimension(1, 1));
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

            chMultiOut.setFont(chMultiOut.getFont().deriveFont(11f));
            chMultiOut.setText("Multirate Sampling");
            // A ChangeListener also fires on press, arm and rollover, not just on selection. The
            // handler therefore filters by focus and may run several times per click.
            chMultiOut.addChangeListener(new javax.swing.event.ChangeListener() {
            	public void stateChanged(javax.swing.event.ChangeEvent evt) {
            		chMultiOutStateChanged(evt);
            	}
            });
        
        // Empty placeholder model. initOutTable replaces it.
        TableOut.setModel(new DefaultTableModel(
        		new Object [][]{},
        		new String [] {}));
        TableOut.setGridColor(Color.lightGray);
        scrollTOut.setViewportView(TableOut);
       
        // The port table sits on top and takes the extra space. Below it, the multirate check box
        // and the four labelled summary tables sit side by side.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(scrollTOut, javax.swing.GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                .add(chMultiOut, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(scrollPropOut, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                        .add(lPropOut))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(scrollConvOut, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .add(lConvOut))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, lSamplOut)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollSamplOut, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(lDebugOut)
                        .add(scrollDebugOut, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)))) 
            .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(scrollTOut, javax.swing.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
            .add(6, 6, 6)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(layout.createSequentialGroup()
                    .add(chMultiOut) 
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(lDebugOut)
                        .add(lPropOut)))
                .add(lConvOut)
                .add(lSamplOut))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollConvOut, 0, 0, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, scrollSamplOut, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                    .add(16, 16, 16))
                .add(scrollPropOut, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(scrollDebugOut, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
            .add(11, 11, 11))
        );
   
    }
     
     
     /**
      * Reacts only while the check box has focus, so setSelected calls from initOutTable and
      * fillTableOut do nothing here. Turning multirate off copies the first output's period to
      * every output, then picks one period for all inputs. Example: outputs "clk" and "x" both
      * become "clk". If an input is named "clk", every input gets "1"; otherwise every input gets
      * "clk". Running it again gives the same result.
      */
     private void chMultiOutStateChanged(javax.swing.event.ChangeEvent evt) {
 		String sPeriod = null;

 		if(!chMultiOut.isFocusOwner())
 			return;
 		if (chMultiOut.isSelected()){	// flow -> multirate
 			Config.multiSampl = true;
 			tabSamplOut.setValueAt("Yes", 1, 1);
 		}else{	// multirate -> flow
 			Config.multiSampl = false;
 			tabSamplOut.setValueAt("No", 1, 1);

 		    for(int i = 0 ; i <Config.PortOutList.size() ; i++)
 			{
 				JPort port = Config.PortOutList.get(i);
 				
 				// Only the first output supplies the period, so sPeriod stays null when there are
 				// no outputs.
 				if (i == 0)	// hand-over sampling parameters
 					sPeriod = port.sampl; 
 				port.sampl = sPeriod;		// and set to all outputs
 				// Writes by model index 4, so the value lands in the period column whatever the
 				// on-screen column order.
 				TableOutModel.setValueAt(port.sampl, i, 4);
 			}
 						
 			// A period that names an input port cannot serve as that input's own period, so the
 			// inputs fall back to "1".
 			if (sPeriod != null){
 				for(int i = 0 ; i < Config.PortInList.size() ; i++)
 					if (sPeriod.equals(Config.PortInList.get(i).name)){ // is sampling == port_in -> set to 1
 						sPeriod = "1";
 						break;
 					}
 			}else{
 				// With no outputs, inputs keep the first input's period, or "1" when there are no
 				// inputs either.
 				if (Config.PortInList.size() > 0)
 					sPeriod = Config.PortInList.get(0).sampl;	// take first input-port-sampling
 				else
 					sPeriod = "1";	// default
 			}
 			
 		    for(int i = 0 ; i < Config.PortInList.size() ; i++)
 		    {
 		    	Config.PortInList.get(i).sampl = sPeriod;
 			}
 		}
 	}

     
	/**
	 * sVal comes from the multi-selection dialog. null means the in-table combo editor changed,
	 * and then the combo's own index is used. The index is turned into an enum constant by
	 * position, so JMessages.CAST_STR must list casts in E_CAST_VALUES order. The cast summary
	 * ends up showing the last processed row.
	 */
	private void cbCastChange(String sVal)
	{
		int[] j = TableOut.getSelectedRows();
		int index;
		
		if(sVal != null)
		{
			// Looks up the chosen text's position in the cast list.
			index = java.util.Arrays.asList(JMessages.CAST_STR).indexOf(sVal);
		}
		else
			index = cbCastOut.getSelectedIndex();
		for(int i = 0 ; i < j.length ; i++)
		{
			// Stale or out-of-range selection indices are skipped instead of indexing past the
			// port list.
			if(j[i] < 0 || j[i] >= Config.PortOutList.size())
				continue;

			JPort port = Config.PortOutList.get(j[i]);
			// Real-typed ports are skipped for positions 9 and up, the two items
			// changeCastItemCount removes for them.
			if(port.type == JPort.E_HDL_TYPE.HDL_REAL && index >= 9)
				continue;
			
			port.cast = JPort.E_CAST_VALUES.values()[index];
			
			tabConvOut.setValueAt(JPort.S_CAST[port.cast.ordinal()], 0, 1);

			// With the combo editor, the editor itself writes the cell, so the cell is set here
			// only for dialog input. JTable.setValueAt takes view indices, hence the conversion.
			if(sVal != null)
				TableOut.setValueAt(sVal, j[i], TableOut.convertColumnIndexToView(2));
			
			// Casts at positions 2 through 8 have no binary point, so the cell shows NA instead of
			// the port's stored point.
			if(index > 1 && index < 9)
				TableOut.setValueAt(JMessages.NA, j[i],TableOut.convertColumnIndexToView(3));
			else
				TableOut.setValueAt(port.point, j[i],TableOut.convertColumnIndexToView(3));

		}
	}
	
	/**
	 * Applies a period taken from the dialog or from the editable combo. A single selected row
	 * whose period is unchanged returns early, so extra combo action events cost nothing. An empty
	 * value, as judged by Config.IsEmptyStr, leaves each period as it was but still refreshes the
	 * cells.
	 */
	private void cbPeriodChange(String sVal) {
	
		int[] j = TableOut.getSelectedRows();
		if(sVal == null)
			sVal = (String) cbPeriodOut.getSelectedItem();

		// Compares with the port's stored period, so selecting the same entry again changes
		// nothing.
		if(j.length == 1 && Config.PortOutList.get(j[0]).sampl.equals(sVal))
			return;
		
		// In multirate mode each selected output keeps its own period.
		if (Config.multiSampl){ 	// mult-rate sampling -> change only selected rows
			for(int i = 0 ; i< j.length ; i++)
			{	
				if(j[i] < 0 || j[i] >= Config.PortOutList.size())
					continue;

				JPort port = Config.PortOutList.get(j[i]);
				if(!Config.IsEmptyStr(sVal))
					port.sampl = sVal;

				tabSamplOut.setValueAt(port.sampl, 0, 1);


				TableOut.setValueAt(port.sampl, j[i],TableOut.convertColumnIndexToView(4) );
			}
		}else{	// flow sampling -> change all rows of output-table
		    // In flow mode every output row gets the new period, whatever the selection.
		    for(int i = 0 ; i < Config.PortOutList.size() ; i++)
			{
				JPort port = Config.PortOutList.get(i);
				if(!Config.IsEmptyStr(sVal))
					port.sampl = sVal;

				tabSamplOut.setValueAt(port.sampl, 0, 1);

				TableOut.setValueAt(port.sampl, i,TableOut.convertColumnIndexToView(4) );

			}
			// Inputs take the new period unless it is the name of an input port. Example: "clk"
			// with no input named "clk" is copied to every input.
			if (!isPeriodInPort(sVal)){		// this sampling must also set to port_in
			    for(int i = 0 ; i < Config.PortInList.size() ; i++)
			    {
			    	JPort port = Config.PortInList.get(i);

					if(!Config.IsEmptyStr(sVal))
						port.sampl = sVal;

			    }
			}
		}
	}

	/**
	 * True when an input-direction entry in PortInList has exactly this name. A null name never
	 * matches, so null gives false.
	 */
	private boolean isPeriodInPort(String sPeriod){
		
	    for(int i = 0 ; i < Config.PortInList.size() ; i++)
	    {
	    	JPort port = Config.PortInList.get(i);
	    	
	    	if (  (port.dir == JPort.E_DIR_VALUES.DIR_IN) &&
	    		  (port.name.equals(sPeriod)))
	    		return true;
	    } 
	    return false;
	}
	
	/**
	 * sBreak from the dialog is compared with S_BOOL[0] to mean off; any other text means on, and
	 * the cell is set in column 5. null means the check-box editor fired, and its current state is
	 * used. The summary row 0 ends up showing the last processed port.
	 */
	private void chBreakChange(String sBreak)
	{
 		int[] j = TableOut.getSelectedRows();

 		for(int i = 0 ; i< j.length ; i++)
		{
			if(j[i] < 0 || j[i] >= Config.PortOutList.size())
				continue;
			
			JPort port = Config.PortOutList.get(j[i]);
			
			// The check-box editor stores a Boolean in the cell, which is why TableOutRenderer and
			// btMenu handle Boolean values.
			if(sBreak != null)
			{
				if(sBreak.equals(JPort.S_BOOL[0]))
				{
					port.breakp = 0;
					tabDebugOut.setValueAt(JMessages.NO, 0, 1);
				}
				else
				{
					port.breakp = 1;
					tabDebugOut.setValueAt(JMessages.YES, 0, 1);
				}
				TableOut.setValueAt(sBreak, j[i],TableOut.convertColumnIndexToView(5) );
			}
			else if (chBreakOut.isSelected())
			{
				port.breakp = 1;
				tabDebugOut.setValueAt(JMessages.YES, 0, 1);
			}
			else
			{
				port.breakp = 0;
				tabDebugOut.setValueAt(JMessages.NO, 0, 1);
			}
		}	
	
	}
	/**
	 * Same scheme as chBreakChange, for the hidden flag in column 7 and summary row 2.
	 */
	private void chHiddenChange(String sHide)
	{
 		int[] j = TableOut.getSelectedRows();

 		for(int i = 0 ; i< j.length ; i++)
		{
			if(j[i] < 0 || j[i] >= Config.PortOutList.size())
				continue;

			JPort port = Config.PortOutList.get(j[i]);
			
			// Internal ports have no hidden flag and show NA, so they are never changed.
			if(port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
				continue;

			if(sHide != null)
			{
				if(sHide.equals(JPort.S_BOOL[0]))
				{
					port.hidden = 0;
					tabDebugOut.setValueAt(JMessages.NO, 2, 1);
				}
				else
				{
					port.hidden = 1;
					tabDebugOut.setValueAt(JMessages.YES, 2, 1);
				}
				TableOut.setValueAt(sHide, j[i],TableOut.convertColumnIndexToView(7) );
			}
			else if (chHiddenOut.isSelected())
			{
				port.hidden = 1;
				tabDebugOut.setValueAt(JMessages.YES, 2, 1);
			}
			else
			{
				port.hidden = 0;
				tabDebugOut.setValueAt(JMessages.NO, 2, 1);
			}
			
		}
	
	}
	
    /**
     * Sets the binary point on the selected ports. With null, the value is read from the selected
     * column of the first in-range row and then reused for the rest. Ports without a binary point
     * are skipped. Example: selecting a real port and a plain port changes only the plain one.
     */
    private void eTextChanged(String sPoint)
	{
 		int[] j = TableOut.getSelectedRows();
 		int col = TableOut.getSelectedColumn();

 		for(int i = 0 ; i< j.length ; i++)
		{
			if(j[i] < 0 || j[i] >= Config.PortOutList.size())
				continue;

 			// sPoint is filled only once, so every later row receives the first row's text.
 			if(sPoint == null)
 				sPoint = (String)TableOut.getValueAt(j[i], col);
 			
			JPort port = Config.PortOutList.get(j[i]);
			if((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || port.type == JPort.E_HDL_TYPE.HDL_REAL)
				continue;
			
			
			port.point = sPoint;
			tabConvOut.setValueAt(port.point, 1, 1);

			TableOut.setValueAt(sPoint, j[i],TableOut.convertColumnIndexToView(3) );


		}
		
	}
    
    /**
     * Keeps the last two cast items (FIX and UFIX, at positions 9 and 10) out of the list for
     * real-typed ports and restores them for the others. Removing position 10 before 9 keeps the
     * second index valid.
     */
    private void changeCastItemCount(int row)
	{
		JPort port = Config.PortOutList.get(row);
		if(port.type == JPort.E_HDL_TYPE.HDL_REAL)
		{
			if(cbCastOut.getItemCount() == 11)
			{
				cbCastOut.removeItemAt(10);
				cbCastOut.removeItemAt(9);
			}
		}
		else
		{
			if(cbCastOut.getItemCount() == 9)
			{
				cbCastOut.insertItemAt(JMessages.FIX, 9);
				cbCastOut.insertItemAt(JMessages.UFIX, 10);
			}
		}
	}
    
	/**
	 * Multi-edit dialog: runs only with two or more rows selected and an editable cell under the
	 * point. Casts offer the cast list, and breakpoint and hidden offer Yes or No. Binary point
	 * and period get a free text field, because showInputDialog with a null value array shows a
	 * text field. The current cell text is the preset. Cancel returns null and changes nothing.
	 */
	private void btMenu(Point pt) {
		String sVal = JMessages.EMPTY;
		Object MsgValues[] = null;
		int[] p = TableOut.getSelectedRows();
		
		int row = TableOut.rowAtPoint(pt);
		int col = TableOut.columnAtPoint(pt);

		if(p.length < 2)
			return;
		
		if(!TableOut.isCellEditable(row, col))
			return;
		
		// A Boolean left by a check-box edit cannot be cast to String, so it presets "Yes".
		if(TableOut.getValueAt(row, col).getClass() == Boolean.class)
			sVal = JMessages.YES;
		else
			sVal = (String)TableOut.getValueAt(row, col);
		
		// Dispatch uses model indices, so a reordered column still maps to the right handler.
		switch(TableOut.convertColumnIndexToModel(col))
		{
			case 2:	MsgValues = JMessages.CAST_STR;
				break;
			case 3:
				break;
			case 4: 
				break;
				
			case 5: MsgValues = JMessages.YESNO_STR;
				break;
			case 7: MsgValues = JMessages.YESNO_STR;
			    break;
			default: MsgValues = null;
				sVal = JMessages.ZERO;
			    break;
		}
		sVal = (String) JOptionPane.showInputDialog(Config.jmainDlg, String.format(JConfig.Messages.MultiSel, TableOut.getColumnName(col)),JConfig.Messages.MultiSelHeader,
				JOptionPane.PLAIN_MESSAGE,null, MsgValues, sVal);
		if (sVal == null)
			return;
		
		
		// Each handler is called with the chosen text, so it updates all selected rows instead of
		// reading its editor widget.
		switch(TableOut.convertColumnIndexToModel(col))
		{
			case 2:
				cbCastChange(sVal);
				break;
			case 3:
				eTextChanged(sVal);
				break;
			case 4: 
				cbPeriodChange(sVal);
				break;
			case 5: 
				chBreakChange(sVal);
				break;
			case 7:
				chHiddenChange(sVal);
				break;
		}
	}
	
    /**
     * Kept as a field so initPeriodCb can detach it while refilling the combo and attach the same
     * instance again.
     */
    ActionListener cbPeriodListener = new ActionListener(){
    	public void actionPerformed(ActionEvent e) {
			cbPeriodChange(null);
		}};
		
    /**
     * One-time setup that reads Config; build the panel with a config first. It creates the
     * editors and the header menu, builds the nine-column data array from PortOutList, installs
     * the model, editors and renderers, adds the listeners, then restores the stored column
     * layout.
     */
    public void initOutTable() {
    	TableOut.getParent().setBackground(Color.white);
    	// One string row per output port, with nine columns in model order.
    	Config.TableOutData = new String[Config.PortOutList.size()][9];
    	chBreakOut = new JCheckBox();
    	chBreakOut.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent evt){
    				chBreakChange(null);
    			}
    	});
    
    	chHiddenOut = new JCheckBox();
    	chHiddenOut.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent evt){
    				chHiddenChange(null);
    			}
    	});
    	
    	cbCastOut = new JComboBox(JMessages.CAST_STR);
    	// itemStateChanged fires for both the deselected and the selected item, so cbCastChange
    	// may run twice per choice. It reads the combo's current index each time.
    	cbCastOut.addItemListener(new ItemListener(){

    			public void itemStateChanged(ItemEvent evt){
    				cbCastChange(null);
    			}
    		});
    	
    	// Before the combo is used, it trims or restores the cast items for the port in the row
    	// under the mouse. It does nothing when the mouse is outside the table.
    	cbCastOut.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent evt){
			if(evt.getID() == ActionEvent.ACTION_PERFORMED)
				{
					Point pt = TableOut.getMousePosition();
					if(pt != null)
					{
						int row = TableOut.rowAtPoint(pt);
						changeCastItemCount(row);
					}
				}
			}	
		});

    	
    	popup = new JPopupMenu();
    	JMenuItem item = new JMenuItem(JConfig.Messages.PopupMenu);
    	// Cloning keeps later layout edits from changing the defaults. setTableConf reapplies
    	// order and widths, and pack resizes the window to fit.
    	item.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent evt){
    			Config.actualColWidth[1] = Config.defColWidth[1].clone();
    			setTableConf();
    			Config.jmainDlg.pack();
    		}
    	});
		popup.add(item); 
		
		TableOut.getTableHeader().addMouseListener(new MouseAdapter(){
    	    public void mouseClicked(MouseEvent evt)
    	    {
    	    	// Any button other than the left one opens the header menu.
    	    	if(evt.getButton() != 1)
    	    		popup.show(evt.getComponent(), evt.getX(), evt.getY());
    	    	
    	    }
    	});

    	cbPeriodOut = new JComboBox();
    	cbPeriodOut.setEditable(true);
    	cbPeriodOut.addActionListener(cbPeriodListener);
    	// Presets multirate to No, then overrides it from the config. The check box has no focus
    	// here, so its handler does nothing.
    	tabSamplOut.setValueAt(JMessages.NO, 1, 1);
    	if (Config.multiSampl){
    		chMultiOut.setSelected(true);
    		tabSamplOut.setValueAt(JMessages.YES, 1, 1);
    	}
    	
    	for(int i = 0 ; i < Config.PortOutList.size() ; i++)
	    {
	    	JPort port = Config.PortOutList.get(i);
	    	Config.TableOutData[i][0] = port.name;
	    	Config.TableOutData[i][1] = JPort.S_DIR[port.getDir()];
	    	Config.TableOutData[i][2] = JPort.S_CAST[port.cast.ordinal()];
	    	
	    	// NA marks a missing binary point, for the same cast-ordinal and real-type rule as the
	    	// model.
	    	if ((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || (port.type == JPort.E_HDL_TYPE.HDL_REAL))
	    		Config.TableOutData[i][3] = JMessages.NA;
	    	else
	    		Config.TableOutData[i][3] = port.point;
	    		
	    	Config.TableOutData[i][4] = port.sampl;
	    	Config.TableOutData[i][5] = JPort.S_BOOL[port.breakp];
	    	Config.TableOutData[i][6] = JPort.S_TRACE[port.trace];
	    	// Internal ports show NA for hidden, matching the locked column 7.
	    	if( port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
	    		Config.TableOutData[i][7] = JMessages.NA;
	    	else
	    		Config.TableOutData[i][7] = JPort.S_BOOL[port.hidden];
	    	Config.TableOutData[i][8] = port.hdl_type;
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
    	chMultiOut.setToolTipText(JConfig.Messages.PortOutTipBMulti);
    	
    	// setModel rebuilds the table columns from the new model, so renderers and editors must be
    	// installed after it.
    	TableOutModel.setDataVector(Config.TableOutData, Config.TableOutCaptions);
    	TableOut.setModel(TableOutModel);
    	
    	TableOutRenderer rendererTbl = new TableOutRenderer();
    	TableOut.setDefaultRenderer(Object.class, rendererTbl);
    	
    	for(int i = 0 ; i < TableOutModel.getColumnCount(); i++)
    		TableOut.getColumnModel().getColumn(i).setHeaderRenderer(new TableOutHeaderRenderer());
    	
    	
    	// Columns are still in model order at this point, so view index 2 is the cast column.
    	// setTableConf later moves the columns, and their editors move with them.
    	TableColumn ConvertedCast = TableOut.getColumnModel().getColumn(2);
    	
    	DefaultCellEditor dce_2= new DefaultCellEditor(cbCastOut);
    	ConvertedCast.setCellEditor(dce_2);
    	// Two clicks start editing, so a single click only selects.
    	dce_2.setClickCountToStart(2);
    	
    	TableColumn ConvertedSampl = TableOut.getColumnModel().getColumn(4);
    	
    	DefaultCellEditor dce_4 = new DefaultCellEditor(cbPeriodOut);
    	ConvertedSampl.setCellEditor(dce_4);
    	dce_4.setClickCountToStart(2);
    	
    	TableColumn ConvertedBreak = TableOut.getColumnModel().getColumn(5);
    	
    	DefaultCellEditor dce_5 = new DefaultCellEditor(chBreakOut);
    	ConvertedBreak.setCellEditor(dce_5);
    	dce_5.setClickCountToStart(2);
    	
    	TableColumn ConvertedHide = TableOut.getColumnModel().getColumn(7);
    	
    	DefaultCellEditor dce_7 = new DefaultCellEditor(chHiddenOut);
    	ConvertedHide.setCellEditor(dce_7);
    	dce_7.setClickCountToStart(2);

    	// The name label column in the properties table is fixed at 40 pixels, and the value
    	// column takes the rest.
    	tabPropOut.getColumnModel().getColumn(0).setMinWidth(40);
    	tabPropOut.getColumnModel().getColumn(0).setMaxWidth(40);
    	tabPropOut.getColumnModel().getColumn(0).setPreferredWidth(40);
    	tabPropOut.getColumnModel().getColumn(1).setPreferredWidth(230);

    	tabConvOut.getColumnModel().getColumn(0).setPreferredWidth(40);
    	tabConvOut.getColumnModel().getColumn(1).setPreferredWidth(80);
    	
    	tabSamplOut.getColumnModel().getColumn(0).setPreferredWidth(70);
    	tabSamplOut.getColumnModel().getColumn(1).setPreferredWidth(110);
    	
    	tabDebugOut.getColumnModel().getColumn(0).setPreferredWidth(65);
    	tabDebugOut.getColumnModel().getColumn(1).setPreferredWidth(22);
    	
    	// Every selection change refreshes the four summary tables from the merged selection.
    	TableOut.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
    		public void valueChanged(ListSelectionEvent evt) {
    			int[] p = TableOut.getSelectedRows();
    			ShowSelectedRow(p);
    		}
    	});
    	
    	// A String lookup resolves to the table's Object editor. Only column 3 uses that editor,
    	// because the other editable columns have their own, so committing a cell routes the text
    	// into eTextChanged.
    	TableOut.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
    			public void editingStopped(ChangeEvent evt) {
    				eTextChanged((String) ((javax.swing.CellEditor) evt.getSource()).getCellEditorValue());
    				
    			}

    			public void editingCanceled(ChangeEvent evt) {
    			}
    	});
    	
    	// A non-left click on a cell opens the multi-edit dialog at the current mouse position.
    	TableOut.addMouseListener(new MouseAdapter(){
    	    public void mouseClicked(MouseEvent evt)
    	    {
    	    	if( (evt.getButton() != 1))
    	    	{
    	    		Point pt = TableOut.getMousePosition();
    	    		btMenu(pt);
    	    	}
    	    }
    	});
    	
    	// The period list must exist before the user edits. setTableConf then applies the stored
    	// order and widths, and turning auto-resize off keeps those widths fixed.
    	initPeriodCb();
		
		setTableConf();
		
		TableOut.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Shows the merged selection. Mixed values appear blank: -1 flags become empty, and merged
     * strings are already empty. Nothing is written when the merged name is null, which happens
     * with an empty selection.
     */
    private void ShowSelectedRow(int[] row) {
		

    	JPortOutProd port = calcPortProd(row);
    	if(port.name != null)
    	{
    		tabPropOut.setValueAt(port.name, 0, 1);
    		tabPropOut.setValueAt(JPort.S_DIR[port.dir.ordinal()], 1, 1);
    		tabPropOut.setValueAt(port.hdl_type, 2, 1);
    		
    		tabConvOut.setValueAt(JPort.S_CAST[port.cast.ordinal()], 0, 1);
    		if((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || (port.type == JPort.E_HDL_TYPE.HDL_REAL))
    			tabConvOut.setValueAt(JMessages.NA, 1, 1);
    		else
    			tabConvOut.setValueAt(port.point, 1, 1);
    		
    		tabSamplOut.setValueAt(port.sampl, 0, 1);
    		
    		// -1 marks ports that differ. Example: breakpoints 0 and 1 give an empty cell.
    		if(port.breakp == -1)
    			tabDebugOut.setValueAt(JMessages.EMPTY, 0, 1);
    		else
    			tabDebugOut.setValueAt(JPort.S_BOOL[port.breakp], 0, 1);
    			
    		if(port.hidden == -1)
    			tabDebugOut.setValueAt(JMessages.EMPTY, 2, 1);
    		else
    			tabDebugOut.setValueAt(JPort.S_BOOL[port.hidden], 2, 1);

    		
    		if(port.trace == -1)
    			tabDebugOut.setValueAt(JMessages.EMPTY, 1, 1);
    		else
    			tabDebugOut.setValueAt(JPort.S_BOOL[port.trace], 1, 1);
    	}	
	}

	/**
	 * Merges the selected ports into one record. The first selected index seeds every field. Each
	 * later port blanks a differing string, sets a differing int to -1, or sets a differing enum
	 * to its ND constant. Indices past the list are skipped.
	 */
	private JPortOutProd calcPortProd(int[] p)
    {
    	JPortOutProd dom = new JPortOutProd();
    	JPort port;
    	for(int i = 0 ; i < p.length ; i++)
    	{
    		if(i == 0)
    		{
    			if(p[i] >= Config.PortOutList.size())
    				continue;
    				
    			port = Config.PortOutList.get(p[i]);
    			dom.name = port.name;
    			dom.hdl_type = port.hdl_type;
    			dom.breakp = port.breakp;
    			dom.cast = port.cast;
    			dom.dir = port.dir;
    			// The seed uses an empty point for ports without a binary point, so comparisons
    			// with later ports start from an empty value.
    			if((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || (port.type == JPort.E_HDL_TYPE.HDL_REAL))
    				dom.point = JMessages.EMPTY;
    			else
    				dom.point = port.point;
    			dom.size = port.size;
    			dom.trace = port.trace;
    			dom.type = port.type;
    			dom.hidden = port.hidden;
    			dom.sampl = port.sampl;
    		}
    		else
    		{
    			if(p[i] >= Config.PortOutList.size())
    				continue;
    			
    			port = Config.PortOutList.get(p[i]);
    			if(!port.name.equals(dom.name))
    				dom.name = JMessages.EMPTY;
    			if(!port.hdl_type.equals(dom.hdl_type))
    				dom.hdl_type = JMessages.EMPTY;
    			if(port.breakp != dom.breakp)
    				dom.breakp = -1;
    			if(port.cast != dom.cast)
    				dom.cast = JPort.E_CAST_VALUES.CT_ND;
    			if(port.dir != dom.dir)
    				dom.dir = JPort.E_DIR_VALUES.DIR_ND;
    			if(!port.point.equals(dom.point))
    				dom.point = JMessages.EMPTY;
    			// Size is not blanked. A differing size above 1 replaces it, so the result holds
    			// the last such size.
    			if(port.size != dom.size && port.size > 1)//-> muss länge sein!
    				dom.size = port.size;
    			if(port.trace != dom.trace)
    				dom.trace = -1;
    			if(port.hidden != dom.hidden)
    				dom.hidden = -1;
    			if(!port.sampl.equals(dom.sampl))
    				dom.sampl = JMessages.EMPTY;
    			if(port.type != dom.type)
    				dom.type = JPort.E_HDL_TYPE.HDL_ND;
    			
    		}
    	}
    	
    	return dom;
    }
    
    /**
     * Items appear in this order: input-direction port names, then clock port names, then CE port
     * names. The same names are what cbPeriodChange writes into port periods.
     */
    void initPeriodCb(){
    	// refill combo-box without triggering the period listener
    	cbPeriodOut.removeActionListener(cbPeriodListener);
    	cbPeriodOut.removeAllItems();
    	
    	for(int i = 0 ; i < Config.PortInList.size() ; i++)
    	{
    		JPort port = Config.PortInList.get(i);
    		if(port.dir == JPort.E_DIR_VALUES.DIR_IN)
    		{
    			cbPeriodOut.addItem(port.name);
    		}
    	}
    	for(int i = 0 ; i < Config.ClockList.size() ; i++)
	    {
    		JClock clk = Config.ClockList.get(i);
	    	cbPeriodOut.addItem(clk.Port.name);
	    }

	    for(int i = 0 ; i < Config.CEList.size() ; i++)
	    {
	    	JCE co = Config.CEList.get(i);
	    	cbPeriodOut.addItem(co.Port.name);
	    }
	    
    	// Reattached only after the list is complete, so only user choices apply a period.
    	cbPeriodOut.addActionListener(cbPeriodListener);
    }
    
 // refresh table contents from the output port list
	void fillTableOut(){

			// Rewrites every model row from PortOutList by model index, so the model must already
			// have one row per port. Ports without a binary point get an empty column 3, and an
			// empty period shows as N_A.
			for(int i = 0 ; i < Config.PortOutList.size() ; i++)
		    {
		    	JPort port = Config.PortOutList.get(i);

		    	TableOutModel.setValueAt(port.name, i, 0);
		    	TableOutModel.setValueAt(JPort.S_DIR[port.dir.ordinal()], i, 1);
		    	TableOutModel.setValueAt(JPort.S_CAST[port.cast.ordinal()], i, 2);
		    	
		    	if((port.cast.ordinal() > 1 && port.cast.ordinal() < 9) || (port.type == JPort.E_HDL_TYPE.HDL_REAL))
		    		TableOutModel.setValueAt(JMessages.EMPTY, i, 3);
		    	else
		    		TableOutModel.setValueAt(port.point, i, 3);
		    	
		    	TableOutModel.setValueAt(port.sampl, i, 4);
		    	if(port.sampl.equals(JMessages.EMPTY))
		    		TableOutModel.setValueAt(JMessages.N_A, i, 4);	    		
		    	
		    	TableOutModel.setValueAt(JPort.S_BOOL[port.breakp], i, 5);
		    	TableOutModel.setValueAt(JPort.S_TRACE[port.trace], i, 6);
		    	if(port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
		    		TableOutModel.setValueAt(JMessages.NA, i, 7);
		    	else
		    		TableOutModel.setValueAt(JPort.S_BOOL[port.hidden], i, 7);
		    	TableOutModel.setValueAt(port.hdl_type, i, 8);
		    }

			// The check box lacks focus here, so its handler does not rerun the flow-mode
			// conversion.
			chMultiOut.setSelected(Config.multiSampl);
	}
	
    /**
     * Commits a pending cell edit so its value reaches the editor listeners. getCellEditor returns
     * null when no cell is being edited.
     */
    void stopEditingCell(){
	try{
		TableOut.getCellEditor().stopCellEditing();
	}catch (NullPointerException ex){
			// skip exception, if editing of cell already finished
	}
    }
    
    /**
     * Layout array pairs: entry 2i holds the width of view column i, and entry 2i+1 holds the view
     * position of model column i.
     */
    void storeTableParam(){
		for(int i=0; i<TableOut.getColumnCount(); i++){
			Config.actualColWidth[1][2 * i] = TableOut.getColumnModel().getColumn(i).getPreferredWidth();
			Config.actualColWidth[1][2 * i + 1] = TableOut.convertColumnIndexToView(i);
		}
    }

    /**
     * For each view slot i, actColPos finds the model column stored for it and moves that column
     * into place if it is not there. Example: positions {2,0,1} for models 0,1,2 move model 1 to
     * slot 0 and then model 2 to slot 1. Duplicate positions reset the array to the defaults
     * without moving any column.
     */
    void changeColumnPos(){

		int c;
		if(!checkColIntegrity()){
			Config.actualColWidth[1] = Config.defColWidth[1].clone();
			return;
		}
			
		for(int i = 0 ; i < TableOut.getColumnCount() ; i++){
			c = actColPos(i);	
			if(c != TableOut.convertColumnIndexToModel(i)){
//				moveColumn: i is the position in the view
				TableOut.moveColumn(TableOut.convertColumnIndexToView(c), i);
			}
		}
	}
    
    /**
     * Fails when any view position appears more than once among the odd entries. Example: two
     * model columns both stored at position 1 return false.
     */
    private boolean checkColIntegrity(){
		int c;
		
		for(int i = 0 ; i < TableOut.getColumnCount() ; i++){
			c = 0;
			for(int j = 1 ; j < 2 * TableOut.getColumnCount() ; j += 2){
				if (Config.actualColWidth[1][j] == i){
					if(++c > 1) return false;
				}
			}
		}
		return true;
	}

    /**
     * Returns the model column whose stored view position is c, or -1 when none is stored.
     */
    private int actColPos(int c) {
		for(int i=0; i<TableOut.getColumnCount(); i++){
			if (c == Config.actualColWidth[1][2 * i + 1]) return i;
		}
		return -1;
	}

    /**
     * Reorders first, then applies widths by view slot, matching how storeTableParam saved them.
     */
    void setTableConf(){
		changeColumnPos();
		for(int i=0; i<TableOut.getColumnCount(); i++){
			TableOut.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[1][2 * i]);
		}
    }
    
    

    /**
     * Adds a per-column tooltip chosen by model index. Name and HDL type are left-aligned and the
     * rest centred. A locked binary-point cell is greyed; other cells use white text when selected
     * and black otherwise. Booleans left by check-box editors are shown as Yes or No text.
     */
    class TableOutRenderer extends DefaultTableCellRenderer
    {
    	public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    	{
    		int col = column;
    		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		
    		int colm = table.convertColumnIndexToModel(column);
    		switch(colm)
    		{
    			case 0: setToolTipText(JConfig.Messages.PortOutTipTName);
    					break;
    			case 1: setToolTipText(JConfig.Messages.PortOutTipTMode);
						break;
    			case 2: setToolTipText(JConfig.Messages.PortOutTipTCast);
						break;
    			case 3: setToolTipText(JConfig.Messages.PortOutTipTPoint);
						break;
    			case 4: setToolTipText(JConfig.Messages.PortOutTipTPeriod);
						break;
    			case 5: setToolTipText(JConfig.Messages.PortOutTipTTrap);
						break;
    			case 6: setToolTipText(JConfig.Messages.PortOutTipTTrace);
						break;
    			case 7: setToolTipText(JConfig.Messages.PortOutTipTHidden);
						break;
    			case 8: setToolTipText(JConfig.Messages.PortOutTipTType);
						break;
    		}
    		
    		if(colm == 0 || colm == 8)
    			setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    		else
    			setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    		
    		// The editability check uses the view column, which the table converts to the model
    		// index.
    		if(table.isCellEditable(row, col) == false)
    		{
    			if(colm == 3)
    			{
    				setForeground(Color.lightGray);
    			}
    			else
    			{
	    			if(isSelected == true)
	    				setForeground(Color.white);
	    			else 
	    				setForeground(Color.black);
    			}
    		}
    		else
    		{
    			if(isSelected == true)
    				setForeground(Color.white);
    			else 
    				setForeground(Color.black);
    		}
    		
    		if(value != null && value.getClass() == Boolean.class)
			{
				if(((Boolean)value).booleanValue() == true)
					setText(JMessages.YESNO_STR[1]);
				else
					setText(JMessages.YESNO_STR[0]);
			}
    		return this;
    	}
    }
    
    
    /**
     * Merged view of the selected output ports. -1 in the int flags, empty strings, and the ND
     * enum constants mark values that differ across the selection.
     */
    class JPortOutProd
    {
    	String name;			
    	String hdl_type;			
    	JPort.E_DIR_VALUES dir;		// primary port direction
    	JPort.E_CAST_VALUES cast ;		// casting to TYPE
    	JPort.E_HDL_TYPE type;
    	String point;		// binary point
    	String sampl;		// sampling-source
    	int size;		
    	int breakp;
    	int hidden;
    	int trace;		
    }
    
    /**
     * Widgets created in initComponents, except TableOut's model, which initOutTable installs.
     */
    private JTableDnD TableOut;
    private javax.swing.JCheckBox chMultiOut;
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
    
}
