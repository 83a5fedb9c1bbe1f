/*
 * Passes its arguments straight to StringConcat.concat and returns its result.
 */
package joining;

import t.StringConcat;

public final class StringJoin {
    public static String concat(Object... parts) {
        return StringConcat.concat(parts);
    }
}
