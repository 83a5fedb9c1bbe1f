/*
 * Builds a countdown settings screen entirely in code, titled "桌面倒数日". It has a large card showing
 * the days left for a stored event and a card of tappable rows for the event name, widget
 * background, and monthly, yearly or one-off target dates. onCreate reads the dark-mode flag,
 * styles the window and status bar, and places a toolbar above a scrolling column. It then calls
 * rebuildContent to fill that column. Every stored value is read through ChmBook, and
 * rebuildContent recreates all content views on each call, so refreshAll can redraw the screen
 * after a setting changes.
 */
package com.dorvitra.master.ui.tools.countdown;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import settings.ChmBook;
import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import widget.ToolbarView;

import callbacks.ResultCallback;

import listeners.IdClickListener;

import styling.TextStyler;

import handlers.ClickHandler;

import functions.Callback;

import a1.WindowInsetsHelper;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.widget.CountdownWidget;

import e.ResultLauncher;

import f.ResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import factory.ButtonFactory;

public final class CountdownDayActivity extends BaseActivity {

    /**
     * Null until onCreate creates it. rebuildContent returns early while it is null and otherwise
     * replaces all of its children.
     */
    public LinearLayout contentColumn;

    /**
     * Highlight colour for a known countdown value and for the value of the active repeat-mode
     * row.
     */
    public final int accentColor = ColorUtils.toColorInt(4279922431L);

    /**
     * Registered in the constructor, so the launcher exists before onCreate runs.
     */
    public final ResultLauncher imagePickerLauncher;

    /**
     * Set in onCreate from ThemeUtils and false until then, so any colour helper called earlier
     * returns the light-mode choice.
     */
    public boolean isDarkMode;

    public CountdownDayActivity() {
        this.imagePickerLauncher = (ResultLauncher) registerForResult(new ResultCallback(this, 6), new ResultContract(2));
    }

    /**
     * Like getTextColor and getBackgroundColor, this picks one of two fixed colours from
     * isDarkMode and recomputes on every call instead of caching.
     */
    public final int getSubtextColor() {
        boolean isDark = this.isDarkMode;
        return ColorUtils.toColorInt(isDark ? 4288324786L : 4287008924L);
    }

