/*
 * Plain holder pairing an int TimePower with a Character pos.
 */
package lorsavio;

class JArgTime
{                                          
    int TimePower;
    Character pos;

}
