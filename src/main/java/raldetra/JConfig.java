package raldetra;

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

public class JConfig extends JConfigMain
{
  MatlabControl       mc = new MatlabControl();
  static LinkedList<JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>();
  BlockCheckT         cfgThread = new BlockCheckT();
  // windows
  JMainDlg            jmainDlg;
  SelCfgDlg           jselDlg;

  /**
   * Five rows of ten (width, alignment index) pairs, with zero pairs padding unused columns. Rows
   * 0 to 3 have as many nonzero widths as the In, Out, Param and Clk caption arrays (10, 9, 4, 3);
   * row 4 is the wave table used by the ColWaveWidth methods.
   */
  final int           defColWidth[][] =
                        {
                          {111, 0, 40, 1, 65, 2, 65, 3, 60, 4, 60, 5, 50, 6, 40, 7, 40, 8, 150, 9},
                          {107, 0, 55, 1, 70, 2, 75, 3, 75, 4, 45, 5, 45, 6, 45, 7, 165, 8, 0, 0},
                          {172, 0, 130, 1, 190, 2, 190, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                          {248, 0, 250, 1, 184, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                          {102, 0, 95, 1, 70, 2, 50, 3, 80, 4, 45, 5, 45, 6, 65, 7, 130, 8, 0, 0}
                        };
  @SuppressWarnings("unused")
  String[][]          TableInData;
  @SuppressWarnings("unused")
  String[][]          TableOutData;
  @SuppressWarnings("unused")
  String[][]          TableParamData;
  @SuppressWarnings("unused")
  String[][]          TableClkData;
  @SuppressWarnings("unused")
  String[][]          TableStimData;
  // table header captions
  String[]            TableInCaptions    = new String[10];
  String[]            TableOutCaptions   = new String[9];
  String[]            TableParamCaptions = new String[4];
  String[]            TableClkCaptions   = new String[3];

  public String       block_ver_str = JMessages.S_BLOCK_VER[0];             // actual version compiler string

  // variables storing xps block configuration at the beginning
  public String       pwd           = JMessages.EMPTY;                      // curent directory
  /**
   * Stays -1 until set; passed to MATLAB when loading and generating.
   */
  public int          block_mode    = -1;
  public String       libName       = JMessages.EMPTY;                      // library name storing this block
  public String       simBlock      = JMessages.EMPTY;                      // simulink block path/simName (workspace block)
  public double       simBlockHandle;                                       // handle of simulink block
  public String       implBlock     = JMessages.EMPTY;                      // library block path (implementation block)
  public double       implBlockHandle;                                      // handle of implementation block
  public String       gcbName;                                              // name of gcb when block was opened or recreated
  public double       gcbHandle;

  public boolean      GEnable       = false;                                // true = simulink clock contains Enable port
  public boolean      GReset        = false;                                // true = simulink clock contains Reset port
  String              GRName        = JMessages.EMPTY;                      // clock  name in simulink

  JComboBox           cbPeriodOut;
  JComboBox           cbGEnableClk;
  ActionListener      PeriodListenerOut;
  JComboBox           cbPeriodIn;
  ActionListener      PeriodListenerIn;

  @Override
  public void RunThread()
  {
    // A Thread can be started only once; a second call throws IllegalThreadStateException.
    cfgThread.start();
  }

  @Override
  public void PackDialog()
  {
    jmainDlg.pack();
  }

  @Override
  public void SetActualColWaveWidth()
  {
    // A copy of the row, so later SetActualColWaveWidth(column, width) calls leave defColWidth[4]
    // as it is.
    actualColWidth[4] = defColWidth[4].clone();
  }

  @Override
  public void SetActualColWaveWidth(int column, int width)
  {
    actualColWidth[4][column] = width;
  }

  @Override
  public int GetActualColWaveWidth(int column)
  {
    return actualColWidth[4][column];
  }

  @Override
  public Frame getMainDlg()
  {
    return jmainDlg;
  }

  public String getMessageNoFile()
  {
    return Messages.NoMFile;
  }

  public String getMessageLibrary()
  {
    return Messages.LibraryUpdatedMsg;
  }

  /** ******************************************************************************************************************************************* */
  /** ********************* Check for xbb interface, if it does not have xbb interface, dialog with ERROR message is shown ********************* */
  /** */
  private boolean CheckForXbb()
  {
    int typeErr = 0;
    int sizeErr = 0;
    String typeMsg = String.format (Messages.IntRealPortXil);
    String sizeMsg = String.format (Messages.DynPortXil);

    // the FPGA xbb interface (whole port list) is checked here
    for (int i = 0; i < PortList.size(); i++)
    {
      JPort Port = (JPort)PortList.get (i);

      // check for dynamic range ports
      if (Port.size < 1)
      {
        // A size below 1 includes the generic width -1.
        if (sizeErr < 3)
        {
          sizeMsg += String.format ("%s : %s\n", Port.name, Port.hdl_type);
          sizeErr++;
        }
        else
        {
          sizeMsg += "...";
          sizeErr++;
          break;
        }
      }

      // check for integer and real ports
      if (Port.type == JPort.E_HDL_TYPE.HDL_INTEGER || Port.type == JPort.E_HDL_TYPE.HDL_REAL)
      {
        if (typeErr < 3)
        {
          typeMsg += String.format ("%s : %s\n", Port.name, Port.hdl_type);
          typeErr++;
        }
        else
        {
          typeMsg += "...";
          typeErr++;
          break;
        }
      }
    }

    // generate error message
    if (sizeErr > 0)
    {
      JOptionPane.showMessageDialog (jmainDlg, sizeMsg, Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
      return true;
    }
    else if (typeErr > 0)
    {
      JOptionPane.showMessageDialog (jmainDlg, typeMsg, Messages.SimInterfaceHeader, JOptionPane.ERROR_MESSAGE);
      return true;
    }

    return false;
  }

  /** ***************************************************************************************************************** */
  /** function to get specific input port name for block parameters port listbox ************************************** */
  /** */
  public String GetPortInName (double index)
  {
    // index is zero-based over DIR_IN ports only, so clocks, CEs and custom ports are skipped;
    // null means out of range. The double compares numerically with count, so 2.0 selects the
    // third input.
    int count = -1;
    for (int i = 0; i < PortInList.size(); i++)
    {
      JPort Port = (JPort)PortInList.get (i);
      if (Port.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
        count++;
        if (count == index) { return Port.name; }
      }
    }
    return null;
  }

  /** ***************************************************************************************************************** */
  /** function to get specific output port properties for block parameters port listbox ******************************** */
  /** */
  public String[] GetPortOutProp (double index)
  {
    // index counts only visible (hidden == 0) DIR_OUT ports. prop holds the name, width, point,
    // cast text and sampling expression, e.g. samplEval "-1" gives "ald_sampling * -1".
    JPort Port = null;
    String prop[] = new String[5];
    int count = -1;
    for (int i = 0; i < PortOutList.size(); i++)
    {
      Port = (JPort)PortOutList.get (i);
      if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT && Port.hidden == 0)
      {
        count++;
        if (count == index) break;
      }
    }
    // Port is null only when PortOutList is empty; an index past the end yields the last port
    // scanned.
    if (Port == null)
      return null;

    String sampl = "ald_sampling * " + Port.samplEval;
    if (sampl != null)
      prop[4] = sampl;
    else
    {
      String sampl2 = "1";
    }

    prop[0] = Port.name;
    prop[1] = JMessages.EMPTY + Port.size;
    prop[2] = Port.point;

    switch (Port.cast)
    {
      // A 1-bit signed or default-cast port is shown as Unsigned.
      case CT_SIGNED:
        if (Port.size != 1)
          prop[3] = "Signed  (2's comp)";
        else
          prop[3] = "Unsigned";
        break;
      case CT_UNSIGNED:
        prop[3] = "Unsigned";
        break;
      case CT_BOOL:
        prop[3] = "Boolean";
        break;
      default:
        if (Port.size != 1)
          prop[3] = "Signed  (2's comp)";
        else
          prop[3] = "Unsigned";
        break;
    }
    return prop;
  }

  public double GetPortInListSize()
  {
    // Assumes every clock and CE has its port in PortInList; custom ports still count.
    return PortInList.size() - ClockList.size() - CEList.size();
  }

  public double GetPortOutListSize()
  {
    int count = 0;
    for (int i = 0; i < PortOutList.size(); i++)
    {
      JPort Port = (JPort)PortOutList.get (i);
      if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT && Port.hidden == 0)
        count++;
    }
    // Counts the visible outputs that GetPortOutName and GetPortOutProp index.
    return count;
  }

  public String GetPortOutName (double index)
  {
    int count = -1;
    for (int i = 0; i < PortOutList.size(); i++)
    {
      JPort Port = (JPort)PortOutList.get (i);
      if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT && Port.hidden == 0)
      {
        count++;
        if (count == index) { return Port.name; }
      }
    }
    return null;
  }

