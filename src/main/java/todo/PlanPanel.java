/*
 * Assembles the plan tab: a scrolling column of retry banner, summary and PlanList, with a
 * QuickAddBar pinned to the bottom of the same FrameLayout. New quick tasks use quickTime, which
 * the bar's date button changes through a DatePickerDialog. Because the bar floats over the list,
 * applyInset pads the scroll so the last rows can move above it.
 */
package todo;

import android.app.DatePickerDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.Calendar;

import dateparse.IoUtils;
import widgets.QuickAddBar;

/** The 计划 tab: the summary, a retry banner, the coming tasks (PlanList) and a quick-add bar whose day (quickTime, tomorrow at first) can be picked. */
public final class PlanPanel {
    public final TodoActivity activity;
    public final FrameLayout root;
    public final PlanList planList;
    public TextView bannerView, summaryView;
    public QuickAddBar quickAdd;
    /**
     * The initial value is TodayPanel.endOfDay of the moment 24 hours after construction.
     */
    public long quickTime = TodayPanel.endOfDay(System.currentTimeMillis() + 86400000L);
    public int bottomInset;
    private final ScrollView scroll;

    public PlanPanel(TodoActivity a) {
        activity = a;
        root = new FrameLayout(a);
        scroll = new ScrollView(a);
        LinearLayout column = new LinearLayout(a);
        column.setOrientation(LinearLayout.VERTICAL);
        bannerView = new TextView(a);
        bannerView.setTextColor(ThemeColors.dangerColor);
        bannerView.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 8), IoUtils.dp(a, 16), 0);
        // Tapping the banner asks the activity to reload tasks with the flag true.
        bannerView.setOnClickListener(v -> a.refreshTasks(true));
        column.addView(bannerView);
        summaryView = new TextView(a);
        summaryView.setTextColor(ThemeColors.secondaryTextColor(a.isDarkMode()));
        summaryView.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 8), IoUtils.dp(a, 16), 0);
        column.addView(summaryView);
        planList = new PlanList(a);
        column.addView(planList);
        scroll.addView(column);
        root.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The first callback adds a task titled as typed, at the current quickTime; the second
        // opens a date picker seeded from quickTime.
        quickAdd = new QuickAddBar(a, title -> a.addQuickTask(0, quickTime, 0, 0, title), v -> {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(quickTime);
            new DatePickerDialog(a, (p, y, m, d) -> {
                // Calendar.set(y, m, d) changes only the date fields, so the clock time quickTime
                // already had is kept on the picked day.
                c.set(y, m, d);
                quickTime = c.getTimeInMillis();
                quickAdd.setTimeText(timeLabel(quickTime));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.leftMargin = lp.rightMargin = IoUtils.dp(a, 16);
        root.addView(quickAdd, lp);
    }

    /** 今天, 明天, 后天, or M月d日. */
    public static String timeLabel(long ms) {
        // The day count is the gap between the two endOfDay values in whole days, e.g. a time
        // tomorrow gives 1 and 明天; past days are negative and, like 3 or more, fall to the M月d日
        // format.
        long days = (TodayPanel.endOfDay(ms) - TodayPanel.endOfDay(System.currentTimeMillis())) / 86400000L;
        return days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : new java.text.SimpleDateFormat("M月d日", java.util.Locale.US).format(ms);
    }

    /**
     * bottomInset must be set before this call; the extra 64dp leaves room for the floating
     * quick-add bar, and clipToPadding false lets rows draw behind it while scrolling.
     */
    public void applyInset() {
        scroll.setPadding(0, 0, 0, bottomInset + IoUtils.dp(activity, 64));
        scroll.setClipToPadding(false);
    }
}
