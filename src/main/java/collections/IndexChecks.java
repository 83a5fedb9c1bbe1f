/*
 * Forwards the index-overflow throw to ListUtils under this class name.
 */
package collections;

import J8.ListUtils;

public final class IndexChecks {
    public static void throwIndexOverflow() { ListUtils.throwIndexOverflow(); }
}