  /** ***************************************************************************************************************** */
  /** ************************ Load new block configuration (used for first use of new block) ************************ */
  /** */
  public void GetNewConfiguration (String pwdpath)
  {
    File pwd = new File (pwdpath);
    String[] MFiles = pwd.list (new DirFilter());

    // delete last two characters .m of all mfiles in the cell array
    for (int i = 0; i < MFiles.length; i++)
      MFiles[i] = MFiles[i].substring (0, MFiles[i].length() - 2);

    jselDlg = new SelCfgDlg (MFiles, this);
    Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
    URL imgURL = JConfigMain.class.getResource ("chip.gif");

    // The offsets center a 340 by 380 window; on a 1920x1080 screen the corner lands at (790,
    // 350).
    jselDlg.setLocation (dlgSize.width / 2 - 170, dlgSize.height / 2 - 190);
    jselDlg.setTitle (Messages.DlgTitle);
    jselDlg.setIconImage (Toolkit.getDefaultToolkit().getImage (imgURL));
    jselDlg.setVisible (true);
    jselDlg.setAlwaysOnTop (true);
    // SelCfgDlg closes a library block's entry with DlgCloseLib.
    if (blockInLib)
      DlgOpenLib (jselDlg);
    else
      DlgOpen (jselDlg, jblock_handle);

    if (!blockInLib)
    {
      // The first check runs after 1000 ms, then every 500 ms. A Timer thread is not a daemon, so
      // it keeps the JVM alive until cancelled.
      Timer atimer = new Timer();
      atimer.schedule (new BlockTimerTask (0, jblock_handle, jmainDlg, jselDlg), 1000, 500);
      CancelOnClose (jselDlg, atimer);
    }
  }

