package J8;

import java.util.Collections;
import java.util.List;

// Kotlin's CollectionsKt (list builders) under short names.
public class l_2 extends ListUtils {
    public static <T> List<T> h0(T... items) { return listOf(items); }
    /** listOfNotNull(item): empty for null. */
    public static <T> List<T> i0(T item) { return item == null ? Collections.emptyList() : Collections.singletonList(item); }
}
