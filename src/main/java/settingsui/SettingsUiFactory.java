/*
 * Builds the views of a settings page in code and colours them for dark or light mode. Each
 * coloured part gets a string tag such as ps_bg, ps_card or ps_text_primary. applyMode later walks
 * the view tree and recolours by those tags, so a page can change mode without being rebuilt. A
 * page is a createScaffold root whose content column takes headers, cards, rows and dividers.
 * Several public methods only forward to another with the same arguments, such as toPx to dp.
 */
package settingsui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import I8.Pair;
import kotlin.jvm.functions.Function1;
import checkbox.RingCheckBox;
import scaffold.ScaffoldViews;
import widget.ToggleSwitch;

/** Page parts shared by the theme, effect and wallpaper settings screens. */
public final class SettingsUiFactory {
    /**
     * This is the accent colour of the radio marks made by createRadioRow.
     */
    public static final int ACCENT = 0xFF1A6EFF;

    private SettingsUiFactory() {
    }

    public static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 16 dp at density
        // 2.75 gives 44.5, cast to 44, and 1 dp at density 1.5 gives 2.0, so 2 rather than 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, int dp) { return dp(context, dp); }

    public static int background(boolean dark) {
        return dark ? 0xFF111215 : 0xFFF7F8FA;
    }

    public static int backgroundColor(boolean dark) { return background(dark); }

    public static int pageBackground(boolean dark) { return background(dark); }

    public static int primaryTextColor(boolean dark) {
        return dark ? 0xFFE8E8E8 : 0xFF1D2129;
    }

    public static int secondaryTextColor(boolean dark) {
        return dark ? 0xFF8A8A8A : 0xFF86909C;
    }

    public static int textTertiaryColor(boolean dark) {
        return dark ? 0xFF6B6B6B : 0xFFA9AEB8;
    }

    /** Title bar with a back arrow over a scrolling column; the root carries the page background. */
    public static ScaffoldViews createScaffold(Activity activity, String title, boolean dark) {
        LinearLayout page = new LinearLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        // The root, not the inner page, carries ps_bg, so applyMode repaints the whole backdrop.
        root.setBackgroundColor(background(dark));
        root.setTag("ps_bg");
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(activity);
        ImageView back = new ImageView(activity);
        back.setImageResource(2131165320);
        back.setColorFilter(primaryTextColor(dark));
        back.setTag("ps_icon");
        back.setPadding(dp(activity, 8), dp(activity, 8), dp(activity, 8), dp(activity, 8));
        // The back arrow finishes the activity directly, without asking for confirmation.
        back.setOnClickListener(v -> activity.finish());
        bar.addView(back, new FrameLayout.LayoutParams(dp(activity, 40), dp(activity, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(16f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(primaryTextColor(dark));
        titleView.setTag("ps_text_primary");
        bar.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bar has a fixed 48 dp height; the scroll view below takes the remaining height, so
        // only the content column scrolls.
        page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(activity, 48)));
        ScrollView scroll = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Top padding is 0 because the gap above each section comes from createHeader's topDp; the
        // 32 dp bottom padding leaves room under the last card.
        content.setPadding(dp(activity, 16), 0, dp(activity, 16), dp(activity, 32));
        scroll.addView(content);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.addView(page);
        // Sections are added to content, the second view held by ScaffoldViews; root holds the
        // whole page.
        return new ScaffoldViews(root, content);
    }

    /** A small grey section title with topDp above it (an empty text leaves only the gap). */
    public static TextView createHeader(int topDp, Context context, String text, boolean dark) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(13f);
        view.setTextColor(secondaryTextColor(dark));
        view.setTag("ps_text_secondary");
        // With an empty text the bottom padding is 0, so the view is only a topDp gap:
        // createHeader(24, context, "", dark) acts as a 24 dp spacer.
        view.setPadding(dp(context, 4), dp(context, topDp), dp(context, 4), text.isEmpty() ? 0 : dp(context, 8));
        return view;
    }

    public static TextView createSpacer(int topDp, Context context, String text, boolean dark) { return createHeader(topDp, context, text, dark); }

    public static TextView createSectionTitle(int topDp, Context context, String text, boolean dark) { return createHeader(topDp, context, text, dark); }

    public static ViewGroup createCard(Context context, boolean dark) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        // This card colour repeats the one in applyMode's ps_card branch, so the two must change
        // together.
        bg.setColor(dark ? 0xFF1C1E24 : 0xFFFFFFFF);
        bg.setCornerRadius(dp(context, 12));
        card.setBackground(bg);
        card.setTag("ps_card");
        return card;
    }

    public static ViewGroup createSectionContainer(Context context, boolean dark) { return createCard(context, dark); }

