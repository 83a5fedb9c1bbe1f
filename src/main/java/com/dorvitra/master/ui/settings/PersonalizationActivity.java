/*
 * Builds a theme-personalization settings screen entirely in code. It has three sections: a row of
 * three theme-mode preview cards, a row of accent-colour swatches, and a card with three setting
 * rows whose summaries come from shared preferences. onCreate builds the view tree once and keeps
 * the mode cards, swatches, accent bars and summary TextViews in fields. Later calls such as
 * setThemeColor, updateDarkTheme and onResume restyle those kept views in place instead of
 * rebuilding them. Selection state comes from preferences and the static ColorUtils.accent, so the
 * accent must be assigned before refreshSwatchStrokes or styleModeCard runs.
 */
package com.dorvitra.master.ui.settings;

import shape.ShapeFactory;

import scaffold.ScaffoldViews;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ColorUtils;

import listeners.ModeClickListener;

import styling.TextStyler;

import I8.Pair;

import J8.ListUtils2;

import clicks.ChipClickListener;

import settingsui.DimensionResolver;
import settingsui.SettingRowClickListener;
import settingsui.ThemeModeItem;
import settingsui.PreviewView;
import settingsui.ColorSwatch;
import settingsui.SettingsUiFactory;

import a1.WindowInsetsHelper;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import daynight.ThemeState;

import java.util.ArrayList;
import java.util.List;

import drawables.DrawableUtils;

