package lorsavio;

/**
 * Metoda kodowania wyra¿en czasowych w formie wielomianu:<BR>
 * <expr> ::= { {@link #Val}<SUB>k</SUB>*{@link #TimeMul}<SUP>k</SUP> }<BR>
 * <BR>
 * Przyk³ady:<BR>
 * 2*tp+10*tsu ==(Val:2.0,TimeMul:tp,j:1),(Val:10.0,TimeMul:tsu,j:1)<BR>
 * 2*tp^2+1.5*tsu^3*tp ==(Val:2.0,TimeMul:tp,j:2),(Val:1.5,TimeMul:tsu,j:3,TimeMul:tp,j:1)<BR>
 */
class JTArg {
    /**
     * Wartoœæ wyra¿enia<BR>
     */
    JTimeExprItem Val;
    /**
     * Spis czy iloczyn czasu<BR>
     */
    JTimeExprItem TimeMul;
    /**
     * Potêga wyra¿enia czasowego<BR>
     */
    int Jpower;
}
