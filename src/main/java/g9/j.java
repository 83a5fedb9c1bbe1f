package g9;

import java.util.List;

// Kotlin's StringsKt under short names.
public class j {
    public static boolean e0(CharSequence s, CharSequence other, boolean ignoreCase) { return StringUtils.contains(s, other, ignoreCase); }
    public static boolean f0(CharSequence s, char c) { return StringUtils.contains(s, c); }
    public static boolean r0(CharSequence s) { return StringUtils.isBlank(s); }
    public static CharSequence Q0(CharSequence s) { return StringUtils.trim(s); }
    public static String T0(String s, char c) { return StringUtils.trimEnd(s, c); }
    public static String O0(int n, String s) { return StringUtils.take(n, s); }
    public static String P0(int n, String s) { return StringUtils.takeLast(n, s); }
    public static String i0(int n, String s) { return StringUtils.dropLast(n, s); }
    public static String x0(int length, String s) { return StringUtils.padStart(length, s); }
    public static String z0(String s, String prefix) { return StringUtils.removePrefix(s, prefix); }
    public static int l0(CharSequence s) { return StringUtils.lastIndex(s); }
    public static int o0(CharSequence s, char c, int start, int mask) { return StringUtils.indexOf(s, c, start, mask); }
    public static int p0(CharSequence s, String other, int start, boolean ignoreCase, int mask) { return StringUtils.indexOf(s, other, start, ignoreCase, mask); }
    public static int s0(CharSequence s, char c, int start, int mask) { return StringUtils.lastIndexOf(s, c, start, mask); }
    public static String J0(String s, char c, String missing) { return StringUtils.substringAfterLast(s, c, missing); }
    public static String K0(String s, String delimiter) { return StringUtils.substringAfterLast(s, delimiter); }
    public static String L0(String s, char c) { return StringUtils.substringBefore(s, c); }
    public static String H0(String s, char c, String missing) { return StringUtils.substringAfter(s, c, missing); }
    public static List F0(CharSequence s, char[] delimiters) { return StringUtils.split(s, delimiters); }
    public static List G0(CharSequence s, String[] delimiters, int mask) { return StringUtils.split(s, delimiters, mask); }
}
