/*
 * Holds the user-facing text of the block configuration dialogs: option lists, help anchors,
 * tooltips, dialog titles, table headers and message templates. The static fields are shared by
 * every caller, and one enum names block versions. The instance fields hold tooltips, titles,
 * column headers and error templates, so they can be read only through a JMessages object. No
 * methods exist and nothing is computed at run time. The one ordering rule is Java's textual
 * static initialization, which the cast arrays rely on when they reuse FIX and UFIX.
 */
package branenex;

/**
 * Only INHERITED is final. Every other field, static or instance, can be reassigned. Because the
 * static ones are shared, any change to one is seen by every reader in the program.
 */
public class JMessages {

	/**
	 * Constants are ordered from newest to oldest release. The first seven line up by ordinal with
	 * S_BLOCK_VER, so E_VER_73, ordinal 4, pairs with S_BLOCK_VER[4], "7.3". E_NO_VER, ordinal 6,
	 * pairs with "0". E_VER_MAX, ordinal 7, has no entry there.
	 */
	public enum E_BLOCK_VER { E_VER_82RTM,E_VER_81RTM,E_VER_81,E_VER_73SP1,E_VER_73,E_VER_72SP2,E_NO_VER,E_VER_MAX };
     public static String simWarning="The settings cannot be saved while simulation is pending.";
     /**
      * Has seven entries, one fewer than E_BLOCK_VER has constants, so an E_BLOCK_VER ordinal is a
      * valid index here only from 0 to 6. Keep both lists in the same order if a version is added.
      */
     public static String[] S_BLOCK_VER={"8.2.RTM","8.1.RTM","8.1","7.3.SP1","7.3","7.2SP2","0"};
     /**
      * NA and N_A are different placeholder texts. Comparing a cell against one will not match the
      * other.
      */
     public static String NA="---";
     public static String N_A="#N/A";
     /**
      * YES and NO are not referenced by YESNO_STR, which repeats the same words as its own
      * literals. Reassigning these fields therefore leaves that array unchanged.
      */
     public static String YES="Yes"; public static String NO="No"; public static String ZERO="0"; public static String EMPTY=""; 
     /**
      * Declared above CAST_STR and CAST_SBB_STR on purpose. Static fields initialize in textual
      * order, so moving these below the arrays would put null into the arrays' last two slots.
      */
     public static String FIX="Fix"; public static String UFIX="uFix";
     public static String VHDL="VHDL"; public static String VERILOG="VERILOG";
     public static String NOT_SEL="<not selected>";
     /**
      * Index order is Signed 0, Unsigned 1, the six integer widths 2 to 7, Boolean 8, Fix 9 and
      * uFix 10.
      */
     public static String[] CAST_STR={"Signed", "Unsigned", "Int8", "uInt8", "Int16", "uInt16", "Int32", "uInt32", "Boolean", FIX, UFIX};
     /**
      * Is CAST_STR without the entries of CAST_SUB_STR, so positions differ between the two
      * arrays. For example, "Int8" is index 0 here but index 2 in CAST_STR. Map between them by
      * the string, not by the index.
      */
     public static String[] CAST_SBB_STR={"Int8", "uInt8", "Int16", "uInt16", "Int32", "uInt32", FIX, UFIX}; 
     /**
      * The index reads as a boolean value: 0 gives "No" and 1 gives "Yes".
      */
     public static String[] YESNO_STR={"No", "Yes"}; 
     public static String[] CAST_SUB_STR={"Signed", "Unsigned", "Boolean"}; 
     /**
      * Order is "As for Float" 0, "Accuracy" 1, "Range" 2. Any stored selection index depends on
      * this order.
      */
     public static String[] FPSCAL_STR={"As for Float", "Accuracy", "Range"}; 
     public static String[] QUANT_STR={"Round", "Truncate"}; 
     /**
      * Overflow options: Saturate 0, Wrap 1, Error 2. The other choice lists also keep their first
      * entry at index 0, such as Round, Rising and Low.
      */
     public static String[] OVF_STR={"Saturate", "Wrap", "Error"}; 
     public static String[] EDGECLK_STR={"Rising", "Falling"}; 
     /**
      * Index 0 is the low active level and index 1 is the high level, so a stored 1 means
      * active-high.
      */
     public static String[] EDGECE_STR={"Low", "High"}; 
     /**
      * NOTATION_STR and RADIX_STR each hold four entries. Their positions are separate choice
      * indexes and do not correspond to each other.
      */
     public static String[] NOTATION_STR={ "Unsigned", "One's Complement", "Two's Complement", "Signed Magnitude"}; 
     public static String[] RADIX_STR={"Binary", "Octal", "Decimal", "Hexadecimal"}; 
     public static String[] FORMAT_STR={"Logic/Literal","Analog"};
     public static String[] COLOR_STR={ "Default", "Custom" }; 
     /**
      * Each entry is a help file name with a '#' fragment naming a section. Positions 0 and 1 hold
      * the same anchor, so those two indexes open the same section. The array has seven entries.
      */
     public static String[] HELP_PAGES={"Dia00113.htm#Ports_Signals","Dia00113.htm#Ports_Signals",
				"Dia00113.htm#Parameters","Dia00113.htm#Clocks","Dia00113.htm#Stimulators","Dia00113.htm#Waveform","Dia00113.htm#HDL_Source"};
		
