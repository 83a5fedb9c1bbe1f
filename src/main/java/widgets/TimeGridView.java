/*
 * Draws a day-by-hour grid: a left gutter of hour labels, 24 rows of 48 dp under a 28 dp header,
 * and dayCount equal columns starting at shownDayMs. Each column's tasks come from the entries map
 * under a yyyy-MM-dd key. Timed tasks sit at the height of their minute, and untimed ones sit side
 * by side in the header. Setters invalidate for a redraw, and setBottomClearance requests layout
 * because it changes the measured height.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Days (dayCount from shownDayMs) side by side over 24 hour rows: each task sits at its minute, tasks
 * without a time in a strip on top. colors: text, secondary, accent (today), divider.
 */
public class TimeGridView extends View {
    public long shownDayMs;
    public int dayCount = 1;
    private int[] colors = {0xFF000000, 0xFF888888, 0xFF3D7BFD, 0xFFDDDDDD};
    private long todayMs;
    private int bottomClearance;
    private Map<String, List<TimeEntry>> entries = Collections.emptyMap();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TimeGridView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Starts at today's midnight through MonthView's helper.
        shownDayMs = MonthView.midnight(c);
    }

    public void setColors(int[] colors) { this.colors = colors; invalidate(); }
    public void setTodayMs(long ms) { todayMs = ms; invalidate(); }
    public void setEntries(Map<String, List<TimeEntry>> entries) { this.entries = entries; invalidate(); }
    public void setBottomClearance(int px) { bottomClearance = px; requestLayout(); }

    public List<TimeEntry> entriesOf(String day) {
        List<TimeEntry> list = entries.get(day);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A 28 dp header plus 24 × 48 dp of hours makes 1180 dp; the clearance is already in
        // pixels, so it is added after scaling by density.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) ((28 + 24 * 48) * density) + bottomClearance);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gutter = 36 * density, top = 28 * density, hour = 48 * density;
        // Columns share the width right of the gutter, so dayCount must be at least 1.
        float w = (getWidth() - gutter) / dayCount;
        paint.setTextSize(10 * density);
        for (int h = 0; h < 24; h++) {
            paint.setColor(colors[3]);
            canvas.drawLine(gutter, top + h * hour, getWidth(), top + h * hour, paint);
            paint.setColor(colors[1]);
            canvas.drawText(h + ":00", 2 * density, top + h * hour + 10 * density, paint);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todayMs);
        for (int d = 0; d < dayCount; d++) {
            // Each column's date is shownDayMs plus d whole 24-hour days, formatted in the default
            // time zone.
            String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(shownDayMs + d * 86400000L);
            float left = gutter + d * w;
            paint.setColor(key.equals(today) ? colors[2] : colors[0]);
            // substring(5) drops the year and dash, leaving MM-dd as the column header.
            canvas.drawText(key.substring(5), left + 4 * density, 12 * density, paint);
            int untimed = 0;
            for (TimeEntry e : entriesOf(key)) {
                paint.setColor(e.done ? colors[1] : e.color);
                paint.setStrikeThruText(e.done);
                // Untimed tasks go left to right, a third of a column apart, in the header strip;
                // timed tasks stay at the column's left edge.
                float x = left + 4 * density + (e.minutes < 0 ? untimed++ * w / 3 : 0);
                // Timed y is top plus minutes/60 rows plus 12 dp. Minute 570 (9:30) is 9.5 rows,
                // 456 dp, so it draws at 28+456+12 = 496 dp.
                canvas.drawText(e.title, x, e.minutes < 0 ? 24 * density : top + e.minutes / 60f * hour + 12 * density, paint);
                paint.setStrikeThruText(false);
            }
        }
    }
}
