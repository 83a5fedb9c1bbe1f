package A;

import android.content.Context;

import prefs.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Kotlin's createFailure under the names screens call it by, and two small helpers that share this name. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** What a failed runCatching leaves in place of its result (an I8.Failure). */
    public static Object createFailure(Throwable exception) { return f_2.j(exception); }

    public static Object fail(Throwable exception) { return f_2.j(exception); }

    public static Object failure(Throwable exception) { return f_2.j(exception); }

    public static Object report(Throwable exception) { return f_2.j(exception); }

    public static Object logError(Throwable exception) { return f_2.j(exception); }

    /** The friends-list cache key of the signed-in user ("friends_<flutter.user_id>"). */
    public static String cacheKey(Context context) {
        return "friends_" + PrefsStore.getString(context, "flutter.user_id");
    }

    /** Milliseconds of a server time: digits as epoch milliseconds, else "yyyy-MM-dd HH:mm:ss" or with a 'T'. */
    public static long parseTimestamp(String text) throws Exception {
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        String s = text.replace('T', ' ');
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s.length() > 19 ? s.substring(0, 19) : s).getTime();
    }
}
