package format;

/** String templates as compiled: text, a number, text. */
public final class TextFormat {
    public static String append(String prefix, int value, String suffix) { return t.StringFormatter.wrap(value, prefix, suffix); }
}
