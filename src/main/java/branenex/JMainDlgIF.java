package branenex;

/**
 * Callbacks from configuration panels to the main dialog.
 */
public interface JMainDlgIF
	{
	// to indicate not-running simulations state
	public void setSimStartWarning();

	// mark simulation process as finished - to indicate in GUI
	public void setSimStopWarning();

	// dispose dialog
	public void dlgDispose();
	}
