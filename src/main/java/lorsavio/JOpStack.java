package lorsavio;

/**
 * helper class: stack = implemented by array and pointer to its top
 */

class JOpStack 
{
    /**
     * sp marks the top entry of data, and the two are used together.
     */
    JTimeExprItem[] data;
    int sp;         /* stack TOP */
}