     /**
      * Has six entries, one fewer than HELP_PAGES, and no stimulator anchor. An index that is
      * valid for HELP_PAGES is therefore not always valid here.
      */
     public static String[] HELP_PAGES_SG={"Dia00113.htm#ports_signals_sg", "Dia00113.htm#ports_signals_sg", "Dia00113.htm#parameters_sg", 
		"Dia00113.htm#clocks_sg", "Dia00113.htm#Waveform_sg", "Dia00113.htm#hdlsource_sg"};
		
	 /**
	  * Seven entries, like HELP_PAGES. Position 2 reuses the generic parameters anchor, and
	  * position 4 is a reset section instead of stimulators.
	  */
	 public static String[] HELP_PAGES_SBB={"Dia00113.htm#ports_signals_sdsp", "Dia00113.htm#ports_signals_sdsp", 
		"Dia00113.htm#Parameters", "Dia00113.htm#clocks_sdsp", "Dia00113.htm#reset_sdsp","Dia00113.htm#waveform_sdsp","Dia00113.htm#hdlsource_sdsp"};
		
	 /**
	  * Five anchors in a second help file, one per position from 0 to 4.
	  */
	 public static String[] HELP_PAGES_COSIM={"Dia00114.htm#General", "Dia00114.htm#Wave_Log", "Dia00114.htm#Asim", "Dia00114.htm#HDL_Proj", "Dia00114.htm#Macro"};
		
     /**
      * A static final String with a literal value is a compile-time constant. Other classes that
      * use it get the text copied into their own code, so changing it means recompiling them.
      * PortOutSamplInh quotes the same word in its text.
      */
     public static final String INHERITED="Inherited";

     /**
      * The instance fields from here on are created with each new JMessages object. Each object
      * has its own references, which can be reassigned without affecting other objects.
      */
     public String PortInTipTName="Displays the list of input ports name.";
     public String PortInTipTMode="<html>Dispalys the direction of data transfer<br>or a mode for special-function signals.</html>";
     public String PortInTipTCast="Specifies the numerical representation of the signal's value.";
     public String PortInTipTPoint="Specifies the binary point for a vector.";
     /**
      * Values that start with <html> use <br> to break lines. Swing labels and tooltips render
      * text in that form as HTML, so keep the leading tag when editing.
      */
     public String PortInTipTFPScal="<html>In case of fixed-point input vector you can inherit <br>the binary point position and specify whether you want <br>to preserve the range or accuracy.</html>";
     public String PortInTipTQuant="Specifies the type of the quantization method.";
     public String PortInTipTOvf="Specifies the handling method of arithmetical overflow.";
     public String PortInTipTTrap="<html>Specifies whether a breakpoint <br>will be set on the selected signal.</html>";
     public String PortInTipTTrace="Inform you if the selected output port is traced.";
     public String PortInTipTType="Displays the HDL type of the port or signal."; 
     public String PortInTipTPeriod="Specifies the sampling period of the input signal.";

