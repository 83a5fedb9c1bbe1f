package g9;

// Kotlin's StringsJVM helpers under short names.
public class r_2 {
    public static boolean U(String s, String suffix, boolean ignoreCase) { return StringUtils.endsWith(s, suffix, ignoreCase); }
    public static boolean c0(String s, String prefix, boolean ignoreCase) { return StringUtils.startsWith(s, prefix, ignoreCase); }
    public static String Z(String s, char oldChar, char newChar) { return StringUtils.replace(s, oldChar, newChar); }
    public static String X(int n, CharSequence s) { return StringUtils.repeat(n, s); }
}
