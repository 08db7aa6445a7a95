package sylavik;

import static org.junit.Assert.*;
import static simulink.Gui.*;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class SylavikTest
{
	@After
	public void tearDown() throws Exception
	{
		closeAll();
	}

	static String texts(JMainCosimDlg dlg)
	{
		StringBuilder s = new StringBuilder();
		for (JTextField t : all(dlg, JTextField.class))
			s.append(t.getText()).append('|');
		return s.toString();
	}

	@Test
	public void opensFilledFromTheBlockAndOkStoresAllPairs() throws Exception
	{
		final File model = model("sylavik");
		set(model, "param.hdl_period", "7");
		set(model, "param.tb_fn", "bench.vhd");
		start(model);
		JMainCosimDlg dlg = window(JMainCosimDlg.class);
		assertEquals("Active-HDL_Co-Sim_open", read(model).getProperty("param.tag"));
		assertTrue(texts(dlg), texts(dlg).contains("|7|"));
		press(button(dlg, "Ok"));
		waitFor("stored", new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				return read(model).getProperty("param.tag").endsWith("close");
			}
		});
		assertEquals("7", read(model).getProperty("param.hdl_period"));
		assertEquals("bench.vhd", read(model).getProperty("param.tb_fn"));
	}
}
