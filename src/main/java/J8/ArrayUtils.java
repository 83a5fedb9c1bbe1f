/*
 * Array forms of the list helpers: each wraps the array with Arrays.asList and passes it to the
 * inherited Iterable or Collection version.
 */
package J8;

import java.util.Arrays;
import java.util.Collection;

// Kotlin's ArraysKt helpers.
public class ArrayUtils extends ListUtils {

    public static void addAll(Object[] items, Collection target) {
        target.addAll(Arrays.asList(items));
    }

    public static String joinToString(Object[] items, CharSequence separator, CharSequence unused, int mask) {
        return joinToString(Arrays.asList(items), separator, null, mask);
    }
}
