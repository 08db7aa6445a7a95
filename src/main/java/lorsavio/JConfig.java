/*
 * Loads, reconciles and saves the configuration of an HDL black-box block, which MATLAB stores as
 * brace-delimited text strings in MLCfg. A BlockCheckT thread fetches the stored configuration
 * through ald_loadCfg. LoadData then parses the table layout, ports, sampling, parameters, clocks,
 * CEs, stimuli, waves and source list, matches the stored ports against the ports in the HDL file
 * settings, and splits them into input-side and output-side lists. DoPropertySheet then opens the
 * main dialog. StoreConfiguration runs the reverse path: it merges the port lists again, writes
 * every list back into the MLCfg strings, and passes them to set_param. Before saving, parameter
 * values are expanded recursively, and val_state bits record each parameter's progress so results
 * are reused and cycles are found.
 */
package lorsavio;

import branenex.JCE;
import branenex.JClock;
import branenex.JConfigIF;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JParam;
import branenex.JPort;
import branenex.JStim;
import branenex.MatlabControl;
import branenex.SelCfgDlg;
import branenex.DirFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JComboBox;

public class JConfig extends JConfigMain
{   
    /**
     * Default column layout of the seven tables, one row per table in the order shown. Each row
     * holds (width, column index) pairs, and rows are padded with zero pairs to a common length of
     * 22. LoadTableConfiguration falls back to these values entry by entry or wholesale.
     */
    final int defColWidth[][]={
    	{80,0,35,1,65,2,70,3,70,4,60,5,60,6,50,7,35,8,35,9,119,10}, //In
    	{103,0,55,1,70,2,75,3,75,4,45,5,45,6,45,7,165,8,0,0,0,0}, //Out
    	{165,0,130,1,190,2,190,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0}, //Params
    	{81,0,60,1,60,2,70,3,60,4,0,0,0,0,0,0,0,0,0,0,0,0}, //Clocks
        {83,0,70,1,80,2,50,3,50,4,0,0,0,0,0,0,0,0,0,0,0,0}, //CEs
        {125,0,330,1,220,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}, //Stims
        {95,0,95,1,70,2,50,3,80,4,35,5,35,6,65,7,150,8,0,0,0,0} //Waves
    };
    /**
     * Created with every instance but not started here; RunThread starts it, and its run method
     * drives the whole load-and-show sequence.
     */
    BlockCheckT cfgThread= new BlockCheckT();
    JMainDlg jmainDlg;
    SelCfgDlg jselDlg;

	String TableInData[][],TableOutData[][],TableClkData[][],TableCeData[][],TableStimData[][];
    Object TableParamData[][];
    /**
     * Each caption array has one slot per non-zero column pair in the matching defColWidth row,
     * for example 11 for the input table and 3 for the stimulus table.
     */
    String TableInCaptions[] = new String[11], TableOutCaptions[] = new String[9],TableParamCaptions[] = new String[4],TableClkCaptions[] = new String[5],TableCeCaptions[] = new String[5], TableStimCaptions[] = new String[3];

	/**
	 * Static, so a single list is shared by all JConfig instances in the JVM rather than one per
	 * block.
	 */
	static LinkedList<JConfigMain.JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>();

    JComboBox cbPeriodOut;
    ActionListener PeriodListenerOut;
    JComboBox cbPeriodIn;
    ActionListener PeriodListenerIn;
    
    /**
     * A Thread can be started only once, so a second call on the same JConfig throws
     * IllegalThreadStateException.
     */
    public void RunThread() {cfgThread.start();}
    
    public String getMessageNoFile(){return Messages.NoMFile;}
    /**
     * StoreConfiguration writes this same first version string as blk_ver, so every saved block is
     * stamped with the newest version.
     */
    public String getNewBlockVer(){return JMessages.S_BLOCK_VER[0];}
    public Frame getMainDlg() {return jmainDlg;}

    public void PackDialog(){
        jmainDlg.repaint();
        jmainDlg.pack();
    }

    public void RepaintDialog(){
        jmainDlg.repaint();
    }

    /**
     * Row 6 is the wave table; the row is cloned so that later edits through the setter below
     * never change defColWidth itself.
     */
    public void SetActualColWaveWidth(){
        actualColWidth[6]=defColWidth[6].clone();    	
    }

    /**
     * Even indices hold widths and odd indices hold column positions, following the pair layout of
     * defColWidth.
     */
    public void SetActualColWaveWidth(int idx, int val){
        actualColWidth[6][idx]=val;    	
    }

    public int GetActualColWaveWidth(int idx){
        return (actualColWidth[6][idx]);  
    }

	/**
	 * Builds the configuration picker from the directory listing of jpath filtered by DirFilter.
	 * For a block outside a library, it also runs a polling timer that stays active until the
	 * dialog closes.
	 */
	public void GetNewConfiguration(String jpath){
        String[] flist = new File(jpath).list(new DirFilter());
        int i;

        // Drops the last two characters of each listed name, so "abcde" is shown as "abc"; the
        // names are assumed to be at least two characters long.
        for(i=0;i<flist.length;i++)
            flist[i]=flist[i].substring(0,flist[i].length()-2);
        
        jselDlg= new SelCfgDlg(flist,this);
        
        Dimension sDim=Toolkit.getDefaultToolkit().getScreenSize();
        URL imgUrl1 = JConfigMain.class.getResource("chip.gif");
        
        // Places the dialog's corner 170 and 190 pixels up and left of the screen centre.
        jselDlg.setLocation(sDim.width/2 - 170, sDim.height/2 - 190);
        jselDlg.setTitle("Select HDL Black-Box Configuration");
        jselDlg.setIconImage(Toolkit.getDefaultToolkit().getImage(imgUrl1));
        jselDlg.setVisible(true);
        jselDlg.setAlwaysOnTop(true);
        
        // Blocks inside a library get no timer; only a block instance gets polled through its
        // handle.
        if(!blockInLib){
        	DlgOpen(jselDlg,jblock_handle);
        	Timer timer=new Timer();
        	// The first argument 0 selects the picker variant of the task, where DoPropertySheet
        	// passes 1. The first run comes after 1000 ms and the task repeats every 500 ms.
        	timer.schedule(new BlockTimerTask(0,jblock_handle, jmainDlg, jselDlg), 1000, 500);
        	CancelOnClose(jselDlg, timer);
        }
        else
          	DlgOpenLib(jselDlg);
    }
    
