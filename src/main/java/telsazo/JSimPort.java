package telsazo;

import java.util.LinkedList;

/**
 * Definiung der Klasse JSimport. In der 
 * Klasse wird die HandelsStruktur 
 * fr die Ports im Simulink-Simulator 
 * definiert.
 * 
 */
public class JSimPort 
{
	/**
	 * Listen der Eingangs- und Ausgangsports
	 */
	LinkedList<JSPort> SimPortInList = new LinkedList<JSPort>();
	LinkedList<JSPort> SimPortOutList= new LinkedList<JSPort>();

	/**
	 * Hinzufuegen eines Eingangsports
	 */
	public void add_inPort(double handle, int id) {
		// Ports keep insertion order and are addressed only by list index; the id is stored as
		// given.
		SimPortInList.add(new JSPort(handle, id));
	}
	/**
	 * Hinzufuegen eines Ausgangsports
	 */
	public void add_outPort(double handle, int id) {
		SimPortOutList.add(new JSPort(handle, id));
	}

	/**
	 * Entfernen eines Eingangsports
	 */
	public void del_inPort(int index) {
		// Removing shifts every later port down one index; an index outside the list throws
		// IndexOutOfBoundsException.
		SimPortInList.remove(index);
		return;
	}
	/**
	 * Entfernen eines Ausgangsports
	 */
	public void del_outPort(int index) {
		SimPortOutList.remove(index);
		return;
	}

	/**
	 * Loeschen aller Eingangsports
	 */
	public void clr_inList() {
		SimPortInList.clear();
		return;
	}
	/**
	 * Loeschen aller Ausgangsports
	 */
	public void clr_outList() {
		SimPortOutList.clear();
		return;
	}

	/**
	 * Handle des Eingangsports am Index
	 */
	public double get_inHandle(int index) {
		// An index outside the list throws IndexOutOfBoundsException; there is no lookup by id.
		return((JSPort)SimPortInList.get(index)).handle;
	}
	/**
	 * Id des Eingangsports am Index
	 */
	public int get_inId(int index) {
		return((JSPort)SimPortInList.get(index)).id;
	}
	/**
	 * Handle des Ausgangsports am Index
	 */
	public double get_outHandle(int index) {
		return((JSPort)SimPortOutList.get(index)).handle;
	}
	/**
	 * Id des Ausgangsports am Index
	 */
	public int get_outId(int index) {
		return((JSPort)SimPortOutList.get(index)).id;
	}

	/**
	 * Anzahl der Eingangsports
	 */
	public int get_inSize() {
		return(SimPortInList.size());
	}
	/**
	 * Anzahl der Ausgangsports
	 */
	public int get_outSize() {
		return(SimPortOutList.size());
	}

	/**
	 * Durchreichen der SimulinkHandle
	 */
	private class JSPort {
		/**
		 * The handle is kept as a double, the type MATLAB uses for Simulink handles.
		 */
		public JSPort(double hand, int i)
		{
			handle = hand;
			id = i;
		}
		double handle;
		int 	 id;
	}
}
