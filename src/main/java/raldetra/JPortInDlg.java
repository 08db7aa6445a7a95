/*
 * Shows the input ports held in Config.PortInList as an editable table, one row per port in list
 * order, with read-only summary tables below for the current selection. initInTable builds the
 * model, attaches combo-box and check-box cell editors, and wires listeners. When an editor or the
 * right-click dialog commits a value, the matching cb*Change, eTextChanged or chBreakChange
 * handler writes it into each selected JPort and mirrors it into the summaries. Selection changes
 * merge the selected ports through calcPortProd and show the result via ShowSelectedRow. Column
 * order and widths round-trip through Config.actualColWidth[0] via storeTableParam and
 * setTableConf.
 */
package raldetra;

import branenex.JCE;
import branenex.JClock;
import branenex.JConfigMain;
import branenex.JMessages;
import branenex.JPort;
import branenex.JTableDnD;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class JPortInDlg extends JPanel {

   boolean DragMode = false;
   int DragSrcRow;
   /**
    * Shared configuration that every handler reads and writes: the port, clock and CE lists, the
    * table data and captions, the sampling mode and the saved column layout.
    */
   JConfig Config;
   JLabel tempLabel = new JLabel();
   /**
    * Context menu for the table header, built in initInTable; its one item restores the default
    * column layout.
    */
   JPopupMenu popup;

   /**
    * Editability is looked up from the JPort at the same row index, so the model's rows must stay
    * in the same order as Config.PortInList.
    */
   DefaultTableModel TableInModel = new DefaultTableModel() {

      @Override
      public boolean isCellEditable(int row, int col) {

         JPort pip;
         pip = Config.PortInList.get(row);

         // The col passed here is a model index. The three rejections are: the period (6) only for
         // input-direction ports; for 1-bit non-integer ports, everything except period and
         // breakpoint (6, 7); for integer ports, everything except quantization, overflow, period
         // and breakpoint (4 to 7). Example: an integer input port at column 2 is rejected by the
         // third clause, while at column 4 it reaches the range check and is editable.
         if (((pip.dir != JPort.E_DIR_VALUES.DIR_IN) && (col == 6))
                 || ((pip.size == 1) && (pip.type != JPort.E_HDL_TYPE.HDL_INTEGER) && (col != 6) && (col != 7))
                 || ((pip.type == JPort.E_HDL_TYPE.HDL_INTEGER) && (col != 7) && (col != 6) && (col != 5) && (col != 4))) {
            return false;
         }

         // Columns 0, 1, 8 and 9 (name, mode, trace, type) are never editable, whatever the port.
         return col > 1 && col < 8;
      }
   };
   /**
    * Main port table, built with Config and the input-port tab id, which is why Config must be set
    * before initComponents runs.
    */
   private JTableDnD TableIn;
   private JCheckBox chBreakIn;
   private JComboBox cbCastIn;
   private JCheckBox chMultiIn;
   private JComboBox cbQuantIn;
   private JComboBox cbOvfIn;
   private JComboBox cbFPScalIn;
   /**
    * Editable combo used as the period-column editor; its items come from initPeriodCb.
    */
   JComboBox cbPeriodIn;
   private JLabel jLabel1;
   private JLabel lConvIn;
   private JLabel lDebugIn;
   private JLabel lPointIn;
   private JLabel lPropIn;
   private JScrollPane scrollConvIn;
   private JScrollPane scrollDebugIn;
   private JScrollPane scrollPointIn;
   private JScrollPane scrollPropIn;
   private JScrollPane scrollTIn;
   private JTable tabConvIn;
   private JTable tabDebugIn;
   private JTable tabPointIn;
   private JTable tabPropIn;

   /**
    * Held in a field so that initPeriodCb can detach and reattach this exact instance while it
    * refills the combo.
    */
   ActionListener cbPeriodListener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {

         // A null argument tells cbPeriodChange to read the combo's selected item.
         cbPeriodChange(null);
      }
   };

   /**
    * Leaves Config null, so this panel can only be laid out; initInTable and the handlers all
    * dereference Config.
    */
   public JPortInDlg() {
      initComponents();
   }

   /**
    * Config is assigned first because initComponents hands it to the JTableDnD constructor.
    */
   public JPortInDlg(JConfig config) {
      Config = config;
      initComponents();
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {

      scrollPropIn = new JScrollPane();
      tabPropIn = new JTable();
      scrollConvIn = new JScrollPane();
      tabConvIn = new JTable();
      scrollPointIn = new JScrollPane();
      tabPointIn = new JTable();
      scrollDebugIn = new JScrollPane();
      tabDebugIn = new JTable();
      lPropIn = new JLabel();
      lConvIn = new JLabel();
      lPointIn = new JLabel();
      lDebugIn = new JLabel();
      jLabel1 = new JLabel();
      scrollTIn = new JScrollPane();
      TableIn = new JTableDnD(Config, JConfigMain.E_TAB_NAME.TAB_PORT_IN);
      chMultiIn = new JCheckBox();
      
      // Every font in the panel is derived from the component's own font at 11 points.
      java.awt.Font font = getFont();
      setFont(font.deriveFont(11F));
      
      scrollPropIn.setVerticalScrollBarPolicy(
              javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      java.awt.Font fontProp = scrollPropIn.getFont();
      scrollPropIn.setFont(fontProp.deriveFont(11F));
      
      // The four summary tables get the button background, are disabled and have zero-height
      // headers, so they act as read-only label/value grids.
      tabPropIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      java.awt.Font font1 = tabPropIn.getFont();
      tabPropIn.setFont(font1.deriveFont(11F));
      // Row order Name, Mode, Type (rows 0, 1, 2) is relied on by ShowSelectedRow, which writes
      // column 1 of each row.
      tabPropIn.setModel(new javax.swing.table.DefaultTableModel(
              new Object[][]{
                 {"Name", null},
                 {"Mode", null},
                 {"Type", null}
              },
              new String[]{
                 "", ""
              }) {

         boolean[] canEdit = new boolean[]{
            false, false
         };

         // Both columns return false, so the user can never edit this summary; only code writes
         // into it.
         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
         }
      });
      tabPropIn.setAutoscrolls(false);
      tabPropIn.setEnabled(false);
      tabPropIn.getTableHeader().setVisible(false);
      tabPropIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
      scrollPropIn.setViewportView(tabPropIn);
      
      scrollConvIn.setVerticalScrollBarPolicy(
              javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      java.awt.Font font2 = scrollConvIn.getFont();
      scrollConvIn.setFont(font2.deriveFont(11F));
      
      tabConvIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      java.awt.Font font3 = tabConvIn.getFont();
      tabConvIn.setFont(font3.deriveFont(11F));
      // Rows Cast, Quantization, Overflow (0, 1, 2); the cast, quant and ovf handlers and
      // ShowSelectedRow write column 1 of exactly these rows.
      tabConvIn.setModel(new javax.swing.table.DefaultTableModel(
              new Object[][]{
                 {"Cast", null},
                 {"Quantization", null},
                 {"Overflow", null}
              },
              new String[]{
                 "", ""
              }) {

         boolean[] canEdit = new boolean[]{
            false, false
         };

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
         }
      });
      tabConvIn.setAutoscrolls(false);
      tabConvIn.setEnabled(false);
      tabConvIn.getTableHeader().setVisible(false);
      tabConvIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
      scrollConvIn.setViewportView(tabConvIn);
      
      scrollPointIn.setVerticalScrollBarPolicy(
              javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      java.awt.Font font4 = scrollPointIn.getFont();
      scrollPointIn.setFont(font4.deriveFont(11F));
      
      tabPointIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      java.awt.Font font5 = tabPointIn.getFont();
      tabPointIn.setFont(font5.deriveFont(11F));
      // A single row whose value cell (0, 1) receives the binary point of the selection.
      tabPointIn.setModel(new javax.swing.table.DefaultTableModel(
              new Object[][]{
                 {"Point", ""}
              },
              new String[]{
                 "", ""
              }) {

         boolean[] canEdit = new boolean[]{
            false, false
         };

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
         }
      });
      tabPointIn.setAutoscrolls(false);
      tabPointIn.setEnabled(false);
      tabPointIn.setMinimumSize(new java.awt.Dimension(1, 1));
      tabPointIn.getTableHeader().setReorderingAllowed(false);
      tabPointIn.getTableHeader().setVisible(false);
      tabPointIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
      scrollPointIn.setViewportView(tabPointIn);
      
      scrollDebugIn.setVerticalScrollBarPolicy(
              javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      java.awt.Font font6 = scrollDebugIn.getFont();
      scrollDebugIn.setFont(font6.deriveFont(11F));
      
      tabDebugIn.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      java.awt.Font font7 = tabDebugIn.getFont();
      tabDebugIn.setFont(font7.deriveFont(11F));
      // Breakpoint is row 0 and Wave row 1; chBreakChange writes only row 0, while ShowSelectedRow
      // writes both.
      tabDebugIn.setModel(new javax.swing.table.DefaultTableModel(
              new Object[][]{
                 {"Breakpoint", null},
                 {"Wave", null}
              },
              new String[]{
                 "", ""
              }) {

         boolean[] canEdit = new boolean[]{
            false, false
         };

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
         }
      });
      tabDebugIn.setAutoscrolls(false);
      tabDebugIn.setEnabled(false);
      tabDebugIn.setMinimumSize(new java.awt.Dimension(1, 1));
      tabDebugIn.getTableHeader().setVisible(false);
      tabDebugIn.getTableHeader().setPreferredSize(new java.awt.Dimension(0, 0));
      scrollDebugIn.setViewportView(tabDebugIn);

      java.awt.Font font8 = lPropIn.getFont();
      lPropIn.setFont(font8.deriveFont(11F));
      lPropIn.setText("Properties");
      
      java.awt.Font font9 = lConvIn.getFont();
      lConvIn.setFont(font9.deriveFont(11F));
      lConvIn.setText("Conversion");
      
      java.awt.Font font10 = lPointIn.getFont();
      lPointIn.setFont(font10.deriveFont(11F));
      lPointIn.setText("Binary Point");
      
      java.awt.Font font11 = lDebugIn.getFont();
      lDebugIn.setFont(font11.deriveFont(11F));
      lDebugIn.setText("Debug");
      
      jLabel1.setText("<html>Input point setting should match<br>  the point setting of input signal.</html>");

      // Placeholder with no rows or columns; initInTable replaces it with TableInModel.
      TableIn.setModel(new javax.swing.table.DefaultTableModel(
              new Object[][]{},
              new String[]{}));
      TableIn.setGridColor(Color.lightGray);
      scrollTIn.setViewportView(TableIn);

      chMultiIn.setText("Multirate Sampling");
      // A ChangeListener, not an ItemListener, so it also fires on rollover and press;
      // chMultiInStateChanged is written so that repeated calls give the same result.
      chMultiIn.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            chMultiInStateChanged(evt);
         }
      });

      // The main table spans the full width, the multirate checkbox sits below it, and the four
      // labelled summary tables form a row beneath that.
      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(layout.createSequentialGroup()
                              .addContainerGap()
                              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                      .add(layout.createSequentialGroup()
                                              .add(chMultiIn)
                                              .addContainerGap())
                                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                              .add(scrollTIn, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                                              .add(layout.createSequentialGroup()
                                                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                              .add(lPropIn)
                                                              .add(scrollPropIn, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE))
                                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                              .add(scrollConvIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 133, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                              .add(lConvIn))
                                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                              .add(lPointIn)
                                                              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                                      .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                      .add(scrollPointIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                              .add(lDebugIn)
                                                              .add(scrollDebugIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                      .addContainerGap()))
                              )));
      // Vertically the main table is fixed at 196 pixels, and the gap before the checkbox absorbs
      // any extra height.
      layout.setVerticalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                              .addContainerGap()
                              .add(scrollTIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 196, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 4, Short.MAX_VALUE)
                              .add(chMultiIn)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                      .add(lPropIn)
                                      .add(lDebugIn)
                                      .add(lConvIn)
                                      .add(lPointIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                      .add(scrollDebugIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(scrollPropIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(layout.createSequentialGroup()
                                              .add(scrollPointIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                              .add(jLabel1))
                                      .add(scrollConvIn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .addContainerGap())
      );
   }

   /**
    * The focus check keeps the programmatic setSelected calls in initInTable and fillTableIn, made
    * while the checkbox lacks focus, from rewriting periods. Selecting only sets the flag;
    * deselecting forces one common period on all ports.
    */
   private void chMultiInStateChanged(javax.swing.event.ChangeEvent evt) {

      JPort pi;
      int i;
      String sampl = null;

      if (!chMultiIn.isFocusOwner()) {
         return;
      }

      if (chMultiIn.isSelected()) {
         Config.multiSampl = true;
      } else {
         // single rate: every port takes the period of the first port
         Config.multiSampl = false;
         // Example: input periods "a", "b", "c" all become "a". Only input-direction rows get the
         // table cell rewritten, because other rows show NA in column 6.
         for (i = 0; i < Config.PortInList.size(); i++) {
            pi = Config.PortInList.get(i);
            if (i == 0) {
               sampl = pi.sampl;
            }
            pi.sampl = sampl;
            if (pi.dir == JPort.E_DIR_VALUES.DIR_IN) {
               TableInModel.setValueAt(pi.sampl,
                       i, 6);
            }
         }
         for (i = 0; i < Config.PortOutList.size(); i++) {
            pi = Config.PortOutList.get(i);
            // Outputs follow the input period, unless there are no inputs (sampl still null) or
            // that period is INHERITED; then output 0's own period is used. Example: with no
            // inputs and outputs "x", "y", both become "x".
            if ((sampl == null) || (sampl.equals(JMessages.INHERITED))) {
               if (i == 0) {
                  sampl = pi.sampl;
               }
            }
            pi.sampl = sampl;
         }
      }
   }

   /**
    * Linear search by exact text, returning -1 when absent; callers use the result as an enum
    * ordinal, so the text must be one of the combo's items.
    */
   private int getIndexFromTxt(String value, JComboBox cb) {

      for (int i = 0; i < cb.getItemCount(); i++) {
         if (((String) cb.getItemAt(i)).equals(value)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * A non-null value comes from the multi-selection dialog; null means the cell editor's combo
    * changed and its selected index is used. Only logical ports wider than one bit accept a cast.
    */
   private void cbCastChange(String value) {

      JPort pi;
      int i, i_sel;
      int sel[];

      sel = TableIn.getSelectedRows();
      if (value != null) {
         i_sel = getIndexFromTxt(value, cbCastIn);
      } else {
         i_sel = cbCastIn.getSelectedIndex();
      }
      // The cast combo lists fewer entries than E_CAST_VALUES, so combo index 2 maps to ordinal 8,
      // while indices 0 and 1 map directly.
      if (i_sel == 2) {
         i_sel = 8;
      }

      for (i = 0; i < sel.length; i++) {
         if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
            pi = Config.PortInList.get(sel[i]);
            if (((pi.type == JPort.E_HDL_TYPE.HDL_LOGICAL) && (pi.size != 1))) {
               pi.cast = JPort.E_CAST_VALUES.values()[i_sel];
               // With several rows selected, the summary ends up showing the cast of the last port
               // updated.
               tabConvIn.setValueAt(JPort.S_CAST[pi.cast.ordinal()], 0, 1);
               if (value != null) {
                  // The table cell is written only on the dialog path; on the editor path the
                  // JTable stores the editor's value itself. convertColumnIndexToView keeps this
                  // right when columns have been reordered.
                  TableIn.setValueAt(value, sel[i], TableIn.convertColumnIndexToView(2));
               }
            }
         }
      }
   }

   /**
    * A null value means the combo's selected item, which may be text typed into the editable
    * combo.
    */
   private void cbPeriodChange(String value) {

      JPort pi;
      int i;
      int sel[];

      sel = TableIn.getSelectedRows();
      if (value == null) {
         value = (String) cbPeriodIn.getSelectedItem();
      }

      // A single selected row already holding this period needs no update, so the handler returns
      // early. sel[0] is used without a range check.
      if ((sel.length == 1) && Config.PortInList.get(sel[0]).sampl.equals(value)) {
         return;
      }

      // Multirate mode changes only the selected rows. An empty value keeps the stored period, and
      // the cell is still rewritten with it, which replaces whatever was typed.
      if (Config.multiSampl) {
         for (i = 0; i < sel.length; i++) {
            if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
               pi = Config.PortInList.get(sel[i]);
               if (!Config.IsEmptyStr(value)) {
                  pi.sampl = value;
               }
               TableIn.setValueAt(pi.sampl, sel[i], TableIn.convertColumnIndexToView(6));
            }
         }
      } else {
         // Single-rate mode applies the value to every input port regardless of selection, so all
         // ports keep one common period.
         for (i = 0; i < Config.PortInList.size(); i++) {
            pi = Config.PortInList.get(i);
            if (!Config.IsEmptyStr(value)) {
               pi.sampl = value;
            }
            if (pi.dir == JPort.E_DIR_VALUES.DIR_IN) {
               TableIn.setValueAt(pi.sampl, i, TableIn.convertColumnIndexToView(6));
            }
         }
         // INHERITED is not pushed to the output ports, so in that case they keep their existing
         // periods.
         if (!value.equals(JMessages.INHERITED)) {
            for (i = 0; i < Config.PortOutList.size(); i++) {
               pi = Config.PortOutList.get(i);
               if (!Config.IsEmptyStr(value)) {
                  pi.sampl = value;
               }
            }
         }
      }
   }

   /**
    * Ports wider than one bit, or of integer type, accept a quantization. The combo index is used
    * directly as the E_QUANT_VALUES ordinal, so QUANT_STR must list the values in enum order.
    */
   private void cbQuantChange(String value) {

      JPort pi;
      int i, i_sel;
      int sel[];

      sel = TableIn.getSelectedRows();
      if (value != null) {
         i_sel = getIndexFromTxt(value, cbQuantIn);
      } else {
         i_sel = cbQuantIn.getSelectedIndex();
      }

      for (i = 0; i < sel.length; i++) {
         if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
            pi = Config.PortInList.get(sel[i]);
            if ((pi.size != 1) || (pi.type == JPort.E_HDL_TYPE.HDL_INTEGER)) {
               pi.quant = JPort.E_QUANT_VALUES.values()[i_sel];
               tabConvIn.setValueAt(JPort.S_QUANT[pi.quant.ordinal()], 1, 1);
               if (value != null) {
                  TableIn.setValueAt(value, sel[i], TableIn.convertColumnIndexToView(4));
               }
            }
         }
      }
   }

   /**
    * Same pattern as cbQuantChange, but for overflow: combo index becomes the E_OVF_VALUES
    * ordinal, and the result goes to summary row 2 and model column 5.
    */
   private void cbOvfChange(String value) {

      JPort pi;
      int i, i_sel;
      int sel[];

      sel = TableIn.getSelectedRows();
      if (value != null) {
         i_sel = getIndexFromTxt(value, cbOvfIn);
      } else {
         i_sel = cbOvfIn.getSelectedIndex();
      }

      for (i = 0; i < sel.length; i++) {
         if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
            pi = Config.PortInList.get(sel[i]);
            if ((pi.size != 1) || (pi.type == JPort.E_HDL_TYPE.HDL_INTEGER)) {
               pi.ovf = JPort.E_OVF_VALUES.values()[i_sel];
               tabConvIn.setValueAt(JPort.S_OVF[pi.ovf.ordinal()], 2, 1);
               if (value != null) {
                  TableIn.setValueAt(value, sel[i], TableIn.convertColumnIndexToView(5));
               }
            }
         }
      }
   }

   /**
    * Sets the binary point. It is reached from the generic text editor's editingStopped, and among
    * the editable columns only column 3 has no editor of its own, and from the multi-selection
    * dialog. Only input ports wider than one bit take the value.
    */
   private void eTextChanged(String value) {

      JPort pi;
      int i, sac;
      int sel[];

      sel = TableIn.getSelectedRows();
      sac = TableIn.getSelectedColumn();

      for (i = 0; i < sel.length; i++) {
         if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
            // Read once from the first valid selected row at the focused column, then reused for
            // every selected row.
            if (value == null) {
               value = (String) TableIn.getValueAt(sel[i], sac);
            }
            pi = Config.PortInList.get(sel[i]);
            if ((pi.dir == JPort.E_DIR_VALUES.DIR_IN) && (pi.size != 1)) {
               pi.point = value;
               tabPointIn.setValueAt(pi.point, 0, 1);
               TableIn.setValueAt(value, sel[i], TableIn.convertColumnIndexToView(3));
            }
         }
      }
   }

   /**
    * On the dialog path, a value equal to YESNO_STR[0] sets breakp 0 (shown NO) and any other
    * value sets 1 (shown YES). On the editor path (null), the checkbox state decides.
    */
   private void chBreakChange(String value) {

      JPort pi;
      int i;
      int sel[];

      sel = TableIn.getSelectedRows();

      for (i = 0; i < sel.length; i++) {
         if ((sel[i] >= 0) && (sel[i] < Config.PortInList.size())) {
            pi = Config.PortInList.get(sel[i]);
            if (value != null) {
               if (value.equals(JMessages.YESNO_STR[0])) {
                  pi.breakp = 0;
                  tabDebugIn.setValueAt(JMessages.NO, 0, 1);
               } else {
                  pi.breakp = 1;
                  tabDebugIn.setValueAt(JMessages.YES, 0, 1);
               }
               // Only the dialog path writes the cell; the check-box editor commits its Boolean
               // itself, and the renderer shows it as YES/NO.
               TableIn.setValueAt(value, sel[i], TableIn.convertColumnIndexToView(7));
            } else if (chBreakIn.isSelected()) {
               pi.breakp = 1;
               tabDebugIn.setValueAt(JMessages.YES, 0, 1);
            } else {
               pi.breakp = 0;
               tabDebugIn.setValueAt(JMessages.NO, 0, 1);
            }
         }
      }
   }

   /**
    * Right-click bulk edit: it acts only when at least two rows are selected and the clicked cell
    * is editable. It asks for one value, pre-filled from the clicked cell, then hands it to the
    * handler for that column, which applies it to every selected row.
    */
   private void btMenu(Point p) {

      String str, sc = JMessages.EMPTY;
      String[] sgCols;
      int sel[];
      int iCol, iRow;

      sel = TableIn.getSelectedRows();
      iRow = TableIn.rowAtPoint(p);
      iCol = TableIn.columnAtPoint(p);

      if (sel.length < 2) {
         return;
      }
      if (!TableIn.isCellEditable(iRow, iCol)) {
         return;
      }

      // Cells committed by the check-box editor hold a Boolean rather than a String, so the
      // pre-filled answer becomes YES instead of a cast.
      if (TableIn.getValueAt(iRow, iCol).getClass() == Boolean.class) {
         sc = JMessages.YES;
      } else {
         sc = (String) TableIn.getValueAt(iRow, iCol);
      }

      // The model index is used so the choice list follows the column's meaning, not its on-screen
      // position. A null list (point, period) makes the dialog offer a free-text field.
      switch (TableIn.convertColumnIndexToModel(iCol)) {
         case 2:
            sgCols = JMessages.CAST_SUB_STR;
            break;
         case 3:
            sgCols = null;
            break;
         case 4:
            sgCols = JMessages.QUANT_STR;
            break;
         case 5:
            sgCols = JMessages.OVF_STR;
            break;
         case 7:
            sgCols = JMessages.YESNO_STR;
            break;
         default:
            sc = JMessages.ZERO;
            sgCols = null;
            break;
      }

      str = (String) JOptionPane.showInputDialog(Config.jmainDlg,
              String.format(JConfig.Messages.MultiSel,
                      TableIn.getColumnName(iCol)),
              JConfig.Messages.MultiSelHeader,
              JOptionPane.PLAIN_MESSAGE,
              null,
              sgCols,
              sc);

      // showInputDialog returns null when the user cancels, and nothing is changed.
      if (str == null) {
         return;
      }

      switch (TableIn.convertColumnIndexToModel(iCol)) {
         case 2:
            cbCastChange(str);
            break;
         case 3:
            eTextChanged(str);
            break;
         case 4:
            cbQuantChange(str);
            break;
         case 5:
            cbOvfChange(str);
            break;
         case 7:
            chBreakChange(str);
            break;
      }
   }

   /**
    * Rebuilds the period choices: INHERITED first, then every clock port name, then every CE port
    * name. The listener is detached meanwhile so that removing and adding items cannot trigger
    * cbPeriodChange. cbPeriodIn must already exist, which initInTable ensures.
    */
   void initPeriodCb() {

      JClock clk;
      JCE jce;
      int i;

      cbPeriodIn.removeActionListener(cbPeriodListener);
      cbPeriodIn.removeAllItems();

      cbPeriodIn.addItem(JMessages.INHERITED);
      for (i = 0; i < Config.ClockList.size(); i++) {
         clk = Config.ClockList.get(i);
         cbPeriodIn.addItem(clk.Port.name);
      }
      for (i = 0; i < Config.CEList.size(); i++) {
         jce = Config.CEList.get(i);
         cbPeriodIn.addItem(jce.Port.name);
      }

      cbPeriodIn.addActionListener(cbPeriodListener);
   }

   public void initInTable() {

      JPort pi;
      int i;

      TableIn.getParent().setBackground(Color.white);
      // One String row per input port, in list order. For input ports the cast, quantization and
      // overflow cells stay null here; fillTableIn fills them in.
      Config.TableInData = new String[Config.PortInList.size()][11];

      // The editors are created here rather than in initComponents, and each forwards to its
      // handler with null, meaning "read my own state".
      chBreakIn = new JCheckBox();
      chBreakIn.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent evt) {
            chBreakChange(null);
         }
      });

      cbCastIn = new JComboBox(JMessages.CAST_SUB_STR);
      cbCastIn.addItemListener(new java.awt.event.ItemListener() {

         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            cbCastChange(null);
         }
      });

      cbQuantIn = new JComboBox(JMessages.QUANT_STR);
      cbQuantIn.addItemListener(new java.awt.event.ItemListener() {

         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            cbQuantChange(null);
         }
      });

      cbOvfIn = new JComboBox(JMessages.OVF_STR);
      cbOvfIn.addItemListener(new java.awt.event.ItemListener() {

         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            cbOvfChange(null);
         }
      });

      cbPeriodIn = new JComboBox();
      cbPeriodIn.setEditable(true);
      cbPeriodIn.addActionListener(cbPeriodListener);

      // A programmatic selection; chMultiInStateChanged ignores it while the checkbox lacks focus,
      // so no periods are touched.
      if (Config.multiSampl) {
         chMultiIn.setSelected(true);
      }

      for (i = 0; i < Config.PortInList.size(); i++) {
         pi = Config.PortInList.get(i);
         Config.TableInData[i][0] = pi.name;
         Config.TableInData[i][1] = JPort.S_DIR[pi.getDir()];
         if (pi.dir == JPort.E_DIR_VALUES.DIR_IN) {
            Config.TableInData[i][3] = pi.point;
            // 1-bit input ports have no binary point, so the point cell shows NA instead of
            // pi.point.
            if (pi.size == 1) {
               Config.TableInData[i][3] = JMessages.NA;
            }
         } else {
            Config.TableInData[i][2] = JMessages.NA;
            Config.TableInData[i][3] = JMessages.NA;
            Config.TableInData[i][4] = JMessages.NA;
            Config.TableInData[i][5] = JMessages.NA;
         }
         Config.TableInData[i][6] = pi.sampl;
         Config.TableInData[i][7] = JPort.S_BOOL[pi.breakp];
         Config.TableInData[i][8] = JPort.S_TRACE[pi.trace];
         Config.TableInData[i][9] = pi.hdl_type;
      }

      // Exactly ten captions are used, so TableInCaptions and PortInColNamesXil must have at least
      // ten entries.
      Config.TableInCaptions[0] = JConfig.Messages.PortInColNamesXil[0];
      Config.TableInCaptions[1] = JConfig.Messages.PortInColNamesXil[1];
      Config.TableInCaptions[2] = JConfig.Messages.PortInColNamesXil[2];
      Config.TableInCaptions[3] = JConfig.Messages.PortInColNamesXil[3];
      Config.TableInCaptions[4] = JConfig.Messages.PortInColNamesXil[4];
      Config.TableInCaptions[5] = JConfig.Messages.PortInColNamesXil[5];
      Config.TableInCaptions[6] = JConfig.Messages.PortInColNamesXil[6];
      Config.TableInCaptions[7] = JConfig.Messages.PortInColNamesXil[7];
      Config.TableInCaptions[8] = JConfig.Messages.PortInColNamesXil[8];
      Config.TableInCaptions[9] = JConfig.Messages.PortInColNamesXil[9];

      // Rows of the model line up with PortInList indices; isCellEditable and every handler depend
      // on this.
      TableInModel.setDataVector(Config.TableInData, Config.TableInCaptions);

      TableIn.setModel(TableInModel);

      popup = new JPopupMenu();
      JMenuItem item = new JMenuItem(JConfig.Messages.PopupMenu);
      item.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent evt) {

            // Cloned so that later width changes to the actual layout do not alter the stored
            // defaults.
            Config.actualColWidth[0] = Config.defColWidth[0].clone();
            setTableConf();
            Config.jmainDlg.pack();
         }
      });
      popup.add(item);

      TableIn.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {

         public void mouseClicked(java.awt.event.MouseEvent evt) {
            // Any mouse button other than the first (BUTTON1) opens the reset menu.
            if (evt.getButton() != 1) {
               popup.show(evt.getComponent(), evt.getX(), evt.getY());
            }
         }
      });

      // Editors are attached by column-model index right after setModel, while the view order
      // still equals the model order; setTableConf reorders the columns later, and the editors
      // move with them.
      TableColumn col = TableIn.getColumnModel().getColumn(2);
      DefaultCellEditor ed = new DefaultCellEditor(cbCastIn);
      col.setCellEditor(ed);
      // Two clicks are needed to open an editor, so a single click only selects, which keeps
      // multi-row selection for the bulk-edit menu possible.
      ed.setClickCountToStart(2);

      col = TableIn.getColumnModel().getColumn(4);
      ed = new DefaultCellEditor(cbQuantIn);
      col.setCellEditor(ed);
      ed.setClickCountToStart(2);

      col = TableIn.getColumnModel().getColumn(5);
      ed = new DefaultCellEditor(cbOvfIn);
      col.setCellEditor(ed);
      ed.setClickCountToStart(2);

      col = TableIn.getColumnModel().getColumn(6);
      ed = new DefaultCellEditor(cbPeriodIn);
      col.setCellEditor(ed);
      ed.setClickCountToStart(2);

      col = TableIn.getColumnModel().getColumn(7);
      ed = new DefaultCellEditor(chBreakIn);
      col.setCellEditor(ed);
      ed.setClickCountToStart(2);

      // String has no editor of its own, so this reaches the table's generic text editor, the one
      // used by the point column.
      TableIn.getDefaultEditor(String.class).addCellEditorListener(
              new CellEditorListener() {

                 public void editingStopped(ChangeEvent e) {
                    eTextChanged((String) ((javax.swing.CellEditor) e.getSource()).getCellEditorValue());
                 }

                 public void editingCanceled(ChangeEvent e) {
                 }
              });

      TableInRenderer renderer = new TableInRenderer();
      // DefaultTableModel reports Object for every column, so this renderer draws all cells.
      TableIn.setDefaultRenderer(Object.class, renderer);

      for (i = 0; i < TableInModel.getColumnCount(); i++) {
         TableIn.getColumnModel().getColumn(i).setHeaderRenderer(
                 new TableInHeaderRenderer());
      }

      tabPropIn.getColumnModel().getColumn(0).setMinWidth(40);
	  tabPropIn.getColumnModel().getColumn(0).setMaxWidth(40);
	  tabPropIn.getColumnModel().getColumn(0).setPreferredWidth(40);
      tabPropIn.getColumnModel().getColumn(1).setPreferredWidth(230);

      tabConvIn.getColumnModel().getColumn(0).setPreferredWidth(70);
      tabConvIn.getColumnModel().getColumn(1).setPreferredWidth(40);

      tabPointIn.getColumnModel().getColumn(0).setPreferredWidth(30);
      tabPointIn.getColumnModel().getColumn(1).setPreferredWidth(115);

      tabDebugIn.getColumnModel().getColumn(0).setPreferredWidth(65);
      tabDebugIn.getColumnModel().getColumn(1).setPreferredWidth(22);

      // Applies the saved column order and widths. It must run after the editors and renderers are
      // attached, since they were set using model-order indices.
      setTableConf();

      // With auto-resize off, the stored preferred widths are used as they are, and the scroll
      // pane scrolls horizontally if they exceed the view.
      TableIn.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      TableIn.getSelectionModel().addListSelectionListener(
              new ListSelectionListener() {

                 public void valueChanged(ListSelectionEvent e) {

                    int[] sel;
                    sel = TableIn.getSelectedRows();
                    ShowSelectedRow(sel);
                 }
              });
      TableIn.addMouseListener(new java.awt.event.MouseAdapter() {

         public void mouseClicked(java.awt.event.MouseEvent evt) {
            // A non-primary click on a cell goes to btMenu with the current mouse position.
            if (evt.getButton() != 1) {
               Point p = TableIn.getMousePosition();
               btMenu(p);
            }
         }
      });

      // Filled last, after the period editor is installed, so the editor already offers the
      // current clock and CE names.
      initPeriodCb();

   }

   /**
    * Fills the summary tables from the merged selection. pp.name stays null only when nothing
    * valid was merged, and then the summaries keep their old contents. The sentinel values from
    * calcPortProd become blank cells.
    */
   private void ShowSelectedRow(int[] sel) {

      JPortProd pp;
      pp = calcPortProd(sel);
      if (pp.name != null) {
         tabPropIn.setValueAt(pp.name, 0, 1);
         tabPropIn.setValueAt(JPort.S_DIR[pp.dir.ordinal()], 1, 1);
         tabPropIn.setValueAt(pp.hdl_type, 2, 1);
         if (pp.dir == JPort.E_DIR_VALUES.DIR_IN) {
            tabConvIn.setValueAt(JPort.S_CAST[pp.cast.ordinal()], 0, 1);
            tabPointIn.setValueAt(pp.point, 0, 1);
            tabConvIn.setValueAt(JPort.S_QUANT[pp.quant.ordinal()], 1, 1);
            tabConvIn.setValueAt(JPort.S_OVF[pp.ovf.ordinal()], 2, 1);
            // size 1 means every selected port is 1-bit (shown NA); size 0 is the merge sentinel
            // for mixed widths (shown blank).
            if (pp.size == 1) {
               tabPointIn.setValueAt(JMessages.NA, 0, 1);
            }
            if (pp.size == 0) {
               tabPointIn.setValueAt(JMessages.EMPTY, 0, 1);
            }
            // Mixed HDL types blank the quantization and overflow rows, while cast and point still
            // show the merged values.
            if (pp.type == JPort.E_HDL_TYPE.HDL_ND) {
               tabConvIn.setValueAt(JMessages.EMPTY, 1, 1);
               tabConvIn.setValueAt(JMessages.EMPTY, 2, 1);
            }
         } else {
            // Mixed directions blank everything; a shared non-input direction shows NA, because
            // these settings apply only to inputs.
            if (pp.dir == JPort.E_DIR_VALUES.DIR_ND) {
               tabConvIn.setValueAt(JMessages.EMPTY, 0, 1);
               tabPointIn.setValueAt(JMessages.EMPTY, 0, 1);
               tabConvIn.setValueAt(JMessages.EMPTY, 1, 1);
               tabConvIn.setValueAt(JMessages.EMPTY, 2, 1);
            } else {
               tabConvIn.setValueAt(JMessages.NA, 0, 1);
               tabPointIn.setValueAt(JMessages.NA, 0, 1);
               tabConvIn.setValueAt(JMessages.NA, 1, 1);
               tabConvIn.setValueAt(JMessages.NA, 2, 1);
            }

         }
         // breakp and trace are -1 when the selection disagrees, and that case shows a blank.
         if (pp.breakp == 1) {
            tabDebugIn.setValueAt(JMessages.YES, 0, 1);
         } else if (pp.breakp == 0) {
            tabDebugIn.setValueAt(JMessages.NO, 0, 1);
         } else {
            tabDebugIn.setValueAt(JMessages.EMPTY, 0, 1);
         }
         if (pp.trace == 1) {
            tabDebugIn.setValueAt(JMessages.YES, 1, 1);
         } else if (pp.trace == 0) {
            tabDebugIn.setValueAt(JMessages.NO, 1, 1);
         } else {
            tabDebugIn.setValueAt(JMessages.EMPTY, 1, 1);
         }
      }

   }

   /**
    * The first selected port seeds every field. Each later port that differs resets that field to
    * a sentinel: EMPTY for strings, -1 for breakp and trace, 0 for size, and the *_ND constant for
    * enums. Example: selecting a 1-bit and an 8-bit port leaves size 0, and the point summary
    * shows blank.
    */
   private JPortProd calcPortProd(int[] sel) {

      JPortProd pp = new JPortProd();
      JPort pi;
      int i;

      for (i = 0; i < sel.length; i++) {
         if (i == 0) {
            if (sel[i] < Config.PortInList.size()) {
               pi = Config.PortInList.get(sel[i]);
               pp.name = pi.name;
               pp.hdl_type = pi.hdl_type;
               pp.breakp = pi.breakp;
               pp.cast = pi.cast;
               pp.dir = pi.dir;
               pp.ovf = pi.ovf;
               pp.point = pi.point;
               pp.quant = pi.quant;
               pp.size = pi.size;
               pp.trace = pi.trace;
               pp.type = pi.type;
            }
         } else {
            if (sel[i] < Config.PortInList.size()) {
               pi = Config.PortInList.get(sel[i]);
               if (!pi.name.equals(pp.name)) {
                  pp.name = JMessages.EMPTY;
               }
               if (!pi.hdl_type.equals(pp.hdl_type)) {
                  pp.hdl_type = JMessages.EMPTY;
               }
               if (pi.breakp != pp.breakp) {
                  pp.breakp = -1;
               }
               if (pi.cast != pp.cast) {
                  pp.cast = JPort.E_CAST_VALUES.CT_ND;
               }
               if (pi.dir != pp.dir) {
                  pp.dir = JPort.E_DIR_VALUES.DIR_ND;
               }
               if (pi.ovf != pp.ovf) {
                  pp.ovf = JPort.E_OVF_VALUES.OVF_ND;
               }
               if (!pi.point.equals(pp.point)) {
                  pp.point = JMessages.EMPTY;
               }
               if (pi.quant != pp.quant) {
                  pp.quant = JPort.E_QUANT_VALUES.QUANT_ND;
               }
               if (pi.size != pp.size) {
                  pp.size = 0;
               }
               if (pi.trace != pp.trace) {
                  pp.trace = -1;
               }
               if (pi.type != pp.type) {
                  pp.type = JPort.E_HDL_TYPE.HDL_ND;
               }
            }

         }
      }
      return pp;
   }

   /**
    * Merged view of several ports, with the same fields as JPort plus the sentinel meanings set by
    * calcPortProd.
    */
   class JPortProd {

      String name;
      String hdl_type;
      JPort.E_DIR_VALUES dir;
      JPort.E_CAST_VALUES cast;
      JPort.E_OVF_VALUES ovf;
      JPort.E_QUANT_VALUES quant;
      JPort.E_INHERIT_POINT_TYPE point_inherit;
      JPort.E_HDL_TYPE type;
      String point;

      int size;
      int breakp;
      int trace;
   }

   /**
    * Rewrites the existing model rows from PortInList, so the model must already have one row per
    * port, as initInTable creates. The point column is only overwritten with NA for 1-bit inputs;
    * otherwise it keeps its current cell value.
    */
   void fillTableIn() {

      JPort pi;
      int i;
      
      for (i = 0; i < Config.PortInList.size(); i++) {
         pi = Config.PortInList.get(i);
         TableInModel.setValueAt(pi.name, i, 0);
         TableInModel.setValueAt(JPort.S_DIR[pi.dir.ordinal()], i, 1);	
         if (pi.dir == JPort.E_DIR_VALUES.DIR_IN) {
            TableInModel.setValueAt(JPort.S_CAST[pi.cast.ordinal()], i, 2);
            TableInModel.setValueAt(JPort.S_QUANT[pi.quant.ordinal()], i, 4);
            TableInModel.setValueAt(JPort.S_OVF[pi.ovf.ordinal()], i, 5);
            TableInModel.setValueAt(pi.sampl, i, 6);
            if (pi.size == 1) {
               TableInModel.setValueAt(JMessages.NA, i, 3);
            }
            // Real-typed inputs show NA for quantization and overflow; the quant and ovf handlers
            // only check size and integer type, not this.
            if (pi.type == JPort.E_HDL_TYPE.HDL_REAL) {
               TableInModel.setValueAt(JMessages.NA, i, 4);
               TableInModel.setValueAt(JMessages.NA, i, 5);
            }
         } else {
            TableInModel.setValueAt(JMessages.NA, i, 2);
            TableInModel.setValueAt(JMessages.NA, i, 3);
            TableInModel.setValueAt(JMessages.NA, i, 4);
            TableInModel.setValueAt(JMessages.NA, i, 5);
            TableInModel.setValueAt(JMessages.NA, i, 6);
         }
         TableInModel.setValueAt(JPort.S_BOOL[pi.breakp], i, 7);
         TableInModel.setValueAt(JPort.S_TRACE[pi.trace], i, 8);
         TableInModel.setValueAt(pi.hdl_type, i, 9);
      }
      // A programmatic setSelected; the focus guard in chMultiInStateChanged keeps it from
      // altering periods.
      chMultiIn.setSelected(Config.multiSampl);
   }

   /**
    * Commits any edit in progress so that its value reaches the model and the editingStopped
    * listeners, for example eTextChanged. getCellEditor returns null when no edit is active, and
    * the caught exception makes the call a no-op then.
    */
   void stopEditingCell() {
      try {
         TableIn.getCellEditor().stopCellEditing();
      } catch (NullPointerException ex) {
      }
   }

   /**
    * Layout of actualColWidth[0]: slot 2j holds the width of the column currently at view position
    * j, and slot 2j+1 holds the view position of model column j. Example: if model column 2 is
    * shown first, slot 5 holds 0.
    */
   void storeTableParam() {

      for (int j = 0; j < TableIn.getColumnCount(); j++) {
         Config.actualColWidth[0][2 * j] = TableIn.getColumnModel().getColumn(j).getPreferredWidth();
         Config.actualColWidth[0][2 * j + 1] = TableIn.convertColumnIndexToView(j);
      }
   }

   void changeColumnPos() {

      int i, i_to, tc;
      // Duplicate stored positions mean corrupt data, so the defaults are copied in and the
      // current order is left as it is.
      if (!checkColIntegrity()) {
         Config.actualColWidth[0] = Config.defColWidth[0].clone();
         return;
      }
      // Walks the view slots from left to right, pulling into slot i the model column whose stored
      // position is i. Example: with model 0 stored at 1 and model 1 at 0, step i=0 finds tc=1 and
      // moves it from view 1 to view 0.
      for (i = 0; i < TableIn.getColumnCount(); i++) {
         tc = actColPos(i);
         if (tc != TableIn.convertColumnIndexToModel(i)) {
            i_to = TableIn.convertColumnIndexToView(tc);
            TableIn.moveColumn(i_to, i);
         }
      }
   }

   /**
    * For each position 0 to n-1, counts how many odd slots hold it, and fails as soon as one
    * position appears twice.
    */
   private boolean checkColIntegrity() {
      int j, i, cc;

      j = 0;
      for (i = 0; i < TableIn.getColumnCount(); i++) {
         cc = 0;
         for (j = 1; j < 2 * TableIn.getColumnCount(); j = j + 2) {
            if (Config.actualColWidth[0][j] == i) {
               cc++;
               if (cc > 1) {
                  return false;
               }
            }
         }
      }
      return true;
   }

   /**
    * Reverse lookup: the model column whose stored view position equals actPos, or -1 if none
    * does.
    */
   private int actColPos(int actPos) {
      int j;
      for (j = 0; j < TableIn.getColumnCount(); j++) {
         if (actPos == Config.actualColWidth[0][2 * j + 1]) {
            return j;
         }
      }
      return -1;
   }

   /**
    * Reorders first, because the widths in even slots are indexed by view position and must be
    * applied after the columns reach their final places.
    */
   void setTableConf() {

      int j;
      changeColumnPos();
      for (j = 0; j < TableIn.getColumnCount(); j++) {
         TableIn.getColumnModel().getColumn(j).setPreferredWidth(Config.actualColWidth[0][2 * j]);
      }
   }

   /**
    * Picks a tooltip by model column, left-aligns name and type, greys out non-editable cells in
    * columns 2 to 6, and shows Boolean values as YES/NO text.
    */
   class TableInRenderer extends DefaultTableCellRenderer {

      public Component getTableCellRendererComponent(JTable table,
              Object value, boolean isSelected, boolean hasFocus, int row,
              int column) {

         super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                 row, column);

         int rcol = column;
         // The switch uses the model index so that tooltips and alignment follow the column's
         // meaning after reordering, while rcol stays a view index for the editability check.
         int col = table.convertColumnIndexToModel(column);

         switch (col) {
            case 0:
               setToolTipText(JConfig.Messages.PortInTipTName);
               break;
            case 1:
               setToolTipText(JConfig.Messages.PortInTipTMode);
               break;
            case 2:
               setToolTipText(JConfig.Messages.PortInTipTCast);
               break;
            case 3:
               setToolTipText(JConfig.Messages.PortInTipTPoint);
               break;
            case 4:
               setToolTipText(JConfig.Messages.PortInTipTQuant);
               break;
            case 5:
               setToolTipText(JConfig.Messages.PortInTipTOvf);
               break;
            case 6:
               setToolTipText(JConfig.Messages.PortInTipTPeriod);
               break;
            case 7:
               setToolTipText(JConfig.Messages.PortInTipTTrap);
               break;
            case 8:
               setToolTipText(JConfig.Messages.PortInTipTTrace);
               break;
            case 9:
               setToolTipText(JConfig.Messages.PortInTipTType);
               break;
            default:
               break;
         }
         if ((col == 0) || (col == 9)) {
            setHorizontalAlignment(SwingConstants.LEFT);
         } else {
            setHorizontalAlignment(SwingConstants.CENTER);
         }

         if (!table.isCellEditable(row, rcol)) {
            // Only the settings columns 2 to 6 are greyed out when locked; the name, mode,
            // breakpoint, trace and type columns keep normal colours, so being read-only never
            // hides them.
            if ((col > 1) && (col < 7)) {
               setForeground(Color.lightGray);
            } else if (isSelected) {
               setForeground(Color.white);
            } else {
               setForeground(Color.black);
            }
         } else if (isSelected) {
            setForeground(Color.white);
         } else {
            setForeground(Color.black);
         }

         // Boolean values come from the check-box editor's commit, and the text override keeps
         // them looking like the string YES/NO cells.
         if (value.getClass() == Boolean.class) {
            if ((Boolean) value) {
               setText(JMessages.YES);
            } else {
               setText(JMessages.NO);
            }
         }
         return this;
      }
   }
}
