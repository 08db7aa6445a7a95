package telsazo;

import branenex.JMessages;
import branenex.JPort;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Defini51n der Klasse ComboBoxRenderer.
 * In der Klasse wird die
 * speziell fur denden Combo Box zustandige Cell-Renderer definiert.
 * 
 */
class ComboBoxRenderer extends DefaultListCellRenderer {
    /**
     * JPort entries show their port name; every other value keeps the default text.
     */
    public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // Exact class match, so JPort subclasses and other values keep the text set by the
            // superclass call.
            if (value != null && value.getClass() == JPort.class) {
            	JPort p = (JPort) value;
            	if (p != null) {
            		setText(p.name);
            	} else {
            		setText(JMessages.EMPTY);
            	}
            }
            return this;
    }
}
