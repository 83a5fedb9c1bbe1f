/*
 * Two more names over StringUtils: c0 is startsWith, and textEquals is an equality check that
 * tolerates null.
 */
package g9;

public class StringMatchKt extends StringUtils {
    public static boolean c0(String s, String prefix, boolean ignoreCase) { return startsWith(s, prefix, ignoreCase); }
    public static boolean textEquals(String a, String b) { return java.util.Objects.equals(a, b); }
}