    /**
     * Must run after MLCfg, sTableConf and block_ver are set, as BlockCheckT does. Ports are
     * matched before the list split, so SplitPortList sees the final port set.
     */
    public void LoadData(){
    	
        // Any first setting other than these two strings leaves HDL at its previous value.
        if(MLCfg.FileSett.get_sett(0).equals("VHDL")) HDL=JConfigIF.EHDL.VHDL;
        if(MLCfg.FileSett.get_sett(0).equals("VERILOG")) HDL=JConfigIF.EHDL.VERILOG;        
        // If block_ver matches none of the known version strings, EBlockVer keeps whatever value
        // it already had.
        for(int i=0;i<JMessages.E_BLOCK_VER.E_VER_MAX.ordinal();i++){
        	if(block_ver.equals(JMessages.S_BLOCK_VER[i])){
        		EBlockVer=JMessages.E_BLOCK_VER.values()[i];
        		break;
        	}
        }

        LoadTableConfiguration();

        // The other stored lists are read only when the port text loads with status 0. Otherwise
        // they stay as they were, but the port recovery and matching below still run.
        if(LoadPortsTxt()==0){
        
        	LoadSamplingTxt();
	        LoadParamsTxt();
	    	LoadClocksTxt();
	        LoadCEsTxt();
	        LoadStimsTxt();
        }

	    RecoverPorts();
    
        // The return code of MatchPorts is not checked here, so a code of 2 still continues with
        // the parameter and wave loading.
        MatchPorts();
        MatchParams();
        // Vector parameters taken from the configuration file get their element rows too.
        for(int i=0;i<ParamList.size();i++)
        	if(ParamList.get(i).vectorVal==null) ParamList.get(i).loadVectorVal(this);
        LoadWaveTxt();
        LoadHDLSrc();
        SplitPortList();
        
        // inp counts clock, CE and custom ports as well as plain inputs, because SplitPortList
        // files all of them on the input side.
        inp=PortInList.size();
        out=PortOutList.size();
    }
       
    /**
     * Parses sTableConf, which StoreTableConfiguration writes as "{page}{w,c,...}" seven times
     * followed by "{width,height}". A plain integer string sets only the active page. Any record
     * with the wrong length or a non-numeric entry resets all column widths to the defaults.
     */
    private void LoadTableConfiguration()
    {    	
    	String [][] s=new String[9][COL_WIDTH_PARAM];
    	int str1=-1,str2=-1,i=0;
    	
    	// indexOf with a negative start searches from 0, so this tests whether the string begins
    	// with "{"; strings that do not, including empty ones, take the non-brace path.
    	if(sTableConf.indexOf ("{",str1)!=0){
	    	try{
	    		ActivePage=Integer.valueOf(sTableConf);
	    		actualColWidth=CopyColWidth(defColWidth);
	    		return;
	    	}
	    	catch(NumberFormatException e){
	    		actualColWidth=CopyColWidth(defColWidth);
	    		return;
	    	}
    	}
    	
    		 // Each "{" is paired with the next "}". Records are stored in order, and any of the
    		 // nine slots not reached keep their all-null rows, which the null check further down
    		 // turns into a default reset.
    		 for(i=0; ;i++){
    			 str1 = sTableConf.indexOf ("{",str1+1);
    			 str2 = sTableConf.indexOf ("}",str2+1);
    			 if((str1>=0) && (str2>=0))
    		     	s[i]=GetRecordTxt(sTableConf.substring(str1+1, str2));
    			 else break;
    		 }

    		 try{
    		 	// Record 0 is the active page; only 0 to 5 are kept, and anything else, including
    		 	// a non-number, selects page 0.
    		 	int tab =Integer.valueOf(s[0][0]); 
    		 	if((tab>=6) || (tab<=-1)) ActivePage=0;
    		 	else ActivePage=tab; 
    		 }
    		 catch(java.lang.NumberFormatException e) {
    	    	ActivePage=0;
    	     }
    		 
    		 // Records 1 to 7 must each split into exactly COL_WIDTH_PARAM fields; otherwise every
    		 // table falls back to the defaults.
    		 for(i=1;i<8;i++){
    			 if(s[i].length!=COL_WIDTH_PARAM){
    				 actualColWidth=CopyColWidth(defColWidth);
    				 return;
    			 }
    		 }

    		 // Table j-1 takes its row from record j. ind counts pairs, so at i=0 ind=0 (width),
    		 // at i=1 ind=0 (column, then ind becomes 1), at i=2 ind=1 (width), and so on.
    		 for(int j=1;j<8;j++){
    			 int ind=0;
    			 for(i=0;i<COL_WIDTH_PARAM;i++){
    				if(s[j][i]==null){
    					actualColWidth=CopyColWidth(defColWidth);
    					return;
    				}
    				if(i==2*ind){ 
    			    	try{
    						int w=Integer.valueOf(s[j][i]);  
    						// Widths of 14 or less are treated as unusable and replaced by that
    						// slot's default. For example, a stored 10 in the first input slot
    						// becomes 80.
    						if(w>14) actualColWidth[j-1][i]=w;
    						else actualColWidth[j-1][i]=defColWidth[j-1][i];
    					}
    					catch(java.lang.NumberFormatException e){
    						actualColWidth=CopyColWidth(defColWidth);
    						return;
    					}
    				 }
    				 
    			  	 else if (i==2*ind+1){
    			  		 try{
    			  			int w=Integer.valueOf(s[j][i]);  
    			  			// Column indices outside 0 to 10 fall back to the default for that
    			  			// slot.
    			  			if((w<11) && (w>-1)) actualColWidth[j-1][i]=w;
    			  			else actualColWidth[j-1][i]=defColWidth[j-1][i];
    			  		 }
    			  		 catch(java.lang.NumberFormatException e)
    			  		 {
    			  			actualColWidth=CopyColWidth(defColWidth);
    			  			return;
    			  		 }
    			  		 ind++;
    			  	 }
    			 }
    		 }
    		 
    		 // With fewer than nine records, s[8] is still all nulls, so DlgDim keeps its current
    		 // size.
    		 if((s[8][0]==null)||(s[8][1]==null)) return;
    		 DlgDim.width=Integer.valueOf(s[8][0]);
    		 DlgDim.height=Integer.valueOf(s[8][1]);
    }
    
    /**
     * Sorts PortList into PortInList (inputs, clocks, CEs, custom) and PortOutList (outputs,
     * internal); directions not listed go to neither list.
     */
    private void SplitPortList(){
    	JPort port;
        for(int i=0;i<PortList.size();i++){
        	port=PortList.get(i);
        	switch(port.dir){
	        	case DIR_IN:
	        	case DIR_CLOCK:
	        	case DIR_CE:
	        	case DIR_CUSTOM:
	        		PortInList.add(port);
	        		break;
	        	case DIR_OUT:
	        	case DIR_INTERNAL:
	        		PortOutList.add(port);
	        		break;
	        	}
        }
        
        // Without multi-rate sampling, every output takes the first output's rate. For example,
        // rates "a","b","c" all become "a".
        if(multiSampl) return;
        
        if(PortOutList.size() > 0){
        	String s=PortOutList.get(0).sampl;
	        for(int i=1;i<PortOutList.size();i++){
	        	PortOutList.get(i).sampl = s;
	        }
        }
    }
    
    /**
     * Rebuilds PortList as all input-side ports followed by all output-side ports; StoreStimsTxt
     * records port positions in this merged order.
     */
    private void MergePortList()
    {
    	PortList.clear();
        for(int i=0;i<PortInList.size();i++)
        	PortList.add(PortInList.get(i));
        for(int i=0;i<PortOutList.size();i++)
        	PortList.add(PortOutList.get(i));
    }
    
