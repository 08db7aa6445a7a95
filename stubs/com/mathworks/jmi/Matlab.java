/*
 * STAND-IN for MATLAB/Simulink (the host program), which cannot be had here. It is not the real
 * MATLAB interface: it keeps one Simulink model in a plain text file (java.util.Properties), runs
 * the few MATLAB functions that the dialogs call (set_param, get_param, find_system, ald_loadCfg,
 * ald_sysGenerate, ald_doc, web) on that model and on the configuration .m files, and echoes
 * every call on standard output as a MATLAB command line.
 */
package com.mathworks.jmi;

import branenex.JConfigMain;
import branenex.JMLCfg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Matlab
{
	/** Block kinds in the order of ald_loadCfg's kind argument. */
	static final String[] LOADER_KINDS = {"lorsavio", "telsazo", "raldetra", "zalmedor"};
	/** Stored block parameter name for each JMLCfg field, as set_param stores them. */
	static final String[][] CFG_PARAMS = {
		{"ports_cfg", "PortCfg"}, {"sampling", "Sampling"}, {"params", "ParamsCfg"},
		{"param_val", "Params"}, {"clocks", "ClocksCfg"}, {"clk_val", "Clocks"}, {"ces", "CEsCfg"},
		{"ce_val", "CEs"}, {"stims", "StimsCfg"}, {"waves", "WavesCfg"}, {"hdl_src", "HDLSrc"},
		{"block_mask", "Block"}, {"inp", "Inputs"}, {"out", "Outputs"}, {"config", "InOutConfig"}};
	static final Pattern M_CALL =
		Pattern.compile("\\b(add_sett|add_param|add_port|add_include|add_file)\\s*\\((.*)\\)");
	static final Pattern M_ARG = Pattern.compile("\\s*('((?:[^']|'')*)'|-?\\d+)\\s*(,|$)");

	private static final Object lock = new Object();
	private static File modelFile;
	/** The ports that ald_sysGenerate made for the last telsazo block. */
	public static telsazo.JSimPort simPorts;

	public Matlab()
	{
	}

	/** Opens the model file that every later call works on. */
	public static void openModel(File file)
	{
		synchronized (lock)
		{
			modelFile = file.getAbsoluteFile();
		}
	}

	/** The model's current contents, read from its file. */
	public static Properties model()
	{
		synchronized (lock)
		{
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(modelFile))
			{
				p.load(in);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("cannot read model " + modelFile + ": " + e);
			}
			return p;
		}
	}

	/** The model's folder of the configuration .m files, relative to the model file. */
	public static File configFolder(Properties model)
	{
		return new File(modelFile.getParentFile(), model.getProperty("configFolder", "."));
	}

	static void save(final Properties p) throws IOException
	{
		Properties sorted = new Properties()
		{
			public Set<Map.Entry<Object, Object>> entrySet()
			{
				return new TreeMap<Object, Object>(p).entrySet();
			}
		};
		sorted.putAll(p);
		// Written aside and moved in place, so a reader never sees a half-written model.
		File tmp = new File(modelFile.getPath() + ".tmp");
		try (OutputStream out = new FileOutputStream(tmp))
		{
			sorted.store(out, "Simulink model (stand-in)");
		}
		Files.move(tmp.toPath(), modelFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
			StandardCopyOption.ATOMIC_MOVE);
	}

	/** MATLAB runs the command when it is ready: here at once, on the caller's thread. */
	public static void whenMatlabReady(Runnable r)
	{
		r.run();
	}

	public static Object mtFevalConsoleOutput(String fn, Object[] args, int nargout)
	{
		return call(fn, args);
	}

	public Object fevalConsoleOutput(String fn, Object[] args, int nargout, Object x)
	{
		return call(fn, args);
	}

	public void evalConsoleOutput(String cmd)
	{
		System.out.println(">> " + cmd);
		Matcher m = Pattern.compile("(?:ald_doc\\('|web ')([^']*)'").matcher(cmd);
		if (m.find())
			System.out.println("(no help files here) help page: " + m.group(1));
		else
			System.out.println("??? Undefined command: " + cmd);
	}

	static Object call(String fn, Object[] args)
	{
		System.out.println(">> " + fn + "(" + show(args) + ")");
		synchronized (lock)
		{
			try
			{
				if (fn.equals("set_param")) return setParam(args);
				if (fn.equals("get_param")) return getParam(args);
				if (fn.equals("find_system")) return findSystem(args);
				if (fn.equals("ald_loadCfg")) return loadCfg(args);
				if (fn.equals("ald_sysGenerate")) return sysGenerate((JConfigMain) args[0]);
				throw new IllegalArgumentException("Undefined function '" + fn + "'");
			}
			catch (Exception e)
			{
				System.out.println("??? Error using ==> " + fn + "\n" + e);
				if (fn.equals("find_system")) return new String[0];
				if (fn.equals("get_param")) return "";
				return new double[0];
			}
		}
	}

	static String show(Object[] args)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; args != null && i < args.length; ++i)
		{
			Object a = args[i];
			if (i > 0) s.append(", ");
			if (a instanceof String) s.append('\'').append(((String) a).replace("'", "''")).append('\'');
			else if (a instanceof Number) s.append(a);
			else if (a == null) s.append("[]");
			else s.append('<').append(a.getClass().getName()).append('>');
		}
		return s.toString();
	}

	/** True when obj names the block: its handle or its path. */
	static boolean isBlock(Properties p, Object obj)
	{
		String path = p.getProperty("block.path");
		if (path == null) return false;
		if (obj instanceof Number)
			return ((Number) obj).doubleValue() == Double.parseDouble(p.getProperty("block.handle"));
		return path.equals(obj);
	}

	static Object setParam(Object[] args) throws IOException
	{
		Properties p = model();
		if (!isBlock(p, args[0]))
			throw new IllegalArgumentException("Invalid Simulink object specifier");
		for (int i = 1; i + 1 < args.length; i += 2)
		{
			String name = (String) args[i];
			String value = args[i + 1] == null ? "" : args[i + 1].toString();
			if (name.equals("Name"))
			{
				String path = p.getProperty("block.path");
				p.setProperty("block.path", path.substring(0, path.lastIndexOf('/') + 1) + value);
			}
			else
				p.setProperty("param." + name, value);
		}
		save(p);
		return new double[0];
	}

	static String getParam(Object[] args)
	{
		Properties p = model();
		String name = (String) args[1];
		if (p.getProperty("model").equals(args[0]))
			return p.getProperty(name, "");
		if (!isBlock(p, args[0]))
			throw new IllegalArgumentException("Invalid Simulink object specifier");
		String path = p.getProperty("block.path");
		if (name.equals("Name"))
			return path.substring(path.lastIndexOf('/') + 1);
		return p.getProperty("param." + name, "");
	}

	/** find_system([root,] 'Prop', value, ...): the model and the block that match every pair. */
	static String[] findSystem(Object[] args)
	{
		Properties p = model();
		int first = args.length % 2;
		String root = first == 1 ? (String) args[0] : null;
		List<String> found = new ArrayList<String>();
		String[] objs = {p.getProperty("model"), p.getProperty("block.path")};
		for (String obj : objs)
		{
			if (obj == null) continue;
			boolean match = root == null || obj.startsWith(root + "/") || obj.equals(root);
			for (int i = first; match && i + 1 < args.length; i += 2)
			{
				if (args[i].equals("Handle"))
					match = obj.equals(p.getProperty("block.path")) && isBlock(p, args[i + 1]);
				else if (args[i].equals("Name"))
					match = obj.substring(obj.lastIndexOf('/') + 1).equals(args[i + 1]);
			}
			if (match) found.add(obj);
		}
		return found.toArray(new String[0]);
	}

	/** ald_loadCfg(module, x, y, mode, kind): a new JConfig of the kind, filled from the block. */
	static Object loadCfg(Object[] args) throws Exception
	{
		Properties p = model();
		String kind = LOADER_KINDS[((Number) args[4]).intValue()];
		JConfigMain cfg = (JConfigMain) Class.forName(kind + ".JConfig").newInstance();
		for (String[] pair : CFG_PARAMS)
			JMLCfg.class.getField(pair[1]).set(cfg.MLCfg, p.getProperty("param." + pair[0], ""));
		cfg.sTableConf = p.getProperty("param.active_page", "");
		cfg.block_ver = p.getProperty("param.blk_ver", "");
		setIfPresent(cfg, "GEnable", "on".equals(p.getProperty("param.genable")));
		setIfPresent(cfg, "GReset", "on".equals(p.getProperty("param.greset")));
		runConfigFile(new File(configFolder(p), args[0] + ".m"), cfg.MLCfg.FileSett);
		return cfg;
	}

	static void setIfPresent(Object obj, String field, Object value) throws IllegalAccessException
	{
		try
		{
			obj.getClass().getField(field).set(obj, value);
		}
		catch (NoSuchFieldException e)
		{
		}
	}

	/** Runs the add_* lines of a configuration file on the block's file settings. */
	static void runConfigFile(File mfile, Object fileSett) throws Exception
	{
		try (BufferedReader in = new BufferedReader(new FileReader(mfile)))
		{
			for (String line; (line = in.readLine()) != null;)
			{
				Matcher m = M_CALL.matcher(line.trim());
				if (line.trim().startsWith("%") || !m.find()) continue;
				List<Object> vals = new ArrayList<Object>();
				Matcher a = M_ARG.matcher(m.group(2));
				while (a.lookingAt())
				{
					vals.add(a.group(2) != null ? a.group(2).replace("''", "'")
						: (Object) Integer.valueOf(a.group(1)));
					if (a.end() == a.regionEnd()) break;
					a.region(a.end(), a.regionEnd());
				}
				for (Method meth : fileSett.getClass().getMethods())
					if (meth.getName().equals(m.group(1)) && meth.getParameterTypes().length == vals.size())
						meth.invoke(fileSett, vals.toArray());
			}
		}
	}

	/** The host's side of OK: builds the block's ports from what the configuration offers. */
	static Object sysGenerate(JConfigMain cfg) throws Exception
	{
		Properties p = model();
		double handle = Double.parseDouble(p.getProperty("block.handle"));
		boolean keep = cfg instanceof telsazo.JConfig;
		if (keep)
			simPorts = new telsazo.JSimPort();
		String[] dirs = {"In", "Out"};
		for (int d = 0; d < 2; ++d)
		{
			int n = ((Number) invoke(cfg, "GetPort" + dirs[d] + "ListSize")).intValue();
			for (int i = 0; i < n; ++i)
			{
				Object name = invoke(cfg, "GetPort" + dirs[d] + "Name", (double) i);
				Object prop = invoke(cfg, "GetPort" + dirs[d] + "Prop", (double) i);
				System.out.println("  " + dirs[d].toLowerCase() + "port " + (i + 1) + ": " + name
					+ (prop instanceof String[] ? " " + String.join(" | ", (String[]) prop) : ""));
				if (keep && d == 0) simPorts.add_inPort(handle + (i + 1) / 1000.0, i + 1);
				if (keep && d == 1) simPorts.add_outPort(handle + (n + i + 1) / 1000.0, i + 1);
			}
		}
		for (String getter : new String[] {"GetFileEntity", "getHDLSrcFileListSize", "getHDLSrcFile",
			"getClkListSize"})
			if (hasMethod(cfg, getter))
				System.out.println("  " + getter + ": " + invoke(cfg, getter));
		for (String field : new String[] {"clkName", "rstName"})
			if (hasField(cfg, field))
				System.out.println("  " + field + ": " + cfg.getClass().getField(field).get(cfg));
		if (cfg instanceof raldetra.JConfig)
		{
			// The MATLAB side stores this block's configuration and writes its xbb file.
			raldetra.JConfig r = (raldetra.JConfig) cfg;
			List<Object> set = new ArrayList<Object>();
			set.add(handle);
			set.add("module_m");
			set.add(r.jmodule_m);
			for (String[] pair : CFG_PARAMS)
			{
				set.add(pair[0]);
				set.add(JMLCfg.class.getField(pair[1]).get(r.MLCfg));
			}
			set.add("active_page");
			set.add(r.actualColWidth_str);
			set.add("blk_ver");
			set.add(r.block_ver_str);
			call("set_param", set.toArray());
			r.XbbMFile();
		}
		return new double[0];
	}

	static boolean hasMethod(Object obj, String name)
	{
		for (Method m : obj.getClass().getMethods())
			if (m.getName().equals(name)) return true;
		return false;
	}

	static boolean hasField(Object obj, String name)
	{
		try
		{
			obj.getClass().getField(name);
			return true;
		}
		catch (NoSuchFieldException e)
		{
			return false;
		}
	}

	static Object invoke(Object obj, String name, Object... args) throws Exception
	{
		if (!hasMethod(obj, name)) return null;
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; ++i)
			types[i] = double.class;
		return obj.getClass().getMethod(name, types).invoke(obj, args);
	}
}
