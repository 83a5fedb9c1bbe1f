/*
 * Builds a themed fee calculator screen in code. onCreate colours the window, status bar, toolbar
 * and background from ThemeUtils.isDarkMode, lays the toolbar over a scroll area, puts a loading
 * message into contentLayout, and then starts an ImageCompressTask on a new thread with a
 * ProcessClickListener callback. toPx, getMutedTextColor and createMessageView are the shared
 * helpers for sizes and message text.
 */
package com.dorvitra.master.ui.tools.engfee;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;

import widget.ToolbarView;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import tasks.ImageCompressTask;

import actions.BackActionHandler;

import components.ProcessClickListener;

import G8.ActionButton;

import java.util.Set;

/**
 * 工程取费计算器页面。
 */
public final class EngineeringFeeActivity extends BaseActivity {

    // ── Colors ──────────────────────────────────────────────────────────────
    public final int accentColor = ColorUtils.parseColor(0xFF2B5BE0L);

    // ── State ───────────────────────────────────────────────────────────────
    public LinearLayout contentLayout;

    /**
     * The window, the root and the toolbar all use the same background choice, so no other colour
     * shows between them in either theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFF0F1115L) : ColorUtils.parseColor(0xFFF5F7FBL)));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat decorController = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        // Status bar icon appearance follows the theme, per API level
        (sdkInt >= 30 ? new InsetsControllerApi30(window, decorController, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, decorController, 0) : new InsetsControllerApi30(window, decorController, 0))
                .setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFF0F1115L) : ColorUtils.parseColor(0xFFF5F7FBL));

        // Toolbar
        int toolbarH = (int) (56 * getResources().getDisplayMetrics().density);
        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFF0F1115L) : ColorUtils.parseColor(0xFFF5F7FBL));
        toolbar.setTitle("工程取费计算器");
        toolbar.setTitleColor(ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFFF3F4F6L) : ColorUtils.parseColor(0xFF1D2129L));
        toolbar.setIconColor(ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFFF3F4F6L) : ColorUtils.parseColor(0xFF1D2129L));
        toolbar.backListener = new BackActionHandler(10, this);
        FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        root.addView(toolbar, toolbarParams);

        ScrollView scroll = new ScrollView(this);
        // fillViewport makes the content column at least as tall as the visible area, even when
        // its children are short.
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        scrollParams.topMargin = toolbarH;
        scroll.setLayoutParams(scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(toPx(12), toPx(4), toPx(12), toPx(28));
        scroll.addView(content);
        root.addView(scroll);

        // contentLayout sits inside the padded content column, so anything placed in it gets the
        // 12dp side padding plus its own 4dp top margin.
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = toPx(4);
        content.addView(contentLayout, contentParams);

        setContentView(root);

        // Load data
        if (contentLayout != null) {
            // Clears earlier children so the loading message is the only child while the task
            // runs.
            contentLayout.removeAllViews();
            contentLayout.addView(createMessageView("正在加载数据…"));
            Set<?> defaults = ActionButton.defaults;
            ProcessClickListener callback = new ProcessClickListener(9, this);
            // The task runs off the main thread and receives this activity and the callback.
            new Thread(new ImageCompressTask(this, 29, callback)).start();
        }
    }

    /**
     * Multiplies by the display density and truncates toward zero: 12 at density 2.75 gives 33,
     * and 28 gives 77.
     */
    public final int toPx(int px) { return (int)(px * getResources().getDisplayMetrics().density); }
    /**
     * Muted grey chosen per theme, lighter in dark mode than in light mode.
     */
    public final int getMutedTextColor() { return ThemeUtils.isDarkMode(this) ? ColorUtils.parseColor(0xFF9AA4B2L) : ColorUtils.parseColor(0xFF86909CL); }

    /**
     * Centred 14sp muted text with 32dp side padding, 24dp top padding and none at the bottom;
     * onCreate uses it for the loading notice.
     */
    public final TextView createMessageView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(getMutedTextColor());
        view.setGravity(Gravity.CENTER);
        view.setPadding(toPx(32), toPx(24), toPx(32), 0);
        return view;
    }
}