    /**
     * Opens the main parameter dialog centred on the screen at the stored DlgDim size. For a block
     * instance, two periodic tasks run on one timer, whose single thread runs both.
     */
    public void DoPropertySheet() throws InterruptedException{
        Dimension sDim=Toolkit.getDefaultToolkit().getScreenSize();
        String title = "HDL Black-Box Parameters: " + jpath;
        URL imgUrl = JConfigMain.class.getResource("chip.gif");
        jmainDlg=new JMainDlg(this);
        
        jmainDlg.setSize(DlgDim);
        jmainDlg.setLocation(sDim.width/2 - DlgDim.width/2, sDim.height/2 - DlgDim.height/2);
        jmainDlg.setTitle(title);
        jmainDlg.setIconImage(Toolkit.getDefaultToolkit().getImage(imgUrl));
        jmainDlg.setVisible(true);
        jmainDlg.toFront();
        
        if(!blockInLib){
        	DlgOpen(jmainDlg,jblock_handle);
        	Timer timer=new Timer();
        	// Mode 1 of the block task, first run after 1000 ms; the simulation-start task begins
        	// after 150 ms; both repeat every 500 ms.
        	timer.schedule(new BlockTimerTask(1,jblock_handle, jmainDlg, jselDlg), 1000, 500);
        	timer.schedule(new SimStartTimerTask(jmainDlg), 150, 500);
        	CancelOnClose(jmainDlg, timer);
        }
        else
        {
           	DlgOpenLib(jmainDlg);            	
        }
    }

	/**
	 * Reconciles the ports read from the HDL file settings with the ports stored in the block.
	 * With stored ports, each file port is matched by name; with none, every file port is taken
	 * as-is and flagged with user=2.
	 */
	private int MatchPorts(){
		int port_list_size=MLCfg.FileSett.get_port_size();
		
		if(PortList.size() > 0){
			for(int i=0 ; i<port_list_size ; i++){
	    		JPort port=MLCfg.FileSett.get_port(i);
	    		if(port==null) continue;
	    		// MatchPort returns 1 for a file port with no stored counterpart, which is then
	    		// added; 0 for a handled match; and 2 for an unusable case.
	    		switch(MatchPort(port))
	    		{
	        	case 1:
	        		PortList.add(port);
	        		break;
	    		case 2:
	    			// Returning here skips RemoveUnmatchedPorts, so the stored list is left partly
	    			// updated.
	    			return 2;
	    		case 0:
	    		}
	    	}
			// Runs only after every file port has been compared, so all stored ports that found a
			// counterpart are already marked.
			RemoveUnmatchedPorts();
		}
		else{
			for(int i=0 ; i<port_list_size ; i++){
	    		JPort port=MLCfg.FileSett.get_port(i);
	    		if(port==null) continue;
	    		port.user=2;
	    		PortList.add(port);
			}
		}
		return 0;
	}

    /**
     * Looks for the stored port with the file port's name and updates it, or adds a clone, based
     * on both directions. user is set to 1 where the stored settings carry over and to 2 where
     * they had to change. Every branch that finds a name returns, except direction combinations
     * not listed, which keep searching.
     */
    private int MatchPort(JPort CfgPort) {
        
        for(int i=0;i<PortList.size(); i++){
        	
            JPort Port = PortList.get(i);
            
            // VHDL names are compared without case. A stored "CLK" matching a file "clk" is
            // renamed to "clk", and its sampling references are updated first so they still point
            // at it.
            if(HDL==JConfigIF.EHDL.VHDL){
                if(!Port.name.toLowerCase().equals(CfgPort.name.toLowerCase()))
                	continue;
        		if(!Port.name.equals(CfgPort.name)){
            		UpdateSamplingVal(Port.name,CfgPort.name);
        			Port.name=CfgPort.name;
        		}
            }
            else if(!Port.name.equals(CfgPort.name)) continue;

            // A stored port whose user flag is already nonzero, for instance one matched earlier
            // in this pass, makes the match fail with 2.
            if(Port.user!=0) return 2;
            
           	// Type information always follows the HDL file, whatever the direction outcome below.
           	Port.hdl_type = CfgPort.hdl_type;
           	Port.type = CfgPort.type;

            switch(CfgPort.dir){
            case DIR_IN:            
                switch(Port.dir){
                case DIR_IN:
                	// Same width: a matching cast is kept. A differing cast is forced to signed
                	// only for a single scalar integer or real file port; otherwise the user's
                	// cast stays.
                	if(Port.size==CfgPort.size){
                		if(Port.cast==CfgPort.cast) Port.user=1;
                		else{
                			if((CfgPort.size == 1) &&
                					((CfgPort.type == JPort.E_HDL_TYPE.HDL_INTEGER) || ((CfgPort.type == JPort.E_HDL_TYPE.HDL_REAL)))){
                				Port.cast=JPort.E_CAST_VALUES.CT_SIGNED;
                    			Port.user=2;
                			}
                			else
                			Port.user=1;
                		}
                    } else {
                        // Width changed: a new width of 1 switches the cast to bool. A port that
                        // was 1 bit wide and is now wider gets signed with rounding and
                        // saturation; for example, size 1 to 16 gives signed, round, saturate.
                        if(CfgPort.size==1) Port.cast=JPort.E_CAST_VALUES.CT_BOOL;
                        if(Port.size==1) {
                        	Port.cast=JPort.E_CAST_VALUES.CT_SIGNED;
                        	Port.quant=JPort.E_QUANT_VALUES.QUANT_ROUND;
                        	Port.ovf=JPort.E_OVF_VALUES.OVF_SATURATE;
                        }
                        Port.size=CfgPort.size;
                        Port.user=2; // Warning - port size miss match
                    }
                    return 0;
                case DIR_CLOCK:
                    // A 1-bit input may stay a clock. A wider one can no longer be a clock, so its
                    // clock entry is removed and it becomes a plain input.
                    if(CfgPort.size==1){
                        Port.user=1;
                        return 0;
                    }
                	Port.user=2;
                	RemoveClock(Port);
                	Port.dir=JPort.E_DIR_VALUES.DIR_IN;
                	return 0;
                case DIR_CE:
                	// A wider input can no longer be a clock enable, so the CE entry is dropped
                	// and the port turns into a plain input.
                	Port.user=2;
                	if(CfgPort.size==1){
                        Port.user=1;
                        return 0;
            		}
                    RemoveCE(Port);
                	Port.dir=JPort.E_DIR_VALUES.DIR_IN;
                    Port.user=2;
                    return 0;
                case DIR_CUSTOM:
                	Port.size=CfgPort.size;
                	Port.user=1;
                    return 0;
                case DIR_OUT:
                case DIR_INTERNAL:
                	// The stored output keeps its entry; a clone of the file's input is added
                	// beside it. Adding to PortList is acceptable here because the loop returns at
                	// once.
                	JPort newCfgPort = (JPort)CfgPort.clone();
                    PortList.add(newCfgPort);
                    newCfgPort.user=2; // Warning - port direction miss match
                    return 0;
                default:
                	continue;
                }
            
            // Every inner case above returns or continues, so control never falls from the input
            // case into this one.
            case DIR_OUT:
                switch(Port.dir){
                case DIR_OUT:
                	Port.size=CfgPort.size;
                	Port.user=1;
                    return 0;
                case DIR_INTERNAL:
                case DIR_IN:
            		JPort newCfgPort = (JPort)CfgPort.clone();
                    PortList.add(newCfgPort);
                    newCfgPort.user=2; // Warning - port direction miss match
                    return 0;
                // A stored clock, CE or custom port that is now an output first loses its clock,
                // CE or stimulus entry, and then a flagged clone of the file port is added.
                case DIR_CLOCK:
                	RemoveClock(Port);
            		newCfgPort = (JPort)CfgPort.clone();
                    PortList.add(newCfgPort);
                    newCfgPort.user=2; // Warning - port direction miss match
                    return 0;
            	case DIR_CE:
            		RemoveCE(Port);
            		newCfgPort = (JPort)CfgPort.clone();
                    PortList.add(newCfgPort);
                    newCfgPort.user=2; // Warning - port direction miss match
                    return 0;
                case DIR_CUSTOM:
            		RemoveStim(Port);
            		newCfgPort = (JPort)CfgPort.clone();
                    PortList.add(newCfgPort);
                    newCfgPort.user=2; // Warning - port direction miss match
                    return 0;
                default:
                	continue;
                }
            default:
                // File ports with any direction other than input or output cannot be matched.
                return 2;
            }
        }
        // No stored port carries this name, so MatchPorts adds the file port as new.
        return 1;
    }
    
