/*
 * Builds the script-commands panel of the co-simulation dialog and copies four script strings
 * between its text areas and a shared JCConfig object. initAsimDlg fills the areas from the config
 * and sets their tooltips, and storeAsimDlg writes any edits back into the same four fields.
 * JCConfig.storeConfiguration later sends those fields to the Simulink block as cmd_before_vsim,
 * vsim_cmd, cmd_after_vsim and cmd_after_sim. initComponents must run before either method,
 * because it creates the text areas they read and write; both constructors call it.
 */
package sylavik;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 *  파일 제목 : JAsimDlg.java
 * 	기능 설명 : Simulink 모델의 Co-simulation을 위한 Active-HDL 실행 시,
 * 	필요한 사용자 입력 변수를 정의하고, 변수의 초기화 및 저장 기능을 구현한다.
 */

public class JAsimDlg extends javax.swing.JPanel {
    /**
     * Shared settings object that this panel loads from and saves into; edits only reach it when
     * storeAsimDlg runs.
     */
    JCConfig Config;
    
    /**
     * Leaves Config null, so initAsimDlg and storeAsimDlg can only be used on a panel made with
     * the JCConfig constructor.
     */
    public JAsimDlg() {
        initComponents();
    }
    
    /**
     * Config is assigned before initComponents, but the text areas stay empty until initAsimDlg is
     * called.
     */
    public JAsimDlg(JCConfig Config) {
        this.Config = Config;
        initComponents();
    }
    
    /*
     * JCConfig 클래스의 멤버 변수 값으로 Co-simulation 옵션 패널의 텍스트 박스를 초기화한다.
     */
    void initAsimDlg()
    {
        // Areas map to fields as pre-init to sCmdBeforeVsim, asim arguments to sVsimCmd, post-init
        // to sCmdAfterVsim and post-sim to sCmdAfterSim; storeAsimDlg must keep this same pairing,
        // or a load-then-save round trip would swap the scripts.
        taPreInitSrpt.setText(Config.sCmdBeforeVsim);
        taAsimCmdSrpt.setText(Config.sVsimCmd);
        taPostInitSrpt.setText(Config.sCmdAfterVsim);
        taPostSimSrpt.setText(Config.sCmdAfterSim);

        // Tooltip texts come from the config's JMessages instance, so they follow whatever that
        // object holds.
        taPreInitSrpt.setToolTipText(Config.Messages.ScriptPreInit);
        taAsimCmdSrpt.setToolTipText(Config.Messages.ScriptAsimCmd);
        taPostInitSrpt.setToolTipText(Config.Messages.ScriptPostInit);
        taPostSimSrpt.setToolTipText(Config.Messages.ScriptPostSim);
    }
    
    /*
     * Co-simulation option 패널의 텍스트 박스 값을 JCConfig 
     * 클래스의 멤버 변수에 저장하는 역할을 한다.
     */
    void storeAsimDlg()
    {
        // Reads each area's current text, which may be empty, and overwrites the config field with
        // it.
        Config.sCmdBeforeVsim = taPreInitSrpt.getText();
        Config.sVsimCmd       = taAsimCmdSrpt.getText();
        Config.sCmdAfterVsim  = taPostInitSrpt.getText();
        Config.sCmdAfterSim   = taPostSimSrpt.getText();
    }
    
