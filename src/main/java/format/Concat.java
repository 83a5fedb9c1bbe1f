/*
 * Forwards its varargs parts unchanged to StringConcat.of and returns that string.
 */
package format;

import t.StringConcat;

public final class Concat {
    public static String of(Object... parts) { return StringConcat.of(parts); }
}