	/**
	 * Serialises every list into its MLCfg string. StoreParamsVal follows StoreParamsTxt because
	 * it runs ExpandParams to compute the expanded values it writes.
	 */
	public void StoreDataTxt()
    {
		StorePortsTxt();
		StoreParamsTxt();
		StoreParamsVal();
		StoreClocksTxt();
        StoreClocksVal();
        StoreCEsTxt();
        StoreCEsVal();
        StoreStimsTxt();
        StoreBlockTxt();
    	StoreInputsTxt();
    	StoreOutputsTxt();
        StoreSamplingTxt();
        StoreWavesTxt();
        StoreHDLSrcTxt();
        StoreInOutConfig();
    }    
    
    /**
     * Writes the layout in the form LoadTableConfiguration reads: "{page}", then seven records of
     * comma-joined width/column pairs, then "{width,height}". For example, page 2 starts
     * "{2}{80,0,35,1,...".
     */
    public void StoreTableConfiguration(){

    	actualColWidth_str="{"+ActivePage+"}{";
    	for(int i=0;i<7;i++){
    		for(int j=0;j<COL_WIDTH_PARAM;j++){
    			actualColWidth_str=actualColWidth_str+actualColWidth[i][j]+",";
    		}
    		actualColWidth_str=actualColWidth_str.substring(0, actualColWidth_str.length()-1);
    		actualColWidth_str=actualColWidth_str+"}{";    		
    	}
		actualColWidth_str=actualColWidth_str+DlgDim.width+","+DlgDim.height+"}";
    }
    
    /**
     * Table layout first, then MergePortList so that the stimulus port positions refer to the
     * merged order, then the text stores, and only then the single set_param call.
     */
    public void StoreConfiguration() {
   		
        StoreTableConfiguration();
        MergePortList();
        StoreDataTxt();

        MatlabControl control = new MatlabControl();
        // One target plus 18 name/value pairs gives 37 arguments.
        Object[]  args = new Object[37];
        
        // An update of the block from its path targets jpath; otherwise the numeric block handle
        // is passed as a Double.
        if(updateBlock) args[0] = jpath; else args[0] = new Double(jblock_handle);
        
        args[1] = "module_m";
        args[2] = jmodule_m;
        args[3] = "ports_cfg";
        args[4] = MLCfg.PortCfg;
        args[5] = "params";
        args[6] = MLCfg.ParamsCfg;
        args[7] = "param_val";
        args[8] = MLCfg.Params;
        args[9] = "clocks";
        args[10] = MLCfg.ClocksCfg;
        args[11] = "clk_val";
        args[12] = MLCfg.Clocks;
        args[13] = "ces";
        args[14] = MLCfg.CEsCfg;
        args[15] = "ce_val";
        args[16] = MLCfg.CEs;
        args[17] = "stims";
        args[18] = MLCfg.StimsCfg;
        args[19] = "waves";
        args[20] = MLCfg.WavesCfg;
        args[21] = "hdl_src";
        args[22] = MLCfg.HDLSrc;
        args[23] = "sampling";
        args[24] = MLCfg.Sampling;
        args[25] = "block_mask";
        args[26] = MLCfg.Block;
        args[27] = "inp";
        args[28] = MLCfg.Inputs;
        args[29] = "out";
        args[30] = MLCfg.Outputs;
        args[31] = "active_page";
        args[32] = actualColWidth_str;
        args[33] = "blk_ver";
        args[34] = JMessages.S_BLOCK_VER[0];
        args[35] = "config";
        args[36] = MLCfg.InOutConfig;        

        control.feval("set_param", args);

        return;
    }
    
    /**
     * Replaces each "$"-prefixed token with "0" once an operator ends it. For "$a+1": "$a" is
     * collected, and at "+" the text so far, "$a", becomes "0", giving "0+1". A token at the end
     * with no operator after it is left unchanged.
     */
    private String SubstPoint(String s)
    {
        String substr ="";
        String newstr ="";
        boolean dist = false;

        for(int i=0; i<s.length(); i++)
        {
            Character t = (char)s.charAt(i);
            if((t.charValue()=='$')||(dist))
            {
                if((t.charValue() == '+')||(t.charValue() == '-')||
                    (t.charValue() == '*')||(t.charValue() == '/')||(t.charValue() == '^'))
                {
                    if(dist) newstr=newstr.replace(substr,"0");
                    dist = false;
                    substr="";
                }
                else
                {
                    substr = substr+t;
                    dist=true;
                }
            }
            newstr=newstr+t;
        }
        s=newstr;

        return s;
    }

    /**
     * StoreSamplingTxt writes "[0," or "[1,", so character 1 is the multi-rate flag; the string
     * must have at least two characters.
     */
    private void LoadSamplingTxt() {
    	
        multiSampl=(MLCfg.Sampling.toCharArray()[1]=='1');
        
    	return;
    }

