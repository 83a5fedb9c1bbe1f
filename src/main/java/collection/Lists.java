/*
 * Static helpers that view an array as a fixed-size List backed by the array, and expose a list's
 * indices as an Iterable.
 */
package collection;

import java.util.Arrays;
import java.util.List;

import range.RangeIterator;

/** Kotlin's listOf and indices. */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }

    public static Iterable<Integer> indices(List<?> list) {
        // Passes size-1 as the last index.
        return () -> new RangeIterator(0, list.size() - 1);
    }
}
