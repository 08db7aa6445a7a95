/*
 * Renders combo box entries holding JPort objects by showing each port's name, or JMessages.EMPTY
 * for a null entry.
 */
package zalmedor;

import branenex.JMessages;
import branenex.JPort;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ComboBoxRenderer extends DefaultListCellRenderer {
//-----------------------------------------------------------------------------------------------------------------
  public Component getListCellRendererComponent (JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus)
  {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    // Casts without a check, so every item in the list must be a JPort or null.
    JPort port = (JPort) value;
    if (port != null) setText(port.name);
    else setText(JMessages.EMPTY);
    return this;
  }
}
