package R0;

// Compiled string template: the leading number goes after the first text.
public final class ConcatBuilder {
    public static StringBuilder start(Object value, String first, Object... rest) {
        StringBuilder sb = new StringBuilder(first).append(value);
        for (Object part : rest) sb.append(part);
        return sb;
    }
}
