package widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Collection;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

/**
 * Month grid, Monday first: the selected day's month with that day highlighted in the accent
 * colour and marked days (yyyy-MM-dd) shown bold with a dot. A tap on a day hands its LocalDate
 * to onDateClick.
 */
public class CalendarView extends LinearLayout {
    public Function1 onDateClick;
    public int accentColor = 0xFF1A6EFF;
    public int textColor = 0xFF222222;
    private LocalDate selected = LocalDate.now();
    private final HashSet<String> marked = new HashSet<>();

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        render();
    }

    public void setSelected(LocalDate date) {
        selected = date;
        render();
    }

    public void setMarked(Collection<String> dates) {
        marked.clear();
        marked.addAll(dates);
        render();
    }

    private void render() {
        removeAllViews();
        LinearLayout row = week();
        for (String w : new String[]{"一", "二", "三", "四", "五", "六", "日"}) row.addView(cell(w, 0xFF8A8F99), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LocalDate first = selected.withDayOfMonth(1);
        int blanks = first.getDayOfWeek().getValue() - 1;
        for (int i = 0; i < blanks + selected.lengthOfMonth(); i++) {
            if (i % 7 == 0) row = week();
            if (i < blanks) {
                row.addView(cell("", textColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                continue;
            }
            LocalDate day = first.plusDays(i - blanks);
            boolean isMarked = marked.contains(day.toString());
            TextView t = cell(day.getDayOfMonth() + (isMarked ? "•" : ""), day.equals(selected) ? 0xFFFFFFFF : textColor);
            if (day.equals(selected)) t.setBackgroundColor(accentColor);
            if (isMarked) t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setOnClickListener(v -> {
                if (onDateClick != null) onDateClick.invoke(day);
            });
            row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        while (row.getChildCount() < 7) row.addView(cell("", textColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private LinearLayout week() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row);
        return row;
    }

    private TextView cell(String text, int color) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        return t;
    }
}
