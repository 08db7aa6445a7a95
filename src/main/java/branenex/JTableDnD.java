/*
 * Turns a JTable into a list whose rows can be reordered by dragging with the left mouse button,
 * or range-selected by dragging with the right one. The table is its own drag source: it starts
 * the drag and records the source row. An inner drop-target listener tracks the pointer and draws
 * a cue line. On drop, it moves the matching entry in the config list chosen by the tab name, then
 * moves the same row in the table model. The two halves share state through the source row, the
 * ghost image, the first-row flag and the range-select flag.
 */
package branenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class JTableDnD extends JTable implements DragGestureListener, DragSourceListener {

    /**
     * Ghost image built when a left-button drag starts; the platform shows it as the drag image,
     * or dragOver paints it onto the table where that isn't supported.
     */
    private BufferedImage 				bimage;
    /**
     * Left null by the no-argument constructor; Config is only touched when tabName holds a tab
     * value other than NO_TAB.
     */
    private JConfigIF 					Config;
	private JConfigMain.E_TAB_NAME 		tabName;
	/**
	 * Row under the pointer when the drag began, or -1 before any drag; drop uses this, not the
	 * transferred data, to find what to move.
	 */
	private int							DragSrcRow;
	/**
	 * Set by dragOver when the pointer is in the upper half of row 0, telling drop to insert
	 * before that row instead of after it.
	 */
	private boolean						firstRowDrag;
	/**
	 * True during a right-button drag; it is cleared by both drop and dragDropEnd.
	 */
	private boolean						multisel;

    /**
     * Same drag setup as the two-argument constructor, but with NO_TAB, so a drop only reorders
     * the table model.
     */
    public JTableDnD() {
    	tabName = JConfigMain.E_TAB_NAME.NO_TAB;
    	DragSrcRow = -1;
    	firstRowDrag = false;
    	multisel = false;
        DragSource dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this, 
        		DnDConstants.ACTION_MOVE, this);
        DropTarget dropTarget = new DropTarget(this, new AldDropTargetListener());
        dropTarget.setDefaultActions(DnDConstants.ACTION_MOVE);
    }

    public JTableDnD(JConfigIF jcif, JConfigMain.E_TAB_NAME tn) {
    	tabName = tn;
    	DragSrcRow = -1;
    	firstRowDrag = false;
    	multisel = false;
    	Config = jcif;
        DragSource dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this, 
        		DnDConstants.ACTION_MOVE, this);
        DropTarget dropTarget = new DropTarget(this, new AldDropTargetListener());
        dropTarget.setDefaultActions(DnDConstants.ACTION_MOVE);
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        Point  ptDragOrigin = dge.getDragOrigin();
    	InputEvent ie = dge.getTriggerEvent();
    	Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
    	
    	// Modifiers must equal the mask exactly, so any other button, or a held key such as Shift,
    	// starts no drag.
    	if ((ie.getModifiers() == InputEvent.BUTTON1_MASK)||
    			(ie.getModifiers() == InputEvent.BUTTON3_MASK)) {}
    	else return;
    		
    	// Right-button drag selects a range of rows instead of moving one
    	if (ie.getModifiers() == InputEvent.BUTTON3_MASK) {
    		multisel = true;
            // The drop handler never reads the transferred string; it works from DragSrcRow.
            dge.startDrag(cursor, null, null, 
            		new StringSelection("a"), this);
        	DragSrcRow = rowAtPoint(ptDragOrigin);
        	// Starts the range at the source row; dragOver then widens it to the row under the
        	// pointer.
        	getSelectionModel().setSelectionInterval(DragSrcRow, DragSrcRow);
            return;
    	}

    	// The ghost is rendered from the model's first column at its view position, so it shows
    	// the same text the table shows there.
    	TableCellRenderer cellrenderer = getCellRenderer(rowAtPoint(ptDragOrigin), 
    			convertColumnIndexToView(0));
    	JLabel label = (JLabel)cellrenderer.getTableCellRendererComponent(
    			this, 
    			getValueAt(rowAtPoint(ptDragOrigin), 
    			convertColumnIndexToView(0)), 
    			false, 
    			false, 
    			rowAtPoint(ptDragOrigin), 
    			convertColumnIndexToView(0));

    	bimage = new BufferedImage(
        		getColumnModel().getColumn(
        				convertColumnIndexToView(0)).getWidth(), 
        		getRowHeight(), 
        		BufferedImage.TYPE_INT_ARGB_PRE);

    	Graphics2D g2 = bimage.createGraphics();
    	// SRC at 0.5 alpha draws the label text half transparent into the image.
    	g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.5f));

    	// On the wave tab the text takes the wave's own colour, so the ghost matches the signal
    	// being moved.
    	if (tabName == JConfigMain.E_TAB_NAME.TAB_WAVE) 
    		label.setForeground(Config.GetWaveFromList(rowAtPoint(ptDragOrigin)).wColor);
    	else
    		label.setForeground(Color.BLACK);
    	
    	label.setSize(new Dimension(getColumnModel().getColumn(
        		convertColumnIndexToView(0)).getWidth(), 15));
    	label.setLocation(ptDragOrigin);
    	label.paint(g2);

    	g2.setPaint(new GradientPaint(0.0f, 0.0f, Color.WHITE, 
    			getColumnModel().getColumn(
    					convertColumnIndexToView(0)).getWidth(), 
    			0.0f, Color.WHITE));

    	// DST_OVER paints behind the text already drawn; both gradient ends are white, so this
    	// adds a half-transparent white background without covering the label.
    	g2.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, 0.5f));
    	g2.fillRect(0, 0, getColumnModel().getColumn(
    			convertColumnIndexToView(0)).getWidth(), bimage.getHeight());
    	g2.dispose();
    	
        dge.startDrag(null, bimage, new Point(5, 5), new StringSelection("a"), this);
    	DragSrcRow = rowAtPoint(ptDragOrigin);
    }

	@Override
	public void dragEnter(DragSourceDragEvent event) {}

	@Override
	public void dragOver(DragSourceDragEvent event) {}

	@Override
	public void dropActionChanged(DragSourceDragEvent event) {}

	@Override
	public void dragExit(DragSourceEvent event) {}

	@Override
	public void dragDropEnd(DragSourceDropEvent event) {
        // Clears the cue line and any ghost that dragOver drew straight onto the table's graphics.
        repaint();
        multisel = false;
	}

    class AldDropTargetListener implements DropTargetListener{
		/**
		 * raCueLine is the current cue line; raGhost is the area the next dragOver erases.
		 */
		private Rectangle2D raCueLine 	= new Rectangle2D.Float();
		private Rectangle2D raGhost 	= new Rectangle2D.Float();
		private Color 	colorCueLine;
		/**
		 * Last pointer position handled in move mode, used to skip repeated events at the same
		 * point; range-select mode never updates it.
		 */
		private Point 	ptLast 	= new Point();

		public AldDropTargetListener() {
            colorCueLine = new Color(50, 100, 200);
        }

        public void dragEnter(DropTargetDragEvent dtde) {
            if (!isDragAcceptable(dtde)){
                dtde.rejectDrag();
            }
            else{
                dtde.acceptDrag(dtde.getDropAction());
            }
        }

        public void dragExit(DropTargetEvent dte) {
            if (!DragSource.isDragImageSupported()){
                repaint(raGhost.getBounds());
            }
        }

        public void dragOver(DropTargetDragEvent dtde) {
        	Point ptMouse = dtde.getLocation();
        	if (ptMouse.equals(ptLast)) return;
        	
        	int m_nRow = rowAtPoint(ptMouse);
        	int m_nCol = columnAtPoint(ptMouse);
        	int nRowHeight = getRowHeight(m_nRow);
        	Rectangle ra = getCellRect(m_nRow, m_nCol, true);
        	// In range-select mode the selection runs from the source row to the row under the
        	// pointer, in either direction, and nothing is drawn.
        	if (multisel) {
	        	getSelectionModel().setSelectionInterval(DragSrcRow, m_nRow);
	        	return;
        	}
        	ptLast = ptMouse;
        	
            // Drawing goes straight to the component's graphics outside normal painting, so each
            // move must erase its previous drawing itself.
            Graphics2D g2 = (Graphics2D)getGraphics();

            // The previous ghost and cue line area is repainted first to erase it.
            paintImmediately(raGhost.getBounds());
            // Without native drag-image support, the ghost is painted straight onto the table.
            if (!DragSource.isDragImageSupported()){
            	raGhost.setRect(ptMouse.x, 
                				ptMouse.y-15, 
                				bimage.getWidth(), 
                				bimage.getHeight());
                g2.drawImage(bimage, 
                			 AffineTransform.getTranslateInstance(
                					 	raGhost.getX(), 
                					 	raGhost.getY()), 
                					 	null);
            }
            // Upper half of the first row places the cue line above it
            if ((m_nRow == 0)&&(ptMouse.y - ra.y < nRowHeight/2)) {
            	raCueLine.setRect(0, ra.y, getWidth(), 2);
            	firstRowDrag = true;
            }
            else {
            	// Marks an insert after this row; for a row at y 32 with height 16 the line covers
            	// y 45 and 46.
            	raCueLine.setRect(0, ra.y + nRowHeight -3, getWidth(), 2);
            	firstRowDrag = false;
            }
            g2.setColor(colorCueLine);
            g2.fill(raCueLine);
            // raGhost records exactly what was drawn: only the cue line when the platform shows
            // the image, otherwise the union of ghost and cue line.
            if (DragSource.isDragImageSupported())
            	raGhost.setRect(raCueLine);
            else
            	raGhost = raGhost.createUnion(raCueLine);
            g2.dispose();
        }

        public void dropActionChanged(DropTargetDragEvent dtde) {
            if (!isDragAcceptable(dtde)){
                dtde.rejectDrag();
            }
            else{
                dtde.acceptDrag(dtde.getDropAction());
            }
        }

        public void drop(DropTargetDropEvent dtde) {
        	int offs = 0;
        	// A range-select drag ends without changing any list; the selection made in dragOver
        	// stays.
        	if (multisel) {
        		dtde.dropComplete(true);
                multisel = false;
                return;
        	}
            if (!isDropAcceptable(dtde)) {
                dtde.rejectDrop();
                return;
            }

            Point ptDropFrom = dtde.getLocation();
            int m_nDropRow = rowAtPoint(ptDropFrom);
            if (m_nDropRow == DragSrcRow) return;
            
            // Moving upwards inserts below the target row unless dropped above the first row
            if ((DragSrcRow > m_nDropRow)&&(firstRowDrag == false)) offs = 1;
            
        	// Each case reinserts the config entry at the index the table row moves to, keeping
        	// list and row order aligned; other tab values leave the config untouched.
        	switch (tabName) {
    			case TAB_PORT_IN:
                    JPort portin = Config.GetPortInFromList(DragSrcRow);
                    Config.RemovePortInFromList(DragSrcRow);
                    Config.AddPortInToList(m_nDropRow + offs, portin);
            		break;
            		
    			case TAB_PORT_OUT:
                    JPort portout = Config.GetPortOutFromList(DragSrcRow);
                    Config.RemovePortOutFromList(DragSrcRow);
                    Config.AddPortOutToList(m_nDropRow + offs, portout);
            		break;

    			case TAB_CLK:
                    JClock clk = Config.GetClkFromList(DragSrcRow);
                    Config.RemoveClkFromList(DragSrcRow);
                    Config.AddClkToList(m_nDropRow + offs, clk);
                    // The gated-enable list is moved by the same indices as the clock list, but
                    // only when it has entries.
                    if (Config.GetGEnableListSize() > 0) {
	                    JStim ge = Config.GetGEnableFromList(DragSrcRow);
	                    Config.RemoveGEnableFromList(DragSrcRow);
	                    Config.AddGEnableToList(m_nDropRow + offs, ge);
                    }
                	break;
    			
    			case TAB_WAVE:
                    JWave wave = Config.GetWaveFromList(DragSrcRow);
                    Config.RemoveWaveFromList(DragSrcRow);
                    Config.AddWaveToList(m_nDropRow + offs, wave);

                    // A manual reorder no longer matches any sort, so sorting is reset to none and
                    // the dialog repainted.
                    if (Config.GetSortType() != JConfigIF.E_SORT_TYPE.SORT_NO) {
                    	Config.SetSortType(JConfigIF.E_SORT_TYPE.SORT_NO);
                    	Config.RepaintDialog();
                    }
                	break;
    		}

    		DefaultTableModel tm = (DefaultTableModel)getModel();
        	// With a one-row range, moveRow leaves the row at the same final index the config
        	// insert used.
        	tm.moveRow(DragSrcRow, DragSrcRow, m_nDropRow + offs);
            getSelectionModel().setSelectionInterval(m_nDropRow + offs, m_nDropRow + offs);
            dtde.dropComplete(true);
        }

        /**
         * Only drags offering MOVE are accepted, the one action the recognizer and the drop target
         * are set up with.
         */
        public boolean isDragAcceptable(DropTargetDragEvent e){
            if ((e.getDropAction() & DnDConstants.ACTION_MOVE) == 0){
                return false;
            }
            return true;
        }

        public boolean isDropAcceptable(DropTargetDropEvent e){
            if ((e.getDropAction() & DnDConstants.ACTION_MOVE) == 0)
                return false;
            return true;
        }
    }
}
