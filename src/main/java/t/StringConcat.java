package t;

// Compiled string templates; a leading number goes after the first text, as in "鸽子(" + 3 + "人)".
public final class StringConcat {

    // start("¥", a, " - ¥", b, " = ¥"): the texts in order.
    public static StringBuilder start(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb;
    }

    public static String withNumber(Object value, String prefix, String suffix) {
        return StringFormatter.wrap(value, prefix, suffix);
    }

    public static String appendNumber(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    // Ends sb with a, b and c.
    public static String appendTail(Object a, Object b, Object c, StringBuilder sb) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String concat(Object... parts) { return StringFormatter.concat(parts); }
    public static String of(Object... parts) { return StringFormatter.concat(parts); }
    public static String concat4(Object... parts) { return StringFormatter.concat(parts); }
}
