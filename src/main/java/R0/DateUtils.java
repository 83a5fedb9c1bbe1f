/*
 * Formats the current moment with the caller's SimpleDateFormat pattern and zone.
 */
package R0;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
