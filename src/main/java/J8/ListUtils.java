/*
 * Static collection helpers that mostly copy their input before working, so the caller's
 * collection keeps its order and size; only sortWith changes the caller's list. The empty case is
 * shared: listOf, toList and take return the single EmptyList, which rejects mutation.
 * toMutableList, plus, reversed and sortedWith always hand back fresh ArrayLists. Subclasses such
 * as ArrayUtils and MapUtils inherit these statics, and the short aliases near the end forward to
 * the main forms.
 */
package J8;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import d9.IntRange;

// Kotlin's collection helpers under readable names; the short-named classes delegate here.
public class ListUtils {

    public static <T> List<T> listOf(T... items) {
        // Arrays.asList is fixed-size and backed by the varargs array, so set works but add or
        // remove throws; zero items give the shared EmptyList.
        return items.length == 0 ? EmptyList.INSTANCE : Arrays.asList(items);
    }

    public static <T> ArrayList<T> arrayListOf(T... items) {
        // Copies into a growable ArrayList, unlike listOf.
        return new ArrayList<T>(Arrays.asList(items));
    }

    public static <T> List<T> asList(T... items) { return listOf(items); }
    public static <T> List<T> toList(T[] items) { return listOf(items); }
    public static <T> List<T> listOfItems(T... items) { return listOf(items); }
    public static <T> List<T> of(T... items) { return listOf(items); }

    public static int getLastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static IntRange indices(Collection c) {
        // An empty collection gives the bounds 0 and -1.
        return new IntRange(0, c.size() - 1);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void checkIndexOverflow() { throwIndexOverflow(); }

    public static int collectionSizeOrDefault(Iterable items, int fallback) {
        // Iterables that are not Collections have no size without walking them, so they yield the
        // fallback. A 3-element ArrayList gives 3 whatever the fallback is.
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }

    public static <T> T first(Iterable<T> items) {
        Iterator<T> it = items.iterator();
        // Throws on empty instead of returning null, unlike firstOrNull; a null first element is
        // returned as it is.
        if (!it.hasNext()) throw new NoSuchElementException("Collection is empty.");
        return it.next();
    }

    public static <T> T firstOrNull(Iterable<T> items) {
        Iterator<T> it = items.iterator();
        // Returns null both for an empty iterable and for one whose first element is null.
        return it.hasNext() ? it.next() : null;
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    public static <T> T single(List<T> list) {
        // Exactly one element is required; the message tells an empty list from one with too many
        // elements.
        if (list.size() != 1) throw new IllegalArgumentException(list.isEmpty() ? "List is empty." : "List has more than one element.");
        return list.get(0);
    }

    public static <T> T getOrNull(int index, List<T> list) {
        // Out-of-range indices, negatives included, give null rather than throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> List<T> toList(Iterable<T> items) {
        ArrayList<T> list = toMutableList(items);
        // Empty and one-element results become immutable lists; two or more elements come back as
        // the mutable copy.
        return list.isEmpty() ? EmptyList.INSTANCE : list.size() == 1 ? Collections.singletonList(list.get(0)) : list;
    }

    public static <T> ArrayList<T> toMutableList(Iterable<T> items) {
        // A Collection is copied in one step; any other iterable is walked element by element.
        if (items instanceof Collection) return new ArrayList<T>((Collection<T>) items);
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items) list.add(item);
        return list;
    }

    public static HashSet toHashSet(Iterable items) {
        return new HashSet(toMutableList(items));
    }

    public static Set toSet(Iterable items) {
        return new LinkedHashSet(toMutableList(items));
    }

    public static <T> List<T> take(Iterable<T> items, int n) {
        // Negative counts throw, and n of 0 yields the shared EmptyList.
        if (n < 0) throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items) {
            // The check runs after the next item is fetched, so taking 2 from [a, b, c] reads c
            // and then stops without adding it.
            if (list.size() == n) break;
            list.add(item);
        }
        return toList(list);
    }