    /**
     * Each "{index,formula}" record written by StoreStimsTxt becomes one stimulus. Returns 1 only
     * for an empty string.
     */
    private int LoadStimsTxt() {
        
        String s[]=new String[14];
        String s1;
        int num = 0;
        int num2 = 0;
        int comma;
        
        if(MLCfg.StimsCfg.length()==0) return 1;

        for(num=num2=-1 ;;)
        {
            num = MLCfg.StimsCfg.indexOf("{",num+1);
            num2 = MLCfg.StimsCfg.indexOf("}",num2+1);
            if(num<0) break;
            s1=MLCfg.StimsCfg.substring(num+1,num2);
            // Escaped commas are restored before splitting; the index part has no comma, so the
            // first comma still separates index from formula.
            s1=s1.replace("\\,",",");
            comma = s1.indexOf(",");
            s[0] = s1.substring(0,comma);
            s[1]= s1.substring(comma+1,s1.length());
            JStim Stim = new JStim();
            // Records that JStim rejects are skipped rather than ending the load.
            if((Stim.LoadStimTxt(s,this)!=0)) continue;
            StimList.add(Stim);
        }
        return 0;
    }

    /**
     * One "{name,value,hdl_type}" record per parameter; commas inside the value are escaped as
     * "\," so the record keeps three fields.
     */
    private void StoreParamsTxt()
    {
        String s=JMessages.EMPTY;
        JParam Param;
        
        for(int i=0; i<ParamList.size(); i++)
        {
            Param = ParamList.get(i);
            s=s+"{";
            s=s+Param.name;
            s=s+",";
            s=s+Param.val.replace(",","\\,");
            s=s+",";
            s=s+Param.hdl_type;
            s=s+"}";
        }
        
        MLCfg.ParamsCfg=s;
    }

    /**
     * Writes "{v1,t1,v2,t2,...}", a value and a type code for each parameter, or "0" when there
     * are no parameters. For example, an HDL parameter followed by a time parameter with exp_val
     * "10" and unit 2 gives "{0,0,10,3}".
     */
    private void StoreParamsVal()
    {
        String sVal = JMessages.EMPTY;
        JParam Param;
        
        if( ParamList.size() >0)
        {
            // The return code is ignored, so a failed expansion still writes whatever exp_val
            // values the parameters hold.
            ExpandParams();
            sVal = "{";
            for(int i=0 ; ; i++)
            {
                Param = ParamList.get(i);            
                switch(Param.type)
                {
                    // HDL-typed parameters are always written as the placeholder pair "0,0".
                    case PAR_HDL:
                        sVal=sVal+"0,0";
                        break;
                    case PAR_INT:
                        // A non-empty expansion is written as the default when the user value is
                        // empty, and as the expanded text otherwise; an empty expansion becomes
                        // "0,0".
                        if(!IsEmptyStr(Param.exp_val))
                        {
                        	if(IsEmptyStr(Param.val))
                        		sVal=sVal+Param.getDefVal().replace(",","\\,");
                        	else sVal=sVal+Param.exp_val.replace(",","\\,");
                            sVal=sVal+","+Param.type.getId();
                        }
                        else sVal=sVal+"0,0";
                        break;  
                    case PAR_FLT:
                        if(!IsEmptyStr(Param.exp_val))
                        {
                        	if(IsEmptyStr(Param.val)) sVal=sVal+Param.getDefVal();
                        	else sVal=sVal+Param.exp_val;
                            sVal=sVal+","+Param.type.getId();
                        }
                        else sVal=sVal+"0,0";
                        break;  
                    case PAR_TIME:
                        if(!IsEmptyStr(Param.exp_val))
                        {
                            sVal=sVal+Param.exp_val;
                            // Time parameters carry their unit index plus one instead of a type
                            // code.
                            sVal=sVal+","+Integer.toString(Param.unit+1);
                        }
                        else sVal=sVal+"0,0";
                        break;  
                    case PAR_TIME_ARRAY:
                        if(!IsEmptyStr(Param.exp_val))
                        {
                        	if(IsEmptyStr(Param.val)) sVal=sVal+Param.getDefVal();
                        	else sVal=sVal+Param.exp_val;
                            sVal=sVal+","+Param.type.getId();
                        }
                        else sVal=sVal+"0,0";
                        break;  
                    case PAR_INT_ARRAY:
                        if(!IsEmptyStr(Param.exp_val))
                        {
                        	if(IsEmptyStr(Param.val)) sVal=sVal+Param.getDefVal();
                        	else sVal=sVal+Param.exp_val;
                            sVal=sVal+","+Param.type.getId();
                        }
                        else sVal=sVal+"0,0";
                        break;  
                    case PAR_FLT_ARRAY:
                        if(!IsEmptyStr(Param.exp_val))
                        {
                        	if(IsEmptyStr(Param.val)) sVal=sVal+Param.getDefVal();
                        	else sVal=sVal+Param.exp_val;
                            sVal=sVal+","+Param.type.getId();
                        }
                        else sVal=sVal+"0,0";
                        break;  
            }
                // The comma goes between entries only, so none trails the last pair.
                if(i >= (ParamList.size() - 1)) break;
                sVal=sVal+",";
            }
            sVal=sVal+"}";
        }
        else sVal="0";    
        
        MLCfg.Params=sVal;
    }
    
    /**
     * Each record is "{p,formula}", where p is the stimulus port's position in PortList;
     * StoreConfiguration merges the lists first so p follows the input-then-output order.
     */
    private void StoreStimsTxt()
    {
        int i;
        int ind;
        JStim Stim;
        String s=JMessages.EMPTY;
        
        for(i=0; i<StimList.size(); i++)
        {
            Stim = StimList.get(i);
            ind=PortList.indexOf(Stim.Port);
            s=s+"{";
            s=s+ind;
            s=s+",";
            s=s+Stim.formula.replace(",","\\,");
            s=s+"}";
        }
        
        MLCfg.StimsCfg=s;
    }
    
	void LoadHDLSrc()
	{
        // With no stored list, the file settings' list is used directly; otherwise the
        // ";"-separated stored entries replace the current contents.
        if(MLCfg.HDLSrc.length()==0)
            HDLSrcList=MLCfg.FileSett.get_file_list();

        else if(MLCfg.HDLSrc.length()!=0)
        {
        	String[] cur_flist= MLCfg.HDLSrc.split(";"); 
            HDLSrcList.clear();
            for(int i=0; i<cur_flist.length; i++)
               HDLSrcList.add(cur_flist[i]);
        }
	}

    private void StoreHDLSrcTxt()
    {
        String sHDLSrcList = JMessages.EMPTY;

        for(int i=0; i<HDLSrcList.size(); i++) sHDLSrcList += HDLSrcList.get(i)+";";
        // Cuts the separator after the last entry, so "a.vhd;b.vhd;" is stored as "a.vhd;b.vhd".
        sHDLSrcList=sHDLSrcList.substring(0, sHDLSrcList.length()-1);
        
        MLCfg.HDLSrc=sHDLSrcList;
    }

