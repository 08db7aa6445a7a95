/*
 * Swing panel where the user picks a one-bit input port from a combo box, turns it into one stim
 * row with an editable formula, and deletes it again, keeping the shared JConfig in step. Call
 * initStimTable and fillCombo only after Config is set. Add and Delete move a JPort between the
 * combo boxes and Config.GResetList, changing its dir, hidden and hc fields, and switch the two
 * buttons between an add state and a delete state. Column order and widths are kept in
 * Config.actualColWidth[4], written by storeTableParam and reapplied by setTableConf.
 */
package telsazo;

import branenex.JMessages;
import branenex.JPort;
import branenex.JStim;
import lorsavio.TableStimHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class JStimDlg extends JPanel
{
	/**
	 * Shared configuration used by nearly every method here; the no-argument constructor leaves it
	 * null, so the table, combo and button code needs the JConfig constructor.
	 */
	JConfig        Config;
	JPopupMenu     popup;

	public JStimDlg(JConfig cfg)
	{
		Config = cfg;
		initComponents();
	}

	public JStimDlg()
	{
		initComponents();
	}

	/**
	 * initStimTable installs this model in place of the empty one set in initComponents; only
	 * model column 1, the formula, is editable, so the name and type cells stay read-only.
	 */
	DefaultTableModel TableStimModel = new DefaultTableModel()
	{

		@Override
		public boolean isCellEditable(int row, int column)
		{
			if(column == 1) return true;
			return false;
		}
	};

	class JStimProd
	{
		String name;
		String type;
		String formula;
	}

	public JTable TableStim;
	public JButton btAddStim;
	public JButton btDelStim;
	public JComboBox cbPortStim;
	public JLabel lPortStim;
	public JScrollPane scrollTStim;

	/**
	 * Add and Delete are wired to mousePressed through mouse listeners, not action listeners, so
	 * only a mouse press runs them.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		scrollTStim = new JScrollPane();
		TableStim = new JTable();
		cbPortStim = new JComboBox();
		btAddStim = new JButton();
		btDelStim = new JButton();
		lPortStim = new JLabel();

		TableStim.setModel(new DefaultTableModel(
				new Object [][] {

				},
				new String []
						{
				}
				));
		TableStim.setGridColor(java.awt.Color.lightGray);
		TableStim.setRowSelectionAllowed(false);
		TableStim.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				TableStimKeyPressed(evt);
			}
		});
		scrollTStim.setViewportView(TableStim);

		cbPortStim.setMaximumRowCount(10);
		cbPortStim.setMaximumSize(new java.awt.Dimension(259, 32767));
		cbPortStim.setMinimumSize(new java.awt.Dimension(50, 18));

		btAddStim.setText("Add");
		btAddStim.setPreferredSize(new java.awt.Dimension(75, 23));
		btAddStim.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent evt) {
				btAddStimMousePressed(evt);
			}
		});

		btDelStim.setText("Delete");
		btDelStim.setPreferredSize(new java.awt.Dimension(75, 23));
		btDelStim.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent evt) {
				btDelStimMousePressed(evt);
			}
		});

		lPortStim.setText("Port name:");

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(org.jdesktop.layout.GroupLayout.LEADING, scrollTStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
								.add(layout.createSequentialGroup()
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 186, Short.MAX_VALUE)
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
						.add(scrollTStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(btDelStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(btAddStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(cbPortStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(lPortStim))
								.addContainerGap())
				);
	}//GEN-END:initComponents


	/**
	 * Syncs table row 0 with the formula of the first stim whose gl_enable is 0. A non-null change
	 * wins; with null, as sent by the editor listener, the text is read from the formula cell,
	 * using its view index because getValueAt takes view indices. The value is then written back
	 * to the cell, and nothing changes when no stim matches.
	 */
	private void eTextChanged(String change)
	{
		JStim Stim;
		for(int i = 0; i < Config.GResetList.size(); i++)
		{
			Stim = Config.GResetList.get(i);
			if (Stim.gl_enable == 0)
			{
				if (change != null)
					Stim.formula = change;
				else Stim.formula = (String) TableStim.getValueAt(0, TableStim.convertColumnIndexToView(1));
				TableStim.setValueAt(Stim.formula, 0, TableStim.convertColumnIndexToView(1));
				break;
			}
		}
	}

//-----------------------------------Table Stim---------------------------------------------

	private void DelStim()
	{
		JStim BackupStim;
		// Commits any open edit first; this fires editingStopped, so eTextChanged saves the typed
		// formula before the row is removed.
		stopEditingCell();
		// The break lets the body run at most once, on the first stim and table row 0; with an
		// empty list only the edit stop happens.
		for(int i = 0; i < Config.GResetList.size(); i++)
		{
			BackupStim=Config.GResetList.get(i);
			TableStimModel.removeRow(0);
			// The port gets the input direction back and is unhidden, then returns to both combo
			// boxes so it can be picked again.
			if(BackupStim.Port!=null)
			{
				BackupStim.Port.hc=true;
				BackupStim.Port.dir=JPort.E_DIR_VALUES.DIR_IN;
				BackupStim.Port.hidden=0;
			}
			Config.GResetList.remove(i);
			Config.GReset=false;
			cbPortStim.addItem(BackupStim.Port);
			Config.cbGEnableClk.addItem(BackupStim.Port);
			btDelStim.setEnabled(false);
			btAddStim.setEnabled(true);
			break;
		}
	}

	private void TableStimKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TableStimKeyPressed
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE)
		{
			DelStim();
		}
	}//GEN-LAST:event_TableStimKeyPressed

	private void btAddStimMousePressed(MouseEvent evt) {//GEN-FIRST:event_btAddStimMousePressed
		String[] defaults=new String[3];
		if(!btAddStim.isEnabled()){return;}
		JPort tPort=(JPort) cbPortStim.getSelectedItem();
		if(tPort == null) return;
		// The port leaves both combo boxes, and with DIR_CUSTOM fillCombo, which lists only DIR_IN
		// ports, will not offer it again either.
		cbPortStim.removeItem(tPort);
		Config.cbGEnableClk.removeItem(tPort);
		if(cbPortStim.getItemCount()==0) btAddStim.setEnabled(false);
		tPort.dir=JPort.E_DIR_VALUES.DIR_CUSTOM;
		tPort.hidden=1;
		tPort.hc=true;
		JStim tStim = new JStim();
		tStim.Port = tPort;
		tStim.formula = JMessages.EMPTY;
		tStim.state = 0;
		tStim.gl_enable = 0;
		Config.GResetList.add(tStim); /*Add new stim*/
		Config.GReset = true;
		Config.GRName = tStim.Port.name;
		btDelStim.setEnabled(true);
		btAddStim.setEnabled(false);
		TableStimModel.addRow(defaults);
		// Row 0 is written directly; from here until Delete runs, Add stays disabled.
		TableStimModel.setValueAt(tStim.Port.name, 0, 0);
		TableStimModel.setValueAt(tStim.formula, 0, 1);
		TableStimModel.setValueAt(tStim.Port.hdl_type, 0, 2);
		TableStim.grabFocus();
	}//GEN-LAST:event_btAddStimMousePressed

	private void btDelStimMousePressed(MouseEvent evt) {//GEN-FIRST:event_btDelStimMousePressed
		DelStim();
	}//GEN-LAST:event_btDelStimMousePressed

	/**
	 * Builds the table from Config: the data array has one row when GReset is set and none
	 * otherwise, filled from the first stim whose gl_enable is 0. It then adds the header popup,
	 * captions, renderers, tooltips and edit listener, and applies the stored column order and
	 * widths.
	 */
	public void initStimTable()
	{
		TableStim.getParent().setBackground(Color.white);
		if(Config.GReset)
			Config.TableStimData = new String[1][3]; /*one row: name, formula, type*/
		else
			Config.TableStimData = new String[0][3];/*no rows*/
		JStim tStim;
		for(int i = 0; i < Config.GResetList.size(); i++)
		{
			tStim = Config.GResetList.get(i);
			if (tStim.gl_enable == 0)
			{
				Config.TableStimData[0][0] = tStim.Port.name;
				Config.TableStimData[0][1] = tStim.formula;
				Config.TableStimData[0][2] = tStim.Port.hdl_type;
				Config.GRName = tStim.Port.name;
				break; //we should have only one, but you never know...
			}
		}
		popup = new JPopupMenu();

		JMenuItem item = new JMenuItem(JConfig.Messages.PopupMenu);
		item.addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent ae)
					{
						// Puts back the default order and widths for this table (slot 4),
						// reapplies them and repacks the main dialog.
						Config.actualColWidth[4]=Config.defColWidth[4].clone();
						setTableConf();
						Config.jmainDlg.pack();
					}
				}
				);
		popup.add(item);
		TableStim.getTableHeader().addMouseListener ( new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				// Any button other than the primary one, such as a right click on the header,
				// opens the reset menu.
				if ( evt.getButton() != MouseEvent.BUTTON1 )
				{
					popup.show (evt.getComponent(), evt.getX(), evt.getY() );
				}
			}
		}
		);
		Config.TableStimCaptions[0]=JConfig.Messages.StimColNames[0];
		Config.TableStimCaptions[1]=JConfig.Messages.StimColNames[1];
		Config.TableStimCaptions[2]=JConfig.Messages.StimColNames[2];

		TableStimModel.setDataVector(Config.TableStimData, Config.TableStimCaptions);
		TableStim.setModel(TableStimModel);


		TableCellRenderer TableCalcRenderer = new TableStimRenderer();

		TableStim.setDefaultRenderer(Object.class, TableCalcRenderer);

		for (int i = 0; i < TableStimModel.getColumnCount(); ++i)
		{
			TableCellRenderer tHeaderRenderer = new TableStimHeaderRenderer();
			TableStim.getColumnModel().getColumn(i).setHeaderRenderer(tHeaderRenderer);
		}
		btAddStim.setToolTipText(JConfig.Messages.StimTipBAddGR);
		btDelStim.setToolTipText(JConfig.Messages.StimTipBDel);
		cbPortStim.setToolTipText(JConfig.Messages.StimTipCNameGR);

		// Each committed edit of a text cell reaches eTextChanged with null, which copies the cell
		// into the stim formula.
		TableStim.getDefaultEditor(String.class).addCellEditorListener(new javax.swing.event.CellEditorListener(){
			public void editingStopped(ChangeEvent e) {

				eTextChanged(null);
			}
			public void editingCanceled(ChangeEvent e) {}
		});/*This checks for cell changes*/
		setTableConf();
		// With auto resize off, the preferred widths from setTableConf are kept and not stretched
		// to fit the viewport.
		TableStim.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}



	/**
	 * Lists only ports of size 1 whose dir is DIR_IN. The GResetList check runs last and overrides
	 * the combo-based button state: an empty list enables Add and disables Delete, and a non-empty
	 * one does the reverse.
	 */
	void fillCombo()
	{
		ComboBoxRenderer renderer = new ComboBoxRenderer();
		cbPortStim.setRenderer(renderer);
		cbPortStim.removeAllItems();
		for(int i = 0; i < Config.PortInList.size(); i++)
		{
			JPort tPort=Config.PortInList.get(i);
			if ((tPort.size == 1) && (tPort.dir == JPort.E_DIR_VALUES.DIR_IN))
				cbPortStim.addItem(tPort);
		}
		if(cbPortStim.getItemCount()==0) btAddStim.setEnabled(false);
		else btAddStim.setEnabled(true);
		if(Config.GResetList.size()==0)
		{
			btDelStim.setEnabled(false);
			btAddStim.setEnabled(true);
		}
		else
		{
			btDelStim.setEnabled(true);
			btAddStim.setEnabled(false);
		}
	}
	/**
	 * getCellEditor returns null when no cell is being edited; the catch turns that case into a
	 * no-op.
	 */
	void stopEditingCell(){
		try {
			TableStim.getCellEditor().stopCellEditing();
		} catch(NullPointerException e) {};
	}

	/**
	 * Saves pairs in actualColWidth[4]: slot 2*i gets the width of view column i, and slot 2*i+1
	 * gets the view index of model column i. For three columns the layout is {w0, v0, w1, v1, w2,
	 * v2}.
	 */
	void storeTableParam()
	{
		for(int i=0;i<TableStim.getColumnCount();i++)
		{
			Config.actualColWidth[4][2*i]=TableStim.getColumnModel().getColumn(i).getWidth();
			Config.actualColWidth[4][2*i+1]=TableStim.convertColumnIndexToView(i);
		}
	}

	/**
	 * For each view position i it finds model column j whose stored view index is i, and moves j
	 * there if another column sits at i. Example: odd slots {2,0,1} place model 1 at view 0, model
	 * 2 at view 1 and model 0 at view 2.
	 */
	void changeColumnPos()
	{
		if(!checkColIntegrity())
		{
			Config.actualColWidth[4]=Config.defColWidth[4].clone();
			return;
		}
		int actcolpos;
		for(int i=0;i<TableStim.getColumnCount();i++)
		{
			actcolpos=actColPos(i);
			if(actcolpos!=TableStim.convertColumnIndexToModel(i))
			{
				TableStim.moveColumn(TableStim.convertColumnIndexToView(actcolpos), i);
			}
		}
	}

	/**
	 * Returns false as soon as a value from 0 to n-1 appears in two odd slots; odd slots {0,0,2}
	 * fail on 0, and {2,0,1} pass.
	 */
	private boolean checkColIntegrity()
	{
		for(int i=0;i<TableStim.getColumnCount();i++)
		{
			int count=0;
			for(int j=1;j<2*TableStim.getColumnCount();j+=2)
			{
				if(Config.actualColWidth[4][j]==i)
				{
					count++;
					if(count>1) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the first pair index whose stored view index equals the argument, or -1 if none
	 * does.
	 */
	private int actColPos(int columnmodelposition)
	{
		for(int i=0;i<TableStim.getColumnCount();i++)
		{
			if(columnmodelposition==Config.actualColWidth[4][2*i+1])
				return i;
		}
		return -1;
	}

	/**
	 * Reorders first, so that the widths, read from the even slots by view position, land on the
	 * columns now shown there.
	 */
	void setTableConf()
	{
		changeColumnPos();
		for(int i=0;i<TableStim.getColumnCount();i++)
			TableStim.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[4][2*i]);
	}



	/**
	 * Picks the tooltip by model column, so each tooltip stays with its column after the user
	 * drags columns.
	 */
	class TableStimRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
		{
			super.getTableCellRendererComponent (table, value, isSelected, hasFocus, rowIndex, columnIndex);
			int normalcol=table.convertColumnIndexToModel(columnIndex);
			switch(normalcol)
			{
			case 0:setToolTipText(JConfig.Messages.StimTipTNameGR);break;
			case 1:setToolTipText(JConfig.Messages.StimTipTFormulaGR);break;
			case 2:setToolTipText(JConfig.Messages.StimTipTType);break;
			default:break;
			}
			setValue (value);
			return this;
		}
	}

}
