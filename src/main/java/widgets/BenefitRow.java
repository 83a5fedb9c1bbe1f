package widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import B2.ViewFactory;
import icons.IconView;

/** View makers of the asset manager's pages. */
public final class BenefitRow {
    private static final String[] ICONS = {"", "", "", "", "plus", "", "", "chevron_right"};

    private BenefitRow() {
    }

    public static LinearLayout createColumn(Context context) { return ViewFactory.column(context); }

    public static LinearLayout createRow(Context context, int gravity) {
        LinearLayout row = ViewFactory.horizontal(context);
        row.setGravity(gravity);
        return row;
    }

    public static int dp(Context context, int dp) { return ViewFactory.dp(context, dp); }

    /** Icon by the page's code: 4 plus, 7 chevron (turned 180° for back). */
    public static View createIcon(Context context, int code, int color, int sizeDp) {
        return new IconView(context, ICONS[code], color, sizeDp);
    }

    public static TextView createLabel(Context context, String text, float sizeSp, int color, boolean bold, int flags) {
        return ViewFactory.createText(context, text, sizeSp, color, bold, flags);
    }
}
