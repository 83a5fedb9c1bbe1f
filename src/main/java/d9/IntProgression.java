/*
 * Adds nothing to a_2; it passes first, last and step straight up.
 */
package d9;

public class IntProgression extends a_2 {
    public IntProgression(int first, int last, int step) {
        super(first, last, step);
    }
}