public final class PersonalizationActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Scaffold frame, null until onCreate; updateDarkTheme re-applies colours through it and
     * releaseResources resets its layer type.
     */
    public FrameLayout rootLayout;
    /**
     * Summary TextViews returned by createSettingRow; onResume rewrites their text and skips any
     * that are still null.
     */
    public TextView tabBarSummary;
    public TextView effectSummary;
    public PreviewView previewView;
    public TextView wallpaperSummary;
    /**
     * The same ColorDrawable instance is installed on the window, so calling setColor on it later
     * changes the window background without setting a new drawable.
     */
    public ColorDrawable windowBackground;
    /**
     * One ThemeModeItem per mode card, in mode order 0, 1, 2; onCreate clears it first so a
     * rebuilt view tree does not keep stale cards.
     */
    public final ArrayList<ThemeModeItem> modeCards = new ArrayList<>();
    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The first bar of each mode preview; setThemeColor repaints these with the new accent.
     */
    public final ArrayList<View> accentViews = new ArrayList<>();
    /**
     * Recycled and cleared by releaseResources.
     */
    public Bitmap wallpaperBitmap;
    /**
     * One entry per swatch: the presets in list order, then the custom swatch, whose colour is
     * null.
     */
    public final ArrayList<ColorSwatch> swatchItems = new ArrayList<>();
    /**
     * Pairs of an ARGB int and a label. List order sets the swatch order, and the custom swatch
     * counts as selected only when the accent matches none of these values.
     */
    public final List<Pair> presetColors = ListUtils2.toList(new Pair[]{new Pair(-15042305, "\u9ed8\u8ba4\u84dd"), new Pair(-9294127, "\u7f57\u5170\u7d2b"), new Pair(-298343, "\u54d4\u54e9\u7c89"), new Pair(-119723, "\u6296\u97f3\u7ea2"), new Pair(-38656, "\u5c0f\u7c73\u6a59"), new Pair(-16268960, "\u5fae\u4fe1\u7eff")});

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The background colour is chosen from the current dark flag and kept in windowBackground
        // so updateDarkTheme can recolour it later.
        this.windowBackground = new ColorDrawable(SettingsUiFactory.backgroundColor(ThemeUtils.isDarkMode(this)));
        getWindow().setBackgroundDrawable(this.windowBackground);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Chooses an insets controller class by SDK level and requests light status-bar icons
        // whenever the activity is not in dark mode.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDarkMode(this));
        boolean isDark = ThemeUtils.isDarkMode(this);
        // The scaffold supplies a root frame and a content LinearLayout; each section is appended
        // to content in order, and the frame becomes the content view at the end.
        ScaffoldViews createScaffold = SettingsUiFactory.createScaffold(this, "\u4e3b\u9898\u4e2a\u6027\u5316", isDark);
        FrameLayout frame = (FrameLayout) createScaffold.frame;
        this.rootLayout = frame;
        // Both lists are cleared before cards are built, so a repeated onCreate does not keep
        // views from a discarded tree.
        this.modeCards.clear();
        this.accentViews.clear();
        ViewGroup linearLayout = (LinearLayout) createScaffold.content;
        linearLayout.addView(SettingsUiFactory.createHeader(4, this, "\u5916\u89c2", isDark));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // Each pair holds a mode value and a label; the value is compared with getThemeMode and
        // handed to the card's ModeClickListener.
        List modes = ListUtils2.toList(new Pair[]{new Pair(0, "\u8ddf\u968f\u7cfb\u7edf"), new Pair(1, "\u6d45\u8272"), new Pair(2, "\u6df1\u8272")});
        // Converts dp to px and truncates; at density 2.75, 102 * 2.75 = 280.5 gives 280 px.
        int cardHeight = (int) (102 * getResources().getDisplayMetrics().density);
        // Position counter, used only so the first card gets no start margin.
        int i = 0;
        for (Object item : modes) {
            int i2 = i + 1;
            Pair dVar2 = (Pair) item;
            int intValue = ((Number) dVar2.first).intValue();
            String str = (String) dVar2.second;
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            linearLayout3.setGravity(Gravity.CENTER);
            linearLayout3.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 10), DimenUtils.dp(this, 8), DimenUtils.dp(this, 10));
            linearLayout3.setClickable(true);
            linearLayout3.setContentDescription(str);
            Integer previewRadius = 8;
            Integer barHeight = 4;
            DimensionResolver resolver = new DimensionResolver(this, 2);
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            Integer previewPadding = 6;
            linearLayout4.setPadding(((Number) resolver.resolve(previewPadding)).intValue(), ((Number) resolver.resolve(previewPadding)).intValue(), ((Number) resolver.resolve(previewPadding)).intValue(), ((Number) resolver.resolve(previewPadding)).intValue());
            linearLayout4.setClipToOutline(true);
            GradientDrawable previewBackground;
            // Modes 1 and 2 get solid rounded fills; any other value, mode 0 here, gets the
            // two-colour gradient.
            if (intValue != 1) {
                if (intValue != 2) {
                    // "Follow system" preview: half light, half dark
                    previewBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{ColorUtils.argb(4294112245L), ColorUtils.argb(4279572252L)});
                    previewBackground.setCornerRadius(((Number) resolver.resolve(previewRadius)).intValue());
                } else {
                    previewBackground = new GradientDrawable();
                    LayoutUtils.fillRounded(previewBackground, ((Number) resolver.resolve(previewRadius)).intValue(), 4279243286L);
                }
            } else {
                previewBackground = new GradientDrawable();
                LayoutUtils.fillRounded(previewBackground, ((Number) resolver.resolve(previewRadius)).intValue(), 4294112245L);
            }
            linearLayout4.setBackground(previewBackground);
            View view = new View(this);
            GradientDrawable gradientDrawable3 = new GradientDrawable();
            gradientDrawable3.setCornerRadius(((Number) resolver.resolve(barHeight)).intValue());
            gradientDrawable3.setColor(intValue != 1 ? intValue != 2 ? 1090519039 : ColorUtils.argb(4280691250L) : -1);
            view.setBackground(gradientDrawable3);
            TextStyler.applyWeight(-1, 0, 1.0f, view);
            linearLayout4.addView(view);
            LinearLayout linearLayout5 = new LinearLayout(this);
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((Number) resolver.resolve(barHeight)).intValue());
            layoutParams.topMargin = ((Number) resolver.resolve(5)).intValue();
            linearLayout5.setLayoutParams(layoutParams);
            // Builds three equal-weight bars. Bar 0 always takes the accent and is recorded in
            // accentViews so it can be repainted later. The other two take a colour chosen by
            // mode, and each has a start margin the size of barHeight.
            for (int i5 = 0; i5 < 3; i5++) {
                View view2 = new View(this);
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setCornerRadius(((Number) resolver.resolve(2)).intValue());
                gradientDrawable4.setColor(i5 == 0 ? ColorUtils.accent
                        : intValue == 2 ? ColorUtils.argb(4282007367L) : intValue == 0 ? 1509949439 : ColorUtils.argb(4292467164L));
                view2.setBackground(gradientDrawable4);
                if (i5 == 0) {
                    this.accentViews.add(view2);
                }
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ((Number) resolver.resolve(barHeight)).intValue(), 1.0f);
                layoutParams2.setMarginStart(i5 == 0 ? 0 : ((Number) resolver.resolve(barHeight)).intValue());
                view2.setLayoutParams(layoutParams2);
                linearLayout5.addView(view2);
            }
            linearLayout4.addView(linearLayout5);
            // The preview is fixed at 56dp tall and sits above the 18dp label inside the 102dp
            // card.
            linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));
            TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextSize(13.0f);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (18 * getResources().getDisplayMetrics().density));
            layoutParams3.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            textView.setLayoutParams(layoutParams3);
            linearLayout3.addView(textView);
            // Keeps the mode, container and label together so styleModeCard can restyle this card
            // without searching the tree.
            ThemeModeItem themeModeItem = new ThemeModeItem(intValue, linearLayout3, textView);
            this.modeCards.add(themeModeItem);
            // The card is drawn as selected when the effective stored mode equals its value.
            styleModeCard(themeModeItem, getThemeMode() == intValue, ThemeUtils.isDarkMode(this));
            linearLayout3.setOnClickListener(new ModeClickListener(this, intValue, linearLayout3, 6));
            // All three cards share the row width by weight 1, with a 10dp gap before every card
            // except the first.
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, cardHeight, 1.0f);
            layoutParams4.setMarginStart(i == 0 ? 0 : (int) (10 * getResources().getDisplayMetrics().density));
            linearLayout2.addView(linearLayout3, layoutParams4);
            i = i2;
        }
        linearLayout.addView(linearLayout2);
        linearLayout.addView(SettingsUiFactory.createHeader(24, this, "\u4e3b\u9898\u8272", isDark));
        boolean isDark2 = ThemeUtils.isDarkMode(this);
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);
        linearLayout6.setTag("ps_card");
        GradientDrawable gradientDrawable5 = new GradientDrawable();
        // The card colour is fixed from the dark flag read when the screen is built.
        gradientDrawable5.setColor(isDark2 ? ColorUtils.argb(4280032804L) : -1);
        gradientDrawable5.setCornerRadius(SettingsUiFactory.dp(this, 16));
        linearLayout6.setBackground(gradientDrawable5);
        linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout7.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
        this.swatchItems.clear();
        // One 48dp-tall, equal-weight swatch per preset, in list order.
        for (Pair next : this.presetColors) {
            int intValue2 = ((Number) next.first).intValue();
            linearLayout7.addView(createSwatchView(Integer.valueOf(intValue2), (String) next.second), new LinearLayout.LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1.0f));
        }
        // A null colour marks the custom swatch; createSwatchView and the swatch helpers treat
        // null as the custom choice.
        linearLayout7.addView(createSwatchView(null, "\u81ea\u5b9a\u4e49"), new LinearLayout.LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1.0f));
        linearLayout6.addView(linearLayout7);
        // Must run after every swatch is in swatchItems, because it sets the selection stroke for
        // all of them in one pass.
        refreshSwatchStrokes();
        linearLayout.addView(linearLayout6);
        TextView textView2 = new TextView(this);
        textView2.setText("\u4e3b\u9898\u8272\u5c06\u5e94\u7528\u4e8e\u5168\u5c40\u6309\u94ae\u4e0e\u5f3a\u8c03\u8272\uff0c\u56de\u5230\u9996\u9875\u81ea\u52a8\u751f\u6548");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(SettingsUiFactory.textTertiaryColor(isDark));
        textView2.setTag("ps_text_tertiary");
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = SettingsUiFactory.dp(this, 8);
        layoutParams5.leftMargin = SettingsUiFactory.dp(this, 4);
        layoutParams5.rightMargin = SettingsUiFactory.dp(this, 4);
        textView2.setLayoutParams(layoutParams5);
        linearLayout.addView(textView2);
        linearLayout.addView(SettingsUiFactory.createHeader(24, this, "\u4e2a\u6027\u5316", isDark));
        boolean isDark3 = ThemeUtils.isDarkMode(this);
        ViewGroup createCard = SettingsUiFactory.createCard(this, isDark3);
        // createSettingRow returns the row view and its summary TextView; the summary is kept so
        // onResume can refresh it. Indexes 0, 1 and 2 on the listener tell the rows apart.
        Pair createSettingRow = SettingsUiFactory.createSettingRow(this, isDark3, "\u80cc\u666f\u4e0e\u58c1\u7eb8", describeWallpaper(), new SettingRowClickListener(this, 0));
        View view1 = (View) createSettingRow.first;
        this.wallpaperSummary = (TextView) createSettingRow.second;
        createCard.addView(view1);
        createCard.addView(SettingsUiFactory.createDivider(this, isDark3));
        Pair createSettingRow2 = SettingsUiFactory.createSettingRow(this, isDark3, "\u5e95\u90e8\u6807\u7b7e\u680f", describeTabBar(), new SettingRowClickListener(this, 1));
        View view3 = (View) createSettingRow2.first;
        this.tabBarSummary = (TextView) createSettingRow2.second;
        createCard.addView(view3);
        createCard.addView(SettingsUiFactory.createDivider(this, isDark3));
        Pair createSettingRow3 = SettingsUiFactory.createSettingRow(this, isDark3, "\u52a8\u6001\u6548\u679c", describeWeatherEffect(), new SettingRowClickListener(this, 2));
        View view4 = (View) createSettingRow3.first;
        this.effectSummary = (TextView) createSettingRow3.second;
        createCard.addView(view4);
        linearLayout.addView(createCard);
        // Installed last, once every section is attached to the scaffold.
        setContentView(frame);
    }

    /**
     * Picks a wallpaper label. With no custom wallpaper it returns the default label. Otherwise
     * strength 10 or less and strength 90 or more each get their own suffix, and anything in
     * between (for example 50) gets the plain custom label. Strength is read separately for each
     * test.
     */
    public final String describeWallpaper() {
        if (!ThemeUtils.hasCustomWallpaper(this)) {
            return "\u9ed8\u8ba4\u80cc\u666f";
        }
        if (ThemeUtils.getWallpaperStrength(this) <= 10) {
            return "\u5df2\u81ea\u5b9a\u4e49 \u00b7 \u78e8\u7802";
        }
        if (ThemeUtils.getWallpaperStrength(this) >= 90) {
            return "\u5df2\u81ea\u5b9a\u4e49 \u00b7 \u539f\u56fe";
        }
        return "\u5df2\u81ea\u5b9a\u4e49";
    }

    /**
     * Any tab-bar mode other than "immersive" gives the default label. For immersive, the glass
     * style comes from "flutter.tab_bar_glass", and a missing value counts as "standard".
     * "standard" and "rich" have their own labels, and any other string gets a third. When tabs
     * are hidden, the count (for example 2) and a unit go to DrawableUtils.formatCount together
     * with the label.
     */
    public final String describeTabBar() {
        String str;
        if (!ThemeUtils.getTabBarMode(this).equals("immersive")) {
            str = "\u9ed8\u8ba4";
        } else {
            String string = PrefsStore.getString(this, "flutter.tab_bar_glass");
            if (string == null) {
                string = "standard";
            }
            str = "\u6c89\u6d78\u5149\u611f \u00b7 " + (string.equals("standard") ? "\u80cc\u666f\u6a21\u7cca" : string.equals("rich") ? "\u6db2\u6001\u73bb\u7483" : "\u534a\u900f\u660e");
        }
        int size = ThemeUtils.getHiddenTabs(this).size();
        return size > 0 ? DrawableUtils.formatCount(str, " \u00b7 \u9690\u85cf", size, "\u9879") : str;
    }

    /**
     * A missing effect counts as "none". Only "rain" and "snow" have their own labels; every other
     * value, "none" included, maps to the no-effect label. When the search-weather flag is set, a
     * further suffix is appended.
     */
    public final String describeWeatherEffect() {
        String str = PrefsStore.getString(this, "flutter.weather_effect");
        if (str == null) {
            str = "none";
        }
        String str2 = str.equals("rain") ? "\u96e8\u5929" : str.equals("snow") ? "\u4e0b\u96ea" : "\u65e0\u52a8\u6548";
        return PrefsStore.getBoolean(this, "personalize.search_weather") ? str2 + " \u00b7 \u5b9e\u65f6\u5929\u6c14" : str2;
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView textView = this.wallpaperSummary;
        if (textView != null) {
            textView.setText(describeWallpaper());
        }
        TextView textView2 = this.tabBarSummary;
        if (textView2 != null) {
            textView2.setText(describeTabBar());
        }
        TextView textView3 = this.effectSummary;
        if (textView3 != null) {
            textView3.setText(describeWeatherEffect());
        }
    }

    /**
     * A null argument means use the current dark state; a non-null Boolean overrides it. Recolours
     * the root through applyMode, restyles every mode card with its current selection and the
     * chosen flag, and updates the shared window background drawable.
     */
    public final void updateDarkTheme(Boolean bool) {
        boolean isDarkMode = bool != null ? bool.booleanValue() : ThemeUtils.isDarkMode(this);
        FrameLayout frameLayout = this.rootLayout;
        if (frameLayout != null) {
            SettingsUiFactory.applyMode(frameLayout, isDarkMode);
        }
        for (ThemeModeItem next : this.modeCards) {
            styleModeCard(next, getThemeMode() == next.mode, isDarkMode);
        }
        ColorDrawable colorDrawable = this.windowBackground;
        if (colorDrawable != null) {
            colorDrawable.setColor(ColorUtils.argb(isDarkMode ? 4279177493L : 4294440954L));
        }
    }

    /**
     * A stored value of 0 or more wins, since -1 is the default and means the key is absent. The
     * stored value is returned as is, so a stored 5 would match no card. Otherwise ThemeState.mode
     * maps 1 to 1 and 2 to 2, and every other value maps to 0.
     */
    public final int getThemeMode() {
        int i = PrefsStore.getInt(this, -1, "flutter.theme_mode");
        if (i >= 0) {
            return i;
        }
        int mode = ThemeState.mode;
        if (mode != 1) {
            return mode != 2 ? 0 : 2;
        }
        return 1;
    }

    /**
     * z marks the selected card and z2 the dark flag. The background drawable is created once per
     * card and reused on later calls. A selected card gets a 2dp stroke and label in the accent
     * colour; unselected cards get neutral colours that depend on the dark flag.
     */
    public final void styleModeCard(ThemeModeItem themeModeItem, boolean z, boolean z2) {
        GradientDrawable gradientDrawable = themeModeItem.drawable;
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
            themeModeItem.container.setBackground(gradientDrawable);
            themeModeItem.drawable = gradientDrawable;
        }
        gradientDrawable.setColor(z2 ? ColorUtils.argb(4280032804L) : -1);
        gradientDrawable.setStroke((int) (2 * getResources().getDisplayMetrics().density),
                z ? ColorUtils.accent : z2 ? ColorUtils.argb(4281151288L) : ColorUtils.argb(4293256939L));
        themeModeItem.label.setTextColor(z ? ColorUtils.accent : z2 ? ColorUtils.argb(4288324786L) : ColorUtils.argb(4283324777L));
    }

    /**
     * The fill (26dp) is added before the ring (34dp), so the ring draws on top and both are
     * centred. The swatch is registered in swatchItems before it is returned, and a null num makes
     * it the custom swatch.
     */
    public final FrameLayout createSwatchView(Integer num, String str) {
        DimensionResolver resolver = new DimensionResolver(this, 0);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setClickable(true);
        frameLayout.setContentDescription(str);
        View view = new View(this);
        // The ring stroke starts with colour 0 and stays that way until refreshSwatchStrokes marks
        // this swatch selected.
        GradientDrawable ringDrawable = ShapeFactory.create(1, 0);
        ringDrawable.setStroke(((Number) resolver.resolve(Integer.valueOf(2))).intValue(), 0);
        view.setBackground(ringDrawable);
        Integer ringSize = Integer.valueOf(34);
        // CENTER centers both the 34dp ring and the 26dp fill in the frame.
        view.setLayoutParams(new FrameLayout.LayoutParams(((Number) resolver.resolve(ringSize)).intValue(), ((Number) resolver.resolve(ringSize)).intValue(), Gravity.CENTER));
        View view2 = new View(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        view2.setBackground(gradientDrawable);
        Integer fillSize = Integer.valueOf(26);
        view2.setLayoutParams(new FrameLayout.LayoutParams(((Number) resolver.resolve(fillSize)).intValue(), ((Number) resolver.resolve(fillSize)).intValue(), Gravity.CENTER));
        applySwatchBackground(view2, num);
        frameLayout.addView(view2);
        frameLayout.addView(view);
        frameLayout.setOnClickListener(new ChipClickListener(num, 6, this));
        this.swatchItems.add(new ColorSwatch(num, frameLayout, view2, view));
        return frameLayout;
    }

    /**
     * Does nothing unless the view's background is a GradientDrawable. A preset colour gives a
     * solid fill. For the custom swatch, an accent outside the presets is shown solid, while an
     * accent equal to a preset gives a sweep gradient (type 2) whose first and last colours match,
     * so the ring closes without a seam.
     */
    public final void applySwatchBackground(View view, Integer num) {
        Drawable background = view.getBackground();
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable == null) {
            return;
        }
        if (num != null) {
            // Type 0 is linear; it is set back before the solid colour so a swatch that earlier
            // showed the sweep does not keep that type.
            gradientDrawable.setGradientType(0);
            gradientDrawable.setColor(num.intValue());
            return;
        }
        // The custom swatch shows the accent when it is not a preset, otherwise a rainbow sweep
        int i = ColorUtils.accent;
        boolean isPreset = false;
        for (Pair preset : this.presetColors) {
            if (((Number) preset.first).intValue() == i) {
                isPreset = true;
                break;
            }
        }
        if (!isPreset) {
            gradientDrawable.setGradientType(0);
            gradientDrawable.setColor(i);
        } else {
            gradientDrawable.setGradientType(2);
            gradientDrawable.setColors(new int[]{-704705, -33536, -11264, -16731094, -15042305, -9294127, -704705});
        }
    }

    /**
     * A preset swatch is selected when the accent equals its colour; the custom swatch is selected
     * when the accent equals no preset. The six presets are distinct, so exactly one swatch is
     * selected. For example, with accent -9294127 the second preset gets a stroke in its own
     * colour and the custom swatch gets colour 0 and the sweep.
     */
    public final void refreshSwatchStrokes() {
        boolean z;
        int i = ColorUtils.accent;
        for (ColorSwatch next : this.swatchItems) {
            Integer num = next.color;
            if (num == null) {
                // The custom swatch is selected when the accent matches no preset
                z = true;
                for (Pair preset : this.presetColors) {
                    if (((Number) preset.first).intValue() == i) {
                        z = false;
                        break;
                    }
                }
            } else {
                z = i == num.intValue();
            }
            Drawable background = next.dot.getBackground();
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                // The selected stroke uses the swatch's own colour, or the accent for the custom
                // swatch; unselected swatches get colour 0.
                gradientDrawable.setStroke((int) (2 * getResources().getDisplayMetrics().density),
                        z ? num != null ? num.intValue() : i : 0);
            }
            if (num == null) {
                // Slip mended: the fill view (not the background-less frame) shows the custom colour.
                applySwatchBackground(next.fill, null);
            }
        }
    }

    /**
     * A null colour deletes the preference and resets the accent to -15042305, the first preset's
     * value, with customAccent cleared. A non-null colour is stored and marked custom. The accent
     * must be set before the calls below, because strokes, mode-card outlines and preview bars all
     * read ColorUtils.accent. apply() writes asynchronously.
     */
    public final void setThemeColor(Integer num) {
        if (num == null) {
            getSharedPreferences("FlutterSharedPreferences", 0).edit().remove("flutter.theme_color").apply();
        } else {
            getSharedPreferences("FlutterSharedPreferences", 0).edit().putInt("flutter.theme_color", num).apply();
        }
        ColorUtils.accent = num != null ? num.intValue() : -15042305;
        ColorUtils.customAccent = num != null;
        refreshSwatchStrokes();
        updateDarkTheme(null);
        for (View accentView : this.accentViews) {
            Drawable background = accentView.getBackground();
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(ColorUtils.accent);
            }
        }
    }

    /**
     * Detaches the preview from whatever parent holds it and recycles the bitmap unless it is
     * already recycled. It then sets the root layer type back to 0 (none) if it was changed.
     * Nulling the fields makes a repeated call do nothing.
     */
    public final void releaseResources() {
        View preview = this.previewView;
        if (preview != null) {
            ViewParent parent = preview.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(preview);
            }
        }
        this.previewView = null;
        Bitmap bitmap = this.wallpaperBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.wallpaperBitmap = null;
        FrameLayout frameLayout = this.rootLayout;
        if (frameLayout != null && frameLayout.getLayerType() != 0) {
            frameLayout.setLayerType(0, null);
        }
    }

    @Override
    public final void onDestroy() {
        // Resources are released before the superclass is destroyed, and the handler is emptied so
        // no queued callback runs against a destroyed activity.
        releaseResources();
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
