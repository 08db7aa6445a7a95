package branenex;

import java.awt.Color;
import java.util.LinkedList;

/**
 * 
 * Klasa definiująca jeden rodzaj przebiegu, który ma zostać wyświetlony wzdłuż wybranej krawędzi
 * 
 * 
 */
public class JWave {

	public enum E_WAV_FORMAT
	{
		WAV_DIGITAL,
		WAV_ANALOG,
		WAV_ND
	}
	public enum E_WAV_RADIX
	{
		WAV_BIN,
		WAV_OCT,
		WAV_DEC,
		WAV_HEX,
		WAV_ND
	}
	public enum E_WAV_NOTATION
	{
		WAV_UNSIGNED,
		WAV_U1,
		WAV_U2,
		WAV_MAGNITUDE,
		WAV_ND
	}
	/**
	 * Bounds and fallback for the Height field in LoadWaveTxt: values outside 10..256 load as 15.
	 */
	int WAVE_HEIGHT_MIN = 10;
	int WAVE_HEIGHT_MAX = 256;
	int WAVE_HEIGHT_DEFAULT = 15;

	/**
	 * Indexed by E_WAV_NOTATION ordinal, so entries must stay in enum order; the trailing empty
	 * string belongs to WAV_ND. IsLower sorts by these labels, not by enum order.
	 */
	public String S_WAVE_NOTATION[] = { "Unsigned", "One's Complement", "Two's Complement",
	                                    "Signed Magnitude", ""};

	/**
	 * Indexed by E_WAV_RADIX ordinal. Sorting by label gives Binary, Decimal, Hexadecimal, Octal.
	 */
	public String S_WAVE_RADIX[] = { "Binary", "Octal", "Decimal",
	                                 "Hexadecimal", ""};

	public String S_WAVE_FORMAT[] = { "Logic/Literal", "Analog", ""};

	String S_WAVE_ORDER[] = { "", "Reversed"};

	// Wave command line palette input specs.

   public String WavCmdNotationStr[] = { "unsigned",	// E_WAV_NOTATION.WAV_UNSIGNED
                                         "1complement",	// E_WAV_NOTATION.WAV_U1
                                         "2complement",	// E_WAV_NOTATION.WAV_U2
	                                     "magnitude" };	// E_WAV_NOTATION.WAV_MAGNITUDE

   /**
    * Like the notation array above, indexed by ordinal with no WAV_ND entry.
    */
   public String WavCmdRadixStr[] = { "bin",	// E_WAV_RADIX.WAV_BIN
                                      "oct",	// E_WAV_RADIX.WAV_OCT
                                      "dec",	// E_WAV_RADIX.WAV_DEC
   				                      "hex" };	// E_WAV_RADIX.WAV_HEX

	public JPort Port;			// Wskaźnik do portu
	public String name;		    // Nazwa przebiegu - alternatywa do wskaźnika Port
	public E_WAV_NOTATION Notation;	// Sposób kodowania liczb w przebiegu - patrz "nazwy" powyżej
	public E_WAV_RADIX Radix;		// Wyświetlanie systemu liczenia przebiegu
	public int Height;			// rozmiar przebiegu na wykresie
	public Color wColor;		// kolor przebiegu
	public E_WAV_FORMAT Format;		// format wyświetlania - patrz "nazwy"
	public String Min;			// Minimum skali dla przebiegu Wave_analog
	public String Max;			// Maximum skali dla przebiegu Wave_analog
	public int Bold;			// 1 -> grubszy bit, 0 -> zwykły (dla bus'ów)
    public int Order;           // 1 -> odwrócona kolejność
    public int State;           // 1 -> pokazywane w SCSIM, 0 -> niepokazywane
    public int ColorMode;		// 0 -> wave name uses black, 1 -> wave name wColor
	public String WaveCmd;		// WAVE COMMAND, AN_INPUT KNOBB COMMANDLINE CONTENTS WITH ARGUMENTS
								// FOR SOFT STARTUPWAVE COMMAND. EMPTY IN CASE EMPTY INPUTBOX.

	public JWave()
	{
	}


