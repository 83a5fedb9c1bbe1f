/*
 * Shared date formatting: DATE_FORMAT prints to the minute, and formatNow stamps the current
 * moment in whatever pattern it is given.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormats {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    // The current time in the given format.
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
