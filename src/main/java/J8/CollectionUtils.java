/*
 * A static alias that reaches ListUtils.collectionSizeOrDefault without inheriting the other
 * helpers.
 */
package J8;

public final class CollectionUtils {
    public static int sizeOrDefault(Iterable items, int fallback) { return ListUtils.collectionSizeOrDefault(items, fallback); }
}
