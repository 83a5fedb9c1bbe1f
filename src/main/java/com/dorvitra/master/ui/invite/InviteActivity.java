/*
 * Sets up the invite-friends screen. onCreate turns away users who have no stored auth token,
 * reads the theme once into isDarkMode, and colors the window and status bar to match. It then
 * installs an empty FrameLayout as the content view and starts BackgroundTask with code 1 on a new
 * thread. The helper methods build themed cards, labels and buttons, and copy text to the
 * clipboard. Every color they pick reads isDarkMode, so that field must be set before any of them
 * runs.
 */
package com.dorvitra.master.ui.invite;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import styling.TextStyler;

import J8.EmptyList;

import tasks.BackgroundTask;

import features.ClickAction;
import features.InviteInfo;
import features.InviteState;
import features.InviteSummary;

import functions.Callback;

import a1.WindowInsetsHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

import drawables.DrawableUtils;

public final class InviteActivity extends BaseActivity {

    /**
     * Set once in onCreate from ThemeUtils. The color helpers, createCard and createButton all
     * branch on it.
     */
    public boolean isDarkMode;
    public FrameLayout rootLayout;

    // 品牌色
    public final int LIGHT_ACCENT = ColorUtils.toColor(0xFF2563EBL);
    public final int DARK_ACCENT = ColorUtils.toColor(0xFF60A5FAL);

    public final int LIGHT_BG = ColorUtils.toColor(0xFFF5F7FBL);
    public final int DARK_BG = ColorUtils.toColor(0xFF0F1115L);

    public final int LIGHT_CARD = 0xFFFFFFFF;
    public final int DARK_CARD = ColorUtils.toColor(0xFF171A20L);

    public final int LIGHT_TEXT = ColorUtils.toColor(0xFF1F2329L);
    public final int DARK_TEXT = ColorUtils.toColor(0xFFF3F4F6L);

    public final int LIGHT_SUB_TEXT = ColorUtils.toColor(0xFF6B7280L);
    public final int DARK_SUB_TEXT = ColorUtils.toColor(0xFF9AA4B2L);

    public final int LIGHT_INPUT = ColorUtils.toColor(0xFFF3F5F9L);
    public final int DARK_INPUT = ColorUtils.toColor(0xFF10131AL);