     public String PortOutTipTName="Dispalys the list of output ports name.";
     public String PortOutTipTMode="<html>Displays the direction of data transfer <br>or a mode for special-function signals.</html>";
     public String PortOutTipTCast="Specifies the numerical representation of the signal's value.";
     public String PortOutTipTPoint="Specifies the binary point for a vector.";
     public String PortOutTipTPeriod="Specifies the sampling period of the output signal.";
     public String PortOutTipTTrap="<html>Specifies whether a breakpoint<br>will be set on the selected signal.</html>";
     public String PortOutTipTTrace="Inform you if the selected output port is traced.";
     public String PortOutTipTHidden="Inform you if the selected output port is hidden.";
     public String PortOutTipTType="Displays the HDL type of the port or signal."; 
     /**
      * The hierarchical path is entered as plain text. This tooltip only describes that input and
      * checks nothing.
      */
     public String PortOutTipEInt="<html>Allows you to enter the name of the signal<br>including the entire hierarchical path.</html>";
     public String PortOutTipBAdd="Allows you to add an internal signal of the black-box.";
     public String PortOutTipBDel="Deletes the selected internal signal.";
     /**
      * Describes entering one sampling period per output, rather than one shared value for all
      * outputs.
      */
     public String PortOutTipBMulti="<html>Allows you to enter required<br>sampling periods for each output separately.</html>";     
          		
     public String ParamTipParamTName="Displays the name of the generic/parameter.";
     public String ParamTipParamTDefVal="Displays the default value of the generic/parameter.";
     public String ParamTipParamTActVal="Displays the actual value of the generic/parameter.";
     public String ParamTipParamTType="Displays the HDL type of the generic/parameter.";  
				
     public String ClockTipTName="Displays the name(s) of Clock(s).";
     public String ClockTipTPeriod="Displays the period of Clock(s).";
     public String ClockTipTOffset="Displays the offset of the selected Clock.";
     public String ClockTipTDCycle="Displays the duty cycle of Clock(s).";
     public String ClockTipTEdge="Specifies the active edge of Clock(s).";
     public String GlEnableTipName="<html>Displays the names of input ports (scalars only) <br>that will be used in Synplify DSP as Global Enable signals.</html>";
     public String GlEnableTipFormula="<html>Displays the formula for Global Enable<br>used to force the selected port.</html>"; 
     public String GlEnableTipCheck="Allows assigning the Global Enable signals to the Clock signals.";                    		 
     public String ClockTipBAdd="<html>Adds the port selected in the list box<br>to the corresponding list of either clocks.</html>";
     /**
      * Same text as ClockTipBAdd, plus a line stating that only one Clock signal may be specified.
      * It is the variant for the single-clock case.
      */
     public String ClockTipBAddAltera="<html>Adds the port selected in the list box<br>to the corresponding list of either clocks.<br>You can specify only one Clock signal.";
     public String ClockTipBDel="Removes the port selected in the Clocks tab.";
     public String ClockTipCName="Dispalys the list of ports you can use as a Clock."; 

     public String CeTipTName="Displays the name(s) of optional synchronization signals.";
     public String CeTipTRefClk="<html>Specifies the reference Clock port<br>for selected Sync port from the Clocks list.</html>";
     /**
      * The Sync period is measured in periods of the reference clock. For example, 4 means one
      * Sync period lasts four reference clock periods.
      */
     public String CeTipTSync="<html>Specifies the period of selected Sync port <br>as the number of reference Clock port periods.</html>";
     public String CeTipTOffset="Displays the offset of the selected synchronization signal.";
     public String CeTipTActive="Specifies the active level of the selected Sync port.";     		
     public String CeTipTCeNameXbb = "Displays the name(s) of clock enable signal.";
     /**
      * Here the ratio counts reference clock periods during which the Sync port stays inactive.
      * This differs from the full period described by CeTipTSync.
      */
     public String CeTipTRatioXbb = "<html>Specifies the duration of inactive level of selected Sync port <br>as the number of reference Clock port periods.</html>";
     public String CeTipBAdd="Adds the port selected in the list box to the corresponding list of either optional synchronization signals.";
     public String CeTipBDel="<html>Removes the port selected in <br>the optional synchronization signals tab.</html>";
     public String CeTipCName="<html>Dispalys the list of ports you can use<br>as a optional synchronization signals.</html>";
 				     		
