/*
 * Builds a vertical card that takes its background, title colour and description colour from
 * DarkModeChecker and has 16dp padding on every side. The title and description start hidden. Each
 * setter fills in its text and shows its view, so a card that never gets them shows only content.
 * Callers put their own views into content, which is always the third child, after the two text
 * views.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import drawables.DrawableUtils;
import theme.DarkModeChecker;

/** A rounded card with an optional title and description above its content area. */
public class SectionCard extends LinearLayout {
    public final LinearLayout content;
    private final TextView titleView;
    private final TextView descriptionView;

    public SectionCard(Context context) {
        super(context);
        boolean dark = DarkModeChecker.isDarkMode(context);
        // 16dp is converted to pixels by the screen density and then truncated; at density 2.75
        // this gives 44 pixels.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setPadding(pad, pad, pad, pad);
        setBackground(DrawableUtils.roundedBackground(this, dark ? 0xFF1A1D23 : 0xFFFFFFFF, 12, 0, 0));
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(dark ? 0xFFF2F3F5 : 0xFF1D2129);
        // GONE rather than INVISIBLE, so a card without a title keeps no empty space above its
        // content.
        titleView.setVisibility(GONE);
        descriptionView = new TextView(context);
        descriptionView.setTextSize(12);
        descriptionView.setTextColor(dark ? 0xFF9AA4B2 : 0xFF86909C);
        descriptionView.setVisibility(GONE);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(titleView);
        addView(descriptionView);
        addView(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(View.VISIBLE);
    }
}
