package todo;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import dateparse.IoUtils;

/** Task rows: the plan list's rows (a day heading before each day's tasks) and one task's row. */
public final class TextUtil {
    /** Tasks sorted by day, each day headed by dayLabel(its due ms). */
    public static List<Object> buildRows(List<Task> tasks, boolean dark, Function1 dayLabel) {
        List<Object> rows = new ArrayList<>();
        // Starts as null so the first task always opens with a heading, because d.equals(null) is
        // false.
        String day = null;
        for (Task t : tasks) {
            String d = IoUtils.formatDate(t.dueMs);
            // A heading is added only when the formatted date changes. For example, tasks due at
            // 9:00 and 18:00 on one day share one heading. dayLabel gets the raw due milliseconds,
            // not the formatted string d.
            if (!d.equals(day)) rows.add(dayLabel.invoke(t.dueMs));
            day = d;
            rows.add(t);
        }
        return rows;
    }

    /** A task: the done circle (toggles), title and its time and list; tap edits, long-press offers 同步到日历 and 删除. */
    public static View row(TodoActivity a, Task t) {
        boolean dark = a.isDarkMode();
        LinearLayout row = new LinearLayout(a);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 10), IoUtils.dp(a, 16), IoUtils.dp(a, 10));
        TextView check = new TextView(a);
        // The tick is white so that it shows on the accent fill, which is added only for done
        // tasks.
        check.setText(t.done ? "✓" : "");
        check.setGravity(Gravity.CENTER);
        check.setTextColor(0xFFFFFFFF);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The ring always takes the priority colour, so a done task keeps its priority ring around
        // the filled centre.
        circle.setStroke(IoUtils.dp(a, 2), ThemeColors.priorityColor(t.priority, dark));
        if (t.done) circle.setColor(ThemeColors.accentColor(dark));
        check.setBackground(circle);
        // The description names the action a tap will perform, so a done task reads as the way to
        // mark it not done.
        check.setContentDescription(t.done ? "标为未完成" : "完成");
        check.setOnClickListener(v -> a.toggleComplete(t));
        row.addView(check, new LinearLayout.LayoutParams(IoUtils.dp(a, 22), IoUtils.dp(a, 22)));
        LinearLayout texts = new LinearLayout(a);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(IoUtils.dp(a, 12), 0, 0, 0);
        TextView title = new TextView(a);
        title.setText(t.title);
        title.setTextSize(15);
        title.setTextColor(t.done ? ThemeColors.hintColor(dark) : ThemeColors.textColor(dark));
        // The strike-through flag is OR'd into the current paint flags so the flags already set
        // stay in place.
        if (t.done) title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        texts.addView(title);
        // The time of day is shown only when timeMs > 0, followed by the category name. For
        // example, a task with timeMs 0 shows just its category name.
        String sub = (t.timeMs > 0 ? IoUtils.formatTime(t.timeMs) + " " : "") + a.getCategoryName(t.listId);
        // Trimming drops the trailing space left when the category name is empty, and skips the
        // subtitle entirely when there is neither a time nor a name.
        if (!sub.trim().isEmpty()) {
            TextView subView = new TextView(a);
            subView.setText(sub.trim());
            subView.setTextSize(12);
            subView.setTextColor(ThemeColors.secondaryTextColor(dark));
            texts.addView(subView);
        }
        // Width 0 with weight 1 lets the text column take all the width left after the 22dp
        // circle.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.setOnClickListener(v -> a.showTaskEditor(t));
        row.setOnLongClickListener(v -> {
            new AlertDialog.Builder(a).setItems(new String[]{"同步到日历", "删除"}, (d, which) -> {
                if (which == 0) a.syncToCalendar(t);
                else a.deleteTask(t);
            }).show();
            // Returning true consumes the long-press, so the row's tap-to-edit click does not also
            // fire.
            return true;
        });
        return row;
    }
}
