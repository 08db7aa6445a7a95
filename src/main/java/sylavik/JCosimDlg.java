/*
 * A Swing panel for editing cosimulation settings held in a JCConfig object. initCosimDlg copies
 * the config's period text, unit strings, flags, resolution indices and metavalue indices into the
 * widgets, and storeCosimDlg copies the widgets back. Unit strings are matched against
 * Config.Messages.SUnit. Resolution and mapping settings are kept as plain combo indices, so the
 * item lists built in initComponents fix what those numbers mean. Three listeners keep the widgets
 * consistent: the Auto box greys out the resolution combos, index 0 of cbSimUCos greys out its
 * period field, and the sampling box writes straight into Config. Config must be set before either
 * transfer method runs.
 */
package sylavik;

/*
 * JCosimDlg
 * Dialog box contains cosimulation parameter fields
 */
public class JCosimDlg extends javax.swing.JPanel
{
    /**
     * Shared configuration read by initCosimDlg and written by storeCosimDlg and by the sampling
     * checkbox listener. The constructor stores the caller's reference, so all writes land in the
     * caller's object.
     */
    JCConfig Config;

    /** Creates new form JCosim */
    public JCosimDlg() {
        // Leaves Config null, so initCosimDlg, storeCosimDlg and chSamplingCompCosStateChanged
        // throw NullPointerException until other code in the package assigns Config.
        initComponents();
    }

    /** Creates new form JCosim, sets configuration structure */
    public JCosimDlg(JCConfig config)
    {
        // Only stores the reference. The widgets keep the defaults from initComponents until
        // initCosimDlg is called.
        Config = config;
        initComponents();
    }

    /************************************************************************
    *
    *    User functions 
    *
    *************************************************************************/
    /*
    * Initialization function
    * Loads parameter values from parent structure
    */
    void initCosimDlg(){
        // One index shared by both unit search loops below.
        int i;
        // HDL Simulation Period
        eHDLTCos.setText(Config.sHdlPeriod);
        // Finds the HDL timescale by string equality. If nothing matches, cbHDLUCos keeps its
        // current selection (the first item after construction). A null sHdlTscale makes the
        // equals call throw NullPointerException.
        for (i=0; i<Config.Messages.SUnit.length; i++)
            if (Config.sHdlTscale.equals(Config.Messages.SUnit[i]))
            {
                // cbHDLUCos has the same items as cbSimUCos minus the first, so SUnit index i maps
                // to combo index i-1. For example, a match at i=2 selects combo index 1, and
                // storeCosimDlg adds the 1 back. A match at i=0 passes -1, which clears the
                // selection.
                cbHDLUCos.setSelectedIndex(i-1);
                // Stops at the first match, so if SUnit held a string twice, the lower index would
                // win.
                break;
            }
        // Same search for the system timescale, but here the SUnit index and the cbSimUCos index
        // are used one to one with no shift.
        for (i=0; i<Config.Messages.SUnit.length; i++)
            if (Config.sSysTscale.equals(Config.Messages.SUnit[i]))
            {
                // A selection change fires cbSimUCosItemStateChanged, which already enables or
                // disables eSimTCos. The explicit branches below repeat this because no item event
                // fires when the index is already selected.
                cbSimUCos.setSelectedIndex(i);
                // Index 0 disables the period field. The text is loaded in both branches so that
                // switching later to a real unit shows the stored value. If no SUnit entry
                // matches, eSimTCos keeps its previous text and state.
                if (i>0) 
                {
                    eSimTCos.setEnabled(true);
                    eSimTCos.setText(Config.sSysPeriod);
                }
                else
                {
                    eSimTCos.setEnabled(false);
                    eSimTCos.setText(Config.sSysPeriod);
                }
                break;
            }
        // Bool controls
        chDebugCos.setSelected(Config.bDbg);
        chAutoStartCos.setSelected(Config.bAutoStart);
        // Auto resolution
        if (Config.ResAuto==0){
            // ResAuto acts as a flag: 0 means manual and any other value means auto. storeCosimDlg
            // writes back only 0 or 1.
            chResAutoCos.setSelected(false);
            cbResTCos.setEnabled(true);
            // ResMul and ResUnit are raw indices into the three multipliers and five units built
            // in initComponents. A value below -1 or past the list end makes setSelectedIndex
            // throw IllegalArgumentException.
            cbResTCos.setSelectedIndex(Config.ResMul);
            cbResUCos.setEnabled(true);
            cbResUCos.setSelectedIndex(Config.ResUnit);

        } else {
            // Selecting the box fires chResAutoCosStateChanged, which also disables both combos.
            // Their indices are still loaded so they survive unchanged through storeCosimDlg while
            // greyed out.
            chResAutoCos.setSelected(true);
            cbResTCos.setEnabled(false);
            cbResTCos.setSelectedIndex(Config.ResMul);
            cbResUCos.setEnabled(false);
            cbResUCos.setSelectedIndex(Config.ResUnit);
        }
        // Sampling compatibility mode
        chSamplingCompCos.setSelected(Config.bCompMode);
        // Metavalue mapping
        cbMapXCos.setSelectedIndex(Config.XMap);
        // XMap and ZMap index the four-entry mapping lists, so the item order in initComponents
        // defines the meaning of each stored number from 0 to 3. An out-of-range value throws as
        // with the resolution indices.
        cbMapZCos.setSelectedIndex(Config.ZMap);
        
        // Set field description tooltips
        eHDLTCos.setToolTipText(Config.Messages.GenTipHdl);
        // Each pair of widgets that edits one setting shares one message string, so the field and
        // its unit combo show the same tooltip.
        cbHDLUCos.setToolTipText(Config.Messages.GenTipHdl);
        eSimTCos.setToolTipText(Config.Messages.GenTipSim);
        cbSimUCos.setToolTipText(Config.Messages.GenTipSim);
        chDebugCos.setToolTipText(Config.Messages.GenTipDbgMode);
        chAutoStartCos.setToolTipText(Config.Messages.GenTipNewAHDL);
        chResAutoCos.setToolTipText(Config.Messages.GenTipAutoRes);
        cbResTCos.setToolTipText(Config.Messages.GenTipAutoResE);
        cbResUCos.setToolTipText(Config.Messages.GenTipAutoResE);
        cbMapXCos.setToolTipText(Config.Messages.GenTipMetaVal);
        cbMapZCos.setToolTipText(Config.Messages.GenTipMetaVal);
        chSamplingCompCos.setToolTipText(Config.Messages.GenSampleCompTTip);
    }