	/**
	 * Wersja konstruktora JWave inicjująca przebieg kopią tego, co dostanie na wejściu.
	 * To znaczy, że zapisuje tylko wskaźnik do *p
	 * @param p - wskaźnik do JPort danego w części deklaracji I/O 
	 */
	public JWave(JPort p) {
		// A null port returns with every field left at its Java default (null or 0).
		if (p == null) {
			return;
		}
		Port = p;
		name = null;
		Port.hc = true; // Flaga nie śledzi dalej linii połączenia
		Port.trace = 1; // Flaga nie rysuje tego portu
		// Back-link so the port can reach its wave.
		Port.Wave = this;
		// Single-bit ports show as 15-pixel digital traces; wider buses default to a 50-pixel
		// analog trace in two's complement decimal.
		if (Port.size == 1) {
			switch (p.type) {
			case HDL_INTEGER:
				Notation = E_WAV_NOTATION.WAV_U2;
				Radix = E_WAV_RADIX.WAV_DEC;
				break;
			case HDL_REAL:
				Notation = E_WAV_NOTATION.WAV_U2;
				Radix = E_WAV_RADIX.WAV_DEC;
				break;
			default:
				Notation = E_WAV_NOTATION.WAV_UNSIGNED;
				Radix = E_WAV_RADIX.WAV_BIN;
				break;
			}
			Format = E_WAV_FORMAT.WAV_DIGITAL;
			Height = 15;
		} else {
			Notation = E_WAV_NOTATION.WAV_U2;
			Radix = E_WAV_RADIX.WAV_DEC;
			Format = E_WAV_FORMAT.WAV_ANALOG;
			Height = 50;
		}
		wColor = new Color(0, 0, 128);
		Order = 0;
		Min = "0";
		Max = "0";
		Bold = 0;
		State = 0;
		WaveCmd = JMessages.EMPTY;   // AN_INPUT knob commandline contents
		ColorMode = 0;
	}

	/**
	 * Wersja konstruktora JWave tworząca umowny przebieg o podanej nazwie,
	 * niezwiązany z żadnym portem.
	 * @param n - nazwa wejścia
	 */
	public JWave(String n) {
		Port = null;
		name = n;
		Notation = E_WAV_NOTATION.WAV_U2;
		Radix = E_WAV_RADIX.WAV_HEX;
		Height = 15;
		wColor = new Color(0, 0, 128);
		Format = E_WAV_FORMAT.WAV_DIGITAL;
		Min = "0";
		Max = "0";		
		Bold = 0;
		Order = 0;
		State = 0;
		WaveCmd = JMessages.EMPTY;   // AN_INPUT knob commandline contents
		ColorMode = 0;
	}

	/**
	 * Ordinals index the matching S_WAVE_* label arrays.
	 */
	public int GetFormatIdx() {
		return Format.ordinal();
	}

	public int GetNotationIdx() {
		return Notation.ordinal();
	}

	public int GetRadixIdx() {
		return Radix.ordinal();
	}

	// Do sortowania listy w kolejności alfabetycznej
	/**
	 * Zwraca <code>true</code> jeśli bieżący "mniejszy" (comes first) niż <code>w</code>
	 * w kolejności 'alfabetycznej'
	 * @param w Obiekt przebiegu.
	 * @param col numer kolumny
	 * @return <code>true</code> / <code>false</code>
	 */
	public boolean IsLower(JWave w, int col) {
		switch (col) {
		case 0: // Port name
			// A set name takes precedence over the port name on either side. Ties and unknown
			// columns return false, so this is a strict less-than.
			if ((this.name == null) && (w.name == null) && (Port.name.compareTo(w.Port.name) < 0))
				return true;
			if ((this.name == null) && (w.name != null) && (Port.name.compareTo(w.name) < 0))
				return true;
			if ((this.name != null) && (w.name == null) && (this.name.compareTo(w.Port.name) < 0))
				return true;
			if ((this.name != null) && (w.name != null) && (this.name.compareTo(w.name) < 0))
				return true;
			break;
		case 1: // Kolumna Notation
			if (S_WAVE_NOTATION[Notation.ordinal()].compareTo(S_WAVE_NOTATION[w.Notation.ordinal()]) < 0)
				return true;
			break;
		case 2: // Kolumna Radix
			if (S_WAVE_RADIX[Radix.ordinal()].compareTo(S_WAVE_RADIX[w.Radix.ordinal()]) < 0)
				return true;
			break;
		case 3: // Kolumna Height
			if (Height < w.Height)
				return true;
			break;
		case 4: // Kolumna Format
			if (S_WAVE_FORMAT[Format.ordinal()].compareTo(S_WAVE_FORMAT[w.Format.ordinal()]) < 0)
				return true;
			break;
		case 5: // Kolumna Min
			// Min and Max are compared as text, so "10" sorts before "9".
			if (Min.compareTo(w.Min) < 0)
				return true;
			break;
		case 6: // Kolumna Max
			if (Max.compareTo(w.Max) < 0)
				return true;
			break;
		case 7: // Kolumna wColor
			// getRGB puts alpha in the top byte. All colors built in this class are opaque, so the
			// order follows 0xRRGGBB, e.g. (0,0,0) before (0,0,128).
			if (wColor.getRGB() < w.wColor.getRGB())
				return true;
			break;
		case 8: // Kolumna WaveCmd
			if (WaveCmd.compareTo(w.WaveCmd) < 0)
				return true;
			break;
		}
		return false;
	}