     /**
      * The stimulator texts come in three sets: plain stimulators, entries ending in GR for Global
      * Reset, and entries ending in Rst for Reset. Each set has a name, a formula and add or
      * choose texts.
      */
     public String StimTipTName="<html>Displays the names of input ports<br>that will be stimulated by Active-HDL.</html>"; 
     public String StimTipTFormula="<html>Displays the formula for the stimulator<br>used to force the selected port.</html>"; 
     public String StimTipTType="Displays the HDL type of selected signal.";
     public String StimTipTNameGR="<html>Displays the names of input ports that will be used <br>in Synplify DSP as Global Reset signal.</html>";
     public String StimTipTFormulaGR="<html>Displays the formula for the Global Reset <br>used to force the selected port.</html>";	
     public String StimTipTNameRst="<html>Displays the names of input ports that will be used <br>in Altera DSP Builder as Reset signal.</html>";					
     public String StimTipTFormulaRst="<html>Displays the formula for the Reset<br>used to force the selected port.</html>";
     public String StimTipBAdd="<html>Adds the selected port to the list<br>of ports stimulated by Active-HDL.</html>"; 
     public String StimTipBDel="Removes the selection from the list.";
     public String StimTipCName="Dispalys the list of ports you can stimulate."; 
     /**
      * Says that only one Global Reset signal may be specified. StimTipBAddRst states the same
      * limit for Reset.
      */
     public String StimTipBAddGR="<html>Adds the selected port to the list of ports <br>that will be used in Synplify DSP as Global Reset signal.<br>You can specify only one Global Reset signal.</html>";
     public String StimTipCNameGR="<html>Dispalys the list of ports <br>you can use as Global Reset signal.</html>";
     public String StimTipBAddRst="<html>Adds the selected port to the list of ports <br>that will be used in Altera DSP Builder as Reset signal.<br>You can specify only one Reset signal.</html>";
     public String StimTipCNameRst="<html>Dispalys the list of ports <br>you can use as Reset signal.</html>";   
  						
     /**
      * The waveform tooltips follow the column order of WaveColNames, from the name through height
      * and format to color and command arguments.
      */
     public String WaveTipTName="<html>Displays the name of the signal to be added <br>and displayed in the waveform viewer.</html>";
     public String WaveTipTNota="<html>Displays the notation for signals <br>to be displayed in the waveform window.</html>";
     public String WaveTipTRadix="<html>Displays the radix for signals <br>to be displayed in the waveform window.</html>";
     public String WaveTipTHigh="<html>Displays the height (in pixels) of waveform signals <br>to be displayed in the waveform window.</html>";
     public String WaveTipTFormat="<html>Displays the view mode of waves (shape)<br>to be displayed in the waveform window.</html>";
     public String WaveTipBAdd="Adds the selected port to waveform viewer.";
     public String WaveTipBDel="Removes the selection from the list.";
     public String WaveTipCName="Dispalys the list of all ports.";
     public String WaveTipTCmd="<html>Allows you to enter extra arguments of the wave command <br>that are available only in the command line.</html>";
     public String WaveTipTColor="<html>Allows you to specify the desired color in which the selected signal <br>will be displayed in the waveform viewer window.</html>";
     public String WaveTipCMode="Allows you set or change the current mode setting.";
     public String WaveTipTMinMax="<html>Allow you to specify the limits of value range <br>displayed in the waveform viewer.</html>";
     
