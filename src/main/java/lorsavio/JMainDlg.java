/*
 * A frame hosts six tabbed editors over one shared JConfig: input ports, output ports, parameters,
 * clocks, stimulators and waveform. Each tab panel is built with Config. All panels' tables are
 * initialised once, on the first tab change, gated by Config.init. Each tab switch commits pending
 * cell edits, checks the page being left, records the new page in Config.LastPage[0] and refills
 * that page's table or combos. Ok stores every table and validates; only if all checks pass does
 * it save the configuration and close. Cancel and window close release the block without storing.
 */
package lorsavio;

import branenex.JCE;
import branenex.JMainDlgIF;
import branenex.JMessages;
import branenex.JPort;
import branenex.JWaveDlg;
import branenex.MatlabControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JMainDlg extends java.awt.Frame implements JMainDlgIF
{
    
    /**
     * Shared configuration read and written by every tab panel, by the checks and by the close
     * paths.
     */
    JConfig Config;
    public static boolean initDlg = false;
    
    /**
     * Smallest frame size in pixels; formComponentResized pushes the frame back up to it after any
     * resize.
     */
    final int MIN_WIDTH = 545;
    final int MIN_HEIGHT = 340;
    

    /** Creates new form JMainDlg */
    public JMainDlg()
    {
        initComponents();
    }

    /** Creates new form JMainDlg */
    public JMainDlg(JConfig pConfig)
    {
        // Config must be assigned before initComponents, because each tab panel is constructed
        // with the value it holds at that moment.
        Config = pConfig;
        initComponents();
        // Reopens on the page that the last successful Ok saved in ActivePage.
        jTabbedPane1.setSelectedIndex(Config.ActivePage);
        // Hands the period combo boxes of the two port tabs, and their listeners, to Config so
        // code that holds only Config can reach them.
        Config.cbPeriodOut = jPortOutDlg1.cbPeriodOut;
        Config.PeriodListenerOut = jPortOutDlg1.cbPeriodListener;
        Config.cbPeriodIn = jPortInDlg1.cbPeriodIn;
        Config.PeriodListenerIn = jPortInDlg1.cbPeriodListener;
        
    }
    
    
    public void dlgDispose()
    {
        this.dispose();
    }

    //**************************************************************************
    //******************************************************************
    //***** called at the start of simulation if Modify is opened *****
    //**************************************************************************

    public void setSimStartWarning()
    {
        txtSimWarning.setText(JMessages.simWarning);
        // With Ok disabled, okPressed returns at once, whether it is reached by mouse or by the
        // Enter key.
        btOk.setEnabled(false);

    }
    
    //*****************************************************************
    //***** called at the end of simulation if Modify is opened *****
    //*****************************************************************

    public void setSimStopWarning()
    {
        // Undoes setSimStartWarning: the label is cleared and Ok works again.
        txtSimWarning.setText("");
        btOk.setEnabled(true);

    }

/**
 * Builds the buttons, the tab pane with its six panels and the warning label, and wires the mouse
 * and Enter-key handlers. The change listener is added before any tab exists. Adding the first tab
 * selects it, so jTabbedPane1StateChanged already runs during this method.
 */
private void initComponents() {//GEN-BEGIN:initComponents
    mainPanel = new javax.swing.JPanel();
    btHelp = new javax.swing.JButton();
    btCancel = new javax.swing.JButton();
    btOk = new javax.swing.JButton();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPortInDlg1 = new JPortInDlg(Config);
    jPortOutDlg1 = new JPortOutDlg(Config);
    jParamDlg1 = new JParamDlg(Config);
    jClockDlg1 = new JClockDlg(Config);
    jStimDlg1 = new JStimDlg(Config);
    jWaveDlg1 = new JWaveDlg(Config);
    txtSimWarning = new javax.swing.JLabel();

    // Resizes are routed to formComponentResized, which enforces MIN_WIDTH and MIN_HEIGHT.
    addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    // Closing the window takes the same release path as Cancel, so nothing is stored.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        exitForm(evt);
      }
    });

    mainPanel.setFont(mainPanel.getFont().deriveFont(11.0f));
    btHelp.setFont(btHelp.getFont().deriveFont(11.0f));
    btHelp.setText("Help");
    btHelp.setPreferredSize(new java.awt.Dimension(73, 23));
    btHelp.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        btHelpKeyPressed(evt);
      }
    });
    btHelp.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        btHelpMousePressed(evt);
      }
    });

    btCancel.setFont(btCancel.getFont().deriveFont(11.0f));
    btCancel.setText("Cancel");
    btCancel.setPreferredSize(new java.awt.Dimension(73, 23));
    btCancel.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        btCancelKeyPressed(evt);
      }
    });
    btCancel.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        btCancelMousePressed(evt);
      }
    });

    btOk.setFont(btOk.getFont().deriveFont(11.0f));
    btOk.setText("Ok");
    btOk.setPreferredSize(new java.awt.Dimension(73, 23));
    btOk.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        btOkKeyPressed(evt);
      }
    });
    btOk.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        btOkMousePressed(evt);
      }
    });

    jTabbedPane1.setFont(jTabbedPane1.getFont().deriveFont(11.0f));
    jTabbedPane1.setMinimumSize(new java.awt.Dimension(1, 223));
    jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        jTabbedPane1StateChanged(evt);
      }
    });

    jPortInDlg1.setFont(jPortInDlg1.getFont().deriveFont(11.0f));
    jPortInDlg1.setMinimumSize(new java.awt.Dimension(552, 121));
    // Tab order fixes the indices that the switch, the checks and the help lookup rely on: 0 input
    // ports, 1 output ports, 2 parameters, 3 clocks, 4 stimulators, 5 waveform.
    jTabbedPane1.addTab("Input Ports", jPortInDlg1);

    jPortOutDlg1.setFont(jPortOutDlg1.getFont().deriveFont(11.0f));
    jPortOutDlg1.setMinimumSize(new java.awt.Dimension(552, 150));
    jTabbedPane1.addTab("Output Ports", jPortOutDlg1);

    jParamDlg1.setFont(jParamDlg1.getFont().deriveFont(11.0f));
    jTabbedPane1.addTab("Parameters", jParamDlg1);

    jClockDlg1.setFont(jClockDlg1.getFont().deriveFont(11.0f));
    jTabbedPane1.addTab("Clocks", jClockDlg1);

    jStimDlg1.setFont(jStimDlg1.getFont().deriveFont(11.0f));
    jTabbedPane1.addTab("Stimulators", jStimDlg1);

    jTabbedPane1.addTab("Waveform", jWaveDlg1);

    txtSimWarning.setForeground(new java.awt.Color(49, 106, 197));
    txtSimWarning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    txtSimWarning.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    // The tab pane fills the upper area and grows both ways. Below it, the warning label takes the
    // spare width, followed by Ok, Cancel and Help at their preferred size.
    org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
    mainPanel.setLayout(mainPanelLayout);
    mainPanelLayout.setHorizontalGroup(
      mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE)
          .add(mainPanelLayout.createSequentialGroup()
            .add(txtSimWarning, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btHelp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    // The three buttons share a baseline; the warning label is held at 20 pixels high.
    mainPanelLayout.setVerticalGroup(
      mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(btHelp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(btCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(btOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(txtSimWarning, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    // mainPanel stretches to fill the whole frame.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    pack();
  }//GEN-END:initComponents

  /**
   * Runs on every selection change, including the programmatic reselections made by refClkCheck
   * and paramCheck.
   */
  private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    //code to display Tab
    if (Config.init==0)
    {
        jPortInDlg1.initInTable();
        jPortOutDlg1.initOutTable();
        jParamDlg1.initParamTable();
        jClockDlg1.initClkTable();
        jClockDlg1.initCeTable();
        jStimDlg1.initStimTable();
        jWaveDlg1.initWaveTable();
        Config.init = 1;
    }
      
    // Edits are committed before the checks read Config. LastPage[0] still holds the previous tab
    // here, so the clock and parameter checks inspect the page being left, not the one entered.
    stopEditTabs();
    refClkCheck();
    paramCheck();
    
    int selIndex = jTabbedPane1.getSelectedIndex();
    
    Config.LastPage[0] = selIndex;
    
    // Only tabs 0, 1, 3 and 4 are refreshed on entry; Parameters (2) and Waveform (5) fall to
    // default.
    switch (selIndex)
            {
      case 0:
            jPortInDlg1.fillTableIn();
            break;
      case 1:
            jPortOutDlg1.fillTableOut();
            break;
      case 3:
            jClockDlg1.fillClkCeCombo();
            break;
      case 4:
            jStimDlg1.fillCombo();
            break;
      default:
            break;
    }
  }//GEN-LAST:event_jTabbedPane1StateChanged

  private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
    // Library blocks are released with DlgCloseLib, others with DlgClose on the block handle; in
    // both cases the frame is then disposed.
    if (Config.blockInLib)
            Config.DlgCloseLib();
    else
        Config.DlgClose(Config.jblock_handle);
    dlgDispose();
  }//GEN-LAST:event_exitForm


    private void okPressed()
    {
        if (!btOk.isEnabled())
            return;

        // A library block closes without storing tables or running any check.
        if (Config.blockInLib)
        {
            Config.DlgCloseLib();
            dlgDispose();
        }
        else 
        {
            //block in Simulink
            stopEditTabs();
            // Stores every tab's table into Config after stopEditTabs, so values still being typed
            // are included before validation.
            storeTableParam();
            // refClkCheck only acts when LastPage[0] is 3, so the clock check here runs only if
            // Clocks was the last recorded page. checkPortOutSampl reports through errMsg rather
            // than through a return value.
            int iRet = refClkCheck();
            int pRet = Config.ExpandParams();
            checkPortOutSampl();
            
            // All three conditions must pass; otherwise the frame stays open for correction.
            if ((iRet == 0) && (pRet == 0) && (Config.errMsg.length() == 0))
            {
                // The page and frame size are placed on Config before StoreConfiguration runs.
                Config.ActivePage = jTabbedPane1.getSelectedIndex();
                Config.DlgDim  = getSize();
                Config.StoreConfiguration();
                Config.DlgClose(Config.jblock_handle);
                dlgDispose();
            }
            else 
            {
              if (Config.errMsg.length() > 0)
              {
                 JOptionPane.showMessageDialog(Config.jmainDlg,
                                        Config.errMsg,
                                        JConfig.Messages.SimInterfaceHeader,
                                        JOptionPane.WARNING_MESSAGE);
                 // errMsg is cleared after it is shown so the next check starts from an empty
                 // message.
                 Config.errMsg = "";
              }
            }
        }
    }

  private void btOkMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btOkMousePressed
    okPressed();
    
  }//GEN-LAST:event_btOkMousePressed

    
    
    private void cancelPressed()
    {

        if (Config.blockInLib)
        {
             Config.DlgCloseLib();
        }
        else
        {
            Config.DlgClose(Config.jblock_handle);
        }

        // Same release as exitForm, but no table is stored.
        this.dispose();
        
    }
    
  private void btCancelMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btCancelMousePressed
    cancelPressed();
    
  }//GEN-LAST:event_btCancelMousePressed

  private void helpPressed()
  {
 
        MatlabControl ml = new MatlabControl();
        
        // HELP_PAGES is indexed by the last recorded tab, so it needs an entry for every tab
        // index. For example, leaving Help pressed on Clocks opens HELP_PAGES[3].
        ml.eval("ald_doc('" + JMessages.HELP_PAGES[Config.LastPage[0]] + "');");

  }
    
  private void btHelpMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btHelpMousePressed
    helpPressed();
  }//GEN-LAST:event_btHelpMousePressed

  private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
    
     // Each dimension is clamped on its own; for example, a 400x500 frame becomes 545x500. The
     // setSize call triggers another resize, which then finds both values in range and does
     // nothing.
     int width = getWidth();
     int height = getHeight();
     
     boolean resized = false;
     if (width < MIN_WIDTH)
     {
         width = MIN_WIDTH;
         resized = true;
     }
          
     if (height < MIN_HEIGHT)
     {
         height = MIN_HEIGHT;
         resized = true;
     }
     
     if (resized)
     {
         this.setSize(width, height);
         setVisible(true);
     }
     
  }//GEN-LAST:event_formComponentResized

  /**
   * Enter on a focused button acts like clicking it; any other key is ignored.
   */
  private void btOkKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btOkKeyPressed
    if (evt.getKeyCode() == evt.VK_ENTER )
      okPressed();
  }//GEN-LAST:event_btOkKeyPressed

  private void btCancelKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btCancelKeyPressed
    if (evt.getKeyCode() == evt.VK_ENTER )
      cancelPressed();
  }//GEN-LAST:event_btCancelKeyPressed

  private void btHelpKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btHelpKeyPressed
    if (evt.getKeyCode() == evt.VK_ENTER )
      helpPressed();
  }//GEN-LAST:event_btHelpKeyPressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancel;
    private JButton btHelp;
    private JButton btOk;
    private JClockDlg jClockDlg1;
    private JParamDlg jParamDlg1;
    private JPortInDlg jPortInDlg1;
    private JPortOutDlg jPortOutDlg1;
    private JStimDlg jStimDlg1;
    private JTabbedPane jTabbedPane1;
    private JWaveDlg jWaveDlg1;
    private JPanel mainPanel;
    private JLabel txtSimWarning;
    // End of variables declaration//GEN-END:variables

    
    private void stopEditTabs()
    {
        // Ends any in-progress cell edit on every tab so that typed values reach the table models
        // before they are read.
        jPortInDlg1.stopEditingCell();
        jPortOutDlg1.stopEditingCell();
        jParamDlg1.stopEditingCell();
        jClockDlg1.stopEditingCell();
        jStimDlg1.stopEditingCell();
        jWaveDlg1.stopEditingCell();
    }

    
    private void storeTableParam()
    {
        jPortInDlg1.storeTableParam();
        jPortOutDlg1.storeTableParam();
        jParamDlg1.storeTableParam();
        jClockDlg1.storeTableParam();
        jStimDlg1.storeTableParam();
        jWaveDlg1.storeTableParam();     
    }
    
    //enables or disables Container and its content
    void enablePanel(Container c, boolean state)
    {
        // Recurses into every child that is a Container and calls setEnabled only on children that
        // are not Containers.
        Component[] comps=c.getComponents();
        for (int i=0;i<comps.length;i++) 
        { 
            if (comps[i] instanceof Container) 
                enablePanel((Container)comps[i],state);
            else
                comps[i].setEnabled(state);
        }
    }
    
    private void checkPortOutSampl()
    {
        // Compares every output port with every input port and stops at the first output whose
        // sampl names an input port that is DIR_IN with sampl "Inherited" (case ignored). errMsg
        // is overwritten, not appended. For example, output y with sampl "u" and input u marked
        // "inherited" yield PortOutSamplInh formatted with y then u.
        for (int i=0; i< Config.PortOutList.size();i++)
        {
            JPort portOut = Config.PortOutList.get(i);
            
            for (int j=0;j<Config.PortInList.size();j++)
            {
                JPort portIn = Config.PortInList.get(j);
                if (portOut.sampl.equals(portIn.name)
                        && (portIn.dir == JPort.E_DIR_VALUES.DIR_IN)
                        && (portIn.sampl.equalsIgnoreCase("Inherited")))
                {
                    Config.errMsg = String.format(JConfig.Messages.PortOutSamplInh,
                                                 portOut.name,
                                                 portIn.name
                                                 );
                    return;
                }
            } 
        }
    }
    
    private int refClkCheck() throws HeadlessException
    {
        int iRet = 0;

        // Runs only when the page being left is Clocks and LastPage[1] is 0. LastPage[1] is raised
        // to 1 around the reselection below, so the nested tab-change event this reselection fires
        // skips both checks instead of looping.
        if (Config.LastPage[0] == 3 && Config.LastPage[1] == 0)
        {
            // outMsg starts as NotRefClk; each clock enable with no Clock appends its port name
            // and ", ". For example, ports a and b give NotRefClk + "a, b.", once the trailing ",
            // " has been replaced by a full stop.
            String outMsg = JConfig.Messages.NotRefClk;
            int iMsgLen = outMsg.length();
            for (int i = 0; i < Config.CEList.size(); i++)
            {
                JCE clkEnb = Config.CEList.get(i);
                if (clkEnb.Clock == null)
                    outMsg += clkEnb.Port.name + ", ";
            }
            if (outMsg.length() > iMsgLen)
            {
                outMsg = outMsg.substring(0, outMsg.length () - 2) + ".";
                JOptionPane.showMessageDialog(Config.jmainDlg, 
                                            outMsg,
                                            JConfig.Messages.SimInterfaceHeader,
                                            JOptionPane.WARNING_MESSAGE);
                Config.LastPage[1] = 1;
                // Forces the user back to Clocks. The nested handler then records 3 in LastPage[0]
                // and refills the clock combos. After it, the outer handler reads index 3 as well
                // and refills them again.
                jTabbedPane1.setSelectedIndex(3);
                Config.LastPage[1] = 0;
                
                // A non-zero result lets okPressed refuse to close.
                iRet = 1;
                }

        }
        return iRet;
    }

    private int paramCheck()
    {
        
        //Shows error message if there are errors. Directs focus to the tab
        //where error was fond.
        if (Config.LastPage[0] == 2 && Config.LastPage[1] == 0)
        {
            // Parameters are expanded only when leaving Parameters outside a reselection. On an
            // error it warns, clears errMsg and reselects Parameters, using the same LastPage[1]
            // guard as refClkCheck.
            Config.ExpandParams();
            if (Config.errMsg.length() > 0)
            {
                JOptionPane.showMessageDialog(Config.jmainDlg, 
                                            Config.errMsg,
                                            JConfig.Messages.SimInterfaceHeader,
                                            JOptionPane.WARNING_MESSAGE);
                Config.errMsg = JMessages.EMPTY;
                Config.LastPage[1] = 1;
                jTabbedPane1.setSelectedIndex(2); //Parameters
                Config.LastPage[1] = 0;
            }
        }
        
        // Always 0, whatever the check finds, so a caller cannot learn from it whether an error
        // was shown.
        return 0;
    }
}
