/*
 * Builds a Swing panel for waveform and post co-simulation settings and moves values between its
 * controls and a JCConfig object. The intended order is to construct with a config, call
 * initWaveDlg to load the config into the controls, let the user edit, then call storeWaveDlg to
 * write every control back. initComponents creates the controls with defaults and most of them
 * disabled. Item listeners on the mode combo and the check boxes then keep enabled states
 * consistent: refresh-time options only under the third mode, a simulation-time reference
 * replacing the database refresh field, and the post co-simulation fields following their check
 * box.
 */
package sylavik;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JWaveDlg extends JPanel
{
    // Variables declaration
    private JPanel  PanelSettWav,PanelPostCoWav;

    private JLabel  lSecVWav,lSecDWav,lLevelWav;
    private JLabel  lModeWav,lFNameWav,lPostCFileWav;

    /**
     * Time fields hold free text; nothing here checks that they are numbers before storeWaveDlg
     * copies them into the config.
     */
    private JTextField  eSimTWav,eDataRTWav,eViewRTWav;
    private JTextField  eFNameWav,ePostCFileWav;

    private JComboBox   cbLevelWav,cbModeWav,cbSimTUnitWav;

    private JCheckBox   chSimTWav,chDataRTWav,chViewRTWav;
    private JCheckBox   chSaveTestWav;

    /**
     * Source and target of every value shown; package-private and null when the no-argument
     * constructor is used, so it must be assigned before initWaveDlg or storeWaveDlg is called.
     */
    JCConfig    Config;

    /** Creates new form JWaveDlg */
    public JWaveDlg()
    {
        initComponents();
    }

    /**
     * Keeps the config but does not load it; initWaveDlg must still be called to show its values.
     */
    public JWaveDlg(JCConfig iConfig)
    {
        Config = iConfig;
        initComponents();
    }
    
    /**
     * Loads the config into the controls and then sets enabled states by hand. Programmatic
     * setSelected and setSelectedIndex fire the item listeners only when the state actually
     * changes, so the explicit enable logic afterwards covers values that were already set and
     * corrects cases where a listener enabled too much.
     */
    void initWaveDlg()
    {
        eFNameWav.setText(Config.pcWaveFileName);
        // iWaveMode must be -1 to 2, since setSelectedIndex throws IllegalArgumentException for
        // other indices; a change fires cbModeWavItemStateChanged, which is what enables the view
        // and data check boxes for index 2 (Accelerated).
        cbModeWav.setSelectedIndex(Config.iWaveMode);
        if(Config.iWaveMode==2)
        {
            // Each setSelected below may fire its listener; for example checking chSimTWav enables
            // eSimTWav and the unit box and disables eDataRTWav, whatever the data check box says.
            chViewRTWav.setSelected(Config.bWaveViewerRefEn);
            chDataRTWav.setSelected(Config.bWaveSimDBRefEn);
            chSimTWav.setSelected(Config.bWaveSimDBSimRefEn);

            eViewRTWav.setText(Config.pcWaveViewerRefT);
            eDataRTWav.setText(Config.pcWaveSimDBRefT);

            eSimTWav.setText(Config.pcWaveSimDBRefSimT);
            // The unit index must lie within the five entries, ps at 0 up to sec at 4, or be -1.
            cbSimTUnitWav.setSelectedIndex(Config.iWaveSimDBRefSimU);
            
            if(chViewRTWav.isSelected())
               eViewRTWav.setEnabled(true);
            
            if(chDataRTWav.isSelected())
            {
                eDataRTWav.setEnabled(true);
                chSimTWav.setEnabled(true);				
            }
                
            // Simulation time takes over from the database refresh time: with both boxes checked,
            // the sim-time field and unit become editable and the data refresh field is locked.
            if(chSimTWav.isSelected()&&chDataRTWav.isSelected())
            {
                eSimTWav.setEnabled(true);
                cbSimTUnitWav.setEnabled(true);

                eDataRTWav.setEnabled(false);	
            }
            // Undoes what chSimTWav's listener did when it was checked: without the data refresh
            // box, simulation time does not apply, so its field and unit stay disabled.
            if(chSimTWav.isSelected()&&!chDataRTWav.isSelected())
            {
                eSimTWav.setEnabled(false);
                cbSimTUnitWav.setEnabled(false);
            }
		
        }
        else
        {
	 // Values are still loaded in the other modes so that storeWaveDlg, which copies every
	 // control, writes them back unchanged and they show again if the user switches to
	 // Accelerated.
	 chViewRTWav.setSelected(Config.bWaveViewerRefEn);
	 chDataRTWav.setSelected(Config.bWaveSimDBRefEn);
	 chSimTWav.setSelected(Config.bWaveSimDBSimRefEn);

	 eViewRTWav.setText(Config.pcWaveViewerRefT);
	 eDataRTWav.setText(Config.pcWaveSimDBRefT);

	 eSimTWav.setText(Config.pcWaveSimDBRefSimT);
	 cbSimTUnitWav.setSelectedIndex(Config.iWaveSimDBRefSimU);

	 // Locked after the values are set: the check boxes' listeners enable their fields.
	 chViewRTWav.setEnabled(false);
	 chDataRTWav.setEnabled(false);
	 chSimTWav.setEnabled(false);
		
	 eViewRTWav.setEnabled(false);
	 eDataRTWav.setEnabled(false);
	 eSimTWav.setEnabled(false);
	 cbSimTUnitWav.setEnabled(false);
        }

        // The save-test check box is never disabled; its listener fires only on a change, so the
        // if/else below also sets the dependent fields when the state is unchanged.
        chSaveTestWav.setSelected(Config.bGenTb);

        ePostCFileWav.setText(Config.sFileName);
        // CheckLevel must be -1 to 3, matching the four severity entries.
        cbLevelWav.setSelectedIndex(Config.CheckLevel);	
        
        if(chSaveTestWav.isSelected())
        {
                ePostCFileWav.setEnabled(true);
                cbLevelWav.setEnabled(true);
        }
        else
        {
                ePostCFileWav.setEnabled(false);
                cbLevelWav.setEnabled(false);
        }
        // Tooltip texts are read from Config.Messages, so Messages must be non-null here.
        eFNameWav.setToolTipText(Config.Messages.AdvFileName);
        cbModeWav.setToolTipText(Config.Messages.AdvWaveMode);

        chViewRTWav.setToolTipText(Config.Messages.AdvWaveRefT);
        eViewRTWav.setToolTipText(Config.Messages.AdvWaveRefT);

        chDataRTWav.setToolTipText(Config.Messages.AdvWaveSimDBRefT);
        eDataRTWav.setToolTipText(Config.Messages.AdvWaveSimDBRefT);

        chSimTWav.setToolTipText(Config.Messages.AdvWaveSimDBRefTSim);
        eSimTWav.setToolTipText(Config.Messages.AdvWaveSimDBRefTSim);
        cbSimTUnitWav.setToolTipText(Config.Messages.AdvWaveSimDBRefTSim);

        chSaveTestWav.setToolTipText(Config.Messages.AdvSaveTest);
        ePostCFileWav.setToolTipText(Config.Messages.AdvTestFileName);
        cbLevelWav.setToolTipText(Config.Messages.AdvSevLv);

		
    }
  
    /**
     * Copies every control back into the config regardless of mode or enabled state, so disabled
     * settings keep whatever initWaveDlg loaded or the user left. Combo boxes are stored as list
     * positions: mode 0 Default, 1 Standard, 2 Accelerated; unit 0 ps through 4 sec; level 0
     * Ignore differences through 3 Finish simulation; -1 if nothing is selected.
     */
    void storeWaveDlg()
    {
        Config.pcWaveFileName = eFNameWav.getText();
        Config.iWaveMode	=  cbModeWav.getSelectedIndex();
	Config.bWaveViewerRefEn = chViewRTWav.isSelected();
	Config.bWaveSimDBRefEn  = chDataRTWav.isSelected();
	Config.bWaveSimDBSimRefEn = chSimTWav.isSelected();

	// Times are stored as the raw field text, for example "0" from the initComponents default.
	Config.pcWaveViewerRefT	=  eViewRTWav.getText();
	Config.pcWaveSimDBRefT	=  eDataRTWav.getText();
	Config.pcWaveSimDBRefSimT =  eSimTWav.getText();
	Config.iWaveSimDBRefSimU  =  cbSimTUnitWav.getSelectedIndex();

	Config.bGenTb = chSaveTestWav.isSelected();
	
	Config.sFileName = ePostCFileWav.getText();
	Config.CheckLevel = cbLevelWav.getSelectedIndex();	
   }
    
    /**
     * Creates all controls with default text and lays them out with the swing-layout GroupLayout:
     * the settings panel above the post co-simulation panel. Every refresh-time control and both
     * post co-simulation fields start disabled, so until initWaveDlg runs only the file name, mode
     * combo and save-test box can be used.
     */
    private void initComponents() {
        PanelSettWav = new javax.swing.JPanel();
        chSimTWav = new javax.swing.JCheckBox();
        chDataRTWav = new javax.swing.JCheckBox();
        chViewRTWav = new javax.swing.JCheckBox();
        lModeWav = new javax.swing.JLabel();
        eSimTWav = new javax.swing.JTextField();
        eDataRTWav = new javax.swing.JTextField();
        eViewRTWav = new javax.swing.JTextField();
        lFNameWav = new javax.swing.JLabel();
        lSecDWav = new javax.swing.JLabel();
        lSecVWav = new javax.swing.JLabel();

        cbModeWav = new javax.swing.JComboBox();
        cbSimTUnitWav = new javax.swing.JComboBox();
        eFNameWav = new javax.swing.JTextField();
        PanelPostCoWav = new javax.swing.JPanel();

        cbLevelWav = new javax.swing.JComboBox();
        ePostCFileWav = new javax.swing.JTextField();
        chSaveTestWav = new javax.swing.JCheckBox();
        lPostCFileWav = new javax.swing.JLabel();
        lLevelWav = new javax.swing.JLabel();

        // Set before the titled borders are built, because they take getFont() as their title font
        // and so get the 11-point size.
        setFont(getFont().deriveFont(11f));

        PanelSettWav.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Waveform Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, getFont()));
        PanelSettWav.setFont(PanelSettWav.getFont().deriveFont(11f));

        chSimTWav.setFont(chSimTWav.getFont().deriveFont(11f));
        chSimTWav.setText("Use simulation time");
        chSimTWav.setEnabled(false);
        // Each listener delegates to a handler below; Swing calls them on user clicks and on a
        // programmatic setSelected that changes the state.
        chSimTWav.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chSimTWavItemStateChanged(evt);
            }
        });

        chDataRTWav.setFont(chDataRTWav.getFont().deriveFont(11f));
        chDataRTWav.setText("Simulation Database Refresh Time");
        chDataRTWav.setEnabled(false);
        chDataRTWav.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chDataRTWavItemStateChanged(evt);
            }
        });

        chViewRTWav.setFont(chViewRTWav.getFont().deriveFont(11f));
        chViewRTWav.setText("Waveform Viewer Refresh Time");
        chViewRTWav.setEnabled(false);
        chViewRTWav.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chViewRTWavItemStateChanged(evt);
            }
        });

        lModeWav.setFont(lModeWav.getFont().deriveFont(11f));
        lModeWav.setText("Waveform Mode");

        eSimTWav.setFont(eSimTWav.getFont().deriveFont(11f));
        eSimTWav.setText("0");
        eSimTWav.setEnabled(false);

        eDataRTWav.setFont(eDataRTWav.getFont().deriveFont(11f));
        eDataRTWav.setText("0");
        eDataRTWav.setEnabled(false);

        eViewRTWav.setFont(eViewRTWav.getFont().deriveFont(11f));
        eViewRTWav.setText("0");
        eViewRTWav.setEnabled(false);

        lFNameWav.setFont(lFNameWav.getFont().deriveFont(11f));
        lFNameWav.setText("Wavform File Name");

        lSecDWav.setFont(lSecDWav.getFont().deriveFont(11f));
        lSecDWav.setText("sec.");
        lSecDWav.setFocusable(false);


        lSecVWav.setFont(lSecVWav.getFont().deriveFont(11f));
        lSecVWav.setText("sec.");
        lSecVWav.setFocusable(false);

        cbModeWav.setFont(cbModeWav.getFont().deriveFont(11f));
        // The position in this list is what iWaveMode stores; only index 2 unlocks the
        // refresh-time controls.
        cbModeWav.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Default", "Standard", "Accelerated" }));
        cbModeWav.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbModeWavItemStateChanged(evt);
            }
        });

        cbSimTUnitWav.setFont(cbSimTUnitWav.getFont().deriveFont(11f));
        // Order fixes the meaning of iWaveSimDBRefSimU: 0 ps, 1 ns, 2 us, 3 ms, 4 sec.
        cbSimTUnitWav.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ps", "ns", "us", "ms","sec" }));
        cbSimTUnitWav.setEnabled(false);

        eFNameWav.setFont(eFNameWav.getFont().deriveFont(11f));
        eFNameWav.setText("mlab_cosim");

        org.jdesktop.layout.GroupLayout settLayout = new org.jdesktop.layout.GroupLayout(PanelSettWav);
        PanelSettWav.setLayout(settLayout);
        // Horizontally, the check boxes form one column, followed by a column of time fields and a
        // column holding the unit box and the two sec. labels; chSimTWav is indented 21 pixels
        // beneath the data refresh box.
        settLayout.setHorizontalGroup(
            settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, settLayout.createSequentialGroup()
                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(settLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(eFNameWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, settLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lFNameWav))
                    .add(settLayout.createSequentialGroup()
                        .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, settLayout.createSequentialGroup()
                                .add(8, 8, 8)
                                .add(lModeWav)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(cbModeWav, 0, 156, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, settLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(settLayout.createSequentialGroup()
                                        .add(21, 21, 21)
                                        .add(chSimTWav))
                                    .add(chViewRTWav)
                                    .add(chDataRTWav))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, eViewRTWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, eSimTWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                                    .add(eDataRTWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))))
                        .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(settLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(cbSimTUnitWav, 0, 60, Short.MAX_VALUE))
                            .add(settLayout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(lSecVWav)
                                    .add(lSecDWav))))))
                .addContainerGap())
        );
        // Vertically the rows run file label, file field, mode, viewer refresh, database refresh,
        // then simulation time, with the unit box shifted down one pixel beside it.
        settLayout.setVerticalGroup(
            settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(settLayout.createSequentialGroup()
                .add(lFNameWav)
                .add(9, 9, 9)
                .add(eFNameWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lModeWav)
                    .add(cbModeWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chViewRTWav)
                    .add(eViewRTWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lSecVWav))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chDataRTWav)
                    .add(eDataRTWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .add(lSecDWav))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(settLayout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(cbSimTUnitWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(settLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(chSimTWav)
                        .add(eSimTWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(11, 11, 11))
        );

        PanelPostCoWav.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Post Co-simulation Design Verification", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, getFont()));
        PanelPostCoWav.setFont(PanelPostCoWav.getFont().deriveFont(11f));

        cbLevelWav.setFont(cbLevelWav.getFont().deriveFont(11f));
        // The position is what CheckLevel stores: 0 ignore, 1 warning, 2 error, 3 finish
        // simulation.
        cbLevelWav.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Ignore differences", "Issue warning message", "Issue error message", "Finish simulation" }));
        cbLevelWav.setEnabled(false);

        ePostCFileWav.setFont(ePostCFileWav.getFont().deriveFont(11f));
        ePostCFileWav.setText("mlab_post_tb.log");
        ePostCFileWav.setEnabled(false);

        chSaveTestWav.setFont(chSaveTestWav.getFont().deriveFont(11f));
        chSaveTestWav.setText("Save test vectors to file");
        chSaveTestWav.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chSaveTestWavItemStateChanged(evt);
            }
        });

        lPostCFileWav.setFont(lPostCFileWav.getFont().deriveFont(11f));
        lPostCFileWav.setText(" File Name");

        lLevelWav.setFont(lLevelWav.getFont().deriveFont(11f));
        lLevelWav.setText(" Severity Level");

        org.jdesktop.layout.GroupLayout postCoLayout = new org.jdesktop.layout.GroupLayout(PanelPostCoWav);
        PanelPostCoWav.setLayout(postCoLayout);
        postCoLayout.setHorizontalGroup(
            postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(postCoLayout.createSequentialGroup()
                .addContainerGap()
                .add(postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(chSaveTestWav)
                    .add(postCoLayout.createSequentialGroup()
                        .add(postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lLevelWav)
                            .add(lPostCFileWav))
                        .add(18, 18, 18)
                        .add(postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(ePostCFileWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .add(cbLevelWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 173, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        postCoLayout.setVerticalGroup(
            postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, postCoLayout.createSequentialGroup()
                .addContainerGap()
                .add(chSaveTestWav)
                .add(11, 11, 11)
                .add(postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lPostCFileWav)
                    .add(ePostCFileWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(postCoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lLevelWav)
                    .add(cbLevelWav, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        // The outer layout stacks the two titled panels, both sharing any extra height and width.
        org.jdesktop.layout.GroupLayout mainLayout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, mainLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, PanelPostCoWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, PanelSettWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainLayout.createSequentialGroup()
                .add(PanelSettWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PanelPostCoWav, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Runs for both the deselect and select events of one change; it reads the current index, so
     * both calls end in the same state. Leaving Accelerated disables every refresh-time control
     * but keeps their values and check marks.
     */
    private void cbModeWavItemStateChanged(java.awt.event.ItemEvent evt)
    {
        if(cbModeWav.getSelectedIndex()==2)
        {
            chViewRTWav.setEnabled(true);
            chDataRTWav.setEnabled(true);
            
            if(chViewRTWav.isSelected())
               eViewRTWav.setEnabled(true);
            
            if(chDataRTWav.isSelected())
            {
                eDataRTWav.setEnabled(true);
                chSimTWav.setEnabled(true);
            }
            if(chSimTWav.isSelected()&&chDataRTWav.isSelected())		
            {
                eSimTWav.setEnabled(true);
                cbSimTUnitWav.setEnabled(true);
                
                eDataRTWav.setEnabled(false);
            }
        }
        else
        {
            chViewRTWav.setEnabled(false);
            chDataRTWav.setEnabled(false);
            chSimTWav.setEnabled(false);

            eViewRTWav.setEnabled(false);
            eDataRTWav.setEnabled(false);
            eSimTWav.setEnabled(false);
            cbSimTUnitWav.setEnabled(false);
        }
    }

    /**
     * The viewer refresh field is editable exactly when its box is checked.
     */
    private void chViewRTWavItemStateChanged(java.awt.event.ItemEvent evt) {
	this.eViewRTWav.setEnabled(this.chViewRTWav.isSelected());
    }

    /**
     * Checking the data refresh box unlocks its field and the sim-time box; if sim time is already
     * checked, the sim-time field and unit take over and the data field is locked again.
     * Unchecking locks all four but leaves chSimTWav's check mark, so checking data again restores
     * the sim-time choice.
     */
    private void chDataRTWavItemStateChanged(java.awt.event.ItemEvent evt) {

	if(this.chDataRTWav.isSelected())
	{
            eDataRTWav.setEnabled(true);
            chSimTWav.setEnabled(true);
            if(chSimTWav.isSelected())
            {
                this.eSimTWav.setEnabled(true);
                this.cbSimTUnitWav.setEnabled(true);
                eDataRTWav.setEnabled(false);				
            }
        }
	else
	{
            eDataRTWav.setEnabled(false);
            chSimTWav.setEnabled(false);
            this.eSimTWav.setEnabled(false);
            this.cbSimTUnitWav.setEnabled(false);		
        }

    }

    /**
     * Keeps the data refresh field and the sim-time field mutually exclusive, with one enabled and
     * the other disabled; unchecking hands editing back to eDataRTWav.
     */
    private void chSimTWavItemStateChanged(java.awt.event.ItemEvent evt) {
	if(this.chSimTWav.isSelected())
	{
		this.eSimTWav.setEnabled(true);
		this.cbSimTUnitWav.setEnabled(true);
		
		this.eDataRTWav.setEnabled(false);
		
	}
	else
	{
		this.eSimTWav.setEnabled(false);
		this.cbSimTUnitWav.setEnabled(false);
		
		this.eDataRTWav.setEnabled(true);
	}
	
    }

    /**
     * Both post co-simulation fields follow the save-test box.
     */
    private void chSaveTestWavItemStateChanged(java.awt.event.ItemEvent evt) {

	this.ePostCFileWav.setEnabled(this.chSaveTestWav.isSelected());
	this.cbLevelWav.setEnabled(this.chSaveTestWav.isSelected());
    }

}
