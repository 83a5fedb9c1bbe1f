/*
 * Runs a screen that turns a floating voice window on and off and manages a list of imported audio
 * items. onCreate builds a toolbar above a scrolling vertical layout. reloadState then reads the
 * on/off flag from the floating_voice_prefs preferences and the items from PrefsStore, and
 * rebuildContent redraws the layout from scratch. onResume repeats that reload and, once overlay
 * permission is present for a pending request, may ask for notification permission before running
 * its follow-up action. toggleFloatingWindow flips the window between states and redraws, while
 * stopPlayback tears down the shared MediaPlayer and its path.
 */
package com.dorvitra.master.ui.tools.voice_floating_manager;

import A.LayoutHelper;

import theme.ThemeUtils;

import clicks.ActionClickListener;

import base.BaseActivity;

import common.CallbackScheduler;
import E8.ColorUtils;

import widgets.ToastUtils;
import dialogs.DialogUtils;
import widget.ToolbarView;
import widget.ItemListView;
import G8.ButtonStyle;
import G8.ActionButton;
import G8.ButtonSize;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.service.FloatingVoiceService;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import actions.ResultCallback;
import actions.VoidAction;
import actions.ViewAction;

import java.util.ArrayList;

import drawables.DrawableUtils;
import s9.ButtonFactory;

import store.PrefsStore;

import a1.SoftwareKeyboardControllerCompat;

import mapper.ItemMapper;

import listeners.ItemRemovedListener;

import drag.DragPredicate;
import kotlin.jvm.functions.Function0;

public final class VoiceFloatingManagerActivity extends BaseActivity {
    /**
     * Accent color passed to the empty-state view when the list has no items.
     */
    public final int tintColor = ColorUtils.argb(4279922431L);
    /**
     * Owned by this activity; stopPlayback stops and releases it and sets it back to null together
     * with currentPlayingPath.
     */
    public MediaPlayer mediaPlayer;
    public boolean isDarkMode;

    /**
     * Holds the action to run after the notification permission request started in onResume, since
     * that request returns asynchronously.
     */
    public Function0 pendingPermissionAction;

    public LinearLayout contentLayout;
    public String currentPlayingPath;
    public boolean isFloatingWindowShowing = false;
    /**
     * Holds -1, the int with every ARGB bit set. The window, root and toolbar use it when the
     * theme is not dark, and noCardColor has the same value.
     */
    public final int transparentColor = -1;
    public final int lightBackgroundColor = ColorUtils.argb(4279177493L);
    public final int noCardColor = 0xFFFFFFFF;
    public final int cardColor = ColorUtils.argb(4279704096L);
    public final int secondaryTextColor = ColorUtils.argb(4280230697L);
    public final int primaryTextColor = ColorUtils.argb(4293125094L);
    public final int outlineColor = ColorUtils.argb(4287600030L);
    public final int outlineColorDark = ColorUtils.argb(4285561482L);

    /**
     * Raw list refilled from PrefsStore.loadItems by reloadState and toggleFloatingWindow. It is
     * cleared first each time so items are not duplicated, and rebuildContent hands it to the list
     * view.
     */
    public final ArrayList voiceItems = new ArrayList<>();

    /**
     * Scheduled in onCreate and cancelled in onDestroy with this same instance, so the cancel
     * matches the registration.
     */
    public final VoidAction refreshCallback = new VoidAction(this, 2);

    public final ActivityResultLauncherImpl notificationPermissionLauncher;
    public final ActivityResultLauncherImpl overlayPermissionLauncher;

