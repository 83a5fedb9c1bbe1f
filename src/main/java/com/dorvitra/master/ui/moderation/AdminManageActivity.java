/*
 * Builds the admin management screen entirely in code and then starts loading its contents. The
 * window background and status bar icon style follow the dark-mode check. A vertical root holds a
 * header with a back icon and title, a subtitle, a weighted scroll area whose inner container is
 * kept in `wrap`, and a full-width add button pinned at the bottom. After the content view is set,
 * `showLoading` clears `wrap`, shows a loading text and launches a background job that is given
 * this activity.
 */
package com.dorvitra.master.ui.moderation;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import E8.ColorUtils;
import E8.DimenUtils;

import common.BackgroundJob;
import styling.TextStyler;

import a1.WindowInsetsHelper;

import reports.AdminActionListener;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import base.BaseActivity;

import drawables.DrawableUtils;

/**
 * 管理员管理：管理员列表与添加管理员入口
 */
public final class AdminManageActivity extends BaseActivity {
    /**
     * Inner container of the scroll view, created in onCreate. `showLoading` dereferences it, so
     * it must only run after onCreate has built the layout.
     */
    public LinearLayout wrap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode picks the darker background. The colors are long literals converted by
        // `ColorUtils.toColorInt`.
        getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 0xFF0F0F12L : 0xFFF6F7FAL)));
        Window w = getWindow();
        WindowInsetsHelper insets = new WindowInsetsHelper(w.getDecorView());
        // Light status bars (dark icons) are requested only outside dark mode. The SDK level
        // decides which insets controller wrapper is built.
        if (Build.VERSION.SDK_INT >= 30) new InsetsControllerApi30(w, insets, 1).setLightStatusBars(!ThemeUtils.isDarkMode(this));
        else if (Build.VERSION.SDK_INT >= 26) new InsetsControllerApi26(w, insets, 0).setLightStatusBars(!ThemeUtils.isDarkMode(this));
        else new InsetsControllerApi30(w, insets, 0).setLightStatusBars(!ThemeUtils.isDarkMode(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Top padding equal to the status bar height keeps the header below the status bar.
        root.setPadding(0, DimenUtils.statusBarHeight(this), 0, 0);

        // header
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(DimenUtils.dp(this, 4), DimenUtils.dp(this, 8), DimenUtils.dp(this, 12), DimenUtils.dp(this, 8));
        ImageView back = new ImageView(this);
        back.setImageResource(2131165357);
        back.setColorFilter(textPrimary());
        back.setScaleType(ImageView.ScaleType.CENTER);
        // The same listener class serves the add button with 1, so the integer tells the two
        // actions apart.
        back.setOnClickListener(new AdminActionListener(this, 0));
        back.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));
        header.addView(back);
        TextView titleTv = new TextView(this);
        titleTv.setText("管理员管理");
        titleTv.setTextSize(17f);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(textPrimary());
        header.addView(titleTv);
        root.addView(header);

        TextView sub = new TextView(this);
        sub.setText("管理员可以查看和处理用户举报（警告 / 禁言 / 封号）");
        sub.setTextSize(12f);
        sub.setTextColor(textSecondary());
        sub.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 4));
        root.addView(sub);

        // 列表
        ScrollView sv = new ScrollView(this);
        sv.setVerticalScrollBarEnabled(false);
        // Height 0 with weight 1 gives the scroll view all leftover height, which keeps the add
        // button fixed at the bottom.
        sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        wrap = new LinearLayout(this);
        wrap.setOrientation(LinearLayout.VERTICAL);
        // The 100dp bottom padding leaves empty space after the last list row.
        wrap.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 6), DimenUtils.dp(this, 12), DimenUtils.dp(this, 100));
        sv.addView(wrap);
        root.addView(sv);

        // 添加管理员按钮
        TextView addBtn = new TextView(this);
        TextStyler.applyText(addBtn, "+ 添加管理员", 15f, Typeface.DEFAULT_BOLD, Gravity.CENTER);
        // `withTextColor` sets the text color to -1 (opaque white) and returns the background
        // drawable, which is then filled and rounded.
        android.graphics.drawable.GradientDrawable ab = LayoutParamsHelper.withTextColor(addBtn, -1);
        ab.setColor(ColorUtils.toColorInt(0xFF2B6CF6L));
        ab.setCornerRadius(DimenUtils.dp(this, 14));
        addBtn.setBackground(ab);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48));
        int navH = 0;
        // The platform's navigation bar height is looked up by name. `getIdentifier` returns 0
        // when the resource is absent, so navH stays 0 and only the 12dp margin applies.
        int id2 = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id2 > 0) navH = getResources().getDimensionPixelSize(id2);
        // The bottom margin adds the nav bar height. For example, at density 3 with a 144 px bar,
        // the margin is 36 + 144 = 180 px.
        alp.setMargins(DimenUtils.dp(this, 12), DimenUtils.dp(this, 10), DimenUtils.dp(this, 12), DimenUtils.dp(this, 12) + navH);
        addBtn.setLayoutParams(alp);
        addBtn.setOnClickListener(new AdminActionListener(this, 1));
        root.addView(addBtn);

        setContentView(root);
        // This runs after setContentView so that `wrap` exists and is attached.
        showLoading();
    }

    public final int textPrimary() { return ThemeUtils.isDarkMode(this) ? 0xFFFFFFFF : ColorUtils.toColorInt(0xFF1A1D26L); }
    public final int textSecondary() { return ColorUtils.toColorInt(ThemeUtils.isDarkMode(this) ? 0x99FFFFFFL : 0xFF8E93A0L); }

    /**
     * Resets the list to a single loading line, then hands work to `DrawableUtils.launch` with a
     * `BackgroundJob` built from code 18 and this activity.
     */
    public final void showLoading() {
        wrap.removeAllViews();
        TextView t = new TextView(this);
        t.setText("加载中…");
        t.setTextSize(13f);
        t.setTextColor(textSecondary());
        t.setGravity(Gravity.CENTER);
        // Density scaling is truncated by the cast. For example, 40 × 2.75 gives 110 px.
        t.setPadding(0, (int) (40 * getResources().getDisplayMetrics().density), 0, 0);
        wrap.addView(t);

        // 后台线程加载管理员列表
        DrawableUtils.launch(31, new BackgroundJob(18, this), null);
    }
}
