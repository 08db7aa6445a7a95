/*
 * Lets the user turn single-bit input ports into clocks and edit each clock's frequency, offset
 * and duty text in a table whose row i shows Config.ClockList entry i. When global enable is on,
 * columns 4 and 5 pick an input port as that row's enable and hold its formula; the enables are
 * JStim objects kept in Config.GEnableList in row order. initClkTable fills the combos and the
 * table from Config and attaches renderers, editors and listeners. Later edits flow through
 * eTextClkChanged, cbGEnableChange, DelClk and removeEnableFromList back into the JClock, JStim
 * and JPort objects. Column order and widths live in Config.actualColWidth[3], read by
 * setTableConfClk and written by storeTableParam.
 */
package telsazo;

import branenex.JClock;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JStim;
import branenex.JTableDnD;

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
import javax.swing.JCheckBox;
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
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JClockDlg extends javax.swing.JPanel
{
	/**
	 * Name held in column 4 of the selected row when the enable combo opens. It is used to restore
	 * that cell after a rejected pick and to find the enable to release after a new pick.
	 */
	private String curGEnable;
	boolean DragMode = false;
	int DragSrcRow;
	
	// ================ INSTANCES ================
	JConfig Config;
	/**
	 * Header context menu; its single item restores the default column layout.
	 */
	JPopupMenu popup;
	
	/**
	 * Editability rules: column 0 is never editable and columns 1 to 3 always are. With
	 * Config.GEnable off, columns 4 and 5 are locked. With it on, a row whose column 4 shows
	 * NOT_SEL can pick an enable but cannot edit the formula, and a row that names a port can edit
	 * both.
	 */
	DefaultTableModel TableClkModel = new DefaultTableModel()
		{ public boolean isCellEditable(int row, int col)
			{ if (col == 0) return false; // disable first column
			  else
			  if (col == 4 || col == 5) // Global enable combo box and modifier
			   { if (Config.GEnable)
			      { Object s = TableClk.getValueAt(row, TableClk.convertColumnIndexToView(4));
			      	// Column 4 is read through its view position because the user may have moved
			      	// it. A null cell locks both columns.
			      	if (s == null) return false;
			      	if (s.toString().equals(JMessages.NOT_SEL)) // Disable modifier for empty item in cbGEnable
			      	 { if (col == 5) return false;
			      	   return true;
			      	 } else return true;
			      } else
			      	return false; // Disable editing of column 4 and 5
			   } else return true;
			}
		};
	/**
	 * Attached to the enable combo that serves as column 4's editor. Opening the popup remembers
	 * the current cell value; closing it either accepts the pick through cbGEnableChange or
	 * rejects it.
	 */
	PopupMenuListener ilistener = new PopupMenuListener()
		{ public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{ int rowz = TableClk.getSelectedRow();			    
				// Needs a selected row, since the combo edits the selected row's cell.
				Object val = TableClk.getValueAt(rowz, TableClk.convertColumnIndexToView(4));
				curGEnable = val.toString();
			}
			
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{ int rowz = TableClk.getSelectedRow();		
				// GEnableList holds the enables in row order and is stored that way, so enables must
				// be assigned from the top down without gaps. With two enables assigned, rows 0 to 2
				// are accepted. Picking row 3 warns with the name of row 2's clock and puts the old
				// value back.
				if (rowz > Config.GEnableList.size())
				 { String nam = TableClk.getValueAt(Config.GEnableList.size(), TableClk.convertColumnIndexToView(0)).toString();
				 	// The message is filled with the clock name of the first row that still has no
				 	// enable.
				 	JOptionPane.showMessageDialog(Config.jmainDlg, String.format(JConfig.Messages.GEnableSelFirst, nam) , JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
				 	// Writes the remembered name straight into model column 4 of the selected row,
				 	// undoing the combo's pick.
				 	TableClkModel.setValueAt(curGEnable, TableClk.getSelectedRow(), 4);
			 	} else
			 		cbGEnableChange();
			}
			
			public void popupMenuCanceled(PopupMenuEvent e) {}
		};
	/**
	 * Must run after the JConfig constructor and after ClockList, PortInList and GEnableList are
	 * filled, since everything shown comes from Config. It rebuilds the enable combo and the table
	 * data, installs menus, renderers, editors and listeners, and then applies the stored column
	 * layout.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void initClkTable()
	{ int i;
    JPort Port;
    JClock Clock;
    JStim Stim;

    TableClk.getParent().setBackground(Color.white);
    // Six columns per clock. Columns 4 and 5 stay null when global enable is off, which keeps them
    // locked in the model.
    Config.TableClkData = new String[Config.ClockList.size()][6];
    // A new enable combo is created here and stored in Config, where the other methods also reach
    // it.
    Config.cbGEnableClk = new JComboBox();
    Config.cbGEnableClk.addPopupMenuListener(ilistener);
    Config.cbGEnableClk.setRenderer(new ComboBoxRenderer());
		// NOT_SEL sits at index 0; setSelectedIndex(0) elsewhere relies on this to clear the
		// combo.
		Config.cbGEnableClk.addItem(JMessages.NOT_SEL);
		// Fill the Combo box for global enable signals
    for (i = 0; i < Config.PortInList.size(); i++)
     { Port = Config.PortInList.get(i);
       // Only one-bit inputs qualify. Ports already made into clocks or enables carry another dir
       // and are left out.
       if ((Port.size == 1) && (Port.dir == JPort.E_DIR_VALUES.DIR_IN))
    	  Config.cbGEnableClk.addItem(Port); // Add to combobox with global enable signals
     }
    for (i = 0; i < Config.ClockList.size(); i++)
     { Clock = Config.ClockList.get(i);
       Config.TableClkData[i][0] = Clock.Port.name;
       Config.TableClkData[i][1] = Clock.sFreq;
       Config.TableClkData[i][2] = Clock.sOffset;
       Config.TableClkData[i][3] = Clock.sDuty;
     }
    // Selecting the box fires chGEnableClkItemStateChanged. That handler sets Config.GEnable and
    // loops over the rows the table holds before setDataVector below replaces them.
    if (Config.GEnable) chGEnableClk.setSelected(true);
    // Every row first gets NOT_SEL and an empty formula; then the first GEnableList.size() rows
    // get the enables in list order. With three clocks and one enable, row 0 shows its port and
    // formula, and rows 1 and 2 show NOT_SEL.
    if (Config.GEnable)
     { for (i = 0; i < Config.ClockList.size(); i++)
        { Config.TableClkData[i][4] = JMessages.NOT_SEL;
          Config.TableClkData[i][5] = JMessages.EMPTY;
        }
       for (i = 0; i < Config.GEnableList.size(); i++)
        { Stim = Config.GEnableList.get(i);
          Config.TableClkData[i][4] = Stim.Port.name;
          Config.TableClkData[i][5] = Stim.formula;
        }
     }
    Config.TableClkCaptions[0] = JConfig.Messages.ClockColNameSBB[0];
    Config.TableClkCaptions[1] = JConfig.Messages.ClockColNameSBB[1];
    Config.TableClkCaptions[2] = JConfig.Messages.ClockColNameSBB[2];
    Config.TableClkCaptions[3] = JConfig.Messages.ClockColNameSBB[3];
    Config.TableClkCaptions[4] = JConfig.Messages.ClockColNameSBB[4];
    Config.TableClkCaptions[5] = JConfig.Messages.ClockColNameSBB[5];
    chGEnableClk.setToolTipText(JConfig.Messages.GlEnableTipCheck);
    // Installs the data array and captions into the shared model. Column indices 0 to 5 below are
    // still model indices, until setTableConfClk reorders the view.
    TableClkModel.setDataVector(Config.TableClkData, Config.TableClkCaptions);
    TableClk.setModel(TableClkModel);
    popup = new JPopupMenu();

    JMenuItem mReset = new JMenuItem(JConfig.Messages.PopupMenu);
    // Copies the default layout for this table, slot 3 of the per-table width arrays, then
    // reapplies it and repacks the main dialog.
    mReset.addActionListener(new ActionListener()
	    { public void actionPerformed(ActionEvent e)
		    { Config.actualColWidth[3] = Config.defColWidth[3].clone();
		    	setTableConfClk();
		    	Config.jmainDlg.pack();
		    }
	    });
    popup.add(mReset);
    // Any button other than the primary one opens the reset menu at the click point.
    TableClk.getTableHeader().addMouseListener(new MouseAdapter()
    	{ public void mouseClicked(MouseEvent me)
	      { if (me.getButton() != MouseEvent.BUTTON1)
		        popup.show(me.getComponent(), me.getX(), me.getY());	
				}
	    });
    // DefaultTableModel reports Object for every column, so this renderer serves all cells.
    TableClkRenderer xClsCellRenderer = new TableClkRenderer();
    TableClk.setDefaultRenderer(Object.class, xClsCellRenderer);

    for (i = 0; i < TableClkModel.getColumnCount(); i++)
     { TableClk.getColumnModel().getColumn(i).setHeaderRenderer(new TableClkHeaderRenderer());
     }
    if (cbClkNameClk.getItemCount() == 0)
     { cbClkNameClk.setEnabled(false);
     }
    if (Config.ClockList.size() == 0)
     { btDelClk.setEnabled(false);
     }
    btAddClk.setToolTipText(JConfig.Messages.ClockTipBAdd);
	btDelClk.setToolTipText(JConfig.Messages.ClockTipBDel);
	cbClkNameClk.setToolTipText(JConfig.Messages.ClockTipCName);
    // getColumn(4) takes a view index. Here it still equals model column 4, because the stored
    // column order is applied only at the end.
    TableColumn Param_col = TableClk.getColumnModel().getColumn(4);
	DefaultCellEditor dce2 = new DefaultCellEditor(Config.cbGEnableClk);
	Param_col.setCellEditor(dce2);
	// The enable combo opens on a double click, so a single click only selects the row.
	dce2.setClickCountToStart(2);
    // Commits finished text edits to the clock or enable objects. The column passed is the
    // selected view column, which eTextClkChanged converts to a model index.
    TableClk.getDefaultEditor(String.class).addCellEditorListener(
    	new CellEditorListener()
	    { public void editingStopped(ChangeEvent e)
		    { int col = TableClk.getSelectedColumn();
		  		eTextClkChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue(), col);
			  }
			  public void editingCanceled(ChangeEvent e) {}
    	});
    // A non-primary click on the table body starts a bulk edit of the clicked column across the
    // selected rows.
    TableClk.addMouseListener(new MouseAdapter()
    	{ public void mouseClicked(MouseEvent me) {
		  	if (me.getButton() != MouseEvent.BUTTON1)
				 { Point MP = TableClk.getMousePosition();
				  btMenuClk(MP);
				 }
	    	}
    	});
    // Column order and widths are applied last, after the editors and renderers are attached to
    // the columns they move with.
    setTableConfClk();
    TableClk.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private JStim getStimFromName(String name)
	{	int i;
		JStim Stim;

		// Finds the enable whose port name equals name by linear search. It returns the first
		// match, or null for a null name or a name not in GEnableList.
		if (name == null) return null;
		for (i = 0; i < Config.GEnableList.size(); i++)
		 { Stim = Config.GEnableList.get(i);
			 if (name.equals(Stim.Port.name)) return Stim;
		 }
		return null;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	class TableClkRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Sets a tooltip for the model column, left-aligns the name column and centres the rest. A
		 * JPort value, which the combo editor stores in column 4, is shown by its name. The class
		 * is compared exactly, so a subclass of JPort keeps the default text.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{ super.getTableCellRendererComponent( table, value, isSelected, hasFocus, rowIndex, vColIndex);      
			
			int col = table.convertColumnIndexToModel(vColIndex);
      switch (col)
   	   { case 0:
       	 		setToolTipText(JConfig.Messages.ClockTipTName);
       	 		break;
				case 1:
       	 		setToolTipText(JConfig.Messages.ClockTipTPeriod);
       	 		break;
       	 case 2:
       	 		setToolTipText(JConfig.Messages.ClockTipTOffset);
       	 		break;
       	 case 3:
       	 		setToolTipText(JConfig.Messages.ClockTipTDCycle);
       	 		break;
       	 case 4:
       	 		setToolTipText(JConfig.Messages.GlEnableTipName);
       	 		break;
       	 case 5:
       	 		setToolTipText(JConfig.Messages.GlEnableTipFormula);
       	 		break;
   	    }
      if (col == 0)
       { setHorizontalAlignment(JLabel.LEFT);
       } else
       { setHorizontalAlignment(JLabel.CENTER);
       }
      if (value != null)
	    	if (value.getClass() == JPort.class)
	      { setText(((JPort)value).name);
	      }
		  return this;   
	  }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	void stopEditingCell()
	{	try
	  { TableClk.getCellEditor().stopCellEditing();
	  } catch (java.lang.NullPointerException sjf)
	  { // table not editing
	  }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private JClock addClock(JPort Port)
	{ JClock Clock;
		// There are three outcomes. A port that is already a clock returns its existing JClock
		// without touching ClockList. A one-bit input becomes a new clock appended to ClockList.
		// Anything else, including null, gives null.
		if (Port == null) return null;
		if (Port.dir == JPort.E_DIR_VALUES.DIR_CLOCK)
		{	Clock = Port.Function.Clock;
			return Clock;
		}	  	
		if ((Port.dir == JPort.E_DIR_VALUES.DIR_IN) && (Port.size == 1))
    { Clock = new JClock(Port);
    	if (Clock == null) return null;
	    // The port's dir now marks it as a clock, which keeps it out of the candidate lists that
	    // filter on DIR_IN.
	    Port.dir = JPort.E_DIR_VALUES.DIR_CLOCK;
      Port.hidden = 1;
      Port.hc = true;
      Port.Function.Clock = Clock;
      // Appending keeps ClockList in table-row order, since the caller adds the matching row at
      // the end.
      Config.ClockList.add(Clock);
      return Clock;
    }
    return null;
	}

	/**
	 * Fills row RowNo from the clock. Column 4 gets NOT_SEL only when global enable is on;
	 * otherwise it stays as addRow left it.
	 */
	private void showClock(JClock Clock, int RowNo)
	{ TableClkModel.setValueAt(Clock.Port.name, RowNo, 0);
		TableClkModel.setValueAt(Clock.sFreq, RowNo, 1);
	  TableClkModel.setValueAt(Clock.sOffset, RowNo, 2);
	  TableClkModel.setValueAt(Clock.sDuty, RowNo, 3);
	  if (Config.GEnable) TableClkModel.setValueAt(JMessages.NOT_SEL, RowNo, 4);	
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void btAddClkMousePressed(
	  MouseEvent KeyEvent) 
	{ JPort Port;
		// Five nulls. DefaultTableModel pads the row to its column count, and showClock fills it.
		String[] tablerow = new String[5];
		if (!btAddClk.isEnabled()) return;
      Port = (JPort)cbClkNameClk.getSelectedItem();
      if (Port == null) return;
      
			int i = cbClkNameClk.getSelectedIndex();			
			// The port leaves both combos, so it cannot be picked again as a clock or as an
			// enable.
			cbClkNameClk.removeItemAt(i);
			Config.cbGEnableClk.removeItem(Port);
			
			// After removal the selection moves to the previous item. Removing index 3 selects
			// index 2; removing index 0 selects the new index 0.
			if (cbClkNameClk.getItemCount() == 0)
  		 { btAddClk.setEnabled(false);
       cbClkNameClk.setEnabled(false);
       } else
      	if (i == 0) cbClkNameClk.setSelectedIndex(i);
      	else cbClkNameClk.setSelectedIndex(i-1);  
    JClock Clock = addClock(Port);
    if (Clock != null)
     { i = Config.ClockList.size();
     	 TableClkModel.addRow(tablerow);
		   showClock(Clock, i-1);
		   // The period combo's listener is detached while the name is added, so the addition does
		   // not reach Config.PeriodListenerIn.
		   Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
		   Config.cbPeriodIn.addItem(Clock.Port.name);
		   Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
     }  
    if (Config.ClockList.size() > 0)
     { btDelClk.setEnabled(true);
     }
    TableClk.grabFocus();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void btDelClkMousePressed(MouseEvent KeyEvent)
	{ DelClk();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void TableClkKeyPressed(KeyEvent KeyEvent)
	{ if (KeyEvent.getKeyCode() == KeyEvent.VK_DELETE)
		 { DelClk();
	  }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void DelClk()
	{ JClock Clock;
	  JStim Stim;

		// Any open cell edit is committed first, so it cannot be written into a row that is about
		// to be removed.
		stopEditingCell();
	  if (!btDelClk.isEnabled()) return;
	  // getSelectedRows is ascending, and each removal shifts later rows up, so every index is
	  // decremented after a removal. Selecting rows 1 and 3 removes row 1, which turns the list
	  // into 0 and 2; it then removes row 2, the original row 3.
	  int select[] = TableClk.getSelectedRows();
	  for (int i = 0; i < select.length; i++)
	   { if (select[i] < Config.ClockList.size())
	     { Clock = Config.ClockList.get(select[i]);
	       // The port becomes a plain visible input again, goes back into both combos and leaves
	       // the period list.
	       Clock.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
	       Clock.Port.hidden = 0;
	       Clock.Port.hc = true;
	       // Ports sampled by the removed clock fall back to Inherited (inputs) or 1 (outputs).
	       Config.ClearSamplingVal(Clock.Port.name);
	       cbClkNameClk.addItem(Clock.Port);
				 Config.cbGEnableClk.addItem(Clock.Port);
	       // Removing the clock and its row at the same index keeps row i matched to ClockList
	       // entry i.
	       Config.ClockList.remove(select[i]);
	       Config.cbPeriodIn.removeActionListener(Config.PeriodListenerIn);
		   	 Config.cbPeriodIn.removeItem(Clock.Port.name);
		   	 Config.cbPeriodIn.addActionListener(Config.PeriodListenerIn);
	  		 // The enable named in the same row is released with its clock.
	  		 if (Config.GEnable)
		      { Stim = getStimFromName((String)TableClkModel.getValueAt(select[i], 4));
		        if (Stim != null)
		         {
		           Stim.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
		           Stim.Port.hidden = 0;
		           Stim.Port.hc = true;
		           cbClkNameClk.addItem(Stim.Port);
		           Config.cbGEnableClk.addItem(Stim.Port);
		           Config.GEnableList.remove(Stim);		         
		         }
		      }
		      TableClkModel.removeRow(select[i]);
		      for (int j = 0; j < select.length; j++) select[j]--;
		     }
		  }
	  if (Config.ClockList.size() == 0)
	   { btDelClk.setEnabled(false);
	   }
	  if (cbClkNameClk.getItemCount() > 0)
	   { btAddClk.setEnabled(true);
	     cbClkNameClk.setEnabled(true);
	   }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void chGEnableClkItemStateChanged(ItemEvent KeyEvent)
	{ int i;
		// Turning the box on resets every row to NOT_SEL with an empty formula. Turning it off
		// releases each row's enable, returning its port to the combos and dropping it from
		// GEnableList, then blanks column 4.
		if (chGEnableClk.isSelected())
		 { Config.GEnable = true;
			for (i = 0; i < TableClk.getRowCount(); i++)
			 { TableClk.setValueAt(JMessages.NOT_SEL, i, TableClk.convertColumnIndexToView(4));
				 TableClk.setValueAt(JMessages.EMPTY, i, TableClk.convertColumnIndexToView(5));
			 }
		 } else
			{ Config.GEnable = false;
				for (i = 0; i < TableClk.getRowCount(); i++)
			 	 { removeEnableFromList(i, TableClk.getValueAt(i, TableClk.convertColumnIndexToView(4)).toString());
			 	 	 TableClk.setValueAt("", i, TableClk.convertColumnIndexToView(4));
			 	 }
			}	 
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void removeEnableFromList(int row, String old)
	{ if (TableClk.getColumnCount() < 5) return;
		// Releases an enable. It finds the enable by the old name, returns its port to a visible
		// input in both combos, drops it from GEnableList and resets the row's cells. A name with
		// no enable, such as NOT_SEL or an empty cell, changes nothing. The column-count check
		// above skips the work before the six-column model is installed.
		JStim Stim = getStimFromName(old);
		if (Stim != null)
   	 { Stim.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
   	   Stim.Port.hidden = 0;
   	   Stim.Port.hc = true;
       cbClkNameClk.addItem(Stim.Port);
       Config.cbGEnableClk.removePopupMenuListener(ilistener);
			 // With the popup listener detached, the combo is moved to NOT_SEL at index 0 before
			 // the port is appended back.
			 Config.cbGEnableClk.setSelectedIndex(0);
			 Config.cbGEnableClk.addItem(Stim.Port);
			 Config.cbGEnableClk.addPopupMenuListener(ilistener);
       Config.GEnableList.remove(Stim);
       TableClkModel.setValueAt(JMessages.NOT_SEL, row, 4);
	   	 TableClkModel.setValueAt(JMessages.EMPTY, row, 5);
     }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  private void btMenuClk(Point MPos)
	{ int col;
		String s = JMessages.EMPTY;
		
		int[] selection = TableClk.getSelectedRows();
		int row = TableClk.rowAtPoint(MPos);
		col = TableClk.columnAtPoint(MPos);
		
		if (selection.length < 2) return;
		if (!TableClk.isCellEditable(row, col)) return; // Cell is read only
		// A global enable belongs to one clock, so its column has no bulk edit.
		if (TableClk.convertColumnIndexToModel(col) == 4) return;
		s = (String)TableClk.getValueAt(row, col);
		String selected = (String)JOptionPane.showInputDialog(Config.jmainDlg, String.format(JConfig.Messages.MultiSel, TableClk.getColumnName(col)),
		    	JConfig.Messages.MultiSelHeader, JOptionPane.PLAIN_MESSAGE, null, null, s);
		if (selected == null) 
		 { return;
		 }
		// Model columns 1, 2, 3 and 5 are the only ones that can get here: column 0 is never
		// editable and column 4 returned above.
		switch (TableClk.convertColumnIndexToModel(col))
		 { case 1:
				eTextClkChanged(selected, col);
				break;
		   case 2:
				eTextClkChanged(selected, col);
				break;
		   case 3:
				eTextClkChanged(selected, col);
				break;
		   case 5:
				eTextClkChanged(selected, col);
				break;
		 }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	/*= JTable column order	differs		=
	 = from order in actualColWidth 	=
	 =================================*/
	 
	void storeTableParam()
	{ for (int i = 0; i < TableClk.getColumnCount(); i++)
		 { Config.actualColWidth[3][2*i]   = TableClk.getColumnModel().getColumn(i).getWidth();
		 	 Config.actualColWidth[3][2*i+1] = TableClk.convertColumnIndexToView(i);
		 }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	void changeColumnPosClk()
	{	if (!checkColIntegrityClk())
		 { Config.actualColWidth[3] = Config.defColWidth[3].clone();	// default column disposition and width
           // Returning here leaves the current order; setTableConfClk then applies the default
           // widths.
           return;
		 }
		for (int i = 0; i < TableClk.getColumnCount(); i++)
		 { int id = actColPosClk(i);
			 if (id != TableClk.convertColumnIndexToModel(i))
			  { TableClk.moveColumn(TableClk.convertColumnIndexToView(id), i);
			  }
		 }
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private boolean checkColIntegrityClk()
	{	int i, j;
	 	// Returns false as soon as any view position appears in more than one odd slot. For
	 	// example, positions 0,1,1,3,4,5 fail on 1. Positions that appear once or not at all pass.
	 	int success = 0;
		for (i = 0; i < TableClk.getColumnCount(); i++)
		 { success = 0;
		   for (j = 1; j < 2*TableClk.getColumnCount(); j += 2)
		    { if (Config.actualColWidth[3][j] == i)
		       { if (++success > 1) return false;
		       }
		    }
		 }
		return true;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private int actColPosClk(int ind)
	{ for (int i = 0; i < TableClk.getColumnCount(); i++)
		 { if (ind == Config.actualColWidth[3][2*i+1]) return i;
		 }
		// -1 means no model column is stored for position ind.
		return -1;
	}																	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	void setTableConfClk()
	{ changeColumnPosClk();
		for (int i = 0; i < TableClk.getColumnCount(); i++)
		 { TableColumn c = TableClk.getColumnModel().getColumn(i);
			 c.setPreferredWidth(Config.actualColWidth[3][2*i]);
		 }
    
	}
	/**
	 * Rebuilds the clock-name combo from PortInList with the one-bit inputs that are still plain
	 * inputs. The Add button is enabled only when such a port exists; on an empty list the combo's
	 * own enabled state is left as it was.
	 */
	@SuppressWarnings("unchecked")
	void fillClkCeCombo()
	{ int i;
		JPort tmp;
		ComboBoxRenderer xrend = new ComboBoxRenderer(); 
		cbClkNameClk.setRenderer(xrend);
		cbClkNameClk.removeAllItems();
		for (i = 0; i < Config.PortInList.size(); i++)
		 { tmp = Config.PortInList.get(i);
			 if ((tmp.size == 1) && (tmp.dir == JPort.E_DIR_VALUES.DIR_IN))
				{ cbClkNameClk.addItem(tmp);
				}
		 }
		if (cbClkNameClk.getItemCount() == 0)
  	 { btAddClk.setEnabled(false);
     } else
    	{ btAddClk.setEnabled(true);
       	cbClkNameClk.setEnabled(true);
    	}
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void cbGEnableChange()
	{ JPort Port = null;
		// Applies the pick from the enable combo to the selected row. A JPort pick becomes a new
		// enable: the port is marked DIR_CUSTOM and hidden and gets a JStim with an empty formula
		// and gl_enable 1. That JStim is inserted into GEnableList, the row's previous enable is
		// released, the port is taken out of both combos and its name is written into the row. A
		// String pick, NOT_SEL, only releases the previous enable.
		JStim Stim;
		int row = TableClk.getSelectedRow();
		Object sel = Config.cbGEnableClk.getSelectedItem();
		
		if (sel == null) return;
		if (sel.getClass() == JPort.class)
		 { Port = (JPort)sel;
			 // A port already marked DIR_CUSTOM is already an enable, so the pick is ignored.
			 if (Port.dir == JPort.E_DIR_VALUES.DIR_CUSTOM) return;
  		 Port.dir = JPort.E_DIR_VALUES.DIR_CUSTOM;
  		 Port.hidden = 1;
  		 Port.hc = true;
  		 Stim = new JStim();
  		 Stim.Port = Port;
  		 Stim.formula = JMessages.EMPTY;
       Stim.state = 0;
       Stim.gl_enable = 1;
       Port.Function.Stim = Stim;
       // The list keeps the enables in row order, so the new entry goes after those of the rows
       // above. It is inserted before the previous one is released, which is looked up by name.
       int at = 0;
       // Example: rows 0 and 1 hold enables, and row 1 picks another port. One row above has an
       // enable, so the new entry goes in at index 1, ahead of row 1's old entry.
       // removeEnableFromList then deletes the old entry, leaving two entries in row order.
       for (int r = 0; r < row; r++) if (getStimFromName((String)TableClkModel.getValueAt(r, 4)) != null) at++;
       Config.GEnableList.add(at, Stim);
       removeEnableFromList(row, curGEnable);
       Config.cbGEnableClk.removePopupMenuListener(ilistener);
			 // NOT_SEL is selected before the chosen port is removed from this combo.
			 Config.cbGEnableClk.setSelectedIndex(0);
			 cbClkNameClk.removeItem(Port);
			 Config.cbGEnableClk.removeItem(Port);
			 // Column 4 stores the name as a String, which getStimFromName and isCellEditable
			 // read.
			 TableClkModel.setValueAt(Stim.Port.name, row, 4);
			 TableClkModel.setValueAt(Stim.formula, row, 5);
			 Config.cbGEnableClk.addPopupMenuListener(ilistener);
		 } else
			{ if (sel.getClass() == String.class)
			 	 { removeEnableFromList(row, curGEnable);
			 	 }
			} 
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void eTextClkChanged(String selected, int col)
	{ String value;
		// Writes a text value into the clock or enable of every selected row that has a clock. col
		// is a view index; it is converted for the switch, and each cell is written back through
		// its view position. The value comes from the caller, or from the cell when it is null.
		JClock Clk;
		
		int[] selRows = TableClk.getSelectedRows();
		for (int i=0; i<selRows.length; i++)
		{
			// Rows outside the clock list are skipped.
			if ((selRows[i] < 0) || (selRows[i] >= Config.ClockList.size())) continue;
			// Without an explicit value the first selected row's value is applied to all selected rows
			if (selected == null) selected = (String)TableClk.getValueAt(selRows[i], col);
			value = selected;
			Clk = Config.ClockList.get(selRows[i]);
      switch (TableClk.convertColumnIndexToModel(col))
   		 { case 1:
   		  	Clk.sFreq = value;
   		  	TableClk.setValueAt(value, selRows[i], TableClk.convertColumnIndexToView(1));
       		break;
       	 case 2:
       		Clk.sOffset = value;
       		TableClk.setValueAt(value, selRows[i], TableClk.convertColumnIndexToView(2));
       		break;
       	 case 3:
       		Clk.sDuty = value;
       		TableClk.setValueAt(value, selRows[i], TableClk.convertColumnIndexToView(3));
       		break;
       	 case 5:
       		// A column 5 edit needs an enable entry for this row. Column 5 is only editable when
       		// column 4 names a port, and the entry is found by that name.
       		JStim stim = getStimFromName((String)TableClk.getValueAt(selRows[i], TableClk.convertColumnIndexToView(4)));
       		stim.formula= value;
       		TableClk.setValueAt(value, selRows[i], TableClk.convertColumnIndexToView(5));
       		break;
		   }
		}
	}

	//____________________________________________________________________________________________________________________________________________________________________________
		
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public JClockDlg()
	{ this.initComponents();
	}
  /**
   * Config is set before initComponents because the table built there receives it.
   */
  public JClockDlg(JConfig xconf)
  { Config = xconf;
    initComponents();
  }
  /**
   * Builds the widgets and a GroupLayout with the table above the note label and the row of
   * controls below. The table starts with an empty model that initClkTable replaces.
   */
  private void initComponents()
	{
    btDelClk = new JButton();
    btAddClk = new JButton();
    cbClkNameClk = new JComboBox();
    chGEnableClk = new JCheckBox();
    jLabel1 = new JLabel();
    scrollTClk = new JScrollPane();
    TableClk = new JTableDnD(Config, JConfigMain.E_TAB_NAME.TAB_CLK);
        
    btDelClk.setText("Delete");
    btDelClk.setPreferredSize(new Dimension(75, 23));
    // The buttons act on mouse press, and their handlers check isEnabled themselves.
    btDelClk.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      { btDelClkMousePressed(e);
      }
    });

    btAddClk.setText("Add");
    btAddClk.setPreferredSize(new Dimension(75, 23));
    btAddClk.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      { btAddClkMousePressed(e);
      }
    });

    cbClkNameClk.setMaximumSize(new Dimension(181, 32767));
    cbClkNameClk.setMinimumSize(new Dimension(50, 18));

    chGEnableClk.setText("Use Global Enable signals.");
    chGEnableClk.setHorizontalAlignment(JCheckBox.LEFT);
    chGEnableClk.setMinimumSize(new Dimension(49, 23));
    chGEnableClk.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent evt)
      { chGEnableClkItemStateChanged(evt);
      }
    });

    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setText("NOTE: Synplify DSP requires clock signals to be sorted by frequency in descending order starting from the highest value.");
    jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel1.setMinimumSize(new Dimension(1, 14));

    TableClk.setModel(new DefaultTableModel(new Object [][] {}, new String [] {    }));
    TableClk.setGridColor(Color.lightGray);
    // The Delete key removes the selected clocks, the same as the Delete button.
    TableClk.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      { TableClkKeyPressed(evt);
      }
    });
    scrollTClk.setViewportView(TableClk);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(18, 18, 18)
                    .add(chGEnableClk, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE))
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
                .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE))
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(scrollTClk, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(cbClkNameClk, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .add(btAddClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btDelClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(chGEnableClk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
    );
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	// Variables declaration
	private JButton btAddClk;
  private JButton btDelClk;
  private JComboBox cbClkNameClk;
  private JCheckBox chGEnableClk;
  private JLabel jLabel1;
  private JScrollPane scrollTClk;
  private JTableDnD TableClk;
  
  class JClkProd
  {	String name;
     String period;
     String offset;
     String duty;
     int edge;
     String refclk;
  }
}
