package books;

import common.DateFormats;
import java.util.Date;

public final class DateFormatter {
    // When set, format(ms) replaces the callers' fixed yyyy-MM-dd pattern.
    public static boolean customFormat;

    public static String format(long timeMillis) {
        return DateFormats.DATE_FORMAT.format(new Date(timeMillis));
    }

    public static String formatNow(java.text.SimpleDateFormat format) {
        return DateFormats.formatNow(format);
    }
}
