/*
 * Renders table cells as one reused, opaque label with the active look and feel's table-header
 * cell border; when a header exists it left-aligns columns 0 and 9 and centres the rest.
 */
package sylavik;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class TableInHeaderRenderer extends DefaultTableCellRenderer
{
        public TableInHeaderRenderer()
        {
            setOpaque(true);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }

        /**
         * Called on look-and-feel changes; the border is fetched again so it matches the new look
         * and feel.
         */
        public void updateUI()
        {
            super.updateUI();
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // One instance draws every cell, so settings persist between calls: with no table or
            // header, alignment and font stay as the previous call left them.
            JTableHeader header = table != null ? table.getTableHeader() : null;
            Font fontStd = new Font("Tahoma", Font.PLAIN, 11);

            if (header != null)
            {
                setEnabled(header.isEnabled());
                if(column == 0||column == 9) //first and last column
                    setHorizontalAlignment(SwingConstants.LEFT);
                else
                    setHorizontalAlignment(SwingConstants.CENTER);

                setFont(this.getFont().deriveFont(11f));
            }
            else
            {
                setEnabled(true);
            }
            // Shows the value's toString text, or empty text for null.
            setValue( value);

            return this;
        }
}