    /**
     * Both launchers are made in the constructor, so they exist before onResume can launch the
     * notification request.
     */
    public VoiceFloatingManagerActivity() {
        super();

        this.notificationPermissionLauncher = (ActivityResultLauncherImpl) j(
                new ResultCallback(this, 0),
                new ActivityResultContract(6)
        );

        this.overlayPermissionLauncher = (ActivityResultLauncherImpl) j(
                new ResultCallback(this, 1),
                new ActivityResultContract(2)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation; every color choice below and in rebuildContent branches on it.
        isDarkMode = ThemeUtils.isDark(this);
        int bgColor = isDarkMode ? lightBackgroundColor : transparentColor;
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        // Picks the insets controller by API level. API 30 and above, 26 to 29, and below 26 each
        // get their own constructor arguments, and all end in the same status bar call.
        int i = Build.VERSION.SDK_INT;
        Window window = getWindow();
        SoftwareKeyboardControllerCompat windowInsetsHelper = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // 浅色模式下使用深色状态栏图标
        (i >= 30L ? new InsetsControllerApi30(window, windowInsetsHelper, 1) :
                i >= 26L ? new InsetsControllerApi26(window, windowInsetsHelper, 0) :
                        new InsetsControllerApi30(window, windowInsetsHelper, 0)).setAppearanceLightStatusBars(!isDarkMode);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        int rootBgColor = isDarkMode ? lightBackgroundColor : transparentColor;
        rootLayout.setBackgroundColor(rootBgColor);

        ToolbarView toolbar = new ToolbarView(this);
        int toolbarBgColor = isDarkMode ? lightBackgroundColor : transparentColor;
        toolbar.setBackgroundColor(toolbarBgColor);
        toolbar.setTitle("语音悬浮窗");

        int toolbarTextColor = isDarkMode ? primaryTextColor : secondaryTextColor;
        toolbar.setTitleColor(toolbarTextColor);
        toolbar.setIconColor(toolbarTextColor);

        toolbar.onBackClick = new VoidAction(this, 3);
        rootLayout.addView(toolbar);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16);
        contentLayout.setPadding(padding, dpToPx(12), padding, padding);
        // Kept in a field so rebuildContent can refill it later; until this assignment
        // rebuildContent returns at once.
        this.contentLayout = contentLayout;
        rootLayout.addView(scrollView, LayoutHelper.weightedParams(1.0f, -1, 0, contentLayout, scrollView));

        setContentView(rootLayout);

        // Runs after setContentView so the first content is built into the attached layout.
        reloadState();

        CallbackScheduler.schedule(refreshCallback);
    }

