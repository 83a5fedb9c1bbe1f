package X6;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A repayment plan: a id, b server id (0 = kept on this device), c platform, d name, e day of month, f monthly
 * amount, g note, h settled, i periods (0 = no term), j periods paid, k start date, l due date and m the server's
 * today ("yyyy-MM-dd", server plans only), o when it was marked settled.
 */
public final class ButtonStyle {
    public final String a, c, d, g, k, l, m;
    public final long b;
    public final int e, i, j;
    public final double f;
    public boolean h;
    public long o;

    public ButtonStyle(String a, long b, String c, String d, int e, double f, String g, boolean h, int i, int j, String k, String l, String m) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g;
        this.h = h; this.i = i; this.j = j; this.k = k; this.l = l; this.m = m;
    }

    /** Days from today to the due date, negative when overdue. Plans on this device fall due on day e of this month. */
    public int a() {
        return (int) Math.round((due().getTimeInMillis() - day(m).getTimeInMillis()) / 86400000.0);
    }

    public boolean b() {
        return b > 0;
    }

    /** The due date as "M月d日". */
    public String c() {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(due().getTime());
    }

    private Calendar due() {
        if (l != null && !l.isEmpty()) return day(l);
        Calendar due = day(null);
        due.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(e, 1), due.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return due;
    }

    /** Midnight of the date, or of today when there is none. */
    private static Calendar day(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            if (date != null && !date.isEmpty()) cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException ignored) {
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
