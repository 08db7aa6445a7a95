package branenex;

import java.awt.Component;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 *
 * This template provide memory of connection behavior
 * 
 * It show each time if it time to show just the name of the port connected or
 * the name of the port marked by user.
 */
class myComboEditor  extends BasicComboBoxEditor {
	Object port;                          
	private Object oldValue;
	
	@Override
	public void setItem(final Object anObject) {
		if (anObject != null){
			// A plain String is only remembered; the editor text is left unchanged.
			if (String.class == anObject.getClass()){// just connection 
				oldValue = anObject;               //return name only
				return;
			}
			final JPort port = (JPort)anObject;

			if (port != null) {
				editor.setText(port.name);
				oldValue = anObject;
			} else {
				editor.setText(JMessages.EMPTY);
			}
		} else {
			editor.setText(JMessages.EMPTY);
			oldValue = null;
		}
	}  
	@Override
	public Object getItem() {
		Object newValue = editor.getText();

		// The remembered port is returned only while the text still equals its name; any edit
		// yields the raw text. The class test is exact, so JPort subclasses also yield the text.
		if (oldValue == null) {
			return newValue;
		} // Now the oldValue is user requested port or string or null
		else if (oldValue.getClass() == JPort.class) {
			if (((JPort) oldValue).name.equals(newValue))
			return oldValue;
			return newValue;
		} else {
			return newValue;
		}
	}
	@Override
	public Component getEditorComponent() {
		return editor;
	}
}
