package E8;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** dp to pixels from the display density, short messages, and the date helpers kept beside them. */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp to whole pixels, rounded: at density 2.75, dp(6) is 17. */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) { return dp(context, dp); }

    public static int toPx(Context context, int dp) { return dp(context, dp); }

    public static int l(Context context, int dp) { return dp(context, dp); }

    public static float dpFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(Context context, float dp) { return dpFloat(context, dp); }

    /** Height of the system status bar in pixels, 0 when the system gives none. */
    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A short toast; errors and warnings stay on screen longer. */
    public static void showToast(Context context, String message, ToastType type) {
        int length = type == ToastType.ERROR || type == ToastType.WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, message, length).show();
    }

    public static void toast(Context context, String message, ToastType type) { showToast(context, message, type); }

    public static void show(Context context, String message, ToastType type) { showToast(context, message, type); }

    public static void H(Context context, String message, ToastType type) { showToast(context, message, type); }

    /** Copies the content at uri into the app's files folder under name; null when it can't be read. */
    public static File copyUriToFile(Context context, Uri uri, String name) {
        if (uri == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The next date (yyyy-MM-dd) of a repeating day, today or later: date itself when it is not
     * repeated ("none") or still ahead; otherwise moved on by whole steps of interval days, weeks,
     * months or years ("daily", "weekly", "monthly", "yearly").
     */
    public static String nextOccurrence(int interval, String date, String repeat) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar next = Calendar.getInstance();
            next.setTime(format.parse(date));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            int field = "daily".equals(repeat) ? Calendar.DAY_OF_MONTH : "weekly".equals(repeat) ? Calendar.WEEK_OF_YEAR
                    : "monthly".equals(repeat) ? Calendar.MONTH : "yearly".equals(repeat) ? Calendar.YEAR : -1;
            int day = next.get(Calendar.DAY_OF_MONTH);
            int steps = 0;
            Calendar start = (Calendar) next.clone();
            while (field != -1 && interval > 0 && next.before(today)) {
                // Counted from the start, so a 31st stays the 31st where the month has one.
                steps += interval;
                next = (Calendar) start.clone();
                next.add(field, steps);
                if (field == Calendar.MONTH || field == Calendar.YEAR) {
                    next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
            }
            return format.format(next.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String formatDate(int interval, String date, String repeat) { return nextOccurrence(interval, date, repeat); }

    /** The Chinese lunar date of a Gregorian day (month 1..12), e.g. "农历三月初五" or "农历闰四月廿一". */
    public static String lunarDate(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        String[] months = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
        String[] digits = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                : new String[]{"初", "十", "廿"}[d / 10] + digits[(d - 1) % 10];
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + months[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }

    public static String formatLunar(int year, int month, int day) { return lunarDate(year, month, day); }

    /** The app's one WeChat API, made and registered on first use. */
    public static com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    public static final Object wxApiLock = new Object();

    /** The QQ sign-in SDK and the listener of its pending sign-in, set by the screen that asks. */
    public static com.tencent.tauth.Tencent tencent;
    public static com.tencent.tauth.IUiListener uiListener;

    /** The payment waiting for its result (MembershipDetailActivity): asked once when the screen comes back. */
    public static Runnable pendingRequest;

    public static void resumePending(Context context) {
        Runnable request = pendingRequest;
        pendingRequest = null;
        if (request != null) new Thread(request).start();
    }
}
