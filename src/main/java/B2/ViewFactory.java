package B2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import E8.ColorUtils;
import E8.DimenUtils;
import G8.ActionButton;
import G8.ButtonStyle;
import I2.UiFactory;

/** View builders of the word, recipe, to-do and light-salary screens. */
public final class ViewFactory {
    /**
     * The constructor is private, so this is the only instance; it serves as the value for the
     * createText overload that takes a factory, which ignores that argument.
     */
    public static final ViewFactory INSTANCE = new ViewFactory();

    /**
     * error, errorColor, successColor, successBgColor and errorBgColor only repeat other
     * constants, so changing dangerColor, success or the two backgrounds also changes every name
     * that copies them.
     */
    public static final int accentColor = ColorUtils.DEFAULT_ACCENT;
    public static final int dangerColor = 0xFFF04438;
    public static final int success = 0xFF22A06B;
    public static final int error = dangerColor;
    public static final int successBackground = 0x2622A06B;
    public static final int errorBackground = 0x26F04438;
    public static final int successColor = success;
    public static final int errorColor = error;
    public static final int successBgColor = successBackground;
    public static final int errorBgColor = errorBackground;

    /**
     * Every member is static.
     */
    private ViewFactory() {
    }

    /**
     * dp, dpToPx and dpToPixels all return the same whole-pixel value from DimenUtils; dpFloat
     * keeps the fraction, and the bordered roundedBackground needs that before it rounds the
     * stroke width.
     */
    public static int dp(Context context, int dp) { return DimenUtils.dp(context, dp); }
    public static int dpToPx(Context context, int dp) { return DimenUtils.dp(context, dp); }
    public static int dpToPixels(Context context, int dp) { return DimenUtils.dp(context, dp); }
    public static float dpFloat(Context context, float dp) { return DimenUtils.dpFloat(context, dp); }

    // ---- text ----

