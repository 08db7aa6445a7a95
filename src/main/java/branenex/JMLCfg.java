/*
 * Holds a set of public string fields and a JMLCfgFile made with each instance; it has no methods,
 * so callers read and write the fields directly.
 */
package branenex;

public class JMLCfg
	{
	public String CfgM;
	public String PortCfg;
	public String Sampling;
	public String ParamsCfg;
	public String Params;
	public String ClocksCfg;
	public String Clocks;
	public String CEsCfg;
	public String CEs;
	public String StimsCfg;
	public String WavesCfg;
	public String HDLSrc;
	public String Block;
	public String Inputs;
	public String Outputs;
	public String InOutConfig;
	public JMLCfgFile FileSett = new JMLCfgFile();
	}
