package J8;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

// Kotlin's CollectionsKt (list reading and copying) under short names.
public class k_2 {
    public static <T> T D0(List<T> list) { return ListUtils.first(list); }
    public static <T> T F0(List<T> list) { return ListUtils.firstOrNull(list); }
    public static <T> T G0(int index, List<T> list) { return ListUtils.getOrNull(index, list); }
    public static <T> T K0(List<T> list) { return ListUtils.last(list); }
    public static List T0(Iterable items) { return ListUtils.reversed(items); }
    public static List V0(Iterable items, Comparator comparator) { return ListUtils.sortedWith(items, comparator); }
    public static List Y0(int n, Iterable items) { return ListUtils.reversed(ListUtils.take(ListUtils.reversed(items), n)); }
    public static float[] a1(Collection items) { return ListUtils.toFloatArray(items); }
    public static int[] c1(Collection items) { return ListUtils.toIntArray(items); }
    public static <T> List<T> d1(Iterable<T> items) { return ListUtils.toList(items); }
    public static <T> ArrayList<T> e1(Iterable<T> items) { return ListUtils.toMutableList(items); }
    public static Set h1(Iterable items) { return ListUtils.toSet(items); }
    public static String J0(Iterable items, CharSequence separator, Object transform, int mask) { return ListUtils.joinToString(items, separator, transform, mask); }
}
