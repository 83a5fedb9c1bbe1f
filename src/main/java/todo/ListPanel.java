package todo;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.ArrayList;
import java.util.List;

import dateparse.IoUtils;
import prefs.PrefsStore;

/**
 * The 我的 tab: who is signed in and how many tasks are open, today's / this week's / streak
 * counts with the 7-day chart, the accent colour (themeRow), then the lists (listBox).
 */
public final class ListPanel {
    public final TodoActivity activity;
    public final ScrollView root;
    public final ArrayList<View> themedRows = new ArrayList<>();
    public LinearLayout listBox, themeRow;
    public AttendanceSettings chart;
    public TextView statToday, statWeek, statStreak;
    private final TextView profile;

    public ListPanel(TodoActivity a) {
        activity = a;
        root = new ScrollView(a);
        LinearLayout column = new LinearLayout(a);
        column.setOrientation(LinearLayout.VERTICAL);
        profile = new TextView(a);
        profile.setTextSize(16);
        profile.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 12), IoUtils.dp(a, 16), IoUtils.dp(a, 8));
        column.addView(profile);
        LinearLayout stats = new LinearLayout(a);
        // stat returns the empty value view; the caller writes the number into it later.
        statToday = stat(stats, "今日完成");
        statWeek = stat(stats, "近 7 天");
        statStreak = stat(stats, "连续天数");
        column.addView(stats);
        chart = new AttendanceSettings(a);
        // The chart gets a fixed height of 120 dp across the full width.
        column.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IoUtils.dp(a, 120)));
        themeRow = new LinearLayout(a);
        themeRow.setGravity(Gravity.CENTER_VERTICAL);
        themeRow.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 12), IoUtils.dp(a, 16), IoUtils.dp(a, 12));
        TextView themeName = new TextView(a);
        themeName.setText("主题色");
        themeRow.addView(themeName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // One round swatch per colour in ThemeColors.choices, each a 22 dp square with an 8 dp
        // gap.
        for (int color : ThemeColors.choices) {
            View swatch = new View(a);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            swatch.setBackground(dot);
            // The description is the colour's low 24 bits as hex, so 0xFF4A90E2 reads #4A90E2.
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(v -> {
                AccentTheme.current = color;
                a.getSharedPreferences("todo_theme", 0).edit().putInt("accent", color).apply();
                a.rebuildUi();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(IoUtils.dp(a, 22), IoUtils.dp(a, 22));
            lp.leftMargin = IoUtils.dp(a, 8);
            themeRow.addView(swatch, lp);
        }
        column.addView(themeRow);
        listBox = new LinearLayout(a);
        listBox.setOrientation(LinearLayout.VERTICAL);
        column.addView(listBox);
        root.addView(column);
    }

    private TextView stat(LinearLayout row, String label) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        TextView value = new TextView(activity);
        value.setTextSize(20);
        cell.addView(value);
        TextView name = new TextView(activity);
        name.setText(label);
        name.setTextSize(12);
        cell.addView(name);
        // Equal weights split the stats row into three even columns.
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return value;
    }

    public void refreshProfile() {
        boolean dark = activity.isDarkMode();
        int open = 0;
        // Counts not-done tasks across every list, whatever the tab shows.
        for (Task t : activity.tasks) if (!t.done) open++;
        String name = PrefsStore.getString(activity, "flutter.username");
        // A missing or empty username falls back to 我.
        profile.setText((name == null || name.isEmpty() ? "我" : name) + " · " + open + " 项待办");
        profile.setTextColor(ThemeColors.textColor(dark));
        // All three stat numbers take the accent colour; their labels keep the default.
        for (TextView v : new TextView[]{statToday, statWeek, statStreak}) v.setTextColor(ThemeColors.accentColor(dark));
    }

    /** A list row: colour dot, name, count, and › for a list; onClick a click listener or a Callback. */
    public LinearLayout listRow(int color, String name, String count, boolean chevron, Object onClick) {
        boolean dark = activity.isDarkMode();
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(IoUtils.dp(activity, 16), 0, IoUtils.dp(activity, 16), 0);
        // Each row is 50 dp tall and full width, with a 10 dp colour dot first.
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IoUtils.dp(activity, 50)));
        View dot = new View(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        dot.setBackground(bg);
        row.addView(dot, new LinearLayout.LayoutParams(IoUtils.dp(activity, 10), IoUtils.dp(activity, 10)));
        TextView nameView = new TextView(activity);
        nameView.setText(name);
        nameView.setTextColor(ThemeColors.textColor(dark));
        nameView.setPadding(IoUtils.dp(activity, 12), 0, 0, 0);
        row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView countView = new TextView(activity);
        // The chevron is appended to the count text after two spaces.
        countView.setText(chevron ? count + "  ›" : count);
        countView.setTextColor(ThemeColors.secondaryTextColor(dark));
        row.addView(countView);
        row.setOnClickListener(v -> {
            // Anything that is not a click listener is cast to Callback, so onClick must be one of
            // the two.
            if (onClick instanceof View.OnClickListener) ((View.OnClickListener) onClick).onClick(v);
            else ((functions.Callback) onClick).invoke();
        });
        return row;
    }

    /** The open tasks of a list (0: 未归类); tapping one edits it. */
    public void openList(long listId, String name) {
        List<Task> open = new ArrayList<>();
        // Only open tasks whose listId matches exactly are listed, in activity.tasks order.
        for (Task t : activity.tasks) if (!t.done && t.listId == listId) open.add(t);
        String[] titles = new String[open.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = open.get(i).title;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(name).setNegativeButton("关闭", null);
        // An empty list shows a message and only the 关闭 button; otherwise, which indexes the open
        // snapshot taken when the dialog was built, so later changes to activity.tasks do not
        // shift it.
        if (open.isEmpty()) dialog.setMessage("没有待办");
        else dialog.setItems(titles, (d, which) -> activity.showTaskEditor(open.get(which)));
        dialog.show();
    }

    /** 新建清单: asks for the name, creates the list, and loads again. */
    public void newList() {
        EditText input = new EditText(activity);
        input.setHint("清单名称");
        // The trimmed name is sent as it is, even when empty, with a blank colour; cancelling
        // sends nothing.
        new AlertDialog.Builder(activity).setTitle("新建清单").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("创建", (d, w) -> TaskSaver.send(activity, "/todo/lists", TaskSaver.json("name", input.getText().toString().trim(), "color", ""), null))
                .show();
    }
}
