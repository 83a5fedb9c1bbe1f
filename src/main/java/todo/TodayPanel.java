/*
 * Builds and refreshes the today tab. The constructor stacks a scrolling column (a summary line
 * over the task rows) in a FrameLayout, with the quick-add bar floating at the bottom. refresh
 * rebuilds the rows from activity.tasks with TextUtil.row, so it must run after the tasks or
 * MathUtils.todayMode change; the constructor alone shows no rows. applyInset pads the scroll view
 * by bottomInset plus the bar's room, so bottomInset must be set before it is called.
 */
package todo;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dateparse.IoUtils;
import threads.MathUtils;
import widgets.QuickAddBar;

/**
 * The 今天 tab: undone tasks due today or overdue, and tasks done today; todayMode 0 by time,
 * 1 by priority, 2 without the done ones. The quick-add bar adds a task for today.
 */
public final class TodayPanel {
    public final TodoActivity activity;
    public final FrameLayout root;
    public final LinearLayout list;
    public final TextView summary;
    public QuickAddBar quickAdd;
    /**
     * Set from outside the class and read only by applyInset.
     */
    public int bottomInset;
    private final ScrollView scroll;

    public TodayPanel(TodoActivity a) {
        activity = a;
        root = new FrameLayout(a);
        scroll = new ScrollView(a);
        LinearLayout column = new LinearLayout(a);
        column.setOrientation(LinearLayout.VERTICAL);
        summary = new TextView(a);
        summary.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 8), IoUtils.dp(a, 16), IoUtils.dp(a, 4));
        // A tap retries loading only while the activity reports a load error; otherwise the tap
        // does nothing.
        summary.setOnClickListener(v -> {
            if (a.hasLoadError()) a.refreshTasks(true);
        });
        column.addView(summary);
        list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        column.addView(list);
        scroll.addView(column);
        root.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Quick-added tasks are due at today's endOfDay, which is before refresh's end bound, so
        // they appear in the undone list right away.
        quickAdd = new QuickAddBar(a, title -> a.addQuickTask(0, endOfDay(System.currentTimeMillis()), 0, 0, title), null);
        quickAdd.setTimeText("今天");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.leftMargin = lp.rightMargin = IoUtils.dp(a, 16);
        root.addView(quickAdd, lp);
    }

    /** The day of ms at 23:59, a task's due time when it has no time of day. */
    public static long endOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        // Seconds and milliseconds are zeroed so every task without a time on a given day gets the
        // same due value. For example, any moment of a day maps to 23:59:00.000 local time.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void refresh() {
        boolean dark = activity.isDarkMode();
        // end is 23:59 plus one minute, which is the next midnight. start is 24 hours earlier than
        // that, which is today's midnight.
        long end = endOfDay(System.currentTimeMillis()) + 60000, start = end - 86400000L;
        List<Task> undone = new ArrayList<>(), done = new ArrayList<>();
        for (Task t : activity.tasks) {
            // Undone tasks count when they are due before the next midnight, so overdue days are
            // included. A dueMs of 0 means no due date and leaves the task out.
            if (!t.done && t.dueMs > 0 && t.dueMs < end) undone.add(t);
            // Done tasks count when they were finished since start; todayMode 2 leaves them all
            // out.
            if (t.done && t.doneMs >= start && MathUtils.todayMode != 2) done.add(t);
        }
        // Mode 1 puts higher priority first. List.sort is stable, so tasks with equal priority
        // keep their activity.tasks order. Any other mode uses TaskComparator(1).
        undone.sort(MathUtils.todayMode == 1 ? (x, y) -> Integer.compare(y.priority, x.priority) : new TaskComparator(1));
        summary.setTextColor(activity.hasLoadError() ? ThemeColors.dangerColor : ThemeColors.secondaryTextColor(dark));
        // An error message takes the place of the count. The count covers only undone tasks.
        summary.setText(activity.hasLoadError() ? "加载失败：" + activity.loadError + " · 点这里重试"
                : undone.isEmpty() ? "今天没有待办，享受一下吧" : "今天 · " + undone.size() + " 项待办");
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        list.removeAllViews();
        for (Task t : undone) list.addView(TextUtil.row(activity, t));
        // Done tasks always come after every undone task, whatever the sort mode.
        for (Task t : done) list.addView(TextUtil.row(activity, t));
        quickAdd.setAccentColor(ThemeColors.accentColor(dark));
    }

    public void applyInset() {
        scroll.setPadding(0, 0, 0, bottomInset + IoUtils.dp(activity, 64));
        // The padding lets the last row scroll above the quick-add bar. With clipToPadding false,
        // rows still draw through the padded area behind the bar.
        scroll.setClipToPadding(false);
    }
}
