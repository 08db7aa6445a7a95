/*
 * Holds one block parameter parsed from a text record: name, raw value, evaluated value, optional
 * type string and a type code from E_PAR_TYPE. LoadParamTxt fills these fields and picks the type
 * from the configured HDL. The list variant then splits vector-typed values into element
 * parameters held in vectorVal. updateArrayParamVal goes the other way, rebuilding val and exp_val
 * from those elements, so it has to run after element values change. Clear resets the scalar
 * fields so the object can be reused.
 */
package branenex;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JParam implements Cloneable
{
    /**
     * Each type carries a fixed id: PAR_HDL is 0 and the others run from -1 down to -6, so getId
     * differs from ordinal().
     */
    public enum E_PAR_TYPE
    {
        /**
         * Номер паарметра - обычный
         */
        PAR_HDL(0),
        /**
         * Номер параметра - ичсло
         */
        PAR_INT(-1),
        /**
         * Номер параметра - число дейст с
         */
        PAR_FLT(-2),
        /**
         * Номер параметра - вектор
         */
        PAR_INT_ARRAY(-3),
        /**
         * Номер параметра - вектор дейст чисел
         */
        PAR_FLT_ARRAY(-4),
        /**
         * Номер параметра о - время
         */
        PAR_TIME(-5),
        /**
         * Номер параметра о - вектор времени
         */
        PAR_TIME_ARRAY(-6);

        private int id;

        private E_PAR_TYPE(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return this.id;
        }
    }
    /**
     * здесь будем хранить ил или вхдл выражение
     */
    public String hdl_type;
    /**
     *  Имя параметра
     */
    public String name;
    /**
     * Параметр по умолчанию
     */
    private String def_val;
    /**
     * Значение параметра
     */
    public String val;
    /**
     * Вычисленное значение параметра
     */
    public String exp_val;

    /**
     * Целочисленное значения или номер ст. типа параметра
     */
    private int ival;
    /**
     * Пользовательские настройки параметра
     */
    public int user;
    /**
     *  Состояние параметра
     */
    private int state;
    /**
     * Признак валидности значения параметра
     */
    public int val_state;
    /**
     * Размерность числа
     */
    public int unit;
    /**
     * Минимальное число полей в описании параметра
     */
    private int PARAM_FLD_COUNT = 2;

    /**
     * тип параметра
     */
    public E_PAR_TYPE type;

    /**
     * массив параметров
     */
    public AldVector vectorVal = null;
    
    /**
     * Starts def_val, val and exp_val at JMessages.EMPTY; name, hdl_type and type stay null until
     * LoadParamTxt or Clear sets them.
     */
    public JParam()
    {
        def_val = JMessages.EMPTY;
        val = JMessages.EMPTY;
        exp_val = JMessages.EMPTY;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares vectorVal and its element parameters
     * with the original; on failure the error is logged and null is returned.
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
            Logger.getLogger(JPort.class.getName()).log(Level.SEVERE, null, ex);
        }
        return cloned;
    }

    @Override
    public String toString()
    {
        return name;
    }

    public String getDefVal()
    {
        return def_val;
    }

    public void setDefVal( String defVal )
    {
        def_val = defVal;
    }
    
    /**
     * загрузка описания параметры из строки важно сохранить порядок вызова
     */
    public int LoadParamTxt( String[] strs, JConfigIF cnfgIF )
    {
        // Field 0 is the name, field 1 the value and an optional field 2 the type string; fewer
        // than PARAM_FLD_COUNT (2) fields returns 1 and leaves every field untouched.
        if( strs.length < PARAM_FLD_COUNT )
            return 1;
        name = strs[0];
        val = strs[1];
        exp_val = val;
        if( strs.length < 3 )
            hdl_type = JMessages.EMPTY;
        else
            hdl_type = strs[2];

        // For Verilog every parameter becomes PAR_INT whatever field 2 says, though hdl_type still
        // keeps that text; otherwise a missing field 2 gives PAR_HDL. Example:
        // {"W","8","INTEGER_VECTOR(0 to 1)"} under a non-Verilog HDL gives PAR_INT_ARRAY.
        if( cnfgIF.GetHDL() == JConfigIF.EHDL.VERILOG )
            type = E_PAR_TYPE.PAR_INT;
        else
        {
            if( strs.length < 3 )
                type = E_PAR_TYPE.PAR_HDL;
            else
                type = this.GetParamType( strs[2] );
        }

        return 0;
    }

    /**
     * Same parsing as the array variant, followed by loadVectorVal; type must be set before that
     * call because loadVectorVal switches on it.
     */
    public int LoadParamTxt( LinkedList<String> prmList, JConfigIF cnfgIF )
    {
        if( prmList.size() < PARAM_FLD_COUNT )
            return 1;
        name = prmList.get( 0 );
        val = prmList.get( 1 );
        exp_val = val;
        if( prmList.size() < 3 )
            hdl_type = JMessages.EMPTY;
        else
            hdl_type = prmList.get( 2 );

        if( cnfgIF.GetHDL() == JConfigIF.EHDL.VERILOG )
            type = E_PAR_TYPE.PAR_INT;
        else
        {
            if( prmList.size() < 3 )
                type = E_PAR_TYPE.PAR_HDL;
            else
                type = this.GetParamType( prmList.get( 2 ) );
        }
        this.loadVectorVal( cnfgIF );
        return 0;
    }
    /**
     * Узнать тип параметра по имени
     */
    public E_PAR_TYPE GetParamType( String typeStr )
    {       
        // Scalar names must match exactly and case-sensitively, while vector names only need the
        // prefix, so "REAL_VECTOR(0 to 2)" gives PAR_FLT_ARRAY. "INTEGER_VECTOR" cannot hit the
        // INTEGER test because that test uses equals. Any other text gives PAR_HDL, and a null
        // string throws NullPointerException.
        if( typeStr.equals( "TIME" ) )
            return E_PAR_TYPE.PAR_TIME;
        if( typeStr.equals( "INTEGER" ) )
            return E_PAR_TYPE.PAR_INT;
        if( typeStr.equals( "REAL" ) )
            return E_PAR_TYPE.PAR_FLT;
        if( typeStr.startsWith( "INTEGER_VECTOR" ) )
            return E_PAR_TYPE.PAR_INT_ARRAY;
        if( typeStr.startsWith( "REAL_VECTOR" ) )
            return E_PAR_TYPE.PAR_FLT_ARRAY;
        if( typeStr.startsWith( "TIME_VECTOR" ) )
            return E_PAR_TYPE.PAR_TIME_ARRAY;

        return E_PAR_TYPE.PAR_HDL;
    }
    /**
     * узнать имя типа параметра по ID
     */
    public String GetParamType( E_PAR_TYPE typeId )
    {
        // Inverse of the string overload for scalar and bare vector names: PAR_HDL falls to the
        // default and yields an empty string, and a range suffix from the source text is not
        // restored.
        switch(typeId)
        {
            case PAR_FLT:
                return "REAL";
            case PAR_FLT_ARRAY:
                return "REAL_VECTOR";
            case PAR_INT:
                return "INTEGER";
            case PAR_INT_ARRAY:
                return "INTEGER_VECTOR";
            case PAR_TIME:
                return "TIME";
            case PAR_TIME_ARRAY:
                return "TIME_VECTOR";
            default:
                return "";
        }
    }
   
    /**
     * Resets names, values, counters and type to PAR_HDL; val_state, unit and vectorVal keep their
     * current values.
     */
    public void Clear()
    {
        name = JMessages.EMPTY;
        hdl_type = JMessages.EMPTY;
        def_val = JMessages.EMPTY;
        val = JMessages.EMPTY;
        exp_val = JMessages.EMPTY;

        ival = 0;
        user = 0;
        state = 0;
        type = E_PAR_TYPE.PAR_HDL;
    }

    /**
     * Собрать val и exp_val из элементов vectorVal в виде "(a,b,...)"
     */
    public void updateArrayParamVal()
    {
        if( this.vectorVal != null )
        {
            StringBuilder valStr = new StringBuilder( "(" );
            StringBuilder expValStr = new StringBuilder( "(" );

            // Null elements are skipped, and each other element adds its value plus a comma; for
            // example, elements "1" and "2" build "(1,2," and the trailing comma is then trimmed
            // to give "(1,2)".
            for( int idx = 0;idx < this.vectorVal.size();idx++ )
            {
                JParam vecParam = (JParam)this.vectorVal.get( idx );
                if( vecParam != null )
                {
                    // An element with an empty value stops the rebuild, leaving val and exp_val
                    // unchanged.
                    if( vecParam.val.length() <= 0 )
                        return;

                    valStr.append( vecParam.val );
                    expValStr.append( vecParam.exp_val );

                    valStr.append( "," );
                    expValStr.append( "," );
                }
            }
            valStr.deleteCharAt( valStr.length() - 1 );
            valStr.append( ")" );

            expValStr.deleteCharAt( expValStr.length() - 1 );
            expValStr.append( ")" );

            this.val = valStr.toString();
            this.exp_val = expValStr.toString();
        }
    }
    /**
     * Разобрать массив паарметров и загрузить его в vectorVal
     */
    public void loadVectorVal( JConfigIF cnfgIF )
    {
        JParam[] vecParams = null;
        // Each vector type is split by the configuration into elements of the matching scalar
        // type; other types produce no split.
        switch(this.type)
        {
            case PAR_FLT_ARRAY:
                vecParams = cnfgIF.splitParamVec( this, E_PAR_TYPE.PAR_FLT );

                break;
            case PAR_INT_ARRAY:
                vecParams = cnfgIF.splitParamVec( this, E_PAR_TYPE.PAR_INT );

                break;
            case PAR_TIME_ARRAY:
                vecParams = cnfgIF.splitParamVec( this, E_PAR_TYPE.PAR_TIME );

                break;
            default:
                break;
        }

        // A vector is stored only with two or more elements; a one-element or empty result leaves
        // vectorVal as it was.
        if( ( vecParams != null ) && ( vecParams.length > 1 ) )
        {
            this.vectorVal = new AldVector( vecParams.length + 1 );
            for( int param_num = 0;param_num < vecParams.length;param_num++ )
                this.vectorVal.add( vecParams[param_num] );
        }
    }
}
