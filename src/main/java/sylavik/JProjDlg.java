/*
 * Swing panel that edits two settings kept in a shared JCConfig: an optional HDL workspace file,
 * whose "Designs" section is listed in a two-column table, and an optional Active-HDL simulator
 * path. initProjDlg copies the config values into the widgets and refills the table from the
 * stored workspace file. The check box listeners enable or disable the matching edit box, Browse
 * button and table. The Browse handlers open file choosers with AWSFilter or AHDLFilter and put
 * the chosen path into the edit box, and storeProjDlg writes the edit boxes and check boxes back
 * to the config. The table shows Config.TableProjModel itself, so row edits land straight in the
 * config; the config-taking constructor is needed before initProjDlg, storeProjDlg or the Browse
 * handlers, which all dereference Config or the choosers.
 */
package sylavik;

import branenex.JMessages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Project dialog component class; HDL project management
 */
public class JProjDlg extends javax.swing.JPanel {
    /**
     * Set only by the one-argument constructor and read by initProjDlg, storeProjDlg, both Browse
     * handlers and the workspace check box listener when it is unchecked; it stays null with the
     * empty constructor.
     */
    JCConfig Config; /* Reference to configuration parameters */
    
    /**
     * Number of table rows filled after a workspace Browse; 7 matches the rows built in
     * initComponents and is the minimum kept.
     */
    int tabRow=7;
    /**
     * Both choosers are created once per panel, so each remembers the last directory between
     * clicks; they stay null with the empty constructor.
     */
    final JFileChooser fc_aws;
    final JFileChooser fc_ahdl;

    /**
     * Empty constructor; leaves the configuration and the file choosers unset
     */
    public JProjDlg() {
        // Widgets must exist before anything else touches them; the final chooser fields are
        // assigned afterwards because Java requires every final field to be set in each
        // constructor.
        initComponents();
        fc_aws = null;
        fc_ahdl = null;
    }
    
    /**
     * Dialog constructor
     * @param CfgInitData configuration parameters
     */
    public JProjDlg(JCConfig CfgInitData) { 
        Config = CfgInitData;

        initComponents();
        // Both choosers start in the configured working directory; the Browse handlers move them
        // later.
        fc_aws = new JFileChooser(Config.pwd);
        fc_ahdl = new JFileChooser(Config.pwd);
    }
    
