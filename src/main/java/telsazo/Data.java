package telsazo;

import branenex.JMessages;

/**
 * Definiion der Klasse Data. 
 * In der Klasse wird die Struktur
 * fr interne Daten am Simulinkpage definiert
 * 
 */
class Data
{
    /**
     * All three fields start as JMessages.EMPTY rather than null.
     */
    String type   = JMessages.EMPTY;
    String rg_hi  = JMessages.EMPTY;
    String rg_lo  = JMessages.EMPTY;
}
