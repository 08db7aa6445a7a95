/*
 * A frame that lists the caller's item strings in a single-selection list, copies the chosen entry
 * into an editable text field, and hands that field's text to the JConfigIF object. Double-click,
 * pressing Ok, or Enter in the list, field or Ok button confirms. Cancel, Escape, closing the
 * window, or Enter on Cancel cancels. Both paths call SetJModule, then DlgCloseLib or
 * DlgClose(GetBlockHandle()) depending on GetBlockInLib, then dispose. Only confirmation calls
 * RunThread, between the close call and dispose.
 */
package branenex;

public class SelCfgDlg extends java.awt.Frame {
	/**
	 * Receives the chosen name and the close calls on every exit path; it is set once in the
	 * constructor, so a null config throws NullPointerException on the first confirm or cancel.
	 */
	JConfigIF Config;

	/** Creates new form SelCfgDlg */
	public SelCfgDlg(String[] items, JConfigIF config) {
		Config = config;
		// Must run before setListData, because listSelCfg is only created inside initComponents;
		// reversing the two lines would throw NullPointerException.
		initComponents();
		// Replaces the five placeholder entries installed by initComponents with the caller's
		// array.
		listSelCfg.setListData(items);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		panelSelCfg = new javax.swing.JPanel();
		btCancelSelCfg = new javax.swing.JButton();
		jbtOkSelSfg = new javax.swing.JButton();
		scrolListSelCfg = new javax.swing.JScrollPane();
		listSelCfg = new javax.swing.JList();
		txtLineSelCfg = new javax.swing.JTextField();
		scrolInfoSelCfg = new javax.swing.JScrollPane();
		textInfoSelCfg = new javax.swing.JTextArea();

		// Closing the window counts as a cancel, so the config is still told a choice was made and
		// the close call still runs.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		// Keeps the default font family and style but sets the size to 11 points; every widget in
		// the form does the same.
		btCancelSelCfg.setFont(btCancelSelCfg.getFont().deriveFont(
				(float) 11));
		btCancelSelCfg.setText("Cancel");
		// No ActionListener is registered, so the button reacts only to this Enter check and to
		// the mouse press below; Space, which fires the button's action, does nothing here.
		btCancelSelCfg.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btCancelSelCfgKeyPressed(evt);
			}
		});
		// Fires on press, not on a full click, so the dialog closes before the mouse button is
		// released.
		btCancelSelCfg.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				btCancelSelCfgMousePressed(evt);
			}
		});

		jbtOkSelSfg.setFont(jbtOkSelSfg.getFont().deriveFont((float) 11));
		jbtOkSelSfg.setText("Ok");
		// Fixes Ok at 70 by 23 pixels; the layout adds it with PREFERRED_SIZE, so this width holds
		// when the frame is resized.
		jbtOkSelSfg.setPreferredSize(new java.awt.Dimension(70, 23));
		jbtOkSelSfg.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jbtOkSelSfgKeyPressed(evt);
			}
		});
		jbtOkSelSfg.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jbtOkSelSfgMousePressed(evt);
			}
		});

		listSelCfg.setFont(listSelCfg.getFont().deriveFont((float) 11));
		// Placeholder model only; the constructor overwrites it straight away.
		listSelCfg.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		// Single selection means getSelectedValue refers to the one highlighted entry that gets
		// copied into the text field.
		listSelCfg.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		listSelCfg.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				listSelCfgKeyPressed(evt);
			}
		});
		listSelCfg
				.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
					public void valueChanged(
							javax.swing.event.ListSelectionEvent evt) {
						// Each selection change overwrites the text field, discarding anything
						// typed there before.
						listSelCfgValueChanged(evt);
					}
				});
		// Double-click handling is kept separate from the selection listener, which has already
		// filled the text field by the time the second click arrives.
		listSelCfg.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				listSelCfgMouseClicked(evt);
			}
		});
		scrolListSelCfg.setViewportView(listSelCfg);

		txtLineSelCfg.setFont(txtLineSelCfg.getFont().deriveFont(
				(float) 11));
		txtLineSelCfg.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtLineSelCfgKeyPressed(evt);
			}
		});

		// Keeps keyboard focus out of the info area's scroll pane.
		scrolInfoSelCfg.setFocusable(false);

		textInfoSelCfg.setEditable(false);
		textInfoSelCfg.setFont(textInfoSelCfg.getFont().deriveFont(
				(float) 11));
		// Four rows fit the four-line help text set below.
		textInfoSelCfg.setRows(4);
		textInfoSelCfg
				.setText("Please select one of HDL Black-Box configuration M-Files listed \nbelow. If your M-File is located outside the current working \ndirectory, please type in its name (exluding extension). \nThe file must reside in directory added to MATLAB Search Path.");
		textInfoSelCfg
				.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		textInfoSelCfg.setMinimumSize(new java.awt.Dimension(308, 50));
		scrolInfoSelCfg.setViewportView(textInfoSelCfg);

		// Info area, text field and list share one column with a preferred width of 320 that can
		// stretch to Short.MAX_VALUE. The Ok/Cancel pair is right-aligned in that column.
		org.jdesktop.layout.GroupLayout panelSelCfgLayout = new org.jdesktop.layout.GroupLayout(
				panelSelCfg);
		panelSelCfg.setLayout(panelSelCfgLayout);
		panelSelCfgLayout.setHorizontalGroup(panelSelCfgLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						panelSelCfgLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										panelSelCfgLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.LEADING)
												.add(
														org.jdesktop.layout.GroupLayout.TRAILING,
														scrolListSelCfg,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														320,
														Short.MAX_VALUE)
												.add(
														scrolInfoSelCfg,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														320,
														Short.MAX_VALUE)
												.add(
														org.jdesktop.layout.GroupLayout.TRAILING,
														panelSelCfgLayout
																.createSequentialGroup()
																.add(
																		jbtOkSelSfg,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED)
																.add(
																		btCancelSelCfg))
												.add(
														txtLineSelCfg,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														320, Short.MAX_VALUE))
								.addContainerGap()));
		// Top to bottom: the info area at a fixed height of 66, the text field, the list with a
		// preferred height of 214 that absorbs any extra height, then the two buttons aligned on
		// their text baseline.
		panelSelCfgLayout
				.setVerticalGroup(panelSelCfgLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								panelSelCfgLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												scrolInfoSelCfg,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												66,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												txtLineSelCfg,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												scrolListSelCfg,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												214, Short.MAX_VALUE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												panelSelCfgLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(btCancelSelCfg)
														.add(
																jbtOkSelSfg,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		// The frame holds only the panel, stretched in both directions.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(panelSelCfg,
				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(panelSelCfg,
				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));

		// Sizes the frame from these preferred sizes, about 320 wide plus the container gaps,
		// before the caller shows it.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void listSelCfgValueChanged(javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_listSelCfgValueChanged
		// The cast relies on every list entry being a String, which holds for the String[] passed
		// to the constructor.
		String cursel = (String) listSelCfg.getSelectedValue();
		txtLineSelCfg.setText(cursel);
	}// GEN-LAST:event_listSelCfgValueChanged

	private void exitForm(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_exitForm
		CancelPressed();
	}// GEN-LAST:event_exitForm

	private void listSelCfgMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_listSelCfgMouseClicked
		// Only an exact double-click counts; the steps match OkPressed, sending whatever the text
		// field holds.
		if (evt.getClickCount() == 2) {
			Config.SetJModule(txtLineSelCfg.getText());
			if (Config.GetBlockInLib())
				Config.DlgCloseLib();
			else
				Config.DlgClose(Config.GetBlockHandle());
			Config.RunThread();
			dispose();
		}
	}// GEN-LAST:event_listSelCfgMouseClicked

	private void jbtOkSelSfgMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jbtOkSelSfgMousePressed
		// Ok sends the text field's contents, not the list selection, so a typed name wins over a
		// highlighted entry.
		OkPressed();
	}// GEN-LAST:event_jbtOkSelSfgMousePressed

	private void btCancelSelCfgMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_btCancelSelCfgMousePressed
		CancelPressed();
	}// GEN-LAST:event_btCancelSelCfgMousePressed

	private void txtLineSelCfgKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtLineSelCfgKeyPressed
		// Enter confirms whatever is typed, even if it matches no list entry; Escape cancels.
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			OkPressed();
		} else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
			CancelPressed();
		}		
	}// GEN-LAST:event_txtLineSelCfgKeyPressed

	private void listSelCfgKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_listSelCfgKeyPressed
		// Same keys as the text field, so a keyboard user can confirm straight from the list.
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			OkPressed();
		} else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
			CancelPressed();
		}		
	}// GEN-LAST:event_listSelCfgKeyPressed

	private void jbtOkSelSfgKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jbtOkSelSfgKeyPressed
		// Only Enter is checked here; Escape on the Ok button is ignored.
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			OkPressed();
		}		
	}// GEN-LAST:event_jbtOkSelSfgKeyPressed

	private void btCancelSelCfgKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_btCancelSelCfgKeyPressed
		// Enter on Cancel cancels, matching the mouse press.
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			CancelPressed();
		}		
	}// GEN-LAST:event_btCancelSelCfgKeyPressed

	public String getTxtLinie() {
		// Returns the read-only help text, not the text field's contents.
		return textInfoSelCfg.getText();
	}
	
	private void OkPressed(){
		// The name is handed over before the close call and RunThread, and dispose comes last.
		Config.SetJModule(txtLineSelCfg.getText());
		if (Config.GetBlockInLib())
			Config.DlgCloseLib();
		else
			Config.DlgClose(Config.GetBlockHandle());
		Config.RunThread();
		dispose();	
	}
	
	private void CancelPressed(){
		// Cancel sends JMessages.EMPTY instead of the field text and skips RunThread, but still
		// makes the same close call as Ok.
		Config.SetJModule(JMessages.EMPTY);
		if (Config.GetBlockInLib())
			Config.DlgCloseLib();
		else
			Config.DlgClose(Config.GetBlockHandle());
		dispose();	
	}

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton btCancelSelCfg;

	private javax.swing.JButton jbtOkSelSfg;

	private javax.swing.JList listSelCfg;

	private javax.swing.JPanel panelSelCfg;

	private javax.swing.JScrollPane scrolInfoSelCfg;

	private javax.swing.JScrollPane scrolListSelCfg;

	private javax.swing.JTextArea textInfoSelCfg;

	/**
	 * Its text, not the list selection, is what OkPressed and the double-click handler pass to
	 * SetJModule.
	 */
	private javax.swing.JTextField txtLineSelCfg;

	// End of variables declaration//GEN-END:variables

}
