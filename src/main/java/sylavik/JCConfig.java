package sylavik;

import branenex.JConfigMain;
import branenex.JMessages;
import branenex.MatlabControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.table.DefaultTableModel;

/*
 * 파일 제목 : JCConfig.java
 * 기능 설명 : Simulink 블록을 구성하는 위해 필요한 변수를 정의하고, 해당 변수들을 Matlab의 워크스페이스와
 * 연동작업을 돕는 기능들에 대해 기술하고 있다.
 */

public class JCConfig {
	// GUI 벡터 컬러
    Color fgColor = new Color(172, 168, 153);	
    public String gcb;
    public String pwd;
    public String ald_root;
    public double jblock_handle;
    // 현재 블록 버전 및 각 버전별 텍스트를 나타내는 문자열 변수.
    public String block_ver;
    public int ActivePage;
    public boolean blockInLib = false;
    public boolean update;
    
    // 시뮬레이션 상태를 나타내는 정수형 변수 및 모델명.
    public int simStatus = 0;
    public String jmodelName;
    JMainCosimDlg mainDlg;
    
    // Tab 정보 표시를 위한 테이블 모델 및 문자열 배열. 
    DefaultTableModel    TableProjModel = new DefaultTableModel() {
		@Override
		public boolean isCellEditable(int row, int column) { return false; }};
    String[][] TableProjData = new String[7][2];
    String[ ] TableProjCaptions = {"Project Name", "Project File"};
    
    /**
     * This list is static, so it is shared by every JCConfig instance. Entries are keyed by block
     * handle, with -1 for library blocks.
     */
    static LinkedList<JBlockInfo> BlockOpenList = new LinkedList<JBlockInfo>();
    
    // 메시지 및 블록 버전을 정의하기 위한 JMessages 클래스.
    public JMessages Messages = new JMessages();
    public  JMessages.E_BLOCK_VER   blk_ver;
    
    // 시뮬레이션 체크 및 해상도를 위한 macro 변수.
    public int      CheckLevel;
    public int      ResAuto, ResMul, ResUnit;
    
    // a structure for setting simulation speed
    public JSamplingInfo        SInfo;
    public class JSamplingInfo {
        public double   HDLSampling;
        public int      HDLTimeScale;
        public double   SimSampling;
        public int      SimTimeScale;
    }
    
    // Metavalue map macro 변수.
    public int      XMap, ZMap;
    
    // Active-HDL 옵션 macro 변수.
    public String   pcWaveFileName;
    public String   pcWaveSimDBRefSimT;
    public String   pcWaveSimDBRefT;
    public String   pcWaveViewerRefT;
    public int      iWaveMode;
    public int      iWaveSimDBRefSimU;
    public boolean  bWaveSimDBRefEn;
    public boolean  bWaveSimDBSimRefEn;
    public boolean  bWaveViewerRefEn;
    
    public boolean  bDbg;
    public boolean  bAutoStart;
    public boolean  bCompMode = true;
    public String   sSysPeriod;
    public String   sSysTscale;
    public String   sHdlPeriod;
    public String   sHdlTscale;
    
    // Tool 옵션 변수.
    public String   sVsimCmd;
    public String   sCmdBeforeVsim;
    public String   sCmdAfterVsim;
    public String   sCmdAfterSim;
    
    // Compile 옵션 변수.
    public boolean  bGenTb;
    public String   sFileName;
    // RTL library 지원 옵션 변수.
    public boolean  bAHDLEn;
    public String   sAHDLFile;  // AHDL or AIPM.
    
    // AWS 지원 옵션 변수.
    public boolean  bAWSEn;
    public String   sAWSFile;
    
    // Tcl Macro 옵션 변수.
    public String   sMacroPath; 
    public String   sMacroText; 
    public String   sMacroEn;   
    
    // MFunction 변수.
    public String   sMFileText; 
    