    /**
     * Builds "[flag,input rates...,output rates...]". Only plain inputs produce an input rate;
     * clock, CE and custom ports add nothing. Outputs follow unless hidden.
     */
    private void StoreSamplingTxt()
    {
        int i;
		int k;
		boolean isClock;
		boolean isCE;
        JClock Clock = null;
        JCE CE = null;
        JPort Port;
		JPort Port1;
        StringBuilder sRate = new StringBuilder(0);
		String[] sRates;

		// Holds each plain input's rate by its position in PortInList, so an output sampled by an
		// input can copy it; entries for other input kinds stay null.
		sRates = new String[PortInList.size()];
        if(multiSampl==false) sRate.append("[0"+",");
        else  sRate.append("[1"+",");
        
        for(i=0;i<PortInList.size();i++)
        {
            Port = PortInList.get(i);
            		
            // "Inherited" on a plain input is written as -1.
            if((Port.sampl.equals("Inherited")) && (Port.dir == JPort.E_DIR_VALUES.DIR_IN))
            {
                sRate.append("-1");
                sRates[i] = "-1";
                if(i< PortInList.size()-1) sRate.append(",");
            }
            else if(Port.dir == JPort.E_DIR_VALUES.DIR_IN)
            {
                // A rate naming a clock port becomes that clock's frequency text. One naming a CE
                // port becomes "clockFreq * period". Anything else is copied literally.
                isClock=false;
                isCE=false;
                for(k=0;k<ClockList.size();k++)
                {
                    Clock = ClockList.get(k);
                    if(Port.sampl.equals(Clock.Port.name))
                    {
                        isClock=true; break;
                    }
                }
                if(isClock){
                    sRate.append(Clock.sFreq);
                    sRates[i] = Clock.sFreq;
                }
                else
                {
                    for(k=0;k<CEList.size();k++)
                    {
                        CE = CEList.get(k);
                        if(Port.sampl.equals(CE.Port.name))
                        {
                            isCE=true; break;
                        }
                    }
                    if(isCE) {
                        sRate.append(CE.Clock.sFreq);
                        sRate.append(" * ");
                        sRate.append(CE.sPeriod);
                        sRates[i] = CE.Clock.sFreq + " * " + CE.sPeriod;
                    }
                    else
                    {
                        sRate.append(Port.sampl);
                        sRates[i] = Port.sampl;
                    }
                }
                // The comma is skipped after the last input only, so a non-plain last input can
                // leave a trailing comma, which the output loop strips.
                if(i< PortInList.size()-1) sRate.append(",");
            }
        }
         
        // Example: inputs a (Inherited), b (sampled by clock clk with sFreq "1e-8") and clk, plus
        // output y sampled by "b", with multiSampl false. This gives "[0,-1,1e-8," and then
        // "[0,-1,1e-8,1e-8]".
        for(i=0;i<PortOutList.size();i++)
        {
            Port = PortOutList.get(i);
            if(Port.hidden== 1) continue;
            // Removing a trailing comma, including the one after the flag when no input wrote a
            // rate, lets each output add exactly one separator of its own.
            if(sRate.lastIndexOf(",") == sRate.length()-1)
    		   sRate.deleteCharAt(sRate.length()-1);
            
            if((Port.dir== JPort.E_DIR_VALUES.DIR_OUT) || (Port.dir== JPort.E_DIR_VALUES.DIR_INTERNAL))
            {
                sRate.append(",");
                isCE=isClock=false;
                
                // An output sampled by a plain input's name reuses that input's computed rate;
                // isCE is borrowed here as the "found" flag.
                for(k=0;k<PortInList.size();k++)
                {
                    Port1 = PortInList.get(k);
                    if(Port.sampl.equals(Port1.name) && (Port1.dir == JPort.E_DIR_VALUES.DIR_IN))
                    {
                        isCE = true;
                        sRate.append(sRates[k]);
                        break;
                    }
                }
                if(!isCE){
	                for(k=0;k<ClockList.size();k++)
	                {
	                    Clock = ClockList.get(k);
	                    if(Port.sampl.equals(Clock.Port.name))
	                    {
	                        isClock=true; break;
	                    }
	                }
	                if(isClock){
	                	sRate.append(Clock.sFreq);
	                }
	                else
	                {
	                    for(k=0;k<CEList.size();k++)
	                    {
	                        CE = CEList.get(k);
	                        if(Port.sampl.equals(CE.Port.name))
	                        {
	                            isCE=true; break;
	                        }
	                    }
	                    if(isCE){
	                    	sRate.append(CE.Clock.sFreq);
	                    	sRate.append(" * ");
	                    	sRate.append(CE.sPeriod);
	                    }
	                    else
	                		sRate.append(Port.sampl);
	                }
                }
            }
         }
        sRate.append("]");
        MLCfg.Sampling=sRate.toString();
    }

    /**
     * Joins element expansions into "[e1,e2,...]". For time arrays each element is followed by its
     * unit plus one; for example, elements 5 (unit 0) and 7 (unit 1) give "[5,1,7,2]".
     */
    private void mergeParamVecCalc(JParam p, JParam[] vecPars){
    	if(p==null) return;
    	if(vecPars==null) return;
    	if(vecPars.length==0) return;
    	StringBuilder s = new StringBuilder();
    	s.append("[");
    	for(int i=0;i<vecPars.length;i++){
    		s.append(vecPars[i].exp_val);
    		s.append(",");
    		if(p.type==JParam.E_PAR_TYPE.PAR_TIME_ARRAY){
    			s.append(vecPars[i].unit + 1);
    			s.append(",");
    		}
    	}
		s.deleteCharAt(s.lastIndexOf(","));
    	s.append("]");
    	p.exp_val=s.toString();
    }