    public InviteInfo inviteInfo;
    public InviteSummary inviteSummary;
    public InviteState inviteState;
    /**
     * Starts as the shared empty list rather than null, so anything reading it before a load sees
     * zero friends.
     */
    public List friends = EmptyList.INSTANCE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null token and an empty token both count as logged out. finish() plus return stop
        // onCreate before any window setup, layout or loader thread is created.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "请先登录后使用邀请好友", ToastType.WARNING);
            finish();
            return;
        }

        isDarkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(isDarkMode ? DARK_BG : LIGHT_BG));

        // 设置状态栏图标颜色
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setLightStatusBars(!isDarkMode) asks for dark status-bar icons on the light theme and
        // light icons on the dark theme. The controller class is picked by SDK_INT: one for 30 and
        // up, one for 26 to 29, one for below 26.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        (Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(window, insetsHelper, 1)
                : (Build.VERSION.SDK_INT >= 26
                        ? new InsetsControllerApi26(window, insetsHelper, 0)
                        : new InsetsControllerApi30(window, insetsHelper, 0))).setLightStatusBars(!isDarkMode);

        // The frame starts empty and onCreate adds nothing to it. The window background is all
        // that shows until something fills rootLayout; the loader runs next on its own thread with
        // code 1 and this activity.
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);

        // 加载数据
        new Thread(new BackgroundTask(1, this)).start();
    }

    // =========================================================
    // Helpers
    // =========================================================

    // was getTitleColor(), which Activity declares final
    public final int titleTextColor() {
        return isDarkMode ? DARK_TEXT : LIGHT_TEXT;
    }

    public final int getTextColor() {
        return isDarkMode ? DARK_SUB_TEXT : LIGHT_SUB_TEXT;
    }

    /**
     * Accent color. createButton uses it as the text color of primary buttons and as the fill of
     * the other buttons.
     */
    public final int getButtonColor() {
        return isDarkMode ? DARK_ACCENT : LIGHT_ACCENT;
    }

    // =========================================================
    // Views
    // =========================================================

    public final LinearLayout createCard() {
        LinearLayout card = new LinearLayout(this);

        card.setOrientation(LinearLayout.VERTICAL);

        // paddedBackground receives the card and its 16dp horizontal and 14dp vertical insets. The
        // GradientDrawable it returns is then rounded, filled with the card color and set as the
        // background.
        GradientDrawable bg = DrawableUtils.paddedBackground(
                card,
                toPx(16),
                toPx(14),
                toPx(16),
                toPx(14));

        bg.setCornerRadius(toPx(14));
        bg.setColor(isDarkMode ? DARK_CARD : LIGHT_CARD);

        card.setBackground(bg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Full width and wrap height. The 10dp top margin spaces cards apart when they are stacked
        // in a vertical parent.
        params.topMargin = toPx(10);

        card.setLayoutParams(params);

        return card;
    }

    public final TextView createLabel(float size, int color, String text) {

        // size goes straight to setTextSize(float), which reads it as sp. So 12 means 12sp, unlike
        // the dp values that go through toPx.
        TextView textView = new TextView(this);

        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);

        return textView;
    }

    public final TextView createButton(
            int marginStart,
            Callback clickCallback,
            String text,
            boolean primary) {

        // marginStart is applied as given, in pixels, without toPx. Callers must convert first:
        // toPx(8) gives 22px at density 2.75, while a bare 8 gives only 8px.
        TextView button = new TextView(this);

        button.setText(text);
        button.setTextSize(13);

        button.setTypeface(
                Typeface.create(
                        "sans-serif-medium",
                        Typeface.NORMAL));

        button.setGravity(Gravity.CENTER);

        if (primary) {

            button.setTextColor(getButtonColor());

            GradientDrawable bg = new GradientDrawable();

            TextStyler.applyRoundedBackground(bg, toPx(10), 337994731, button, bg);

        } else {

            GradientDrawable bg = LayoutParamsHelper.prepareBackground(button, Color.WHITE); // 默认白色

            bg.setCornerRadius(toPx(10));
            bg.setColor(getButtonColor());

            button.setBackground(bg);
        }

        button.setPadding(
                toPx(14),
                toPx(8),
                toPx(14),
                toPx(8));

        button.setClickable(true);
        // The callback is not set as the listener directly; it is wrapped in ClickAction(0,
        // clickCallback).
        button.setOnClickListener(new ClickAction(0, clickCallback));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMarginStart(marginStart);

        button.setLayoutParams(params);

        return button;
    }

    // =========================================================
    // Actions
    // =========================================================

    public final void copyToClipboard(String text, String successMessage) {

        try {

            Object rawClipboard = getSystemService("clipboard");
            // getSystemService may return null or a different type. The instanceof check handles
            // both, and in either case setPrimaryClip is skipped.
            ClipboardManager clipboard = rawClipboard instanceof ClipboardManager ? (ClipboardManager) rawClipboard
                    : null;

            if (clipboard != null) {
                // "invite" is only the ClipData label; text is the content that gets copied.
                clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                                "invite",
                                text));
            }

            DimenUtils.showToast(
                    this,
                    successMessage,
                    ToastType.SUCCESS);

        } catch (Exception e) {

            // Any exception raised in the try block ends here, so a failed copy shows a warning
            // toast instead of propagating out of the activity.
            DimenUtils.showToast(
                    this,
                    "复制失败",
                    ToastType.WARNING);
        }
    }

    // =========================================================
    // Px
    // =========================================================

    public final int toPx(int dp) {

        // Multiplies by display density and truncates toward zero. At density 2.75, toPx(14) =
        // 38.5 → 38 and toPx(16) = 44; at density 1 the value is unchanged.
        return (int) (dp * getResources()
                .getDisplayMetrics().density);
    }
}
