package telsazo;

import branenex.JParam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Definiung der Klasse JParamDlg. 
 * In der Klasse wird die 
 * Registerkarte fr die Parameter 
 * sowie die dazugehrigen 
 * Eigenschaften definiert
 * 
 */
public class JParamDlg extends JPanel
{
	/** 
	 * Definiung der Klasse JParamProd. 
	 * In der Klasse 
	 * wird die Struktur fr die Parameter 
	 * der Registerkarte
	 * definiert.
	 * 
	 */
	class JParamProd
	{
		String name;
		String hdl_type;
		String def_val;
		String val;
	}

	//Erzeugen der Variablen Config der Klasse JConfig
	JConfig Config;

	/**
	 * Nicht editierbares Tabellenmodell fuer die Parameter
	 */	
	DefaultTableModel TableParamModel = new DefaultTableModel() {
		// Read-only table: parameter values are shown here but cannot be edited.
		public boolean isCellEditable(int row, int column) {
			return (false);
		}
	};

	/**
	 * Erzeugen der Klasse Konstruktor JParamDlg mit der Variablen Config
	 */
	public JParamDlg(JConfig config)
	{
		Config = config;
		initComponents();
	}

	public JParamDlg()
	{
		initComponents();
	}

	/**
	 * Diese Methode wird vom Konstruktor aufgerufen um
	 * das Dialogfenster zu initialisieren.
	 */

	private void initComponents()//GEN-BEGIN:initComponents
	{
		scrollTParam = new JScrollPane();
		TableParam = new JTable();
		jLabel1 = new JLabel();

		TableParam.setModel(new DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
		));
		TableParam.setGridColor(Color.lightGray);
		scrollTParam.setViewportView(TableParam);