    /*
    * Function for storing dialog box parameters back to structure
    */
    void storeCosimDlg( ){
        // Period text is stored exactly as typed with no numeric check, so empty or non-numeric
        // entries reach Config unchanged.
        Config.sHdlPeriod = eHDLTCos.getText();
        int n = cbHDLUCos.getSelectedIndex();
        // Undoes the i-1 shift of initCosimDlg: combo index 1 stores SUnit[2]. With no selection,
        // n is -1 and SUnit[0] is stored. SUnit needs at least nine entries here, or
        // ArrayIndexOutOfBoundsException is thrown.
        Config.sHdlTscale = Config.Messages.SUnit[n+1];
        // Text is saved even while eSimTCos is disabled, so with index 0 selected the stored
        // period is whatever the field last held.
        Config.sSysPeriod = eSimTCos.getText();
        n = cbSimUCos.getSelectedIndex();
        // The index is used directly, so SUnit must have at least as many entries as the ten
        // cbSimUCos items for every choice to be stored.
        Config.sSysTscale = Config.Messages.SUnit[n];
        Config.bDbg = chDebugCos.isSelected();
        Config.bAutoStart = chAutoStartCos.isSelected();
        // Collapses the checkbox into the 0/1 flag that initCosimDlg tests against 0.
        if (chResAutoCos.isSelected())
        {
            Config.ResAuto = 1;
        } else {
            Config.ResAuto = 0;
        }
        // Indices are saved even in auto mode, so a manual choice is kept when Auto is later
        // cleared.
        Config.ResMul = cbResTCos.getSelectedIndex();
        Config.ResUnit = cbResUCos.getSelectedIndex();
        Config.XMap = cbMapXCos.getSelectedIndex();
        // bCompMode is not written here because chSamplingCompCosStateChanged stores it whenever
        // the box changes. That setting therefore reaches Config even if storeCosimDlg is never
        // called.
        Config.ZMap = cbMapZCos.getSelectedIndex();
    }

