/*
 * Binds a stimulus formula to a custom-direction port chosen by index from the configuration's
 * port list, and registers itself as that port's function stimulus.
 */
package branenex;

public class JStim
{
    public JPort Port;
    public int state ;
    public int gl_enable;
    public String formula;
    int STIM_FLD_COUNT = 2;

    /**
     * Field 0 is the port index and field 1 the formula. Returns 1 for too few fields, 2 for an
     * index outside the port list, and 3 if the port is null, not DIR_CUSTOM or its function's
     * Stim is null; a non-numeric index throws NumberFormatException.
     */
    public int LoadStimTxt( String[] strs, JConfigIF ConfigIF )
    {
        if (strs.length < STIM_FLD_COUNT )
            return 1;

        int port_num = Integer.valueOf(strs[0]);

        if (port_num < 0 || port_num >= ConfigIF.GetPortListSize())
            return 2;
        Port = ConfigIF.GetPortFromList(port_num);

        if (Port == null || Port.dir != JPort.E_DIR_VALUES.DIR_CUSTOM ||
            Port.Function.Stim == null)
         return 3;

        Port.Function.Stim = this;
        formula =  strs[1] ;

        return  0;
    }
    /**
     * Same checks as LoadStimTxt, but requires a third field, parsed into gl_enable.
     */
    public int LoadStimTxtSbb( String[] strs, JConfigIF ConfigIF )
     {
       if (strs.length < STIM_FLD_COUNT + 1 )

            return 1;

        int port_num = Integer.valueOf(strs[0]);

        if (port_num < 0 || port_num >= ConfigIF.GetPortListSize())
            return 2;
        Port = ConfigIF.GetPortFromList(port_num);

        if (Port == null || Port.dir != JPort.E_DIR_VALUES.DIR_CUSTOM ||
            Port.Function.Stim == null)
         return 3;

        Port.Function.Stim = this;
        formula =  strs[1] ;

        gl_enable = Integer.valueOf(strs[2]);

        return  0;
     }

}