		jLabel1.setText("NOTE: Synplify DSP does not support modified generic/parameter values.");
		jLabel1.setMinimumSize(new Dimension(1, 14));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(GroupLayout.LEADING, jLabel1, GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
								.add(GroupLayout.LEADING, scrollTParam, GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE))
								.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.add(scrollTParam, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
		);
	}
	// Ende vom initComponents

	/**
	 * Fuellen der Parametertabelle und Einrichten des Kontextmenues im Tabellenkopf
	 */
	public void initParamTable()
	{
		// The viewport behind the rows turns white, so empty space below the last row matches the
		// table.
		TableParam.getParent().setBackground(Color.white); 

		// Rebuilt on every call. The column order (name, default value, actual value, HDL type)
		// must match ParamColNames and the tooltip cases in TableParamRenderer.
		Config.TableParamData = new String [ Config.ParamList.size() ][4];
		JParam p;
		for (int row = 0; row < Config.ParamList.size(); row++) {
			p = (JParam)Config.ParamList.get(row);
			// copy Param values 
			Config.TableParamData[row][0] = p.name;
			Config.TableParamData[row][1] = p.getDefVal();
			Config.TableParamData[row][2] = p.val;
			Config.TableParamData[row][3] = p.hdl_type;
		}
		/**
		 * Einfuegen der Spalteninformation zur Tabelle
		 */
		Config.TableParamCaptions[0] = JConfig.Messages.ParamColNames[0];
		Config.TableParamCaptions[1] = JConfig.Messages.ParamColNames[1];
		Config.TableParamCaptions[2] = JConfig.Messages.ParamColNames[2];
		Config.TableParamCaptions[3] = JConfig.Messages.ParamColNames[3];

		/**
		 * Kontextmenu zum Zuruecksetzen der Spaltenkonfiguration
		 */
		popup = new JPopupMenu();
		// Row 2 of the column width arrays belongs to this table; the menu restores its defaults
		// and repacks the frame to the new widths.
		JMenuItem menuItem = new JMenuItem(JConfig.Messages.PopupMenu);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Config.actualColWidth[2] = Config.defColWidth[2].clone();
				setTableConf();
				Config.jmainDlg.pack();
			}
		});
		popup.add(menuItem);

		/**
		 * Nutzer teilt mit, dass er das Kontextmenu aktivieren mochte
		 */
		TableParam.getTableHeader().addMouseListener(new MouseAdapter() {
			/**
			 * Klick mit einer anderen als der linken Maustaste oeffnet das Menu
			 */
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() != MouseEvent.BUTTON1) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
		/**
		 * Uebergabe der Daten und der Spaltenueberschriften an das Modell
		 */
		TableParamModel.setDataVector(Config.TableParamData,Config.TableParamCaptions);         
		/**
		 * Setzen des Modells der TableParameter entsprechendes dem TableParamModel
		 */
		TableParam.setModel(TableParamModel);
		/**
		 * Einsetzen der Tooltips
		 */
		TableParamRenderer ctr = new TableParamRenderer();
		// DefaultTableModel reports Object for every column, so this renderer covers all cells.
		TableParam.setDefaultRenderer(Object.class, ctr);
		/**
		 * Setzen des Style-Renderers fuer die Spaltenueberschriften
		 */
		for (int i= 0; i<TableParamModel.getColumnCount(); i++)
			TableParam.getColumnModel().getColumn(i).setHeaderRenderer(new TableParamHeaderRenderer());
		/**
		 * Setzen der Presets fuer die Tabelle
		 */
		this.setTableConf();
		/**
		 * Abschalten der automatischen Anpassung der Spaltenbreiten
		 */
		TableParam.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		return;
	}

	/**
	 * Definiung der Klasse TableParamRenderer. Sie legt Tooltips und
	 * Ausrichtung der Zellen der Tabelle fest.
	 * 
	 */
	class TableParamRenderer extends DefaultTableCellRenderer 
	{
		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) 
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
			//Ermittlung der Spalte im Modell
			colIndex = table.convertColumnIndexToModel(colIndex);
			// Tooltip and alignment follow the model column, so they stay with a column the user
			// has dragged elsewhere.
			switch (colIndex){
			//Uebergabe der benoetigten HinweisInformationen fuer die Parameter
			case 0:
				setToolTipText(JConfig.Messages.ParamTipParamTName);
				break;
			case 1:
				setToolTipText(JConfig.Messages.ParamTipParamTDefVal);
				break;
			case 2:
				setToolTipText(JConfig.Messages.ParamTipParamTActVal);
				break;
			case 3:
				setToolTipText(JConfig.Messages.ParamTipParamTType);
				break;
			}

			if ((colIndex == 0)||(colIndex == 3)) {
				//Linksbuendige Ausrichtung fuer Name und Typ
				setHorizontalAlignment(SwingConstants.LEFT);
			} else {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
			//Uebernahme des Wertes in die Tabelle
			this.setValue(value);
			return this;
		}   
	}

	/**
	 * Speichern der aktuellen Spaltenbreiten und Spaltenpositionen in der Konfiguration
	 */
	void storeTableParam()
	{
		// Each column takes two entries in row 2: entry 2k holds the width of view column k, and
		// entry 2k+1 holds the view position of model column k. Example: model column 0 dragged to
		// third place gives entry 1 the value 2.
		for (int colIndexView =  0; colIndexView < TableParam.getColumnCount(); colIndexView++){
			Config.actualColWidth[2][2*colIndexView]	   = TableParam.getColumnModel().getColumn(colIndexView).getWidth();
			Config.actualColWidth[2][2*colIndexView + 1] = TableParam.convertColumnIndexToView(colIndexView);
		}
	}

	/**
	 * Veraenderung der Spaltenposition innerhlab der Tabelle
	 */
	void changeColumnPos()
	{
		int actColPosition;
		// If stored positions are duplicated, the defaults are restored and nothing is reordered.
		if (!checkColIntegrity()) {
			Config.actualColWidth[2] = Config.defColWidth[2].clone();
			return;
		}
		// For each view place v, actColPos finds the model column stored for v, and that column is
		// moved to v if another column is there.
		for (int colIndexView = 0; colIndexView < TableParam.getColumnCount(); colIndexView++) {
			actColPosition = actColPos (colIndexView);
			if (actColPosition != TableParam.convertColumnIndexToModel (colIndexView)) {
				TableParam.moveColumn(TableParam.convertColumnIndexToView(actColPosition), colIndexView);
			}
		}
		return;
	}

	/**
	 * Ueberpruefen, dass keine gespeicherte Spaltenposition mehrfach vorkommt
	 */
	private boolean checkColIntegrity() {
		int count;
		for (int colIndexView = 0; colIndexView < TableParam.getColumnCount();colIndexView++) {
			count = 0;
			// Positions sit at the odd entries 1, 3, 5 and so on. Returns false as soon as one
			// view index occurs twice, e.g. positions 0, 2, 2, 3.
			for (int i = 1; i < (2 * TableParam.getColumnCount());i+=2) {
				if (Config.actualColWidth[2][i] == colIndexView) {
					count++;
					if (count > 1) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Ermitteln des Eintrags, dessen gespeicherte Position dem Index entspricht; -1 wenn keiner
	 */
	private int actColPos(int colIndexModel) {
		for (int colIndexView = 0; colIndexView < TableParam.getColumnCount(); colIndexView++) {
			if (colIndexModel == Config.actualColWidth[2][2*colIndexView + 1]) {
				return (colIndexView);
			}
		}
		return (-1);
	}
	/**
	 * Setzen der Konfiguration der Tabellendateneintraege
	 */
	void setTableConf()
	{
		// Columns are reordered first, so widths stored per view position land on the right
		// columns.
		this.changeColumnPos();
		/**
		 * Setzen der gespeicherten Spaltenbreiten
		 */
		for (int colIndex = 0; colIndex < TableParam.getColumnCount(); colIndex++) {
			TableParam.getColumnModel().getColumn(colIndex).setPreferredWidth(Config.actualColWidth[2][2*colIndex]);
		}
		return;
	}


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel jLabel1;
	private JScrollPane scrollTParam;
	private JTable TableParam;
	// Ende von Variablen Deklaration//GEN-END:variables

	JPopupMenu popup;
}
