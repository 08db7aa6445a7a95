/*
 * Describes one block port: direction, width, fixed-point formatting (cast, quantization,
 * overflow, point position and its inheritance), sample time, visibility and debug flags, plus the
 * linked JFunction and wave. The S_* string tables hold display labels, and several line up by
 * position with the enums declared here. LoadPortText fills a port from an ordered list of text
 * fields, turning numeric codes into enum constants through values(), and reads some fields only
 * for certain block versions. PortInit restores defaults on an existing port under a new name.
 */
package branenex;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JPort implements Cloneable
{
    /*
     * состояние объекта
     */
    int state;
    public static String[] S_BOOL = {"No", "Yes"};
    /**
     * Labels follow E_DIR_VALUES order from DIR_ND to DIR_CUSTOM, so S_DIR[dir.ordinal()] labels a
     * direction; DIR_MAX has no entry.
     */
    public static String[] S_DIR = {"", "In", "Out", "Internal", "Clock", "Sync",
        "Stim"};
    /**
     * One label per E_CAST_VALUES constant in declaration order, ending with "max" and an empty
     * label for CT_MAX and CT_ND; S_QUANT and S_OVF follow the same pattern for their enums.
     */
    public static String[] S_CAST = {"Signed", "Unsigned", "Int8", "uInt8",
        "Int16", "uInt16", "Int32", "uInt32", "Boolean", "Fix", "uFix", "max", ""};
    public static String[] S_QUANT = {"Round", "Truncate", "max", ""};
    public static String[] S_OVF = {"Saturate", "Wrap", "Error", "max", ""};
    /**
     * Matches E_INHERIT_POINT_TYPE by position (OFF, ACCURACY, RANGE, then an empty label for ND);
     * S_FPSCAL_SH gives shorter labels in the same order.
     */
    public static String[] S_FPSCAL = {"Same As For Floating",
        "Preserve accuracy", "Preserve range", ""};
    public static String[] S_FPSCAL_SH = {"As for Float", "Accuracy", "Range", ""};
    public static String[] S_TRACE = {"", "Yes"};
    public static String[] S_HIDDEN = {"", "Hidden"};
    public static String[] S_ACTIVE = {"Low", "High"};
    /**
     * Enum с перечислением типов поддерживаемых идентификаторов в ALD модуле
     */
    public enum E_HDL_TYPE
    {
        HDL_ND,
        HDL_LOGICAL,
        HDL_INTEGER,
        HDL_REAL,
        HDL_MAX;
    }
    /**
     * Enum с перечислением режимов переполнения
     */
    public enum E_OVF_VALUES
    {
        OVF_SATURATE,
        OVF_WRAP,
        OVF_ERROR,
        OVF_MAX,
        OVF_ND;
    }

    /**
     * Enum с перечислением режимов квантования
     */
    public enum E_QUANT_VALUES
    {
        QUANT_ROUND,
        QUANT_TRUNCATE,
        QUANT_MAX,
        QUANT_ND;
    }

    public enum E_CAST_VALUES
    {
        CT_SIGNED,
        CT_UNSIGNED,
        CT_I1,
        CT_UI1,
        CT_I2,
        CT_UI2,
        CT_I4,
        CT_UI4,
        CT_BOOL,
        CT_FIX,
        CT_UFIX,
        CT_MAX,
        CT_ND;
    }

    /**
     * Enum с перечислением направлений линии
     */
    public enum E_DIR_VALUES
    {
        DIR_ND,
        DIR_IN,
        DIR_OUT,
        DIR_INTERNAL,
        DIR_CLOCK,
        DIR_CE,
        DIR_CUSTOM,
        DIR_MAX;
    }

    /**
     * Список возможных типов для инициализации точки двоичном виде
     */
    public enum E_INHERIT_POINT_TYPE
    {
        INHERIT_OFF,
        INHERIT_ACCURACY,
        INHERIT_RANGE,
        INHERIT_ND;

    }
    /**
     * здесь будем хранить оба выражения ил или вхдл выражение
     */
    public String hdl_type;
    /**
     * фактическое значение типа кастинга
     */
    public E_CAST_VALUES cast;
    /**
     * фактическое значение квантификации
     */
    public E_QUANT_VALUES quant;
    /**
     * фактическое значение режим переполнения
     */
    public E_OVF_VALUES ovf;
    /**
     * размерность выхода
     */
    public int size;
    /**
     * Имя порта
     */
    public String name;
    /**
     * направление линии
     */
    public E_DIR_VALUES dir;
    public boolean hc;
    public int breakp;
    /**
     * видимость линии
     */
    public int hidden;
    /**
     * ассоциированный волновой объект
     */
    public JWave Wave;
    /**
     * sample_time объекта
     */
    public String sampl;
    public String samplEval;
    /**
     * положение точки
     */
    public String point;
    /**
     * режим наследования положения точки; загружается только для версий
     * блока не выше 7.3
     */
    public E_INHERIT_POINT_TYPE point_inherit;
    /**
     * тип HDL-сигнала
     */
    public E_HDL_TYPE type;
    /**
     * ссылка на сбб функцию
     */
    public JFunction Function;

    /**
     * для пользовательских данных
     */
    public int user;
    /**
     * возвращает строковое представление порта (JPort)
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same JFunction and JWave; on
     * failure null is returned after logging.
     */
    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            cloned = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            Logger.getLogger( JPort.class.getName() ).log( Level.SEVERE,null,
                                                           ex );
        }
        return cloned;
    }

    /**
     * Unlike PortInit, the constructor sets the sample time to "Inherited", samplEval to "1" and
     * hc to false, and gives the port its own new JFunction.
     */
    public JPort()
    {
        this.name = JMessages.EMPTY;
        this.hdl_type = JMessages.EMPTY;
        this.cast = E_CAST_VALUES.CT_SIGNED;
        this.point_inherit = E_INHERIT_POINT_TYPE.INHERIT_RANGE;
        this.dir = E_DIR_VALUES.DIR_INTERNAL;
        this.type = E_HDL_TYPE.HDL_LOGICAL;
        this.point = "0";
        this.ovf = E_OVF_VALUES.OVF_SATURATE;
        this.quant = E_QUANT_VALUES.QUANT_ROUND;
        this.size = -1;
        this.sampl = "Inherited";
        this.samplEval = "1";
        this.breakp = 0;
        this.hidden = 0;
        this.trace = 0;
        this.user = 0;
        this.hc = false;
        this.Function = new JFunction();
    }

    public int trace;

    /**
     * The stored code is offset by one from the enum ordinal: -1 maps to DIR_ND, 0 to DIR_IN and 1
     * to DIR_OUT, and getDir undoes the shift. A code below -1 or above 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDir( int dir )
    {
        this.dir = E_DIR_VALUES.values()[dir + 1];
    }

    public int getDir()
    {
        return this.dir.ordinal() - 1;
    }

    /**
     * Fields by position: 0 name, 1 direction code, 2 size, 3 point inheritance, 4 point, 5 sample
     * time, 6 cast, 7 quant, 8 overflow, 9 hidden, 10 breakpoint. The list needs at least 11
     * entries, numeric fields must parse as integers and enum codes must be valid ordinals, or an
     * exception is thrown; otherwise it returns 0.
     */
    public int LoadPortText( LinkedList<String> list, JConfigIF ConfigIF )
    {
        this.name = list.get( 0 );
        this.setDir( Integer.valueOf( list.get( 1 ) ) );
        this.size = Integer.valueOf( list.get( 2 ) );
        // Field 3 is read only for block versions up to E_VER_73; later versions skip it and keep
        // the current point_inherit.
        if( ConfigIF.GetBlockVersion() <= JMessages.E_BLOCK_VER.E_VER_73.ordinal() )
            point_inherit = E_INHERIT_POINT_TYPE.values()[Integer.valueOf( list.
                get( 3 ) )];
        point = list.get( 4 );
        // Input ports on versions after E_VER_82RTM ignore field 5 and get an inherited sample
        // time; this test relies on dir having been set from field 1 above.
        if( ( ConfigIF.GetBlockVersion() <= JMessages.E_BLOCK_VER.E_VER_82RTM.
              ordinal() ) || ( dir != E_DIR_VALUES.DIR_IN ) )
            sampl = list.get( 5 );
        else sampl = "Inherited";
        cast = E_CAST_VALUES.values()[Integer.valueOf( list.get( 6 ) )];
        quant = E_QUANT_VALUES.values()[Integer.valueOf( list.get( 7 ) )];
        ovf = E_OVF_VALUES.values()[Integer.valueOf( list.get( 8 ) )];
        hidden = Integer.valueOf( list.get( 9 ) );
        breakp = Integer.valueOf( list.get( 10 ) );
        trace = 0;
        return 0;

    }

    /**
     * Resets every setting except Function, Wave, hc and samplEval, and sets the sample time to
     * "1" rather than the constructor's "Inherited".
     */
    public void PortInit( String name )
    {
        this.name = name;
        this.hdl_type = JMessages.EMPTY;
        this.cast = E_CAST_VALUES.CT_SIGNED;
        this.point_inherit = E_INHERIT_POINT_TYPE.INHERIT_RANGE;
        this.dir = E_DIR_VALUES.DIR_INTERNAL;
        this.type = E_HDL_TYPE.HDL_LOGICAL;
        this.point = "0";
        this.ovf = E_OVF_VALUES.OVF_SATURATE;
        this.quant = E_QUANT_VALUES.QUANT_ROUND;
        this.size = -1;
        this.sampl = "1";
        this.breakp = 0;
        this.hidden = 0;
        this.trace = 0;
        this.user = 0;
    }
}