    /************************************************************************
    *
    *   GUI-generated code below
    *
    *************************************************************************/
    // This method is called from within the constructor to initialize the form.
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget, gives each an 11-point font derived from its own, fills the combo
        // lists whose positions the transfer methods rely on, attaches the three listeners, and
        // nests four titled panels in GroupLayouts.
        PanelManCos = new javax.swing.JPanel();
        lInfoCos = new javax.swing.JLabel();
        PanelParamCos = new javax.swing.JPanel();
        PanelPeriodCos = new javax.swing.JPanel();
        cbSimUCos = new javax.swing.JComboBox<>();
        cbHDLUCos = new javax.swing.JComboBox<>();
        eHDLTCos = new javax.swing.JTextField();
        eSimTCos = new javax.swing.JTextField();
        lHDLTCos = new javax.swing.JLabel();
        lSimTCos = new javax.swing.JLabel();
        chAutoStartCos = new javax.swing.JCheckBox();
        chDebugCos = new javax.swing.JCheckBox();
        chSamplingCompCos = new javax.swing.JCheckBox();
        PanelResCos = new javax.swing.JPanel();
        cbResUCos = new javax.swing.JComboBox<>();
        cbResTCos = new javax.swing.JComboBox<>();
        chResAutoCos = new javax.swing.JCheckBox();
        PanelMapCos = new javax.swing.JPanel();
        lMapXCos = new javax.swing.JLabel();
        cbMapXCos = new javax.swing.JComboBox<>();
        lMapZCos = new javax.swing.JLabel();
        cbMapZCos = new javax.swing.JComboBox<>();

        // The panel font is set first because the titled borders below take getFont() and so draw
        // their titles at 11 points.
        setFont(getFont().deriveFont(11f));

        PanelManCos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Active-HDL Simulation Manager", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, getFont()));
        PanelManCos.setFont(PanelManCos.getFont().deriveFont(11f));

        lInfoCos.setFont(lInfoCos.getFont().deriveFont(11f));
        lInfoCos.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lInfoCos.setText("This block is required for HDL Cosimulation with Aldec Active-HDL(TM)");

