package J8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Kotlin's CollectionsKt (list builders) under short names.
public class l_2 extends ListUtils {
    public static <T> List<T> h0(T... items) { return listOf(items); }
    /** listOfNotNull(item): empty for null. */
    public static <T> List<T> i0(T item) { return item == null ? Collections.emptyList() : Collections.singletonList(item); }
    public static <T> ArrayList<T> e0(T... items) { return arrayListOf(items); }
    public static <T> ArrayList<T> j0(T... items) { return arrayListOf(items); }
    public static int g0(List list) { return getLastIndex(list); }
    public static void m0() { throwIndexOverflow(); }
    public static void l0() { throwCountOverflow(); }
}
