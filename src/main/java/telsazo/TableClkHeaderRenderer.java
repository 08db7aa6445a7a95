/*
 * Draws table-header captions with the look-and-feel header border, aligning model column 0 to the
 * left and every other column to the center.
 */
package telsazo;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class TableClkHeaderRenderer extends DefaultTableCellRenderer
{
	public TableClkHeaderRenderer()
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
		// Using the model index keeps the alignment tied to its column after a reorder; with no
		// table there is no header, so the alignment is left as before.
		int normalcol=table != null ? table.convertColumnIndexToModel(column) : column;
		if (header != null) {
			setEnabled(header.isEnabled());
			if(normalcol==0)
				setHorizontalAlignment(SwingConstants.LEFT);
			else
				setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			setEnabled(true);
		}
		setValue(value);
		return this;
	}
}