    public final int getTextColor() {
        boolean isDark = this.isDarkMode;
        return ColorUtils.toColorInt(isDark ? 4294178038L : 4280230697L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any colour lookup below, because the window, toolbar, cards and rows all
        // read isDarkMode through the colour helpers.
        this.isDarkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // The insets controller class is chosen by API level: one for 30 and up, one for 26 to 29,
        // and a fallback below 26.
        int sdkInt = Build.VERSION.SDK_INT;
        // Light status bar icons only in light mode
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.isDarkMode);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getBackgroundColor());
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getBackgroundColor());
        toolbarView.setTitleText("桌面倒数日");
        toolbarView.setTitleColor(getTextColor());
        toolbarView.setIconColor(getTextColor());
        // Toolbar navigation gets handler code 0, while the settings rows use codes 1 to 5.
        toolbarView.onNavigationClick = new ClickHandler(this, 0);
        rootLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout contentColumn2 = new LinearLayout(this);
        contentColumn2.setOrientation(LinearLayout.VERTICAL);
        contentColumn2.setPadding(dp(16), dp(8), dp(16), dp(24));
        this.contentColumn = contentColumn2;
        rootLayout.addView(scrollView, LayoutHelper.weightedParams(1.0f, -1, 0, contentColumn2, scrollView));
        setContentView(rootLayout);
        // First fill of the column; later redraws go through refreshAll.
        rebuildContent();
    }

    /**
     * Redraws the screen from the current stored values first, then passes this activity to
     * ButtonFactory.refresh.
     */
    public final void refreshAll() {
        rebuildContent();
        LruCache lruCache = CountdownWidget.cache;
        ButtonFactory.refresh(this);
    }

    /**
     * radius is given in dp and converted here; the status card uses 20 and the settings card 16.
     * Padding is a fixed 18 dp on the sides and 20 dp on top and bottom.
     */
    public final LinearLayout createCard(int radius) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.isDarkMode ? ColorUtils.toColorInt(4279967269L) : -1);
        gradientDrawable.setCornerRadius(dp(radius));
        cardLayout.setBackground(gradientDrawable);
        cardLayout.setPadding(dp(18), dp(20), dp(18), dp(20));
        return cardLayout;
    }

    public final View createDivider() {
        View view = new View(this);
        view.setBackgroundColor(ColorUtils.toColorInt(this.isDarkMode ? 4280954422L : 4293980659L));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
        return view;
    }

    /**
     * Multiplies by screen density and truncates toward zero. For example, dp(18) at density 2.625
     * gives 47.25, which is returned as 47.
     */
    public final int dp(int n) {
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    public final void rebuildContent() {
        LinearLayout contentColumn2 = this.contentColumn;
        if (contentColumn2 == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate cards in the column.
        contentColumn2.removeAllViews();
        LinearLayout contentColumn3 = this.contentColumn;
        DateTimeFormatter formatter = ChmBook.dateFormatter;
        boolean isSet = ChmBook.isConfigured(this);
        Long valueOf = ChmBook.daysRemaining(this);
        String str = "—";
        // These defaults match the unset case. Zero and negative counts keep the 40 sp size and
        // change only the text.
        float f2 = 40.0f;

        // Four cases are handled. Unset or no count shows a dash, a positive count shows the
        // number, zero shows 今天 (today), and a negative count shows 已过 (passed). For example, a
        // count of 5 renders "5" at 62 sp.
        if (!isSet || valueOf == null) {
            str = "—";
            f2 = 40.0f;
        } else if (valueOf.longValue() > 0) {
            str = String.valueOf(valueOf.longValue());
            f2 = 62.0f;
        } else {
            str = valueOf.longValue() == 0 ? "今天" : "已过";
        }

        LinearLayout bigCard = createCard(20);
        LinearLayout numberBox = new LinearLayout(this);
        numberBox.setOrientation(LinearLayout.HORIZONTAL);
        numberBox.setGravity(Gravity.CENTER);
        numberBox.setMinimumHeight(dp(76));
        TextView primaryValue = new TextView(this);
        primaryValue.setText(str);
        primaryValue.setTextSize(f2);
        primaryValue.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the unset case uses the muted colour; the today and passed cases still use the
        // accent colour.
        primaryValue.setTextColor((!isSet || valueOf == null) ? getSubtextColor() : this.accentColor);
        primaryValue.setGravity(Gravity.CENTER);
        primaryValue.setIncludeFontPadding(false);
        primaryValue.setFontFeatureSettings("tnum");
        numberBox.addView(primaryValue, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParamsHelper.addWithParams(-1, -2, bigCard, numberBox);

        String str2;
        // The caption follows the same four cases: a setup prompt, the event name with the
        // formatted target date, 就是今天 for today, or the number of days passed.
        if (!isSet || valueOf == null) {
            str2 = "设置事件与日期";
        } else if (valueOf.longValue() > 0) {
            String str3 = ChmBook.getEventName(this);
            LocalDate localDate = LocalDate.now();
            LocalDate date = ChmBook.targetDate(this, localDate);
            String datePart = date != null ? date.format(ChmBook.displayFormatter) : null;
            // targetDate can return null, and then the caption shows 未设置 in place of a date.
            if (datePart == null) {
                datePart = "未设置";
            }
            str2 = LayoutUtils.join(str3, " · ", datePart);
        } else if (valueOf.longValue() == 0) {
            str2 = ChmBook.getEventName(this).concat(" · 就是今天");
        } else {
            // The count is negated for display, so -3 produces "<event> · 已过 3 天".
            str2 = ChmBook.getEventName(this) + " · 已过 " + (-valueOf.longValue()) + " 天";
        }

        TextView secondaryValue = new TextView(this);
        secondaryValue.setText(str2);
        secondaryValue.setTextSize(13.0f);
        secondaryValue.setTextColor(getSubtextColor());
        secondaryValue.setGravity(Gravity.CENTER);
        secondaryValue.setPadding(0, dp(8), 0, 0);
        LayoutUtils.addSized(-1, -2, bigCard, secondaryValue);
        contentColumn3.addView(bigCard);
        LinearLayout contentColumn4 = this.contentColumn;
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(12)));
        contentColumn4.addView(spacer);
        LinearLayout contentColumn5 = this.contentColumn;
        // Read once and compared against monthly, yearly and once to decide which date row is
        // drawn as active.
        String repeatMode = ChmBook.getRepeatMode(this);
        LinearLayout settingsCard = createCard(16);
        // Each row gets its own ClickHandler code, 1 through 5 in row order. The event-name and
        // background rows are never marked active.
        settingsCard.addView(createRow("事件名称", ChmBook.getEventName(this), false, new ClickHandler(this, 1)));
        settingsCard.addView(createDivider());
        // An empty background image value shows the default warm label, and any other value shows
        // the custom-image label.
        String bgValue = ChmBook.getBackgroundImage(this).length() == 0 ? "暖色（默认）" : "自定义图片";
        settingsCard.addView(createRow("组件背景", bgValue, false, new ClickHandler(this, 2)));
        settingsCard.addView(createDivider());
        // A stored monthly day of 0 is shown as 最后一天 (last day); other values are passed to
        // numberWithSuffix with 日.
        String dayValue = ChmBook.getMonthlyDay(this) == 0 ? "最后一天" : LayoutHelper.numberWithSuffix(ChmBook.getMonthlyDay(this), "日");
        settingsCard.addView(createRow("每月固定日", dayValue, repeatMode.equals("monthly"), new ClickHandler(this, 3)));
        settingsCard.addView(createDivider());
        String yearValue = TextStyler.formatMonthDay("月", ChmBook.getYearlyMonth(this), ChmBook.getYearlyDay(this), "日");
        settingsCard.addView(createRow("每年固定日", yearValue, repeatMode.equals("yearly"), new ClickHandler(this, 4)));
        settingsCard.addView(createDivider());
        String onceValue = ChmBook.getOnceDate(this);
        // An empty one-off date shows a tap-to-choose prompt; otherwise the stored string is shown
        // as it is.
        String displayValue = onceValue.length() == 0 ? "点击选择" : onceValue;
        settingsCard.addView(createRow("指定日期", displayValue, repeatMode.equals("once"), new ClickHandler(this, 5)));
        contentColumn5.addView(settingsCard);
    }

    /**
     * Builds one tappable settings row with the label on the left and the value and a chevron on
     * the right. When isActive is true, the value is bold and in the accent colour.
     */
    public final LinearLayout createRow(String label, String value, boolean isActive, Callback callback) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setClickable(true);
        rowLayout.setMinimumHeight(dp(52));
        // The ripple tint depends on dark mode; the ripple has no mask and draws over a solid
        // drawable.
        ColorStateList rippleColor = ColorStateList.valueOf(this.isDarkMode ? 352321535 : 218103808);
        GradientDrawable gradientDrawable = LayoutHelper.solidDrawable(-1);
        rowLayout.setBackground(new RippleDrawable(rippleColor, null, gradientDrawable));
        rowLayout.setPadding(dp(2), dp(15), dp(2), dp(15));
        rowLayout.setOnClickListener(new IdClickListener(11, callback));

        TextView titleText = new TextView(this);
        titleText.setText(label);
        titleText.setTextSize(15.0f);
        titleText.setTextColor(getTextColor());
        // Zero width with weight 1 lets the label take all spare width, which pushes the value and
        // chevron to the right edge.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        rowLayout.addView(titleText);

        TextView valueText = new TextView(this);
        valueText.setText(value);
        valueText.setTextSize(14.0f);
        valueText.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        valueText.setTextColor(isActive ? this.accentColor : getSubtextColor());
        // Long values are cut to one line ending in an ellipsis, so they cannot wrap the row onto
        // extra lines.
        valueText.setMaxLines(1);
        valueText.setEllipsize(TextUtils.TruncateAt.END);
        rowLayout.addView(valueText);

        ImageView chevron = new ImageView(this);
        chevron.setImageResource(2131165359);
        chevron.setColorFilter(getSubtextColor());
        chevron.setScaleType(ImageView.ScaleType.CENTER);
        // The chevron is a fixed 16 dp square with an 8 dp start margin separating it from the
        // value.
        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        chevronParams.setMarginStart(dp(8));
        chevron.setLayoutParams(chevronParams);
        rowLayout.addView(chevron);

        return rowLayout;
    }

    /**
     * The window, root layout and toolbar all use this colour, so the area behind the toolbar
     * matches the content background.
     */
    public final int getBackgroundColor() {
        return ColorUtils.toColorInt(this.isDarkMode ? 4279309081L : 4294243831L);
    }
}
