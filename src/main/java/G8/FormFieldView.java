/*
 * Builds a vertical labelled picker: a label above a rounded value box, coloured for the dark or
 * light theme once, at construction. Both the value and the hint are shown with a trailing "  ›"
 * marker, which getValue() strips again. Tapping the box forwards to onChange if one is set, and
 * that is how callers open their chooser.
 */
package G8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.ThemeUtils;

/** A labelled selector: the label above a box showing the value (or the hint) and a ›; a tap runs onChange. */
public final class FormFieldView extends LinearLayout {
    public final TextView labelView;
    public final TextView valueView;
    public View.OnClickListener onChange;
    private String hint = "";

    public FormFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        boolean dark = ThemeUtils.isDark(context);
        labelView = new TextView(context);
        labelView.setTextColor(dark ? 0xFFF3F4F6 : 0xFF1D2129);
        addView(labelView);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setTextColor(dark ? 0xFFE5E6EB : 0xFF1D2129);
        valueView.setCompoundDrawablePadding(dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xFF1E2025 : 0xFFFFFFFF);
        bg.setCornerRadius(dp(12));
        valueView.setBackground(bg);
        valueView.setPadding(dp(14), 0, dp(14), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        addView(valueView, lp);
        valueView.setOnClickListener(v -> {
            if (onChange != null) onChange.onClick(v);
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        // The marker is added to the hint as well, so an empty field still shows the arrow.
        valueView.setHint(this.hint + "  ›");
    }

    public void setValue(String value) {
        // Null or empty leaves the text empty, so the hint with its arrow shows instead; for
        // example, "Beijing" is shown as "Beijing  ›".
        valueView.setText(value == null || value.isEmpty() ? "" : value + "  ›");
    }

    /** The shown value without the › mark. */
    public String getValue() {
        String s = valueView.getText().toString();
        // The marker is three characters (two spaces and ›), so "Beijing  ›" returns "Beijing". An
        // empty field returns "" because the hint is not part of the text.
        return s.endsWith("  ›") ? s.substring(0, s.length() - 3) : s;
    }

    public void setInputHeight(int dp) {
        valueView.setMinHeight(dp(dp));
    }
}
