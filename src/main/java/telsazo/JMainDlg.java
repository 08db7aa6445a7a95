/*
 * Hosts a Frame with seven tabbed pages that all share one JConfig, and routes the Ok, Cancel,
 * Help and window-close actions back into that configuration. A tab change builds every page table
 * once, commits pending cell edits and runs the global-enable check on the page being left. It
 * then records the new page in Config.LastPage[0] and refreshes that page's combo boxes. Ok
 * commits edits, stores column layouts and validates output-port sample sources and global-enable
 * settings. Only when both checks pass does it persist the configuration and close. Cancel and
 * window close only close the block dialog through Config.
 */
package telsazo;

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

public class JMainDlg extends Frame implements JMainDlgIF
{
	/**
	 * Every handler reads this without a null check, so it must be set before any tab, button or
	 * window event arrives.
	 */
	JConfig Config;
	public static boolean initDlg = false;

	/**
	 * Lower bounds enforced by formComponentResized whenever the frame is resized below them.
	 */
	static final int MIN_WIDTH = 545;
	static final int MIN_HEIGHT = 340;

	/**
	 * Creates new form JMainDlg
	 */
	public JMainDlg() {
		initComponents();
	}

	/**
	 * Config is assigned before initComponents because each tab page receives it in its
	 * constructor; swapping the two lines would hand every page a null configuration.
	 */
	public JMainDlg(JConfig config) {
		Config = config;	    
		initComponents();
		// Restores the page active when the configuration was last stored; any resulting selection
		// change runs jTabbedPane1StateChanged.
		jTabbedPane1.setSelectedIndex(Config.ActivePage);

		// The period combo boxes and their listeners of both port pages are published into Config
		// so code holding only the configuration can reach them.
		Config.cbPeriodOut = jPortOutDlg1.cbPeriodOut;
		Config.PeriodListenerOut = jPortOutDlg1.cbPeriodListener;

		Config.cbPeriodIn = jPortInDlg1.cbPeriodIn;
		Config.PeriodListenerIn = jPortInDlg1.cbPeriodListener;  
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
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
		this.jWaveDlg1 = jWaveDlg1 = new JWaveDlg(Config);
		jHDLSrcDlg1 = new JHDLSrcDlg(Config);
		txtSimWarning = new JLabel();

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

		mainPanel.setFont(mainPanel.getFont().deriveFont(11.0F));
		mainPanel.setMinimumSize(new Dimension(300, 200));

		btHelp.setFont(btHelp.getFont().deriveFont(11.0F));
		btHelp.setText("Help");
		btHelp.setPreferredSize(new Dimension(73, 23));
		// Each button reacts both to a mouse press and to Enter while focused, and both paths end
		// in the same okPressed, cancelPressed or helpPressed call.
		btHelp.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				btHelpKeyPressed(evt);
			}
		});
		btHelp.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				btHelpMousePressed(evt);
			}
		});

		btCancel.setFont(btCancel.getFont().deriveFont(11.0F));
		btCancel.setText("Cancel");
		btCancel.setPreferredSize(new Dimension(73, 23));
		btCancel.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				btCancelKeyPressed(evt);
			}
		});
		btCancel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				btCancelMousePressed(evt);
			}
		});

		btOk.setFont(btOk.getFont().deriveFont(11.0F));
		btOk.setText("Ok");
		btOk.setPreferredSize(new Dimension(73, 23));
		btOk.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				btOkKeyPressed(evt);
			}
		});
		btOk.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				btOkMousePressed(evt);
			}
		});

		jTabbedPane1.setFont(jTabbedPane1.getFont().deriveFont(11.0F));
		jTabbedPane1.setMinimumSize(new Dimension(1, 1));
		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});
		// The order of these addTab calls fixes the indices used by the switch in
		// jTabbedPane1StateChanged (0, 1, 3, 4), by glEnableCheck (3) and by the help page lookup,
		// so reordering tabs means updating all of them.
		jTabbedPane1.addTab("Input Ports", jPortInDlg1);
		jPortOutDlg1.setMinimumSize(new Dimension(703, 106));
		jTabbedPane1.addTab("Output Ports", jPortOutDlg1);
		jTabbedPane1.addTab("Parameters", jParamDlg1);
		jTabbedPane1.addTab("Clocks", jClockDlg1);
		jTabbedPane1.addTab("Reset", jStimDlg1);
		jTabbedPane1.addTab("Waveform", jWaveDlg1);
		jTabbedPane1.addTab("HDL Source", jHDLSrcDlg1);

		// Empty until setSimStartWarning fills it; sits left of the buttons in the bottom row.
		txtSimWarning.setForeground(new Color(49, 106, 197));
		txtSimWarning.setHorizontalAlignment(SwingConstants.CENTER);
		txtSimWarning
		.setHorizontalTextPosition(SwingConstants.CENTER);

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.LEADING).add(
						GroupLayout.TRAILING,
						mainPanelLayout.createSequentialGroup().addContainerGap()
						.add(
								mainPanelLayout.createParallelGroup(
										GroupLayout.TRAILING).add(
												GroupLayout.LEADING, jTabbedPane1,
												GroupLayout.DEFAULT_SIZE, 718,
												Short.MAX_VALUE).add(
														mainPanelLayout
														.createSequentialGroup()
														.add(
																txtSimWarning,
																GroupLayout.DEFAULT_SIZE,
																483, Short.MAX_VALUE)
																.addPreferredGap(
																		LayoutStyle.RELATED)
																		.add(btOk,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						LayoutStyle.RELATED)
																						.add(
																								btCancel,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.RELATED)
																										.add(
																												btHelp,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)))
																												.addContainerGap()));
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.LEADING).add(
						GroupLayout.TRAILING,
						mainPanelLayout.createSequentialGroup().addContainerGap()
						.add(
								jTabbedPane1,
								GroupLayout.DEFAULT_SIZE, 355,
								Short.MAX_VALUE).addPreferredGap(
										LayoutStyle.RELATED).add(
												mainPanelLayout.createParallelGroup(
														GroupLayout.LEADING).add(
																mainPanelLayout.createParallelGroup(
																		GroupLayout.BASELINE).add(
																				btHelp,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE).add(
																						btCancel,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE).add(
																								btOk,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)).add(
																										txtSimWarning,
																										GroupLayout.PREFERRED_SIZE,
																										20,
																										GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(mainPanel,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(mainPanel,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		pack();
	}// </editor-fold>//GEN-END:initComponents

	public void dlgDispose() {
		dispose();
	}

	/**
	 * The Ok button is disabled while the warning shows, and okPressed also checks isEnabled, so
	 * neither Enter nor a mouse press can store during that time.
	 */
	public void setSimStartWarning() {
		txtSimWarning.setText(JMessages.simWarning);
		btOk.setEnabled(false);
	}

	public void setSimStopWarning() {
		txtSimWarning.setText("");
		btOk.setEnabled(true);
	}

	private void jTabbedPane1StateChanged(ChangeEvent evt) {

		// Config.init of 0 means the page tables were never built; setting it to 1 makes this
		// block run once per configuration.
		if (Config.init == 0) {
			jPortInDlg1.initInTable();
			jPortOutDlg1.initOutTable();
			jParamDlg1.initParamTable();
			jClockDlg1.initClkTable();
			jStimDlg1.initStimTable();
			jWaveDlg1.initWaveTable();
			jHDLSrcDlg1.initHDLSrcTable();
			Config.init = 1;
		}
		// Cell edits are committed before the page changes so no typed value is lost with the old
		// editor.
		stopEditTabs();
		// The result is ignored here because glEnableCheck itself warns and switches back to the
		// Clocks page.
		glEnableCheck();
		
		// glEnableCheck ran while LastPage[0] still held the page being left. Example: leaving
		// Clocks (3) with GEnable on, 2 clocks and 1 enable entry warns and reselects 3. The
		// nested change event sets LastPage[0] to 3, so indx read here is 3 and the clock combo is
		// refilled.
		int indx = jTabbedPane1.getSelectedIndex();
		Config.LastPage[0] = indx;
		switch (indx) {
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
		// Parameters, Waveform and HDL Source pages need no refresh on entry.
		default:
			break;
		}
	}

	private void exitForm(WindowEvent evt) {
		// A block inside a library is closed without its block handle; nothing is stored on this
		// path.
		if (Config.blockInLib) {
			Config.DlgCloseLib();
		} else {
			Config.DlgClose(Config.jblock_handle);
		}
		dlgDispose();
	}

	private void okPressed() {
		if (btOk.isEnabled() == false) {
			return;
		}
		// For a library block Ok stores nothing and only closes, like Cancel.
		if (Config.blockInLib) {
			Config.DlgCloseLib();
			dlgDispose();
		} else {
			// Order matters: commit edits so the models hold the typed values, save column
			// layouts, then validate, which may set Config.errMsg.
			stopEditTabs();
			storeTableParam();
			checkPortOutSampl();
			// Both glEnableCheck and an empty errMsg are required; otherwise the dialog stays
			// open.
			if (glEnableCheck() == 0 && Config.errMsg.length() == 0) {
				Config.ActivePage = jTabbedPane1.getSelectedIndex();

				// The window size and selected page are kept so the next opening restores them,
				// then links, storage, subsystem and block name are updated before the dialog
				// closes.
				Config.DlgDim = this.getSize();
				Config.LinkStims();
				Config.StoreConfiguration();
				Config.CreateSubsytem();
				Config.ChangeBlockName();
				Config.DlgClose(Config.jblock_handle);
				dlgDispose();
			}  else {
				if (Config.errMsg.length() > 0) {
					JOptionPane.showMessageDialog(this, Config.errMsg,
							JConfig.Messages.SimInterfaceHeader,
							JOptionPane.WARNING_MESSAGE);
					// Cleared after display so a later Ok press does not report a stale message.
					Config.errMsg = JMessages.EMPTY;
				}
			}
		}
	}

	private void cancelPressed() {
		if (Config.blockInLib) {
			Config.DlgCloseLib();
		} else {
			Config.DlgClose(Config.jblock_handle);
		}
		dlgDispose();
	}

	private void helpPressed() {
		// The help topic comes from the last recorded page; e.g. LastPage[0] of 3 uses
		// HELP_PAGES_SBB[3] inside the ald_doc command evaluated by MatlabControl.
		MatlabControl mlc = new MatlabControl();
		String cmd = "ald_doc('"+ JMessages.HELP_PAGES_SBB[Config.LastPage[0]] +"');";
		mlc.eval(cmd);
	}

	private void checkPortOutSampl() {
		JPort p1;
		JPort p2;
		String samplPIn;
		// Each output port's sampl names its sample source. If that names an input-direction port
		// whose own sampl is "Inherited" in any case, the first such pair sets errMsg and stops.
		// Example: output y with sampl "a" and input a with sampl "inherited" fails.
		for (int i1 = 0; i1 < Config.PortOutList.size(); i1++) {
			p1 = (JPort) Config.PortOutList.get(i1);
			for (int i2 = 0; i2 < Config.PortInList.size();i2++) {
				p2 = (JPort) Config.PortInList.get(i2);
				if (p1.sampl.equals(p2.name)) {
					if (p2.dir == JPort.E_DIR_VALUES.DIR_IN) {
						samplPIn = p2.sampl;
						if (samplPIn.equalsIgnoreCase("Inherited")) {
							Config.errMsg = String.format(JConfig.Messages.PortOutSamplInh, p1.name, p2.name);
							return;
						}
					}
				}
			}
		}
		return;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btCancel;
	private JButton btHelp;
	private JButton btOk;
	private JPanel mainPanel;
	private JTabbedPane jTabbedPane1;
	private JPortInDlg jPortInDlg1;
	private JPortOutDlg jPortOutDlg1;
	private JParamDlg jParamDlg1;
	private JClockDlg jClockDlg1;
	private JStimDlg jStimDlg1;
	private JHDLSrcDlg jHDLSrcDlg1;
	private JLabel txtSimWarning;
	private JWaveDlg jWaveDlg1;
	// End of variables declaration//GEN-END:variables

	private void btOkMousePressed(MouseEvent evt) {// GEN-FIRST:event_btOkMousePressed
		okPressed();
	}

	private void btCancelMousePressed(MouseEvent evt) {// GEN-FIRST:event_btCancelMousePressed
		cancelPressed();
	}

	private void btHelpMousePressed(MouseEvent evt) {//GEN-FIRST:event_btHelpMousePressed
		helpPressed();
	}//GEN-LAST:event_btHelpMousePressed

	/**
	 * Clamps the frame to the minimum; e.g. dragging to 400 by 500 becomes 545 by 500. The
	 * follow-up resize event already meets both bounds, so it changes nothing.
	 */
	private void formComponentResized(ComponentEvent evt) {// GEN-FIRST:event_formComponentResized
		int width = getWidth();
		int height = getHeight();
		boolean resize = false;

		if (width < MIN_WIDTH) {
			width = MIN_WIDTH;
			resize = true;
		}
		if (height < MIN_HEIGHT) {
			height = MIN_HEIGHT;
			resize = true;
		}
		if (resize == true) {
			setSize(width, height);
			setVisible(true);
		}
	}// GEN-LAST:event_formComponentResized

	private void btOkKeyPressed(KeyEvent evt) {// GEN-FIRST:event_btOkKeyPressed
		int key = evt.getKeyCode();
		// Keys other than Enter are ignored, as in the Cancel and Help handlers.
		if (key == KeyEvent.VK_ENTER) {
			okPressed();
		}
	}// GEN-LAST:event_btOkKeyPressed

	private void btCancelKeyPressed(KeyEvent evt) {// GEN-FIRST:event_btCancelKeyPressed
		int key = evt.getKeyCode();
		if (key == KeyEvent.VK_ENTER) {
			cancelPressed();
		}
	}// GEN-LAST:event_btCancelKeyPressed

	private void btHelpKeyPressed(KeyEvent evt) {// GEN-FIRST:event_btHelpKeyPressed
		int key = evt.getKeyCode();
		if (key == KeyEvent.VK_ENTER) {
			helpPressed();
		}
	}// GEN-LAST:event_btHelpKeyPressed

	/**
	 * Only these five pages have their cell editors stopped.
	 */
	private void stopEditTabs() {
		jPortInDlg1.stopEditingCell();
		jPortOutDlg1.stopEditingCell();
		jClockDlg1.stopEditingCell();
		jStimDlg1.stopEditingCell();
		jWaveDlg1.stopEditingCell();
	}

	/**
	 * Saves each page's current column widths and positions into Config so StoreConfiguration
	 * persists them.
	 */
	private void storeTableParam() {
		jPortInDlg1.storeTableParam();
		jPortOutDlg1.storeTableParam();
		jParamDlg1.storeTableParam();
		jClockDlg1.storeTableParam();
		jStimDlg1.storeTableParam();
		jWaveDlg1.storeTableParam();
	}

	private int glEnableCheck() throws HeadlessException {
		// Fires only for the Clocks page (3) with global enable on, when clocks and enable entries
		// differ in count or no clock exists. LastPage[1] of 0 guards re-entry: it is 1 during
		// setSelectedIndex, so the change event that call triggers skips this check. The return is
		// 1 after warning, else 0.
		if (Config.LastPage[0] == 3 && Config.LastPage[1] == 0 && ((Config.GEnable) == true) && ((Config.ClockList.size() != Config.GEnableList.size()) || (Config.ClockList.size() == 0))) {
			JOptionPane.showMessageDialog(this, JConfig.Messages.GlEnableSynDsp, JConfig.Messages.SimInterfaceHeader, JOptionPane.WARNING_MESSAGE);
			Config.LastPage[1] = 1;
			jTabbedPane1.setSelectedIndex(3);
			Config.LastPage[1] = 0;
			return (1);
		}
		return (0);
	}
}