	 public String SimInterfaceHeader="Simulink Interface";
     /**
      * Template with one %s, filled with the parameter's name. The escaped \' is an ordinary
      * single quote in Java.
      */
     public String MultiSel="Please specify a new value for the \'%s\' parameter.";
     public String MultiSelHeader="Multiple selection";
     public String ColorChooserHeader="Choose waveform Color";
     /**
      * Takes two %s arguments in order: the signal being deleted, then the signals that use it as
      * a reference clock.
      */
     public String RefClkWarning="%s signal used as reference clock for: %s. Delete anyway?";
     /**
      * Ends with a colon and a space, so the caller is expected to append the signal names
      * directly.
      */
     public String NotRefClk="Not selected reference clock for: "; 
     public String DlgTitle="Select HDL Black-Box Configuration"; 
     /**
      * DlgTitleMain, DlgTitleXBB and DlgTitleSBB end in ": ", ready for text to be appended.
      * DlgTitle and DlgTitleCosim are complete titles.
      */
     public String DlgTitleMain="HDL Black-Box Parameters: ";
     public String DlgTitleXBB="HDL Black-Box for System Generator 8.x: ";
     public String DlgTitleSBB="HDL Black-Box for Synplify DSP: ";
     public String DlgTitleCosim="Active-HDL Co-Sim";
     public String HDLSrcTipTable="Displays path of files which are used in HDL project.";
     public String HDLSrcTipBAdd="Adds the new HDL Source File to the list.";
     public String HDLSrcTipBDel="Removes the selection from the list of HDL Source File.";
     public String HDLSrcTipBReload="Reloads HDL Source File list.";
     /**
      * GenTipHdl and GenTipSim describe two time domains: the reference period in the HDL
      * simulator and the sampling period on the Simulink side.
      */
     public String GenTipHdl="<html>Determines the reference period for all <br>synchronization signals in the Active-HDL time domain.</html>";
     public String GenTipSim="Specifies the sampling period for Simulink.";
     public String GenTipDbgMode="Runs co-simulation in a special diagnostic mode.";
     public String GenTipNewAHDL="<html>Specify if new instance of Active-HDL should start <br>if simulation server not found.</html>";
     public String GenTipAutoRes="<html>Allows you to select whether the resolution <br>of the Active-HDL simulator should be adjusted automatically <br>or specified explicitly.</html>";
     public String GenTipAutoResE="Allows you to enter the required simulation resolution.";
     public String GenTipMetaVal="<html>Allows you to determine the behavior of the conversion mechanism<br>in case when HDL meta values (X, Z) appear on<br>the HDL Black-Box output.</html>";
     /**
      * Describes the compatibility mode that compatibilityModeMsg announces when an older diagram
      * is updated.
      */
     public String GenSampleCompTTip="<html>Sets the Sampling Compatibility Mode for HDL Black-Boxes. <br>Use this if you encounter sampling conflicts in models created with older versions of <br>the Active-HDL Blockset.</html>";
     public String AdvFileName = "<html>Allows specifying the name of a waveform file <br>that will be used to display co-simulation results.</html>";
     public String AdvWaveMode = "<html>Allows selecting the waveform viewer that will be used<br>to display co-simulation results in Active-HDL.</html>";
     public String AdvWaveRefT="<html>Allows specifying the refresh time for updating <br>the view in the Accelerated Waveform Viewer.</html>";
     public String AdvWaveSimDBRefT="<html>Allows specifying the refresh time for <br>updating the simulation database.</html>";
     public String AdvWaveSimDBRefTSim="<html>Allows specifying the refresh time for <br>updating the simulation database <br>which refers to the simulation time.</html>";
     public String AdvSaveTest="<html>Enables generation of a file that stores values <br>of driving signals and response values <br>of the HDL-based part of the MATLAB design.</html>";
     public String AdvTestFileName="<html>Specifies the name of the file that stores test vectors <br>for Post Co-simulation Design Verification.</html>";
     public String AdvSevLv="<html>Specifies the severity of the message <br>issued after detection of difference during <br>Post Co-simulation Design Verification.</html>";
     public String ScriptPreInit="<html>Allows you to specify commands that will be executed <br>before initialization of the simulation.</html>";
     public String ScriptAsimCmd = "<html>Allows you to specify additional parameters <br>(arguments for the asim command separated with spaces) <br>that will be passed to Active-HDL while initializing the simulation.</html>";
     public String ScriptPostInit="<html>Allows you to specify commands that will be executed <br>after initialization of the simulation.</html>";
     public String ScriptPostSim="<html>Allows you to specify commands that will be <br>executed after simulation completes.</html>";
     public String ProjHDLWorkSpace = "<html>Allows specifying the workspace (*.aws) that collects <br>HDL designs holding models instantiated on a diagram.</html>";
     public String ProjHDLWorkSpaceTab = "<html>Displays the list of designs (along with their locations) <br>collected in the specified workspace is displayed in <br>the Project name and Project file columns, respectively.</html>";
     public String ProjSimPath = "<html>Allows specifying the location of the Active-HDL <br>simulator executable file (avhdl.exe).</html>";
     public String ProjBrowseBt = "Allows you to choose requested file.";
     /**
      * Index 0 means no explicit unit. Indexes 1 to 5 are time units from ps to sec, and 6 to 9
      * are frequency units from Hz to GHz. Code that tells time apart from frequency by index
      * depends on this split.
      */
     public String[] SUnit={"As In Simulator", "ps", "ns", "us", "ms", "sec", "Hz", "kHz", "MHz", "GHz"};
     public String CompMacroFileChTTip="<html>Selects compilation macro file that <br>will be executed in Active-HDL before co-simulation.</html>";
     public String CompMacroPathTTip="Path to Active-HDL compilation macro.";
     public String CompMacroBrowseTTip="Allows specifying required file.";
     public String CompMacroTextChTTip="<html>Allows executing macro commands typed below in Active-HDL <br>before co-simulation.</html>";
     public String CompMacroTextTTip="<html>Macro commands executed in Active-HDL <br>before co-simulation.</html>";
     public String MFileChTTip="Allows specifying conditional expression for triggering the execution of Active-HDL macro.";
     public String MFileTextTTip="<html>M-Function or expression <br>that returns at least one argument.</html>";
     /**
      * Has eleven headers, with separate float and fixed-point Point columns at indexes 3 and 4.
      */
     public String[] PortInColNames={"Name", "Mode", "Cast", "Point(Float)", "Point(Fix)", "Quant.", "Ovf", "Period", "Trap", "Wave", "Type"};
     /**
      * Has ten headers, because the two Point columns are merged into one. From index 4 on, each
      * header sits one position earlier than in PortInColNames, for example "Quant." is at index 4
      * instead of 5.
      */
     public String[] PortInColNamesXil={"Name", "Mode", "Cast", "Point", "Quant.", "Ovf", "Period", "Trap", "Wave", "Type"};
     /**
      * Has nine headers. Quant. and Ovf are absent, and Hidden sits between Wave and Type.
      */
     public String[] PortOutColNames={"Name", "Mode", "Cast", "Point", "Period", "Trap", "Wave", "Hidden", "Type"};
     public String[] ParamColNames={"Name", "Default value", "Actual value", "HDL type"};
     public String[] ClockColNames={"Name", "Period", "Offset", "Duty Cycle", "Active"};
     public String[] CeColNames={"Name", "Ref. Clk", "Clk per Sync", "Offset", "Active"};
     public String[] StimColNames={"Name", "Formula", "HDL type"};
     /**
      * Has nine headers, one per waveform setting. Each has a matching WaveTip tooltip, and
      * "Command Arguments" goes with WaveTipTCmd.
      */
     public String[] WaveColNames={"Name", "Notation", "Radix", "Height", "Format","Min","Max","Color","Command Arguments"};
     public String HDLSrcColName="File";
     /**
      * Has six headers. The generic table's Active column is replaced by Global Enable and
      * Formula.
      */
     public String[] ClockColNameSBB={"Name", "Period", "Offset", "Duty Cycle", "Global Enable", "Formula"};
     /**
      * Has three headers, pairing each clock with its clock enable and the CE ratio that
      * CeRatioIntVal asks to be an integer.
      */
     public String[] ClockColNameXBB={ "CLK Name", "CE Name", "CE Ratio" };
     /**
      * One %s argument, the Clock signal that still lacks a Global Enable.
      */
     public String GEnableSelFirst="Please first select Global Enable for Clock signal \'%s\'.";
     /**
      * Two %s arguments in order: first the output port, then the input port whose sampling is
      * Inherited.
      */
     public String PortOutSamplInh="Output port \'%s\' sampling can not be specify as input \'%s\' which sampling is \'Inherited\'.";
     /**
      * Contains embedded \n breaks, so a message dialog shows this as three lines, with the
      * question on its own line.
      */
     public String ReloadHDLSrc="The source files list will be restored to its initial state generated by Active-HDL.\nAll changes made after instantiating block on the diagram will be lost.\n"+
						 		"Do you want to continue?";
     public String PortExist="Port \'%s\' already exists!";
     /**
      * The %s names the field that must be an integer, so one template serves several columns.
      */
     public String IntValHightWav="Please specify %s as an integer value.";
     public String CeRatioIntVal="Please specify CE Ratio as an integer value.";
     public String PopupMenu="Reset to default table layout";
     public String PopupMenu2="Fit columns size to table width";
     public String NoMFile="The block description M-File not found. Please generate the file "+
 					"and make sure it resides on the MATLAB search path or in the current directory."; 
     