    /*
     * Co-simulation option 패널의 텍스트 박스와 라벨을 구성한다.
     */
    private void initComponents() {
        PanelSrpt = new JPanel();
        scrollPostSimSrpt = new JScrollPane();
        taPostSimSrpt = new JTextArea();
        lPostSimSrpt = new JLabel();
        scrollTPostInitSrpt = new JScrollPane();
        taPostInitSrpt = new JTextArea();
        lPostInitSrpt = new JLabel();
        lAsimCmdSrpt = new JLabel();
        srollPreInitSrpt = new JScrollPane();
        taPreInitSrpt = new JTextArea();
        lPreInitSrpt = new JLabel();
        srcollAsimCmdSrpt = new JScrollPane();
        taAsimCmdSrpt = new JTextArea();

        // The 11-point panel font is set first because the titled border below takes getFont() as
        // its title font.
        setFont(getFont().deriveFont(11f));

        PanelSrpt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Script comannds", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, getFont()));
        PanelSrpt.setFont(PanelSrpt.getFont().deriveFont(11f));

        // Text areas use 12-point type and 20 columns; the row counts (3, 4, 3 and 1) set each
        // area's preferred height inside its scroll pane.
        taPostSimSrpt.setColumns(20);
        taPostSimSrpt.setFont(taPostSimSrpt.getFont().deriveFont(12f));
        taPostSimSrpt.setRows(3);
        scrollPostSimSrpt.setViewportView(taPostSimSrpt);

        lPostSimSrpt.setFont(lPostSimSrpt.getFont().deriveFont(11f));
        lPostSimSrpt.setText("Post-simulation commands");

        taPostInitSrpt.setColumns(20);
        taPostInitSrpt.setFont(taPostInitSrpt.getFont().deriveFont(12f));
        taPostInitSrpt.setRows(4);
        scrollTPostInitSrpt.setViewportView(taPostInitSrpt);

        lPostInitSrpt.setFont(lPostInitSrpt.getFont().deriveFont(11f));
        lPostInitSrpt.setText("Post-initialization commands");

        lAsimCmdSrpt.setFont(lAsimCmdSrpt.getFont().deriveFont(11f));
        lAsimCmdSrpt.setText("Additional arguments for 'asim' command");

        taPreInitSrpt.setColumns(20);
        taPreInitSrpt.setFont(taPreInitSrpt.getFont().deriveFont(12f));
        taPreInitSrpt.setRows(3);
        srollPreInitSrpt.setViewportView(taPreInitSrpt);

        lPreInitSrpt.setFont(lPreInitSrpt.getFont().deriveFont(11f));
        lPreInitSrpt.setText("Pre-initialization commands");

        taAsimCmdSrpt.setColumns(20);
        taAsimCmdSrpt.setFont(taAsimCmdSrpt.getFont().deriveFont(12f));
        // One row fits the single line of extra arguments for the asim command.
        taAsimCmdSrpt.setRows(1);
        srcollAsimCmdSrpt.setViewportView(taAsimCmdSrpt);

        // GroupLayout from the Swing layout extensions library arranges the inner panel: labels
        // and scroll panes stacked in one column.
        org.jdesktop.layout.GroupLayout PanelSrptLayout = new org.jdesktop.layout.GroupLayout(PanelSrpt);
        PanelSrpt.setLayout(PanelSrptLayout);
        // The scroll panes prefer 298 pixels of width and may stretch to fill; the fixed 114 and
        // 183 gaps keep the label rows at least as wide as that column.
        PanelSrptLayout.setHorizontalGroup(
            PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(PanelSrptLayout.createSequentialGroup()
                .addContainerGap()
                .add(PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(PanelSrptLayout.createSequentialGroup()
                        .add(PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lPostInitSrpt)
                            .add(lPreInitSrpt)
                            .add(lAsimCmdSrpt))
                        .add(114, 114, 114))
                    .add(PanelSrptLayout.createSequentialGroup()
                        .add(lPostSimSrpt)
                        .addContainerGap(183, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, PanelSrptLayout.createSequentialGroup()
                        .add(PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, scrollTPostInitSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                            .add(scrollPostSimSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE))
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, PanelSrptLayout.createSequentialGroup()
                        .add(PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(srollPreInitSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                            .add(srcollAsimCmdSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Top-to-bottom order is pre-init, asim arguments, post-init, post-sim, each label above
        // its area; the pre-init pane is held at 62 pixels, the asim pane prefers 20 and can grow,
        // and an 11-pixel gap closes the bottom.
        PanelSrptLayout.setVerticalGroup(
            PanelSrptLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, PanelSrptLayout.createSequentialGroup()
                .add(lPreInitSrpt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(srollPreInitSrpt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lAsimCmdSrpt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(srcollAsimCmdSrpt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lPostInitSrpt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollTPostInitSrpt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lPostSimSrpt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollPostSimSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                .add(11, 11, 11))
        );

        // The outer layout lets the titled panel fill this component, with container gaps on the
        // left, right and bottom only.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(PanelSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(PanelSrpt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    
    // Variables declaration
    private JPanel PanelSrpt;
    /**
     * Each text area sits inside its own scroll pane, so long scripts scroll instead of growing
     * the dialog.
     */
    private JTextArea taAsimCmdSrpt;
    private JTextArea taPostInitSrpt;
    private JTextArea taPostSimSrpt;
    private JTextArea taPreInitSrpt;
    private JLabel lAsimCmdSrpt;
    private JLabel lPostInitSrpt;
    private JLabel lPostSimSrpt;
    private JLabel lPreInitSrpt;
    private JScrollPane scrollPostSimSrpt;
    private JScrollPane scrollTPostInitSrpt;
    private JScrollPane srcollAsimCmdSrpt;
    private JScrollPane srollPreInitSrpt;
    // End of variables declaration
}