    public static View createDivider(Context context, boolean dark) {
        View divider = new View(context);
        divider.setBackgroundColor(dark ? 0xFF2D2F38 : 0xFFF2F3F5);
        divider.setTag("ps_divider");
        // The divider is one pixel high, not 1 dp, so it stays a hairline at any density; the 16
        // dp side margins inset it in line with the row text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = dp(context, 16);
        params.rightMargin = dp(context, 16);
        divider.setLayoutParams(params);
        return divider;
    }

    private static LinearLayout row(Context context, String title, boolean dark) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 14));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(15f);
        titleView.setTextColor(primaryTextColor(dark));
        titleView.setTag("ps_text_primary");
        // Zero width with weight 1 makes the title fill the space left over, which pushes any view
        // added after it to the right edge.
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    /** A row with a title and a grey value on the right; returns (row, value view). */
    public static Pair createSettingRow(Context context, boolean dark, String title, String value, View.OnClickListener listener) {
        LinearLayout row = row(context, title, dark);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setTextSize(13f);
        valueView.setTextColor(secondaryTextColor(dark));
        valueView.setTag("ps_text_secondary");
        row.addView(valueView);
        row.setOnClickListener(listener);
        // The value view is returned so its text can be updated later without rebuilding the row.
        return new Pair(row, valueView);
    }

    public static kotlin.Pair createValueRow(Context context, boolean dark, String title, String value, View.OnClickListener listener) {
        Pair pair = createSettingRow(context, dark, title, value, listener);
        // This builds the same row and only repackages the pair as a kotlin.Pair.
        return new kotlin.Pair(pair.first, pair.second);
    }

    /** A row with an optional icon text, a title and a radio mark; returns (row, mark). */
    public static Pair createRadioRow(Context context, boolean dark, String icon, String title, boolean checked, View.OnClickListener listener) {
        // The icon is plain text joined in front of the title, so passing "" gives a row with no
        // icon.
        LinearLayout row = row(context, icon + title, dark);
        RingCheckBox mark = new RingCheckBox(context, ACCENT);
        mark.setChecked(checked);
        row.addView(mark, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));
        row.setOnClickListener(listener);
        return new Pair(row, mark);
    }

    /** A row with a title, a description below it and a switch that reports its new state to listener. */
    public static View createToggle(Context context, boolean dark, String title, String desc, boolean checked, Function1 listener) {
        LinearLayout row = row(context, title, dark);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // row() put the title at index 0. It is moved into a vertical column so the description
        // can sit under it, and that column takes the title's weight.
        View titleView = row.getChildAt(0);
        row.removeView(titleView);
        texts.addView(titleView);
        TextView descView = new TextView(context);
        descView.setText(desc);
        descView.setTextSize(13f);
        descView.setTextColor(secondaryTextColor(dark));
        descView.setTag("ps_text_secondary");
        texts.addView(descView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        ToggleSwitch toggle = new ToggleSwitch(context);
        toggle.setChecked(checked, false);
        toggle.setOnCheckedChange(listener);
        row.addView(toggle);
        // A tap anywhere on the row is forwarded to the switch through performClick.
        row.setOnClickListener(v -> toggle.performClick());
        return row;
    }

    /** Recolours a page built here (by the tags its parts carry) for dark or light mode. */
    public static void applyMode(View view, boolean dark) {
        Object tag = view.getTag();
        // Each view's own colour is set before its children are visited. An untagged view is left
        // unchanged, but its children are still visited. A card whose background is no longer a
        // GradientDrawable is skipped.
        if ("ps_bg".equals(tag)) {
            view.setBackgroundColor(background(dark));
        } else if ("ps_card".equals(tag) && view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(dark ? 0xFF1C1E24 : 0xFFFFFFFF);
        } else if ("ps_divider".equals(tag)) {
            view.setBackgroundColor(dark ? 0xFF2D2F38 : 0xFFF2F3F5);
        } else if ("ps_icon".equals(tag)) {
            ((ImageView) view).setColorFilter(primaryTextColor(dark));
        } else if ("ps_text_primary".equals(tag)) {
            ((TextView) view).setTextColor(primaryTextColor(dark));
        } else if ("ps_text_secondary".equals(tag)) {
            ((TextView) view).setTextColor(secondaryTextColor(dark));
        } else if ("ps_text_tertiary".equals(tag)) {
            ((TextView) view).setTextColor(textTertiaryColor(dark));
        }
        // The recursion covers the whole subtree, so one call on the createScaffold root recolours
        // everything added under content.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyMode(((ViewGroup) view).getChildAt(i), dark);
            }
        }
    }
}
