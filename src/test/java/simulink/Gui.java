package simulink;


import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Test helper: starts blocks through the host's start and works their dialogs as a person would. */
public class Gui
{
	static int handles = 100;

	/** A copy of the example model of a kind (with a handle of its own) and its configuration file. */
	public static File model(String kind) throws IOException
	{
		File dir = Files.createTempDirectory("model").toFile();
		Files.copy(new File("stubs/counter.m").toPath(), new File(dir, "counter.m").toPath());
		File f = new File(dir, kind + ".model");
		Files.copy(new File("stubs/" + kind + ".model").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		set(f, "block.handle", (++handles) + ".5");
		return f;
	}

	public static Properties read(File model) throws IOException
	{
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(model))
		{
			p.load(in);
		}
		return p;
	}

	/** Changes the model file as a person editing the model would (null removes the entry). */
	public static void set(File model, String key, String value) throws IOException
	{
		Properties p = read(model);
		if (value == null) p.remove(key); else p.setProperty(key, value);
		File tmp = new File(model.getPath() + ".edit");
		try (OutputStream out = new FileOutputStream(tmp))
		{
			p.store(out, null);
		}
		Files.move(tmp.toPath(), model.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	public static Object start(File model) throws Exception
	{
		return OpenBlock.open(model.getPath());
	}

	/** Polls until the call gives a non-null value other than false, for at most 20 seconds. */
	public static <T> T waitFor(String what, Callable<T> c) throws Exception
	{
		for (int i = 0; i < 200; ++i)
		{
			T v = onEdt(c);
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static <T> T onEdt(final Callable<T> c) throws Exception
	{
		final Object[] r = new Object[1];
		final Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try { r[0] = c.call(); } catch (Exception ex) { e[0] = ex; }
			}
		});
		if (e[0] != null) throw e[0];
		@SuppressWarnings("unchecked") T t = (T) r[0];
		return t;
	}

	/** The showing window of the class, waiting for it. */
	public static <T extends Window> T window(final Class<T> cls) throws Exception
	{
		return waitFor(cls.getName(), new Callable<T>()
		{
			public T call()
			{
				for (Window w : Window.getWindows())
					if (cls.isInstance(w) && w.isShowing()) return cls.cast(w);
				return null;
			}
		});
	}

	public static boolean showing(Class<? extends Window> cls)
	{
		for (Window w : Window.getWindows())
			if (cls.isInstance(w) && w.isShowing()) return true;
		return false;
	}

	public static <T extends Component> List<T> all(Container c, Class<T> cls)
	{
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents())
		{
			if (cls.isInstance(k)) found.add(cls.cast(k));
			if (k instanceof Container) found.addAll(all((Container) k, cls));
		}
		return found;
	}

	public static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	/** The first table of a tab of a main dialog. */
	public static JTable table(Container dlg, String tab)
	{
		JTabbedPane tabs = all(dlg, JTabbedPane.class).get(0);
		return all((Container) tabs.getComponentAt(tabs.indexOfTab(tab)), JTable.class).get(0);
	}

