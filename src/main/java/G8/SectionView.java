package G8;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A rounded card of a result sheet with a (hidden until set) title; base of the sections. */
public class SectionView extends LinearLayout {
    public final TextView title;
    /** The title under the name some screens use. */
    public final TextView titleView;
    public int textColor = 0xFF86909C;

    public SectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x0F86909C);
        bg.setCornerRadius(dpToPx(12));
        setBackground(bg);
        title = text(14.0f, 0xFF1D2129);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setVisibility(GONE);
        titleView = title;
        addView(title);
    }

    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    TextView text(float size, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(size);
        tv.setTextColor(color);
        return tv;
    }

    /** A row with the label at the start and the value at the end. */
    LinearLayout row(String label, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(0, dpToPx(6), 0, 0);
        TextView labelView = text(13.0f, textColor);
        labelView.setText(label);
        row.addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        TextView valueView = text(13.0f, 0xFF1D2129);
        valueView.setText(value);
        row.addView(valueView);
        return row;
    }
}
