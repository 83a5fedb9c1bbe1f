package collections;

import java.util.Collection;

public final class MutableCollections {
    /** Adds every element of items to target. */
    public static void addAll(Iterable items, Collection target) {
        for (Object item : items) {
            target.add(item);
        }
    }
}