  /** ***************************************************************************************************************** */
  /** **************************************** Load data from MatLAB variables **************************************** */
  /** */
  public void LoadData()
  {
    // Setting 0 selects the HDL; any other value leaves HDL unchanged.
    if (MLCfg.FileSett.get_sett (0).equals (JMessages.VHDL)) HDL = JConfigIF.EHDL.VHDL;

    if (MLCfg.FileSett.get_sett (0).equals (JMessages.VERILOG)) HDL = JConfigIF.EHDL.VERILOG;

    // convert string containing block version to the enum data type
    for (int i = 0; i < JMessages.E_BLOCK_VER.E_VER_MAX.ordinal(); i++)
    {
      if (block_ver.equals (JMessages.S_BLOCK_VER[i]))
      {
        EBlockVer = JMessages.E_BLOCK_VER.values()[i];
        break;
      }
    }

    // ## table comfiguration user parameters
    LoadTableConfiguration();

    // ## load Ports first from PortTxt
    if (LoadPortsTxt() == 0)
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

    // ## if HDLSrc is 0 or zero length, load source fiels from FileSett string
    LoadHDLSrc();

    // Must follow MatchPorts, since it sorts the merged PortList; it appends without clearing
    // PortInList or PortOutList. inp and out then include clocks, CEs and hidden outputs.
    SplitPortList();
    inp = this.PortInList.size();
    out = this.PortOutList.size();
  }

  /** ******************************** Load table configuration variables from MatLab ***************************** */
  /** */
  private void LoadTableConfiguration()
  {
    String[][] cRes = new String[7][20];
    int start = -1;
    int end = -1;
    int i = 0, j = 0;

    // if input parameter contains only one value, it is only page (old configuration)
    if (sTableConf.indexOf ("{", start) != 0)
    {
      try
      {
        ActivePage = Integer.valueOf (sTableConf).intValue();
      }
      catch (NumberFormatException e)
      {
        actualColWidth = CopyColWidth(defColWidth);
      }

      // table configuration = table page
      actualColWidth = CopyColWidth(defColWidth);
      return;
    }

    // find strings {---}{---}... as a part of table config string
    while (true)
    {
      start = sTableConf.indexOf ("{", start + 1);
      end = sTableConf.indexOf ("}", end + 1);
      // end of search
      if (start < 0 || end < 0)
        break;
      else
      {
        // cRes holds at most seven groups: the page, five tables and the window size, as
        // StoreTableConfiguration writes them. start and end advance independently, so groups must
        // not nest.
        cRes[i] = GetRecordTxt (sTableConf.substring (start + 1, end));
        i++;
      }
    }

    // copy contents of cRes string array to actualColWidth 2d array
    // page number
    try
    {
      int apage = Integer.valueOf (cRes[0][0]).intValue();
      // Valid pages are 0 to 5; any other number, or a non-number, opens page 0.
      if (apage < 6 && apage > -1)
        ActivePage = apage;
      else
        ActivePage = 0;
    }
    catch (NumberFormatException e)
    {
      ActivePage = 0;
    }

    // 5 tables + dimensions of main window
    for (i = 1; i < 6; i++)
    {
      j = 0;
      // 10 columns per table, each stored as width and alignment index pair
      for (int n = 0; n < 20; n++)
      {
        // check for end of the array string
        if (cRes[i][n] == null)
        {
          // Any missing value switches every table back to defColWidth and skips the window size.
          actualColWidth = CopyColWidth(defColWidth);
          return;
        }
        else
        {
          // Even n holds a column width and odd n its alignment index. j counts finished pairs, so
          // n is always 2*j or 2*j+1.
          if (n == 2 * j)
          {
            try
            {
              int col = Integer.valueOf (cRes[i][n]).intValue();
              // Widths of 14 or less fall back to the default for that slot, e.g. a stored 10 in
              // slot [0][0] becomes 111.
              if (col > 14)
                actualColWidth[i - 1][n] = col; // >14 is minimal number for the biggest button column
              else
                actualColWidth[i - 1][n] = defColWidth[i - 1][n];
            }
            catch (NumberFormatException e)
            {
              actualColWidth = CopyColWidth(defColWidth);
              return;
            }
          }
          else if (n == 2 * j + 1)
          {
            // alignment index of the column
            try
            {
              int per = Integer.valueOf (cRes[i][n]).intValue();
              // Alignment indices outside 0..10 fall back to the default slot value.
              if (per < 11 && per > -1)
                actualColWidth[i - 1][n] = per; // alignement index (values between 0 and 10) can be only here
              else
                actualColWidth[i - 1][n] = defColWidth[i - 1][n];
            }
            catch (NumberFormatException e)
            {
              actualColWidth = CopyColWidth(defColWidth);
              return;
            }
            j++;
          }
        }
      }
    }

    // last element is dimensions of main window
    if (cRes[6][0] != null && cRes[6][1] != null)
    {
      DlgDim.width = Integer.valueOf (cRes[6][0]).intValue();
      DlgDim.height = Integer.valueOf (cRes[6][1]).intValue();
    }
  }

  private void SplitPortList()
  {
    for (int i = 0; i < PortList.size(); i++)
    {
      JPort oPort = (JPort)PortList.get (i);
      // Directions not listed here are left out of both lists.
      switch (oPort.dir)
      {
        case DIR_IN:
        case DIR_CLOCK:
        case DIR_CE:
        case DIR_CUSTOM:
          PortInList.add (oPort);
          break;
        case DIR_OUT:
        case DIR_INTERNAL:
          PortOutList.add (oPort);
          break;
      }
    }
  }

