/*
 * Builds and drives the block configuration window: a frame holding seven tabbed panels that all
 * share one JConfig, plus Ok, Cancel and Help buttons and a status label. On each tab change it
 * first runs the checks for the page being left (clocks and parameters). It then records the new
 * page in Config.LastPage[0] and refreshes the port or reset table that page shows. Ok commits
 * open cell edits, saves column layouts and validates clocks, the HDL source list and outport
 * sampling; only if all pass does it store the configuration, create the library and close.
 * Config.LastPage[1] works as a flag set to 1 while the code itself switches tabs, so the nested
 * change event skips the checks.
 */
package zalmedor;

import branenex.JCE;
import branenex.JHDLSrcDlg;
import branenex.JMainDlgIF;
import branenex.JMessages;
import branenex.JPort;
import branenex.JWaveDlg;
import branenex.MatlabControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JMainDlg extends Frame implements JMainDlgIF {

    JConfig Config;
    /**
     * Set to true only by the Config constructor, after the period listeners are handed to Config;
     * being static, it stays true for later instances in the same JVM.
     */
    public static boolean initDlg = false;

    /**
     * Lower bounds enforced by formComponentResized; a window dragged smaller is grown back to at
     * least 545 x 340.
     */
    final int MIN_WIDTH = 545;
    final int MIN_HEIGHT = 340;
    
    /** Creates new form JMainDlg */
    public JMainDlg() {
        // Config stays null here, so each subpanel built in initComponents receives null as well.
        initComponents();
    }

    public JMainDlg(JConfig Config) {
        this.Config = Config;
        initComponents();

        // Restores the page saved by okPressed; if this differs from the current index the tab
        // listener fires, with the table initialization that the first change brings.
        jTabbedPane1.setSelectedIndex(Config.ActivePage);
        // Hands the port panels' period combo boxes and their listeners to Config, so code that
        // only holds Config can reach them.
        Config.cbPeriodOut = jPortOutDlg1.cbPeriodOut;
        Config.PeriodListenerOut = jPortOutDlg1.cbPeriodListener;
        Config.cbPeriodIn = jPortInDlg1.cbPeriodIn;
        Config.PeriodListenerIn = jPortInDlg1.cbPeriodListener;
        initDlg = true;
    }

    /**
     * All seven panels are constructed before any tab is added, so the change handler registered
     * below finds them ready; each receives the current Config, which is null when reached from
     * the no-arg constructor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        btHelp = new JButton();
        btCancel = new JButton();
        btOk = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPortInDlg1 = new JPortInDlg(Config);
        jPortOutDlg1 = new JPortOutDlg(Config);
        jParamDlg1 = new JParamDlg(Config);
        jClockDlg1 = new JClockDlg(Config);
        jStimDlg1 = new JStimDlg(Config);
        jWaveDlg1 = new JWaveDlg(Config);
        jHDLSrcDlg1 = new JHDLSrcDlg(Config);
        txtSimWarning = new JLabel();
        // Every resize goes to formComponentResized, which enforces the minimum size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        mainPanel.setFont(mainPanel.getFont().deriveFont(11.0f));
        btHelp.setFont(btHelp.getFont().deriveFont(11.0f));
        btHelp.setText("Help");
        btHelp.setPreferredSize(new Dimension(73, 23));
        btHelp.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btHelpKeyPressed(evt);
            }
        });
        btHelp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btHelpMouseClicked(evt);
            }
        });

        btCancel.setFont(btCancel.getFont().deriveFont(11.0f));
        btCancel.setText("Cancel");
        btCancel.setPreferredSize(new Dimension(73, 23));
        btCancel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btCancelKeyPressed(evt);
            }
        });
        // Cancel acts on mousePressed; the mouseClicked handler is empty, and the Enter key is
        // handled separately through keyPressed.
        btCancel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btCancelMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                btCancelMousePressed(evt);
            }
        });

        btOk.setFont(btOk.getFont().deriveFont(11.0f));
        btOk.setText("Ok");
        btOk.setPreferredSize(new Dimension(73, 23));
        btOk.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btOkKeyPressed(evt);
            }
        });
        // As with Cancel, Ok runs okPressed on mousePressed, while the mouseClicked handler does
        // nothing.
        btOk.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btOkMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                btOkMousePressed(evt);
            }
        });

        jTabbedPane1.setFont(jTabbedPane1.getFont().deriveFont(11.0f));
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // Tab indexes follow this order: 0 Input Ports, 1 Output Ports, 2 Parameters, 3 Clocks, 4
        // Reset, 5 Waveform, 6 HDL Source. The switch in jTabbedPane1StateChanged, refClkCheck
        // (3), paramCheck (2), hdlSrcListCheck (6) and the HELP_PAGES lookup all rely on these
        // numbers.
        jTabbedPane1.addTab("Input Ports", jPortInDlg1);

        jTabbedPane1.addTab("Output Ports", jPortOutDlg1);

        jTabbedPane1.addTab("Parameters", jParamDlg1);

        jTabbedPane1.addTab("Clocks", jClockDlg1);

        jTabbedPane1.addTab("Reset", jStimDlg1);

        jTabbedPane1.addTab("Waveform", jWaveDlg1);

        jTabbedPane1.addTab("HDL Source", jHDLSrcDlg1);

        txtSimWarning.setForeground(new Color(49, 106, 197));
        txtSimWarning.setHorizontalAlignment(SwingConstants.CENTER);
        txtSimWarning.setHorizontalTextPosition(SwingConstants.CENTER);
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The tabs fill the width; below them the warning label takes the stretchable space, while
        // Ok, Cancel and Help keep their preferred 73 x 23 size at the right.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jTabbedPane1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                    .add(mainPanelLayout.createSequentialGroup()
                        .add(txtSimWarning, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Extra height goes to the tab pane only; the button row keeps its preferred height and
        // the warning label a fixed 20 pixels.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(mainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(btHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(btOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(txtSimWarning, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Sizes the frame to the preferred sizes from the layout above, starting from 710 x 355
        // for the tabs plus gaps.
        pack();
    }//GEN-END:initComponents

    public void dlgDispose() {
        dispose();
    }
    
    /**
     * Disabling Ok makes okPressed return at once, so the configuration cannot be stored or the
     * dialog closed through Ok until setSimStopWarning enables it again.
     */
    public void setSimStartWarning() {
        txtSimWarning.setText(JMessages.simWarning);
        btOk.setEnabled(false);
    }

    public void setSimStopWarning() {
        txtSimWarning.setText("");
        btOk.setEnabled(true);
    }

    private void btCancelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btCancelMouseClicked
    }//GEN-LAST:event_btCancelMouseClicked

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged

        // tables are initialized on the first tab change
        if (Config.init == 0) {
            jPortInDlg1.initInTable();
            jPortOutDlg1.initOutTable();
            jParamDlg1.initParamTable();
            jClockDlg1.initClkTable();
            jStimDlg1.initStimTable();
            jWaveDlg1.initWaveTable();
            jHDLSrcDlg1.initHDLSrcTable();
            // Config.init acts as a one-shot flag: once it is 1, later tab changes skip the seven
            // table initializations.
            Config.init = 1;
        }
        // Config.LastPage[0] still holds the tab being left, because it is updated only below.
        // Example: going from Clocks (3) to Reset runs the clock check; if that fails the pane is
        // sent back to 3.
        stopEditTabs();
        refClkCheck();
        paramCheck();
        int tabIndx = jTabbedPane1.getSelectedIndex();

        // Kept for the checks on the next change and for helpPressed, which picks the help page by
        // this index.
        Config.LastPage[0] = tabIndx;

        // Only the input port, output port and reset pages are refilled on entry; the other pages
        // show their tables as they stand.
        switch (tabIndx) {
            case 0: // Inport
                jPortInDlg1.fillTableIn();
                break;
            case 1: // Outport
                jPortOutDlg1.fillTableOut();
                break;
            case 4: // stimuli
                jStimDlg1.fillCombo();
                break;
            default: // no specific action
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void btOkMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btOkMouseClicked
    }//GEN-LAST:event_btOkMouseClicked

    /**
     * Closing the window follows the same path as Cancel: DlgCloseLib for a block in a library,
     * otherwise DlgClose with the block handle, and nothing is stored.
     */
    private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        if (Config.blockInLib) {
            Config.DlgCloseLib();
        } else {
            Config.DlgClose(Config.jblock_handle);
        }
        dlgDispose();
    }//GEN-LAST:event_exitForm

    private void btHelpMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btHelpMouseClicked
        helpPressed();
    }//GEN-LAST:event_btHelpMouseClicked

    private void btOkMousePressed(MouseEvent evt) {//GEN-FIRST:event_btOkMousePressed
        okPressed();
    }//GEN-LAST:event_btOkMousePressed

    private void btCancelMousePressed(MouseEvent evt) {//GEN-FIRST:event_btCancelMousePressed
        cancelPressed();
    }//GEN-LAST:event_btCancelMousePressed

    /**
     * Each dimension is clamped separately: 400 x 500 becomes 545 x 500. The setSize call fires
     * another resize event, which then finds both sizes in range and changes nothing.
     */
    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        int width = this.getWidth();
        int height = this.getHeight();
        boolean resize = false;
        if (width < MIN_WIDTH) {
            resize = true;
            width = MIN_WIDTH;
        }
        if (height < MIN_HEIGHT) {
            resize = true;
            height = MIN_HEIGHT;
        }
        if (resize) {
            this.setSize(width, height);
            this.setVisible(true);
        }
    }//GEN-LAST:event_formComponentResized

    /**************************************************************************
     * Sub routine: Control and actions Ok buttons
     **************************************************************************/
    private void okPressed() {
        // don't close if the button is disabled
        if (!btOk.isEnabled()) {
            return;
        }
        // A block inside a library closes at once, with no commit of edits, no validation and no
        // storing.
        if (Config.blockInLib) {
            Config.DlgCloseLib();
            dlgDispose();
            return;
        }
        // Cell edits still open must be committed before storeTableParam saves the column layouts
        // and before the checks below read the lists.
        stopEditTabs();
        storeTableParam();
        // check empty reference clocks
        boolean okClk = refClkCheck();
        // check if exactly one source is present
        boolean okSrc = hdlSrcListCheck();
        // check if outport samlings time is valid
        checkPortOutSampl();
        // All three conditions must hold. refClkCheck only checks when Clocks (3) is the current
        // tab, hdlSrcListCheck needs exactly one HDL source, and errMsg may have been filled by
        // checkPortOutSampl or by a table panel. The active page and the size are set before
        // StoreConfiguration so they are part of what gets stored.
        if (okClk && okSrc && Config.errMsg.length() == 0) {
            Config.ActivePage = jTabbedPane1.getSelectedIndex();
            Config.DlgDim = this.getSize();
            Config.StoreConfiguration();
            Config.CreateLibrary();
            Config.DlgClose(Config.jblock_handle);
            dlgDispose();
        } else if (Config.errMsg.length() > 0) {
            JOptionPane.showMessageDialog(Config.jmainDlg, Config.errMsg,
                    JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
            Config.errMsg = JMessages.EMPTY;
        }
    }

    /**************************************************************************
     * Sub routine: Control and actions Cancel buttons
     **************************************************************************/
    private void cancelPressed() {
        // Cancel skips stopEditTabs and StoreConfiguration, so edits made since the last Ok are
        // not stored by this path.
        if (Config.blockInLib) {
            Config.DlgCloseLib();
        } else {
            Config.DlgClose(Config.jblock_handle);
        }
        dlgDispose();
    }

    /**************************************************************************
     * Sub routine: Control and actions Help buttons
     * 
     * Opens the help page of the last selected tab in the MATLAB help browser
     **************************************************************************/
    private void helpPressed() {
        String soh = "'file:///";
        String mlcomm = "web ";
        MatlabControl mlcon = new MatlabControl();
        String loc_string = soh + Config.ald_root + "/doc/" + JMessages.HELP_PAGES[Config.LastPage[0]] + "\'";
        mlcon.eval(mlcomm + loc_string + " -helpbrowser");
    }

    /**************************************************************************
     * Sub routine: Check if the outport sampling time is different from inherit
     **************************************************************************/
    private void checkPortOutSampl() {

        // An output port's sampl field may name an input port; if that port's direction is DIR_IN
        // and its own sampl is "Inherited" in any case, errMsg gets PortOutSamplInh with both
        // names. Example: output y with sampl "clk_in" and an input clk_in with sampl "inherited"
        // reports y and clk_in. The return means only the first such pair is reported.
        for (int i = 0; i < Config.PortOutList.size(); i++) {
            JPort out_p = Config.PortOutList.get(i);
            for (int j = 0; j < Config.PortInList.size(); j++) {
                JPort in_p = Config.PortInList.get(j);
                if (out_p.sampl.equals(in_p.name) && in_p.dir == JPort.E_DIR_VALUES.DIR_IN) {
                    if (in_p.sampl.equalsIgnoreCase("Inherited")) {
                        Config.errMsg = String.format(JConfig.Messages.PortOutSamplInh, out_p.name, in_p.name);
                        return;
                    }
                }
            }
        }
    }

    private void btOkKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btOkKeyPressed
        // Only the Enter key triggers the action; other keys are ignored by this handler.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            okPressed();
        }
    }//GEN-LAST:event_btOkKeyPressed

    private void btCancelKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btCancelKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cancelPressed();
        }
    }//GEN-LAST:event_btCancelKeyPressed

    private void btHelpKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btHelpKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            helpPressed();
        }
    }//GEN-LAST:event_btHelpKeyPressed

    /**
     * Ends any cell edit in progress in the six table panels so the edited values reach their
     * models.
     */
    private void stopEditTabs() {
        jPortInDlg1.stopEditingCell();
        jPortOutDlg1.stopEditingCell();
        jParamDlg1.stopEditingCell();
        jClockDlg1.stopEditingCell();
        jStimDlg1.stopEditingCell();
        jWaveDlg1.stopEditingCell();
    }

    /**
     * Each panel saves its current column widths and order into Config, where its setTableConf
     * later reads them back.
     */
    private void storeTableParam() {
        jPortInDlg1.storeTableParam();
        jPortOutDlg1.storeTableParam();
        jParamDlg1.storeTableParam();
        jClockDlg1.storeTableParam();
        jStimDlg1.storeTableParam();
        jWaveDlg1.storeTableParam();
    }

    /**************************************************************************
     * Sub routine: Check if the hdl source list contains exactly one source
     **************************************************************************/
    private boolean hdlSrcListCheck() {
        // Both an empty list and two or more sources fail this check.
        if (Config.HDLSrcList.size() == 1) {
            return true;
        }
        JOptionPane.showMessageDialog(Config.jmainDlg, JConfig.Messages.ManyFileAlt,
                JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
        // LastPage[1] = 1 makes the jTabbedPane1StateChanged call fired by setSelectedIndex skip
        // refClkCheck and paramCheck, so no second warning pops up during the switch; the flag is
        // reset right after. Index 6 is the HDL Source tab.
        Config.LastPage[1] = 1;
        jTabbedPane1.setSelectedIndex(6);
        Config.LastPage[1] = 0;
        return false;
    }

    /**************************************************************************
     * Sub routine: Check if the reference clocks are empty
     **************************************************************************/
    private boolean refClkCheck() throws HeadlessException {
        // Runs only when the last recorded page is Clocks and no switch made by the code is in
        // progress (LastPage[1] is 0).
        if (Config.LastPage[0] == 3 && Config.LastPage[1] == 0) {
            String NotRefClkMsg = JConfig.Messages.NotRefClk;
            // len marks the end of the header text, so any growth beyond it shows that at least
            // one port name was appended.
            int len = NotRefClkMsg.length();
            for (int i = 0; i < Config.CEList.size(); i++) {
                JCE clk = Config.CEList.get(i);
                if (clk.Clock == null) {
                    // Each clock entry without a reference clock adds its port name followed by ",
                    // ".
                    NotRefClkMsg += clk.Port.name + ", ";
                }
            }
            if (NotRefClkMsg.length() > len) {
                // Swaps the trailing ", " for a period: header + "clkA, clkB, " becomes header +
                // "clkA, clkB.".
                NotRefClkMsg = NotRefClkMsg.substring(0, NotRefClkMsg.length() - 2) + ".";
                JOptionPane.showMessageDialog(Config.jmainDlg, NotRefClkMsg,
                        JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
                Config.LastPage[1] = 1;
                jTabbedPane1.setSelectedIndex(3);
                Config.LastPage[1] = 0;
                return false;
            }
        }
        return true;
    }

    /**************************************************************************
     * Sub routine: Check if the parameter table has invalid values
     **************************************************************************/
    private int paramCheck() {
        // Reports an errMsg left while leaving the Parameters tab (2), clears it and goes back to
        // that tab; the result is always 0.
        if (Config.LastPage[0] == 2 && Config.LastPage[1] == 0) {
            if (Config.errMsg.length() > 0) {
                JOptionPane.showMessageDialog(Config.jmainDlg, Config.errMsg,
                        JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
                Config.errMsg = JMessages.EMPTY;
                Config.LastPage[1] = 1;
                jTabbedPane1.setSelectedIndex(2);
                Config.LastPage[1] = 0;
            }
        }
        return 0;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancel;
    private javax.swing.JButton btHelp;
    private javax.swing.JButton btOk;
    private zalmedor.JClockDlg jClockDlg1;
    private branenex.JHDLSrcDlg jHDLSrcDlg1;
    private zalmedor.JParamDlg jParamDlg1;
    private zalmedor.JPortInDlg jPortInDlg1;
    private zalmedor.JPortOutDlg jPortOutDlg1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private zalmedor.JStimDlg jStimDlg1;
    private branenex.JWaveDlg jWaveDlg1;
    private javax.swing.JPanel mainPanel;
    /**
     * Public; setSimStartWarning and setSimStopWarning set and clear its text.
     */
    public javax.swing.JLabel txtSimWarning;
    // End of variables declaration//GEN-END:variables
}
