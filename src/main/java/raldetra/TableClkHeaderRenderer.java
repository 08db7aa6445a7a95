package raldetra;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer for the clock table. The first model column is left-aligned, the rest centered.
 */
class TableClkHeaderRenderer extends DefaultTableCellRenderer {

    public TableClkHeaderRenderer() {
        setOpaque(true);
        // Opaque, with the look-and-feel header border, so it draws like a normal header cell.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /** 
     * Metóda obnovujúca UI renderéra
     */
    public void updateUI() {
        // super.updateUI may replace the border after a look-and-feel change, so it is set again.
        super.updateUI();
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /** 
     * Metóda spracovávajúca nastavenia renderéra bunky
     * @param table tabulka 
     * @param value hodnota bunky
     * @param isSelected určuje či je bunka vybraná
     * @param hasFocus určuje či má bunka fokus
     * @param row aktuálny riadok
     * @param column aktuálný stĺpec
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Without a table or header it renders enabled, with the current alignment.
        JTableHeader header = table != null ? table.getTableHeader() : null;
        if (header != null) {
            setEnabled(header.isEnabled());
            int modelColumn = table.convertColumnIndexToModel(column);

            if (modelColumn == 0) {
                setHorizontalAlignment(JLabel.LEFT);
            } else {
                setHorizontalAlignment(JLabel.CENTER);
            }
        } else {
            setEnabled(true);
        }
        setValue(value);
        return this;
    }
}
