package simulink;

import static simulink.Gui.*;

import branenex.JPort;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.After;

/** Base of the tests that work one block's main dialog: the model, the dialog and its tabs' parts. */
public abstract class DialogTest
{
	protected File model;
	protected Frame main;

	@After
	public void tearDown() throws Exception
	{
		closeAll();
	}

	/** Starts a new block of the kind on its example model and loads the example configuration. */
	protected Frame openNew(String kind) throws Exception
	{
		return openNew(model(kind), kind);
	}

	/** The same on a model of the test's own. */
	protected Frame openNew(File model, String kind) throws Exception
	{
		this.model = model;
		return main = Gui.openNew(model, kind);
	}

	/** A part of a tab of the main dialog, by the tab's field name and the part's. */
	protected <T> T on(String tab, String name) throws Exception
	{
		return field(field(main, tab), name);
	}

	/** Adds a clock on the Clocks tab from the port (or clock/enable pair) chosen in its list. */
	protected void addClock(String port) throws Exception
	{
		tab(main, "Clocks");
		pick((JComboBox) on("jClockDlg1", "cbClkNameClk"), port);
		press((java.awt.Component) on("jClockDlg1", "btAddClk"));
		sync();
	}

	protected static JPort port(List<JPort> list, String name)
	{
		for (JPort p : list)
			if (p.name.equals(name)) return p;
		return null;
	}

	protected static void pick(final JComboBox c, final String item) throws Exception
	{
		edt(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < c.getItemCount(); ++i)
					if (String.valueOf(c.getItemAt(i)).equals(item)) c.setSelectedIndex(i);
			}
		});
	}

	protected static void text(final JTextComponent t, final String s) throws Exception
	{
		edt(new Runnable() { public void run() { t.setText(s); } });
	}

	/** Clicks the check box as a person would (its listeners act only while it has the focus). */
	protected static void toggle(final javax.swing.JCheckBox box) throws Exception
	{
		edt(new Runnable() { public void run() { box.requestFocusInWindow(); } });
		waitFor("focus", new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return box.isFocusOwner(); } });
		edt(new Runnable() { public void run() { box.doClick(); } });
	}

	/** Waits until the event thread has handled what is queued. */
	protected static void sync() throws Exception
	{
		edt(new Runnable() { public void run() {} });
	}
}