    @Override
    public final void onDestroy() {
        // Cancels the scheduled callback before tearing down playback. Passing false to
        // stopPlayback skips rebuilding views for an activity that is being destroyed.
        CallbackScheduler.cancel(refreshCallback);
        stopPlayback(false);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume so a flag or item change made while the screen was away is
        // shown.
        reloadState();
        if (pendingOverlayRequest && Settings.canDrawOverlays(this)) {
            // Cleared before acting so the follow-up runs once per request, even if onResume fires
            // again.
            pendingOverlayRequest = false;
            VoidAction callback = new VoidAction(this, 0);
            // On API 33 and above without POST_NOTIFICATIONS (a nonzero check result means not
            // granted), the callback waits in pendingPermissionAction while the request runs. The
            // return then skips the direct call.
            if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission(
                    "android.permission.POST_NOTIFICATIONS") != 0) {
                pendingPermissionAction = callback;
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return;
            }
            callback.invoke();
        }
    }

    /**
     * Builds a large button that takes an equal share of a row: width 0 with weight 1 and a 48dp
     * height. It gets the primary style only when textColor is -1 and the default style otherwise,
     * and textColor is used for nothing else. refresh is called after each property change.
     */
    public final ActionButton createButton(int backgroundColor, int textColor, Function0 onClick, String text) {
        ActionButton button = ButtonFactory.create(this);
        button.variant = textColor == -1 ? ButtonStyle.PRIMARY : ButtonStyle.DEFAULT;
        button.refresh();
        button.size = ButtonSize.LARGE;
        button.refresh();
        button.color = backgroundColor;
        button.refresh();
        button.setText(text);
        button.onClick = new ActionClickListener(24, onClick);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, dpToPx(48), 1.0f));
        button.refresh();
        return button;
    }

    public boolean pendingOverlayRequest;

    /**
     * Turning off writes false to the preference, stops the scheduler, stops FloatingVoiceService
     * and shows a toast, while turning on delegates to PrefsStore.startWindow. Either way the
     * local flag is set directly rather than re-read, and the items are reloaded before the
     * content is rebuilt.
     */
    public final void toggleFloatingWindow() {
        if (isFloatingWindowShowing) {
            getSharedPreferences("floating_voice_prefs", 0).edit().putBoolean("is_floating_window_showing", false).apply();
            CallbackScheduler.stopAll();
            Intent serviceIntent = new Intent(this, FloatingVoiceService.class);
            stopService(serviceIntent);
            isFloatingWindowShowing = false;
            ToastUtils.show(this, "已关闭悬浮窗", 1500L);
        } else {
            PrefsStore.startWindow(this);
            isFloatingWindowShowing = true;
            ToastUtils.show(this, "已开启悬浮窗", 1500L);
        }
        voiceItems.clear();
        voiceItems.addAll(PrefsStore.loadItems(this));
        rebuildContent();
    }

    /**
     * Truncates toward zero: at density 2.625, 12dp gives 31.5 and returns 31; at density 2, 16dp
     * returns 32.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    /**
     * Unlike toggleFloatingWindow, takes the flag from floating_voice_prefs, defaulting to false
     * when it was never written.
     */
    public final void reloadState() {
        isFloatingWindowShowing = getSharedPreferences("floating_voice_prefs", 0).getBoolean("is_floating_window_showing", false);
        voiceItems.clear();
        voiceItems.addAll(PrefsStore.loadItems(this));
        rebuildContent();
    }

    public final void rebuildContent() {
        if (contentLayout == null) return;
        // Removes the old views first so repeated rebuilds replace the content instead of stacking
        // it.
        contentLayout.removeAllViews();

        // 卡片内容由回调填充
        ViewAction cardFiller = new ViewAction(this, 2);
        LinearLayout cardContent = new LinearLayout(this);
        cardContent.setOrientation(LinearLayout.VERTICAL);
        cardContent.setBackground(DrawableUtils.roundedBackground(cardContent, isDarkMode ? cardColor : noCardColor, 12, 0, 0));
        cardContent.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        // The card is filled before it is added to the layout, so it appears complete.
        cardFiller.invoke(cardContent);
        contentLayout.addView(cardContent);

        // 间距
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(12)));
        contentLayout.addView(spacer);

        // 音频列表或空状态
        if (voiceItems.isEmpty()) {
            contentLayout.addView(DialogUtils.createEmptyState(this, tintColor,
                    "导入本地音频后即可在悬浮窗里播放，支持 mp3 / m4a / wav 等常见格式",
                    "暂无语音", "＋ 导入音频",
                    new VoidAction(this, 4), 32));
            // With no items the screen ends at the empty state, so neither the list nor the clear
            // button is added.
            return;
        }
        ItemListView listView = new ItemListView(this);
        listView.setWithCard(true);
        listView.setRowsAsCards(false);
        listView.setShowHeader(true);
        listView.setTitlePrefix("语音列表");
        listView.setCanDrag(new DragPredicate(23));
        ItemListView.setItems(listView, voiceItems,
                new ItemMapper(2), "mp3",
                new ViewAction(this, 0),
                null,
                null,
                new ViewAction(this, 1),
                48);
        listView.setOnItemRemovedItem(new ItemRemovedListener(listView, 12, this));
        contentLayout.addView(listView);

        // 间距
        View bottomSpacer = new View(this);
        bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(16)));
        contentLayout.addView(bottomSpacer);

        // 清空列表按钮
        ActionButton clearButton = ButtonFactory.create(this);
        clearButton.variant = ButtonStyle.OUTLINE;
        clearButton.refresh();
        clearButton.size = ButtonSize.LARGE;
        clearButton.refresh();
        clearButton.color = isDarkMode ? outlineColorDark : outlineColor;
        clearButton.refresh();
        clearButton.setText("清空列表");
        clearButton.fullWidth = true;
        clearButton.refresh();
        clearButton.onClick = new ViewAction(this, 3);
        clearButton.refresh();
        contentLayout.addView(clearButton);
    }

    public final void stopPlayback(boolean refresh) {
        // Stop and release sit in separate try blocks. A failing stop, such as MediaPlayer's
        // IllegalStateException in a state that cannot stop, still lets release run.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {}
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception ignored) {}
        // Reset even when an exception was swallowed, so the next playback starts from null.
        mediaPlayer = null;
        currentPlayingPath = null;
        // Callers pass false when the views should not be rebuilt, as onDestroy does.
        if (refresh) rebuildContent();
    }
}
