/*
 * Header cell renderer drawn with the table-header border that left-aligns model columns 0 and 3
 * and centers the others. It keys on model index, so moved columns keep their alignment.
 */
package zalmedor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

@SuppressWarnings("serial")
class TableParamHeaderRenderer extends DefaultTableCellRenderer {

   public TableParamHeaderRenderer() {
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
      // With no table there is no header, so the cell is shown enabled and the column index is
      // used unconverted.
      JTableHeader header = (table != null) ? table.getTableHeader() : null;
      int realColumn = (table != null) ? table.convertColumnIndexToModel(column) : column;
      if (header != null) {
         setEnabled(header.isEnabled());
         if (realColumn == 0 || realColumn == 3) {
            setHorizontalAlignment(SwingConstants.LEFT);
         } else {
            setHorizontalAlignment(SwingConstants.CENTER);
         }

      } else {
         setEnabled(true);
      }
      setValue(value);
      return this;
   }

} // end Class TableParamHeaderRenderer