  /** ******************************************************************************************************************************** */
  /** *********************************************** MAIN DIALOG ******************************************************************** */
  public void DoPropertySheet() throws InterruptedException
  {
    Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
    String caption = Messages.DlgTitleXBB + this.jpath;
    URL imgURL = JConfigMain.class.getResource ("chip.gif");

    jmainDlg = new JMainDlg (this);
    jmainDlg.setSize (DlgDim);
    // Centers the dialog by its stored size; 800x600 on a 1920x1080 screen gives (560, 240).
    jmainDlg.setLocation (dlgSize.width / 2 - DlgDim.width / 2, dlgSize.height / 2 - DlgDim.height / 2);
    jmainDlg.setTitle (caption);
    jmainDlg.setIconImage (Toolkit.getDefaultToolkit().getImage (imgURL));
    jmainDlg.setVisible (true);
    jmainDlg.toFront();
    DlgOpen (jmainDlg, jblock_handle);

    if (!blockInLib)
    {
      Timer atimer = new Timer();
      BlockTimerTask blockTT = new BlockTimerTask (1, jblock_handle, jmainDlg, jselDlg);
      SimStartTimerTask simsT = new SimStartTimerTask (jmainDlg);
      // Both tasks share one timer thread. The block check starts at 1000 ms and the start check
      // at 1500 ms, each repeating every 500 ms.
      atimer.schedule (blockTT, 1000, 500);
      atimer.schedule (simsT, 1500, 500);
      CancelOnClose (jmainDlg, atimer);
    }
  }

  /** ************************************************************************************************************************ */
  /** ************************************************************************************************************************ */
  /** ******************************************* COMMON FUNCTIONS ************************************************************* */
  /** */
  private int MatchPorts()
  {
    // variables

    int ret = 0;
    // Returns 2 as soon as one file port conflicts; ports already added stay in PortList and
    // RemoveUnmatchedPorts is skipped.
    int RecSize = MLCfg.FileSett.get_port_size();
    JPort stuc;

    // do work
    if (PortList.size() > 0)
    {
      // New ports appended during the loop are also scanned by later MatchPort calls.
      for (int i = 0; i < RecSize; i++)
      {
        stuc = MLCfg.FileSett.get_port (i);
        if (stuc != null)
          switch (MatchPort (stuc))
          {
            case 1:// new port, insert into PortList
              PortList.add (stuc);
              break;
            case 2: // empty or unknown type
              return 2;
          }
      }
      // remove ports which doesn't match by name or direction
      RemoveUnmatchedPorts();
    }
    else
    {
      // generate new list of the ports
      for (int i = 0; i < RecSize; i++)
      {
        stuc = MLCfg.FileSett.get_port (i);
        stuc.user = 2;
        // With no previous ports, widths 0 and 1 become Boolean, and everything else becomes
        // signed, including the generic width -1.
        if (stuc.size <= 1 && stuc.size != -1)
          stuc.cast = JPort.E_CAST_VALUES.CT_BOOL;
        else if (stuc.dir != JPort.E_DIR_VALUES.DIR_OUT)
          stuc.cast = JPort.E_CAST_VALUES.CT_SIGNED;
        else
          stuc.cast = JPort.E_CAST_VALUES.CT_SIGNED;
        PortList.add (stuc);
      }
    }

    return ret; // ok
  }