    // Batch simulation 변수.
    public boolean  bBatchSim; 
    
    public boolean bScriptName;
    public boolean bScriptTxt;
    public String sScriptName;
    public String sScriptTxt;
    int init;

           
    // a constructor for setting default macro as the initialization
    public JCConfig()
    {
        SInfo = new JSamplingInfo();
        block_ver = JMessages.S_BLOCK_VER[0];
        blk_ver   = JMessages.E_BLOCK_VER.E_VER_MAX;
    }
      
    /*
     * Active-HDL 실행 명령 포맷을 생성하기 위한 메소드.
     * @param run_cmd : 경로가 포함된 명령 문자열
     * @return 생성한 simulation command를 리턴한다.
     * ==> 수행 작업
     * 1) 마지막 "\\" 위치 알아내기.
     * 2) 1)에서 찾은 위치부터 모든 문자열 삭제.
     * 3) command 재작성.
     */
    public String setCmd(String run_cmd) {
        // (1)
        int j = run_cmd.lastIndexOf("\\");
        // (2)
        StringBuilder cmd = new StringBuilder(run_cmd);
        // run_cmd must contain a backslash, otherwise j is -1 and delete throws
        // StringIndexOutOfBoundsException. Example: C:\A\B\run.bat becomes "C:\A\B\BIN\avhdl.exe"
        // -do script.do.
        cmd.delete(j, cmd.length());
        // (3)
        // add TCL script-related contents
        cmd.append("\\BIN\\avhdl.exe\" -do script.do");
        // This opening quote pairs with the one appended after avhdl.exe, so a path containing
        // spaces stays one argument.
        cmd.insert(0, "\"");
        return cmd.toString();
    }
    
    /*
     * 전달인자로 받은 STRING 변수를 비교하여 블록 버전을 설정한다.
     * @param str : STRING 형태의 블록 버전
     */
    public void setBlockVer (String str) {
        // An empty string or "0" selects E_VER_MAX, and a null str throws. A string matching no
        // entry leaves blk_ver unchanged.
        if (str.length() == 0 || str.equals("0")) {
            blk_ver = JMessages.E_BLOCK_VER.E_VER_MAX;
        } else {
            // S_BLOCK_VER index i must name the same version as E_BLOCK_VER ordinal i, so both
            // lists must keep the same order.
            for (int i=0; i<JMessages.E_BLOCK_VER.E_VER_MAX.ordinal(); ++i) {
                if (str.equals(JMessages.S_BLOCK_VER[i])) {
                    blk_ver = JMessages.E_BLOCK_VER.values()[i];
                    break;
                }
            }
        }
    }
    
    /*
     * 블록 버전이 E_VER_81RTM 이전인지 판단한다.
     * @return true : 블록 버전이 E_VER_81RTM 이전인 경우, false : 그 외의 경우.
     */
    public boolean isSampleNewVer() {
        // The result depends on enum declaration order, so reordering E_BLOCK_VER changes which
        // versions count as earlier than E_VER_81RTM.
        if   (blk_ver.ordinal() < JMessages.E_BLOCK_VER.E_VER_81RTM.ordinal())
            return true;
        else
            return false;
    }
 
