package branenex;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class JConfigMain implements JConfigIF
{
	public final int COL_WIDTH_PARAM = 22;			// Maximal number of columns in a table
	
	/**
	 * One row per table, with up to COL_WIDTH_PARAM column widths each.
	 */
	public int actualColWidth[][] = new int[7][COL_WIDTH_PARAM]; // Table Column Widths
	public String actualColWidth_str = JMessages.EMPTY; // Table Column width parameters
	public String sTableConf = JMessages.EMPTY; // Default Table Column width parameters
	
	public static EHDL HDL;
	
	public int init = 0;
	public int inp, out;
	
	/* For the versions */
	protected JMessages.E_BLOCK_VER EBlockVer = JMessages.E_BLOCK_VER.E_NO_VER;
	public String block_ver = JMessages.EMPTY;
	private E_SORT_TYPE sortType = E_SORT_TYPE.SORT_NO;
	private int sortColumn = -1;
	
	//  If Block in library mode 
	public boolean blockInLib = false;
	
	public JMLCfg MLCfg = new JMLCfg();
	
	// JModule name
	public String jmodule_m = JMessages.ZERO;
	// Simulation status
	public int simStatus = 0;
	
	// Block path
	public String jpath;
	// Edited model name
	public String jmodelName;
	// Originating Block Handle
	public double jblock_handle;
	protected String jbd_root;
	public String ald_root;
	public int last_error;
	public String errMsg = JMessages.EMPTY;
	public boolean updateBlock = false;
	
	public boolean multiSampl; // For Multiple Samplings in register offset range
	
	public int ActivePage = 0;	// Page in Tabs which is active
	public int LastPage[] = new int[2]; // Array for last page numbers from root

	// Port List
	public LinkedList<JPort> PortList = new LinkedList<JPort>();
	// Port In List
	public LinkedList<JPort> PortInList = new LinkedList<JPort>();
	// Port Out List
	public LinkedList<JPort> PortOutList = new LinkedList<JPort>();
	// Parameter List
	public LinkedList<JParam> ParamList = new LinkedList<JParam>();
	// Clock List
	public LinkedList<JClock> ClockList = new LinkedList<JClock>();
	// Clock Eneable List
	public LinkedList<JCE> CEList = new LinkedList<JCE>();
	// Stimul List
	public LinkedList<JStim> StimList = new LinkedList<JStim>();
	// Wave List
	public LinkedList<JWave> WaveList = new LinkedList<JWave>();
	// HDL Source List
	public LinkedList<String> HDLSrcList = new LinkedList<String>();
	// Global Enable List
	public LinkedList<JStim> GEnableList = new LinkedList<JStim>();
	
	protected String TableWaveCaptions[] = new String[9];
	protected String TableHDLSrcCaptions[] = new String[1];
	
	/**
	 * Static, so the open-dialog list is shared by every instance, and isDlgOpen sees dialogs
	 * opened from any block.
	 */
	private static LinkedList<JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>(); 
	
	// Dialog dimention
	public Dimension DlgDim = new Dimension(735, 436); // dialog dimentions
	
	// Returns Current block version
	public int GetBlockVersion()
	{
		// The value depends on the declaration order of E_BLOCK_VER.
		return EBlockVer.ordinal();
	}
	
	// Returns Main Dialog Pointer
	public Frame getMainDlg()
	{
		return null;
	}
	
	// Get HDL
	public EHDL GetHDL()
	{
		return HDL;
	}
	
	// Run Thread
	public void RunThread()
	{
	}
	
	// Pack Dialog
	public void PackDialog()
	{
	}
	
	// Repaint Dialog
	public void RepaintDialog()
	{
	}
	
	// Set Table Wave Captions
	public void SetTableWaveCaption(int idx, String susVal)
	{
		TableWaveCaptions[idx] = susVal;
	}
	
	// Get Table Caption
	public String[] GetTableWaveCaption()
	{
		return TableWaveCaptions;
	}
	
	// Set Table HDL Source Captions
	public void SetTableHDLSrcCaption(int idx, String susVal)
	{
		TableHDLSrcCaptions[idx] = susVal;
	}
	
	// Get Table Caption
	public String[] GetTableHDLSrcCaption()
	{
		return TableHDLSrcCaptions;
	}

	// Set actual column table width for waves
	public void SetActualColWaveWidth()
	{
	}

	// Set actual column table width for a column N
	public void SetActualColWaveWidth(int column, int width)
	{
	}

	// Return actual column width for a column N
	public int GetActualColWaveWidth(int column)
	{
		return 0;
	}

	// Returns if Block in Library
	public boolean GetBlockInLib()
	{
		return blockInLib;
	}

	// Sets JModule
	public void SetJModule(String jmodule)
	{
		jmodule_m = jmodule;
	}

	// Returns JModule
	public String GetJModule()
	{
		return jmodule_m;
	}

	// Returns BD Root
	public String GetBDRoot()
	{
		return jbd_root;
	}

	// Returns Full Path
	public String GetJPath()
	{
		return jpath;
	}

	// Returns Block Handle
	public double GetBlockHandle()
	{
		return jblock_handle;
	}

	// Gets Size of Port List
	public int GetPortListSize()
	{
		return PortList.size();
	}

	// Gets Port From List
	public JPort GetPortFromList(int i)
	{
		return PortList.get(i);
	}
	
	// Gets Input Port From List
	public JPort GetPortInFromList(int i)
	{
		return PortInList.get(i);
	}

	// Removes Input Port From List
	public void RemovePortInFromList(int i)
	{
		PortInList.remove(i);
	}

	// Adds Input Port To List
	public void AddPortInToList(int idx, JPort Port)
	{
		PortInList.add(idx, Port);
	}

	// Gets Size of Clock List
	public int GetClkListSize()
	{
		return ClockList.size();
	}

	// Gets Clock From List
	public JClock GetClkFromList(int i)
	{
		return ClockList.get(i);
	}

	// Removes Clock From List
	public void RemoveClkFromList(int i)
	{
		ClockList.remove(i);
	}

	// Adds Clock To List
	public void AddClkToList(int idx, JClock Clk)
	{
		ClockList.add(idx, Clk);
	}

	// Gets Size of Global Enable List
	public int GetGEnableListSize()
	{
		return GEnableList.size();
	}

	// Gets Global Enable From List
	public JStim GetGEnableFromList(int i)
	{
		return GEnableList.get(i);
	}

	// Removes GEnable From List
	public void RemoveGEnableFromList(int i)
	{
		GEnableList.remove(i);
	}

	// Adds Global Enable To List
	public void AddGEnableToList(int idx, JStim Stim)
	{
		GEnableList.add(idx, Stim);
	}

	// Gets Output Port From List
	public JPort GetPortOutFromList(int i)
	{
		return PortOutList.get(i);
	}

	// Removes Output Port From List
	public void RemovePortOutFromList(int i)
	{
		PortOutList.remove(i);
	}

	// Adds Output Port To List
	public void AddPortOutToList(int idx, JPort Port)
	{
		PortOutList.add(idx, Port);
	}

	// Gets Size of Wave List
	public int GetWaveListSize()
	{
		return WaveList.size();
	}

	// Gets Wave From List
	public JWave GetWaveFromList(int i)
	{
		return WaveList.get(i);
	}

	// Adds Wave To List
	public void AddWaveToList(JWave Wave)
	{
		WaveList.add(Wave);
	}

	// Adds Wave To List at index
	public void AddWaveToList(int idx, JWave Wave)
	{
		WaveList.add(idx, Wave);
	}

	// Removes Wave From List
	public void RemoveWaveFromList(int i)
	{
		WaveList.remove(i);
	}

	// Moves Wave from one index to another
	public void MoveWave(int from, int to)
	{
		// Get the wave which is to be moved
		if (from == to)
		{
			return;
		}
		JWave Wave = WaveList.get(from);
		WaveList.remove(from);
		// After removing the wave, indices past the removal point have shifted down by one. A
		// target at or beyond the new size appends to the end. For example, with three waves,
		// MoveWave(0, 2) places the wave last.
		if (WaveList.size() > to)
		{
			WaveList.add(to, Wave);
		}
		else
		{
			WaveList.add(Wave);
		}
	}

	// Splits HDL type declaration
	public static void SplitTypeDeclaration(String bus_decl, BoundsData bounds,
			EHDL... hdl)
	{
		EHDL loc_hdl = null;

		// An explicitly null array does nothing. With no HDL argument the static HDL is used;
		// otherwise only the first argument counts.
		if (hdl != null)
		{
			if (hdl.length == 0)
			{
				if (HDL == null)
				{
					return;
				}
				loc_hdl = HDL;
			}
			else
			{
				loc_hdl = hdl[0];
			}
			switch (loc_hdl)
			{
			case VERILOG:
				VrSplitDecl(bus_decl, bounds);
				break;
			case VHDL:
				VhSplitDecl(bus_decl, bounds);
				break;
			default:
				break;
			}
		}
	}

	// GetSize HDL Source List
	public int GetHDLSrcListSize()
	{
		return HDLSrcList.size();
	}

	// Gets HDL Source From List
	public String GetHDLSrcFromList(int i)
	{
		return HDLSrcList.get(i);
	}

	// Removes HDL Source From List
	public void RemoveHDLSrcFromList(int i)
	{
		HDLSrcList.remove(i);
	}

	// Adds HDL source file
	public void AddHDLSrcToList(String fileName)
	{
		HDLSrcList.add(fileName);
	}

	// Clears HDL Source List
	public void ClearHDLSrcFromList()
	{
		HDLSrcList.clear();
	}

	// Returns file count from FileSett
	public int GetMlCfgFileSettSize()
	{
		return MLCfg.FileSett.get_file_size();
	}

	// Returns file from FileSett
	public String GetMlCfgFileSettFile(int i)
	{
		return MLCfg.FileSett.get_file(i);
	}

	// Matches Port in PortList
	public JPort FindPortByName(String s)
	{
		int i;
		JPort p;
		for (i = 0; i < PortList.size(); ++i)
		{
			p = PortList.get(i);
			if (p.name.equals(s))
			{
				return p;
			}
		}
		return null;
	}

	// Sets sort type
	public void SetSortType(E_SORT_TYPE type)
	{
		sortType = type;
	}

	// Sets sort column
	public void SetSortColumn(int col)
	{
		sortColumn = col;
	}

	// Returns sort type
	public JConfigIF.E_SORT_TYPE GetSortType()
	{
		return sortType;
	}

	// Returns sort column
	public int GetSortColumn()
	{
		return sortColumn;
	}

	// Splits Vector
	public JParam[] splitParamVec(JParam p, JParam.E_PAR_TYPE type)
	{
		JParam pvec[] = null;
		int i;
		String[] S;
		/* If vector */
		if (p != null)
		{
			// The trimmed value is written back into p.
			p.val = p.val.trim();
			while (p.val.contains(",") && p.val.startsWith("(")
					&& p.val.endsWith(")"))
			{
				/* Create new parameters */
				S = p.val.substring(1, p.val.length() - 1).split(",");
				pvec = new JParam[S.length];
				for (i = 0; i < pvec.length; ++i)
				{
					pvec[i] = (JParam) p.clone();
					pvec[i].name = p.name + "[" + i + "]";
					// Elements are not trimmed, so "(1, 2)" yields " 2".
					pvec[i].val = S[i];
					pvec[i].exp_val = JMessages.EMPTY;
					pvec[i].type = type;
					pvec[i].vectorVal = null;
				}
				break;
			}
		}
		// Null when p is null or its value is not a parenthesized list.
		return pvec;
	}

	// Add Block to Dialog Open List
	protected void AddBlockOpenList(JBlockInfo BlockInfo)
	{
		BlockOpenList.add(BlockInfo);
	}

	// Gets Size of dialog List
	protected int SizeBlockOpenList()
	{
		return BlockOpenList.size();
	}

	// Gets Block from dialog Open list
	protected JBlockInfo GetBlockOpenList(int idx)
	{
		return BlockOpenList.get(idx);
	}

	// Removes Dialog From Open List
	protected void RemoveBlockOpenList(int idx)
	{
		BlockOpenList.remove(idx);
	}

	/**
	 * When the handle is already open, its frame is restored and brought to front, and true is
	 * returned.
	 */
	public boolean isDlgOpen(double Handle)
	{
		int i;
		JBlockInfo BlockInfo;

		/* Searches for the handle */
		for (i = 0; i < SizeBlockOpenList(); ++i)
		{
			BlockInfo = (JBlockInfo) GetBlockOpenList(i);
			if (BlockInfo.getHandle() == Handle)
			{
				BlockInfo.reshowFrame();
				return true;
			}
		}
		return false;
	}

	/*=============*
	 * DlgOpen     *
	 *-------------*
	 *=============*/
	// Adds Dialog handle to the open dialog list
	public void DlgOpen(Frame thisMainDlg, double Handle)
	{
		JBlockInfo BlockInfo = new JBlockInfo();

		BlockInfo.setHandle(Handle);
		BlockInfo.setFrame(thisMainDlg);
		AddBlockOpenList(BlockInfo);
	}

	// Copies every row of a column layout, so that a stored layout leaves the defaults as they are.
	protected static int[][] CopyColWidth(int[][] widths)
	{
		int[][] copy = new int[widths.length][];
		for (int i = 0; i < widths.length; i++)
		{
			copy[i] = widths[i].clone();
		}
		return copy;
	}

	// Stops the timer's checks once the dialog that they watch is closed.
	public static void CancelOnClose(Frame dlg, final Timer timer)
	{
		dlg.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				timer.cancel();
			}
		});
	}

	/*=============*
	 * DlgOpenLib  *
	 *-------------*
	 *=============*/
	public void DlgOpenLib(Frame thisMainDlg)
	{
		JBlockInfo BlockInfo = new JBlockInfo();

		// Handle -1 marks the library-mode dialog; DlgCloseLib looks for it.
		BlockInfo.setHandle(-1);
		BlockInfo.setFrame(thisMainDlg);
		AddBlockOpenList(BlockInfo);
	}

	/*=============*
	 * DlgClose    *
	 *-------------*
	 *=============*/
	// Removes Dialog Handle From Open List
	public void DlgClose(double Handle)
	{
		int i;
		JBlockInfo BlockInfo;

		/* Searches for the handle */
		for (i = 0; i < SizeBlockOpenList(); ++i)
		{
			BlockInfo = (JBlockInfo) GetBlockOpenList(i);
			// Only the first entry with this handle is removed.
			if (BlockInfo.getHandle() == Handle)
			{
				/* Remove free element */
				RemoveBlockOpenList(i);
				break;
			}
		}
	}

	/*=============*
	 * DlgCloseLib    *
	 *-------------*
	 *=============*/
	// Removes Dialog Handle From Open List
	public void DlgCloseLib()
	{
		int i;
		JBlockInfo BlockInfo;

		/* Searches for the handle */
		for (i = 0; i < SizeBlockOpenList(); ++i)
		{
			BlockInfo = (JBlockInfo) GetBlockOpenList(i);
			if (BlockInfo.getHandle() == -1)
			{
				/* Remove free element */
				RemoveBlockOpenList(i);
				break;
			}
		}
	}

	/*=============*
	 * LoadGCB     *
	 *-------------*
	 * Loads path and handle of the block.
	 *=============*/
	public int LoadGCB(String NewPath, double new_handle)
	{
		String S = NewPath;
		// An empty path returns 1 and leaves jpath and jblock_handle unchanged.
		if (S.length() > 0)
		{
			jpath = NewPath;
			jblock_handle = new_handle;
		}
		else
		{
			return 1;
		}
		return 0;
	}

	/*=============*
	 * LoadRoot    *
	 *-------------*
	 * Loads root of currently set model.
	 *=============*/
	public int LoadRoot(String NewRoot)
	{
		String S = NewRoot;
		if (S.length() > 0)
		{
			jbd_root = NewRoot;
		}
		else
		{
			return 1;
		}
		return 0;
	}

	protected int LoadPortsTxt()
	{
		TxtRecordSplitter Splitter = new TxtRecordSplitter();
		// Returns 1 without touching PortList when the stored text is empty or "0".
		if ((MLCfg.PortCfg.length() == 0) || MLCfg.PortCfg.equals("0"))
		{
			return 1;
		}
		/* Init Splitter */
		Splitter.SetRecordTxt(MLCfg.PortCfg);
		while (Splitter.GetNextRecord() == 0)
		{
			JPort P = new JPort();
			// Records the port loader rejects are skipped silently.
			if (P.LoadPortText(Splitter.FldList, this) == 0)
			{
				PortList.add(P);
			}
		}
		return 0;
	}

	protected String[] GetRecordTxt(String PortRecord)
	{
		String[] FldList = new String[14];

		// The preallocated array is replaced by the split result, so its length has no effect.
		FldList = PortRecord.split(",");
		return FldList;
	}

	protected void MatchParams()
	{
		int i, idx;
		JParam Param = null;
		/* Try to match each parameter from FileSett
		 * with the parameter list
		 */
		if (MLCfg.FileSett.get_param_list() != null)
		{
			idx = MLCfg.FileSett.get_param_size();
			for (i = 0; i < idx; ++i)
			{
				if (Param == null)
				{
					Param = new JParam();
				}
				else
				{
					Param.Clear();
				}
				Param = MLCfg.FileSett.get_param(i);
				if (Param != null)
				{
					Param.exp_val = Param.val;
					if (MatchParam(Param) == 1)
					{
						// The parameter was just appended to ParamList. Nulling the reference
						// keeps the next iteration from calling Clear() on an object that
						// ParamList now owns.
						Param = null;
					}
				}
			}
			// After matching, entries whose user flag is still 0 were not found in the file
			// settings and are dropped.
			RemoveUnTaggedParams();
		}
		else
		{
			// Remove Params
			for (i = 0; i < ParamList.size();)
			{
				// Each removal shrinks the list while i stays 0, so the loop empties ParamList.
				ParamList.removeFirst();
			}
		}
	}

	protected int MatchParam(JParam Param)
	{
		JParam Param2;
		int i;
		/* For each from ParamList */
		for (i = 0; i < ParamList.size(); ++i)
		{
			/* Set Parameter for new Parameter name */
			Param2 = (JParam) ParamList.get(i);
			if (HDL == EHDL.VHDL)
			{
				// VHDL identifiers are case-insensitive, so names are compared ignoring case, and
				// the HDL type must also match. Other HDLs compare names exactly.
				if (Param2.name.equalsIgnoreCase(Param.name)
						&& Param2.hdl_type.equals(Param.hdl_type))
				{
					if (Param.val == null)
					{
						Param.val = JMessages.EMPTY;
					}
					Param2.setDefVal(Param.val);
					Param2.user = 1;
					return 0;
				}
			}
			else
			{
				if (Param2.name.equals(Param.name))
				{
					if (Param.val == null)
					{
						Param.val = JMessages.EMPTY;
					}
					Param2.setDefVal(Param.val);
					Param2.user = 1;
					return 0;
				}
			}
		}
		// An unmatched parameter is added with user 2. Existing entries it matches get user 1
		// instead.
		Param.user = 2;
		if (Param.val == null)
		{
			Param.val = JMessages.EMPTY;
		}
		if (Param.getDefVal() == null)
		{
			Param.setDefVal(JMessages.EMPTY);
		}
		ParamList.add(Param);
		return 1;
	}

	protected void StorePortsTxt()
	{
		int i;
		String S = JMessages.EMPTY;
		JPort P;
		for (i = 0; i < PortList.size(); ++i)
		{
			P = PortList.get(i);
			// Field order of each stored port record: name, dir, size, point_inherit, point,
			// sampl, cast, quant, ovf, hidden, breakp, trace.
			S += "{";
			S += AddCfg(P.name);
			S += ",";
			S += P.getDir();
			S += ",";
			S += P.size;
			S += ",";
			S += P.point_inherit.ordinal();
			S += ",";
			S += P.point;
			S += ",";
			S += AddCfg(P.sampl);
			S += ",";
			S += P.cast.ordinal();
			S += ",";
			S += P.quant.ordinal();
			S += ",";
			S += P.ovf.ordinal();
			S += ",";
			S += P.hidden;
			S += ",";
			S += P.breakp;
			S += ",";
			S += P.trace;
			S += "}";
		}
		MLCfg.PortCfg = S;
	}

	protected void StoreBlockTxt()
	{
		int i;
		String S;
		JPort P;
		int port_in = 0;
		int port_out = 0;

		S = JMessages.EMPTY;
		S +=
				"image(imread('HDLBlackBox.jpg'),'center'); disp('";
		S += jmodule_m;
		S += "');";
		for (i = 0; i < PortList.size(); ++i)
		{
			P = PortList.get(i);
			// Hidden ports get no label and are not counted, so port numbers count only visible
			// ports. Internal ports are labelled as outputs.
			if (P.hidden == 1)
			{
				continue;
			}
			if (P.dir == JPort.E_DIR_VALUES.DIR_IN)
			{
				++port_in;
				S += "port_label('input', ";
				S += port_in;
				S += ", '";
				S += P.name;
				S += "');";
			}
			else if ((P.dir == JPort.E_DIR_VALUES.DIR_OUT) || (P.dir == JPort.E_DIR_VALUES.DIR_INTERNAL))
			{
				++port_out;
				S += "port_label('output', ";
				S += port_out;
				S += ", '";
				S += P.name;
				S += "');";
			}
		}
		// inp and out are read by StoreInputsTxt, StoreOutputsTxt and StoreInOutConfig, so
		// StoreBlockTxt has to run before them.
		inp = port_in;
		out = port_out;
		MLCfg.Block = S;
	}

	protected void StoreInputsTxt()
	{
		int i;
		String S, Vec_size;
		JPort P;

		S = JMessages.EMPTY;
		Vec_size = JMessages.EMPTY;
		// Layout is "[count, then cast, size, point, quant, ovf, inherit for each visible input]".
		// For example, one 8-bit input gives "[1, c, 8, p, q, o, i]".
		S += "[";
		S += inp;
		for (i = 0; i < PortList.size(); ++i)
		{
			P = PortList.get(i);
			/* Only INPUT */
			if ( (P.hidden == 1) || (P.dir != JPort.E_DIR_VALUES.DIR_IN) )
			{
				continue;
			}
			S += ", ";
			S += P.cast.ordinal(); 
			// Saving vector size
			if (P.size != -1) // If size is set
			{
				// Integer-typed ports are always stored with width 32, whatever size holds.
				if (P.type != JPort.E_HDL_TYPE.HDL_INTEGER)
				{
					S += ", ";
					S += P.size;
				}
				else
				{
					S += ", ";
					S += 32;
				}
			}
			else
			{
				Vec_size = VecSize(P.hdl_type);
				if (Vec_size.length() == 0)
				{
					S += ", ";
					S += -1;
				}
				else
				{
					S += ", ";
					S += Vec_size;
				}
			}
			if (P.point.length() == 0)
			{
				// An empty point is written back into the port as JMessages.ZERO, which changes
				// the port itself.
				P.point = JMessages.ZERO;
			}
			/* Sustitute user defined parameters to Point field */
			S += ", ";
			S += SubstParam(P.point);
			S += ", ";
			S += P.quant.ordinal();
			S += ", ";
			S += P.ovf.ordinal();
			S += ", ";
			S += P.point_inherit.ordinal();
		}
		S += "]";
		MLCfg.Inputs = S;
	}

	protected void StoreOutputsTxt()
	{
		int i;
		String S, Vec_size;
		JPort P;

		S = JMessages.EMPTY;
		Vec_size = JMessages.EMPTY;
		S += "[";
		S += out;
		for (i = 0; i < PortList.size(); ++i)
		{
			P = PortList.get(i);
			/* Only OUTPUT */
			if (P.hidden == 1 || ((P.dir != JPort.E_DIR_VALUES.DIR_OUT)  && (P.dir != JPort.E_DIR_VALUES.DIR_INTERNAL)))
			{
				continue;
			}
			S += ", ";
			S += P.cast.ordinal();
			// Saving vector size
			if ((P.size == -1) && (P.dir != JPort.E_DIR_VALUES.DIR_INTERNAL) ) // If size is not set
			{
				Vec_size = VecSize(P.hdl_type);
				if (Vec_size.length() == 0)
				{
					S += ", ";
					S += -1;
				}
				else
				{
					S += ", ";
					S += Vec_size;
				}
			}
			else
			{
				if (P.type != JPort.E_HDL_TYPE.HDL_INTEGER)
				{
					S += ", ";
					S += P.size;
				}
				else
				{
					S += ", ";
					S += 32;
				}
			}
			if (P.point.length() == 0)
			{
				P.point = JMessages.ZERO;
			}
			/* Sustitute user defined parameters to Point field */
			S += ", ";
			S += SubstParam(P.point);
			S += ", ";
			S += P.quant.ordinal();
			S += ", ";
			S += P.ovf.ordinal();
			S += ", ";
			S += P.point_inherit.ordinal();
		}
		S += "]";
		MLCfg.Outputs = S;
	}

	protected String SubstParam(String P)
	{
		int err, p_first, p_last;
		String S, S_Res, S_Num;
		JParam Param;

		/* Parse expression and substitute parameters */
		p_first = 0;
		p_last = 1;
		// Scans the expression one character at a time. Operator and space characters are copied
		// as they are. Each run of other characters is one token, which is replaced by its
		// parameter value when a parameter has that name. For example, "W-1" with parameter W
		// whose exp_val is "8" becomes "8-1".
		S = P.isEmpty() ? JMessages.EMPTY : P.substring(p_first, p_last);
		S_Res = JMessages.EMPTY;
		err = 0;
		while (S != null)
		{
			if (S.length() == 0)
			{
				return "-1";
			}
			/* Skip operators or spaces */
			while (("+-*/()[]{}!=^ ".contains(S)))
			{
				S_Res += S;
				++p_first;
				++p_last;
				if ( p_last > P.length() )
				{
					return S_Res;
				}
				S = P.substring(p_first, p_last);
			}
			/* Get var/val name */
			S_Num = JMessages.EMPTY;
			S_Num += S;
			++p_first;
			++p_last;
			if ( p_last > P.length() )
			{
				S = null;
			}
			else
			{
				S = P.substring(p_first, p_last);
			}
			while ((S != null) && (!("+-*/()[]{}!=^ ".contains(S))))
			{
				S_Num += S;
				++p_first;
				++p_last;
				if (p_last > P.length())
				{
					S = null;
				}
				else
				{
					S = P.substring(p_first, p_last);
				}
			}
			/* First try to substitute parameters */
			if ((Param = FindParamByName(S_Num)) == null)
			{
				// Names that match no parameter are copied unchanged, so numeric literals pass
				// through.
				S_Res += S_Num;
				try
				{
					Double.valueOf(S_Num).doubleValue();
				}
				catch (NumberFormatException e)
				{
					++err;
				}
			}
			else
			{
				/* If value is empty use default value */
				if (IsEmptyStr(Param.val))
				{
					S_Res += Param.getDefVal();
				}
				else
				{
					S_Res += Param.exp_val;
				}
			}
		}
		return S_Res;
	}

	public JParam FindParamByName(String s)
	{
		int i, j;
		JParam P, P_Vec;
		for (i = 0; i < ParamList.size(); ++i)
		{
			P = ParamList.get(i);
			if (P.name.equals(s))
			{
				return P;
			}
			/* If vector is not null */
			if (P.vectorVal != null)
			{
				// Vector elements are searched as well, so a name like "C[1]" finds an element
				// produced by splitParamVec.
				for (j = 0; j < P.vectorVal.size(); ++j)
				{
					P_Vec = (JParam) P.vectorVal.get(j);
					if (P_Vec.name.equals(s))
					{
						return P_Vec;
					}
				}
			}
		}
		return null;
	}

	public int FindPortIndex(String name)
	{
		int i;
		for (i = 0; i < PortList.size(); ++i)
		{
			if (PortList.get(i).name.equals(name))
			{
				return i;
			}
		}
		return -1;
	}

	protected int LoadParamsTxt()
	{
		TxtRecordSplitter Splitter = new TxtRecordSplitter();

		if (MLCfg.ParamsCfg.length() == 0)
		{
			return 1;
		}
		/* Init Splitter */
		Splitter.SetRecordTxt(MLCfg.ParamsCfg);
		while (Splitter.GetNextRecord() == 0)
		{
			JParam Param = new JParam();
			if (Param.LoadParamTxt(Splitter.FldList, this) == 0)
			{
				ParamList.add(Param);
			}
		}
		return 0;
	}

	protected int LoadClocksTxt()
	{
		TxtRecordSplitter Splitter = new TxtRecordSplitter();

		if (MLCfg.ClocksCfg.length() == 0)
		{
			return 1;
		}

		/* Init Splitter */
		Splitter.SetRecordTxt(MLCfg.ClocksCfg);
		while (Splitter.GetNextRecord() == 0)
		{
			JClock Clock = new JClock(new JPort());

			if (Clock.LoadClockTxt(Splitter.FldList, this) == 0)
			{
				// Back-link from the port's function to its clock, which RecoverPorts checks.
				Clock.Port.Function.Clock = Clock;
				ClockList.add(Clock);
			}
		}
		return 0;
	}

	protected int LoadCEsTxt()
	{
		TxtRecordSplitter Splitter = new TxtRecordSplitter();

		if (MLCfg.CEsCfg.length() == 0)
		{
			return 1;
		}

		/* Init Splitter */
		Splitter.SetRecordTxt(MLCfg.CEsCfg);
		while (Splitter.GetNextRecord() == 0)
		{
			JCE Ce = new JCE(new JPort(), new JClock(new JPort()));

			if (Ce.LoadCETxt(Splitter.FldList, this) == 0)
			{
				// Back-link from the port's function to its CE.
				Ce.Port.Function.Ce = Ce;
				CEList.add(Ce);
			}
		}
		return 0;
	}

	// Recovers clock, CE or custom ports if needed
	protected int RecoverPorts()
	{
		int i;
		int count = 0;
		JPort P;

		/* Recover ports */
		for (i = 0; i < PortList.size(); ++i)
		{
			P = PortList.get(i);
			if ((P.dir == JPort.E_DIR_VALUES.DIR_CLOCK) || (P.dir == JPort.E_DIR_VALUES.DIR_CE)
					|| (P.dir == JPort.E_DIR_VALUES.DIR_CUSTOM))
			{
				if ((P.Function.Clock.Port == null) && (P.Function.Ce.Port == null)
						&& (P.Function.Stim.Port == null))
				{
					// Clock, CE or custom ports with no attached clock, CE or stimulus port revert
					// to visible inputs. The count of reverted ports is returned.
					P.dir = JPort.E_DIR_VALUES.DIR_IN;
					P.hidden = 0;
					++count;
				}
			}
			/* Show input ports */
			if (P.dir == JPort.E_DIR_VALUES.DIR_IN)
			{
				P.hidden = 0;
			}
		}
		return count;
	}

	protected int LoadWaveTxt()
	{
		TxtRecordSplitter Splitter = new TxtRecordSplitter();

		if (MLCfg.WavesCfg.length() == 0)
		{
			return 1;
		}

		/* Init Splitter */
		Splitter.SetRecordTxt(MLCfg.WavesCfg);
		while (Splitter.GetNextRecord() == 0)
		{
			JWave Wave = new JWave();

			if (Wave.LoadWaveTxt(Splitter.FldList, this) == 0)
			{
				WaveList.add(Wave);
			}
		}
		return 0;
	}

	protected void StoreClocksTxt()
	{
		int i, Port;
		String S = JMessages.EMPTY;
		JClock C;
		for (i = 0; i < ClockList.size(); ++i)
		{
			C = ClockList.get(i);
			// The port is stored as its index in PortList, so PortList order must not change
			// between storing and loading. indexOf gives -1 when the port is absent.
			Port = PortList.indexOf(C.Port);
			S += "{";
			S += Port;
			S += ",";
			S += C.sFreq;
			S += ",";
			S += C.sOffset;
			S += ",";
			S += C.sDuty;
			S += ",";
			S += C.act;
			S += "}";
		}
		MLCfg.ClocksCfg = S;
	}

	protected void StoreClocksVal()
	{
		int i;
		String S = JMessages.EMPTY;
		JClock C;

		if (ClockList.size() > 0)
		{
			S += "[";
		}
		else
		{
			// With no clocks the result is "[0]". Otherwise it holds freq, offset and duty for
			// each clock, with parameters substituted.
			S = "[0";
		}

		/* Store period and offset data */
		for (i = 0; i < ClockList.size(); ++i)
		{
			if (i > 0)
			{
				S += ",";
			}
			C = ClockList.get(i);
			S += SubstParam(C.sFreq);
			S += ",";
			S += SubstParam(C.sOffset);
			S += ",";
			S += SubstParam(C.sDuty);
		}
		S += "]";
		MLCfg.Clocks = S;
	}

	protected void StoreCEsTxt()
	{
		int i, Port, Clock;
		String S = JMessages.EMPTY;
		JCE Ce;
		for (i = 0; i < CEList.size(); ++i)
		{
			Ce = CEList.get(i);
			Port = PortList.indexOf(Ce.Port);
			Clock = PortList.indexOf(Ce.Clock.Port);
			S += "{";
			S += Port;
			S += ",";
			S += Clock;
			S += ",";
			S += Ce.sPeriod;
			S += ",";
			S += Ce.sOffset;
			S += ",";
			S += Ce.act;
			S += "}";
		}
		MLCfg.CEsCfg = S;
	}

	protected void StoreCEsVal()
	{
		int i;
		String S = JMessages.EMPTY;
		JCE Ce;

		if (CEList.size() > 0)
		{
			S += "[";
		}
		else
		{
			// With no CEs the result is "[0]". Otherwise it holds period and offset for each CE.
			S += "[0";
		}

		for (i = 0; i < CEList.size(); ++i)
		{
			if (i > 0)
			{
				S += ",";
			}
			Ce = CEList.get(i);
			S += SubstParam(Ce.sPeriod);
			S += ",";
			S += SubstParam(Ce.sOffset);
		}
		S += "]";
		MLCfg.CEs = S;
	}

	protected void StoreWavesTxt()
	{
		int i;
		String S;
		JWave wave;

		S = JMessages.EMPTY;
		for (i = 0; i < WaveList.size(); ++i)
		{
			wave = (JWave) WaveList.get(i);
			S += "{";
			/* Storing NO port or signal */
			if (wave.Port == null)
			{
				S += 1 + ",";
				S += AddCfg(wave.name);
			}
			else
			{
				S += 0 + ",";
				S += AddCfg(wave.Port.name);
			}
			/* Storing Notation */
			S += ",";
			S += wave.GetNotationIdx() + ",";
			/* Storing Radix */
			S += wave.GetRadixIdx() + ",";
			/* Storing Order */
			S += wave.Order + ",";
			/* Storing Height */
			S += wave.Height + ",";
			/* Storing wave command */
			S += AddCfg(wave.WaveCmd);
			// Adding color
			S += ",";
			if (wave.ColorMode == 1)
			{
				// Say To Save Color
				S += wave.wColor.getRed() + ",";
				S += wave.wColor.getGreen() + ",";
				S += wave.wColor.getBlue() + ",";
			}
			else
			{
				// -1 in all three color fields records that no custom color is used.
				S += "-1" + "," + "-1" + "," + "-1" + ",";
			}
			// Adding format
			S += wave.GetFormatIdx() + ",";
			// Adding min
			S += wave.Min + ",";
			// Adding max
			S += wave.Max + ",";
			// Adding bold
			S += wave.Bold;
			S += "}";
		}
		MLCfg.WavesCfg = S;
	}

	protected void StoreInOutConfig()
	{
		String S;
		S = "[" + inp + "," + out + "]";
		MLCfg.InOutConfig = S;
	}

	/* For all unmatched ports */
	protected void RemoveUnmatchedPorts()
	{
		int i;
		JPort P;

		for (i = 0; i < PortList.size(); ++i)
		{
			P = (JPort) PortList.get(i);
			/* If port is not matched */
			if (P.user == 0)
			{
				/* Consider function associated with it */
				switch (P.dir)
				{
				case DIR_CLOCK:
					RemoveClock(P);
					break;
				case DIR_CE:
					RemoveCE(P);
					break;
				case DIR_CUSTOM:
					RemoveStim(P);
					break;
				case DIR_INTERNAL:
					// Inside the switch, continue moves on to the next port, so unmatched internal
					// ports stay in PortList.
					continue;
				default:
					break;
				}
				/* Remove port */
				PortList.remove(i);
				// Compensates for the removal so the element shifted into index i is not skipped.
				--i;
			}
		}
	}

	protected void RemoveClock(JPort Port)
	{
		int i, j;
		JClock Clock;
		JCE Ce;

		/* If port is null or not clock */
		if ((Port == null) || (Port.dir != JPort.E_DIR_VALUES.DIR_CLOCK))
		{
			return;
		}

		/* Search for clock */
		for (i = 0; i < ClockList.size(); ++i)
		{
			Clock = ClockList.get(i);
			if (Clock.Port == Port)
			{
				/* Remove all attached Ces */
				for (j = 0; j < CEList.size(); ++j)
				{
					Ce = CEList.get(j);
					if (Ce.Clock == Clock)
					{
						// RemoveCE shrinks CEList, so j steps back to revisit the same index.
						RemoveCE(Ce.Port);
						--j;
					}
				}
				ClockList.remove(i);
				// The port becomes a visible input again, and hc marks it as changed for the user.
				Port.dir = JPort.E_DIR_VALUES.DIR_IN;
				Port.Function.Clock = null;

				/* Notify user that some of blocks is possibly removed */
				Port.hidden = 0;
				Port.hc = true;
				/* Clear sampling */
				UpdateSamplingVal(Port.name, "1");
				return;
			}
		}
	}

	protected void RemoveCE(JPort Port)
	{
		int i;
		JCE Ce;

		/* If port is null or not ce */
		if ((Port == null) || (Port.dir != JPort.E_DIR_VALUES.DIR_CE))
		{
			return;
		}
		/* Search for CE */
		for (i = 0; i < CEList.size(); ++i)
		{
			Ce = CEList.get(i);
			if (Ce.Port == Port)
			{
				CEList.remove(i);
				Port.dir = JPort.E_DIR_VALUES.DIR_IN;
				Port.Function.Ce = null;

				/* Notify user that some of blocks is possibly removed */
				Port.hidden = 0;
				Port.hc = true;
				/* Clear sampling */
				UpdateSamplingVal(Port.name, "1");
				return;
			}
		}
	}

	protected void RemoveStim(JPort Port)
	{
		/* If port is null or not custom */
		if ((Port == null) || (Port.dir != JPort.E_DIR_VALUES.DIR_CUSTOM))
		{
			return;
		}
		/* Remove Stim */
		StimList.remove(Port.Function.Stim);
		Port.Function.Stim = null;
		Port.dir = JPort.E_DIR_VALUES.DIR_IN;

		/* Notify user that some of blocks is possibly removed */
		Port.hidden = 0;
		Port.hc = true;
	}

	// Removes untagged parameters
	protected void RemoveUnTaggedParams()
	{
		int i;
		JParam Param;
		/* For each from ParamList */
		for (i = 0; i < ParamList.size(); ++i)
		{
			Param = (JParam) ParamList.get(i);
			if (Param.user == 0)
			{
				ParamList.remove(i);
				--i;
			}
		}
	}

	// Updates sampling value
	protected int UpdateSamplingVal(String name, String update)
	{
		int i, cnt;
		JPort Port;

		cnt = 0;
		/* For each port */
		for (i = 0; i < PortList.size(); ++i)
		{
			Port = (JPort) PortList.get(i);
			/* If samp is port */
			if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT)
			{
				/* If sampl is name */
				if (Port.sampl.equals(name))
				{
					Port.sampl = update;
					++cnt;
				}
			}
		}
		return cnt;
	}

	// Ports whose period names a deleted clock or CE fall back: inputs to Inherited, outputs to 1
	public void ClearSamplingVal(String name)
	{
		for (JPort Port : PortInList)
		{
			if (Port.sampl.equals(name))
			{
				Port.sampl = JMessages.INHERITED;
			}
		}
		for (JPort Port : PortOutList)
		{
			if (Port.sampl.equals(name))
			{
				Port.sampl = "1";
			}
		}
	}

	protected String VecSize(String S)
	{
		String S_Res;
		BoundsData bounds = new BoundsData();

		S_Res = JMessages.EMPTY;
		/* Updating vector size */
		switch (HDL)
		{
		case VERILOG:
			VrSplitDecl(S, bounds);
			break;
		case VHDL:
			VhSplitDecl(S, bounds);
			break;
		default:
			// An empty result tells the Store*Txt callers to write -1 as the size.
			return S_Res;
		}
		/* Compose expression */
		if ((bounds.rg_hi.length() == 0) || (bounds.rg_lo.length() == 0))
		{
			return S_Res;
		}
		// Width expression from the declared bounds. For example, "[7:0]" yields "abs(7 - 0) + 1",
		// which is 8, and "[0:7]" gives the same. Each bound has parameters substituted first.
		S_Res += "abs(";
		S_Res += SubstParam(bounds.rg_hi);
		S_Res += " - ";
		S_Res += SubstParam(bounds.rg_lo);
		S_Res += ") + 1";
		return S_Res;
	}

	public static int VrSplitDecl(String S, BoundsData bounds)
	{
		int state = 0;
		String S_Item = JMessages.EMPTY;
		int p_first = 0, p_last = 1;

		p_first = 0;
		p_last = 1;
		S_Item = S.substring(p_first, p_last);
		while (S_Item != null)
		{
			switch (state)
			{
			/* Skip spaces and get type */
			case 0:
				// Character-by-character state machine: 0 skips spaces before the type or '[', 1
				// collects the high bound up to ':', 2 collects the low bound up to ']', and 3
				// collects the type. Spaces are dropped in every state. For example, "[WIDTH-1:0]
				// reg" gives rg_hi "WIDTH-1", rg_lo "0" and type "reg". Results are appended to
				// whatever bounds already holds.
				if (S_Item.equals(" "))
				{
					;
				}
				else if (S_Item.equals("["))
				{
					state = 1;
				}
				else
				{
					state = 3;
					bounds.type += S_Item;
				}
				break;
				/* High bound */
			case 1:
				if (S_Item.equals(" "))
				{
					;
				}
				else if (S_Item.equals(":"))
				{
					state = 2;
				}
				else
				{
					bounds.rg_hi += S_Item;
				}
				break;
				/* low bound */
			case 2:
				if (S_Item.equals(" "))
				{
					;
				}
				else if (S_Item.equals("]"))
				{
					state = 3;
				}
				else
				{
					bounds.rg_lo += S_Item;
				}
				break;
				/* Add type */
			case 3:
				if (S_Item.equals(" "))
				{
					;
				}
				else
				{
					bounds.type += S_Item;
				}
				break;
			}
			++p_first;
			++p_last;
			if (p_last > S.length())
			{
				S_Item = null;
			}
			else
			{
				S_Item = S.substring(p_first, p_last);
			}
		}
		return 0;
	}

	public static int VhSplitDecl(String S, BoundsData bounds)
	{
		int p_first = 0, p_last = 1;
		String S_Item = JMessages.EMPTY;
		int state = 0, open_br = 0;

		p_first = 0;
		p_last = 1;

		// VHDL form "type(hi downto lo)". The type is read up to '(', the high bound runs to the
		// first space after it, one word ("downto" or "to") is skipped, and the low bound runs to
		// the unmatched ')'. For example, "std_logic_vector(7 downto 0)" gives type
		// "std_logic_vector", rg_hi "7" and rg_lo "0".
		S_Item = S.substring(p_first, p_last);
		/* Skip leading spaces */
		while (S_Item != null && S_Item.equals(" "))
		{
			++p_first;
			++p_last;
			if (p_last > S.length())
			{
				S_Item = null;
			}
			else
			{
				S_Item = S.substring(p_first, p_last);
			}
		}
		/* Read type */
		while (S_Item != null)
		{
			if (S_Item.equals(" "))
			{
				;
			}
			/* If start of range */
			else if ((S_Item.equals("(")))
			{
				++p_first;
				++p_last;
				if (p_last > S.length())
				{
					S_Item = null;
				}
				else
				{
					S_Item = S.substring(p_first, p_last);
				}
				break;
				/* Add type */
			}
			else
			{
				bounds.type += S_Item;
			}
			++p_first;
			++p_last;
			if (p_last > S.length())
			{
				S_Item = null;
			}
			else
			{
				S_Item = S.substring(p_first, p_last);
			}
		}
		/* Get high range */
		while (S_Item != null)
		{
			/* If end of high range */
			if ((S_Item.equals(" ")))
			{
				++p_first;
				++p_last;
				if (p_last > S.length())
				{
					S_Item = null;
				}
				else
				{
					S_Item = S.substring(p_first, p_last);
				}
				break;
			}
			else
			{
				bounds.rg_hi += S_Item;
			}
			++p_first;
			++p_last;
			if (p_last > S.length())
			{
				S_Item = null;
			}
			else
			{
				S_Item = S.substring(p_first, p_last);
			}
		}
		/* Skip "downto" or "to" */
		while (S_Item != null)
		{
			if (!S_Item.equals(" "))
			{
				++p_first;
				++p_last;
				if (p_last > S.length())
				{
					S_Item = null;
				}
				else
				{
					S_Item = S.substring(p_first, p_last);
				}
			}
			else
			{
				++p_first;
				++p_last;
				if (p_last > S.length())
				{
					S_Item = null;
				}
				else
				{
					S_Item = S.substring(p_first, p_last);
				}
				break;
			}
		}

		/* Get low range */
		while (S_Item != null)
		{
			/* Spaces are skipped */
			if (!S_Item.equals(" "))
			{
				/* If there are brackets with expression */
				if (S_Item.equals("("))
				{
					// Bracket depth lets a low bound such as "(N/2)" keep its own parentheses.
					// Only a ')' at depth 0 closes the range.
					++open_br;
				}
				else if (S_Item.equals(")"))
				{
					if (open_br == 0)
					{
						break;
					}
					--open_br;
				}
				bounds.rg_lo += S_Item;
			}
			++p_first;
			++p_last;
			if (p_last > S.length())
			{
				S_Item = null;
			}
			else
			{
				S_Item = S.substring(p_first, p_last);
			}
		}
		return 0;
	}

	// Checks if Empty string
	public boolean IsEmptyStr(String S)
	{
		int i, len;

		/* If not set then return right value */
		if (S == null)
		{
			// Null or all-whitespace strings count as empty.
			return true;
		}

		len = S.length();
		for (i = 0; i < len; ++i)
		{
			if (!Character.isWhitespace((char)S.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	// Escapes special characters for config text
	protected String AddCfg(String Text)
	{
		String OutTxt = "";
		int i;
		char c;
		for (i = 0; i < Text.length(); ++i)
		{
			c = Text.charAt(i);
			/* If character special */
			if ((c == '{') || (c == '}') || (c == '\\') || (c == ','))
			{
				OutTxt += '\\';
			}
			OutTxt += c;
		}
		return OutTxt;
	}

	/* Simulation dialog wariation timer task */
	protected class SimStartTimerTask extends TimerTask
	{

		JMainDlgIF jmainDlg;
		private String S_SIM_STATUS[] = 
		{
				"stopped", "updating", "initializing", "running", "paused", "terminating", "external" 
		};

		public SimStartTimerTask(JMainDlgIF jmainDlg)
		{
			this.jmainDlg = jmainDlg;
		}

		private void setSimStatus(String status)
		{
			int i;

			for (i = 0; i < S_SIM_STATUS.length; ++i)
			{
				// The array order matches E_SIM_STATUS, so simStatus holds that enum's ordinal. An
				// unrecognized status leaves simStatus unchanged.
				if (status.equals(S_SIM_STATUS[i]))
				{
					simStatus = i;
				}
			}

		}

		/*
		 *=============*
		 * run         *
		 *-------------*
		 * Runnable method for timing simulation status.
		 *
		 *=============*
		 */
		public void run()
		{
			try
			{
				MatlabControl mt = new MatlabControl();
				String[] S_Res;
				String S = "";
				Object S_ResObj;
				Object[] params = new Object[2];
				Object ret;

				params[0] = "Name";
				params[1] = jmodelName;
				S_ResObj = mt.blockingFeval("find_system", params);
				S_Res = (String[]) S_ResObj;

				// The task stops itself once the model can no longer be found.
				if (S_Res.length == 0)
				{
					cancel();
					return;
				}
				params[0] = jmodelName;
				params[1] = "SimulationStatus";
				ret = mt.blockingFeval("get_param", params);
				setSimStatus((String)ret);


				// Any status other than "stopped" raises the simulation-running warning.
				if (simStatus > 0)
				{
					jmainDlg.setSimStartWarning();
				}
				else
				{
					jmainDlg.setSimStopWarning();
				}

			}
			catch (InterruptedException | IllegalMonitorStateException e)
			{
			}
		}
	}

	/* Block dialog varariation timer task */
	protected class BlockTimerTask extends TimerTask
	{
		int dlg_type = -1;
		double jblock_handle;
		JMainDlgIF jmainDlg;
		SelCfgDlg jselDlg;

		public BlockTimerTask(int dlg_type, double jblock_handle, JMainDlgIF jmainDlg,
				SelCfgDlg jselDlg)
		{
			this.dlg_type = dlg_type;
			this.jblock_handle = jblock_handle;
			this.jmainDlg = jmainDlg;
			this.jselDlg = jselDlg;
		}

		/*
		 *=============*
		 * run         *
		 *-------------*
		 * Runnable method for timing block variation.
		 *
		 *=============*
		 */
		public void run()
		{
			try
			{
				MatlabControl mt = new MatlabControl();
				String[] S_Res;
				Object S_ResObj;
				Object[] params = new Object[4];

				// LookUnderMasks "All" lets the handle be found inside masked subsystems too.
				params[0] = "LookUnderMasks";
				params[1] = "All";
				params[2] = "Handle";
				params[3] = jblock_handle;
				S_ResObj = mt.blockingFeval("find_system", params);
				S_Res = (String[]) S_ResObj;
				// The block no longer exists, so its dialog is closed and polling stops.
				if (S_Res.length == 0)
				{
					// 0 - configuration selection dialog, 1 - main dialog
					if (dlg_type == 0)
					{
						jselDlg.dispose();
					}
					else if (dlg_type == 1)
					{
						jmainDlg.dlgDispose();
					}
					cancel();
				}

			}
			catch (InterruptedException | IllegalMonitorStateException e)
			{
			}
		}
	}

	protected class JBlockInfo
	{
		Double b_handle;
		Frame b_frame;

		public JBlockInfo()
		{
			b_handle = 0.0;
			b_frame = null;
		}

		public void setHandle(double d)
		{
			b_handle = d;
		}

		public void setFrame(Frame frame)
		{
			b_frame = frame;
		}

		public double getHandle()
		{
			return b_handle;
		}

		public void reshowFrame()
		{
			b_frame.setState(Frame.NORMAL);
			b_frame.toFront();
		}
	}

	public enum E_TAB_NAME
	{
		NO_TAB, TAB_PORT_IN, TAB_PORT_OUT, 
		TAB_PARAM,TAB_CLK, TAB_CE, 
		TAB_STIM, TAB_WAVE, 
		TAB_HDL_SRC
	}
	
	public enum E_SIM_STATUS 
	{
		E_SIM_STOPPED,
		E_SIM_UPDATING,
		E_SIM_INIT,
		E_SIM_RUNNING,
		E_SIM_PAUSED,
		E_SIM_TERMINATE,
		E_SIM_EXTERNAL
	}	
}