	/**
	 * Wczytuje ustawienia przebiegu z listy pól tekstowych
	 * @param l lista z elementami danego przebiegu
	 * @param jcif konfiguracja, w której szukany jest port
	 * @return 0 przy powodzeniu, 1 gdy pól jest za mało, -2 przy błędnym typie, -3 gdy nie znaleziono portu
	 */
	public int LoadWaveTxt(LinkedList<String> l, JConfigIF jcif) {
		// Field layout: 0 kind (0 port, 1 named), 1 name, 2 notation, 3 radix, 4 order, 5 height,
		// 6 command, 7-9 RGB, 10 format, 11 Min, 12 Max, 13 Bold. Only fields 0 and 1 can fail the
		// load; other out-of-range values fall back to defaults. Non-numeric text in a checked
		// field throws NumberFormatException.
		int i = 0;
		// Lista powinna zawierać 14 Stringów
		if (l.size() < 14)
			return 1;
		// rangecheck 0-1
		if (CheckIntField(l.get(0), 0, 1))
			return -2;
		if (Integer.valueOf(l.get(0)).intValue() == 0) { // Przebieg związany z prawdziwym sygnałem
			// On -3 no later field has been set yet.
			Port = jcif.FindPortByName(l.get(1));
			if (Port == null)
				return -3;
			else {
				Port.Wave = this;
				Port.trace = 1;
			}
		} else { // Umowny przebieg - niezwiązany z prawdziwym sygnałem 
			Port = null;
			name = l.get(1);
		}
		// rangecheck 0-3
		if (CheckIntField(l.get(2), E_WAV_NOTATION.WAV_UNSIGNED.ordinal(), E_WAV_NOTATION.WAV_MAGNITUDE.ordinal()))
			Notation = E_WAV_NOTATION.WAV_U2;
		else {
			i = Integer.valueOf(l.get(2));
			Notation = E_WAV_NOTATION.values()[i];
		}

		// rangecheck 0-3
		if (CheckIntField(l.get(3), E_WAV_RADIX.WAV_BIN.ordinal(), E_WAV_RADIX.WAV_HEX.ordinal()))
			Radix = E_WAV_RADIX.WAV_HEX;
		else {
			i = Integer.valueOf(l.get(3));
			Radix = E_WAV_RADIX.values()[i];
		}

		// rangecheck 0-1
		if (CheckIntField(l.get(4), 0, 1))
			Order = 0;
		else
			Order = Integer.valueOf(l.get(4));
		// rangecheck WAVE_HEIGHT_MIN-WAVE_HEIGHT_MAX
		if (CheckIntField(l.get(5), WAVE_HEIGHT_MIN, WAVE_HEIGHT_MAX))
			Height = WAVE_HEIGHT_DEFAULT;
		else
			Height = Integer.valueOf(l.get(5));
		// A stored "0" stands for no command.
		if (l.get(6).equals(JMessages.ZERO))
			WaveCmd = JMessages.EMPTY;
		else
			WaveCmd = l.get(6);
		// "-1" w polach 7-9 oznacza niezdefiniowany kolor
		if (!l.get(7).equals("-1")&&!l.get(8).equals("-1")&&!l.get(9).equals("-1")){
    		// All three components must differ from -1. new Color throws IllegalArgumentException
    		// for values outside 0-255.
    		int a = Integer.valueOf(l.get(7));
    		int b = Integer.valueOf(l.get(8));
    		int c = Integer.valueOf(l.get(9));
			wColor = new Color(a, b, c);
			ColorMode = 1;
		} else {
			// An undefined color loads as black, not the constructors' (0,0,128).
			wColor = new Color(0, 0, 0);
			ColorMode = 0;
		}
				
		// rangecheck 0-1
		if (CheckIntField(l.get(10), E_WAV_FORMAT.WAV_DIGITAL.ordinal(), E_WAV_FORMAT.WAV_ANALOG.ordinal()))
			Format = E_WAV_FORMAT.WAV_DIGITAL;
		else
			Format = E_WAV_FORMAT.values()[Integer.valueOf(l.get(10))];
		Min = l.get(11);
		Max = l.get(12);
		// rangecheck 0-1
		if (CheckIntField(l.get(13), 0, 1)) 
			Bold = 0;
		else
    		Bold = Integer.valueOf(l.get(13));
		return 0;
	}