     /**
      * GenNoDefVal and the parameter templates that follow end in \n, so several messages can be
      * concatenated into one report with one per line.
      */
     public String GenNoDefVal="Generic %s has no default value assigned. Please specify the actual value.\n";
     public String RecursiveDef="Parameter %s: Defines recursive expression.\n";
     public String ParserError="Parameter: %s Expression parser error! Please correct parameter value expression!\n";
     /**
      * Built from two literals joined at compile time. The one %s on the first line takes the
      * parameter name and the second takes the argument name.
      */
     public String UnexpectedType="Parameter %s: Unexpected type of argument %s.\n"+
                                         "Expected parameter of Integer/Real type\n";
     /**
      * Three %s arguments: the parameter being reported, the parameter it uses, and what that one
      * refers to.
      */
     public String ReferenceParam="Parameter %s: Use parameter %s that references to %s.\n";
     public String TimeUnitProblem="Parameter %s: Time unit problem\n";
     public String TimeUnitCalcErr="Parameter %s: Unable to calculate time unit.\n";
     /**
      * Has no trailing \n, unlike GenNoDefVal, so appending another message needs its own
      * separator.
      */
     public String GenNoDefValSynDsp="Generic %s has no default value assigned and HDL Black Box for Synplify DSP does not support it.";
     /**
      * Ends with "\n" after the colon, so the unsupported port names are expected to follow,
      * starting on a new line. IntRealPortXil and DynPortXil share this shape.
      */
     public String IntRealPortSynDsp=
    		"Synplify DSP compatible box does not support ports of integer or real type.\nFollowing ports are not supported:\n";
     public String IntRealPortXil=
    		"Xilinx compatible box does not support ports of integer or real type.\nFollowing ports are not supported:\n";
     public String DynPortXil="Dynamicly sized ports are not allowed in configuration for Xilinx compatible box.\n"+
								"Following ports are not allowed:\n";
     /**
      * The embedded \n splits this into two lines. It states the limit of one HDL file for that
      * target.
      */
     public String ManyFileAlt ="Altera DSP Builder allows you specify\nonly one file with HDL code.";
	 public String GlEnableSynDsp="Please choose Global Enable signal to each Clock signal.";
	 public String LibraryUpdatedMsg = 	"Configurable subsystem library has been updated.\n" +
												"Please refresh blocks instantiated on your diagram using either Refresh Model Blocks " + 
												"or Update Diagram (Ctrl+D) option.";
	 /**
	  * Both port messages say the default port number is used instead. The fallback itself is not
	  * done here.
	  */
	 public String PortNumInvalidFormat = "Port number should be specified as integer value.\n Default port number will be used.";
	 public String PortBelowLimit = "Specified port number is reserved for system.\nDefault port number will be used.";
	 