        org.jdesktop.layout.GroupLayout PanelManCosLayout = new org.jdesktop.layout.GroupLayout(PanelManCos);
        PanelManCos.setLayout(PanelManCosLayout);
        PanelManCosLayout.setHorizontalGroup(
            PanelManCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(lInfoCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        PanelManCosLayout.setVerticalGroup(
            PanelManCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(lInfoCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        PanelParamCos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parameters", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, getFont()));
        PanelParamCos.setFont(PanelParamCos.getFont().deriveFont(11f));

        PanelPeriodCos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Reference Period", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, getFont()));
        PanelPeriodCos.setFont(PanelPeriodCos.getFont().deriveFont(11f));

        cbSimUCos.setFont(cbSimUCos.getFont().deriveFont(11f));
        // The item order is the index contract. Index 0 is the entry that disables eSimTCos, and
        // items 1 to 9 equal cbHDLUCos items 0 to 8, which gives the one-step shift in the
        // transfer methods.
        cbSimUCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "As in Simulator", "ps", "ns", "us", "ms", "sec", "Hz", "kHz", "MHz", "GHz" }));
        // A JComboBox sends a deselect and a select item event for each change. The handler
        // therefore runs twice, but each run reads the current index, so the result is the same.
        cbSimUCos.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbSimUCosItemStateChanged(evt);
            }
        });

        cbHDLUCos.setFont(cbHDLUCos.getFont().deriveFont(11f));
        // Same units as cbSimUCos without its leading entry. Keep both lists aligned, or the i-1
        // and n+1 mappings will pick wrong units.
        cbHDLUCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "ps", "ns", "us", "ms", "sec", "Hz", "kHz", "MHz", "GHz" }));

        eHDLTCos.setFont(eHDLTCos.getFont().deriveFont(11f));
        eHDLTCos.setText("1");

        eSimTCos.setFont(eSimTCos.getFont().deriveFont(11f));
        eSimTCos.setText("1");
        // Starts disabled to match cbSimUCos, whose initial index 0 sends no item event.
        eSimTCos.setEnabled(false);

        lHDLTCos.setFont(lHDLTCos.getFont().deriveFont(11f));
        lHDLTCos.setText("In HDL Simulator");

        lSimTCos.setFont(lSimTCos.getFont().deriveFont(11f));
        lSimTCos.setText("In Simulink");

        org.jdesktop.layout.GroupLayout PanelPeriodCosLayout = new org.jdesktop.layout.GroupLayout(PanelPeriodCos);
        PanelPeriodCos.setLayout(PanelPeriodCosLayout);
        // Arranges three columns (labels, period fields, unit combos), and the vertical group
        // aligns each row on the text baseline.
        PanelPeriodCosLayout.setHorizontalGroup(
            PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelPeriodCosLayout.createSequentialGroup()
                .addContainerGap()
                .add(PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lHDLTCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                    .add(PanelPeriodCosLayout.createSequentialGroup()
                        .add(lSimTCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(40, 40, 40)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(eSimTCos)
                    .add(eHDLTCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(cbHDLUCos, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(cbSimUCos, 0, 106, Short.MAX_VALUE))
                .addContainerGap())
        );
        PanelPeriodCosLayout.setVerticalGroup(
            PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelPeriodCosLayout.createSequentialGroup()
                .add(PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lHDLTCos)
                    .add(cbHDLUCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(eHDLTCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3)
                .add(PanelPeriodCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lSimTCos)
                    .add(cbSimUCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(eSimTCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        chAutoStartCos.setFont(chAutoStartCos.getFont().deriveFont(11f));
        chAutoStartCos.setText("Start new instance of Active-HDL if simulation server not found");

        chDebugCos.setFont(chDebugCos.getFont().deriveFont(11f));
        chDebugCos.setText("Enable Debug Mode");

        chSamplingCompCos.setText("Use Sampling Compatibility Mode");
        // A ChangeListener also fires on rollover, press and arm changes, not only on selection.
        // Each time, it rewrites Config.bCompMode with the box's current state.
        chSamplingCompCos.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chSamplingCompCosStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout PanelParamCosLayout = new org.jdesktop.layout.GroupLayout(PanelParamCos);
        PanelParamCos.setLayout(PanelParamCosLayout);
        PanelParamCosLayout.setHorizontalGroup(
            PanelParamCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelParamCosLayout.createSequentialGroup()
                .addContainerGap()
                .add(PanelParamCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(PanelPeriodCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(PanelParamCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, PanelParamCosLayout.createSequentialGroup()
                            .add(chDebugCos)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(chSamplingCompCos))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, chAutoStartCos)))
                .addContainerGap())
        );
        PanelParamCosLayout.setVerticalGroup(
            PanelParamCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, PanelParamCosLayout.createSequentialGroup()
                .add(PanelPeriodCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(PanelParamCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chDebugCos)
                    .add(chSamplingCompCos))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chAutoStartCos))
        );

        PanelResCos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "HDL Simulation Resolution", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, getFont()));
        PanelResCos.setFont(PanelResCos.getFont().deriveFont(11f));

        cbResUCos.setFont(cbResUCos.getFont().deriveFont(11f));
        // Time units only, five entries. ResUnit is an index from 0 to 4 into this list.
        cbResUCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "ps", "ns", "us", "ms", "sec" }));
        cbResUCos.setEnabled(false);

        cbResTCos.setFont(cbResTCos.getFont().deriveFont(11f));
        // Multiplier choices. ResMul is an index from 0 to 2 into this list, so the stored number
        // is the position, not the multiplier value.
        cbResTCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "10", "100" }));
        // Both resolution combos start disabled to agree with Auto being selected just below.
        cbResTCos.setEnabled(false);

        chResAutoCos.setFont(chResAutoCos.getFont().deriveFont(11f));
        chResAutoCos.setSelected(true);
        chResAutoCos.setText("Auto");
        // The listener is attached after setSelected(true), so the default selection does not call
        // the handler during construction.
        chResAutoCos.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chResAutoCosStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout PanelResCosLayout = new org.jdesktop.layout.GroupLayout(PanelResCos);
        PanelResCos.setLayout(PanelResCosLayout);
        PanelResCosLayout.setHorizontalGroup(
            PanelResCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelResCosLayout.createSequentialGroup()
                .addContainerGap()
                .add(chResAutoCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(62, 62, 62)
                .add(cbResTCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbResUCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20))
        );
        PanelResCosLayout.setVerticalGroup(
            PanelResCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelResCosLayout.createSequentialGroup()
                .add(PanelResCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chResAutoCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cbResUCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cbResTCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        PanelMapCos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, " Metavalue Bit Mapping", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, getFont()));
        PanelMapCos.setFont(PanelMapCos.getFont().deriveFont(11f));

        lMapXCos.setFont(lMapXCos.getFont().deriveFont(11f));
        lMapXCos.setText("X:");

        cbMapXCos.setFont(cbMapXCos.getFont().deriveFont(11f));
        // The X and Z combos use identical lists. Reordering either one changes what the stored
        // XMap or ZMap numbers select.
        cbMapXCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Force with value 0", "Force with value NaN", "Set bit with value 0", "Set bit with value 1" }));

        lMapZCos.setFont(lMapZCos.getFont().deriveFont(11f));
        lMapZCos.setText("Z:");

        cbMapZCos.setFont(cbMapZCos.getFont().deriveFont(11f));
        cbMapZCos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Force with value 0", "Force with value NaN", "Set bit with value 0", "Set bit with value 1" }));

        org.jdesktop.layout.GroupLayout PanelMapCosLayout = new org.jdesktop.layout.GroupLayout(PanelMapCos);
        PanelMapCos.setLayout(PanelMapCosLayout);
        PanelMapCosLayout.setHorizontalGroup(
            PanelMapCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelMapCosLayout.createSequentialGroup()
                .addContainerGap()
                .add(lMapXCos)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbMapXCos, 0, 151, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lMapZCos)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbMapZCos, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        PanelMapCosLayout.setVerticalGroup(
            PanelMapCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelMapCosLayout.createSequentialGroup()
                .add(PanelMapCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(PanelMapCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(cbMapXCos)
                        .add(lMapXCos))
                    .add(PanelMapCosLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(cbMapZCos)
                        .add(lMapZCos)))
                .add(0, 0, 0))
        );

        // The outer layout stacks the four panels top to bottom at full width. The resolution
        // panel prefers a height of 59, and the gaps between panels are fixed.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(PanelManCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, PanelParamCos, 0, 361, Short.MAX_VALUE)
                    .add(PanelResCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(PanelMapCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(PanelManCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(5, 5, 5)
                .add(PanelParamCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PanelResCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PanelMapCos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Event triggered by "Auto Res" checkbox changed
    private void chResAutoCosStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chResAutoCosStateChanged
        // Runs on every button model change, not just on toggles, and simply mirrors the checkbox
        // state onto both resolution combos. This matches the enable logic in initCosimDlg.
        if(chResAutoCos.isSelected()){
            cbResTCos.setEnabled(false);
            cbResUCos.setEnabled(false);
        } else {
            cbResTCos.setEnabled(true);
            cbResUCos.setEnabled(true);
        }
    }//GEN-LAST:event_chResAutoCosStateChanged

    // Event triggered by changed Simulink "Reference Period" unit selection
    private void cbSimUCosItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbSimUCosItemStateChanged
        // Only index 0 disables the period field. Its text is left as is, so it is still stored by
        // storeCosimDlg.
        if (cbSimUCos.getSelectedIndex()==0) {
            eSimTCos.setEnabled(false);
        } else {
            eSimTCos.setEnabled(true);
        }
    }//GEN-LAST:event_cbSimUCosItemStateChanged

    private void chSamplingCompCosStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chSamplingCompCosStateChanged
        // Writes into the shared Config immediately. It runs during initCosimDlg too, when
        // setSelected copies the same value back.
        Config.bCompMode = chSamplingCompCos.isSelected();
    }//GEN-LAST:event_chSamplingCompCosStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel PanelManCos;
    private javax.swing.JPanel PanelMapCos;
    private javax.swing.JPanel PanelParamCos;
    private javax.swing.JPanel PanelPeriodCos;
    private javax.swing.JPanel PanelResCos;
    /**
     * storeCosimDlg writes only the index positions of these combos to Config, except cbHDLUCos
     * and cbSimUCos, whose indices are turned into SUnit strings.
     */
    private javax.swing.JComboBox cbHDLUCos;
    private javax.swing.JComboBox cbMapXCos;
    private javax.swing.JComboBox cbMapZCos;
    private javax.swing.JComboBox cbResTCos;
    private javax.swing.JComboBox cbResUCos;
    private javax.swing.JComboBox cbSimUCos;
    private javax.swing.JCheckBox chAutoStartCos;
    private javax.swing.JCheckBox chDebugCos;
    private javax.swing.JCheckBox chResAutoCos;
    private javax.swing.JCheckBox chSamplingCompCos;
    private javax.swing.JTextField eHDLTCos;
    private javax.swing.JTextField eSimTCos;
    private javax.swing.JLabel lHDLTCos;
    private javax.swing.JLabel lInfoCos;
    private javax.swing.JLabel lMapXCos;
    private javax.swing.JLabel lMapZCos;
    private javax.swing.JLabel lSimTCos;
    // End of variables declaration//GEN-END:variables

}
