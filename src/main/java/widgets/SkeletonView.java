/*
 * Builds a padded vertical card of six placeholder bars on a rounded background coloured by the
 * theme. The first bar is 18 dp tall and the rest are 14 dp with 12 dp gaps. A change to radiusDp
 * takes effect only after applyRadius updates the card corners and refresh rebuilds the bars with
 * half that radius.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import theme.ThemeUtils;

/** A loading placeholder card: grey bars in a rounded box (radiusDp, applied by applyRadius; refresh redraws the bars). */
public class SkeletonView extends LinearLayout {
    public int radiusDp = 12;
    public final GradientDrawable background = new GradientDrawable();

    public SkeletonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(dp(14), dp(14), dp(14), dp(14));
        background.setColor(ThemeUtils.isDarkMode(context) ? 0xFF1C1F26 : 0xFFFFFFFF);
        applyRadius();
        setBackground(background);
        refresh();
    }

    public void applyRadius() {
        background.setCornerRadius(dp(radiusDp));
    }

    public void refresh() {
        // Clearing first keeps repeated refresh calls at six bars instead of adding more.
        removeAllViews();
        for (int i = 0; i < 6; i++) {
            View bar = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setColor(ThemeUtils.isDarkMode(getContext()) ? 0xFF2A2E36 : 0xFFEEF0F3);
            // Integer half: radiusDp 12 gives 6 dp and 5 gives 2 dp.
            d.setCornerRadius(dp(radiusDp / 2));
            bar.setBackground(d);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(i == 0 ? 18 : 14));
            lp.topMargin = i == 0 ? 0 : dp(12);
            addView(bar, lp);
        }
    }

    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
