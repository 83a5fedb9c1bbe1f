/*
 * Builds the fill-light settings screen in code. onCreate themes the window from the dark-mode
 * check, loads the stored kelvin, brightness, isSoft, tint and preset values into fields, and then
 * fills contentFrame with eight titled cards through buildContent. Those fields are shared state:
 * the card builders read them, updatePreview pushes them into tagged views, and saveSettings hands
 * them to FillLightConfig and sends an update to the floating service when it is shown. onResume
 * reloads and rebuilds everything, and once overlay permission is granted it runs the
 * floating-light action, asking for notification permission first on API 33 and up.
 */
package com.dorvitra.master.ui.tools.filllight;

import A.LayoutHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import G8.DocTypeSelector;
import G8.RangeSeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import a1.SoftwareKeyboardControllerCompat;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.service.FillLightFloatingService;

import e.ActivityResultLauncherImpl;

import e7.ItemRemovedListener;
import e7.WindowInsetsControllerCompatImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g5.PermissionResultCallback;

import java.util.List;

import n6.ActionClickListener;

import q4.ActivityAction;
import q4.FillLightConfig;
import q4.LightPreviewView;
import q4.SectionBuilder;

import drawables.DrawableUtils;

public final class FillLightActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;
    public final int accentColor = ColorUtils.toColor(4279922431L);
    public final int lightBackground = ColorUtils.toColor(4294244089L);
    public final int darkBackground = ColorUtils.toColor(4279177493L);
    public final int lightCardColor = -1;
    public final int darkCardColor = ColorUtils.toColor(4279704096L);
    public final int lightTextColor = ColorUtils.toColor(4280230697L);
    public final int darkTextColor = ColorUtils.toColor(4293125094L);
    public final int lightSecondaryTextColor = ColorUtils.toColor(4287600030L);
    public final int darkSecondaryTextColor = ColorUtils.toColor(4285561482L);
    public Function0 pendingAction;
    /**
     * When true, onResume checks Settings.canDrawOverlays and clears this flag once the check
     * passes, so the follow-up action runs only once.
     */
    public boolean pendingOverlayPermission;
    public final ActivityResultLauncherImpl notificationPermissionLauncher;
    public int kelvin;
    public int brightness;
    public boolean isSoft;
    public int tint;
    public int preset;
    public LinearLayout contentFrame;
    public boolean isDark;
    /**
     * Holds the is_floating_showing preference as loadSettings reads it; toggleFloating flips it
     * when it starts or stops the service.
     */
    public boolean isFloatingShowing;

    /**
     * Sets defaults of 5600 K, 100 brightness and preset -1, which loadSettings replaces in
     * onCreate. The -1 matches the fallback loadSettings uses when no preset is stored.
     */
    public FillLightActivity() {
        ActivityResultContract contract = new ActivityResultContract(6);
        ActivityResultLauncherImpl launcher = (ActivityResultLauncherImpl) j(new PermissionResultCallback(23, this), contract);
        this.notificationPermissionLauncher = launcher;
        this.kelvin = 5600;
        this.brightness = 100;
        this.preset = -1;
    }

    public final int getPrimaryTextColor() {
        return this.isDark ? this.darkTextColor : this.lightTextColor;
    }

    public final int getSecondaryTextColor() {
        return this.isDark ? this.darkSecondaryTextColor : this.lightSecondaryTextColor;
    }

    /**
     * Refreshes the existing views in place instead of rebuilding the cards. Each view is looked
     * up by tag inside contentFrame, and a missing tag skips only its own step. Expects onCreate
     * to have set contentFrame.
     */
    public final void updatePreview() {
        LinearLayout linearLayout = this.contentFrame;
        View previewLight = linearLayout.findViewWithTag("preview_light");
        if (previewLight != null) {
            LightPreviewView previewView = (LightPreviewView) previewLight;
            List list = FillLightConfig.PRESETS;
            previewView.setLightColor(FillLightConfig.toLightColor(this.kelvin, this.brightness, this.tint));
            previewView.setSoft(this.isSoft);
        }
        View previewStatus = this.contentFrame.findViewWithTag("preview_status");
        if (previewStatus != null) {
            TextView textView = (TextView) previewStatus;
            List list2 = FillLightConfig.PRESETS;
            textView.setText(FillLightConfig.describe(this.kelvin, this.brightness, this.tint, this.isSoft));
        }
        View kelvinValue = this.contentFrame.findViewWithTag("kelvin_value");
        if (kelvinValue != null) {
            // Passes the value with its unit suffix: K for kelvin, % for brightness.
            LayoutHelper.setValueText(this.kelvin, "K", (TextView) kelvinValue);
        }
        View brightnessValue = this.contentFrame.findViewWithTag("brightness_value");
        if (brightnessValue != null) {
            LayoutHelper.setValueText(this.brightness, "%", (TextView) brightnessValue);
        }
    }

    /**
     * Removes every child and rebuilds all eight cards from the current fields, with a 12 dp
     * spacer after each card but the last. The null check makes a call before onCreate do nothing.
     * The cards differ only in their title and the integer passed to SectionBuilder.
     */
    public final void buildContent() {
        if (this.contentFrame == null) {
            return;
        }
        this.contentFrame.removeAllViews();
        Function1 block1 = new SectionBuilder(this, 2);
        this.contentFrame.addView(createCard(block1, "功能介绍"));
        this.contentFrame.addView(spacer(12));
        Function1 block2 = new SectionBuilder(this, 3);
        this.contentFrame.addView(createCard(block2, "实时预览"));
        this.contentFrame.addView(spacer(12));
        Function1 block3 = new SectionBuilder(this, 4);
        this.contentFrame.addView(createCard(block3, "场景预设"));
        this.contentFrame.addView(spacer(12));
        Function1 block4 = new SectionBuilder(this, 5);
        this.contentFrame.addView(createCard(block4, "色温调节"));
        this.contentFrame.addView(spacer(12));
        Function1 block5 = new SectionBuilder(this, 6);
        this.contentFrame.addView(createCard(block5, "亮度调节"));
        this.contentFrame.addView(spacer(12));
        Function1 block6 = new SectionBuilder(this, 7);
        this.contentFrame.addView(createCard(block6, "灯光效果"));
        this.contentFrame.addView(spacer(12));
        Function1 block7 = new SectionBuilder(this, 8);
        this.contentFrame.addView(createCard(block7, "悬浮窗补光"));
        this.contentFrame.addView(spacer(12));
        Function1 block8 = new SectionBuilder(this, 0);
        this.contentFrame.addView(createCard(block8, "使用说明"));
    }

    /**
     * Makes a bar with the given range and starting value in the accent colour; the change
     * callback wraps the caller's listener together with the bar itself.
     */
    public final RangeSeekBar createSlider(int value, int min, int max, Function2 listener) {
        RangeSeekBar rangeSeekBar = new RangeSeekBar(this);
        rangeSeekBar.setRangeMin(min);
        rangeSeekBar.setRangeMax(max);
        rangeSeekBar.setValue(value);
        rangeSeekBar.setAccentColor(this.accentColor);
        rangeSeekBar.setOnChanged(new ItemRemovedListener(listener, 24, rangeSeekBar));
        return rangeSeekBar;
    }

    /**
     * One pixel wide and i dp tall; at density 2.0, spacer(12) is 24 px high.
     */
    public final View spacer(int i) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(i)));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean lightBars;
        super.onCreate(bundle);
        // Read before anything is coloured, since the window, toolbar, card and text colours all
        // branch on isDark.
        this.isDark = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDark ? this.darkBackground : this.lightBackground));
        Window window = getWindow();
        Window window2 = getWindow();
        View decorView = window2.getDecorView();
        SoftwareKeyboardControllerCompat helper = new SoftwareKeyboardControllerCompat(decorView);
        int i = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl insetsController = i >= 30 ? new InsetsControllerApi30(window, helper, 1) : i >= 26 ? new InsetsControllerApi26(window, helper, 0) : new InsetsControllerApi30(window, helper, 0);
        if (this.isDark) {
            lightBars = false;
        } else {
            lightBars = true;
        }
        // Light status bar appearance, meaning dark icons, is asked for only in light mode so the
        // icons stay visible on the light background.
        insetsController.setAppearanceLightStatusBars(lightBars);
        // Loaded before buildContent so the cards show the stored values rather than the
        // constructor defaults.
        loadSettings();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);
        DocTypeSelector toolBar = new DocTypeSelector(this);
        toolBar.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);
        toolBar.setTitle("手机专业补光灯");
        toolBar.titleView.setTextSize(16.0f);
        toolBar.setTitleColor(getPrimaryTextColor());
        toolBar.setNavigationColor(getPrimaryTextColor());
        toolBar.onNavigationClick = new ActivityAction(this, 0);
        linearLayout.addView(toolBar);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(20));
        this.contentFrame = linearLayout2;
        linearLayout.addView(scrollView, LayoutHelper.scrollLayoutParams(1.0f, -1, 0, linearLayout2, scrollView));
        setContentView(linearLayout);
        buildContent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading and rebuilding on every resume makes the cards match whatever is stored at
        // that moment.
        loadSettings();
        buildContent();
        if (this.pendingOverlayPermission && Settings.canDrawOverlays(this)) {
            this.pendingOverlayPermission = false;
            Function0 action = new ActivityAction(this, 1);
            // checkSelfPermission returns 0 for granted, so any other value means the notification
            // permission is still missing; below API 33 the action runs at once.
            if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                // Run the action once notification permission has been answered
                this.pendingAction = action;
                this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            } else {
                action.invoke();
            }
        }
    }

    /**
     * Truncates toward zero: 9 dp at density 2.625 is 23.625, which gives 23 px.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Each card is a vertical column with a bold 16 sp title, a 14 dp gap and then whatever block
     * adds; block receives the card itself and adds its rows to it.
     */
    public final LinearLayout createCard(Function1 block, String str) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(DrawableUtils.roundRect(card, this.isDark ? this.darkCardColor : this.lightCardColor, 12, 0, 0));
        card.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        card.addView(textView);
        card.addView(spacer(14));
        block.invoke(card);
        return card;
    }

    public final TextView createChip(String str, boolean selected, Function0 action) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // -1 is opaque white in ARGB, set on the accent fill of a selected chip; an unselected
        // chip uses a neutral fill that changes with dark mode.
        textView.setTextColor(selected ? -1 : getPrimaryTextColor());
        // CENTER centers the label both ways.
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(dpToPx(56));
        textView.setPadding(dpToPx(14), dpToPx(9), dpToPx(14), dpToPx(9));
        textView.setBackground(DrawableUtils.roundRect(textView, selected ? this.accentColor : ColorUtils.toColor(this.isDark ? 4280954164L : 4294112245L), 8, 0, 0));
        textView.setOnClickListener(new ActionClickListener(18, action));
        return textView;
    }

    /**
     * Adds two views to layout: a bold 14 sp title in the primary colour and a 13 sp description
     * in the secondary colour, 3 dp below it.
     */
    public final void addInfoRow(LinearLayout layout, String title, String description) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(14.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getPrimaryTextColor());
        layout.addView(titleView);
        TextView descriptionView = new TextView(this);
        descriptionView.setText(description);
        descriptionView.setTextSize(13.0f);
        descriptionView.setTextColor(getSecondaryTextColor());
        descriptionView.setPadding(0, dpToPx(3), 0, 0);
        layout.addView(descriptionView);
    }

    // Reads the saved light settings and the floating window state
    public final void loadSettings() {
        this.kelvin = FillLightConfig.getKelvin(this);
        this.brightness = FillLightConfig.getBrightness(this);
        this.isSoft = FillLightConfig.isSoft(this);
        this.tint = FillLightConfig.getTint(this);
        // The preset and floating state come straight from the fill_light_prefs file, with -1 and
        // false as fallbacks when nothing is stored.
        this.preset = getSharedPreferences("fill_light_prefs", 0).getInt("preset", -1);
        this.isFloatingShowing = getSharedPreferences("fill_light_prefs", 0).getBoolean("is_floating_showing", false);
    }

    public final void toggleFloating() {
        boolean showing = this.isFloatingShowing;
        ToastType success = ToastType.SUCCESS;
        // If shown, stops the service; otherwise starts it with the SHOW action, as a
        // foreground-service start on API 26 and up. Either way the field flips, a success toast
        // appears, and buildContent redraws the cards in the new state.
        if (showing) {
            stopService(new Intent(this, FillLightFloatingService.class));
            this.isFloatingShowing = false;
            DimenUtils.showToast(this, "已关闭悬浮补光灯", success);
        } else {
            Intent intent = new Intent(this, FillLightFloatingService.class);
            intent.setAction("com.dorvitra.master.fill_light.SHOW");
            if (Build.VERSION.SDK_INT >= 26) {
                U.ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
            this.isFloatingShowing = true;
            DimenUtils.showToast(this, "已开启悬浮补光灯", success);
        }
        buildContent();
    }

    // Saves the settings and refreshes the floating light if it is shown
    public final void saveSettings() {
        List list = FillLightConfig.PRESETS;
        FillLightConfig.save(this, this.kelvin, this.brightness, this.isSoft, this.tint, this.preset);
        // The UPDATE intent is sent only when both the field and the stored preference say the
        // floating light is shown. On API 26 and up it goes out as a foreground-service start and
        // the method returns.
        if (this.isFloatingShowing) {
            if (getSharedPreferences("fill_light_prefs", 0).getBoolean("is_floating_showing", false)) {
                Intent intent = new Intent(this, FillLightFloatingService.class);
                intent.setAction("com.dorvitra.master.fill_light.UPDATE");
                if (Build.VERSION.SDK_INT >= 26) {
                    U.ContextCompat.startForegroundService(this, intent);
                    return;
                }
                startService(intent);
            }
        }
    }
}