  /**
   * Returns 0 when oPort updated the existing entry of the same name, 1 when no entry has that
   * name, and 2 when the matching entry already has a nonzero user or oPort's direction is neither
   * in nor out. Setting user to 1 or 2 here marks the entry, so a second file port with the same
   * name yields 2.
   */
  private int MatchPort(JPort oPort)
  {
    for (int i = 0; i < PortList.size(); i++)
    {
      JPort pPort = (JPort)PortList.get (i);

      if (HDL == JConfigIF.EHDL.VHDL)
      {
        if (!pPort.name.equalsIgnoreCase (oPort.name)) continue;
        if (!pPort.name.equals (oPort.name))
        {
          // change name in sampling data first
          UpdateSamplingVal (pPort.name, oPort.name);
          pPort.name = oPort.name;
        }
      }
      else if (!pPort.name.equals (oPort.name)) continue;

      if (pPort.user != 0) return 2;

      // this port was existing in the list before
      pPort.hdl_type = oPort.hdl_type;
      pPort.type = oPort.type;

      // change size, cast, etc. depend on change of direction and size
      switch (oPort.dir)
      {
        case DIR_IN:
          switch (pPort.dir)
          {
            case DIR_IN:
              if (pPort.size != oPort.size)
              {
                // three valid sutiations are there for bit port:
                // a/ port size change from 1 to bigger
                // b/ port size change from bigger to 1
                // c/ port size change -1 to bigger (-1 is size of xps generic vector)
                if (oPort.size == 1)
                {
                  pPort.cast = JPort.E_CAST_VALUES.CT_BOOL;
                }
                if (pPort.size == 1)
                {
                  pPort.cast = JPort.E_CAST_VALUES.CT_SIGNED;
                  pPort.quant = JPort.E_QUANT_VALUES.QUANT_ROUND;
                  pPort.ovf = JPort.E_OVF_VALUES.OVF_SATURATE;
                }
                pPort.size = oPort.size;
                pPort.user = 2; // reset of a hard port limitation is done by reseting this port.user variable
              }
              else if (pPort.cast != oPort.cast)
              {
                // size are the same but casting differ
                if (oPort.size == 1 && (oPort.type == JPort.E_HDL_TYPE.HDL_INTEGER || oPort.type == JPort.E_HDL_TYPE.HDL_REAL))
                {
                  pPort.cast = JPort.E_CAST_VALUES.CT_SIGNED;
                  pPort.user = 2;
                }
                else
                  pPort.user = 1;
              }
              else
                pPort.user = 1;
              break; // ok

            case DIR_CLOCK:
              // A clock or CE port keeps its role only while it is 1 bit wide; a wider one is
              // removed from its list and becomes a plain input.
              if (oPort.size == 1)
                // ok
                pPort.user = 1;
              else
              {
                // clock port can be only 1 bit, if it becomes more bit, port change the direction from clock to input
                // and it will be set user = 2
                pPort.user = 2; // reset of a hard port limitation is done by reseting this port.user variable
                RemoveClock (pPort);
                pPort.dir = JPort.E_DIR_VALUES.DIR_IN;
              }
              break;

            case DIR_CE:
              pPort.user = 2; // reset of a hard port limitation is done by reseting this port.user variable
              if (oPort.size == 1)
                // ok
                pPort.user = 1;
              else
              {
                // CE port can be only 1 bit, if it becomes more bit, port change the direction from CE to input
                // and it will be set user = 2
                RemoveCE (pPort);
                pPort.dir = JPort.E_DIR_VALUES.DIR_IN;
                pPort.user = 2;
              }
              break;

            case DIR_CUSTOM:
              pPort.size = oPort.size;
              pPort.user = 1;
              break;

            case DIR_OUT:
            case DIR_INTERNAL:
              // The existing entry with the other direction is kept and a clone is added, so
              // PortList can hold the same name twice with different directions.
              JPort nPort = (JPort)oPort.clone();
              PortList.add (nPort);
              nPort.user = 2;
              break;

            default:
              // continue moves on to the next PortList entry, not just out of the switch.
              continue;
          }
          break; // end dir_in

        case DIR_OUT:

          switch (pPort.dir)
          {
            case DIR_IN:
            case DIR_INTERNAL:
              // port with same name but other direction is added as a new output port
              JPort nPort = (JPort)oPort.clone();
              PortList.add (nPort);
              nPort.user = 2;
              break;

            case DIR_CLOCK:
              // if there is output which has same name as clock in simulink, it will be considered as output
              RemoveClock (pPort);
              nPort = (JPort)oPort.clone();
              PortList.add (nPort);
              nPort.user = 2;
              break;

            case DIR_CE:
              // if there is output which has same name as CE in simulink, it will be considered as output
              RemoveCE (pPort);
              nPort = (JPort)oPort.clone();
              PortList.add (nPort);
              nPort.user = 2;
              break;

            case DIR_CUSTOM:
              RemoveStim (pPort);
              // The file port's user is set here, not pPort's, and no entry is added.
              oPort.user = 2;
              break;
            case DIR_OUT:
              pPort.size = oPort.size;
              pPort.user = 1;
              break; // ok

            default:
              continue;
          }
          break; // end dir_out

        default: // can't occur
          return 2;
      }

      return 0; // ok
    }

    // port is new in the list
    return 1; // new or syntex error
  }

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
    // insert active page of the tabbed pane to the start of actualColWidth
    actualColWidth_str = JMessages.EMPTY + "{" + ActivePage + "}{";
    for (int i = 0; i < 5; i++)
    {
      for (int j = 0; j < 20; j++)
        actualColWidth_str += JMessages.EMPTY + actualColWidth[i][j] + ",";

      actualColWidth_str = actualColWidth_str.substring (0, actualColWidth_str.length() - 1);
      actualColWidth_str += "}{";
    }
    // dialog dimensions
    actualColWidth_str += JMessages.EMPTY + DlgDim.width + "," + DlgDim.height + "}";
  }

  public void XbbMFile()
  {
    String NewLine = "\n";
    BufferedWriter out = null;
    try
    {
      String path = JMessages.EMPTY;
      // Builds "<pwd>/<jmodule_m>_xbb.m" with the platform's separator; the function written below
      // must carry the same name.
      path += pwd + String.format ("%s%s_xbb.m", File.separator, jmodule_m);
      FileWriter fstream = new FileWriter (new File (path));
      out = new BufferedWriter (fstream);
      out.write (String.format ("function %s_xbb(this_block)", jmodule_m));
      out.newLine();
      out.newLine();
      // The language line is written only when setting 0 is "verilog" or "vhdl", ignoring case.
      if ("verilog".compareToIgnoreCase (MLCfg.FileSett.get_sett (0)) == 0)
      {
        out.write ("this_block.setTopLevelLanguage('Verilog');");
        out.newLine();
        out.newLine();
      }
      if ("vhdl".compareToIgnoreCase (MLCfg.FileSett.get_sett (0)) == 0)
      {
        out.write ("this_block.setTopLevelLanguage('VHDL');");
        out.newLine();
        out.newLine();
      }
      out.write (String.format ("this_block.setEntityName('%s');", MLCfg.FileSett.get_sett (2)));
      out.newLine();
      out.newLine();
      for (int i = 0; i < HDLSrcList.size(); i++)
        out.write (String.format ("this_block.addFile('%s');\n", (String)HDLSrcList.get (i)));

      out.newLine();
      // insert disigned inputs and outputs;
      for (int i = 0; i < PortList.size(); i++)
      {
        JPort Port = (JPort)PortList.get (i);
        if (Port.dir == JPort.E_DIR_VALUES.DIR_IN)
          out.write (String.format ("this_block.addSimulinkInport('%s');\n", Port.name));
        else if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT)
          out.write (String.format ("this_block.addSimulinkOutport('%s');\n", Port.name));
      }

      out.newLine();
      for (int i = 0; i < PortList.size(); i++)
      {
        JPort Port = (JPort)PortList.get (i);
        if (Port.dir == JPort.E_DIR_VALUES.DIR_OUT)
        {
          out.write (String.format ("dout_port = this_block.port('%s');\n", Port.name));

          switch (Port.cast)
          {
            case CT_SIGNED:
              // e.g. size 16 and point "8" give 'Fix_16_8'.
              out.write (String.format ("dout_port.setType('Fix_%s_%s');\n", Integer.toString (Port.size), Port.point));
              break;
            case CT_UNSIGNED:
              out.write (String.format ("dout_port.setType('UFix_%s_%s');\n", Integer.toString (Port.size), Port.point));
              break;
            case CT_BOOL:
              out.write ("dout_port.setType('Bool');\n");
              break;
            default:
              out.write (String.format ("dout_port.setType('Fix_%s_%s');\n ", Integer.toString (Port.size), Port.point));
              break;
          }
          // add sampling Value
          out.write (String.format ("dout_port.setRate(%s);\n", Port.samplEval));
        }
      }

      out.newLine();
      out.write ("if(this_block.inputTypesKnown)" + NewLine);
      for (int i = 0; i < PortList.size(); i++)
      {
        JPort Port = (JPort)PortList.get (i);
        if (Port.dir == JPort.E_DIR_VALUES.DIR_IN)
        {
          out.write (String.format ("\tif(this_block.port('%s').width ~= %s)" + NewLine, Port.name, Integer.toString (Port.size)));
          out.write (String.format ("\t\tthis_block.setError('input data type for port \"%s\" must have width = %s.');\n", Port.name, Integer.toString (Port.size)));
          out.write ("\tend" + NewLine);
        }
      }
      out.write ("end" + NewLine);
      out.newLine();
      // add Paramters automatically:
      for (int i = 0; i < ParamList.size(); i++)
      {
        JParam Param = (JParam)ParamList.get (i);
        // Typed generics use the value set on the Parameters tab (the default when it is empty);
        // untyped ones are declared integer with val.
        if (Param.hdl_type.length() > 0)
          out.write (String.format ("this_block.addGeneric('%s','%s','%s');\n", Param.name, Param.hdl_type, IsEmptyStr (Param.val) ? Param.getDefVal() : Param.val));
        else
          out.write (String.format ("this_block.addGeneric('%s','integer','%s');\n", Param.name, Param.val));
      }

      out.newLine();
      out.write ("if(this_block.inputRatesKnown)" + NewLine);
      out.write (NewLine + "\tInputRates = this_block.inputRates;" + NewLine + "\tuniqueInputRates = unique(InputRates);" + NewLine + "\tif(length(uniqueInputRates)==1 & uniqueInputRates(1)==Inf)" + NewLine + "\t\tthis_block.setError('The inputs to this block cannot all be constant.');"
                    + NewLine + "\tend" + NewLine + NewLine);
      out.newLine();

      // Add clock and clock enable pairs
      if (!(this.CEList.size() == 0))
      {
        for (int i = 0; i < CEList.size(); i++)
        {
          JCE CE = (JCE)CEList.get (i);
          // Each CE is paired with its clock port; sPeriod is written unquoted as a MATLAB
          // expression.
          out.write (String.format ("\tthis_block.addClkCEPair('%s','%s', %s);\n", CE.Clock.Port.name, CE.Port.name, CE.sPeriod));
        }
      }

      out.write (NewLine + NewLine + "end" + NewLine);

      // Close the output stream
      out.close();

    }
    catch (IOException e)
    {
      throw new RuntimeException (e);
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException ex)
        { }
      }
    }
  }

  private void MergePortList()
  {
    PortList.clear();
    for (int i = 0; i < PortInList.size(); i++)
      PortList.add (PortInList.get (i));

    for (int i = 0; i < PortOutList.size(); i++)
      PortList.add (PortOutList.get (i));
  }

  int CreateLibrary()
  {
    // Order matters. MergePortList rebuilds PortList as inputs then outputs before StoreDataTxt
    // writes port records and stimulus indices, and everything must be stored before MATLAB reads
    // it.
    StoreTableConfiguration();
    MergePortList();
    StoreDataTxt();

    // then run ald_sysGenerate in MatLAB
    libName = jmodule_m + "_lib";
    Object[] args = new Object[3];
    args[0] = new JConfig();
    // args[0] ends up as this.
    args[0] = this;
    args[1] = new Integer (block_mode);
    args[2] = new Integer (1);
    mc.feval ("ald_sysGenerate", args);
    return 0;
  }

  private void LoadSamplingTxt()
  {
    // Char 1 is the flag StoreSamplingTxt writes after "[", so "[1,..." means multi-rate sampling.
    multiSampl = (MLCfg.Sampling.toCharArray()[1] == '1');
  }

  private int LoadStimsTxt()
  {
    String[] cRes = new String[14];
    String str = JMessages.EMPTY;
    int start = -1;
    int end = -1;
    int separ = -1;
    int ip1;
    // An empty configuration returns 1 and loads nothing.
    if (MLCfg.StimsCfg.length() == 0)
      return 1;
    for (;;)
    {
      // score next word
      start = MLCfg.StimsCfg.indexOf ("{", start + 1);
      end = MLCfg.StimsCfg.indexOf ("}", end + 1);
      // this is end of search
      if (start < 0) break;

      // substract next word in curly braces
      str = MLCfg.StimsCfg.substring (start + 1, end).replace ("\\,", ",");

      // place record to next position
      // StoreStimsTxt writes index and formula only, so the formula is all after the first comma.
      ip1 = str.indexOf (',');
      cRes[0] = str.substring (0, ip1);
      cRes[1] = str.substring (ip1 + 1, str.length());
      JStim oStim = new JStim();
      if (oStim.LoadStimTxt (cRes, this) == 0)
        StimList.add (oStim);
    }
    return 0;
  }

  private void StoreParamsTxt()
  {
    String out = JMessages.EMPTY;
    for (int i = 0; i < ParamList.size(); i++)
    {
      JParam oParam = (JParam)ParamList.get (i);
      out += "{";
      out += oParam.name;
      out += ",";
      out += oParam.val;
      out += ",";
      out += oParam.hdl_type;
      out += "}";
    }
    MLCfg.ParamsCfg = out;
  }

  /**
   * Builds a MATLAB row vector with two numbers per parameter: the value and a code. The code is
   * -1 for integers, -2 for floats and unit + 1 for times, while HDL or empty entries give "0,0".
   * An integer 5 and a time "10" with unit 2 give "[5,-1,10,3]"; no parameters give
   * JMessages.ZERO.
   */
  private void StoreParamsVal()
  {
    String sVal = JMessages.EMPTY;

    if (ParamList.size() != 0)
    {
      sVal = "[";
      for (int i = 0;; i++)
      {
        JParam param = (JParam)ParamList.get (i);

        switch (param.type)
        {
          // Vector values have no place in this numeric vector.
          case PAR_HDL:
          case PAR_INT_ARRAY:
          case PAR_FLT_ARRAY:
          case PAR_TIME_ARRAY:
            sVal += "0,0";
            break;
          case PAR_TIME:
            if (!IsEmptyStr (param.exp_val))
            {
              sVal += param.exp_val;
              String tunit = Integer.toString (param.unit + 1);
              sVal += "," + tunit;
            }
            else
              sVal += "0,0";
            break;
          case PAR_INT:
            if (!IsEmptyStr (param.exp_val))
              if (IsEmptyStr (param.val))
                sVal += param.getDefVal();
              else
                sVal += param.val;
            else
            {
              sVal += "0,0";
              // This break leaves the switch without appending the ",-1" code.
              break;
            }

            sVal += ",-1";
            break;
          case PAR_FLT:

            // Set default value
            if (!IsEmptyStr (param.exp_val))
              if (IsEmptyStr (param.val))
                sVal += param.getDefVal();
              else
                sVal += param.val;
            else
            {
              sVal += "0,0";
              break;
            }

            sVal += ",-2";
            break;
        }

        // The only exit from the loop; breaking before the separator keeps a trailing comma out of
        // the vector.
        if (i >= ParamList.size() - 1) break;
        sVal += ",";
      }
      sVal += "]";
    }
    else
      sVal = JMessages.ZERO;

    MLCfg.Params = sVal;
  }

  private void StoreStimsTxt()
  {
    String stimout = JMessages.EMPTY;
    for (int i = 0; i < StimList.size(); i++)
    {
      JStim stimstuc = (JStim)StimList.get (i);
      JPort tmpPort = (JPort)stimstuc.Port;
      // The stored index is the port's position in PortList at store time, or -1 if it is missing.
      // Commas in the formula are escaped because the record itself is comma-separated.
      int index = PortList.indexOf (tmpPort);
      stimout += "{" + Integer.toString (index) + ",";
      stimout += stimstuc.formula.replace (",", "\\,");
      stimout += "}";
    }
    MLCfg.StimsCfg = stimout;
  }

  // Load HDL source files
  void LoadHDLSrc()
  {
    // Empty or "0" means the files come from FileSett; otherwise HDLSrc is a ";" list, and split
    // drops trailing empty entries.
    if (MLCfg.HDLSrc.length() == 0 || MLCfg.HDLSrc.equals ("0"))
    {
      HDLSrcList.clear();
      for (int i = 0; i < MLCfg.FileSett.get_file_size(); i++)
      {
        String file = MLCfg.FileSett.get_file (i);
        HDLSrcList.add (file);
      }
    }
    // otherwise the file list is stored in HDLSrc
    else if (MLCfg.HDLSrc.length() != 0)
    {
      // load HDLSrcList
      String[] list = MLCfg.HDLSrc.split (";");
      HDLSrcList.clear();
      for (int i = 0; i < list.length; i++)
        HDLSrcList.add (list[i]);
    }
  }

  private void StoreHDLSrcTxt()
  {
    String out = JMessages.EMPTY;
    for (int i = 0; i < HDLSrcList.size(); i++)
      out += HDLSrcList.get (i) + ";";

    // remove the trailing separator
    String correct = out.length() > 0 ? out.substring (0, out.length() - 1) : out;
    MLCfg.HDLSrc = correct;
  }

  /**
   * Writes "[flag, inputs..., outputs...]". Each input becomes -1 for "Inherited", a clock's
   * sFreq, "freq * period" for a CE, or its own text. One inherited input plus an output on a CE
   * whose clock sFreq is "2" and period "4" gives "[0,-1,2 * 4]".
   */
  private void StoreSamplingTxt()
  {
    StringBuilder Sampl = new StringBuilder (0);
    if (multiSampl)
      Sampl.append ("[1,");
    else
      Sampl.append ("[0,");

    int ii = 0;
    JPort oPort;
    // find sampling frequency of inputs
    for (int i = 0; i < PortInList.size(); i++)
    {
      oPort = (JPort)PortInList.get (i);
      String oSampl = oPort.sampl;
      if (oSampl.equals ("Inherited") && oPort.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
        Sampl.append ("-1");
        oPort.samplEval = "-1";
        if (i < PortInList.size() - 1) Sampl.append (",");
        continue;
      }

      if (oPort.dir == JPort.E_DIR_VALUES.DIR_IN)
      {
        for (ii = 0; ii < ClockList.size(); ii++)
        {
          JClock oClock = (JClock)ClockList.get (ii);
          if (oPort.sampl.equals (oClock.Port.name))
          {
            Sampl.append (oClock.sFreq);
            oPort.samplEval = oClock.sFreq;
            break;
          }
        }

        if (ii == ClockList.size())
        {
          // try clock enables
          for (ii = 0; ii < CEList.size(); ii++)
          {
            JCE oCE = (JCE)CEList.get (ii);
            if (oPort.sampl.equals (oCE.Port.name))
            {
              Sampl.append (oCE.Clock.sFreq);
              Sampl.append (" * ");
              Sampl.append (oCE.sPeriod);
              oPort.samplEval = oCE.Clock.sFreq + " * " + oCE.sPeriod;
              break;
            }
          }

          if (ii == CEList.size())
          {
            Sampl.append (oPort.sampl);
            oPort.samplEval = oPort.sampl;
          }
        }

        if (i < PortInList.size() - 1) Sampl.append (",");
      }
    }

    // find sampling frequency of outputs
    for (int i = 0; i < PortOutList.size(); i++)
    {
      oPort = (JPort)PortOutList.get (i);
      if (oPort.hidden == 1) continue;

      // don't add comma on last position which is before out port
      if (Sampl.lastIndexOf (",") == Sampl.length() - 1) Sampl.deleteCharAt (Sampl.length() - 1);

      // if output is connected to the input then inherit input sampling value
      if (oPort.dir == JPort.E_DIR_VALUES.DIR_OUT || oPort.dir == JPort.E_DIR_VALUES.DIR_INTERNAL)
      {
        Sampl.append (",");
        for (ii = 0; ii < PortInList.size(); ii++)
        {
          JPort iPort = (JPort)PortInList.get (ii);

          if (oPort.sampl.equals (iPort.name) && iPort.dir == JPort.E_DIR_VALUES.DIR_IN)
          {
            Sampl.append (iPort.samplEval);
            oPort.samplEval = iPort.samplEval;
            break;
          }
        }

        if (ii != PortInList.size()) continue;

        // if output is not connected to the input then inherit clock sampling value
        for (ii = 0; ii < ClockList.size(); ii++)
        {
          JClock oClock = (JClock)ClockList.get (ii);
          if (oPort.sampl.equals (oClock.Port.name))
          {
            Sampl.append (oClock.sFreq);
            oPort.samplEval = oClock.sFreq;
            break;
          }
        }

        if (ii == ClockList.size())
        {
          // try clock enables
          for (ii = 0; ii < CEList.size(); ii++)
          {
            JCE oCE = (JCE)CEList.get (ii);
            if (oPort.sampl.equals (oCE.Port.name))
            {
              Sampl.append (oCE.Clock.sFreq);
              Sampl.append (" * ");
              Sampl.append (oCE.sPeriod);
              oPort.samplEval = oCE.Clock.sFreq + " * " + oCE.sPeriod;
              break;
            }
          }

          if (ii == CEList.size())
          {
            Sampl.append (oPort.sampl);
            oPort.samplEval = oPort.sampl;
          }

        }
      }
    }
    Sampl.append ("]");
    MLCfg.Sampling = Sampl.toString();
  }

  /**************************************************************************************/
  /* Loads the block configuration from MatLAB and opens the main dialog */
  class BlockCheckT extends Thread
  {
    @Override
    public void run()
    {
      try
      {
        MatlabControl jmc = new MatlabControl();
        Object[] args = new Object[5];
        args[0] = jmodule_m;
        args[1] = null;
        args[2] = jpath;
        args[3] = new Integer (block_mode);
        args[4] = new Integer (2);
        // Blocks this thread until MATLAB returns. A result whose class is anything other than
        // exactly JConfig is ignored.
        Object panelTest = jmc.blockingFeval ("ald_loadCfg", args);
        if (panelTest.getClass() == JConfig.class)
        {
          JConfig loaded = (JConfig)panelTest;
          MLCfg = loaded.MLCfg;
          sTableConf = loaded.sTableConf;
          GEnable = loaded.GEnable;
          GReset = loaded.GReset;
          block_ver = loaded.block_ver;

          // ## load block configuration
          LoadData();
          // ## if only correct xbb interface set the main dialog
          if (CheckForXbb())
            return;
          // ## ONLY correct interface can enter here ##
          DoPropertySheet();
        }
      }
      catch (InterruptedException icp)
      { }
    }
  }
}
