package t;

// String building as the compiled string templates call it.
public final class StringFormatter {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    // a value followed by its unit: withSuffix(" B", 12) gives "12 B"
    public static String withSuffix(String suffix, Object value) {
        return value + suffix;
    }

    // a value between two texts: wrap(3, "共 ", " 项") gives "共 3 项"
    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(String suffix, Object value) { return withSuffix(suffix, value); }
    public static String format(Object value, String prefix, String suffix) { return wrap(value, prefix, suffix); }
    public static String suffixed(String suffix, Object value) { return withSuffix(suffix, value); }
    public static String formatWithUnit(String suffix, Object value) { return withSuffix(suffix, value); }
    public static String formatCount(String suffix, Object value) { return withSuffix(suffix, value); }
    public static String wrapCount(Object value, String prefix, String suffix) { return wrap(value, prefix, suffix); }
    public static String wrapNumber(Object value, String prefix, String suffix) { return wrap(value, prefix, suffix); }
    public static String surround(Object value, String prefix, String suffix) { return wrap(value, prefix, suffix); }
    public static String concatWithIndex(int index, String prefix, String rest) { return wrap(index, prefix, rest); }
    public static String prepend(String prefix, Object value) { return concat(prefix, value); }
    public static String join(Object... parts) { return concat(parts); }
    public static String combine(Object... parts) { return concat(parts); }
    public static String concat2(Object... parts) { return concat(parts); }
    public static String concat4(Object... parts) { return concat(parts); }
    public static String concat5(Object... parts) { return concat(parts); }
    // the template shape (value, prefix, suffix) with an int value, as GoldPriceQueryActivity.formatDecimal calls it
    public static String concat(int value, String prefix, String suffix) { return wrap(value, prefix, suffix); }
}
