/*
 * Shows the stored fill light across the whole screen. The window is set to full brightness, kept
 * on, and laid out behind hidden system bars that a swipe can bring back. The four FillLightConfig
 * settings are turned into a LightPreviewView colour the same way the settings screen preview
 * does, and a rounded hint label sits near the bottom. A click on the root frame goes to
 * StartBookkeepingListener.
 */
package com.dorvitra.master.ui.tools.filllight;

import A.InsetsListener;
import A.LayoutHelper;

import A2.ViewRunnable;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import e7.WindowCompat;
import e7.WindowInsetsControllerCompatImpl;

import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import k5.StartBookkeepingListener;

import q4.FillLightConfig;
import q4.LightPreviewView;

public final class FillLightFullScreenActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 1.0f is the maximum window brightness, which overrides the system level while this
        // window is in front.
        attributes.screenBrightness = 1.0f;
        window.setAttributes(attributes);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen does not time out
        // while the light is shown.
        getWindow().addFlags(128);
        // Lets content draw behind the system bars, so the light can cover their area once they
        // are hidden.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat helper = new a1.SoftwareKeyboardControllerCompat(decorView);
        int i = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl insetsController = i >= 30 ? new InsetsControllerApi30(window2, helper, 1) : i >= 26 ? new InsetsControllerApi26(window2, helper, 0) : new InsetsControllerApi30(window2, helper, 0);
        // The bars are hidden, and a swipe can reveal them for a while.
        insetsController.hide();
        insetsController.showBarsBySwipe();
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        int colorTemperature = FillLightConfig.getKelvin(this);
        int maxBlock = FillLightConfig.getBrightness(this);
        boolean actionBarEditable = FillLightConfig.isSoft(this);
        int customColor = FillLightConfig.getTint(this);
        LightPreviewView lightView = new LightPreviewView(this);
        lightView.setLightColor(FillLightConfig.toLightColor(colorTemperature, maxBlock, customColor));
        lightView.setSoft(actionBarEditable);
        TextView textView = new TextView(this);
        textView.setText("点击屏幕退出");
        textView.setTextSize(14.0f);
        LayoutHelper.setTextColorAndGravity(3875536895L, textView, 17);
        GradientDrawable background = LayoutUtils.paddedDrawable(textView, DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
        background.setColor(1711276032);
        background.setCornerRadius(DimenUtils.dp(this, 20));
        textView.setBackground(background);
        // Wrap-content hint placed at bottom center, 48 dp above the bottom edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutParams.bottomMargin = DimenUtils.dp(this, 48);
        textView.setLayoutParams(layoutParams);
        // ViewRunnable runs against the hint label 2000 ms after this call.
        textView.postDelayed(new ViewRunnable(textView, 4), 2000L);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(lightView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(textView);
        frameLayout.setOnClickListener(new StartBookkeepingListener(12, this));
        setContentView(frameLayout);
        ViewCompat.setOnApplyWindowInsetsListener(frameLayout, new InsetsListener(25));
    }
}
