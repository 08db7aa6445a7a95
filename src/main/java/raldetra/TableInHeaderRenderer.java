package raldetra;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer for the input port table. Model columns 0 and 8 are left-aligned, the others
 * centered; all use Tahoma 11.
 */
class TableInHeaderRenderer extends DefaultTableCellRenderer {

    public TableInHeaderRenderer() {
        setOpaque(true);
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
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        JTableHeader header = table != null ? table.getTableHeader() : null;
        // A new font is made on every call. It is applied only when a header exists; the
        // null-table path keeps the previous font.
        Font f = new Font("Tahoma", Font.PLAIN, 11);
        if (header != null) {
            setEnabled(header.isEnabled());
            int modelColumn = table.convertColumnIndexToModel(column);

            if (modelColumn == 0 || modelColumn == 8) {
                setHorizontalAlignment(JLabel.LEFT);
                setFont(f);
            } else {
                setHorizontalAlignment(JLabel.CENTER);
                setFont(f);
            }
        } else {
            setEnabled(true);
        }
        setValue(value);
        return this;
    }
}
