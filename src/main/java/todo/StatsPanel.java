/*
 * Computes task statistics from the activity's task list and redraws them as label-value rows.
 * Each refresh counts all, done and overdue tasks plus open tasks per priority, then rebuilds the
 * box from scratch. Only the scroll view is public, for the activity to place.
 */
package todo;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import dateparse.IoUtils;

/** The 统计 tab: all, done, open, overdue tasks and the share done; and open tasks per priority. */
public final class StatsPanel {
    public final TodoActivity activity;
    public final ScrollView scroll;
    private final LinearLayout box;

    public StatsPanel(TodoActivity a) {
        activity = a;
        scroll = new ScrollView(a);
        box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 8), IoUtils.dp(a, 16), 0);
        scroll.addView(box);
    }

    public void refresh() {
        boolean dark = activity.isDarkMode();
        int all = activity.tasks.size(), done = 0, overdue = 0;
        // Open counts by priority, clamped into 0..3; priority 0 is counted but not shown among
        // the three lines.
        int[] open = new int[4];
        // The overdue cutoff is one day before today's endOfDay plus one minute; a dueMs of 0 or
        // less is never overdue.
        long start = TodayPanel.endOfDay(System.currentTimeMillis()) - 86400000L + 60000;
        for (Task t : activity.tasks) {
            if (t.done) done++;
            else {
                open[Math.max(0, Math.min(3, t.priority))]++;
                if (t.dueMs > 0 && t.dueMs < start) overdue++;
            }
        }
        // The rate uses integer division and floors, e.g. 2 done of 3 gives 66%; an empty list
        // shows 0% instead of dividing by zero.
        String[][] lines = {{"全部任务", String.valueOf(all)}, {"已完成", String.valueOf(done)}, {"未完成", String.valueOf(all - done)},
                {"已逾期", String.valueOf(overdue)}, {"完成率", all == 0 ? "0%" : done * 100 / all + "%"},
                {"高优先级待办", String.valueOf(open[3])}, {"中优先级待办", String.valueOf(open[2])}, {"低优先级待办", String.valueOf(open[1])}};
        // Old rows are removed first so repeated refreshes replace rather than append.
        box.removeAllViews();
        for (String[] line : lines) {
            LinearLayout row = new LinearLayout(activity);
            row.setPadding(0, IoUtils.dp(activity, 12), 0, IoUtils.dp(activity, 12));
            TextView name = new TextView(activity);
            name.setText(line[0]);
            name.setTextColor(ThemeColors.secondaryTextColor(dark));
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView value = new TextView(activity);
            value.setText(line[1]);
            value.setTextColor(ThemeColors.textColor(dark));
            row.addView(value);
            box.addView(row);
        }
    }
}
