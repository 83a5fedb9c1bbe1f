/*
 * Static helpers that build the asset manager's views, mostly by forwarding to ViewFactory. A
 * second set of methods repeats the first under other names and forwards to it, so both sets
 * produce the same views. Icons are chosen by an integer code that indexes a fixed name table.
 * There are also a few standalone makers: a plain text field, a rounded badge and a round dot.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import B2.ViewFactory;
import icons.IconView;

/** View makers of the asset manager's pages. */
public final class BenefitRow {
    /**
     * Indexed by the code passed to createIcon; only the positions listed in its comment carry a
     * name.
     */
    private static final String[] ICONS = {"", "", "", "", "plus", "", "", "chevron_right", "", "", "clock", "wallet", "edit", "dot", "list", "manage"};
    /**
     * Public status colours for callers; primaryColor is read from ViewFactory.accentColor when
     * the class loads.
     */
    public static final int primaryColor = ViewFactory.accentColor, activeColor = 0xFF22A06B, retiredColor = 0xFF9CA3AF, soldColor = 0xFFF59E0B;

    /**
     * Only static methods, so no instances.
     */
    private BenefitRow() {
    }

    public static LinearLayout createColumn(Context context) { return ViewFactory.column(context); }

    /**
     * The gravity set here positions the row's children, e.g. CENTER_VERTICAL lines icons up with
     * text.
     */
    public static LinearLayout createRow(Context context, int gravity) {
        LinearLayout row = ViewFactory.horizontal(context);
        row.setGravity(gravity);
        return row;
    }

    /**
     * Every size in these helpers goes through this conversion, so callers pass dp, not pixels.
     */
    public static int dp(Context context, int dp) { return ViewFactory.dp(context, dp); }

    /** Icon by the page's code: 4 plus, 7 chevron (turned 180° for back), 10 clock, 11 wallet, 12 edit, 13 dot, 14 list, 15 manage. */
    public static View createIcon(Context context, int code, int color, int sizeDp) {
        // The code must lie in 0..15, or the array lookup throws ArrayIndexOutOfBoundsException.
        return new IconView(context, ICONS[code], color, sizeDp);
    }

    public static TextView createLabel(Context context, String text, float sizeSp, int color, boolean bold, int flags) {
        return ViewFactory.createText(context, text, sizeSp, color, bold, flags);
    }

    // ---- the same makers under AssetEditActivity's names ----

    public static LinearLayout verticalLayout(Context context) { return createColumn(context); }

    /**
     * This and the next two simply forward to the methods above.
     */
    public static LinearLayout horizontalLayout(Context context, int gravity) { return createRow(context, gravity); }

    public static View iconImage(Context context, int code, int color, int sizeDp) { return createIcon(context, code, color, sizeDp); }

    public static TextView textView(Context context, String text, float sizeSp, int color, boolean bold, int flags) { return createLabel(context, text, sizeSp, color, bold, flags); }

    /** A centred label (a tab or button face). */
    public static TextView buttonText(Context context, String text, float sizeSp, int color, boolean bold, int flags) {
        // flags is ignored and 0 is passed instead.
        TextView label = createLabel(context, text, sizeSp, color, bold, 0);
        label.setGravity(android.view.Gravity.CENTER);
        return label;
    }

    /** A borderless field in the page's text colours. */
    public static android.widget.EditText editText(Context context, Q5.PageTheme theme, String hint, int gravity, int flags) {
        // The hint and text colours come from the theme; text size is fixed at 15 and flags is
        // unused.
        android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(hint);
        input.setGravity(gravity);
        input.setTextSize(15f);
        input.setTextColor(theme.textPrimary);
        input.setHintTextColor(theme.textSecondary);
        // Clearing the background and padding removes the field's default frame, so it sits flush
        // inside its row.
        input.setBackground(null);
        input.setPadding(0, 0, 0, 0);
        return input;
    }

    /**
     * The flags argument is dropped and 0 is forwarded.
     */
    public static View spacer(Context context, int widthDp, int heightDp, int flags) { return ViewFactory.spacer(context, widthDp, heightDp, 0); }

    public static android.graphics.drawable.GradientDrawable roundedBackground(Context context, int color, float radiusDp) { return ViewFactory.roundedBackground(context, color, radiusDp); }

    public static LinearLayout.LayoutParams matchWrapParams() { return ViewFactory.matchWidthParams(); }

    /** The icon text (an emoji), or fallback, centred on a rounded square of sizeDp. */
    public static View iconBadge(Context context, String icon, int sizeDp, int radiusDp, int background, float textSizeSp, String fallback) {
        // A null icon falls back to the fallback text; the text colour is fixed regardless of the
        // background.
        TextView badge = createLabel(context, icon != null ? icon : fallback, textSizeSp, 0xFF000000, false, 0);
        badge.setGravity(android.view.Gravity.CENTER);
        badge.setBackground(roundedBackground(context, background, radiusDp));
        // Width and height both use sizeDp, so the badge is always square.
        badge.setLayoutParams(new LinearLayout.LayoutParams(dp(context, sizeDp), dp(context, sizeDp)));
        return badge;
    }

    /**
     * An 8 dp oval filled with the given colour.
     */
    public static View dotView(Context context, int color) {
        View dot = new View(context);
        android.graphics.drawable.GradientDrawable round = new android.graphics.drawable.GradientDrawable();
        round.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        round.setColor(color);
        dot.setBackground(round);
        dot.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 8), dp(context, 8)));
        return dot;
    }
}