    /*
     * 사용자가 입력한 설정 정보를 set_param을 통해 Simulink 모델 블록의 파라미터로 저장한다.
     */
    public void storeConfiguration(){
    	// Vector values are sent as bracketed strings. For example, sSysPeriod "1e-3" with
    	// bCompMode true gives sys_period "[1e-3, 1]", and ResAuto 1, ResMul 10, ResUnit 2 give
    	// "[1,10,2]".
    	String options = JMessages.EMPTY;
    	// Matlab 워크스페이스와 연동을 위한 MatlabControl 인스턴스 생성.
    	MatlabControl matlab      = new MatlabControl();
    	
    	// 첫 번째 요소는 대상 블록으로, 아래에서 설정한다.
    	Object[ ] OpAutoStart = {
                null,
                "hdl_period",       sHdlPeriod,
                "hdl_tscale",       sHdlTscale,
                "sys_period",   	"["+sSysPeriod + ", " + (bCompMode ? 1 : 0)+ "]",
                "sys_tscale",       sSysTscale,
                "vsim_cmd", 		sVsimCmd,
                "wav_fn",   		pcWaveFileName,
                "wav_settings",     options+"[" + iWaveMode         + "," +
                                            (bWaveViewerRefEn ? 1:0)    + "," +
                                            pcWaveViewerRefT            + "," +
                                            (bWaveSimDBRefEn  ? 1:0)    + "," +
                                            pcWaveSimDBRefT             + "," +
                                            (bWaveSimDBSimRefEn ? 1:0)  + "," +
                                            pcWaveSimDBRefSimT          + "," +
                                            iWaveSimDBRefSimU           +"]",
                "dbg",      		(bDbg       ? "on" : "off"),
                "auto_start",       (bAutoStart ? "on" : "off"),
                "gen_tb",  			"["+(bGenTb ? 1:0) + ","+ CheckLevel+"]",
                "tb_fn",    		sFileName,
                "cmd_before_vsim",  sCmdBeforeVsim,
                "cmd_after_vsim",   sCmdAfterVsim,
                "cmd_after_sim",    sCmdAfterSim,
                "batch_sim",        (bBatchSim ? "on" : "off"),
                "sim_resolution",   "[" + ResAuto + "," + ResMul + "," + ResUnit+"]",
                "metavalue_map",    "[" + XMap + "," + ZMap+"]",
                "aws_en",          	(bAWSEn ? "on" : "off"),
                "aws_file",         sAWSFile,
                "ahdl_en",          (bAHDLEn ? "on" : "off"),
                "ahdl_file",        sAHDLFile,
                "tag",              "Active-HDL_Co-Sim_close",
                "active_page",      ActivePage+"",
                "blk_ver",          block_ver,
                "macro_en",         sMacroEn,
                "macro_path",       sMacroPath,
                "macro_text",       sMacroText,
                "mfun_text",        sMFileText };
    	
    	// set_param takes the target first and then name/value pairs, so every name above must
    	// stay followed by exactly one value. The block is addressed by path when update is true,
    	// otherwise by its numeric handle.
    	if (update==true) {
            OpAutoStart[0] = gcb;
        } else {
            OpAutoStart[0] = new Double(jblock_handle);
        }
    	
    	// The tag is written as Active-HDL_Co-Sim_close here, paired with Active-HDL_Co-Sim_open
    	// set when DoPropertySheet opens the dialog.
    	matlab.feval("set_param", OpAutoStart);	// 시스템에서 set_param 함수를 실행한다.
    }
    
    /*
     * Simulink 모델을 실행시켰을 시뮬레이션 설정 다이얼로그를 생성한다.
     */
    public void   DoPropertySheet() throws InterruptedException
    {
        MatlabControl   matlab      = new MatlabControl();
        Object[ ] OpAutoStart = new Object[3];
        
        // Library blocks skip the tag update and are tracked under handle -1 rather than their own
        // handle.
        if (!blockInLib) {
            OpAutoStart[0] = gcb;
            OpAutoStart[1] = "tag";
            OpAutoStart[2] = "Active-HDL_Co-Sim_open";
            matlab.feval("set_param", OpAutoStart);
        }
        
        Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        URL         imgFile  = JConfigMain.class.getResource("chip.gif");
        
        JMainCosimDlg dlg   = new JMainCosimDlg(this);
        mainDlg = dlg;
        // This centres a 400 x 440 box; on a 1920 x 1080 screen the dialog lands at (760, 320).
        dlg.setLocation(screenSize.width/2-400/2, screenSize.height/2-440/2);
        dlg.setTitle   (Messages.DlgTitleCosim);
        Image  tmpIcon  = Toolkit.getDefaultToolkit().getImage(imgFile);
        dlg.setIconImage(tmpIcon);
        dlg.setAlwaysOnTop(false);
        dlg.setVisible    (true);
        dlg.toFront();
        
        if (!blockInLib){
        	DlgOpen(dlg);
	        // Check for changing simulation status
	        Timer       blkTimer    = new Timer();
	        BlockTimerTask task     = new BlockTimerTask();
	        SimStartTimerTask simTask = new SimStartTimerTask(mainDlg);
	        // The deletion check starts after 1 s and the status check after 50 ms, and both then
	        // repeat every 500 ms on one Timer thread.
	        blkTimer.schedule(task, 1000, 500);
	        blkTimer.schedule(simTask, 50, 500);
	        JConfigMain.CancelOnClose(dlg, blkTimer);
        } else {
        	DlgOpenLib(dlg);
        }
    }
    
