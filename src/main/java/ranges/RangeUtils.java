/*
 * Both methods return Ranges.until(from, to), so until and range give the same result.
 */
package ranges;

import d9.IntRange;
import d9.Ranges;

public final class RangeUtils {
    public static IntRange until(int from, int to) {
        return Ranges.until(from, to);
    }

    public static IntRange range(int from, int to) {
        return Ranges.until(from, to);
    }
}
