/*
 * Walks a progression one value per nextInt and ends after returning the exact last value. c is
 * both the state flag and the result of hasNext.
 */
package d9;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Kotlin's IntProgressionIterator; c tells whether another value follows.
public class b_2 implements Iterator<Integer> {
    public boolean c;
    private final int step;
    private final int last;
    private int next;

    public b_2(int first, int last, int step) {
        this.step = step;
        this.last = last;
        this.c = step > 0 ? first <= last : first >= last;
        this.next = c ? first : last;
    }

    public int nextInt() {
        if (!c) throw new NoSuchElementException();
        int value = next;
        // It stops on equality, not on a bound check, so last must be reachable by step, as a_2
        // ensures. Example: 0..9 step 3 yields 0, 3, 6, 9, then c turns false.
        if (value == last) c = false;
        else next += step;
        return value;
    }

    @Override
    public boolean hasNext() {
        return c;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