    /*
     * 시뮬레이션 설정 다이얼로그가 이미 열렸는지 아닌지를 판단한다.
     * @param handle : Simulink 모델 블록의 raw handle
     * @return true : 시뮬레이션 프로퍼티 다이얼로그가 이미 열린 경우, false : 시뮬레이션 프로퍼티 다이얼로그가 닫혀있는 경우
     */
    public boolean isDlgOpen (double handle) {
        // Handles are compared for exact equality. On a match the existing frame is restored from
        // minimized and raised, and no second dialog is opened.
        for (int i=0; i<BlockOpenList.size(); ++i) {
            JBlockInfo  obj = BlockOpenList.get(i);
            if (obj.b_handle == handle) {
                obj.b_frame.setState(Frame.NORMAL);
                obj.b_frame.toFront();
                return true;
            }
        }
        return false;
    }
    
    /*
     * 시뮬레이션 프로퍼티 다이얼로그를 새롭게 생성하기 전, 예외처리를 위해 오픈 상태를 설정한다.
     * @param b_frame : 열린 시뮬레이션 프로퍼티 다이얼로그
     */
    void DlgOpen(Frame b_frame){
    	JBlockInfo  obj = new JBlockInfo();
    	obj.b_handle=jblock_handle;
    	obj.b_frame=b_frame;
    	BlockOpenList.add(obj);	//	시뮬레이션 프로퍼티 다이얼로그를 추가한다.
    }
    
    /*
     * 라이브러리 블록의 시뮬레이션 프로퍼티 다이얼로그를 새롭게 생성하기 전,
     * 예외처리를 위해 핸들 -1로 오픈 상태를 설정한다.
     * @param b_frame : 열린 시뮬레이션 프로퍼티 다이얼로그
     */
    void DlgOpenLib(Frame b_frame){
    	JBlockInfo  obj = new JBlockInfo();
    	// -1 marks every library-block dialog, so they all share one key and DlgCloseLib removes
    	// only the first of them.
    	obj.b_handle=-1.0;
    	obj.b_frame=b_frame;
    	BlockOpenList.add(obj);	//	시뮬레이션 프로퍼티 다이얼로그를 추가한다.
    }
    
    /*
     * 모델 안의 특정 블록 삭제 시, 블록과 관련된 시뮬레이션 설정 다이얼로그를 삭제시킨다.
     */
    void DlgClose(){
    	for (int i=0; i<BlockOpenList.size(); ++i) {
	        JBlockInfo  obj = BlockOpenList.get(i);
	        if (obj.b_handle == jblock_handle) {
	            // Returning right after remove(i) keeps later index shifts from mattering, and
	            // only the first matching entry is removed.
	            BlockOpenList.remove(i);
	            return;
	        }
	    }
    }
    
