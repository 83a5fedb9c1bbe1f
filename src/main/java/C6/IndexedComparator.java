/*
 * Case 20 compares b's time to a's, which reverses the natural order so larger times sort first;
 * any other kind reports every pair as equal.
 */
package C6;

import java.util.Comparator;

import B2.PreviewView;

/** Comparators by case: 20 orders recently used tools newest first. */
public final class IndexedComparator implements Comparator<Object> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 20:
                return Long.compare(((PreviewView) b).time, ((PreviewView) a).time);
            default:
                return 0;
        }
    }
}
