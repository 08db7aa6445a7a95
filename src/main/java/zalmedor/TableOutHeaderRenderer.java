/*
 * Header cell renderer drawn with the table-header border and a fixed 11-point plain font. Model
 * columns 0 and 8 are left-aligned and the rest centered, keyed by model index so alignment
 * follows moved columns.
 */
package zalmedor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

@SuppressWarnings("serial")
class TableOutHeaderRenderer extends DefaultTableCellRenderer {

   public TableOutHeaderRenderer() {
      setOpaque(true);
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
   }

   @Override
   public void updateUI() {
      // super.updateUI resets the border, so it is fetched again after a look-and-feel change.
      super.updateUI();
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));

   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JTableHeader header = (table != null) ? table.getTableHeader() : null;
      // A new font is built on every call, but it is applied only when the table has a header.
      Font hfont = new Font("Tahoma", Font.PLAIN, 11);

      int realColumn = (table != null) ? table.convertColumnIndexToModel(column) : column;
      if (header != null) {
         setEnabled(header.isEnabled());
         if (realColumn == 0 || realColumn == 8) {
            setHorizontalAlignment(SwingConstants.LEFT);
            setFont(hfont);
         } else {
            setHorizontalAlignment(SwingConstants.CENTER);
            setFont(hfont);
         }
      } else {
         // With no table, the index is used as given and only the enabled state is set.
         setEnabled(true);
      }
      setValue(value);
      return this;
   }
} // end Class TableOutHeaderRenderer
