/*
 * Shows a one-column, read-only table of HDL source file paths and keeps it in step with the list
 * held by a JConfigIF. Add appends a chosen file to both. Delete, by button or by the Delete key,
 * removes the selected rows from both. Reload rebuilds the list from the configuration's file
 * settings. Table rows and list entries share indexes, and initHDLSrcTable must run once Config is
 * set, before any data shows.
 */
package branenex;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class JHDLSrcDlg extends JPanel
	{

	/**
	 * Owns the HDL source list. The default constructor leaves it null, so initHDLSrcTable and
	 * every handler need the constructor that takes it.
	 */
	JConfigIF Config;
	/**
	 * A single chooser serves the panel, so each Add opens in the folder used last time.
	 */
	final JFileChooser	fc = new JFileChooser();
	String[][]			TableHDLSrcData;
	/**
	 * Returning false for every cell blocks in-place editing, so rows change only through Add,
	 * Delete and Reload.
	 */
	DefaultTableModel TableHDLSrcModel =
		new DefaultTableModel()
			{
				public boolean isCellEditable(int Row, int Col) {return false;}
			};

	public JHDLSrcDlg(JConfigIF c)
		{
		Config = c;
		initComponents();
		}

	// Default constructor
	public JHDLSrcDlg()
		{
		initComponents();
		}

	private void initComponents()
		{
		scrollTHDLSrc = new JScrollPane();
		TableHDLSrc = new JTable();
		btDelHDLSrc = new JButton();
		btAddHDLSrc = new JButton();
		btReloadHDLSrc = new JButton();

		// Empty placeholder model; initHDLSrcTable later swaps in TableHDLSrcModel with the real
		// rows and caption.
		TableHDLSrc.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		TableHDLSrc.setGridColor(Color.lightGray);
		TableHDLSrc.addKeyListener(new KeyAdapter()
			{
			public void keyPressed(KeyEvent evt) {TableHDLSrcKeyPressed(evt);}
			});
		scrollTHDLSrc.setViewportView(TableHDLSrc);

		btDelHDLSrc.setText("Delete");
		btDelHDLSrc.setPreferredSize(new java.awt.Dimension(75, 23));
		btDelHDLSrc.addMouseListener(new MouseAdapter()
			{
			public void mouseClicked(MouseEvent evt) {btDelHDLSrcMouseClicked(evt);}
			});

		btAddHDLSrc.setText("Add");
		btAddHDLSrc.setPreferredSize(new java.awt.Dimension(75, 23));
		btAddHDLSrc.addMouseListener(new MouseAdapter()
			{
			public void mouseClicked(MouseEvent evt) {btAddHDLSrcMouseClicked(evt);}
			});

		btReloadHDLSrc.setText("Reload");
		btReloadHDLSrc.setPreferredSize(new java.awt.Dimension(75, 23));
		btReloadHDLSrc.addMouseListener(new MouseAdapter()
			{
			public void mouseClicked(MouseEvent evt) {btReloadHDLSrcMouseClicked(evt);}
			});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		// Reload sits at the left and a stretchable gap pushes Add and Delete to the right edge,
		// while the table takes the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
		.add(layout.createSequentialGroup()
		.addContainerGap()
		.add(layout.createParallelGroup(GroupLayout.LEADING)
		.add(scrollTHDLSrc, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
		.add(layout.createSequentialGroup()
		.add(btReloadHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED, 431, Short.MAX_VALUE)
		.add(btAddHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(btDelHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		.addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
		.add(GroupLayout.TRAILING, layout.createSequentialGroup()
		.addContainerGap()
		.add(scrollTHDLSrc, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(layout.createParallelGroup(GroupLayout.BASELINE)
		.add(btReloadHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(btDelHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(btAddHDLSrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addContainerGap())
		);
		}

	private void btDelHDLSrcMouseClicked(MouseEvent evt)
		{
		DelHDLSrc();
		}

	/**
	 * Selected rows come back in ascending order, so after each removal every index is lowered by
	 * one to follow the shift. For example, selecting rows 1 and 3 removes row 1, turns 3 into 2,
	 * then removes row 2, which held the old row 3; the config list loses the same indexes.
	 */
	private void DelHDLSrc()
		{
		int[] rv = TableHDLSrc.getSelectedRows();
		for (int i = 0; i < rv.length; i++)
			if (rv[i] <= Config.GetHDLSrcListSize())
				{
				TableHDLSrcModel.removeRow(rv[i]);
				Config.RemoveHDLSrcFromList(rv[i]);
				for (int j = 0; j < rv.length; j++) rv[j]--;
				}
		}

	private void btAddHDLSrcMouseClicked(MouseEvent evt)
		{
		String NewString[] = new String[1];

		// Cancelling the chooser leaves list and table unchanged.
		if (fc.showOpenDialog(null) ==	JFileChooser.APPROVE_OPTION)
			{
			String filename = fc.getSelectedFile().getAbsolutePath();
			Config.AddHDLSrcToList(filename);
			// A blank row is appended only if the list grew past the table; otherwise the path is
			// written over the row at the list's last index.
			if (Config.GetHDLSrcListSize() > TableHDLSrcModel.getRowCount())
				{
				TableHDLSrcModel.addRow(NewString);
				TableHDLSrcModel.setValueAt(filename, Config.GetHDLSrcListSize()-1, 0);
				}
			else
					TableHDLSrcModel.setValueAt(filename, Config.GetHDLSrcListSize()-1, 0);
			}
		}

	private void btReloadHDLSrcMouseClicked(MouseEvent evt)
		{

		// Only Yes reloads. No or closing the confirm dialog keeps the list.
		if (JOptionPane.showConfirmDialog(Config.getMainDlg(),
		    Config.Messages.ReloadHDLSrc, Config.Messages.SimInterfaceHeader,
		    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
		    != JOptionPane.YES_OPTION )
					return;

		// Emptying first makes the reload replace entries instead of adding to them.
		Config.ClearHDLSrcFromList();

		// Create list of files used by block(s)
		for (int i = 0; i < Config.GetMlCfgFileSettSize(); i++)
			{
			String filename = Config.GetMlCfgFileSettFile(i);
			Config.AddHDLSrcToList(filename);
			}

		// Show list of HDL sources
		String[] NewString = new String[1];
		// Existing rows are reused, and a row is appended only when i reaches the row count; with
		// 5 rows and 3 files, rows 0 to 2 are overwritten and setRowCount then drops rows 3 and 4.
		for (int i = 0; i < Config.GetHDLSrcListSize(); i++)
			{
			if (TableHDLSrcModel.getRowCount() == i)
				TableHDLSrcModel.addRow(NewString);
			TableHDLSrcModel.setValueAt(Config.GetHDLSrcFromList(i), i, 0);
			}
		// Rows beyond the reloaded list are dropped.
		TableHDLSrcModel.setRowCount(Config.GetHDLSrcListSize());

		}

	private void TableHDLSrcKeyPressed(KeyEvent evt)
		{
		if (evt.getKeyCode() == KeyEvent.VK_DELETE)
			DelHDLSrc();
		}

	/**
	 * Copies the config list into the table and applies the caption, header renderer and tooltips
	 * from Config.Messages.
	 */
	public void initHDLSrcTable()
		{
		TableHDLSrcData = new String[Config.GetHDLSrcListSize()][1];
		// The parent is the scroll pane's viewport, so the area below the last row turns white
		// too.
		TableHDLSrc.getParent().setBackground(Color.white);
		for (int i=0; i < Config.GetHDLSrcListSize(); i++)
			{
			TableHDLSrcData[i][0] = Config.GetHDLSrcFromList(i);
			}

		Config.SetTableHDLSrcCaption(0, Config.Messages.HDLSrcColName);
		// Caption 0 is set before the names are read, so the column shows the message-defined
		// name.
		TableHDLSrcModel.setDataVector(TableHDLSrcData, Config.GetTableHDLSrcCaption());
		TableHDLSrc.setModel(TableHDLSrcModel);
		for (int i=0; i < TableHDLSrcModel.getColumnCount(); i++)
			TableHDLSrc.getColumnModel().getColumn(i).setHeaderRenderer(new TableHDLSrcHeaderRenderer());
		TableHDLSrc.setToolTipText(Config.Messages.HDLSrcTipTable);
		btAddHDLSrc.setToolTipText(Config.Messages.HDLSrcTipBAdd);
		btDelHDLSrc.setToolTipText(Config.Messages.HDLSrcTipBDel);
		btReloadHDLSrc.setToolTipText(Config.Messages.HDLSrcTipBReload);
		TableHDLSrc.getTableHeader().setReorderingAllowed(false);
		}

	private JTable TableHDLSrc;
	private JButton btAddHDLSrc;
	private JButton btDelHDLSrc;
	private JButton btReloadHDLSrc;
	private JScrollPane scrollTHDLSrc;

	}
