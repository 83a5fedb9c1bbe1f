package com.dorvitra.master.ui.tools.timetable;

import theme.ThemeUtils;

import http.ViewFactory;

import base.BaseActivity;

import I2.DelegateArgs;

import lazy.LazyHolder;

import J8.EmptyList;

import E8.ColorUtils;

import common.StringDecoder;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import listener.ButtonClickListener;

import drawables.DrawableUtils;

import a1.WindowInsetsHelper;

public final class TimeTableListActivity extends BaseActivity {
    public static final int darkCard;
    public LinearLayout createRoundedPanel;
    public boolean saveState;
    public Object placeholder = EmptyList.INSTANCE;
    public final LazyHolder darkBackground;

    static {
        darkCard = 0;
    }

    public TimeTableListActivity() {
        DelegateArgs delegateArgs = new DelegateArgs(5, this);
        LazyHolder holder = new LazyHolder(delegateArgs);
        this.darkBackground = holder;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        boolean dark = ThemeUtils.isDarkMode(this);
        this.saveState = dark;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(dark ? -16777216 : -1));
        final Window window = this.getWindow();
        final View decorView = this.getWindow().getDecorView();
        final WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        final int sdk_INT = Build.VERSION.SDK_INT;
        ((sdk_INT >= 30) ? new InsetsControllerApi30(window, insetsHelper, 1) : ((sdk_INT >= 26) ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0))).setAppearanceLightStatusBars(this.saveState ^ true);
        final LinearLayout createRoundedPanel = new LinearLayout(this);
        createRoundedPanel.setOrientation(LinearLayout.VERTICAL);
        createRoundedPanel.setBackgroundColor(this.saveState ? -16777216 : -1);
        this.createRoundedPanel = createRoundedPanel;
        this.setContentView(createRoundedPanel);
        final String url = StringDecoder.decode("");
        final ButtonClickListener buttonClickListener = new ButtonClickListener(5, this);
        final ViewFactory viewFactory = new ViewFactory("GET", url, this, null, buttonClickListener, 11);
        DrawableUtils.execute(31, viewFactory, null);
    }

    public final int toPx(final int n) {
        return (int)(n * this.getResources().getDisplayMetrics().density);
    }

    public final int primaryTextColor() {
        return this.saveState ? -1 : -16777216;
    }

    public final int secondaryTextColor() {
        return ColorUtils.toArgb(this.saveState ? 4289374890L : 4284900966L);
    }
}
