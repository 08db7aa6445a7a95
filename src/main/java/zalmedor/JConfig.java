/*
 * Holds one HDL block's configuration as it passes between MATLAB and the block's Swing dialogs.
 * RunThread starts a BlockCheckT thread. That thread fetches the saved settings with a blocking
 * ald_loadCfg call and copies them in. LoadData then parses the table layout, ports, sampling,
 * parameters, clocks, CEs, stimuli, waves and HDL sources, reconciles the saved ports with those
 * in the file settings, and splits PortList into input and output lists before DoPropertySheet
 * opens the main dialog. Saving runs the other way: the layout is encoded, PortList is rebuilt
 * from the split lists, each Store*Txt method fills a text field of MLCfg, and StoreConfiguration
 * or CreateLibrary passes the result to MATLAB.
 */
package zalmedor;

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

/**
 * While a dialog is open, the ports live in PortInList and PortOutList; PortList is only rebuilt
 * from them when a configuration is stored.
 */
public class JConfig extends JConfigMain
{
    /**
     * Every MATLAB call in this class goes through this one object: feval for set_param and
     * ald_sysGenerate, and blockingFeval for ald_loadCfg, whose return value is used.
     */
    MatlabControl       mc = new MatlabControl();  
    
    /**
     * Each row is a sheet of (width, column number) pairs, padded with zero pairs. Row 0 has 11
     * pairs, 22 values; the other rows have 20 values. LoadTableConfiguration accepts a stored
     * width only if it exceeds 14 and a column number only from 0 to 10; otherwise it falls back
     * to this table.
     */
    final int defColWidth[][] = {
        // sheet 0
        {91, 0, 35, 1, 65, 2, 65, 3, 65, 4, 60, 5, 60, 6, 40, 7, 35, 8, 35, 9, 130, 10},
        // sheet 1
        {106, 0, 55, 1, 70, 2, 75, 3, 75, 4, 45, 5, 45, 6, 45, 7, 165, 8, 0, 0},
        // sheet 2
        {168, 0, 130, 1, 190, 2, 190, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        // sheet 3
        {160, 0, 120, 1, 120, 2, 140, 3, 120, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        // sheet 4
        {128, 0, 330, 1, 220, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        // sheet 5
        {98, 0, 95, 1, 70, 2, 50, 3, 80, 4, 35, 5, 35, 6, 65, 7, 150, 8, 0, 0}
    };
   
    /**
     * A Thread object can be started only once, so RunThread must not be called twice on the same
     * JConfig.
     */
    BlockCheckT         cfgThread = new BlockCheckT();
    /**
     * Null until DoPropertySheet runs, so PackDialog and getMainDlg are meant for use after the
     * main dialog exists.
     */
    JMainDlg            jmainDlg;
    /**
     * Set by GetNewConfiguration and handed to each BlockTimerTask; it stays null if only
     * DoPropertySheet has run.
     */
    SelCfgDlg           jselDlg;
    
    String              TableInData[][];
    String              TableOutData[][];
    String              TableParamData[][];
    String              TableClkData[][];
    String              TableCeData[][];
    String              TableStimData[][];
    
    /**
     * The input and output caption counts, 11 and 9, equal the column pairs in rows 0 and 1 of
     * defColWidth.
     */
    String              TableInCaptions[] = new String[11];
    String              TableOutCaptions[] = new String[9];
    String              TableParamCaptions[] = new String[4];
    String              TableClkCaptions[] = new String[5];
    String              TableCeCaptions[] = new String[5];
    String              TableStimCaptions[] = new String[3];
    /**
     * "-1" is also what GetFileEntity returns when no source file name is present.
     */
    public String       clkName = "-1";
    public String       rstName = "-1";
    /**
     * StoreConfiguration always writes S_BLOCK_VER[0] as the block version, whatever version
     * LoadData found.
     */
    public String       block_ver_str = JMessages.S_BLOCK_VER[0];
    /**
     * Static, so a single list is shared by every JConfig in the JVM.
     */
    static LinkedList<JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>();

    JComboBox           cbPeriodOut;
    JComboBox           cbPeriodIn;

    ActionListener      PeriodListenerOut;
    ActionListener      PeriodListenerIn;

    /**
     * Resets row 5 of the column table to its defaults; the two overloads below read and write
     * single entries of that row.
     */
    public void SetActualColWaveWidth()
    {
        // A copy of the default row, so later writes through the two-argument overload leave
        // defColWidth[5] as it is.
        actualColWidth[5] = defColWidth[5].clone();
    }
    
    /**
     * index is a raw position in the pair row, so even indexes hold widths and odd ones hold
     * column numbers; after a reset the row has 20 entries, valid indexes 0 to 19.
     */
    public void SetActualColWaveWidth(int index, int val)
    {
        actualColWidth[5][index] = val;
    }
    
    public int GetActualColWaveWidth(int index)
    {
        return actualColWidth[5][index];
    }
    
    public void PackDialog()
    {
        jmainDlg.pack();
    }

    public Frame getMainDlg()
    {
        return jmainDlg;
    }
    
    /**
     * PortInList holds DIR_IN, DIR_CLOCK, DIR_CE and DIR_CUSTOM ports, so the result is the DIR_IN
     * count only while each clock, CE and stimulus has one such port there. Example: 7 ports with
     * 1 clock, 1 CE and 1 stimulus gives 4.
     */
    public double GetPortInListSize()
    {
        return PortInList.size() - ClockList.size() - CEList.size() - StimList.size();
    }
    
    /**
     * index counts DIR_IN ports only, skipping clock, CE and custom entries; the int counter is
     * promoted to double for the comparison, so 2.0 returns the third input and a fractional index
     * matches nothing and returns null.
     */
    public String GetPortInName(double index)
    {
        // Starting at -1 makes the first matching port number 0.
        int get_index = -1;
        for(int i=0; i<PortInList.size(); i++)
        {
            JPort PortInfo = PortInList.get(i);
            if(PortInfo.dir == JPort.E_DIR_VALUES.DIR_IN)
            {
                get_index++;
                if(get_index == index)
                    return PortInfo.name;
            }
        }
        return null;
    }
    
    /**
     * Counts the visible DIR_OUT ports that GetPortOutName and GetPortOutProp index.
     */
    public double GetPortOutListSize()
    {
        int visible_ports = 0;
        for(int i=0; i<PortOutList.size(); i++)
        {
            JPort PortInfo = PortOutList.get(i);
            if((PortInfo.dir == JPort.E_DIR_VALUES.DIR_OUT) && (PortInfo.hidden == 0))
                visible_ports++;
        }
        return visible_ports;
    }
    
    /**
     * Same walk as GetPortInName, but over visible DIR_OUT ports, which are ports whose hidden
     * flag is 0, so positions agree with GetPortOutListSize.
     */
    public String GetPortOutName(double index)
    {
        int get_index = -1;
        for(int i=0; i<PortOutList.size(); i++)
        {
            JPort PortInfo = PortOutList.get(i);
            if((PortInfo.dir == JPort.E_DIR_VALUES.DIR_OUT) && (PortInfo.hidden == 0))
            {
                get_index++;
                if(get_index == index)
                    return PortInfo.name;
            }
        }
        return null;
    }
    
    /**
     * Returns name, width, binary point and a type label for the index-th DIR_IN port, using the
     * same counting as GetPortInName; null when PortInList is empty.
     */
    public String[] GetPortInProp(double index) {
        JPort PortInfo = null;
        String props[] = new String[4];
        int get_index = -1;

        for(int i=0; i<PortInList.size(); i++) {
            PortInfo = PortInList.get(i);
            if(PortInfo.dir == JPort.E_DIR_VALUES.DIR_IN) {
                get_index++;
                if(get_index == index)
                    break;
            }
        }

        if(PortInfo == null)
            return null;
        props[0] = PortInfo.name;
        // A width of 0 or more is written as decimal text (12 gives "12"); a negative size means
        // the width comes from VecSize of the HDL type string.
        if(PortInfo.size >= 0)
            props[1] = JMessages.EMPTY + PortInfo.size;
        else
            props[1] = VecSize(PortInfo.hdl_type);
        props[2] = PortInfo.point;
        // Unsigned casts map to UnsignedInt and boolean casts to SingleBit; every other cast is
        // labelled SignedFract.
        switch(PortInfo.cast) {
            case CT_SIGNED:
                if(PortInfo.size != 1)
                    props[3] = Messages.SignedFract;
                 else
                    props[3] = Messages.SignedFract;
                 break;
            case CT_UNSIGNED:
                props[3] = Messages.UnsignedInt;
                break;
            case CT_BOOL:
                props[3] = Messages.SingleBit;
                break;
            default: {
                if(PortInfo.size != 1)
                    props[3] = Messages.SignedFract;
                else
                    props[3] = Messages.SignedFract;
                break;
            }
        }
        return props;
    }
    
    /**
     * Builds the same first four fields as GetPortInProp for the index-th visible DIR_OUT port;
     * props[4] is left null.
     */
    public String[] GetPortOutProp(double index)
    {
        JPort PortInfo = null;
        String props[] = new String[5];
        int get_index = -1;
        for(int i=0; i<PortOutList.size(); i++)
        {
            PortInfo = PortOutList.get(i);
            if((PortInfo.dir == JPort.E_DIR_VALUES.DIR_OUT) && (PortInfo.hidden == 0))
            {
                get_index++;
                if(get_index == index)
                    break;
            }
        }
        if(PortInfo == null)
            return null;
        props[0] = PortInfo.name;
        if(PortInfo.size >= 0)
            props[1] = JMessages.EMPTY + PortInfo.size;
        else
            props[1] = VecSize(PortInfo.hdl_type);
        props[2] = PortInfo.point;
        // For the fixed-width integer casts, the width comes from the cast and not from the port
        // size: CT_I2 gives "16" even for a 12-bit port.
        switch(PortInfo.cast)
        {
            case CT_SIGNED:
            case CT_FIX:
                if(PortInfo.size != 1)
                    props[3] = Messages.SignedFract;
                 else
                    props[3] = Messages.SignedFract;
                 break;
            case CT_UNSIGNED:
            case CT_UFIX:
                // Unsigned and unsigned fixed casts also force the binary point to JMessages.ZERO.
                props[2] = JMessages.ZERO;
                props[3] = Messages.UnsignedInt;
                break;
            case CT_BOOL:
                props[3] = Messages.SingleBit;
                break;
            case CT_I1:
                props[1] = "8";
                props[3] = Messages.SignedInt;
                break;
            case CT_I2:
                props[1] = "16";
                props[3] = Messages.SignedInt;
                break;
            case CT_I4:
                props[1] = "32";
                props[3] = Messages.SignedInt;
                break;
            case CT_UI1:
                props[1] = "8";
                props[3] = Messages.UnsignedInt;
                break;
            case CT_UI2:
                props[1] = "16";
                props[3] = Messages.UnsignedInt;
                break;
            case CT_UI4:
                props[1] = "32";
                props[3] = Messages.UnsignedInt;
                break;
            default:
            {
                if(PortInfo.size != 1)
                    props[3] = Messages.SignedFract;
                 else
                    props[3] = Messages.SignedFract;
            }
        }
        return props;
    }
    
    /**
     * Returns the first HDL source entry, or "-1" when that entry is null.
     */
    public String GetFileEntity()
    {
        String str = null;
        Object obj = str;
        str = HDLSrcList.get(0);
        if(str != null)
            return str;
        return "-1";
    }

    /**
     * Loading and opening the dialog run on this new thread, so the caller returns before the
     * configuration is read.
     */
    public void RunThread()
    {
        cfgThread.start();
    }
    
    /**
     * path must name a readable directory, since File.list returns null otherwise. Each accepted
     * name loses its last two characters before it is offered in the selection dialog, so "filt.m"
     * is shown as "filt".
     */
    public void GetNewConfiguration(String path)
    {
        DirFilter filter = new DirFilter();
        String list_dir[] = (new File(path)).list(filter);
        
        
        for(int i = 0; i < list_dir.length; i++)
            list_dir[i] = list_dir[i].substring(0, list_dir[i].length() - 2);
        SelCfgDlg selCfg = new SelCfgDlg(list_dir, this);
        jselDlg          = selCfg;
        Dimension paneSize  = Toolkit.getDefaultToolkit().getScreenSize();
        URL imgURL = JConfigMain.class.getResource("chip.gif");
        // Puts the dialog's top-left corner 170 px left of and 190 px above the screen centre.
        selCfg.setLocation(paneSize.width/2 - 170, paneSize.height/2 - 190);
        selCfg.setTitle(Messages.DlgTitle);  
        selCfg.setIconImage(Toolkit.getDefaultToolkit().getImage(imgURL));
        selCfg.setVisible(true);
        selCfg.setAlwaysOnTop(true);
        // For a block outside a library, the dialog is registered against the block handle. A
        // Timer then runs BlockTimerTask in mode 0 every 500 ms, starting after 1 s, and the timer
        // and dialog are passed to CancelOnClose; java.util.Timer() runs a non-daemon thread until
        // it is cancelled.
        if(blockInLib == false)
        {  
            DlgOpen(selCfg, jblock_handle);
            Timer mTimer = new Timer();
            mTimer.schedule(new BlockTimerTask(0, jblock_handle, jmainDlg, jselDlg), 1000L, 500L);
            CancelOnClose(selCfg, mTimer);
        }
        else
        {
            DlgOpenLib(selCfg);
        }
    }
    
    /**
     * Call order matters. The HDL language and block version come first, then the table layout and
     * the saved text. Ports are then recovered and matched against the file settings, and
     * SplitPortList runs last because it reads the final PortList. Since SplitPortList only
     * appends, PortInList and PortOutList are expected to be empty on entry.
     */
    public void LoadData()
    {
        // If the first file setting is neither VHDL nor Verilog, HDL keeps its previous value.
        if(MLCfg.FileSett.get_sett(0).equals(JMessages.VHDL)) {
            HDL = JConfigIF.EHDL.VHDL;
        }
        if(MLCfg.FileSett.get_sett(0).equals(JMessages.VERILOG)) {
            HDL = JConfigIF.EHDL.VERILOG;
        }
        // S_BLOCK_VER is indexed in step with E_BLOCK_VER, so a match at i selects values()[i]; if
        // no string matches, EBlockVer is left unchanged.
        for(int i=0; i < JMessages.E_BLOCK_VER.E_VER_MAX.ordinal(); i++) {
            if(block_ver.equals(JMessages.S_BLOCK_VER[i])) {
                EBlockVer = JMessages.E_BLOCK_VER.values()[i];
                break;
            }
        }
        LoadTableConfiguration();
        // Sampling, parameters, clocks, CEs and stimuli are read only when LoadPortsTxt returns 0;
        // the port matching and later steps run either way.
        if (LoadPortsTxt() == 0) {
            LoadSamplingTxt();
            LoadParamsTxt();
            LoadClocksTxt();
            LoadCEsTxt();
            LoadStimsTxt();
        }
        RecoverPorts();
        MatchPorts();
        MatchParams();
        LoadWaveTxt();
        LoadHDLSrc();
        SplitPortList();
        // These counts include clock, CE and custom ports, and internal and hidden outputs, unlike
        // the getters above.
        inp = PortInList.size();
        out = PortOutList.size();
    }
    
    /**
     * Parses the string written by StoreTableConfiguration. Because String.indexOf treats a
     * negative start as 0, the test below means "the string begins with {".
     */
    private void LoadTableConfiguration()
    {
        String str_col[][] = new String [8][20];
        int counter_left = -1, counter_right = -1, i = 0;
        
        if(sTableConf.indexOf("{", counter_left) == 0)
        {   
            // Load table columns and active page parameters from the configuration string
            while(true)
            {
                // Left and right braces are searched separately, each from just past its previous
                // hit, so each pass pulls out one group: group 0 is the active page, groups 1 to 6
                // are the sheets and group 7 is the dialog size.
                counter_left  = sTableConf.indexOf("{", (counter_left + 1));
                counter_right = sTableConf.indexOf("}", (counter_right + 1));
                
                if((counter_left >= 0) && (counter_right >= 0))
                    str_col[i] = GetRecordTxt(sTableConf.substring((counter_left + 1), counter_right));
                else    
                    break;
                i++;
            }           
            // active page check
            try {
                // Only pages 0 to 6 are kept: "{9}" or a non-number gives page 0.
                int tc = Integer.valueOf(str_col[0][0]).intValue();
                if((tc >= 7) || (tc <= -1))
                    ActivePage = 0;
                else
                    ActivePage = tc;
            } catch (NumberFormatException e) {
                    ActivePage = 0;
            }
            // Table column check
            for(i=1; i < 7; i++)
            {
                int tabNo = (i - 1);
                // Each sheet has as many values as its default row: 22 for the 11 input columns.
                for(int index = 0, index2 = 0 ; index < defColWidth[tabNo].length; index++)
                {
                    // A missing value in any sheet resets every sheet to the defaults and returns
                    // early, so the dialog size in group 7 is not read either.
                    if((str_col[i].length <= index) || (str_col[i][index] == null))
                    {
                        actualColWidth = CopyColWidth(defColWidth);
                        return;
                    }
                    // index walks the row while index2 counts finished pairs, so an even position
                    // is a width and the next odd position is its column number. Example: a stored
                    // width of 10 on sheet 0 is replaced by the default 91.
                    if(index == (2 * index2))
                    {
                        try {
                            int tc = Integer.valueOf(str_col[i][index]).intValue();
                            if((tc > 14))
                                actualColWidth[tabNo][index] = tc;
                            else
                                actualColWidth[tabNo][index] = defColWidth[tabNo][index];
                        } catch (NumberFormatException e) {
                            // A non-numeric width, like a non-numeric column number below, also
                            // resets all sheets and skips the dialog size.
                            actualColWidth = CopyColWidth(defColWidth);
                            return;
                        }
                    }
                    else if(index == (2 * index2) + 1)
                    {
                        try {
                            int tc = Integer.valueOf(str_col[i][index]).intValue();
                            // Column numbers outside 0 to 10 fall back to the default for that
                            // position, and index2 then moves on to the next pair.
                            if((tc >= 11) || (tc <= -1))
                                actualColWidth[tabNo][index] = defColWidth[tabNo][index];
                            else
                                actualColWidth[tabNo][index] = tc;
                        } catch (NumberFormatException e) {
                            actualColWidth = CopyColWidth(defColWidth);
                            return;
                        }
                        index2++;
                    }
                }
            }
            
            // The dialog size is set only when both of its values are present.
            if((str_col[7][0] != null) && (str_col[7][1] != null))
            {
                DlgDim.width  = Integer.valueOf(str_col[7][0]);
                DlgDim.height = Integer.valueOf(str_col[7][1]);
            }
        }
        else
        {
            // Older format: the whole string is the page number; if it is not numeric, ActivePage
            // is left unchanged, and the column widths are reset either way.
            try {
                ActivePage = Integer.valueOf(sTableConf).intValue();
            } catch (NumberFormatException e) {};
            actualColWidth = CopyColWidth(defColWidth);
        }
    }

    /**
     * Inputs, clocks, CEs and custom ports go to PortInList; outputs and internal ports go to
     * PortOutList. Ports of any other direction go to neither list, so MergePortList drops them
     * when the configuration is next stored.
     */
    private void SplitPortList()
    {
        for(int i=0; i < PortList.size(); i++) {
            JPort PortParams = PortList.get(i);
            switch(PortParams.dir) {
                case DIR_IN:
                case DIR_CLOCK: 
                case DIR_CE:
                case DIR_CUSTOM:
                    PortInList.add(PortParams);
                    break;
                case DIR_OUT:
                case DIR_INTERNAL:
                    PortOutList.add(PortParams);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Runs the same encoding steps as StoreConfiguration, then asks MATLAB to run ald_sysGenerate
     * on this object; the result is 0 on every path.
     */
    int CreateLibrary()
    {
        StoreTableConfiguration();
        MergePortList();
        StoreDataTxt();
        Object args[]   = new Object[3];
        args[0] = this;
        args[1] = null;
        args[2] = new Integer(2); 
        mc.feval("ald_sysGenerate", args);
        return 0;
    }

    /**
     * Opens the main dialog at DlgDim, centred on the screen. For a block outside a library, one
     * Timer runs BlockTimerTask in mode 1 from 1 s and SimStartTimerTask from 1.5 s, both every
     * 500 ms.
     */
    public void DoPropertySheet() throws InterruptedException
    {
        Dimension paneSize  = Toolkit.getDefaultToolkit().getScreenSize();
        String   dlg_title  = Messages.DlgTitleMain + jpath;    

        URL imgURL = JConfigMain.class.getResource("chip.gif");
        JMainDlg main       = new JMainDlg(this);
        // Must be set before the timer tasks are built below, because each task takes jmainDlg as
        // a constructor argument.
        jmainDlg            = main;
        main.setSize(DlgDim);
        main.setLocation(paneSize.width/2 - DlgDim.width/2, paneSize.height/2 - DlgDim.height/2);
        main.setTitle(dlg_title);  
        main.setIconImage(Toolkit.getDefaultToolkit().getImage(imgURL));
        main.setVisible(true);
        main.toFront();
        if(blockInLib == false)
        {
            DlgOpen(main, jblock_handle);
            Timer mainTimer = new Timer();
            BlockTimerTask blockTask = new BlockTimerTask(1, jblock_handle, jmainDlg, jselDlg);
            SimStartTimerTask simTask = new SimStartTimerTask(jmainDlg);
            mainTimer.schedule(blockTask, 1000L, 500L);
            mainTimer.schedule(simTask, 1500L, 500L);
            CancelOnClose(main, mainTimer);
        }
        else
        {
            DlgOpenLib(main);
        }
    }
    
    //******************************************************************************************
    //
    //
    //      MatchPorts():           Update module ports
    //
    //
    //******************************************************************************************
    
    private int MatchPorts()
    {
        // Reconciles PortList with the ports reported by the file settings. With no saved ports,
        // every reported port is added with user set to 2. Otherwise, MatchPort results 0 and 1
        // update a port in place or append a new one, while result 2 stops at once and skips
        // RemoveUnmatchedPorts. MatchPort returns 2 when a saved port already has a nonzero user
        // flag, so saved ports are expected to carry user 0 on entry.
        JPort MLPort;
        int ret, ml_size = MLCfg.FileSett.get_port_size();
        
        if(PortList.size() > 0)
        {
            for(int i=0; i < ml_size; i++)
            {
                MLPort = MLCfg.FileSett.get_port(i);
                if(MLPort != null)
                {
                    ret = MatchPort(MLPort);
                    switch(ret)
                    {
                        case 0:;
                            break;
                        case 1:
                            PortList.add(MLPort);
                            break;
                        case 2:
                            return 2;
                    }
                }
            }
            RemoveUnmatchedPorts();
        }
        else
        {       
            for(int i=0; i < ml_size; i++)
            {   
                MLPort = MLCfg.FileSett.get_port(i);
                MLPort.user = 2;
                PortList.add(MLPort);
            }
        }
        
        return 0;
    }
    
    //******************************************************************************************
    //
    //      MatchPort() returns
    //
    //          0:  Do Nothing
    //          1:  Add item
    //          2:  Error
    //
    //******************************************************************************************
    
    private int MatchPort(JPort MLPort)
    {       
        // Finds the saved port with the same name. Under VHDL the match ignores case and the saved
        // name takes the file's spelling, with sampling references renamed to match: saved
        // "DataIn" and file "datain" become "datain". Under Verilog the names must match exactly.
        // After a match, user is 1 where the saved settings are kept and 2 where they were reset
        // or the port was re-created.
        JPort PortParams;
        JPort tmpPort;
        
        for(int i=0; i < PortList.size(); i++)
        {
            PortParams = PortList.get(i);
            if(HDL == JConfigIF.EHDL.VHDL)
            {
                if(PortParams.name.toLowerCase().equals(MLPort.name.toLowerCase()))          
                {
                    if(!PortParams.name.equals(MLPort.name))
                    {    
                        UpdateSamplingVal(PortParams.name, MLPort.name);
                        PortParams.name = MLPort.name;
                    }
                } 
                else
                    continue;
            } 
            else
            { 
                if(!PortParams.name.equals(MLPort.name))
                    continue;
            }

            if(PortParams.user != 0)
            {
                return 2;
            }
            // The HDL type strings always follow the file, whatever happens to the direction
            // below.
            PortParams.hdl_type = MLPort.hdl_type;
            PortParams.type = MLPort.type;
            switch(MLPort.dir)
            {
                case DIR_IN:
                    switch(PortParams.dir)
                    {
                        case DIR_IN:
                            // A width change resets the cast. A port that becomes 1 bit wide turns
                            // boolean, and a port that was 1 bit wide turns signed with rounding
                            // and saturation; only one of these can hold, since the sizes differ.
                            if(PortParams.size != MLPort.size)
                            {
                                if(MLPort.size == 1) 
                                    PortParams.cast = JPort.E_CAST_VALUES.CT_BOOL;
                                if(PortParams.size == 1)
                                {
                                    PortParams.cast = JPort.E_CAST_VALUES.CT_SIGNED; 
                                    PortParams.quant = JPort.E_QUANT_VALUES.QUANT_ROUND;
                                    PortParams.ovf = JPort.E_OVF_VALUES.OVF_SATURATE;
                                }
                                PortParams.size = MLPort.size;
                                PortParams.user = 2;
                            }
                            else if(PortParams.cast != MLPort.cast)
                            {
                                // scalar port and HDL type is integer or real
                                if((MLPort.size == 1) && ((MLPort.type == JPort.E_HDL_TYPE.HDL_INTEGER) || (MLPort.type == JPort.E_HDL_TYPE.HDL_REAL)))
                                {
                                    PortParams.cast = JPort.E_CAST_VALUES.CT_SIGNED;
                                    PortParams.user = 2;
                                }
                                else
                                {
                                    PortParams.user = 1;
                                }    
                            }
                            else 
                                PortParams.user = 1;
                            return 0;
                        // A saved clock stays a clock only while the file reports it as 1 bit;
                        // otherwise it leaves the clock list and becomes a plain input.
                        case DIR_CLOCK:
                            if(MLPort.size == 1)
                            {
                                PortParams.user = 1;
                                return 0;
                            }
                            else
                            {
                                PortParams.user = 2;
                                RemoveClock(PortParams);
                                PortParams.dir = JPort.E_DIR_VALUES.DIR_IN;
                                return 0;
                            }
                        // Same rule as for clocks: a wider port leaves the CE list and becomes a
                        // plain input.
                        case DIR_CE:
                            PortParams.user = 2;
                            if(MLPort.size == 1)
                            {
                                PortParams.user = 1;
                                return 0;
                            } 
                            else
                            {
                                RemoveCE(PortParams);
                                PortParams.dir = JPort.E_DIR_VALUES.DIR_IN;
                                PortParams.user = 2;
                                return 0;
                            }
                        case DIR_CUSTOM:
                            PortParams.size = MLPort.size;
                            PortParams.user = 1;
                            return 0;
                        // The saved output or internal entry keeps its flag, and a clone of the
                        // file's port is appended and marked 2.
                        case DIR_OUT:
                        case DIR_INTERNAL:
                            tmpPort = (JPort)MLPort.clone();
                            PortList.add(tmpPort);
                            tmpPort.user = 2;
                            return 0;
                        // continue applies to the outer loop, so the search goes on to the next
                        // saved port; if none matches, the result is 1 and the caller appends the
                        // file port.
                        default:
                            continue;
                    }
                // Every branch of the input switch above returns or continues, so control never
                // falls into this case.
                case DIR_OUT:
                    switch(PortParams.dir)
                    {
                        case DIR_IN:
                        case DIR_INTERNAL:
                            tmpPort = (JPort)MLPort.clone();
                            PortList.add(tmpPort);
                            tmpPort.user = 2;
                            return 0;
                        // A saved clock or CE that is now an output is first removed from its list
                        // and then re-created as a clone.
                        case DIR_CLOCK:
                            RemoveClock(PortParams);
                            tmpPort = (JPort)MLPort.clone();
                            PortList.add(tmpPort);
                            tmpPort.user = 2;
                            return 0;
                        case DIR_CE:
                            RemoveCE(PortParams);
                            tmpPort = (JPort)MLPort.clone();
                            PortList.add(tmpPort);
                            tmpPort.user = 2;
                            return 0;
                        case DIR_CUSTOM:
                            RemoveStim(PortParams);
                            MLPort.user = 2;
                            return 0;
                        // A port that is an output in both keeps its settings and takes the new
                        // width.
                        case DIR_OUT:
                            PortParams.size = MLPort.size;
                            PortParams.user = 1;
                            return 0;
                        default:
                            continue;
                    }
                // Any reported direction other than input or output is an error once a name has
                // matched.
                default:
                    return 2;
            }
        }
        return 1;
    }
    
    /**
     * Each step writes one text field of MLCfg. StoreStimsTxt looks ports up in PortList, so
     * MergePortList must run before this, as both callers do.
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
    
    public void StoreTableConfiguration()
    {
        // The output looks like "{0}{91,0,35,1,...}...{800,600}". It is six groups of values, as
        // many as each default row (22 for the input sheet, 20 for the others), with the trailing
        // comma of each group cut off.
        actualColWidth_str = "{" + ActivePage + "}{";
        // The loop runs over each default row's length, so each actualColWidth row needs at least
        // that many entries.
        for(int i = 0; i < 6; i++) {
            for(int j = 0; j < defColWidth[i].length; j++)
                actualColWidth_str    = actualColWidth_str + actualColWidth[i][j] + ",";
            actualColWidth_str = actualColWidth_str.substring(0, actualColWidth_str.length() - 1);
            actualColWidth_str = actualColWidth_str + "}{";
        }
        // After the loop the string ends in "}{", so the dialog size fills the last group.
        actualColWidth_str = actualColWidth_str + DlgDim.width + "," + DlgDim.height + "}";
    }
    
    /**
     * Inputs first, then outputs; the port indexes that StoreStimsTxt saves refer to this order.
     */
    private void MergePortList()
    {
        PortList.clear();
        for(int i = 0; i < PortInList.size(); i++)
            PortList.add(PortInList.get(i));
        for(int i = 0; i < PortOutList.size(); i++)
            PortList.add(PortOutList.get(i));
    } 
    
    /**
     * Builds the set_param call: a target first, then 18 name/value pairs, 37 arguments in all.
     */
    public void StoreConfiguration()
    { 
        String   prop_param[] = {"module_m", "ports_cfg", "params", "param_val", "clocks", "clk_val", "ces", "ce_val", "stims", "waves", "hdl_src",
                                 "sampling", "block_mask", "inp", "out", "active_page", "blk_ver", "config"};

        StoreTableConfiguration();
        MergePortList();
        StoreDataTxt();
        Object args[]   = new Object[37];

        // When updating a block the target is its path; otherwise it is the block handle, boxed as
        // a Double.
        if (updateBlock)
            args[0] = jpath;
        else
            args[0] = new Double(jblock_handle);
        args[1] = prop_param[0];  //module name
        args[2] = jmodule_m;
          
        args[3] = prop_param[1];  //>> ports_cfg
        args[4] = MLCfg.PortCfg;
        args[5] = prop_param[2];  //>> params
        args[6] = MLCfg.ParamsCfg;
        args[7] = prop_param[3];  //>> params val
        args[8] = MLCfg.Params;
        args[9] = prop_param[4];  //>> clocks
        args[10] = MLCfg.ClocksCfg;
        args[11] = prop_param[5];  //>> clocks val
        args[12] = MLCfg.Clocks;
        args[13] = prop_param[6];  //>> ces
        args[14] = MLCfg.CEsCfg;
        args[15] = prop_param[7];  //>> ces val
        args[16] = MLCfg.CEs;
        args[17] = prop_param[8];  //>> stims cfg (port index, formula)
        args[18] = MLCfg.StimsCfg;
        args[19] = prop_param[9];  //>> waves
        args[20] = MLCfg.WavesCfg;
        args[21] = prop_param[10]; //>> hdl_src
        args[22] = MLCfg.HDLSrc;

        args[23] = prop_param[11]; //sampling
        args[24] = MLCfg.Sampling;
        args[25] = prop_param[12]; //Block
        args[26] = MLCfg.Block;
        args[27] = prop_param[13]; //inp
        args[28] = MLCfg.Inputs;
        args[29] = prop_param[14]; //out
        args[30] = MLCfg.Outputs;
        
        args[31] = prop_param[15]; //active page and table layout
	// The string built by StoreTableConfiguration just above.
	args[32] = actualColWidth_str;
        args[33] = prop_param[16]; //version of block
        args[34] = JMessages.S_BLOCK_VER[0];
        args[35] = prop_param[17]; //In/Out config
        args[36] = MLCfg.InOutConfig;
 	
        mc.feval("set_param", args);
    }
    
    //**************************************************************************
    //                                  Ports LOAD/Store
    //**************************************************************************

    private void LoadSamplingTxt()
    {
        // StoreSamplingTxt writes "[1," or "[0,", so character 1 is the multi-sample flag;
        // Sampling must therefore be at least two characters long.
        multiSampl  = (MLCfg.Sampling.toCharArray()[1] == '1');
    }
    
    /**
     * Reads "{index,formula}" groups in which commas inside the formula are stored as "\,". After
     * unescaping, the split is made at the first comma, so "{3,sin(t\,2)}" gives "3" and
     * "sin(t,2)". Only stimuli whose LoadStimTxt returns 0 are kept, and an empty string returns
     * 1.
     */
    private int LoadStimsTxt()
    {
        String[] info = new String[14];
        int counter_left = -1, counter_right = -1, temp_index;
        String str;
        
        if(MLCfg.StimsCfg.length() == 0)
            return 1;
        
        while(true)
        {
            counter_left  = MLCfg.StimsCfg.indexOf("{", (counter_left + 1));
            counter_right = MLCfg.StimsCfg.indexOf("}", (counter_right + 1));

            if(counter_left >= 0) 
            {    
                str = MLCfg.StimsCfg.substring((counter_left + 1), counter_right).replace("\\,", ",");
                temp_index = str.indexOf(',');
                info[0] = str.substring(0, temp_index);
                info[1] = str.substring(temp_index + 1, str.length());
                JStim JStimInfo = new JStim();
                if(JStimInfo.LoadStimTxt(info, this) == 0)
                    StimList.add(JStimInfo);
            }
            else 
                break;
        }
        return 0;
    }
    
    /**
     * Writes "{name,value,hdl_type}" for each parameter; an empty list gives an empty string.
     */
    private void StoreParamsTxt()
    {
        String str = JMessages.EMPTY;
        for(int i = 0; i < ParamList.size(); i++)
        {
            JParam param = ParamList.get(i);
            str += "{";
            str += param.name;
            str += ",";
            str += param.val;
            str += ",";
            str += param.hdl_type;
            str += "}";
        }   
        MLCfg.ParamsCfg  = str;
    }
    
    /**
     * Builds a bracketed list of two numbers for each parameter: a value and a kind code. Integers
     * get -1, floats get -2, and time parameters get unit + 1, so unit 0 becomes 1. Example: an
     * integer 5 and a float 2.5 give "[5,-1,2.5,-2]". A parameter with an empty exp_val gives
     * "0,0", and an empty list gives "0".
     */
    private void StoreParamsVal()
    {
        String str      = JMessages.EMPTY;
        String dimStr   = JMessages.EMPTY;

        if(ParamList.size() != 0)
        {
            str += "[";
            int i = 0;
            for(; i < ParamList.size(); i++)
            {
                JParam param = ParamList.get(i);
        switch(param.type)
        {
            // Vector values have no place in this numeric vector.
            case PAR_HDL:
            case PAR_INT_ARRAY:
            case PAR_FLT_ARRAY:
            case PAR_TIME_ARRAY:
                str += "0,0";
                break;
            case PAR_INT:
                // The default value is written only when val is empty; a time parameter writes
                // exp_val itself.
                if(!IsEmptyStr(param.exp_val))
                {
                    if(IsEmptyStr(param.val))
                        str += param.getDefVal();
                    else 
                        str += param.val;
                    str += ",-1";
                } else
                    str += "0,0";
                break;
            case PAR_FLT:
                if(!IsEmptyStr(param.exp_val))
                {
                    if(IsEmptyStr(param.val))
                        str += param.getDefVal();
                    else 
                        str += param.val;
                    str += ",-2";
                } else
                    str += "0,0";
                break;
            case PAR_TIME:
                if(!IsEmptyStr(param.exp_val))
                {
                    str += param.exp_val;
                    dimStr = Integer.toString(param.unit + 1);
                    str += "," + dimStr;
                } else
                    str += "0,0";
                break;
            default:
            }
            if (i < (ParamList.size() - 1))
                str += ",";
                else
                    str += "]";
                }
        }   
        else
            str = "0";
            MLCfg.Params = str;
    }
    
    /**
     * Inverse of LoadStimsTxt: each port is saved as its PortList index, which is -1 if the port
     * is not in the list, with commas in the formula escaped.
     */
    private void StoreStimsTxt()
    {
        String str = JMessages.EMPTY, tmp_str = JMessages.EMPTY;
        for(int i = 0; i < StimList.size(); i++)
        {
            JStim param = StimList.get(i);
            int index   = PortList.indexOf(param.Port);
            str += "{" + index + ",";
            tmp_str = param.formula.replace(",", "\\,");
            str += tmp_str;
            str += "}";
        }   
        MLCfg.StimsCfg = str;
    }
   
    /**
     * An empty saved string or JMessages.ZERO means the source list comes from the file settings;
     * otherwise the saved ";"-separated list wins.
     */
    void LoadHDLSrc()
    {
        if(MLCfg.HDLSrc.length() == 0 || MLCfg.HDLSrc.equals(JMessages.ZERO))
        {
            String str;
            HDLSrcList.clear();
            for(int i = 0; i < MLCfg.FileSett.get_file_size(); i++)
            {
                str = MLCfg.FileSett.get_file(i);
                HDLSrcList.add(str);
            }
        } else if(MLCfg.HDLSrc.length() != 0)
        {
            String t[] = MLCfg.HDLSrc.split(";");
            HDLSrcList.clear();
            for(int i = 0; i < t.length; i++)
                HDLSrcList.add(t[i]);
        }
    }
    
    /**
     * Joins the entries with ";" and trims the last one, so the list must hold at least one entry
     * or the substring call throws.
     */
    private void StoreHDLSrcTxt()
    {
        String str = JMessages.EMPTY;
        for(int i = 0; i < HDLSrcList.size(); i++)
            str += HDLSrcList.get(i) + ";";
        str = str.substring(0, str.length() - 1);
        MLCfg.HDLSrc = str;
    }
    
    /**
     * Builds "[flag, input rates..., output rates...]". Each DIR_IN port gives -1 for "Inherited",
     * a clock's frequency, or the CE's clock frequency times its period, and otherwise its own
     * text. Example: input "a" on clock "clk" at "1e6" plus an output that follows "a" gives
     * "[0,1e6,1e6]".
     */
    private void StoreSamplingTxt()
    {
        // Indexed like PortInList, so an output can reuse the string its source input got; entries
        // for ports that are not DIR_IN stay null.
        String newSamplFreq[] = new String[PortInList.size()];
        StringBuilder sampl_freq = new StringBuilder(0);
        sampl_freq.append((multiSampl == true) ? "[1," : "[0,");

        // store inports 
        for(int i=0; i < PortInList.size(); i++) 
        {
            JPort Port = PortInList.get(i);
            // Ports in PortInList that are not DIR_IN add no entry at all.
            if((Port.sampl.equals("Inherited")) && (Port.dir == JPort.E_DIR_VALUES.DIR_IN)) {
                sampl_freq.append("-1");
                newSamplFreq[i] = "-1";
                if(i < (PortInList.size() - 1)) {
                    sampl_freq.append(",");
                }
            } else if(Port.dir == JPort.E_DIR_VALUES.DIR_IN) {
                int n;
                for(n = 0; n < ClockList.size(); n++) {
                    JClock Clk = ClockList.get(n);
                    if (Port.sampl.equals(Clk.Port.name)) {
                        sampl_freq.append(Clk.sFreq);
                        newSamplFreq[i] = Clk.sFreq;
                        break;
                    }
                }
                if (n == ClockList.size()) {
                    for(n = 0; n < CEList.size(); n++) {
                        JCE Ce = CEList.get(n);
                        if (Port.sampl.equals(Ce.Port.name)) {
                            sampl_freq.append(Ce.Clock.sFreq);
                            sampl_freq.append(" * ");
                            sampl_freq.append(Ce.sPeriod);
                            newSamplFreq[i] = Ce.Clock.sFreq + " * " + Ce.sPeriod;
                            break;
                        }
                    }
                    if (n == CEList.size()) {
                        sampl_freq.append(Port.sampl);
                        newSamplFreq[i] = Port.sampl;
                    }
                }
                if(i < (PortInList.size() - 1)) {
                    sampl_freq.append(",");
                }
            }
        }
        
        // store outports
        for(int i = 0; i < PortOutList.size(); i++) {
            JPort Port = PortOutList.get(i);
            // Outputs whose hidden flag is 1 add no entry.
            if(Port.hidden != 1) {
                // An input list ending in a skipped port leaves a trailing comma, so it is dropped
                // before this output adds its own leading comma.
                if (sampl_freq.lastIndexOf(",") == (sampl_freq.length() - 1))
                    sampl_freq.deleteCharAt(sampl_freq.length() - 1);
                if ((Port.dir == JPort.E_DIR_VALUES.DIR_OUT) || (Port.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)) {
                    sampl_freq.append(",");
                    int n;
                    for(n = 0; n < PortInList.size(); n++) {
                        JPort inPort = PortInList.get(n);
                        // The source is looked up first among inputs, reusing the input's string,
                        // then among clocks, then CEs, and the raw text is used if none match.
                        if (Port.sampl.equals(inPort.name) && (inPort.dir == JPort.E_DIR_VALUES.DIR_IN)) {
                            sampl_freq.append(newSamplFreq[n]);
                            break;
                        }
                    }
                    if (n == PortInList.size()) {
                        for(n = 0; n < ClockList.size(); n++) {
                            JClock Clk = ClockList.get(n);
                            if (Port.sampl.equals(Clk.Port.name)) {
                                sampl_freq.append(Clk.sFreq);
                                break;
                            }
                        }
                        if (n == ClockList.size()) {
                            for(n = 0; n < CEList.size(); n++) {
                                JCE Ce = CEList.get(n);
                                if (Port.sampl.equals(Ce.Port.name)) {
                                    sampl_freq.append(Ce.Clock.sFreq);
                                    sampl_freq.append(" * ");
                                    sampl_freq.append(Ce.sPeriod);
                                    break;
                                }
                            }
                            if (n == CEList.size()) {
                                sampl_freq.append(Port.sampl);
                            }
                        }
                    }
                }
            }
        }
        
        sampl_freq.append("]");
        MLCfg.Sampling = sampl_freq.toString();
    }

    // Loads the block configuration from MATLAB and opens the property sheet
    class BlockCheckT extends Thread
    {
        /**
         * Asks MATLAB for the saved configuration, passing "2" for a library block and "1"
         * otherwise, and waits for the reply. It then loads the data and opens the dialog, all on
         * this thread.
         */
        public void run()
        {
            try {   
                Object args[]   = new Object[5];
                args[0] = jmodule_m;
                args[1] = JMessages.EMPTY;
                args[2] = JMessages.EMPTY;
                if(blockInLib == true) {
                    args[3] = "2";
                } else {
                    args[3] = "1";
                }
                    
                args[4] = new Integer(3); 
                
                // The reply is another JConfig, and only these three fields are taken from it;
                // LoadData reads all three, so they must be copied before it runs.
                JConfig cfg = (JConfig)mc.blockingFeval("ald_loadCfg", args);
                MLCfg = cfg.MLCfg;
                sTableConf = cfg.sTableConf;
                block_ver = cfg.block_ver;

                LoadData();
                DoPropertySheet();
            } catch (InterruptedException e) {
                int code = 9;
            }
        }
    }
}