	/** The component of a tab of a main dialog, showing it (a message the change brings stays up). */
	public static Container tab(final Container dlg, final String tab) throws Exception
	{
		final JTabbedPane tabs = all(dlg, JTabbedPane.class).get(0);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex(tabs.indexOfTab(tab));
			}
		});
		Thread.sleep(100);
		return (Container) tabs.getComponentAt(tabs.indexOfTab(tab));
	}

	/** The message showing, or null. */
	public static String message() throws Exception
	{
		JOptionPane p = inDialog(JOptionPane.class).call();
		return p == null ? null : String.valueOf(p.getMessage());
	}

	/** Finds a component of the class in a dialog that is showing (null when there is none). */
	static <T extends Component> Callable<T> inDialog(final Class<T> cls)
	{
		return new Callable<T>()
		{
			public T call()
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && !all((Container) w, cls).isEmpty())
						return all((Container) w, cls).get(0);
				return null;
			}
		};
	}

	/** Waits until the model file has the parameter stored, and gives it. */
	public static String stored(final File model, final String param) throws Exception
	{
		return waitFor(param + " stored", new Callable<String>()
		{
			public String call() throws Exception
			{
				return read(model).getProperty("param." + param);
			}
		});
	}

	/** Starts a new block of the kind and loads the example configuration; gives the main dialog. */
	public static Frame openNew(File model, String kind) throws Exception
	{
		start(model);
		Container sel = window(branenex.SelCfgDlg.class);
		JList list = all(sel, JList.class).get(0);
		list.setSelectedIndex(0);
		press(button(sel, "Ok"));
		return window(Class.forName(kind + ".JMainDlg").asSubclass(Frame.class));
	}

	/** Presses Ok and waits until the main dialog has closed. */
	public static void ok(final Frame dlg) throws Exception
	{
		press(button(dlg, "Ok"));
		waitFor("dialog closed", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return !dlg.isDisplayable();
			}
		});
	}

	/** Presses the component with the left mouse button (press, release and click). */
	public static void press(final Component c)
	{
		click(c, MouseEvent.BUTTON1);
	}

	/** Clicks the component with the mouse button given (1 left, 3 right). */
	public static void click(final Component c, final int button)
	{
		click(c, button, 2, 2);
	}

	/** Clicks the component at a point. */
	public static void click(final Component c, final int button, final int x, final int y)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
					c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, button));
			}
		});
	}

	/** Answers the message or question that is showing with the button of that text. */
	public static String answer(final String text) throws Exception
	{
		final JOptionPane pane = waitFor("message", inDialog(JOptionPane.class));
		String message = String.valueOf(pane.getMessage());
		onEdt(new Callable<Object>()
		{
			public Object call()
			{
				((AbstractButton) button(pane, text)).doClick();
				return null;
			}
		});
		return message;
	}

	/** Answers the input dialog that is showing with the text (typed, or picked from its list), and OK. */
	public static String answerInput(final String text) throws Exception
	{
		final JOptionPane pane = waitFor("input", inDialog(JOptionPane.class));
		edt(new Runnable()
		{
			public void run()
			{
				for (javax.swing.JTextField f : all(pane, javax.swing.JTextField.class))
					f.setText(text);
				for (javax.swing.JComboBox c : all(pane, javax.swing.JComboBox.class))
					c.setSelectedItem(text);
			}
		});
		return answer("OK");
	}

	/** Right-clicks a table cell with the pointer over it (the dialogs read the pointer's place). */
	public static void rightClick(final JTable t, int row, int col) throws Exception
	{
		final java.awt.Rectangle r = t.getCellRect(row, col, true);
		java.awt.Point p = new java.awt.Point(r.x + r.width / 2, r.y + r.height / 2);
		java.awt.Point screen = new java.awt.Point(p);
		SwingUtilities.convertPointToScreen(screen, t);
		new java.awt.Robot().mouseMove(screen.x, screen.y);
		for (int i = 0; i < 50 && !p.equals(t.getMousePosition()); ++i)
			Thread.sleep(20);
		click(t, MouseEvent.BUTTON3, p.x, p.y);
	}

	/** Drags a table row onto another with the mouse, as a person reorders rows. */
	public static void dragRow(JTable t, int from, int to) throws Exception
	{
		java.awt.Robot robot = new java.awt.Robot();
		robot.setAutoDelay(20);
		java.awt.Point a = center(t, from), b = center(t, to);
		robot.mouseMove(a.x, a.y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 20; ++i)
			robot.mouseMove(a.x, a.y + (b.y - a.y) * i / 20);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		Thread.sleep(300);
	}

	static java.awt.Point center(JTable t, int row)
	{
		java.awt.Rectangle r = t.getCellRect(row, 0, true);
		java.awt.Point p = new java.awt.Point(r.x + r.width / 2, r.y + r.height / 2);
		SwingUtilities.convertPointToScreen(p, t);
		return p;
	}

	/** Picks the file in the file chooser that is showing. */
	public static void choose(final File file) throws Exception
	{
		final JFileChooser fc = waitFor("file chooser", inDialog(JFileChooser.class));
		onEdt(new Callable<Object>()
		{
			public Object call()
			{
				fc.setSelectedFile(file);
				fc.approveSelection();
				return null;
			}
		});
	}

	/** A field of a dialog, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object obj, String name) throws Exception
	{
		java.lang.reflect.Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(obj);
	}

	/** Runs the code on the event thread and waits for it. */
	public static void edt(final Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Edits a cell as a person would: selects it, types the text (picks the item, or ticks for "Yes") and commits. */
	public static void editCell(final JTable t, final int row, final int col, final String text) throws Exception
	{
		edt(new Runnable()
		{
			public void run()
			{
				t.changeSelection(row, col, false, false);
				t.editCellAt(row, col);
				Component c = t.getEditorComponent();
				if (c instanceof javax.swing.JTextField) ((javax.swing.JTextField) c).setText(text);
				else if (c instanceof AbstractButton && ((AbstractButton) c).isSelected() != text.equals("Yes"))
					((AbstractButton) c).doClick();
				else if (c instanceof javax.swing.JComboBox)
				{
					javax.swing.JComboBox cb = (javax.swing.JComboBox) c;
					for (int i = 0; i < cb.getItemCount(); ++i)
						if (String.valueOf(cb.getItemAt(i)).equals(text)) cb.setSelectedIndex(i);
					if (!String.valueOf(cb.getSelectedItem()).equals(text)) cb.setSelectedItem(text);
				}
				if (t.isEditing()) t.getCellEditor().stopCellEditing();
			}
		});
	}

	/** The view row whose first model column holds the name. */
	public static int row(JTable t, String name)
	{
		for (int r = 0; r < t.getRowCount(); ++r)
			if (name.equals(t.getModel().getValueAt(t.convertRowIndexToModel(r), 0))) return r;
		throw new AssertionError("no row " + name);
	}

	/** Presses a key on the component: its key listeners get it, as from the keyboard. */
	public static void key(final Component c, final int code) throws Exception
	{
		edt(new Runnable()
		{
			public void run()
			{
				java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, code, java.awt.event.KeyEvent.CHAR_UNDEFINED);
				for (java.awt.event.KeyListener l : c.getKeyListeners())
					l.keyPressed(e);
			}
		});
	}

	/** Closes every window the test left open. */
	public static void closeAll() throws Exception
	{
		onEdt(new Callable<Object>()
		{
			public Object call()
			{
				for (Window w : Window.getWindows())
					w.dispose();
				return null;
			}
		});
	}
}
