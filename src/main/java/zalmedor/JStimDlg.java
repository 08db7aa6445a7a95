/*
 * Swing panel that binds single-bit input ports to stimulus formulas kept in Config.StimList. Add
 * takes a port from the combo box, marks it custom and hidden, and appends it to StimList and to
 * the table. Delete, by button or Delete key, moves the port back with its input direction
 * restored. Only the formula column is editable, and a finished cell edit or a value typed into
 * the right-click multi-row dialog is written into every selected StimList entry. Column order and
 * widths live in Config.actualColWidth[4] and are applied by setTableConf; initStimTable and
 * fillCombo read Config, so they need the JConfig constructor.
 */
package zalmedor;

import branenex.JMessages;
import branenex.JPort;
import branenex.JStim;
import lorsavio.TableStimHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class JStimDlg extends javax.swing.JPanel {

   class JStimProd {

      String name;
      String type;
      String formula;

   }
   /**
    * Shared configuration supplying StimList, PortInList, column layouts and message texts; it
    * stays null when the no-argument constructor is used.
    */
   JConfig Config;
   /**
    * Header context menu built in initStimTable; its single item restores the default column
    * layout.
    */
   JPopupMenu popup;

   /**
    * Gives each cell a tooltip chosen by its model column: 0 name, 1 formula, 2 type.
    */
   class TableStimRenderer extends DefaultTableCellRenderer {

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         // Converts to the model index so the tooltip stays with its column after the user drags
         // columns into a new order.
         int realColumn = table.convertColumnIndexToModel(column);

         switch (realColumn) {
            case 0: //name
               setToolTipText(JConfig.Messages.StimTipTNameRst);
               break;
            case 1:
               setToolTipText(JConfig.Messages.StimTipTFormulaRst);
               break;
            case 2:
               setToolTipText(JConfig.Messages.StimTipTType);
               break;
            default:
               break;
         }
         setValue(value);
         return this;
      }
   }

   /**
    * Creates new form JStimDlg
    * @param mainfrm
    */
   public JStimDlg(JConfig mainfrm) {
      Config = mainfrm;
      initComponents();
   }

   /**
    * Creates new form JStimDlg
    */
   public JStimDlg() {
      // Config is left null here, so initStimTable, fillCombo and the add and delete handlers can
      // only run on a panel built with a JConfig.
      initComponents();
   }

   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      scrollTStim = new javax.swing.JScrollPane();
      TableStim = new javax.swing.JTable();
      cbPortStim = new javax.swing.JComboBox();
      btAddStim = new javax.swing.JButton();
      btDelStim = new javax.swing.JButton();
      lPortStim = new javax.swing.JLabel();

      // Empty placeholder model; initStimTable replaces it with TableStimModel.
      TableStim.setModel(new javax.swing.table.DefaultTableModel(
         new Object [][] {

         },
         new String [] {

         }
      ));
      TableStim.setGridColor(new java.awt.Color(192, 192, 192));
      // The Delete key removes the selected stimuli exactly like the Delete button.
      TableStim.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            TableStimKeyPressed(evt);
         }
      });
      scrollTStim.setViewportView(TableStim);

      btAddStim.setText("Add");
      btAddStim.setPreferredSize(new java.awt.Dimension(75, 23));
      btAddStim.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            btAddStimMouseClicked(evt);
         }
      });

      btDelStim.setText("Delete");
      btDelStim.setPreferredSize(new java.awt.Dimension(75, 23));
      btDelStim.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            btDelStimMouseClicked(evt);
         }
      });

      lPortStim.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
      lPortStim.setText("Port name:");

      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
               .add(org.jdesktop.layout.GroupLayout.LEADING, scrollTStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
               .add(layout.createSequentialGroup()
                  .add(lPortStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(cbPortStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 260, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(btAddStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(btDelStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(scrollTStim, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(btDelStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(btAddStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(cbPortStim, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(lPortStim))
            .addContainerGap())
      );
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Writes val as the formula of each selected row that has a StimList entry and mirrors it into
    * the formula column, wherever that column sits in view order. When val is null, the cell at
    * the first valid row and the selected column supplies it, and that one value is reused for the
    * remaining rows. Example: rows 0 and 2 selected with val "a&b" gives both entries formula
    * "a&b".
    */
   private void eTextChanged(String val) {
      int SelRows[] = TableStim.getSelectedRows();
      int Col = TableStim.getSelectedColumn();
      for (int i = 0; i < SelRows.length; i++) {
         if (SelRows[i] >= 0 && SelRows[i] < Config.StimList.size()) {
            if (val == null) {
               val = (String) TableStim.getValueAt(SelRows[i], Col);
            }
            Config.StimList.get(SelRows[i]).formula = val;
            // JTable.setValueAt takes a view column, so model column 1 is converted first.
            TableStim.setValueAt(val, SelRows[i], TableStim.convertColumnIndexToView(1));
         }
      }
   }

   /**
    * Right-click handler for the table body. With at least two rows selected and the click on an
    * editable cell, it asks for one value, prefilled from the clicked cell, and applies it to all
    * selected rows.
    */
   private void btMenu(Point clkPnt) {
      int SelRows[] = TableStim.getSelectedRows();
      int Row = TableStim.rowAtPoint(clkPnt);
      int Col = TableStim.columnAtPoint(clkPnt);

      if (SelRows.length < 2) {
         return;
      }
      // JTable maps the view column to the model here, so only clicks in the formula column pass
      // this test.
      if (!TableStim.isCellEditable(Row, Col)) {
         return;
      }
      String Default = (String) TableStim.getValueAt(Row, Col);
      String s = (String) JOptionPane.showInputDialog(Config.jmainDlg,
              String.format(JConfig.Messages.MultiSel, TableStim.getColumnName(Col)),
              JConfig.Messages.MultiSelHeader,
              JOptionPane.PLAIN_MESSAGE,
              null, null,
              Default);

      // A cancelled dialog returns null and leaves the rows unchanged.
      if (s != null) {
         eTextChanged(s);
         return;
      }
   }

   private void btDelStimMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btDelStimMouseClicked
      DelReset();
   }//GEN-LAST:event_btDelStimMouseClicked

   /**
    * Removes each selected stimulus from both the table and StimList and gives its port back to
    * the combo box.
    */
   private void DelReset() {
      // Commits any open edit first so it is not applied to a row that is about to disappear.
      stopEditingCell();
      int SelRows[] = TableStim.getSelectedRows();
      // getSelectedRows is ascending, and after each removal every stored index is decremented so
      // later entries still point at the right row. Example: selection [1,3] removes row 1 and
      // becomes [0,2]; it then removes index 2, the former row 3.
      for (int i = 0; i < SelRows.length; i++) {
         JStim CrStim;
         if (SelRows[i] < Config.StimList.size()) {
            CrStim = Config.StimList.get(SelRows[i]);
            TableStimModel.removeRow(SelRows[i]);
            // Resets the port to input direction with hidden cleared, reversing the direction and
            // hidden values Add set, and sets rstName to "-1".
            if (CrStim.Port != null) {
               CrStim.Port.hc = true;
               CrStim.Port.dir = JPort.E_DIR_VALUES.DIR_IN;
               CrStim.Port.hidden = 0;
               Config.rstName = "-1";

            }
            Config.StimList.remove(SelRows[i]);
            // Puts the port back among the choices so it can be bound again.
            cbPortStim.addItem((Object) CrStim.Port);
            for (int j = 0; j < SelRows.length; j++) {
               SelRows[j]--; // shift selection after delete
            }
         }
      }

      // Add is re-enabled whenever ports remain to choose. With an empty table, Add is enabled and
      // Delete disabled regardless.
      if (cbPortStim.getItemCount() > 0) {
         btAddStim.setEnabled(true);
      }
      if (TableStim.getRowCount() == 0) {
         btDelStim.setEnabled(false);
         btAddStim.setEnabled(true);
      }
   }

   /**
    * Binds the port selected in the combo box as a new stimulus with an empty formula and state 0,
    * and appends its row.
    */
   private void btAddStimMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btAddStimMouseClicked
      // Three empty cells are added as a placeholder row and then filled through setValueAt.
      String row[] = new String[3];
      // Mouse listeners still receive clicks on a disabled button, so the enabled state is checked
      // here.
      if (!btAddStim.isEnabled()) {
         return;
      }
      JPort port = (JPort) cbPortStim.getSelectedItem();
      if (port == null) {
         return;
      }

      // Taking the port out of the combo box keeps it from being bound twice.
      cbPortStim.removeItem(port);

      if (cbPortStim.getItemCount() == 0) {
         btAddStim.setEnabled(false);
      }
      // Marks the port as custom-direction and hidden while it drives a stimulus; DelReset
      // reverses the direction and hidden values.
      port.dir = JPort.E_DIR_VALUES.DIR_CUSTOM;
      port.hidden = 1;
      port.hc = true;

      JStim stim = new JStim();
      stim.Port = port;
      stim.formula = JMessages.EMPTY;
      stim.state = 0;

      Config.StimList.add(stim);
      Config.rstName = stim.Port.name;
      // The new entry is last in StimList, so its table row is rn - 1; this relies on table rows
      // following StimList order.
      int rn = Config.StimList.size();

      btDelStim.setEnabled(true);
      // Add stays disabled after an addition until a delete re-enables it.
      btAddStim.setEnabled(false);
      TableStimModel.addRow(row);
      TableStimModel.setValueAt(stim.Port.name, rn - 1, 0);
      TableStimModel.setValueAt(stim.formula, rn - 1, 1);
      TableStimModel.setValueAt(stim.Port.hdl_type, rn - 1, 2);
   }//GEN-LAST:event_btAddStimMouseClicked

   private void TableStimKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TableStimKeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
         DelReset();
      }
   }//GEN-LAST:event_TableStimKeyPressed

   /**
    * Model for the stimulus table; only model column 1, the formula, accepts edits.
    */
   DefaultTableModel TableStimModel
           = new DefaultTableModel() {
              @Override
              public boolean isCellEditable(int row, int col) {
                 if (col == 1) {
                    return true;
                 } else {
                    return false;
                 }
              }
           };

   /**
    * Fills the table from StimList, installs the renderers, header popup, edit listener and
    * right-click handler, then applies the saved column layout. Call it after StimList is loaded.
    */
   public void initStimTable() {
      TableStim.getParent().setBackground(Color.white);
      // Each row holds the port name, the formula and the port's hdl_type, in model column order.
      Config.TableStimData = new String[Config.StimList.size()][3];
      for (int i = 0; i < Config.StimList.size(); i++) {
         JStim st = Config.StimList.get(i);
         Config.TableStimData[i][0] = st.Port.name;
         Config.TableStimData[i][1] = st.formula;
         Config.TableStimData[i][2] = st.Port.hdl_type;
      }

      Config.TableStimCaptions[0] = JConfig.Messages.StimColNames[0];
      Config.TableStimCaptions[1] = JConfig.Messages.StimColNames[1];
      Config.TableStimCaptions[2] = JConfig.Messages.StimColNames[2];
      TableStimModel.setDataVector(Config.TableStimData, Config.TableStimCaptions);

      TableStim.setModel(TableStimModel);

      TableStimRenderer tabrend = new TableStimRenderer();
      TableStim.setDefaultRenderer(Object.class, tabrend);
      popup = new JPopupMenu();
      JMenuItem restore = new JMenuItem(JConfig.Messages.PopupMenu);

      // Restoring copies the default layout, cloned so later changes do not alter the defaults,
      // and reapplies it.
      restore.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // copy restored position and width
            Config.actualColWidth[4] = Config.defColWidth[4].clone();
            setTableConf();
         }
      });

      popup.add(restore);

      // Any non-left click on the header opens the restore menu at the click point.
      TableStim.getTableHeader().addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent me) {
            // if a mouse button other than the left one was clicked
            if (me.getButton() != MouseEvent.BUTTON1) {
               popup.show(me.getComponent(), me.getX(), me.getY());
            }
         }
      });

      for (int i = 0; i < TableStimModel.getColumnCount(); i++) {
         TableStim.getColumnModel().getColumn(i).setHeaderRenderer(new TableStimHeaderRenderer());
      }
      btAddStim.setToolTipText(JConfig.Messages.StimTipBAddRst);
      btDelStim.setToolTipText(JConfig.Messages.StimTipBDel);
      cbPortStim.setToolTipText(JConfig.Messages.StimTipCNameRst);

      // Each finished edit of a String cell is passed to eTextChanged, so it lands in the formula
      // of every selected StimList entry; a cancelled edit changes nothing.
      TableStim.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
         @Override
         public void editingStopped(ChangeEvent ce) {
            eTextChanged((String) ((javax.swing.CellEditor) ce.getSource()).getCellEditorValue());
         }

         @Override
         public void editingCanceled(ChangeEvent ce) {
         }

      });
      TableStim.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent me) {
            // Non-left clicks on the table body open the multi-row edit dialog through btMenu.
            if (me.getButton() != MouseEvent.BUTTON1) {
               Point clkPnt = TableStim.getMousePosition();
               btMenu(clkPnt);
            }
         }
      });

      // rstName starts as the first stimulus's port name when any exist.
      if (Config.StimList.size() > 0) {
         JStim Crstim = Config.StimList.get(0);
         Config.rstName = Crstim.Port.name;
      }
      // With auto-resize off, the stored preferred widths are kept instead of being stretched to
      // fit the viewport.
      setTableConf();
      TableStim.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   }

   /**
    * Lists the PortInList ports that are one bit wide and have input direction; ports bound as
    * stimuli carry the custom direction and are left out.
    */
   void fillCombo() {

      ComboBoxRenderer renderer = new ComboBoxRenderer();
      cbPortStim.setRenderer(renderer);

      cbPortStim.removeAllItems();

      for (int i = 0; i < Config.PortInList.size(); i++) {
         JPort port = Config.PortInList.get(i);
         if (port.size == 1 && port.dir == JPort.E_DIR_VALUES.DIR_IN) {
            cbPortStim.addItem(port);
         }
      }
      if (cbPortStim.getItemCount() == 0) {
         btAddStim.setEnabled(false);
      } else {
         btAddStim.setEnabled(true);
      }
      // This block overrides the Add state set just above, so Add ends enabled exactly when
      // StimList is empty and Delete exactly when it is not.
      if (Config.StimList.size() == 0) {
         btDelStim.setEnabled(false);
         btAddStim.setEnabled(true);
      } else {
         btDelStim.setEnabled(true);
         btAddStim.setEnabled(false);
      }

   }

   /**
    * getCellEditor returns null when no cell is being edited, and the caught exception covers that
    * case, leaving nothing to stop.
    */
   void stopEditingCell() {
      try {
         TableStim.getCellEditor().stopCellEditing();
      } catch (java.lang.NullPointerException e) {
      }
   }

   /**
    * Saves the layout into Config.actualColWidth[4]: slot 2i gets the width of the column at view
    * position i, and slot 2i+1 gets the view position of model column i.
    */
   void storeTableParam() {
      for (int i = 0; i < TableStim.getColumnCount(); i++) {
         Config.actualColWidth[4][2 * i] = TableStim.getColumnModel().getColumn(i).getWidth();
         Config.actualColWidth[4][2 * i + 1] = TableStim.convertColumnIndexToView(i);
      }

   }

   /**
    * Reorders columns to match the saved odd slots. If those slots are inconsistent, it replaces
    * the layout with a clone of the default and leaves the columns as they are.
    */
   void changeColumnPos() {
      if (!checkColIntegrity()) {
         Config.actualColWidth[4] = Config.defColWidth[4].clone();
         return;
      }

      for (int i = 0; i < TableStim.getColumnCount(); i++) {
         // j is the model column the saved layout places at view position i. Example: odd slots
         // [2,0,1] put model 1 at view 0, so for i = 0, j = 1.
         int j = actColPos(i);
         if (j != TableStim.convertColumnIndexToModel(i)) {
            // Moves model column j from wherever it now sits into position i; earlier positions
            // are already settled.
            TableStim.moveColumn(TableStim.convertColumnIndexToView(j), i);
         }

      }

   }

   /**
    * Fails when any view position is recorded for more than one model column, since then the saved
    * order cannot be a permutation.
    */
   private boolean checkColIntegrity() {
      for (int i = 0; i < TableStim.getColumnCount(); i++) {
         int CrCnt = 0;
         for (int j = 1; j < TableStim.getColumnCount() * 2; j += 2) {
            if (Config.actualColWidth[4][j] == i) {
               CrCnt++;
               if (CrCnt > 1) {
                  return false;
               }
            }

         }

      }
      return true;
   }

   // <editor-fold defaultstate="collapsed" desc="Private methods">    
   private int actColPos(int modelPos) {
      // Returns the model column whose saved view position equals modelPos, or -1 when no slot
      // names it.
      for (int i = 0; i < TableStim.getColumnCount(); i++) {
         if (modelPos == Config.actualColWidth[4][2 * i + 1]) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Positions are applied first because the widths in the even slots are indexed by view
    * position.
    */
   void setTableConf() {
      changeColumnPos();
      for (int i = 0; i < TableStim.getColumnCount(); i++) {
         TableStim.getColumnModel().getColumn(i).setPreferredWidth(Config.actualColWidth[4][2 * i]);
      }
   } 

   // Variables declaration - do not modify//GEN-BEGIN:variables
   public javax.swing.JTable TableStim;
   public javax.swing.JButton btAddStim;
   public javax.swing.JButton btDelStim;
   public javax.swing.JComboBox cbPortStim;
   public javax.swing.JLabel lPortStim;
   public javax.swing.JScrollPane scrollTStim;
   // End of variables declaration//GEN-END:variables
// </editor-fold>
}
