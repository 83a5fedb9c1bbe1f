package dateparse;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date and time text of the to-do list: yyyy-MM-dd, HH:mm, and both read back. */
public final class IoUtils {
    public static String formatDate(long ms) { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms); }

    public static String formatTime(long ms) { return new SimpleDateFormat("HH:mm", Locale.US).format(ms); }

    /** "yyyy-MM-dd HH:mm" as ms, or null when it does not read. */
    public static Long parseDateTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public static int dp(Context context, int dp) { return E8.DimenUtils.dp(context, dp); }
}