	 //param messages
	 public String UnbalansedStack="Parameter %s: Unbalanced stack after operation. Please check formula.\n";
	 /**
	  * The %d is the power of time the expression produced, for example 2 for a product of two
	  * times.
	  */
	 public String WrongTimeExpr="Parameter %s: Expresion evaluates to time^(%d). Please correct expression.\n";
	 public String DifferentUnit="Parameter %s: Can not add different physical units.\n";
	 public String LogicTypeInTime="Parameter %s: Can not use in time expresion parameters of logic type %s at %d.\n";
	 public String TimeTypeInTimeU="Parameter %s: Can not use parameter of time with time unit -> %s %s at %d\n";
	 public String MissingParam="Parameter %s: Missing ')' at %d.\n";
	 public String StackOvf="Parameter %s: Argument stack overflow - please consider simplifing an expression.\n";
	 public String StackUnf="Parameter %s: Argument stack underflow - unbalanced expression.\n";
	 /**
	  * Ends with "Expected: " and no newline, so the caller must append the expected tokens and
	  * its own line break. Argument order is parameter, token, then position.
	  */
	 public String UnexpectedToken="Parameter %s: Unexpected token '%s' at %d. Expected: ";
	 public String TooManyErr="Parameter %s: Too many errors to continue.\n";

