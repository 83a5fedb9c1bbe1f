/*
 * Passes the given format to R0.DateUtils.formatNow and returns that text.
 */
package date;

import java.text.SimpleDateFormat;

public final class DateText {
    public static String format(SimpleDateFormat format) {
        return R0.DateUtils.formatNow(format);
    }
}
