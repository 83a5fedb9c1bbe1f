/*
 * Builds a vertical card on a rounded background that is white or dark by the theme at
 * construction. It holds a hidden title, a padded header row and an empty vertical row container.
 * Callers fill the header and rows, set and show the title, and can use the public text sizes,
 * line limit and column weights while doing so.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

/** A rounded table card: a title, a header row and a row container; the screen fills the rows. */
public class RankTable extends LinearLayout {
    public final TextView titleView;
    public final LinearLayout headerRow;
    public final LinearLayout rowContainer;
    public final GradientDrawable background = new GradientDrawable();
    public final boolean darkMode;
    public List columnWeights = new ArrayList();
    public float headerTextSizeSp = 12f, rowTitleTextSizeSp = 14f, rowSubTextSizeSp = 11f, boldCellTextSizeSp = 14f, cellTextSizeSp = 13f;
    public int rowTitleMaxLines = 1;

    public RankTable(Context context) {
        super(context);
        // Read once, so a later theme change doesn't recolour the card or change textColor.
        darkMode = ThemeUtils.isDarkMode(context);
        setOrientation(VERTICAL);
        background.setColor(darkMode ? 0xFF1C1F26 : 0xFFFFFFFF);
        background.setCornerRadius(dp(12));
        setBackground(background);
        // Clips children to the rounded outline so row backgrounds don't paint over the corners.
        setClipToOutline(true);
        titleView = new TextView(context);
        titleView.setTextSize(15f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(textColor());
        titleView.setPadding(dp(14), dp(14), dp(14), dp(6));
        // Hidden until a caller sets a title and makes it visible.
        titleView.setVisibility(GONE);
        addView(titleView);
        headerRow = new LinearLayout(context);
        headerRow.setPadding(dp(14), dp(10), dp(14), dp(10));
        addView(headerRow);
        rowContainer = new LinearLayout(context);
        rowContainer.setOrientation(VERTICAL);
        addView(rowContainer);
    }

    /**
     * Truncates toward zero: at density 2.75, dp(14) is 38.5 and becomes 38.
     */
    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public int textColor() {
        return darkMode ? 0xFFF2F3F5 : 0xFF1F2329;
    }
}
