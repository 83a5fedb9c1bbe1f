/*
 * Two aliases that both give an Iterable's size when it is a Collection, else the fallback.
 */
package J8;

public class CollectionSizeKt extends ListUtils {
    public static int sizeOrDefault(Iterable items, int fallback) { return collectionSizeOrDefault(items, fallback); }
    public static int sizeOr(Iterable items, int fallback) { return collectionSizeOrDefault(items, fallback); }
}
