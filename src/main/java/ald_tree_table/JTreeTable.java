package ald_tree_table;

import branenex.JParam;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Parameter table shown as a tree: one row per parameter and, under a parameter whose vectorVal
 * is set, one row per element of that vector. Columns are name, default value, actual value and
 * HDL type; only the actual value (column 2) is editable.
 */
public class JTreeTable extends JTable
{
	private final ArrayList<JParam> rows = new ArrayList<JParam>();
	private final String[] colNames;

	public JTreeTable(LinkedList<JParam> params, String[] colNames)
	{
		this.colNames = colNames;
		setModel(new ParamModel());
		setParamVector(params);
	}

	/**
	 * Returns the parameters shown in the given view rows.
	 */
	public JParam[] getEditingParam(int[] viewRows)
	{
		JParam[] pv = new JParam[viewRows.length];
		for (int i = 0; i < viewRows.length; ++i)
			pv[i] = rows.get(convertRowIndexToModel(viewRows[i]));
		return pv;
	}

	/**
	 * Rebuilds the rows from the parameter list, keeping the columns and their renderers.
	 */
	public void setParamVector(LinkedList<JParam> params)
	{
		rows.clear();
		for (JParam p : params)
		{
			rows.add(p);
			if (p.vectorVal != null)
				for (Object child : p.vectorVal)
					rows.add((JParam) child);
		}
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	class ParamModel extends AbstractTableModel
	{
		public int getRowCount() { return rows.size(); }

		public int getColumnCount() { return colNames.length; }

		public String getColumnName(int col) { return colNames[col]; }

		public Class<?> getColumnClass(int col) { return String.class; }

		public boolean isCellEditable(int row, int col) { return col == 2; }

		public Object getValueAt(int row, int col)
		{
			JParam p = rows.get(row);
			switch (col)
			{
			case 0: return p.name;
			case 1: return p.getDefVal();
			case 2: return p.val;
			default: return p.hdl_type;
			}
		}

		public void setValueAt(Object value, int row, int col)
		{
			rows.get(row).val = (String) value;
		}
	}
}
