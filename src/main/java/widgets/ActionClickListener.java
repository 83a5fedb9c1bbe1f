/*
 * Runs one of several screen actions chosen by the case number n when a view is clicked. The
 * two-argument constructor stores only a target, which is enough for case 21. The four-argument
 * constructor also fills args, and cases 14, 27, 23 and 24 cast its three slots to their own types
 * in a fixed order. Cases 23 and 24 write into Kotlin Ref holders rather than returning values, so
 * the picked date and the published flag stay readable by any other code holding the same refs
 * after the click ends.
 */
package widgets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import E8.ColorUtils;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Locale;

/**
 * Click dispatcher: case 21 closes FriendSearchActivity (取消); MilestoneManageActivity's dialog:
 * 23 picks the date (into the holder, shown as yyyy-MM-dd), 24 flips 已发布 / 存为草稿; 27 SponsorListActivity's payment choice.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Case number; only one of the if blocks below matches it, and any other value makes the click
     * do nothing.
     */
    private final int n;
    private final Object target;

    public ActionClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    /**
     * Stays null under the two-argument constructor, so cases 14, 27, 23 and 24 must be built with
     * the four-argument one.
     */
    private Object[] args;

    /**
     * Passes a as target, so case 21 built this way would finish args[0].
     */
    public ActionClickListener(Object a, Object b, Object c, int n) {
        this(n, a);
        args = new Object[]{a, b, c};
    }

    @Override
    public void onClick(View v) {
        // The target must be an Activity for this cast to succeed.
        if (n == 21) ((Activity) target).finish();
        if (n == 14) { // TodoActivity's task sheet 删除: the task goes and the sheet closes
            ((com.dorvitra.master.ui.tools.todolist.TodoActivity) args[0]).deleteTask((todo.Task) args[1]);
            ((dialogs.CloseCallback) ((Y8.ActionHolder) args[2]).value).dismiss();
        }
        if (n == 27) { // SponsorListActivity's payment option: choose it, restyle every option
            ((com.dorvitra.master.ui.profile.SponsorListActivity) args[0]).paymentMethod = (String) args[1];
            // Runs after paymentMethod is set, so every refresher redraws against the new choice.
            for (Object refresher : (java.util.List<?>) args[2]) ((Runnable) refresher).run();
        }
        if (n == 23) {
            Ref.ObjectRef holder = (Ref.ObjectRef) args[0];
            MilestoneManageActivity a = (MilestoneManageActivity) args[1];
            TextView dateTv = (TextView) args[2];
            // Today's date is only the picker's starting position; nothing is stored until a date
            // is picked.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(a, (picker, y, m, d) -> {
                // DatePicker months count from 0, hence m + 1. Picking y=7, m=0, d=9 yields
                // "0007-01-09". Locale.US keeps the digits ASCII whatever the device locale is.
                holder.element = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
                dateTv.setText((String) holder.element);
                // The label switches to the primary text colour once a real date fills it.
                dateTv.setTextColor(a.getPrimaryTextColor());
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (n == 24) {
            Ref.BooleanRef flag = (Ref.BooleanRef) args[0];
            TextView toggle = (TextView) args[1];
            MilestoneManageActivity a = (MilestoneManageActivity) args[2];
            // The flag is flipped first, and the label text, text colour and fill below are all
            // derived from the new value. The cast below needs the toggle's background to be a
            // GradientDrawable.
            flag.element = !flag.element;
            toggle.setText(flag.element ? "已发布" : "存为草稿");
            toggle.setTextColor(flag.element ? -1 : a.getSecondaryTextColor());
            ((android.graphics.drawable.GradientDrawable) toggle.getBackground()).setColor(flag.element ? ColorUtils.toColorInt(0xFF1A6EFFL)
                    : a.darkMode ? ColorUtils.toColorInt(0xFF2A2F38L) : ColorUtils.toColorInt(0xFFEFF1F4L));
        }
    }
}
