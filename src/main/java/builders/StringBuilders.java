package builders;

import t.StringConcat;

// Compiled string templates of the time calculator.
public final class StringBuilders {
    public static StringBuilder appendAll(String... parts) {
        return StringConcat.start(parts);
    }

    // joinWithUnits("小时", 1, 30, "分钟") gives "1小时30分钟".
    public static String joinWithUnits(String unit, int first, int second, String secondUnit) {
        return first + unit + second + secondUnit;
    }
}
