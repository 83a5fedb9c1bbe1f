/*
 * Colours and static view helpers for the gift-money screens: dp conversion, money text, text
 * views, rows and columns, rounded drawables, a text input and a primary button. editText and
 * primaryButton are built from the smaller helpers (createText, roundRect, matchWidthParams), so a
 * change to one of those also changes them. Several names only forward to another helper or repeat
 * a constant. The class holds only constants and cannot be instantiated.
 */
package B4;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import E8.DimenUtils;

/** Colours and view helpers of the gift-money screens (red covers, gold lettering). */
public final class AppInfo {
    /**
     * primaryColor and accentColor further down repeat textPrimary and accent, so changing these
     * also changes them.
     */
    public static final int accent = 0xFFE6B35A;
    public static final int textPrimary = 0xFFC8372D;
    public static final int gradientStart = 0xFFA11D1D;
    public static final int fillColor = 0xFF8E1A1A;

    /**
     * Every member is static.
     */
    private AppInfo() {
    }

    /**
     * dp rounds to whole pixels; dpf keeps the fraction for stroke widths.
     */
    public static int dp(Context context, int dp) { return DimenUtils.dp(context, dp); }
    public static float dpf(Context context, float dp) { return DimenUtils.dpFloat(context, dp); }

    /** Two decimals, as money is shown. */
    public static String formatMoney(double value) { return String.format(Locale.US, "%.2f", value); }

    /** Kotlin default-argument form: mask bit 16 leaves the text regular, else it is bold. */
    public static TextView createText(Context context, String text, float sizeSp, int color, int mask) {
        // The opposite of ViewFactory.createText's bold rule: a clear bit 16 makes the text bold,
        // so mask 0 gives bold and mask 16 gives regular. setTextSize(float) reads sizeSp in sp.
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if ((mask & 16) == 0) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * NO_GRAVITY leaves children at the row's default placement, unlike
     * ViewFactory.horizontalLayout, which centres them vertically.
     */
    public static LinearLayout horizontalRow(Context context) { return I2.UiFactory.row(context, android.view.Gravity.NO_GRAVITY); }
    public static LinearLayout column(Context context) { return I2.UiFactory.column(context); }

    /** A gap of heightDp (mask: Kotlin's default-argument bits). */
    public static View spacer(int heightDp, int mask, Context context) {
        // The mask is not read; only the height matters.
        View gap = new View(context);
        // A width of 1 px gives the params a non-zero width while only the converted height does
        // any spacing.
        gap.setLayoutParams(new LinearLayout.LayoutParams(1, dp(context, heightDp)));
        return gap;
    }

    /**
     * The weight is the caller's share of the free width: two views with weights 1 and 2 split it
     * 1:2.
     */
    public static LinearLayout.LayoutParams weightParams(float weight) { return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight); }
    public static LinearLayout.LayoutParams wrapParams() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); }

    /**
     * A plain rounded fill with no border.
     */
    public static GradientDrawable roundedFill(Context context, int color, float radiusDp) { return A.LayoutHelper.rounded(context, color, radiusDp, 0, 0); }

    /** A fill with a border strokeDp wide in strokeColor. */
    public static GradientDrawable roundedBackground(Context context, int color, float radiusDp, int strokeColor, float strokeDp) {
        GradientDrawable drawable = roundedFill(context, color, radiusDp);
        // Math.max keeps the border at least 1 px: 0.2 dp at density 1 rounds to 0 and is raised
        // to 1, so the border always shows.
        drawable.setStroke(Math.max(1, Math.round(dpf(context, strokeDp))), strokeColor);
        return drawable;
    }

    // GiftBookActivity's names: red primary, cream on red, gold accent, blue-grey for gifts sent.
    public static final int primaryColor = textPrimary;
    /**
     * Cream text on the red primary.
     */
    public static final int onPrimaryColor = 0xFFFFF6E5;
    public static final int accentColor = accent;
    public static final int expenseColor = 0xFF4F6478;

    /**
     * These forward unchanged to the helpers above.
     */
    public static LinearLayout horizontalLayout(Context context) { return horizontalRow(context); }
    public static LinearLayout verticalLayout(Context context) { return column(context); }
    public static TextView textView(Context context, String text, float sizeSp, int color, int mask) { return createText(context, text, sizeSp, color, mask); }
    public static LinearLayout.LayoutParams matchWidthParams() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); }
    public static GradientDrawable roundRect(Context context, int color, float radiusDp) { return roundedFill(context, color, radiusDp); }
    public static GradientDrawable strokeRoundRect(Context context, int color, float radiusDp, int strokeColor, float strokeDp) { return roundedBackground(context, color, radiusDp, strokeColor, strokeDp); }
    /**
     * The Double is unboxed, so null throws NullPointerException; otherwise it gives two decimals,
     * as in formatMoney.
     */
    public static String formatAmount(Double value) { return formatMoney(value); }

    /** An input on the theme's input fill; singleLine as asked; mask bit 32: a decimal amount. */
    public static android.widget.EditText editText(Context context, ThemeColors t, String hint, String text, boolean singleLine, int mask) {
        // t supplies the text, hint and fill colours.
        android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(hint);
        input.setText(text);
        input.setTextSize(15);
        input.setTextColor(t.textColor);
        input.setHintTextColor(t.hintColor);
        // A single line for short fields; false lets a note wrap.
        input.setSingleLine(singleLine);
        // Mask bit 32 gives a number keyboard that accepts a decimal point, such as "12.5", but no
        // minus sign because the signed flag is not added; otherwise the default input type stays.
        if ((mask & 32) != 0) input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setPadding(dp(context, 14), dp(context, 10), dp(context, 14), dp(context, 10));
        // The fill is t.inputColor with a 10 dp radius and no border.
        input.setBackground(roundRect(context, t.inputColor, 10));
        // Full width, with height wrapping the padded text.
        input.setLayoutParams(matchWidthParams());
        return input;
    }

    /** A full-width red button with cream bold text. */
    public static TextView primaryButton(Context context, String text, View.OnClickListener onClick) {
        // Mask 0 makes the label bold, through createText's rule above.
        TextView button = createText(context, text, 16, onPrimaryColor, 0);
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(0, dp(context, 13), 0, dp(context, 13));
        // A 100 dp radius on the red fill gives strongly rounded ends.
        button.setBackground(roundRect(context, primaryColor, 100));
        button.setOnClickListener(onClick);
        button.setLayoutParams(matchWidthParams());
        return button;
    }
}
