/*
 * Single static entry point that forwards to StringUtils.replace unchanged.
 */
package g9;

public final class TextReplacer {
    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) { return StringUtils.replace(s, oldValue, newValue, ignoreCase); }
}
