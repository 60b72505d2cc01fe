/*
 * Declares a single public int constant, _all, equal to zero.
 */
package two.abga.colorphone;

public class BR {
    public static final int _all = 0x00000000;
}