    public static TextView text(Context context, CharSequence text, float sizeSp, int color, boolean bold) {
        // The text, size and colour go to A.LayoutHelper.text; bold is applied afterwards by
        // replacing the typeface with Typeface.DEFAULT_BOLD.
        TextView view = new TextView(context);
        A.LayoutHelper.text(view, text, sizeSp, color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }
    /**
     * This form is never bold.
     */
    public static TextView text(Context context, CharSequence text, float sizeSp, int color) { return text(context, text, sizeSp, color, false); }

    /** Kotlin default-argument form: mask bit 16 leaves bold off, bit 32 leaves the gravity as it is. */
    public static TextView createText(Context context, CharSequence text, float sizeSp, int color, boolean bold, int gravity, int mask) {
        // Bold needs both the flag and a clear bit 16. With bold true, mask 0 gives bold text and
        // mask 16 gives regular text.
        TextView view = text(context, text, sizeSp, color, (mask & 16) == 0 && bold);
        // When mask bit 32 is set the gravity argument is ignored and the TextView keeps its own
        // default. With mask 48 both bold and gravity fall back.
        if ((mask & 32) == 0) view.setGravity(gravity);
        return view;
    }
    /**
     * Both forward unchanged; the factory argument of the second is never read.
     */
    public static TextView label(Context context, CharSequence text, float sizeSp, int color, boolean bold, int gravity, int mask) { return createText(context, text, sizeSp, color, bold, gravity, mask); }
    public static TextView createText(ViewFactory factory, Context context, CharSequence text, float sizeSp, int color, boolean bold, int gravity, int mask) { return createText(context, text, sizeSp, color, bold, gravity, mask); }

    /** Default-argument form without a gravity: mask bit 16 leaves bold off. */
    public static TextView createText(Context context, CharSequence text, float sizeSp, int color, boolean bold, int mask) { return text(context, text, sizeSp, color, (mask & 16) == 0 && bold); }
    /**
     * Same result as the six-argument createText.
     */
    public static TextView createTextView(Context context, CharSequence text, float sizeSp, int color, boolean bold, int mask) { return createText(context, text, sizeSp, color, bold, mask); }

    /** At most maxLines lines, cut with an ellipsis. */
    public static TextView createEllipsizedText(Context context, CharSequence text, float sizeSp, int color, boolean bold, int maxLines) {
        // The text is built first so that the line limit and ellipsis apply on top of the usual
        // size, colour and bold.
        TextView view = text(context, text, sizeSp, color, bold);
        view.setMaxLines(maxLines);
        // The ellipsis appears at the end, and only when the text needs more than maxLines lines.
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
    /**
     * Same result as createEllipsizedText.
     */
    public static TextView createTitleText(Context context, CharSequence text, float sizeSp, int color, boolean bold, int maxLines) { return createEllipsizedText(context, text, sizeSp, color, bold, maxLines); }

    /**
     * Locale.US keeps a dot as the decimal separator on every device. formatMoney(2.5) gives
     * "2.50", and formatHours(7.25) rounds half up to "7.3".
     */
    public static String formatMoney(double value) { return String.format(Locale.US, "%.2f", value); }
    public static String formatHours(double value) { return String.format(Locale.US, "%.1f", value); }

    // ---- drawables ----

    public static GradientDrawable roundedBackground(Context context, int color, float radiusDp) { return A.LayoutHelper.rounded(context, color, radiusDp, 0, 0); }
    /**
     * Same as roundedBackground(context, color, radiusDp). The int-radius forms below take color,
     * radius and context in a different order and widen the radius to float.
     */
    public static GradientDrawable roundRect(Context context, int color, float radiusDp) { return roundedBackground(context, color, radiusDp); }
    public static GradientDrawable roundedFill(Context context, int color, float radiusDp) { return roundedBackground(context, color, radiusDp); }
    public static GradientDrawable createRoundedBackground(int color, int radiusDp, Context context) { return roundedBackground(context, color, radiusDp); }
    public static GradientDrawable rounded(int color, int radiusDp, Context context) { return roundedBackground(context, color, radiusDp); }
    /** The last argument is an unused default (a stroke the callers leave out). */
    public static GradientDrawable createRoundedBackground(int color, int radiusDp, Context context, Object unused) { return roundedBackground(context, color, radiusDp); }
    /**
     * The fourth argument is not read, so the result equals the three-argument form.
     */
    public static GradientDrawable roundedBackground(int color, int radiusDp, Context context, Object unused) { return roundedBackground(context, color, radiusDp); }

    /** Rounded fill with a border of borderDp in borderColor. */
    public static GradientDrawable roundedBackground(Context context, int color, float radiusDp, int borderColor, float borderDp) {
        // Builds the plain fill first and then adds the stroke to that same drawable.
        GradientDrawable drawable = roundedBackground(context, color, radiusDp);
        // The width is rounded from dp to whole pixels: 0.5 dp at density 3 is 1.5 px, which
        // rounds to 2 px. At density 1, 0.3 dp rounds to 0 px, so no border shows;
        // AppInfo.roundedBackground clamps to 1 px instead.
        drawable.setStroke(Math.round(dpFloat(context, borderDp)), borderColor);
        return drawable;
    }

    // ---- layouts ----

    public static LinearLayout horizontalLayout(Context context) { return UiFactory.row(context, android.view.Gravity.CENTER_VERTICAL); }
    /**
     * horizontalLayout and horizontal centre their children vertically; row lets the caller choose
     * the gravity.
     */
    public static LinearLayout horizontal(Context context) { return horizontalLayout(context); }
    public static LinearLayout row(Context context, int gravity) { return UiFactory.row(context, gravity); }
    /**
     * The three column builders give identical results.
     */
    public static LinearLayout verticalLayout(Context context) { return UiFactory.column(context); }
    public static LinearLayout column(Context context) { return UiFactory.column(context); }
    public static LinearLayout verticalContainer(Context context) { return UiFactory.column(context); }

    /** The asset manager's tab and refresh icons by kind (0 home, 1 wishes, 2 stats, 3 settings, 4 refresh), sizeDp square. */
    public static assetui.PaintView icon(Context context, int kind, int tint, int sizeDp) {
        // kind indexes the five icon names directly, so any value outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        assetui.PaintView icon = new assetui.PaintView(context, new String[]{"home", "heart", "chart", "manage", "refresh"}[kind], tint, sizeDp);
        // The layout params make the view sizeDp by sizeDp, converted to pixels, replacing any
        // params the view already had.
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(context, sizeDp), dp(context, sizeDp)));
        return icon;
    }

