/*
 * Gives a_2's first and last readable names. With step 1, b is never moved off last.
 */
package d9;

// first..last with step 1.
public class IntRange extends IntProgression {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        super(first, last, 1);
        this.first = a;
        this.last = b;
    }
}
