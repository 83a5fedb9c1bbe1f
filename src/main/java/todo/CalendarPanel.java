package todo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import dateparse.IoUtils;
import threads.TodoGlobals;
import widgets.MonthView;
import widgets.TimeGridView;

/**
 * The 视图 tab: its own top bar (‹ title › and the mode: 月 / 日 / 3日 / 周, saved in prefs
 * todo_calendar/mode), a retry banner, the range of the loaded months, and the month view or
 * the time grid of the tasks with a date.
 */
public final class CalendarPanel {
    static final String[] MODES = {"月", "日", "3日", "周"};
    public final TodoActivity activity;
    public final LinearLayout root, topBar;
    public final FrameLayout body;
    public final ScrollView monthScroll;
    public TextView bannerView, titleView, rangeView;
    public MonthView monthView;
    public TimeGridView timeGrid;
    private final ScrollView gridScroll;
    private final TextView modeView;
    /**
     * Month starts in milliseconds, kept sorted so first and last bound the span and repeated
     * months collapse.
     */
    private final TreeSet<Long> loaded = new TreeSet<>();

    public CalendarPanel(TodoActivity a) {
        activity = a;
        topBar = new LinearLayout(a);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(IoUtils.dp(a, 8), 0, IoUtils.dp(a, 8), 0);
        topBar.addView(button("‹", v -> move(-1)));
        titleView = new TextView(a);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(button("›", v -> move(1)));
        modeView = button("", v -> {
            // The mode wraps from 3 back to 0 and is saved so it survives restarts; the activity
            // then redraws everything.
            TodoGlobals.calendarMode = (TodoGlobals.calendarMode + 1) % 4;
            a.getSharedPreferences("todo_calendar", 0).edit().putInt("mode", TodoGlobals.calendarMode).apply();
            a.refreshViews();
        });
        topBar.addView(modeView);
        root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        bannerView = new TextView(a);
        bannerView.setTextColor(ThemeColors.dangerColor);
        // Tapping the banner asks the activity to reload the tasks.
        bannerView.setOnClickListener(v -> a.refreshTasks(true));
        root.addView(bannerView);
        rangeView = new TextView(a);
        rangeView.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 4), IoUtils.dp(a, 16), IoUtils.dp(a, 4));
        root.addView(rangeView);
        body = new FrameLayout(a);
        monthScroll = new ScrollView(a);
        monthView = new MonthView(a);
        monthScroll.addView(monthView);
        body.addView(monthScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        gridScroll = new ScrollView(a);
        timeGrid = new TimeGridView(a);
        gridScroll.addView(timeGrid);
        // Both scroll views share the frame; refreshMode makes exactly one of them visible.
        body.addView(gridScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private TextView button(String text, View.OnClickListener onClick) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextSize(17);
        b.setPadding(IoUtils.dp(activity, 12), IoUtils.dp(activity, 8), IoUtils.dp(activity, 12), IoUtils.dp(activity, 8));
        b.setOnClickListener(onClick);
        return b;
    }

    /** One month back or ahead in the month view, else one page of days. */
    void move(int step) {
        // Month mode moves by calendar months through Calendar, so month lengths are handled
        // there; grid modes move by whole pages, so step -1 in week mode goes back 7 × 86400000
        // ms.
        if (TodoGlobals.calendarMode == 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(monthView.shownMonthMs);
            c.add(Calendar.MONTH, step);
            monthView.shownMonthMs = c.getTimeInMillis();
        } else {
            timeGrid.shownDayMs += step * timeGrid.dayCount * 86400000L;
        }
        activity.refreshViews();
    }

    /**
     * Truncates to midnight on day 1 in the default time zone, giving the key that ensureLoaded
     * stores.
     */
    public static long monthStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void refreshHeader() {
        // The title shows year and month even in the day modes, taken from whichever date the
        // current mode displays.
        long shown = TodoGlobals.calendarMode == 0 ? monthView.shownMonthMs : timeGrid.shownDayMs;
        titleView.setText(new SimpleDateFormat("yyyy年M月", Locale.US).format(shown));
        modeView.setText(MODES[TodoGlobals.calendarMode]);
        modeView.setTextColor(ThemeColors.accentColor(activity.isDarkMode()));
    }

    public int[] monthColors() {
        boolean dark = activity.isDarkMode();
        // The order is text, hint, accent, divider; the grid uses the same colours.
        return new int[]{ThemeColors.textColor(dark), ThemeColors.hintColor(dark), ThemeColors.accentColor(dark), ThemeColors.dividerColor(dark)};
    }

    public int[] gridColors() { return monthColors(); }

    public void refreshMode() {
        boolean month = TodoGlobals.calendarMode == 0;
        monthScroll.setVisibility(month ? View.VISIBLE : View.GONE);
        gridScroll.setVisibility(month ? View.GONE : View.VISIBLE);
        // Modes 0 and 1 both map to one day; in mode 0 the grid is hidden anyway.
        timeGrid.dayCount = new int[]{1, 1, 3, 7}[TodoGlobals.calendarMode];
        timeGrid.invalidate();
    }

    /** Tasks with a date. */
    public List<Task> visibleTasks() {
        List<Task> out = new ArrayList<>();
        // A dueMs of 0 or less means no date, so such tasks never reach the calendar.
        for (Task t : activity.tasks) if (t.dueMs > 0) out.add(t);
        return out;
    }

    /** The task's view colour when it has a valid one, else its priority's. */
    public int colorOf(Task t) {
        try {
            // A blank colour skips parsing; text that Color.parseColor rejects throws
            // IllegalArgumentException, which is caught below.
            if (t.viewColor != null && !t.viewColor.isEmpty()) return Color.parseColor(t.viewColor);
        } catch (IllegalArgumentException e) {
            // falls back to the priority colour
        }
        return ThemeColors.priorityColor(t.priority, activity.isDarkMode());
    }

    public void clearLoaded() { loaded.clear(); }

    public void ensureLoaded(long monthStart) { loaded.add(monthStart); }

    /** The span of the loaded months and how many dated tasks fall in it. */
    public void refreshRange() {
        // With nothing loaded, the previous range text stays as it is.
        if (loaded.isEmpty()) return;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(loaded.last());
        // end becomes the first moment after the last loaded month, so the count uses a half-open
        // range; with months three and four loaded, tasks count if due before the start of month
        // five.
        end.add(Calendar.MONTH, 1);
        int count = 0;
        for (Task t : visibleTasks()) if (t.dueMs >= loaded.first() && t.dueMs < end.getTimeInMillis()) count++;
        // Stepping back one day turns the exclusive end into the inclusive last day shown in the
        // label.
        end.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat f = new SimpleDateFormat("M月d日", Locale.US);
        rangeView.setText(f.format(loaded.first()) + " – " + f.format(end.getTime()) + " · " + count + " 项");
    }
}
