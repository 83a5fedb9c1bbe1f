/*
 * Builds and fills the badge shown after a friend's name. createBadgeRow makes an empty row
 * centred vertically. bindBadge replaces the row's contents with one rounded pill showing
 * badge.text in white size-10 text over badge.color.
 */
package badge;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import I2.UiFactory;
import social.ChmBook;

/** The user badge after a friend's name: a row holding one small pill in the badge's colour. */
public final class ButtonFactory {
    private ButtonFactory() {
    }

    public static LinearLayout createBadgeRow(Context context) {
        return UiFactory.row(context, Gravity.CENTER_VERTICAL);
    }

    public static void bindBadge(LinearLayout row, ChmBook badge) {
        // Cleared first so binding the same row again still leaves exactly one pill.
        row.removeAllViews();
        TextView pill = UiFactory.createTextView(row.getContext(), badge.text, 10, 0xFFFFFFFF, false);
        pill.setPadding(UiFactory.dp(row.getContext(), 6), UiFactory.dp(row.getContext(), 1), UiFactory.dp(row.getContext(), 6), UiFactory.dp(row.getContext(), 1));
        pill.setBackground(UiFactory.roundedBackground(row.getContext(), badge.color, 8));
        row.addView(pill);
    }
}