    /**
     * Pushes the config into the widgets and reloads the table; Config.sAWSFile must be non-null
     * because it is compared with equals.
     */
    void initProjDlg() {
        File aws_file;
        List<String> ini_secion;
        String ini_line[] = new String[2];
        String tmp[];
                
        chAWSProj.setSelected(Config.bAWSEn);
        chAHDLProj.setSelected(Config.bAHDLEn);
        
        eBrowseAWSProj.setText(Config.sAWSFile);
        eBrowseAHDLProj.setText(Config.sAHDLFile);
        
        // Replaces the model rows with TableProjData and its captions, then the table is pointed
        // at this shared model instead of the 7-row placeholder from initComponents.
        Config.TableProjModel.setDataVector(Config.TableProjData, Config.TableProjCaptions);
        tabWorkProj.setModel(Config.TableProjModel);

        // The table is refilled from the workspace only when a path is stored and names an
        // existing regular file; otherwise the rows from TableProjData stay as they are.
        if (!Config.sAWSFile.equals("")) {
            aws_file = new File(Config.sAWSFile);
            if (aws_file.isFile()) {
                try {
                    ini_secion = new ReadProfileSection().getPrivateProfileSection("Designs",aws_file);
                    // A relative stored path is shown resolved against the process working
                    // directory.
                    eBrowseAWSProj.setText(aws_file.getAbsolutePath());
                    
                    while (ini_secion.size() > Config.TableProjModel.getRowCount()) Config.TableProjModel.addRow(ini_line);
                    // Before this loop the model gains blank two-cell rows until it has at least
                    // one row per entry; rows are never removed here, so rows past the last entry
                    // keep their TableProjData values.
                    for (int i=0; i<ini_secion.size(); i++) {
                        // In each "Designs" entry the text before the first "=" goes to the name
                        // column and the text up to the next "=" goes to the file column, which
                        // stays empty when there is no "=".
                        tmp=ini_secion.get(i).split("=", -1);
                        Config.TableProjModel.setValueAt(tmp[0], i, 0);
                        Config.TableProjModel.setValueAt(tmp.length > 1 ? tmp[1] : JMessages.EMPTY, i, 1);
                    }
                    
                } catch (IOException ex) {
                    // The read error is only logged; the edit box keeps the stored text set above,
                    // and the table keeps its TableProjData rows.
                    Logger.getLogger(JProjDlg.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // setSelected fires the item listeners only when the state actually changes, so the
        // enabled state is also set here directly from the check boxes.
        if (chAHDLProj.isSelected()) {
            btBrowseAHDLProj.setEnabled(true);
            eBrowseAHDLProj.setEnabled(true);
        }
        
        // When unchecked, the table is dimmed with Config.fgColor, the same colour the listener
        // uses.
        if (chAWSProj.isSelected()) {
            btBrowseAWSProj.setEnabled(true);
            eBrowseAWSProj.setEnabled(true);
            tabWorkProj.setEnabled(true);
        }
        else tabWorkProj.setForeground(Config.fgColor);
        
        // Initialize tool-tips displayed by particular components
        btBrowseAHDLProj.setToolTipText(Config.Messages.ProjBrowseBt);  
        btBrowseAWSProj.setToolTipText(Config.Messages.ProjBrowseBt);  
        tabWorkProj.setToolTipText(Config.Messages.ProjHDLWorkSpaceTab);
        chAWSProj.setToolTipText(Config.Messages.ProjHDLWorkSpace);  
        chAHDLProj.setToolTipText(Config.Messages.ProjSimPath); 
    }
    
    /**
     * Only fields and flags are copied back; the table needs no copy because it already edits
     * Config.TableProjModel. Paths are kept even when their check box is off.
     */
    void storeProjDlg () {
        Config.sAHDLFile = eBrowseAHDLProj.getText();
        Config.sAWSFile = eBrowseAWSProj.getText();
        Config.bAHDLEn = chAHDLProj.isSelected();
        Config.bAWSEn = chAWSProj.isSelected();
    }

    /**
     * This method is called from within the constructor to initialize the dialog components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        PanelAWSProj = new JPanel();
        scrollAWSProj = new JScrollPane();
        tabWorkProj = new JTable();
        chAWSProj = new JCheckBox();
        eBrowseAWSProj = new JTextField();
        btBrowseAWSProj = new JButton();
        lInfoProj = new JLabel();
        PanelAHDLProj = new JPanel();
        btBrowseAHDLProj = new JButton();
        eBrowseAHDLProj = new JTextField();
        chAHDLProj = new JCheckBox();

        // Each widget derives an 11-point font from its own current font rather than sharing one
        // Font object.
        setFont(getFont().deriveFont(11f));

        PanelAWSProj.setBorder(BorderFactory.createTitledBorder(null, "HDL models workspace file", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, this.getFont()));
        PanelAWSProj.setFont(PanelAWSProj.getFont().deriveFont(11f));

        scrollAWSProj.setEnabled(false);
        scrollAWSProj.setFont(scrollAWSProj.getFont().deriveFont(11f));

        tabWorkProj.setFont(tabWorkProj.getFont().deriveFont(11f));
        // Placeholder model with 7 empty rows and the two captions; initProjDlg swaps in the
        // shared config model.
        tabWorkProj.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Project Name", "Project File"
            }
        ));
        // The table starts as display only (disabled, not focusable, no row selection) until the
        // workspace check box enables it.
        tabWorkProj.setEnabled(false);
        tabWorkProj.setFocusable(false);
        tabWorkProj.setGridColor(Color.lightGray);
        tabWorkProj.setRowSelectionAllowed(false);
        // Every column header gets a TableInHeaderRenderer.
        for ( int i = 0; i < tabWorkProj.getColumnCount(); i++) tabWorkProj.getColumnModel().getColumn(i).
            setHeaderRenderer(new TableInHeaderRenderer());
        scrollAWSProj.setViewportView(tabWorkProj);
        // Column 1 holds file names, so it gets a wider preferred width than column 0.
        tabWorkProj.getColumnModel().getColumn(1).setPreferredWidth(150);

        chAWSProj.setFont(chAWSProj.getFont().deriveFont(11f));
        chAWSProj.setText("Use the following HDL workspace file for entire model");
        // Keeps the Browse button, edit box and table enabled in step with the check box.
        chAWSProj.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chAWSProjItemStateChanged(evt);
            }
        });

        // The path is not typed in; it changes only through Browse or initProjDlg.
        eBrowseAWSProj.setEditable(false);
        eBrowseAWSProj.setFont(eBrowseAWSProj.getFont().deriveFont(11f));
        eBrowseAWSProj.setEnabled(false);

        btBrowseAWSProj.setFont(btBrowseAWSProj.getFont().deriveFont(11f));
        btBrowseAWSProj.setText("Browse");
        btBrowseAWSProj.setEnabled(false);
        btBrowseAWSProj.setPreferredSize(new Dimension(75, 23));
        // Handled on mouseClicked, so keyboard activation of the button does not open the chooser;
        // the handler checks isEnabled itself.
        btBrowseAWSProj.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btBrowseAWSProjMouseClicked(evt);
            }
        });

        lInfoProj.setFont(lInfoProj.getFont().deriveFont(11f));
        lInfoProj.setText("<html>When edit box is empty, workspace file in HDL Black-Box configuration M-file is used \n");

        // GroupLayout here is the org.jdesktop.layout variant, which uses add and LEADING/TRAILING
        // constants instead of the javax.swing names.
        GroupLayout PanelAWSProjLayout = new GroupLayout(PanelAWSProj);
        PanelAWSProj.setLayout(PanelAWSProjLayout);
        PanelAWSProjLayout.setHorizontalGroup(
            PanelAWSProjLayout.createParallelGroup(GroupLayout.LEADING)
            .add(PanelAWSProjLayout.createSequentialGroup()
                .addContainerGap()
                .add(PanelAWSProjLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lInfoProj, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                    .add(chAWSProj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, PanelAWSProjLayout.createSequentialGroup()
                        .add(eBrowseAWSProj, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btBrowseAWSProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(scrollAWSProj, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order: check box, then edit box and button on one baseline, then the info label
        // at 33 pixels, then the table, which takes any extra height.
        PanelAWSProjLayout.setVerticalGroup(
            PanelAWSProjLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, PanelAWSProjLayout.createSequentialGroup()
                .add(chAWSProj)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(PanelAWSProjLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btBrowseAWSProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(eBrowseAWSProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lInfoProj, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollAWSProj, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                .addContainerGap())
        );

        PanelAHDLProj.setBorder(BorderFactory.createTitledBorder(null, "Active-HDL simulator path and filename", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, this.getFont()));
        PanelAHDLProj.setFont(PanelAHDLProj.getFont().deriveFont(11f));

        btBrowseAHDLProj.setFont(btBrowseAHDLProj.getFont().deriveFont(11f));
        btBrowseAHDLProj.setText("Browse");
        btBrowseAHDLProj.setEnabled(false);
        btBrowseAHDLProj.setPreferredSize(new Dimension(75, 23));
        btBrowseAHDLProj.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btBrowseAHDLProjMouseClicked(evt);
            }
        });

        eBrowseAHDLProj.setEditable(false);
        eBrowseAHDLProj.setFont(eBrowseAHDLProj.getFont().deriveFont(11f));
        eBrowseAHDLProj.setEnabled(false);

        chAHDLProj.setFont(chAHDLProj.getFont().deriveFont(11f));
        chAHDLProj.setText("Use the following Active-HDL simulator");
        chAHDLProj.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chAHDLProjItemStateChanged(evt);
            }
        });

        GroupLayout PanelAHDLProjLayout = new GroupLayout(PanelAHDLProj);
        PanelAHDLProj.setLayout(PanelAHDLProjLayout);
        PanelAHDLProjLayout.setHorizontalGroup(
            PanelAHDLProjLayout.createParallelGroup(GroupLayout.LEADING)
            .add(PanelAHDLProjLayout.createSequentialGroup()
                .addContainerGap()
                .add(PanelAHDLProjLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(chAHDLProj)
                    .add(PanelAHDLProjLayout.createSequentialGroup()
                        .add(eBrowseAHDLProj, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btBrowseAHDLProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The flexible gap of 7 up to unlimited pushes the edit row to the panel bottom when it is
        // stretched.
        PanelAHDLProjLayout.setVerticalGroup(
            PanelAHDLProjLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, PanelAHDLProjLayout.createSequentialGroup()
                .add(chAHDLProj)
                .addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(PanelAHDLProjLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btBrowseAHDLProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(eBrowseAHDLProj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout stacks the workspace panel above the simulator panel, both stretching
        // to the full width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, PanelAWSProj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, PanelAHDLProj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(PanelAWSProj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(PanelAHDLProj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * The enabled table gets the look-and-feel Table.foreground back; the disabled one uses
     * Config.fgColor, so unchecking needs a non-null Config.
     */
    private void chAWSProjItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chAWSProjItemStateChanged
        if (chAWSProj.isSelected()) {
            btBrowseAWSProj.setEnabled(true);
            eBrowseAWSProj.setEnabled(true);
            tabWorkProj.setEnabled(true);
            tabWorkProj.setForeground(UIManager.getColor("Table.foreground"));
        }
        else {
            btBrowseAWSProj.setEnabled(false);
            eBrowseAWSProj.setEnabled(false);
            tabWorkProj.setEnabled(false);
            tabWorkProj.setForeground(Config.fgColor);
        }
    }//GEN-LAST:event_chAWSProjItemStateChanged

    /**
     * Lets the user pick a workspace file and rebuilds the table from its "Designs" section.
     */
    private void btBrowseAWSProjMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btBrowseAWSProjMouseClicked
        String fname;
        String ini_line[] = new String[2];
        String tmp[];
        File aws_file;
        List<String> ini_secion;
        
        fname = Config.pwd;

        // Needed because mouse events still reach a disabled JButton.
        if (btBrowseAWSProj.isEnabled() ==  false) return;
        
        if (Config.sAWSFile.length() != 0) fname = Config.sAWSFile;
        // When the edit box holds a file path, JFileChooser opens in that file's parent directory.
        if (eBrowseAWSProj.getText().length() > 0) fc_aws.setCurrentDirectory(new File(eBrowseAWSProj.getText()));
        
        AWSFilter awsFileFilter = new AWSFilter();
        
        // Filters are reset first so repeated clicks do not pile up AWSFilter entries.
        fc_aws.resetChoosableFileFilters();
        fc_aws.addChoosableFileFilter(awsFileFilter);

        // Cancel or error returns with the table and edit box untouched.
        if (fc_aws.showOpenDialog(Config.mainDlg) != JFileChooser.APPROVE_OPTION) return;
        
        try {
            aws_file = fc_aws.getSelectedFile();
            // Keeps the chosen location for the next Browse.
            fc_aws.setCurrentDirectory(aws_file);
            
            ini_secion = new ReadProfileSection().getPrivateProfileSection("Designs",aws_file);
            eBrowseAWSProj.setText(aws_file.getAbsolutePath());
            
            // The table keeps at least 7 rows; it grows when the section has more entries
            if (ini_secion.size() > 7) tabRow=ini_secion.size(); else tabRow=7;
           
            while (Config.TableProjModel.getRowCount()>7) Config.TableProjModel.removeRow(1);
            
            // Before this, the model is cut back to 7 rows by repeatedly removing row 1. Rows 0 to
            // 6 are then blanked and rows from 7 up to tabRow-1 are appended with null cells.
            // Example: a 12-row table and a 10-entry section gives 7 rows, all blanked, then 3
            // appended, 10 in all.
            for (int i=0; i<tabRow; i++) 
                if (i>=7) Config.TableProjModel.addRow(ini_line);
                else { 
                    Config.TableProjModel.setValueAt(JMessages.EMPTY, i, 0);
                    Config.TableProjModel.setValueAt(JMessages.EMPTY, i, 1);
                }
                
            // The same "=" split as initProjDlg applies; an entry without "=" gets an empty file
            // column.
            for (int i=0; i<ini_secion.size(); i++) {
                tmp=ini_secion.get(i).split("=", -1);
                Config.TableProjModel.setValueAt(tmp[0], i, 0);
                Config.TableProjModel.setValueAt(tmp.length > 1 ? tmp[1] : JMessages.EMPTY, i, 1);
            }
            
        } catch (IOException ex) {
            // A read failure happens before the edit box or table change, so both keep their
            // previous content; only the chooser directory has moved.
            Logger.getLogger(JProjDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
       
    }//GEN-LAST:event_btBrowseAWSProjMouseClicked

    /**
     * Unlike the workspace listener this one uses no Config, so it works with either constructor.
     */
    private void chAHDLProjItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chAHDLProjItemStateChanged
        if (chAHDLProj.isSelected()) {
            btBrowseAHDLProj.setEnabled(true);
            eBrowseAHDLProj.setEnabled(true);
        }
        else {
            btBrowseAHDLProj.setEnabled(false);
            eBrowseAHDLProj.setEnabled(false);
        }
    }//GEN-LAST:event_chAHDLProjItemStateChanged

    private void btBrowseAHDLProjMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btBrowseAHDLProjMouseClicked
        // Same guard as the workspace Browse: mouse events still reach a disabled button.
        if (btBrowseAHDLProj.isEnabled() ==  false) return;
       
        AHDLFilter ahdlFilter = new AHDLFilter();
        
        // AHDLFilter gets 0 when os.name begins with "Win" and 1 otherwise.
        if (System.getProperty("os.name").startsWith("Win")) 
            ahdlFilter.set_system(0);
        else 
            ahdlFilter.set_system(1);
        
        fc_ahdl.resetChoosableFileFilters();
        fc_ahdl.addChoosableFileFilter(ahdlFilter);
        
        // A file path in the edit box opens the chooser in its parent directory.
        if (eBrowseAHDLProj.getText().length() > 0) fc_ahdl.setCurrentDirectory(new File(eBrowseAHDLProj.getText()));
     
        if (fc_ahdl.showOpenDialog(Config.mainDlg) != JFileChooser.APPROVE_OPTION) return;
        
        File file = fc_ahdl.getSelectedFile();
        // Only the edit box changes; Config.sAHDLFile picks up the path when storeProjDlg runs.
        eBrowseAHDLProj.setText(file.getAbsolutePath());
        
    }//GEN-LAST:event_btBrowseAHDLProjMouseClicked

    // Variables declaration//GEN-BEGIN:variables
    private JPanel PanelAHDLProj;
    private JPanel PanelAWSProj;
    private JButton btBrowseAHDLProj;
    private JButton btBrowseAWSProj;
    private JCheckBox chAHDLProj;
    private JCheckBox chAWSProj;
    private JTextField eBrowseAHDLProj;
    /**
     * Shows the workspace path; read back into Config.sAWSFile by storeProjDlg.
     */
    private JTextField eBrowseAWSProj;
    private JLabel lInfoProj;
    private JScrollPane scrollAWSProj;
    /**
     * Shows Config.TableProjModel once initProjDlg has run.
     */
    private JTable tabWorkProj;
    // End of variables declaration//GEN-END:variables
}
