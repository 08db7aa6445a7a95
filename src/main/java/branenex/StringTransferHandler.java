package branenex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Base transfer handler that moves data between components as plain strings.
 */

abstract class StringTransferHandler extends TransferHandler {
	/**
	 * Perform the actual data import.
	 */
	protected abstract void importString(JComponent c, String str);

	/**
	 * Export the data of the component as a string.
	 */
	protected abstract String exportString(JComponent c);

	/**
	 * Remove the old data if the action was a move.
	 */
	protected abstract void cleanup(JComponent c, boolean remove);

	@Override    
	protected Transferable createTransferable(JComponent c) {
		return new StringSelection(exportString(c));
	}

	@Override
	public int getSourceActions(final JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public boolean importData(final JComponent c, final Transferable t) {
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				String str = (String) t.getTransferData(DataFlavor.stringFlavor);
				importString(c, str);
				return true;
			} catch (UnsupportedFlavorException | IOException ufe) {					
			}
		}
		return false;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		// The source data is removed only when the finished action was a move; a copy leaves it in
		// place.
		cleanup(c, action == MOVE);
	}
	/**
	 * Rejects the drop when the target is exactly a JTable with more than one selected row.
	 * Subclasses of JTable skip this check because the class is compared exactly.
	 */
	@Override
	public boolean canImport(final JComponent c, final DataFlavor[] flavors) {			//CheckToAllowMoveMulMarked
		if (c.getClass() ==  JTable.class && ((JTable)c).getSelectedRows().length > 1){		//Don't allow to select more than 1 row
			return false;
		}
		for (int i = 0; i < flavors.length; i++) {
			if (DataFlavor.stringFlavor.equals(flavors[i])) {						//allow string only
				return true;
			}
		}		
		return false;
	}
}
