/*
 * Holds an arithmetic progression whose stored last is moved back to the final value the step
 * actually reaches. It iterates through IndexedIterator.
 */
package d9;

import java.util.Iterator;

// Kotlin's IntProgression: a = first, b = last (reachable by step), c = step.
public class a_2 implements Iterable<Integer> {
    public final int a;
    public final int b;
    public final int c;

    public a_2(int first, int last, int step) {
        this.a = first;
        // Example: 0, 10, step 3 gives 10 - mod(1 - 0, 3) = 9. With step -3, 10 down to 0 ends at
        // 0 + mod(1 - 0, 3) = 1.
        this.b = step > 0 ? (first >= last ? last : last - mod(mod(last, step) - mod(first, step), step))
                : (first <= last ? last : last + mod(mod(first, -step) - mod(last, -step), -step));
        this.c = step;
    }

    private static int mod(int x, int m) {
        int r = x % m;
        // Java's % keeps the dividend's sign, so adding m makes -1 mod 3 come out as 2.
        return r >= 0 ? r : r + m;
    }

    public boolean isEmpty() {
        return c > 0 ? a > b : a < b;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexedIterator(a, b, c);
    }
}