    /**
     * First pass: resets every parameter's flags, requires a value or a default, and runs the time
     * evaluator on time values and time-array elements. Second pass: fills exp_val for each
     * parameter. Returns 1 at the first failure, 0 otherwise.
     */
    int ExpandParams(){
        int i;
        JParam Param;
        JTimeExprEval Eval = new JTimeExprEval();
        Eval.Parent=this;
        for(i=0 ; i<ParamList.size(); i++)
        {
            Param = ParamList.get(i);
            // Clearing val_state here is what forces each call to recompute every expansion
            // instead of reusing the previous save's results.
            Param.user=Param.val_state=0;
            Eval.clearTokenPos();
            // A parameter with neither a value nor a default stops the whole expansion and adds to
            // errMsg.
            if((Param.getDefVal()).compareTo("")==0 && (Param.val).compareTo("")==0)
            {
                errMsg=errMsg+String.format(Messages.GenNoDefVal, Param.name);
                return 1;
            }
            // An empty time value is not checked here: the second pass computes it from its
            // default's text.
            if(Param.type == JParam.E_PAR_TYPE.PAR_TIME && !IsEmptyStr(Param.val))
            {
                last_error=Eval.eval(Param);
                if(last_error != 0)
                {
                    return 1;
                }
            }
            else if(Param.type == JParam.E_PAR_TYPE.PAR_TIME_ARRAY)
            {
                // A null split is a parse error. Because this pass rejects it, the second pass can
                // split time arrays without a null check.
                JParam vecPars[] = splitParamVec(Param, JParam.E_PAR_TYPE.PAR_TIME);
                if(vecPars==null){
                	errMsg=errMsg+String.format(Messages.ParserError, Param.name);
                	return 1;
                }
                for(int j=0 ; j<vecPars.length ; j++){
                	Eval.clearTokenPos();
                    last_error=Eval.eval(vecPars[j]);
                    if(last_error != 0)
                    {
                        return 1;
                    }
                }
            	
            }
        }
        // Expansions can recurse into other parameters, so some are already finished (val_state
        // bit 1) when their own turn comes and return at once.
        for(i=0 ; i<ParamList.size(); i++)
        {
            Param = ParamList.get(i);
            // The first pass cleared user to 0, so only a change made during that pass, for
            // example by the evaluator, skips a parameter here.
            if(Param.user==1) continue;
            if(Param.type == JParam.E_PAR_TYPE.PAR_HDL)
            {
                if(IsEmptyStr(Param.val)) Param.exp_val=Param.getDefVal();
                else Param.exp_val=Param.val;
            }
            else
            {
                // An empty value takes the default with unit 0, except for time parameters, which
                // compute their unit and expansion from the default text below.
                if (IsEmptyStr(Param.val) && Param.type != JParam.E_PAR_TYPE.PAR_TIME)
                {
                    Param.exp_val=Param.getDefVal();
                    Param.unit = 0;
                }
                else
                {
                    switch(Param.type)
                    {
                        case PAR_INT:
                        case PAR_FLT:
                            last_error=ExpandParamExt(Param);
                            if(last_error != 0) return 1;
                            break;
                        case PAR_TIME:
                            last_error=FindTimeUnit(Param);
                            if(last_error != 0) return 1;
                            last_error=ExpandParamTimeExt(Param);
                            if(last_error != 0) return 1;
                            break;
                        case PAR_TIME_ARRAY:
                        	// Each element gets its unit before its expansion, the same order used
                        	// for a scalar time parameter.
                        	JParam[] vecPars = splitParamVec(Param, JParam.E_PAR_TYPE.PAR_TIME);
                        	for(int j=0 ; j<vecPars.length ; j++){
                        		
                        		last_error=FindTimeUnit(vecPars[j]);
                        		if(last_error != 0) return 1;

                        		last_error=ExpandParamTimeExt(vecPars[j]);
                        		if(last_error != 0) return 1;
                        	}
                        	mergeParamVecCalc(Param, vecPars);
                        	break;
                        case PAR_INT_ARRAY:
                        case PAR_FLT_ARRAY:
                        	// Integer and float arrays are both split into integer-typed elements
                        	// before expansion.
                        	vecPars = splitParamVec(Param, JParam.E_PAR_TYPE.PAR_INT);
                        	if(vecPars==null){
                        		errMsg=errMsg+String.format(Messages.ParserError, Param.name);
                        		return 1;
                        	}
                        	for(int j=0 ; j<vecPars.length ; j++){
	                            last_error=ExpandParamExt(vecPars[j]);
	                            if(last_error != 0) return 1;
                        	}
                        	mergeParamVecCalc(Param, vecPars);
                        	break;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Expands a numeric value by replacing each reference to another integer or float parameter
     * with that parameter's expansion in parentheses. For example, a reference to B whose
     * expansion is "3" is written "(3)". Bit 1 of val_state marks done and bit 2 marks in
     * progress. Returns 0 on success, 1 for parse or recursion errors, 2 for a wrong type and 3
     * for a cycle.
     */
    int ExpandParamExt(JParam Param)
    {
        int err_no, t;
        JParam ParamIn;
        JToken Token = new JToken();

        // Already expanded, so the earlier result is reused.
        if((Param.val_state & 1) != 0) return 0;
        if((Param.val_state & 2) != 0)
        {
            errMsg=String.format(Messages.RecursiveDef, Param.name);
            return 1;
        }
        // Set before any recursion so that a reference chain leading back to this parameter is
        // detected.
        Param.val_state |= 2;

        // An empty value takes the default and is marked done without parsing.
        if(Param.val.length() == 0)
        {
            Param.val_state = 1;
            Param.exp_val = Param.getDefVal();
            return 0;
        }

        Param.exp_val = JMessages.EMPTY;
        Token.token_buf = Param.val;
        Token.tokens = Param.val.split(" ");
        Token.kw_set = sTimeSet;
        while((t = Token.getNextToken()) != 0)
        {
            if(t < 0)
            {
                errMsg=String.format(Messages.ParserError, Param.name);
                Token.abort();
                Param.val_state = 0;
                return 1;
            }
            // Kind 4 tokens are looked up as parameter names; names that are not parameters are
            // copied through unchanged.
            if(t == 4)
            {
                if((ParamIn = FindParamByName(Token.token))==null)
                {
                    Param.exp_val += Token.token;
                    continue;
                }
                if((ParamIn.type != JParam.E_PAR_TYPE.PAR_INT)&&(ParamIn.type != JParam.E_PAR_TYPE.PAR_FLT))
                {
                    errMsg=String.format(Messages.UnexpectedType, Param.name, ParamIn.name);
                    Token.abort();
                    Param.val_state = 0;
                    return 2;
                }

                // The referenced parameter is still being expanded further up the call chain, so
                // this is a cycle. For A referencing B and B referencing A, expanding A recurses
                // into B, which finds A in progress and returns 3.
                if((ParamIn.val_state & 2) != 0)
                {
                    Token.abort();
                    errMsg=String.format(Messages.ReferenceParam, Param.name, ParamIn.name, Param.name);
                    Param.val_state = 0;
                    return 3;
                }
                if((ParamIn.val_state & 1) == 0)
                {
                    if((err_no=ExpandParamExt(ParamIn))!=0)
                    {
                        Token.abort();
                        Param.val_state = 0;
                        return err_no;
                    }
                }
                // Parentheses keep the inserted expansion a single operand, whatever operators
                // surround the reference.
                Param.exp_val += "(";
                Param.exp_val += ParamIn.exp_val;
                Param.exp_val += ")";
            }
            else Param.exp_val += Token.token;
        }
        // Marks done and clears in progress in one step.
        Param.val_state = (Param.val_state | 1) & ~2;
        return 0;
    }

    /**
     * Like ExpandParamExt, but also accepts time parameters and time-unit tokens, and rescales
     * each term to this parameter's unit. FindTimeUnit must run first on this parameter, since the
     * rescaling reads Param.unit and the units of referenced time parameters, which that call has
     * already fixed.
     */
    int ExpandParamTimeExt(JParam Param)
    {
        int err_no, t, i;
        JParam ParamIn;
        JToken Token = new JToken();

        if((Param.val_state & 1) != 0) return 0;
        if((Param.val_state & 2) != 0)
        {
            errMsg=String.format(Messages.RecursiveDef, Param.name);
            return 1;
        }
        Param.val_state |= 2;
        // An emptied value is computed from its default's text, as FindTimeUnit reads it.
        String text = Param.val.length() == 0 ? Param.getDefVal() : Param.val;

        Param.exp_val ="";
        Token.token_buf = text;
        Token.kw_set = sTimeSet;
        Token.tokens = text.split(" ");
        while((t = Token.getNextToken()) != 0)
        {
            if(t < 0)
            {
                errMsg=String.format(Messages.ParserError, Param.name);
                Token.abort();
                return 1;
            }
            if(t == 4)
            {
                if ((ParamIn = FindParamByName(Token.token))==null)
                {
                    Param.exp_val += Token.token;
                    continue;
                }

                if((ParamIn.type != JParam.E_PAR_TYPE.PAR_INT)&&(ParamIn.type != JParam.E_PAR_TYPE.PAR_FLT)
                                                                         &&(ParamIn.type != JParam.E_PAR_TYPE.PAR_TIME))
                {
                    errMsg=String.format(Messages.UnexpectedType, Param.name, ParamIn.name);
                    Token.abort();
                    return 2;
                }

                if((ParamIn.val_state & 2) != 0)
                {
                    Token.abort();
                    errMsg=String.format(Messages.ReferenceParam, Param.name, ParamIn.name, Param.name);
                    return 3;
                }
                if((ParamIn.val_state & 1) == 0)
                {
                    // A referenced time parameter is expanded in its own unit, as ExpandParams
                    // does, so the rescaling below applies to a bare number.
                    if(ParamIn.type == JParam.E_PAR_TYPE.PAR_TIME) err_no=ExpandParamTimeExt(ParamIn);
                    else err_no=ExpandParamExt(ParamIn);
                    if(err_no!=0)
                    {
                        Token.abort();
                        return err_no;
                    }
                }

                Param.exp_val += "(";
                Param.exp_val += ParamIn.exp_val;
                Param.exp_val += ")";

                // A referenced time value in a larger unit gets the scale suffix for the
                // difference. The difference must be from 0 to 5, and 0 adds nothing.
                if(ParamIn.type == JParam.E_PAR_TYPE.PAR_TIME)
                {
                    i=ParamIn.unit-Param.unit;
                    if((i >=0 ) && (i<=5))
                    {
                        if(i > 0) Param.exp_val += sExpSet[i];
                    }
                    else
                    {
                        errMsg=String.format(Messages.TimeUnitProblem, Param.name);
                        return 1;
                    }
                }
            }
            else if(t == 5) // time_unit_info: set_unit != param_unit
            {
                // Unit tokens are rescaled the same way. For example, with Param.unit 1 and a
                // token of unit 3, the difference 2 appends sExpSet[2]; a difference above 5 or
                // below 0 fails.
                i=Token.token_info-Param.unit;
                if((i>=0)&&(i<=5))
                {
                    if(i > 0) Param.exp_val += sExpSet[i];
                    continue;
                }
                else
                {
                    errMsg=String.format(Messages.TimeUnitProblem, Param.name);
                    return 1;
                }
            }
            else Param.exp_val += Token.token;
        }
        Param.val_state = (Param.val_state | 1) & ~2;
        return 0;
    }

    /**
     * Chooses a time parameter's unit as the smallest unit seen among its unit tokens and
     * referenced time parameters, recursing into those whose unit is unknown. Bit 4 of val_state
     * marks the unit as known; bit 2 is shared with the expansion methods as the in-progress mark.
     */
    int FindTimeUnit(JParam Param)
    {
        int t, cur_set=0, i;
        JParam ParamIn;
        JToken Token = new JToken();

        // The unit is already known, so nothing is recomputed.
        if((Param.val_state & 4) != 0) return 0;
        if((Param.val_state & 2) != 0)
        {
            errMsg=String.format(Messages.RecursiveDef, Param.name);
            return 1;
        }
        Param.val_state |= 2;
        // An emptied value takes its default's text, so it gets the unit typing that text gives.
        String text = Param.val.length() == 0 ? Param.getDefVal() : Param.val;
        Token.token_buf = text;
        Token.kw_set = sTimeSet;
        Token.tokens = text.split(" ");
        while((t = Token.getNextToken()) !=0)
        {
            if(t < 0)
            {
                errMsg=String.format(Messages.ParserError, Param.name);
                Token.abort();
                return 1;
            }
            if(t == 4)
            {
                ParamIn = FindParamByName(Token.token);
                // Only time parameters add a unit; other names and unknown identifiers do not
                // affect the choice.
                if((ParamIn == null)||(ParamIn.type != JParam.E_PAR_TYPE.PAR_TIME)) continue;
                if ((ParamIn.val_state & 4) == 0)
                {
                    if((ParamIn.val_state & 2) != 0)
                    {
                        Token.abort();
                        errMsg=String.format(Messages.ReferenceParam, Param.name, ParamIn.name, Param.name);
                        return 3;
                    }
                    if((i=FindTimeUnit(ParamIn))!=0) return 1;
                }
                // Each unit seen sets one bit in cur_set, so units 3 and 1 give binary 1010.
                cur_set |= 1 << (ParamIn.unit);
            }
            else if(t == 5)
                cur_set |= 1 << (Token.token_info);
        }
        i=0;
        // An expression without any unit, for example a bare number, cannot be given a unit and is
        // rejected.
        if(cur_set == 0)
        {
            errMsg=String.format(Messages.TimeUnitCalcErr, Param.name);
            return 1;
        }

        // Counts trailing zero bits to find the smallest unit: 1010 gives unit 1.
        while((cur_set & 1) == 0)
        {
            cur_set >>= 1;
            i++;
        }
        Param.unit = i;
        // Clearing bit 2 on success lets ExpandParamTimeExt, which runs next on the same
        // parameter, pass its own in-progress check.
        Param.val_state = (Param.val_state | 4) & ~2;
        return 0;
    }
    
    /**
     * Background thread that loads the block's configuration through MATLAB and then opens the
     * dialog, so the caller that starts it does not wait.
     */
    class BlockCheckT extends Thread{
        public void run(){
        	
            Object args;

            MatlabControl control = new MatlabControl();
            
            Object[] o = new Object[5];
            try {
            	o[0]=jmodule_m;
            	o[1]=JMessages.EMPTY;
            	o[2]=JMessages.EMPTY;
            	// The fourth argument is "2" for a library block and "1" for an instance.
            	if(blockInLib) o[3]="2"; else o[3]="1";
            	o[4]= new Integer(0);
            	// blockingFeval waits for the MATLAB call, and its InterruptedException ends the
            	// thread quietly.
            	args = control.blockingFeval("ald_loadCfg", o);
                // Only an exact JConfig result is used; any other result ends the thread without
                // loading or showing anything.
                if(args.getClass()!=JConfig.class) return;
                JConfig Cfg = (JConfig) args;
                MLCfg = Cfg.MLCfg;
                sTableConf = Cfg.sTableConf;
                block_ver = Cfg.block_ver;
                // The three copied fields are the inputs LoadData reads, so they must be set
                // before this call.
                LoadData();
                DoPropertySheet();
        }
    	catch(InterruptedException ie){
    		return;
    	}
   	}
   }
}
