/*
 * Builds a notice-settings screen entirely in code, with no layout file. The window background and
 * status-bar appearance are set first. A FrameLayout root then gets a fixed-height title bar and,
 * below it, a ScrollView whose column holds a section header and a rounded card. The card's only
 * row pairs two text lines with a ToggleSwitch whose starting state is read from the
 * "notice_settings" preferences key "enabled". Each colour goes through pickThemeColor and the dp
 * dimensions through dpToPx, and setContentView runs only once the whole tree exists.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import widget.ToggleSwitch;

import listeners.ActionListener;
import listeners.ButtonStyle;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

import s9.ButtonFactory;

import J8.ListUtils2;

import E8.ColorUtils;

import click.ActivityClickListener;

public final class NoticeSettingsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(pickThemeColor(ColorUtils.toColorInt(4294440954L), ColorUtils.toColorInt(4279177493L))));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Three branches: API 30 and up uses the API 30 controller with flag 1, API 26 to 29 the
        // API 26 controller, and anything older the API 30 controller with flag 0; on API 29, for
        // example, the middle branch runs.
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the insets controller for the running API level; light status bar icons unless in dark mode
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDarkMode(this));

        /* --- Root --- */
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(pickThemeColor(ColorUtils.toColorInt(4294440954L), ColorUtils.toColorInt(4279177493L)));
        int topBarHeight = dpToPx(48);

        /* --- Top Title Bar --- */
        FrameLayout titleBar = new FrameLayout(this);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight, Gravity.TOP));

        FrameLayout titleBarContainer = new FrameLayout(this);
        // The container's height is computed separately with dpToPx(48); it must stay equal to
        // topBarHeight or the bottom-aligned container would no longer fill the bar.
        titleBarContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(48), Gravity.BOTTOM));

        // Back button
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        backBtn.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new ActivityClickListener(28, this));
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40), Gravity.START | Gravity.CENTER_VERTICAL));
        titleBarContainer.addView(backBtn);

        // Title text
        TextView titleText = new TextView(this);
        titleText.setText("\u6d88\u606f\u901a\u77e5");
        titleText.setTextColor(pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4293454056L)));
        titleText.setTextSize(16);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The two -2 values are the platform's WRAP_CONTENT constant, so the title sizes to its
        // text and is centred within the container.
        LayoutParamsHelper.setFrameParams(-2, -2, Gravity.CENTER, titleText);
        titleBarContainer.addView(titleText);
        titleBar.addView(titleBarContainer);
        root.addView(titleBar);

        /* --- Scroll Content --- */
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        scrollParams.topMargin = topBarHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout contentCol = new LinearLayout(this);
        contentCol.setOrientation(LinearLayout.VERTICAL);
        contentCol.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(32));
        scrollView.addView(contentCol);
        root.addView(scrollView);

        /* --- Section Header --- */
        TextView sectionHeader = new TextView(this);
        // applyTextStyle receives the view, text, size and a colour constant, and its int result
        // becomes the light-mode argument; it runs even in dark mode because arguments are
        // evaluated before pickThemeColor chooses.
        sectionHeader.setTextColor(pickThemeColor(LayoutHelper.applyTextStyle(sectionHeader, "\u901a\u77e5", 13.0F, 4287008924L), ColorUtils.toColorInt(4287270808L)));
        sectionHeader.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
        contentCol.addView(sectionHeader);

        /* --- Toggle: Enable Notifications --- */
        ToggleSwitch notifyToggle = new ToggleSwitch(this);
        notifyToggle.setAccentColor(pickThemeColor(ColorUtils.toColorInt(4279922431L), ColorUtils.toColorInt(4283272703L)));
        notifyToggle.setTrackOffColor(pickThemeColor(ColorUtils.toColorInt(4293059303L), ColorUtils.toColorInt(4282007367L)));
        // The preference is read only here, once per creation; with no stored value the default
        // false shows the switch off.
        boolean noticeEnabled = getSharedPreferences("notice_settings", MODE_PRIVATE).getBoolean("enabled", false);
        notifyToggle.setChecked(noticeEnabled, false);
        notifyToggle.setOnCheckedChange(new ActionListener(1, this));

        LinearLayout notifyRow = new LinearLayout(this);
        notifyRow.setOrientation(LinearLayout.HORIZONTAL);
        notifyRow.setGravity(Gravity.CENTER_VERTICAL);
        notifyRow.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        notifyRow.setClickable(true);
        // The row's listener is given the toggle itself, so a tap anywhere on the row is routed to
        // the same switch.
        notifyRow.setOnClickListener(new ButtonStyle(notifyToggle, 1));

        LinearLayout notifyTextCol = new LinearLayout(this);
        notifyTextCol.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1 lets the text column take whatever width remains after the
        // toggle and its 12 dp start margin.
        notifyTextCol.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView notifyTitle = new TextView(this);
        notifyTitle.setTextColor(pickThemeColor(LayoutHelper.applyTextStyle(notifyTitle, "\u5f00\u542f\u6d88\u606f\u901a\u77e5", 15.0F, 4280099113L), ColorUtils.toColorInt(4293454056L)));
        notifyTextCol.addView(notifyTitle);
        TextView notifyDesc = new TextView(this);
        notifyDesc.setText("\u5173\u95ed\u540e\u9996\u9875\u4e0d\u518d\u663e\u793a\u901a\u77e5\u80f6\u56ca");
        notifyDesc.setTextSize(12);
        notifyDesc.setTextColor(pickThemeColor(ColorUtils.toColorInt(4287008924L), ColorUtils.toColorInt(4287270808L)));
        LinearLayout.LayoutParams notifyDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        notifyDescParams.topMargin = dpToPx(3);
        notifyDesc.setLayoutParams(notifyDescParams);
        notifyTextCol.addView(notifyDesc);
        notifyRow.addView(notifyTextCol);

        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toggleParams.setMarginStart(dpToPx(12));
        notifyRow.addView(notifyToggle, toggleParams);

        // The rows go into a list so the loop below can place dividers between consecutive rows
        // without special-casing the last one.
        List<View> children = ButtonFactory.listOf(notifyRow);

        /* --- Card wrapping the rows --- */
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(pickThemeColor(-1, ColorUtils.toColorInt(4280032804L)));
        cardBg.setCornerRadius(dpToPx(16));
        card.setBackground(cardBg);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = dpToPx(6);
        card.setLayoutParams(cardParams);

        // position counts rows as they are added; with this single row the loop runs once with
        // index 0.
        int position = 0;
        for (Object child : children) {
            int index = position++;
            // Index overflow guard
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            card.addView((View) child);
            // A divider goes only between rows: with one row, 0 < 0 is false and no divider is
            // added; with three rows, dividers follow indices 0 and 1, giving five card children.
            if (index < children.size() - 1) {
                View divider = new View(this);
                GradientDrawable divBg = new GradientDrawable();
                divBg.setColor(pickThemeColor(ColorUtils.toColorInt(4294112245L), ColorUtils.toColorInt(4281151288L)));
                divider.setBackground(divBg);
                // The divider height is a raw 1 px, not converted through dpToPx, so it stays one
                // pixel thick on every density.
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divParams.leftMargin = dpToPx(16);
                divParams.rightMargin = dpToPx(16);
                divider.setLayoutParams(divParams);
                card.addView(divider);
            }
        }

        contentCol.addView(card);
        // The content view is attached only after the whole tree is built, so it is shown
        // complete.
        setContentView(root);
    }

    /**
     * Dark mode is checked on each call, but the views keep whatever colours were chosen during
     * onCreate.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    public final int dpToPx(int dp) {
        // The cast truncates instead of rounding: 3 dp at density 2.625 gives 7.875, which becomes
        // 7 px, while 16 dp at 2.0 gives exactly 32.
        return (int) ((float) dp * getResources().getDisplayMetrics().density);
    }
}