	/**
	 * Same layout and return codes as the list version, but only field 7 decides whether a color
	 * is given.
	 */
	public int LoadWaveTxt(String[] l, JConfigIF jcif) {
		int i = 0;
		// Lista powinna zawierać 14 Stringów
		if (l.length < 14)
			return 1;
		// rangecheck 0-1
		if (CheckIntField(l[0], 0, 1))
			return -2;
		if (Integer.valueOf(l[0]).intValue() == 0) { // Przebieg związany z prawdziwym sygnałem
			Port = jcif.FindPortByName(l[1]);
			if (Port == null)
				return -3;
			else {
				Port.Wave = this;
				Port.trace = 1;
			}
		} else { // Umowny przebieg - niezwiązany z prawdziwym sygnałem 
			Port = null;
			name = l[1];
		}
		// rangecheck 0-3
		if (CheckIntField(l[2], E_WAV_NOTATION.WAV_UNSIGNED.ordinal(), E_WAV_NOTATION.WAV_MAGNITUDE.ordinal()))
			Notation = E_WAV_NOTATION.WAV_U2;
		else {
			i = Integer.valueOf(l[2]);
			Notation = E_WAV_NOTATION.values()[i];
		}

		// rangecheck 0-3
		if (CheckIntField(l[3], E_WAV_RADIX.WAV_BIN.ordinal(), E_WAV_RADIX.WAV_HEX.ordinal()))
			Radix = E_WAV_RADIX.WAV_HEX;
		else {
			i = Integer.valueOf(l[3]);
			Radix = E_WAV_RADIX.values()[i];
		}

		// rangecheck 0-1
		if (CheckIntField(l[4], 0, 1))
			Order = 0;
		else
			Order = Integer.valueOf(l[4]);
		// rangecheck WAVE_HEIGHT_MIN-WAVE_HEIGHT_MAX
		if (CheckIntField(l[5], WAVE_HEIGHT_MIN, WAVE_HEIGHT_MAX))
			Height = WAVE_HEIGHT_DEFAULT;
		else
			Height = Integer.valueOf(l[5]);
		if (l[6].equals(JMessages.ZERO))
			WaveCmd = JMessages.EMPTY;
		else
			WaveCmd = l[6];
		// "-1" w polu 7 oznacza niezdefiniowany kolor
		if (l[7].equals("-1")) {
			wColor = new Color(0, 0, 0);
			ColorMode = 0;
		} else {
    		// Fields 8 and 9 are parsed whenever field 7 is not -1.
    		int a = Integer.valueOf(l[7]);
    		int b = Integer.valueOf(l[8]);
    		int c = Integer.valueOf(l[9]);
			wColor = new Color(a, b, c);
			ColorMode = 1;
		}
		// rangecheck 0-1
		if (CheckIntField(l[10], E_WAV_FORMAT.WAV_DIGITAL.ordinal(), E_WAV_FORMAT.WAV_ANALOG.ordinal()))
			Format = E_WAV_FORMAT.WAV_DIGITAL;
		else {
			i = Integer.valueOf(l[10]);
			Format = E_WAV_FORMAT.values()[i];
		}
		Min = l[11];
		Max = l[12];
		// rangecheck 0-1
		if (CheckIntField(l[13], 0, 1)) 
			Bold = 0;
		else
    		Bold = Integer.valueOf(l[13]);
		return 0;
	}
    
	
   // Zwraca true, gdy wartość leży poza zakresem [Min, Max]
   private boolean CheckIntField(String sdata, int Min, int Max)
   {	
	   int idata;
	   
	  // Throws NumberFormatException for null or non-numeric text. Returns true when out of range,
	  // so callers take the fallback on true.
	  idata = Integer.valueOf(sdata);
	   
	   if (idata < Min || idata > Max) 
		   return true;
	   else
		   return false;
	   
   }
}
