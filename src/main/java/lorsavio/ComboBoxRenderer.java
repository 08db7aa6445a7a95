/*
 * Renders each combo-box row as the name of the JPort it holds, or as JMessages.EMPTY when the row
 * value is null.
 */
package lorsavio;

import branenex.JMessages;
import branenex.JPort;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ComboBoxRenderer extends DefaultListCellRenderer 
{
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // The superclass call is made first so it applies the selection and focus colours; only the
    // text is replaced afterwards.
    super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
    JPort port = (JPort) value;
    if (port != null)
      setText(port.name); 
    else
      setText(JMessages.EMPTY); //to cover empty row
    return this;
  }
}