    /** Takes the free width of a row. */
    public static LinearLayout.LayoutParams weightedParams() { return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); }
    /**
     * Each call builds a new params object, so a caller may set margins on it without affecting
     * other views.
     */
    public static LinearLayout.LayoutParams clickLinear() { return weightedParams(); }
    /** Takes the free height of a column. */
    public static LinearLayout.LayoutParams fillParams() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f); }
    public static LinearLayout.LayoutParams wrapParams() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); }
    public static LinearLayout.LayoutParams matchWidthParams() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); }

    // ---- buttons ----

    /** A full-width primary button. */
    public static ActionButton createButton(Context context, CharSequence text, View.OnClickListener onClick) {
        // The fields are set first and refresh() is called once after them.
        ActionButton button = new ActionButton(context);
        button.setText(text);
        button.style = ButtonStyle.PRIMARY;
        button.accentColor = accentColor;
        button.bold = true;
        button.fullWidth = true;
        button.listener = onClick;
        // A field changed after this point needs another refresh(), as secondaryButton does.
        button.refresh();
        return button;
    }
    /**
     * Same as createButton.
     */
    public static ActionButton primaryButton(Context context, CharSequence text, View.OnClickListener onClick) { return createButton(context, text, onClick); }

    // ---- word screens (theme.Palette) ----

    public static ActionButton primaryButton(Context context, theme.Palette palette, CharSequence text, View.OnClickListener onClick) { return createButton(context, text, onClick); }
    /** A full-width outlined button. */
    public static ActionButton secondaryButton(Context context, theme.Palette palette, CharSequence text, View.OnClickListener onClick) {
        // The palette is not read. The primary button is built first and then switched to OUTLINE.
        ActionButton button = createButton(context, text, onClick);
        button.style = ButtonStyle.OUTLINE;
        // Without this second refresh the button would still show the primary style set by
        // createButton.
        button.refresh();
        return button;
    }
    /** A vertical card in the palette's card colour. */
    public static LinearLayout card(Context context, theme.Palette palette, int radiusDp) {
        // The card uses palette.card as its fill and the int radius is widened to float. Padding
        // and margins are left to the caller.
        LinearLayout card = UiFactory.column(context);
        card.setBackground(roundedBackground(context, palette.card, radiusDp));
        return card;
    }
    /**
     * These three forward with the same arguments.
     */
    public static ActionButton createPrimaryButton(Context context, theme.Palette palette, CharSequence text, View.OnClickListener onClick) { return primaryButton(context, palette, text, onClick); }
    public static ActionButton createSecondaryButton(Context context, theme.Palette palette, CharSequence text, View.OnClickListener onClick) { return secondaryButton(context, palette, text, onClick); }
    public static LinearLayout createCard(Context context, theme.Palette palette, int radiusDp) { return card(context, palette, radiusDp); }
    /**
     * Same as progressBar.
     */
    public static j4.ProgressBarView createProgressBar(Context context, theme.Palette palette, float fraction) { return progressBar(context, palette, fraction); }
    public static j4.ProgressBarView progressBar(Context context, theme.Palette palette, float fraction) {
        // The bar takes its fill and track colours from palette.accent and palette.chipBackground.
        j4.ProgressBarView bar = new j4.ProgressBarView(context, palette.accent, palette.chipBackground);
        // The fraction is stored as given, with no clamping here.
        bar.progress = fraction;
        return bar;
    }

    // ---- to-do editor sections ----

    public static View divider(Context context, boolean dark) {
        // dark selects the divider colour for dark screens; the 0 is passed to
        // UiFactory.createDivider as it stands.
        return UiFactory.createDivider(dark ? 0x1FFFFFFF : 0x14000000, 0, context);
    }

    public static TextView sectionLabel(Context context, boolean dark, CharSequence text) {
        // A 12 sp label whose grey depends on dark.
        TextView view = text(context, text, 12, dark ? 0x99FFFFFF : 0x8A000000);
        // 16 dp on the sides, 14 dp above and 6 dp below, so the label sits closer to the rows it
        // heads than to what comes before it.
        view.setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 6));
        return view;
    }

    // ---- positional forms for Kotlin callers (Java methods take no named arguments) ----

    public static TextView text(Context context, CharSequence text, float sizeSp, int color, boolean bold, int gravity) { return createText(context, text, sizeSp, color, bold, gravity, 0); }

    /** An empty view of widthDp x heightDp with a top margin of topMarginDp. */
    public static View spacer(Context context, int widthDp, int heightDp, int topMarginDp) {
        // A blank view whose only job is to take space.
        View view = new View(context);
        // Both sizes are converted from dp. spacer(ctx, 0, 8, 4) at density 2 gives a 0×16 px
        // view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, widthDp), dp(context, heightDp));
        // Only the top margin is set; at density 2 the same call gives an 8 px top margin.
        lp.topMargin = dp(context, topMarginDp);
        view.setLayoutParams(lp);
        return view;
    }

    /** The recently used tools (the recently-used screen's history). */
    public static InsetsControllerBase load(Context context) { return new InsetsControllerBase(context); }

    /** A diary's todos: the JSON array [{text, done}] as its objects; empty for none or bad JSON. */
    public static java.util.List<org.json.JSONObject> parseTodos(String json) {
        // Each call returns a new list, so a caller may change it freely.
        java.util.List<org.json.JSONObject> out = new java.util.ArrayList<>();
        try {
            // A null json is read as "[]", which gives an empty list; a non-array string such as
            // "" throws and is caught below.
            org.json.JSONArray array = new org.json.JSONArray(json == null ? "[]" : json);
            // getJSONObject throws when an element is not an object, for example the 5 in
            // [{"text":"a"},5].
            for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        } catch (org.json.JSONException e) {
            out.clear();
        }
        return out;
    }

    /** One "☐/☑ text" row per todo, tagged with it, clicks to onClick; null when there are none. */
    public static LinearLayout createTodoList(Context context, java.util.List todos, View.OnClickListener onClick) {
        if (todos.isEmpty()) return null;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object o : todos) {
            // The cast needs JSONObject elements, as parseTodos returns; any other element throws
            // ClassCastException.
            org.json.JSONObject item = (org.json.JSONObject) o;
            // A missing "done" counts as not done and a missing "text" shows as "", so a bad entry
            // still gets a row.
            boolean done = item.optBoolean("done");
            // Done rows are grey and open rows are dark.
            TextView row = text(context, (done ? "☑ " : "☐ ") + item.optString("text"), 15, done ? 0xFF999999 : 0xFF333333);
            row.setPadding(0, dp(context, 6), 0, dp(context, 6));
            row.setTag(item);
            row.setOnClickListener(onClick);
            list.addView(row);
        }
        return list;
    }

    /** A small chip: text in color over a rounded background (RecipeDetailActivity's tags). */
    public static TextView createValueText(Context context, Object palette, CharSequence text, Integer color, Integer background) {
        // color and background are unboxed, so null for either throws NullPointerException. The
        // palette is not read.
        TextView chip = text(context, text, 11f, color);
        // The chip has a fixed 10 dp radius.
        chip.setBackground(roundedBackground(context, background, 10));
        chip.setPadding(dp(context, 8), dp(context, 3), dp(context, 8), dp(context, 3));
        return chip;
    }

    // TodoActivity's task sheet rows (todo.TaskSheet).
    public static void fillListRow(LinearLayout row, Context c, holders.LongHolder list, com.dorvitra.master.ui.tools.todolist.TodoActivity a, boolean dark) { todo.TaskSheet.fillListRow(row, c, list, a, dark); }
    public static void fillPriorityRow(LinearLayout row, Context c, boolean dark, internal.PointerState p) { todo.TaskSheet.fillPriorityRow(row, c, dark, p); }
    public static void fillDateRow(Y8.ActionHolder dialog, LinearLayout row, holders.LongHolder due, long today, Context c, boolean dark, holders.LongHolder time, holders.LongHolder remind, Y8.ActionHolder redraw, com.dorvitra.master.ui.tools.todolist.TodoActivity a) { todo.TaskSheet.fillDateRow(dialog, row, due, today, c, dark, time, remind, redraw, a); }
    public static void fillReminderRow(holders.LongHolder time, Context c, holders.LongHolder remind, boolean dark, Y8.ActionHolder redraw, holders.LongHolder due, long today, LinearLayout row, com.dorvitra.master.ui.tools.todolist.TodoActivity a) { todo.TaskSheet.fillReminderRow(time, c, remind, dark, redraw, due, today, row, a); }
    public static void fillColorRow(Y8.ActionHolder color, Context c, LinearLayout row, boolean dark) { todo.TaskSheet.fillColorRow(color, c, row, dark); }
}
