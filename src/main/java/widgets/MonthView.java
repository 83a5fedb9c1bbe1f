/*
 * Draws one calendar month as a grid of seven columns, one cell per day with its number and task
 * titles. Cells start at shownMonthMs, and each day's tasks come from the entries map under a
 * yyyy-MM-dd key, the key entriesOf looks up. Today is found by formatting todayMs the same way
 * and comparing keys. Each setter stores its value and calls invalidate so the next draw uses it.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month of tasks (Monday first): each day shows its number and up to three task titles in
 * their colours (done ones struck through). shownMonthMs is the first day of the shown month;
 * colors: text, secondary, accent (today), divider.
 */
public class MonthView extends View {
    public long shownMonthMs;
    /**
     * Indexed by position: 0 day numbers, 1 done tasks, 2 today's number, 3 cell top lines. Any
     * array given to setColors needs at least four entries.
     */
    private int[] colors = {0xFF000000, 0xFF888888, 0xFF3D7BFD, 0xFFDDDDDD};
    private long todayMs;
    private Map<String, List<MonthEntry>> entries = Collections.emptyMap();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MonthView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        Calendar c = Calendar.getInstance();
        // Day 1 and then midnight make the default the start of the current month in the device's
        // time zone.
        c.set(Calendar.DAY_OF_MONTH, 1);
        shownMonthMs = midnight(c);
    }

    /**
     * Clears the time fields of c in place and returns its instant, so the caller's calendar is
     * changed too.
     */
    static long midnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setColors(int[] colors) { this.colors = colors; invalidate(); }
    public void setTodayMs(long ms) { todayMs = ms; invalidate(); }
    public void setEntries(Map<String, List<MonthEntry>> entries) { this.entries = entries; invalidate(); }

    /** The tasks of day (yyyy-MM-dd), for the tests and the day cells. */
    public List<MonthEntry> entriesOf(String day) {
        List<MonthEntry> list = entries.get(day);
        return list == null ? Collections.emptyList() : list;
    }

    int offset() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(shownMonthMs);
        // Gives the Monday-first column of the month's first day. DAY_OF_WEEK runs from Sunday 1
        // to Saturday 7, so Monday (2) gives (2+5)%7 = 0 and Sunday (1) gives 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Six rows of 84 dp always fit: a 31-day month starting on a Sunday reaches cell index
        // 6+30 = 36, which is row 5, the sixth row.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (6 * 84 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(shownMonthMs);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH), offset = offset();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todayMs);
        float w = getWidth() / 7f, h = 84 * density;
        for (int d = 1; d <= days; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
            // Cell index offset+d-1 gives column index%7 and row index/7. With offset 2, day 10 is
            // index 11, so column 4, row 1.
            float left = (offset + d - 1) % 7 * w, top = (offset + d - 1) / 7 * h;
            paint.setColor(colors[3]);
            canvas.drawLine(left, top, left + w, top, paint);
            paint.setTextSize(12 * density);
            paint.setFakeBoldText(key.equals(today));
            paint.setColor(key.equals(today) ? colors[2] : colors[0]);
            canvas.drawText(String.valueOf(d), left + 4 * density, top + 14 * density, paint);
            // Resets bold so it doesn't carry over to the task titles drawn with the shared paint.
            paint.setFakeBoldText(false);
            paint.setTextSize(10 * density);
            List<MonthEntry> list = entriesOf(key);
            // Shows at most three tasks per day; the rest of the list is not drawn.
            for (int i = 0; i < Math.min(3, list.size()); i++) {
                MonthEntry e = list.get(i);
                paint.setColor(e.done ? colors[1] : e.color);
                paint.setStrikeThruText(e.done);
                canvas.drawText(e.title, left + 4 * density, top + (30 + 16 * i) * density, paint);
                // Resets strike-through so the next title or day number isn't struck.
                paint.setStrikeThruText(false);
            }
        }
    }
}
