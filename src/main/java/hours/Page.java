/*
 * Base for a tab page of the teacher-hours book: the constructor builds a ScrollView holding one
 * vertical LinearLayout with 16dp padding on every side, and subclasses fill that body in refresh
 * through text and row, which append views in call order.
 */
package hours;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

/** A tab page of the teacher-hours book: a scroll view whose body refresh() rebuilds from the activity's state. */
public abstract class Page {
    public final TeacherHoursActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout body;

    protected Page(TeacherHoursActivity activity) {
        this.activity = activity;
        scrollView = new ScrollView(activity);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = activity.dpToPx(16);
        body.setPadding(pad, pad, pad, pad);
        scrollView.addView(body);
    }

    /**
     * The helpers only append, so a refresh that does not clear body first adds to what is already
     * there.
     */
    public abstract void refresh();

    /** Adds a line of text: a bold title or a secondary-coloured detail. */
    public TextView text(String s, boolean title) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextSize(title ? 17 : 14);
        // Titles are 17sp bold primary text, details 14sp secondary text, both with 6dp padding
        // above and below.
        t.setTextColor(title ? activity.getPrimaryTextColor() : activity.getSecondaryTextColor());
        if (title) t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(6));
        body.addView(t);
        return t;
    }

    /** Adds a label / value row. */
    public void row(String label, String value) {
        LinearLayout row = new LinearLayout(activity);
        TextView l = new TextView(activity);
        l.setText(label);
        l.setTextColor(activity.getSecondaryTextColor());
        // The label gets width 0 and weight 1, so it takes the free space and pushes the value to
        // the row's end.
        row.addView(l, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView v = new TextView(activity);
        v.setText(value);
        v.setTextColor(activity.getPrimaryTextColor());
        row.addView(v);
        row.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(6));
        body.addView(row);
    }
}
