/*
 * Builds insertion-ordered LinkedHashMaps from Kotlin pairs or from this program's Pair, presizing
 * each map to hold the pairs without a resize. A later pair with the same key replaces the earlier
 * value but keeps the first position.
 */
package J8;

import I8.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

// Kotlin's MapsKt helpers.
public class MapUtils extends ListUtils {

    public static Map mapOf(kotlin.Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (kotlin.Pair pair : pairs) map.put(pair.getFirst(), pair.getSecond());
        return map;
    }

    public static Map mapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (Pair pair : pairs) map.put(pair.first, pair.second);
        return map;
    }

    @SafeVarargs
    public static <K, V> Map<K, V> R0(Pair<K, V>... pairs) { return mapOf(pairs); }

    public static int mapCapacity(int expectedSize) {
        // Size is divided by the 0.75 load factor plus one, so 6 pairs give 9. Sizes below 3 just
        // add one, and huge sizes cap at Integer.MAX_VALUE.
        return expectedSize < 3 ? expectedSize + 1 : expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
