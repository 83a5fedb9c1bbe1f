/*
 * Builds the plan tab's rows as plain views from the mixed items list. Each Task becomes a row
 * from TextUtil.row, each SalaryCalculator a centred icon-and-text hint, and anything else a small
 * secondary-coloured heading. No adapter or recycling is used: notifyChanged discards and
 * recreates every child, so callers must assign items and then call it.
 */
package todo;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.Collections;
import java.util.List;

import dateparse.IoUtils;

/** The plan tab's rows: day headings (String), tasks (Task) and hint rows (SalaryCalculator); notifyChanged draws them. */
public final class PlanList extends LinearLayout {
    /**
     * Starts empty, so a notifyChanged before the first assignment draws nothing.
     */
    public List<?> items = Collections.emptyList();
    private final TodoActivity a;

    public PlanList(TodoActivity a) {
        super(a);
        this.a = a;
        setOrientation(VERTICAL);
    }

    /**
     * Clears all children first, so repeated calls never stack rows; dark mode is read once per
     * redraw.
     */
    public void notifyChanged() {
        removeAllViews();
        boolean dark = a.isDarkMode();
        for (Object item : items) {
            if (item instanceof Task) {
                addView(TextUtil.row(a, (Task) item));
            } else if (item instanceof SalaryCalculator) {
                SalaryCalculator hint = (SalaryCalculator) item;
                LinearLayout box = new LinearLayout(a);
                box.setOrientation(VERTICAL);
                box.setGravity(Gravity.CENTER_HORIZONTAL);
                box.setPadding(0, IoUtils.dp(a, 48), 0, 0);
                ImageView icon = new ImageView(a);
                icon.setImageResource(hint.icon);
                box.addView(icon, new LayoutParams(IoUtils.dp(a, 48), IoUtils.dp(a, 48)));
                TextView text = new TextView(a);
                text.setText(hint.text);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(ThemeColors.secondaryTextColor(dark));
                box.addView(text);
                addView(box);
            } else {
                TextView head = new TextView(a);
                head.setText(String.valueOf(item));
                head.setTextSize(13);
                head.setTextColor(ThemeColors.secondaryTextColor(dark));
                head.setPadding(IoUtils.dp(a, 16), IoUtils.dp(a, 14), 0, IoUtils.dp(a, 4));
                addView(head);
            }
        }
    }
}
