/*
 * Draws table-header captions with the look-and-feel header border, aligning model columns 0 and 8
 * to the left and the rest to the center.
 */
package telsazo;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class TableOutHeaderRenderer extends DefaultTableCellRenderer
{

	public TableOutHeaderRenderer()
	{
		super();
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	@Override
	public void updateUI()
	{
		// super.updateUI resets the border, so it is set again after a look-and-feel change.
		super.updateUI();
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JTableHeader header = table != null ? table.getTableHeader() : null;
		java.awt.Font font = new java.awt.Font("Tahoma", 0, 11);
		// The model index keeps the alignment with its column after a reorder. Both branches set
		// plain 11-point Tahoma, but only when the table has a header.
		int normalcol=table != null ? table.convertColumnIndexToModel(column) : column;
		if (header != null) {
			setEnabled(header.isEnabled());
			if((normalcol==0) || (normalcol==8))
			{
				setHorizontalAlignment(SwingConstants.LEFT);
				setFont(font);
			}
			else
			{
				setHorizontalAlignment(SwingConstants.CENTER);
				setFont(font);
			}
		} else {
			setEnabled(true);
		}
		setValue(value);
		return this;
	}
}
