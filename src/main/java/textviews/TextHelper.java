package textviews;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class TextHelper {

    public static void setColorAndGravity(long color, TextView tv, int gravity) { LayoutHelper.colorGravity(color, tv, gravity); }
    public static int setTextStyle(TextView tv, String text, float size, long color) { return LayoutHelper.text(tv, text, size, color); }
    public static GradientDrawable style(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    public static String concat(String prefix, long value) { return prefix + value; }

    /** Whole days from today to the yyyy-MM-dd date (negative when past). */
    public static int dayOffset(String date) { return dates.LineStyle.daysLeft(date); }

    /** "还有 N 天", "就是今天", or for a past date "已过 N 天" (countdown) / "已经 N 天" (anniversary). */
    public static String formatDays(String date, boolean isCountdown) {
        int days = dayOffset(date);
        return days > 0 ? "还有 " + days + " 天" : days == 0 ? "就是今天" : (isCountdown ? "已过 " : "已经 ") + -days + " 天";
    }

    /** The someday list's cache key: the signed-in user and today, so the day counts are redone each day. */
    public static String cacheKey(android.content.Context context) {
        return "events_" + prefs.PrefsStore.getString(context, "flutter.user_id") + "_" + java.time.LocalDate.now();
    }
}
