/*
 * Yields each int from first to last inclusive, counting up by one; hasNext is a public field that
 * nextInt clears once last has been returned, and it starts false when first > last.
 */
package range;

import java.util.Iterator;

/** Iterator over first..last (Kotlin's IntProgressionIterator): hasNext is a field. */
public final class RangeIterator implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean hasNext;

    public RangeIterator(int first, int last) {
        this.next = first;
        this.last = last;
        this.hasNext = first <= last;
    }

    public int nextInt() {
        int value = next;
        // Comparing with last before incrementing keeps next from ever passing last, so last =
        // Integer.MAX_VALUE cannot overflow.
        if (value == last) hasNext = false;
        else next++;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