    /*
     * 라이브러리 블록(핸들 -1)의 시뮬레이션 설정 다이얼로그를 목록에서 삭제시킨다.
     */
    void DlgCloseLib(){
    	for (int i=0; i<BlockOpenList.size(); ++i) {
	        JBlockInfo  obj = BlockOpenList.get(i);
	        if (obj.b_handle == -1.0) {
	            BlockOpenList.remove(i);
	            return;
	        }
	    }
    }
    
    class JBlockInfo {
        Double b_handle = 0.0;
        Frame  b_frame  = null;
    }
    
    /*
     * 블록이 삭제되었는지 확인하여 다이얼로그를 닫기 위한 Timer Task. 
     */
    protected class BlockTimerTask extends TimerTask {
        @Override
        public void run() {
            // InterruptedException is ignored, so the next 500 ms run simply tries again.
            try {
                MatlabControl   matlab   = new MatlabControl();
                Object[ ] OpFindSystem = {"Handle", new Double(jblock_handle)};
                String[ ] strBlocks;
            
                // find_system by Handle returns an empty array once the block is deleted, which
                // closes the dialog and stops this task.
                strBlocks = (String [])matlab.blockingFeval("find_system", OpFindSystem);
                if(strBlocks.length == 0){
                	mainDlg.dispose();
                	cancel();
                }
            } catch ( InterruptedException e){}
        }
    }
    
    /*
     * 시뮬레이션 상태를 확인하여 프로퍼티 다이얼로그에 Warning 레벨을 전달하기 위한 Timer Task. 
     */
    protected class SimStartTimerTask extends TimerTask {
    	/**
    	 * Each name's index is the value stored in simStatus, so the order must stay 0 stopped
    	 * through 6 external.
    	 */
    	private String[] S_SIM_STATUS = {"stopped", "updating", "initializing", "running", "paused", "terminating", "external"};
    	
    	JMainCosimDlg jmainDlg;
    	public SimStartTimerTask(JMainCosimDlg jmainDlg) { this.jmainDlg= jmainDlg; }
    	
    	/*
    	 * 전달인자로 받은 STRING 변수를 비교하여 시뮬레이션 상태를 설정한다.
    	 * @param str : 시뮬레이션 상태를 나타내는 STRING 변수
    	 * ==> 시뮬레이션 상태별 변수 값은 다음과 같다.
    	 * 	0 : stopped
    	 *	1 : updating
    	 *	2 : initializing
    	 *	3 : running
    	 *	4 : paused
    	 *	5 : terminating
    	 *	6 : external
    	 */
    	private void setSimStatus (String str) {
            // A string matching no name leaves simStatus at its previous value. This writes the
            // outer JCConfig field.
            for (int i=0; i<S_SIM_STATUS.length; ++i) {
                if (str.equals(S_SIM_STATUS[i])) {
                    simStatus = i;
                }
            }
        }
    	
    	/*
    	 * 현재 모델명으로 검색한 결과 배열의 길이가 0인 경우(모델이 없는 경우)에는
    	 * Timer Task를 종료한다.
    	 */
    	@Override
    	public void run() {
            try {
                MatlabControl   matlab      = new MatlabControl();
                Object[ ]        OpSimStatus       = {jmodelName, "SimulationStatus"};
                Object[ ]        OpFindSystem      = {"Name", jmodelName};
                String            str;
                
                String[ ]   searchList = (String[])matlab.blockingFeval("find_system", OpFindSystem);
                
                // Once the model no longer exists, the status task stops for good.
                if (searchList.length == 0) {   	// 배열 길이가 0인 경우
                	cancel();						// Timer Task를 종료한다.
                    return;
                }
                
                str = (String) matlab.blockingFeval("get_param", OpSimStatus);
                setSimStatus(str);
                // Every status other than stopped, including paused and external, shows the start
                // warning.
                if (simStatus > 0) {
                    jmainDlg.setSimStartWarning();
                } else {
                    jmainDlg.setSimStopWarning();
                }
            }catch(InterruptedException | IllegalMonitorStateException e) { /*NULL*/ }
        }
    }
}
