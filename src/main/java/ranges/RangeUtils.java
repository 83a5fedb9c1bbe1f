package ranges;

import d9.IntRange;
import d9.d_2;

public final class RangeUtils {
    public static IntRange until(int from, int to) {
        return d_2.S(from, to);
    }

    public static IntRange range(int from, int to) {
        return d_2.S(from, to);
    }
}
