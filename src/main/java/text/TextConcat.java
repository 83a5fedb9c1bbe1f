package text;

/** String templates as compiled: the parts joined. */
public final class TextConcat {
    public static String join(String a, String b, String c) { return t.StringFormatter.concat(a, b, c); }
}
