/*
 * Loads, edits and saves the configuration of an HDL black-box block held in a MATLAB model. A
 * background thread asks MATLAB's ald_loadCfg for a stored JConfig and copies its serialized
 * fields. LoadData then parses them into port, parameter, clock, CE, stimulus, sampling and HDL
 * source lists. The block is rejected if a parameter has no default or a port is integer or real;
 * otherwise the main dialog opens. Saving reverses the path: StoreConfiguration merges the split
 * input and output lists back into PortList, turns every list into MLCfg strings and pushes them
 * with two set_param calls.
 */
package telsazo;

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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class JConfig extends JConfigMain {

  /**
   * Used for the calls made while storing and generating; the load thread creates its own
   * instance.
   */
  MatlabControl mc = new MatlabControl();
  /**
   * ChangeBlockName acts only when the block's current name equals blockName. dspBlockNameNr holds
   * the candidate name being tried, and dspBlockName receives the first candidate that is free.
   */
  String blackBoxIcon = "HDLBlackBox.jpg";
  String blockName = "HDL Black-Box for Synplify DSP";
  String dspBlockName = "HDL Black Box for Synplify DSP";
  String dspBlockNameNr = "HDL Black Box for Synplify DSP";

  /**
   * Created once per JConfig, and a Java Thread can be started only once, so RunThread works a
   * single time per instance.
   */
  BlockCheckT cfgThread = new BlockCheckT();
  
  JMainDlg jmainDlg;
  SelCfgDlg jselDlg ;
  
  /**
   * Runs the load-check-show sequence off the caller's thread, because blockingFeval waits for
   * MATLAB to answer.
   */
  class BlockCheckT extends Thread
  {
    public void run(){
      Object out;
      // The five arguments are the module name, two empty strings, "2" for a library block or "1"
      // otherwise, and the integer 1.
      Object[] in = new Object[5];
      try {
        MatlabControl mc = new MatlabControl();
        in[0] = jmodule_m;
        in[1] = JMessages.EMPTY;
        in[2] = JMessages.EMPTY;
        if(blockInLib)
          in[3] = "2";
        else
          in[3] = "1";
        in[4] = new Integer(1);
        out = mc.blockingFeval("ald_loadCfg", in);
        // Anything other than an object of exactly this class, including a subclass, ends the
        // thread without opening a dialog.
        if(out.getClass() != JConfig.class)
          return;
        JConfig obj = (JConfig)out;
    	  // The loaded values are copied into this instance so that LoadData and the dialog work
    	  // on the object the caller holds.
    	  MLCfg = obj.MLCfg;;
        sTableConf = obj.sTableConf;
        GEnable = obj.GEnable;
        GReset = obj.GReset;
        block_ver = obj.block_ver;
        LoadData();
        // Because of short-circuiting, CheckRealInt runs only if CheckGeneric passes. Either
        // failure has already shown an error box, and the property sheet is skipped.
        if(CheckGeneric() || CheckRealInt()) {
          return;
        }
        DoPropertySheet();        
      } catch (InterruptedException e) {
      }
  	}
  }

  public JConfig() {
    	super();
  	}
  
  public void RunThread(){
    cfgThread.start();
  }
  
  /**
   * There are six tables of 18 entries each, read as pairs of (width, column index). In row 0, for
   * example, column 0 is 169 wide and column 1 is 65 wide. Trailing zero pairs fill the shorter
   * tables. Row 5 is the table the ColWave accessors use.
   */
  final int defColWidth[][] = {{169,0,65,1,105,2,55,3,55,4,230,5,0,0,0,0,0,0},
      				   {104,0,55,1,70,2,75,3,75,4,45,5,45,6,45,7,165,8},
      				   {171,0,130,1,190,2,190,3,0,0,0,0,0,0,0,0,0,0},
      						  {126,0,80,1,80,2,85,3,120,4,190,5,0,0,0,0,0,0},
      				   {131,0,330,1,220,2,0,0,0,0,0,0,0,0,0,0,0,0},
      				   {101,0,95,1,70,2,50,3,80,4,45,5,45,6,65,7,130,8}};
  
  @Override
  public void SetActualColWaveWidth(){
  		// The clone gives row 5 its own array, so later edits through SetActualColWaveWidth(int,
  		// int) leave the defaults untouched.
  		actualColWidth[5] = defColWidth[5].clone();
  }

  @Override
  public void SetActualColWaveWidth(int col, int val){
    // col indexes the raw 18-entry row, so even positions are widths and odd positions are column
    // indices.
    actualColWidth[5][col] = val;
  }

  @Override
  public int GetActualColWaveWidth(int col){
    return actualColWidth[5][col];
  }
  
  @Override
  public void PackDialog(){
		jmainDlg.pack();
  }

  @Override
  public Frame getMainDlg(){
	return jmainDlg;
  }
  
  String[][] TableInData;
  String[][] TableOutData;
  String[][] TableParamData;
  String[][] TableClkData;
  String[][] TableCeData;
  String[][] TableStimData;

  String TableInCaptions[] = new String[6];
  String TableOutCaptions[] = new String[9];
  String TableParamCaptions[] = new String[4];
  String TableClkCaptions[] = new String[6];
  String TableStimCaptions[] = new String[3];
  
  /**
   * Sent to MATLAB as "blk_ver" by StoreConfiguration and passed to ald_sysGenerate.
   */
  public String block_ver_str = JMessages.S_BLOCK_VER[0];
  public String pwd = JMessages.EMPTY;
  /**
   * Set from the loaded object and by SplitStims. StoreSynplifyParam turns them into the on/off
   * enable and reset settings.
   */
  public boolean GEnable = false;
  public boolean GReset = false;
  /**
   * Holds the port name of the last reset stimulus that SplitStims saw, and is sent as "rstNames".
   */
  public String GRName = JMessages.EMPTY;
  
  JComboBox cbPeriodOut;
  JComboBox cbPeriodIn;
  JComboBox cbGEnableClk;
  ActionListener PeriodListenerOut;
  ActionListener PeriodListenerIn;
    
  LinkedList<JStim> GResetList = new LinkedList<JStim>();

  /**
   * Static, so one list is shared by every JConfig in the JVM.
   */
  static LinkedList<JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>();
  
  public String getMessageNoFile(){
    return Messages.NoMFile;
  }
  
  /**
   * Counts are returned as double, matching the double indices that the nr-based getters accept.
   */
  public double getHDLSrcFileListSize(){
    return HDLSrcList.size();
  }
  
  public double getClkListSize(){
    return ClockList.size();
  }
  
  public String getHDLSrcFile(){
    return HDLSrcList.get(0);
  }
  
  /**
   * nr is a zero-based position among DIR_IN ports only. With PortInList [clk (clock), a (in), b
   * (in)], nr 1 skips clk and returns b. If fewer inputs exist, the result is null.
   */
  public String GetPortInName(double nr)
  {
    int cnt = -1;
    
    for(int i = 0; i < PortInList.size(); i++)
    {
      JPort P = PortInList.get(i);
      if(P.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
        cnt++;
        if(cnt == nr)
          return P.name;
      }
    }
    return null;
  }
  
  /**
   * The result is laid out as [0] name, [1] bit size, [2] point, [3] sign text, [4] sampling. Only
   * visible outputs are counted toward nr, and null comes back when PortOutList is empty.
   */
  public String[] GetPortOutProp(double nr)
  {
    JPort P = null;
    int cnt = -1;
    String[] data_vec = new String[5];

    for(int i = 0; i < PortOutList.size(); i++)
    {
      P = PortOutList.get(i);
      if(P.dir == JPort.E_DIR_VALUES.DIR_OUT && P.hidden == 0)
      {
        cnt++;
        if(cnt == nr)
          break;
      }
    }
    if(P == null)
      return null;
    data_vec[0] = P.name;
    // The switch has only a default branch, so the sign text depends solely on size: 1 gives
    // "Unsigned" and any other size gives signed.
    switch (P.cast)
    {
      default:
        if(P.size != 1)
          data_vec[3] = "Signed  (2's comp)";
        else
          data_vec[3] = "Unsigned";
        break;
    }
    data_vec[1] = ""+P.size;
    data_vec[2] = P.point;
    data_vec[4] = P.sampl;

    return data_vec;
  }

  /**
   * Removes clock, CE and stimulus counts from the input-side total. For example, 6 entries with 1
   * clock, 1 CE and 1 stimulus give 3.
   */
  public double GetPortInListSize()
  {
    return  PortInList.size() - ClockList.size() - CEList.size() - StimList.size();
  }
  
  public double GetPortOutListSize()
  {
    int cnt = 0;
    
    for(int i = 0; i < PortOutList.size(); i++)
    {
      JPort P = PortOutList.get(i);
      // Only the visible outputs that GetPortOutName and GetPortOutProp index are counted.
      if(P.dir == JPort.E_DIR_VALUES.DIR_OUT && P.hidden == 0)
        cnt++;
    }
    return cnt;
  }
  
  /**
   * Uses the same visible-output numbering as GetPortOutProp, so the same nr names the same port
   * in both.
   */
  public String GetPortOutName(double nr)
  {
    int cnt = -1;
    
    for(int i = 0; i < PortOutList.size(); i++)
    {
      JPort P = PortOutList.get(i);
      if(P.dir == JPort.E_DIR_VALUES.DIR_OUT && P.hidden == 0)
      {
        cnt++;
        if(cnt == nr)
          return P.name;
      }
    }
    return null;
  }
  
  /**
   * Lists the entries accepted by DirFilter, cuts the last two characters off each name, and
   * offers the results in a selection dialog.
   */
  public void GetNewConfiguration(String path) {
    File DIR = new File(path);
    String[] s = DIR.list(new DirFilter());
    for(int i = 0; i < s.length; i++ ) {
      s[i] = s[i].substring(0, s[i].length()-2);
    }
   jselDlg = new SelCfgDlg(s, this);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    URL url = JConfigMain.class.getResource("chip.gif");
    // Places the dialog 170 px left of and 190 px above the screen centre.
    jselDlg.setLocation((int) (dim.width / 2) - 170, (int) (dim.height / 2) - 190);
    jselDlg.setTitle(Messages.DlgTitle);
    jselDlg.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    jselDlg.setVisible(true);
    jselDlg.setAlwaysOnTop(true);
    // For a block in a model, a timer task built with mode 0 runs every 500 ms after a 1 s delay.
    // The timer is handed to CancelOnClose together with the dialog.
    if (!blockInLib) {
      DlgOpen(jselDlg, jblock_handle);
      Timer tmin = new Timer();
      tmin.schedule(new JConfigMain.BlockTimerTask(0, jblock_handle, jmainDlg,jselDlg), 1000, 500);
      CancelOnClose(jselDlg, tmin);
    } else {
      DlgOpenLib(jselDlg);
    }    
  }
  
  /**
   * The order matters. The HDL language must be set before MatchPorts, because VHDL names are
   * matched case-insensitively. The ports must be matched before SplitPortList fills the input and
   * output lists that the getters and StoreSamplingTxt use.
   */
  public void LoadData()
  {
    // If the setting is neither VHDL nor Verilog, HDL keeps its previous value.
    if(MLCfg.FileSett.get_sett(0).equals(JMessages.VHDL))
      HDL = JConfigIF.EHDL.VHDL;
    if(MLCfg.FileSett.get_sett(0).equals(JMessages.VERILOG))
      HDL = JConfigIF.EHDL.VERILOG; 
    // The stored block version decides how JPort.LoadPortText reads the port records.
    for(int i = 0; i < JMessages.E_BLOCK_VER.E_VER_MAX.ordinal(); i++)
      if(block_ver.equals(JMessages.S_BLOCK_VER[i])) {
        // With no matching version string, EBlockVer is left unchanged.
        EBlockVer = JMessages.E_BLOCK_VER.values()[i];
        break;
      }
    LoadTableConfiguration();
    // When LoadPortsTxt returns non-zero, the sampling, parameter, clock, CE and stimulus strings
    // are not parsed.
    if(LoadPortsTxt() == 0)
    {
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
    // Entries are appended without clearing either list first.
    SplitPortList();
    SplitStims();
    // Both counts include clock, CE, custom and internal ports, not only plain data ports.
    inp = PortInList.size();
    out = PortOutList.size();
  }
  
  /**
   * Parses the string written by StoreTableConfiguration, such as
   * "{2}{169,0,65,1,...}...{800,600}": first the active page, then six width tables, then the
   * dialog width and height. A string that does not start with "{" is read as a bare page number,
   * and the default widths are used.
   */
  private void LoadTableConfiguration()
  {
    String[][] table = new String[8][18];
    int start = -1;
    int end = -1;
    int counter = 0;
    
    // A negative fromIndex is treated as 0, so start2 is 0 exactly when the string begins with
    // "{".
    int start2 = sTableConf.indexOf("{", start);
    
    if(start2 == 0)
    {
      do{
        // start and end advance independently, so each record is the text between the next "{" and
        // the next "}"; records cannot contain braces.
        start = sTableConf.indexOf("{", start+1);
        end = sTableConf.indexOf("}", end+1);
        if(start >= 0 && end >=0){
          table[counter] = GetRecordTxt(sTableConf.substring(start+1, end));
          counter++;
        }
        else
        {
          break;
        }
      } while(true);
        
      try {
        // Only pages 0 to 6 are kept; any other number or non-number selects page 0.
        if(Integer.valueOf(table[0][0]) < 7 && Integer.valueOf(table[0][0]) > -1)
          ActivePage = Integer.valueOf(table[0][0]);
        else
          ActivePage = 0;
      }
        catch (NumberFormatException e) {
          ActivePage = 0;
      }
      for(int i = 1; i < 7; i++)
      {
        int clmcnt = 0;
        
        for(int j = 0; j < 18; j++)
        {
          // A missing entry in any table restores all defaults and returns before DlgDim is read,
          // so the dialog size keeps its previous value.
          if(!(table[i][j] != null)) {
            actualColWidth = CopyColWidth(defColWidth);
            return;
          }
          
          // even entries hold column widths, odd entries hold column indices
          if(j == 2*clmcnt)
          {
            try {
              // Widths of 14 or less fall back to the default for that entry. For example, a
              // stored 10 in row 1, entry 0 becomes 169.
              if(Integer.valueOf(table[i][j]) > 14)
                actualColWidth[i-1][j] = Integer.valueOf(table[i][j]);
              else
                actualColWidth[i-1][j] = defColWidth[i-1][j];
            }
            catch (NumberFormatException e) {
              actualColWidth = CopyColWidth(defColWidth);
              return;
            }
          }
          else if(j == 2*clmcnt+1)
          {
            try {
              // Column indices outside 0..10 fall back to the default index for that position.
              if(Integer.valueOf(table[i][j]) < 11 && Integer.valueOf(table[i][j]) > -1)
                actualColWidth[i-1][j] = Integer.valueOf(table[i][j]);
              else
                actualColWidth[i-1][j] = defColWidth[i-1][j];
            }
            catch (NumberFormatException e) {
              actualColWidth = CopyColWidth(defColWidth);
              return;
            }
            clmcnt++;
          }
        }
      }
      // The dialog size is taken only when both numbers are present.
      if( table[7][0] != null && table[7][1] != null){
        DlgDim.width = Integer.valueOf(table[7][0]);
        DlgDim.height = Integer.valueOf(table[7][1]);
      }
    }
    else{
      try {
        ActivePage = Integer.valueOf(sTableConf);
        actualColWidth = CopyColWidth(defColWidth);
      }
      catch (NumberFormatException e){
        actualColWidth = CopyColWidth(defColWidth);
      }
    }
  }
  
  /**
   * OUT and INTERNAL ports go to the output list, and IN, CLOCK, CE and CUSTOM ports go to the
   * input list. Any other direction lands in neither.
   */
  private void SplitPortList()
  {
    for(int i = 0; i < PortList.size(); i++)
    {
      JPort P = PortList.get(i);
      switch(P.dir){
        case DIR_OUT:
        case DIR_INTERNAL:
          PortOutList.add(P);
          break;
        case DIR_IN:
        case DIR_CLOCK:
        case DIR_CE:
        case DIR_CUSTOM:
          PortInList.add(P);
          break;
      }
    }
  }
  
  /**
   * A stimulus with gl_enable above 0 counts as a global enable, and every other stimulus counts
   * as a reset. The flags are only ever set to true here, so values loaded earlier are never
   * cleared.
   */
  private void SplitStims()
  {
    GEnableList.clear();
    GResetList.clear();
    for(int i = 0; i < StimList.size(); i++)
    {
      JStim S = StimList.get(i);
      if(S.gl_enable > 0)
      {
        GEnableList.add(S);
        GEnable = true;
      }
      else
      {        
        GResetList.add(S);
        GReset = true;
        GRName = S.Port.name;
      }
    }
  }
  
  /**
   * Rebuilds StimList from all enable stimuli, adding only the first reset stimulus and only when
   * GReset is set.
   */
  void LinkStims()
  {
    StimList.clear();
    for(int i = 0; i < GEnableList.size(); i++)
    {
      JStim S = GEnableList.get(i);
      StimList.add(S);
    }
    if(GReset)
    {
      JStim S = GResetList.get(0);
      StimList.add(S);
    }
    
  }
  
  /**
   * Size and position come from DlgDim, which LoadTableConfiguration may have replaced, so the
   * dialog is centred on the stored size.
   */
  public void DoPropertySheet() throws InterruptedException
  {
    String ModalCaption = "";
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    ModalCaption = Messages.DlgTitleSBB + jpath;

    URL url = JConfigMain.class.getResource("chip.gif");
    jmainDlg = new JMainDlg(this);
    jmainDlg.setSize(DlgDim);
    jmainDlg.setLocation((int) (dim.width / 2) - DlgDim.width / 2, (int) (dim.height / 2) - DlgDim.height / 2);
    jmainDlg.setTitle(ModalCaption);
    jmainDlg.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
	jmainDlg.setVisible(true);
    jmainDlg.toFront(); 
    // For a block in a model, one Timer runs two tasks every 500 ms: the block task, built with
    // mode 1, from 1 s, and the simulation-start task from 1.5 s.
    if(!blockInLib) {
      DlgOpen(jmainDlg, jblock_handle);
      Timer tmin = new Timer();
      JConfigMain.BlockTimerTask blockTask = new JConfigMain.BlockTimerTask(1, jblock_handle, jmainDlg, jselDlg);
      JConfigMain.SimStartTimerTask simTask = new JConfigMain.SimStartTimerTask(jmainDlg);
      tmin.schedule(blockTask, 1000, 500);
      tmin.schedule(simTask, 1500, 500);
      CancelOnClose(jmainDlg, tmin);
    }else {
      DlgOpenLib(jmainDlg);
    }
  }
  
  /**
   * Stops at the first parameter whose default value is empty, reports its name, and returns true.
   */
  private boolean CheckGeneric()
  {
    
    for(int i = 0; i < ParamList.size(); i++)
    {
      JParam P = ParamList.get(i);
      if(IsEmptyStr(P.getDefVal()))
      {
        String s = String.format(Messages.GenNoDefValSynDsp, P.name);
        JOptionPane.showMessageDialog(jmainDlg, s, Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Lists the first three integer or real ports by name and HDL type; each later one adds "...".
   * Any such port triggers the error box and a true result.
   */
  private boolean CheckRealInt()
  {
    int cnt = 0;
    String s = String.format(Messages.IntRealPortSynDsp);
    
    for(int i = 0; i < PortList.size(); i++)
    {
      JPort P = PortList.get(i);
      if(P.type == JPort.E_HDL_TYPE.HDL_INTEGER || P.type == JPort.E_HDL_TYPE.HDL_REAL)
        if(cnt < 3)
        {
          s += String.format("%s : %s\n", P.name, P.hdl_type);
          cnt++;
        }
        else
        {
          s += "...";
          cnt++;
        }
    }
    if(cnt > 0)
    {
      JOptionPane.showMessageDialog(jmainDlg, s, Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
      return true;
    }
    
    return false;
  }
  
  /**
   * Reconciles the saved PortList with the ports read from the HDL file in FileSett. File ports
   * without a saved twin are appended. A result of 2 from MatchPort returns at once and skips
   * RemoveUnmatchedPorts. With no saved ports, every file port is taken as new.
   */
  private int MatchPorts()
  {
    int size = MLCfg.FileSett.get_port_size();
    int res;
    
    if(PortList.size() > 0)
    {
      for(int i = 0; i < size; i++)
      {
        JPort P = MLCfg.FileSett.get_port(i);
        if(P != null)
        {
          res = MatchPort(P);
          switch(res){
            case 1: PortList.add(P); break;
            case 2: return 2;
          }
        }
      }
      RemoveUnmatchedPorts();
    }
    else
    {
      for(int i = 0; i < size; i++)
      {
        JPort P = MLCfg.FileSett.get_port(i);
        // Output casts depend on size. Size 1 (or 0, or any negative size other than -1) gets
        // CT_UFIX, while size -1 or anything wider gets CT_FIX; for example, an 8-bit output
        // becomes CT_FIX.
        P.user = 2;
        if(P.size<=1 && P.size!=-1)
        {
          if(P.dir == JPort.E_DIR_VALUES.DIR_OUT)
            P.cast = JPort.E_CAST_VALUES.CT_UFIX;
        }
        else if(P.dir == JPort.E_DIR_VALUES.DIR_OUT){
          P.cast = JPort.E_CAST_VALUES.CT_FIX;            
        }
        PortList.add(P);
      }
    }
    return 0;
  }
  
  /**
   * Returns 1 when no saved port has this name, so the caller appends it. Returns 2 when the saved
   * twin already has a non-zero user value or the file direction is neither IN nor OUT. Returns 0
   * after merging the file port into the saved one or adding a clone.
   */
  private int MatchPort(JPort P)
  {
    for(int i = 0; i < PortList.size(); i++)
    {
      JPort PL = PortList.get(i);
      if(HDL == JConfigIF.EHDL.VHDL ? PL.name.equalsIgnoreCase(P.name) : PL.name.equals(P.name))
      {
        // In VHDL the saved spelling is replaced by the file's spelling, and UpdateSamplingVal is
        // called with the old and new names first.
        if(HDL == JConfigIF.EHDL.VHDL &&  !PL.name.equals(P.name))
        {
          UpdateSamplingVal(PL.name, P.name);
          PL.name = P.name;
        }
        if(PL.user != 0)
          return 2;
        PL.hdl_type = P.hdl_type;
        PL.type = P.type;
        switch(P.dir){
          case DIR_IN:
            switch(PL.dir){
              case DIR_IN:
                // When the widths differ, a file width of 1 sets CT_UFIX. A saved width of 1 sets
                // CT_FIX with rounding and saturation; for example, saved 1 and file 8 give
                // CT_FIX, ROUND, SATURATE, size 8.
                if(PL.size != P.size)
                {
                  if(P.size==1)
                    PL.cast = JPort.E_CAST_VALUES.CT_UFIX;
                  if(PL.size==1)
                  {
                    PL.cast = JPort.E_CAST_VALUES.CT_FIX;
                    PL.quant = JPort.E_QUANT_VALUES.QUANT_ROUND;
                    PL.ovf = JPort.E_OVF_VALUES.OVF_SATURATE;
                  }
                  PL.size = P.size;
                  PL.user = 2;
                }
                else{
                  if(PL.cast != P.cast)
                  {
                    // With equal widths but different casts, a 1-wide integer or real port is
                    // reset to CT_FIX and marked 2; other cases are kept and marked 1.
                    if(P.size == 1 && (P.type == JPort.E_HDL_TYPE.HDL_INTEGER
                        || P.type == JPort.E_HDL_TYPE.HDL_REAL))
                    {
                      PL.cast = JPort.E_CAST_VALUES.CT_FIX;
                      PL.user = 2;
                    }
                    else
                      PL.user = 1;
                  }
                  else
                    PL.user = 1;
                }
                return 0;
              case DIR_CLOCK:
                // A port saved as a clock stays a clock only if the file still declares it 1 bit
                // wide. A wider port is removed from the clocks and becomes a plain input.
                if(P.size==1)
                {
                  PL.user = 1;                
                  return 0;
                }
                else
                {
                  PL.user = 2;
                  RemoveClock(PL);
                  PL.dir = JPort.E_DIR_VALUES.DIR_IN;
                  return 0;
                }
              case DIR_CE:
                PL.user = 2;
                if(P.size==1)
                {
                  PL.user = 1;
                  return 0;
                }
                else
                {
                  RemoveCE(PL);
                  PL.dir = JPort.E_DIR_VALUES.DIR_IN;
                  PL.user = 2;
                  return 0;
                }
              case DIR_CUSTOM:
                PL.size = P.size;
                PL.user = 1;
                return 0;
              // When the saved entry sits on the output side, a clone of the file port is appended
              // with user 2, and the saved entry's user value is not changed.
              case DIR_OUT:
              case DIR_INTERNAL:
                P = (JPort)P.clone();
                PortList.add(P);
                P.user = 2;
                return 0;
            }
            break;
          case DIR_OUT:
            switch(PL.dir){
              case DIR_IN:
              case DIR_INTERNAL:
                P = (JPort)P.clone();
                PortList.add(P);
                P.user = 2;
                return 0;
              case DIR_CLOCK:
                RemoveClock(PL);
                P = (JPort)P.clone();
                PortList.add(P);
                P.user = 2;
                return 0;
              case DIR_CE:
                RemoveCE(PL);
                P = (JPort)P.clone();
                PortList.add(P);
                P.user = 2;
                return 0;
              case DIR_CUSTOM:
                RemoveStim(PL);
                P.user = 2;
                return 0;
              case DIR_OUT:
                PL.size = P.size;
                PL.user = 1;
                return 0;
              }
            
            break;
          // Any file direction other than IN or OUT returns 2, which makes MatchPorts stop.
          default:
            return 2;
        }
      }
    }
    return 1;
  }
  /**
   * StoreSamplingTxt reads PortInList, PortOutList, ClockList and CEList, so these lists must
   * still hold the dialog's state when this runs.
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
   * Produces the format LoadTableConfiguration reads, for example "{0}{169,0,...,0}...{800,600}".
   * The trailing comma of each row is cut before "}{" is added.
   */
  public void StoreTableConfiguration()
  {
    actualColWidth_str = "{"+ActivePage+"}{";
    for(int i = 0; i < 6; i++)
    {
      for(int j = 0; j < 18; j++)
          actualColWidth_str += actualColWidth[i][j]+",";
      actualColWidth_str = actualColWidth_str.substring(0, actualColWidth_str.length()-1);
      actualColWidth_str += "}{";
    }
    actualColWidth_str += DlgDim.width+","+DlgDim.height+"}";
  }
  
  /**
   * Inputs come first, then outputs. StoreStimsTxt stores each stimulus port as its index in this
   * order.
   */
  private void MergePortList()
  {
    PortList.clear();
    for(int i = 0; i < PortInList.size(); i++)
    {
      JPort P = PortInList.get(i);
      PortList.add(P);
    }
    for(int i = 0; i < PortOutList.size(); i++)
    {
      JPort P = PortOutList.get(i);
      PortList.add(P);
    }
  }
  
  /**
   * The table string and the port merge must come before StoreDataTxt, which reads both. The call
   * addresses the block by path when updateBlock is set and by numeric handle otherwise, followed
   * by 18 name/value pairs.
   */
  public void StoreConfiguration()
  {
    StoreTableConfiguration();
	MergePortList();
    StoreDataTxt();

    Object[] In = new Object[37];
    if(updateBlock)
      In[0] = jpath;
    else
      In[0] = new Double(jblock_handle);
    In[1] = "module_m";
    In[2] = jmodule_m;
    In[3] = "ports_cfg";
    In[4] = MLCfg.PortCfg;
    In[5] = "params";
    In[6] = MLCfg.ParamsCfg;
    In[7] = "param_val";
    In[8] = MLCfg.Params;
    In[9] = "clocks";
    In[10] = MLCfg.ClocksCfg;
    In[11] = "clk_val";
    In[12] = MLCfg.Clocks;
    In[13] = "ces";
    In[14] = MLCfg.CEsCfg;
    In[15] = "ce_val";
    In[16] = MLCfg.CEs;
    In[17] = "stims";
    In[18] = MLCfg.StimsCfg;
    In[19] = "waves";
    In[20] = MLCfg.WavesCfg;
    In[21] = "hdl_src";
    In[22] = MLCfg.HDLSrc;
    In[23] = "sampling";
    In[24] = MLCfg.Sampling;
    In[25] = "block_mask";
    In[26] = MLCfg.Block;
    In[27] = "inp";
    In[28] = MLCfg.Inputs;
    In[29] = "out";
    In[30] = MLCfg.Outputs;
    In[31] = "active_page";
    In[32] = actualColWidth_str;
    In[33] = "blk_ver";
    In[34] = block_ver_str;
    In[35] = "config";
    In[36] = MLCfg.InOutConfig;
    mc.feval("set_param", In);
    StoreSynplifyParam();
  }
  
  /**
   * A single source is passed as rtlFile. Several sources are written to "hdl_<module>_list.txt"
   * under pwd and passed as listFile. Clocks, enables and resets are joined with ":"; when there
   * are none, fixed placeholder names are sent with their format set to "off".
   */
  private void StoreSynplifyParam()
  {
    Object[] In = new Object[25];
    String sF = JMessages.EMPTY;
    sF += pwd+File.separator+"hdl_"+jmodule_m+"_list.txt";
    if(updateBlock)
      In[0] = jpath;
    else
      In[0] = new Double(jblock_handle);
    if(HDLSrcList.size() <=1 )
    {
      In[1] = "rtlFile";
      In[2] = HDLSrcList.get(0);
      In[3] = "listFile";
      In[4] = JMessages.EMPTY;
    }
    else
    {
      WriteHDLSrcToFile(sF);
      In[1] = "listFile";
      In[2] = sF;
      In[3] = "isRTL";
      In[4] = "Import File List";
    }
    In[5] = "entName";
    In[6] = jmodule_m;
    if(ClockList.size() > 0)
    {
      String sClock = MakeClkList();
      In[7] = "clkNames";
      In[8] = sClock;
      In[9] = "clkFormat";
      In[10] = "on";
    }
    else
    {
      In[7] = "clkNames";
      In[8] = "clk:clkDiv2";
      In[9] = "clkFormat";
      In[10] = "off";
    }
    if(GEnable)
    {
      String sEn = MakeGlEnList();
      In[11] = "enNames";
      In[12] = sEn;
      In[13] = "enFormat";
      In[14] = "on";
      In[15] = "genable";
      In[16] = "on";
    }
    else
    {
      In[11] = "enNames";
      In[12] = "GlobalEnable1:GlobalEnable2";
      In[13] = "enFormat";
      In[14] = "off";
      In[15] = "genable";
      In[16] = "off";
    }
    if(GReset)
    {
      In[17] = "rstNames";
      In[18] = GRName;
      In[19] = "rstFormat";
      In[20] = "on";
      In[21] = "greset";
      In[22] = "on";
    }
    else
    {
      In[17] = "rstNames";
      In[18] = "GlobalReset";
      In[19] = "rstFormat";
      In[20] = "off";
      In[21] = "greset";
      In[22] = "off";
    }
    In[23] = "blk_conf";
    In[24] = "2";
    mc.feval("set_param", In);
  }

  /**
   * Writes one path per line. Write errors are ignored, and the caller passes the path on either
   * way.
   */
  public void WriteHDLSrcToFile(String s)
  {
    try {
      FileWriter fw = new FileWriter(new File(s));
      BufferedWriter bw = new BufferedWriter(fw);

      for(int i = 0; i < HDLSrcList.size(); i++)
      {
        bw.write(HDLSrcList.get(i));
        bw.newLine();
      }
      bw.close();
    }
    catch(IOException e){}
  }

  /**
   * Prefixes each name with ":" and drops the first character. For clocks clk and clk2,
   * ":clk:clk2" becomes "clk:clk2". The list must not be empty, which StoreSynplifyParam checks.
   */
  public String MakeClkList()
  {
    String s = JMessages.EMPTY;
    JClock C = null;
    
    for(int i = 0; i < ClockList.size(); i++)
    {
      C = ClockList.get(i);
      s += ":"+C.Port.name;        
    }
    return s.substring(1, s.length());
  }
  
  /**
   * Joins only stimuli with gl_enable above 0, like MakeClkList. At least one is needed, or
   * substring(1) fails on the empty string.
   */
  public String MakeGlEnList()
  {
    String s = JMessages.EMPTY;
    JStim S = null;
    
    for(int i = 0; i < StimList.size(); i++)
    {
      S = StimList.get(i);
      if(S.gl_enable > 0)
        s += ":"+S.Port.name;
    }
    return s.substring(1, s.length());
  }
  
  /**
   * Hands this instance, the version string and 0 to ald_sysGenerate without waiting, and always
   * returns 0.
   */
  int CreateSubsytem(){
    	
    Object[] In = new Object[3];
    In[0] = new JConfig();
    In[0] = this;
    In[1] = block_ver_str;
    In[2] = new Integer(0);
    mc.feval("ald_sysGenerate", In);
    return 0;
  }
  
   /**
    * Renames the block only while it carries the default blockName. It tries the base name, then
    * the base name followed by 1, 2 and so on, until find_system under jbd_root returns no match.
    */
   void ChangeBlockName()
  {
    int cnt = 1;
    boolean finish = false;

    try {
      Object[] In = new Object[2];
      Object[] InBB = new Object[3];
      Object[] InName = new Object[3];
      In[0] = new Double(jblock_handle);
      In[1] = "Name";
      String s = (String)mc.blockingFeval("get_param", In);
      if(!s.equals(blockName))
        return;
      do {
       s = JMessages.EMPTY;
       InBB[0] = jbd_root;
       InBB[1] = "Name";
       InBB[2] = dspBlockNameNr;
       String[] search = (String[])mc.blockingFeval("find_system", InBB);
       if(search.length != 0)
       {
         dspBlockNameNr = dspBlockName+(cnt++);
       }
       else
       {
         dspBlockName = dspBlockNameNr;
         finish = true;
       }
      } while(!finish);
      InName[0] = new Double(jblock_handle);
      InName[1] = "Name";
      InName[2] = dspBlockName;
      mc.feval("set_param", InName);
    } catch (InterruptedException e) {}
  }
    
  /**
   * Reads the flag StoreSamplingTxt writes right after "["; "[1,..." sets multiSampl. The string
   * needs at least two characters.
   */
  private void LoadSamplingTxt()
  {
    multiSampl = (MLCfg.Sampling.toCharArray()[1]) == '1';
  }
  
  /**
   * Each record is "{port,formula,gl_enable}" with commas in the formula escaped as "\,".
   * Splitting at the first and last comma keeps the inner ones, so "{3,max(a\,b),1}" gives "3",
   * "max(a,b)" and "1". Records that LoadStimTxtSbb rejects are dropped, and an empty string
   * returns 1.
   */
  private int LoadStimsTxt()
  {
    String[] table = new String[14];
    String s = JMessages.EMPTY;
    int end = -1;
    int start = -1;
    int fStart = -1;
    int lStart;
    
    if(MLCfg.StimsCfg.length() == 0)
      return 1;
    
    do{
      start = MLCfg.StimsCfg.indexOf("{", start+1);
      end = MLCfg.StimsCfg.indexOf("}", end+1);
      if(!(start >= 0)){
    	  break;
      }
      s = MLCfg.StimsCfg.substring(start+1, end);
      s = s.replace("\\,", ",");
      fStart = s.indexOf(',');
      lStart = s.lastIndexOf(',');
      table[0] = s.substring(0, fStart);
      table[1] = s.substring(fStart+1, lStart);
      table[2] = s.substring(lStart+1, s.length());
      JStim S = new JStim();
      if(S.LoadStimTxtSbb(table, this) == 0){
    	  StimList.add(S);
      }
    } while(true);

    return 0;
    }
	  
  /**
   * Writes one "{name,val,hdl_type}" record per parameter with no separator between records.
   */
  private void StoreParamsTxt()
  {
    String s = JMessages.EMPTY;
    
    for(int i = 0; i < ParamList.size(); i++)
    {
      JParam P = ParamList.get(i);
      s += "{";
      s += P.name;
      s+=",";
      s += P.val;
      s+=",";
      s += P.hdl_type;
      s+="}";
    }
    
    MLCfg.ParamsCfg = s;
  }
  
  /**
   * Builds a MATLAB vector with two numbers per parameter. An integer gives val,-1; a float gives
   * val,-2; a time gives its expression and unit+1. HDL parameters or an empty expression give
   * 0,0. An int of 4 and a time "10" with unit 2 yield "[4,-1,10,3]". No parameters give "0".
   */
  private void StoreParamsVal()
  {
    String s;
    int index = 0;

    if(ParamList.size() != 0)
    {
      s = "[";
      do{
        JParam P = ParamList.get(index);
        switch (P.type)
        {
          case PAR_INT:
            if(!IsEmptyStr(P.exp_val))
            {
              s+=P.val;
              s+=",";
              s+="-1";
            }
            else
            {
              s+="0";
              s+=",";
              s+="0";
            }
            break;
          case PAR_FLT:
            if(!IsEmptyStr(P.exp_val))
            {
              s+=P.val;
              s+=",";
              s+="-2";
            }
            else
            {
              s+="0";
              s+=",";
              s+="0";
            }
            break;
          case PAR_TIME:
            if(!IsEmptyStr(P.exp_val))
            {
              s+=P.exp_val;
              String s4 = Integer.toString(P.unit + 1);
              s+=",";
              s+=s4;
            }
            else
            {
              s+="0";
              s+=",";
              s+="0";
            }
            break;
          case PAR_HDL:
            s+="0";
            s+=",";
            s+="0";
            break;
        }
        index++;
        if(index < ParamList.size())
          s+=",";
      } while(index < ParamList.size());
      s+="]";
    }
    else
    {
      s = "0";
    }
    MLCfg.Params = s;
  }
  
  /**
   * The port number is the index in the merged PortList, and commas in the formula are escaped so
   * LoadStimsTxt can split the record again.
   */
  private void StoreStimsTxt()
  {
    String s = JMessages.EMPTY;
    
    for(int i = 0; i < StimList.size(); i++)
    {
      JStim S = StimList.get(i);
      int nr = PortList.indexOf(S.Port);
      s += "{";
      s += nr;
      s+=",";
      String st = S.formula.replace(",", "\\,");
      s += st;
      s+=",";
      s += S.gl_enable;
      s+="}";
      
    }
    MLCfg.StimsCfg = s;
  }
  
  /**
   * An empty string or JMessages.ZERO takes the file list from FileSett. Any other value is split
   * at ";", which reverses StoreHDLSrcTxt.
   */
  void LoadHDLSrc()
  {
  	if(MLCfg.HDLSrc.length() == 0 || MLCfg.HDLSrc.equals(JMessages.ZERO))
  	{
      HDLSrcList.clear();
      for(int i = 0; i <  MLCfg.FileSett.get_file_size(); i++)
      {
        String file = MLCfg.FileSett.get_file(i);
        HDLSrcList.add(file);            
      }
  	}
  	else if(MLCfg.HDLSrc.length() == 0)
    {
    }
    else{
      String ar[] = MLCfg.HDLSrc.split(";");
      HDLSrcList.clear();
      for(int i = 0; i < ar.length; i++)
      {
        HDLSrcList.add(ar[i]);
      }
    }
   }
  
  private void StoreHDLSrcTxt()
  {
    String s = JMessages.EMPTY;
    
    for(int i = 0; i < HDLSrcList.size(); i++)
    {
      s+=HDLSrcList.get(i)+";";
    }
    // Drops the trailing ";", which requires at least one source in the list.
    s = s.substring(0, s.length()-1);
    MLCfg.HDLSrc = s;
  }
  
  /**
   * Builds "[flag,entries]" with one entry per DIR_IN input and per visible output. The entry is
   * -1 for Inherited, the clock frequency, "clockFreq * period" for a CE, or the raw text. Inputs
   * a (Inherited) and b (clock clk, "1e-8") plus output y sampled at b give "[0,-1,1e-8,1e-8]".
   */
  private void StoreSamplingTxt()
  {
    String s = "[";
    String remChars = ",";
    StringBuilder newStr = new StringBuilder(0);
    s += (multiSampl? "1,":"0,");
    newStr.append(s);
    // Caches each input's entry by its PortInList index so that outputs sampled at an input can
    // reuse it.
    String s2[] = new String[PortInList.size()];
    
    for(int i = 0; i < PortInList.size(); i++)
    {
      JPort P = PortInList.get(i);
      if(P.sampl.equals("Inherited") && P.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
    	newStr.append("-1");
        s2[i] = "-1";
        if(i < PortInList.size()-1)
        	newStr.append(",");
      }
      else if(P.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
        int cnt;
        for(cnt = 0; cnt < ClockList.size(); cnt++)
        {
          JClock C = ClockList.get(cnt);
          if(P.sampl.equals(C.Port.name))
          {
            s2[i] = C.sFreq;
            newStr.append(C.sFreq);
            break;
          }
        }
        if(cnt == ClockList.size())
        {
          int cnt2;
          for(cnt2 = 0; cnt2 < CEList.size(); cnt2++)
          {
            JCE C = CEList.get(cnt2);
            if(P.sampl.equals(C.Port.name))
            {
              newStr.append(C.Clock.sFreq);
              newStr.append( " * ");
              newStr.append( C.sPeriod);
              s2[i] = C.Clock.sFreq+" * "+C.sPeriod;
              break;
            }
          }
          if(cnt2 == CEList.size())
          {
            newStr.append(P.sampl);
            s2[i] = P.sampl;
          }
        }
        if(i < PortInList.size()-1)
        	newStr.append(remChars);

      }
    }
    for(int i = 0; i < PortOutList.size(); i++)
    {
      JPort P = PortOutList.get(i);      
      if(P.hidden != 1 )
      {
    	// An input entry adds a comma whenever it is not the last list entry. If only clock, CE or
    	// custom ports follow it, the text ends in a comma, which is removed before the output
    	// adds its own.
    	if (newStr.lastIndexOf(",")==newStr.length()-1){
    		newStr.deleteCharAt(newStr.length()-1); 
    	}
        if(P.dir == JPort.E_DIR_VALUES.DIR_OUT || P.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
        {
          newStr.append(remChars);
          int port_index = 0;
          do {
            // Once every input has been checked without a match, the output falls back to the same
            // clock, CE or raw-text lookup that the inputs use.
            if(port_index >= PortInList.size())
            {
              int cnt;
              LOOPOUT_END1:
              for(cnt = 0; cnt < ClockList.size(); cnt++)
              {
                JClock C = ClockList.get(cnt);
                if(P.sampl.equals(C.Port.name))
                {
            	    newStr.append(C.sFreq);
                  break LOOPOUT_END1;
                }
              }              
              if(cnt == ClockList.size())
              {
                for(cnt = 0; cnt < CEList.size(); cnt++)
                {             
                  JCE C = CEList.get(cnt);
                  if(P.sampl.equals(C.Port.name))
                  {
              	    newStr.append(C.Clock.sFreq);
                    newStr.append( " * ");
                    newStr.append(C.sPeriod);
                    break;
                  }
                }
                if(cnt == CEList.size())
                  newStr.append(P.sampl);
              }
              break;
            }
            else
            {
              JPort P2 = PortInList.get(port_index);
              // An output sampled at an input port copies that input's cached entry.
              if(P.sampl.equals(P2.name) && P2.dir == JPort.E_DIR_VALUES.DIR_IN)
              {
                newStr.append(s2[port_index]);
                break;
              }
            }
            port_index++;
          } while(true);
        }
      }
    }    
    newStr.append("]");
    MLCfg.Sampling = newStr.toString();
  }

  }