	 /**
	  * Four display labels for numeric formats. They are plain text with no placeholders.
	  */
	 public String SignedFract="Signed Fractional";
     public String SignedInt="Signed Integer";
     public String UnsignedInt="Unsigned Integer";
     public String SingleBit="Single Bit";
     public String macroSaveFaildMsg="Cannot save and run the macro file. Check disk write permission.";
     public String condMFileFaildMsg="Conditional m-function cannot be executed. Please check m-function syntax.";
     public String condMFileOneOutMsg="Conditional m-function should return at least one argument.";
     public String aldDoExeFaildMsg="ald_do execution failed."; 
     /**
      * Lines after the first begin with \t, so they show as indented under the heading line.
      */
     public String compatibilityModeMsg =
			"Updating diagram from a version earlier than 8.2.\n"+
			"\tTo ensure the sampling integrity, the diagram will be updated in the sampling compatibility mode.\n"+
			"\tTurning off the compatibility mode and getting the benefits of true multirate sampling may require resolving sampling errors manually.\n"+
			"\tRefer to the online Active-HDL documentation for details.";
     /**
      * The lowercase ...Msg templates from here on use the same placeholders in the same order as
      * the matching capitalized fields above. Switching a caller between the two sets does not
      * change its arguments.
      */
     public String unexpectedTokenMsg="Parameter %s: Unexpected token '%s' at %d. Expected: ";
     public String wrongTimeExprMsg="Parameter %s: Expression evaluates to time^(%d). Please correct expression.\n";
	 public String unbalansedStackMsg="Parameter %s: Unbalanced stack after operation. Please check formula.\n";
	 /**
	  * unexpectedEnd has only the parameter %s, while expectedDigit and expectedLetter also take a
	  * %d position.
	  */
	 public String unexpectedEnd="Parameter %s: Unexpected end of expression.\n";
	 public String expectedDigit="Parameter %s: Expected digit at %d.\n";
	 public String expectedLetter="Parameter %s: Expected letter or '_' at %d.\n";
	 public String tooManyErrMsg="Parameter %s: Too many errors to continue.\n";
	 public String differentUnitMsg="Parameter %s: Cannot add different physical units.\n";
	 public String missingParamMsg="Parameter %s: Missing ')' at %d.\n";
	 public String logicTypeInTimeMsg="Parameter %s: Logic type argument %s at %d cannot be used in time expression.\n";
     /**
      * Like logicTypeInTimeMsg, it takes the parameter, the argument name and the position, in
      * that order, but reports a vector argument.
      */
     public String arrayTypeInExpr="Parameter %s: Vector type argument %s at %d cannot be used in time expression.\n";
	 public String timeTypeInTimeUnitMsg="Parameter %s: Cannot use argument of time type with time unit %s %s at %d\n";
	 public String stackOvfMsg="Parameter %s: Argument stack overflow - please consider simplifying an expression.\n";
	 public String stackUnfMsg="Parameter %s: Argument stack underflow - unbalanced expression.\n";
	 
}