    public static <T> List<T> reversed(Iterable<T> items) {
        ArrayList<T> list = toMutableList(items);
        // Reverses the copy and leaves the source untouched.
        Collections.reverse(list);
        return list;
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator comparator) {
        ArrayList<T> list = toMutableList(items);
        // Collections.sort is stable, so equal elements keep their input order.
        Collections.sort(list, comparator);
        return list;
    }

    public static void sortWith(List list, Comparator comparator) {
        // Sorts the caller's list in place; lists of 0 or 1 elements are not touched.
        if (list.size() > 1) Collections.sort(list, comparator);
    }

    public static ArrayList plus(Collection items, Iterable more) {
        // The result is a new list holding the input followed by every element of more.
        ArrayList list = new ArrayList(items);
        for (Object item : more) list.add(item);
        return list;
    }

    public static List plus(Collection items, Object item) {
        ArrayList list = new ArrayList(items);
        list.add(item);
        return list;
    }

    public static ArrayList chunked(Iterable items, int size) {
        ArrayList chunks = new ArrayList();
        List all = toMutableList(items);
        // The last chunk takes what is left: 5 items with size 2 give [a, b], [c, d], [e]. Each
        // chunk is copied out of subList, so changing one does not reach the others.
        for (int i = 0; i < all.size(); i += size) {
            chunks.add(new ArrayList(all.subList(i, Math.min(all.size(), i + size))));
        }
        return chunks;
    }

    public static List flatten(Iterable lists) {
        ArrayList list = new ArrayList();
        // Every inner element must be a Collection; its items are appended in order.
        for (Object inner : lists) list.addAll((Collection) inner);
        return list;
    }

    // joinToString(items, separator, transform, mask): a mask without bit 32 says a transform is given.
    public static String joinToString(Iterable items, CharSequence separator, Object transform, int mask) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Object item : items) {
            // The separator goes before every item but the first, so a single item produces no
            // separator.
            if (count++ > 0) sb.append(separator);
            // The transform runs only when bit 32 of mask is clear and a transform is given. Mask
            // 0 with a transform maps each item, while mask 32 ignores it.
            Object shown = (mask & 32) == 0 && transform != null ? ((Function1) transform).invoke(item) : item;
            // Non-text values go through String.valueOf, so null prints as "null".
            sb.append(shown instanceof CharSequence ? (CharSequence) shown : String.valueOf(shown));
        }
        return sb.toString();
    }

    public static Object getValue(Object key, Map map) {
        // containsKey tells a missing key apart from a key mapped to null; the latter returns
        // null.
        if (!map.containsKey(key)) throw new NoSuchElementException("Key " + key + " is missing in the map.");
        return map.get(key);
    }

    // other names callers use
    public static <T> T getSaved(List<T> list) { return firstOrNull(list); }
    public static <T> T lastItem(List<T> list) { return last(list); }
    /**
     * Returns a new list of the first n items, not a view of the source.
     */
    public static <T> List<T> subList(Iterable<T> items, int n) { return take(items, n); }
    public static List sorted(Iterable items, Comparator comparator) { return sortedWith(items, comparator); }
    public static List append(Collection items, Object item) { return plus(items, item); }
    public static String join(Iterable items, CharSequence separator, Object transform, int mask) { return joinToString(items, separator, transform, mask); }

    public static int[] toIntArray(Collection items) {
        // Each element must be a Number; intValue truncates, so 2.9 becomes 2.
        int[] out = new int[items.size()];
        int i = 0;
        for (Object item : items) out[i++] = ((Number) item).intValue();
        return out;
    }

    public static float[] toFloatArray(Collection items) {
        float[] out = new float[items.size()];
        int i = 0;
        // floatValue can lose precision for large longs or doubles.
        for (Object item : items) out[i++] = ((Number) item).floatValue();
        return out;
    }
}
