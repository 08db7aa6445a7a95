/*
 * Collects a block's settings, parameters, ports, include names and file names in five lists that
 * the add_ methods fill and the getters read by index. add_param and add_port turn raw strings and
 * numbers into JParam and JPort objects with chosen types, casts and defaults. A setting must be
 * added before any parameter, since add_param reads the first one.
 */
package branenex;

import java.util.LinkedList;

public class JMLCfgFile
	{	
	LinkedList<String> MLSettingsList = new LinkedList<String>();
	LinkedList<JParam> MLParamList= new LinkedList<JParam>();
	LinkedList<JPort> MLPortList = new LinkedList<JPort>();
	LinkedList<String> MLIncList = new LinkedList<String>();	
	LinkedList<String> MLFileList = new LinkedList<String>();	
	
	/**
	 * Both return the live lists, so changes made by callers show here.
	 */
	public LinkedList<String> get_file_list() {return MLFileList;}
	public LinkedList<JParam> get_param_list() {return MLParamList;}
	
	public String get_sett(int index) {return MLSettingsList.get(index);}
	public JParam get_param(int index) {return MLParamList.get(index);}
	public int get_param_size() {return MLParamList.size();}
	public JPort get_port(int index) {return MLPortList.get(index);}
	public int get_port_size() {return MLPortList.size();}
	public String get_inc(int index) {return MLIncList.get(index);}
	public String get_file(int index) {return MLFileList.get(index);}
	public int get_file_size() {return MLFileList.size();}
	
 	public void add_sett(String sett) {MLSettingsList.add(sett);}
	/**
	 * A null data_val gives val JMessages.EMPTY. When the first setting is VERILOG the type is
	 * always PAR_INT and hdl_type is cleared; otherwise the type comes from hdl_type.
	 */
	public void add_param(String name, String data_val, String data_type)
		{					
		JParam _MLParam = new JParam();
		_MLParam.name = name;
		_MLParam.setDefVal(data_val);
		if(data_val != null)
			_MLParam.val = data_val;
		else
			_MLParam.val = JMessages.EMPTY;
		_MLParam.hdl_type = data_type;
		//evaluate datatype
		if(MLSettingsList.get(0).equals("VERILOG"))
			{
			_MLParam.type = JParam.E_PAR_TYPE.PAR_INT;
			_MLParam.hdl_type = "";		
			_MLParam.setDefVal(data_val);
			}
		else
			{
			_MLParam.type = _MLParam.GetParamType(_MLParam.hdl_type);
			_MLParam.setDefVal(data_val);
			}
		MLParamList.add(_MLParam);
		}
	/**
	 * Returns 0 once the port is added, 1 for an empty name, and 5 for a size below 1 other than
	 * -1; on 1 or 5 nothing is added.
	 */
	public int add_port(int is_in, String name, int size, String hdl_type)
		{
		JPort _MLPort = new JPort();
		if(name.length() == 0) return 1;
		_MLPort.name = name;

		if((is_in < 0)&&(is_in >= JPort.E_DIR_VALUES.DIR_INTERNAL.ordinal()))
			_MLPort.dir = JPort.E_DIR_VALUES.DIR_OUT;
		else
			_MLPort.setDir(is_in); 

		if((size < 1)&&(size != -1)) return 5;
		_MLPort.size = size;
		_MLPort.hdl_type = hdl_type;

		// Any hdl_type other than INTEGER or REAL counts as logical, with point "0".
		if(_MLPort.hdl_type.equals("INTEGER"))
			_MLPort.type = JPort.E_HDL_TYPE.HDL_INTEGER;
		else
			if(_MLPort.hdl_type.equals("REAL"))
				_MLPort.type = JPort.E_HDL_TYPE.HDL_REAL;
			else 
				{
				_MLPort.type = JPort.E_HDL_TYPE.HDL_LOGICAL;
				_MLPort.point = "0";
				}
			
		// Size 8 or -1 gives CT_SIGNED. Size 1 gives CT_BOOL for logical ports, CT_SIGNED for REAL
		// ports and INTEGER inputs, and CT_I4 for INTEGER ports of any other direction.
		if((_MLPort.size > 1)||(_MLPort.size == -1))
			_MLPort.cast = JPort.E_CAST_VALUES.CT_SIGNED;
		else
			{
			_MLPort.cast = JPort.E_CAST_VALUES.CT_BOOL;
			if(_MLPort.type == JPort.E_HDL_TYPE.HDL_INTEGER)
				if(_MLPort.dir == JPort.E_DIR_VALUES.DIR_IN)
					_MLPort.cast = JPort.E_CAST_VALUES.CT_SIGNED;
				else
					_MLPort.cast = JPort.E_CAST_VALUES.CT_I4;
			if(_MLPort.type == JPort.E_HDL_TYPE.HDL_REAL)
				_MLPort.cast = JPort.E_CAST_VALUES.CT_SIGNED;
			}

		_MLPort.ovf = JPort.E_OVF_VALUES.OVF_SATURATE;
		_MLPort.quant = JPort.E_QUANT_VALUES.QUANT_ROUND;
		_MLPort.breakp = 0;
		_MLPort.hidden = 0;
		_MLPort.trace = 0;

		if(_MLPort.dir == JPort.E_DIR_VALUES.DIR_IN)
			_MLPort.sampl = "Inherited";
		else
			_MLPort.sampl = "1";

		_MLPort.user = 1;
		MLPortList.add(_MLPort);
		return 0;
		}
	public void add_include(String inc_name){MLIncList.add(inc_name);}
	public void add_file(String inc_name){MLFileList.add(inc_name);}
	}
