/*
 * Draws up to six rows of seven day cells from the cells array and maps taps back to them.
 * Measuring, drawing and touch share the 54dp row height and a seventh of the width per column, so
 * a tap lands on the drawn cell. Colours, the selected date and the click callback are public
 * fields set from outside.
 */
package calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import java.util.HashSet;

/**
 * The month grid (Monday first): 42 cells, null outside the month. Each day shows its number, its
 * subtitle (festival and lunar month in colour), a 班/休 tag and a dot when it has memorials;
 * today's number is in the accent colour and the selected day is filled. A tap selects the day.
 */
public final class CalendarGridView extends View {
    public int year, month;
    public String selectedDate = "";
    public CalendarCallback onDayClick;
    public int accentColor, textColor, secondaryColor, holidayColor, workColor, markColor, highlightColor;
    public HashSet<String> memorialDates = new HashSet<>(), yearlyKeys = new HashSet<>();
    public CalendarDayCell[] cells = new CalendarDayCell[42];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarGridView(Context context, CustomCalendarActivity activity) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Rows run to the last filled cell: a last day at index 34 gives 34/7+1 = 5 rows; with none
     * filled, one row.
     */
    int rows() {
        int last = 0;
        for (int i = 0; i < cells.length; i++) if (cells[i] != null) last = i;
        return last / 7 + 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (rows() * 54 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f, h = 54 * density;
        for (int i = 0; i < cells.length; i++) {
            CalendarDayCell cell = cells[i];
            if (cell == null) continue;
            // Index 9 sits in column 2 of row 1 (9 % 7, 9 / 7).
            float left = i % 7 * w, top = i / 7 * h, cx = left + w / 2;
            // The selected day's rounded fill, inset 2dp, is drawn before its text so the text
            // stays on top.
            if (cell.iso.equals(selectedDate)) {
                paint.setColor(highlightColor);
                canvas.drawRoundRect(new RectF(left + 2 * density, top + 2 * density, left + w - 2 * density, top + h - 2 * density), 10 * density, 10 * density, paint);
            }
            boolean rest = "休".equals(cell.tag);
            paint.setFakeBoldText(true);
            paint.setTextSize(16 * density);
            // Today's colour wins over the rest-day colour, which wins over the plain colour.
            paint.setColor(cell.isToday ? accentColor : rest ? holidayColor : textColor);
            canvas.drawText(String.valueOf(cell.day), cx, top + 24 * density, paint);
            paint.setFakeBoldText(false);
            paint.setTextSize(10 * density);
            paint.setColor(cell.type == 1 ? holidayColor : cell.type == 2 ? accentColor : secondaryColor);
            canvas.drawText(cell.text, cx, top + 40 * density, paint);
            if (cell.tag != null) {
                paint.setColor(rest ? holidayColor : workColor);
                paint.setTextSize(9 * density);
                canvas.drawText(cell.tag, left + w - 8 * density, top + 12 * density, paint);
            }
            // A small dot near the bottom marks a day with at least one memorial.
            if (cell.count > 0) {
                paint.setColor(markColor);
                canvas.drawCircle(cx, top + h - 6 * density, 2.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true for every event keeps the gesture here so the UP arrives; only UP
        // selects.
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        // Inverts the layout: a tap in row 2, column 3 gives 2*7+3 = 17; the bounds check drops
        // taps beyond the grid.
        int i = (int) (e.getY() / (54 * density)) * 7 + (int) (e.getX() / (getWidth() / 7f));
        if (i >= 0 && i < cells.length && cells[i] != null && onDayClick != null) onDayClick.invoke(cells[i].iso);
        return true;
    }
}
