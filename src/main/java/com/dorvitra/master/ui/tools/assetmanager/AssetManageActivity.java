/*
 * Shows a management page for either categories or tags, picked by the "kind" intent extra, which
 * defaults to "category". Without an auth token in prefs it shows a warning toast and finishes
 * before building any views. Otherwise it builds a header row with a rotated back icon, a title
 * chosen by kind and a second action icon, above a scrollable padded column held in contentLayout.
 * It then calls loadAssets, which runs AssetLoader on a new background thread.
 */
package com.dorvitra.master.ui.tools.assetmanager;

import common.ButtonStyler;

import theme.DarkModeChecker;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import palette.PageTheme;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import widgets.AssetLoader;
import widgets.SalaryRepository;
import widgets.BenefitRow;

import java.util.ArrayList;

public final class AssetManageActivity extends BaseActivity {

    public boolean darkMode;
    public PageTheme t;
    public String kind = "category";
    public final ArrayList categories = new ArrayList();
    public final ArrayList tags = new ArrayList();
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.darkMode = DarkModeChecker.isDark(this);
        this.t = new PageTheme(this.darkMode, 1);
        // A missing extra falls back to "category", so kind is never null.
        String stringExtra = getIntent().getStringExtra("kind");
        if (stringExtra == null) {
            stringExtra = "category";
        }
        this.kind = stringExtra;
        // The window and the root column both use the page theme's background value.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.t.background));
        int i = this.t.background;
        getWindow().setBackgroundDrawable(new ColorDrawable(i));
        SoftwareKeyboardControllerCompat windowInsetsHelper = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Dark status bar icons when the light theme is active
        (Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(getWindow(), windowInsetsHelper, 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(getWindow(), windowInsetsHelper, 0) : new InsetsControllerApi30(getWindow(), windowInsetsHelper, 0)).setAppearanceLightStatusBars(!this.darkMode);
        // The screen requires a signed-in user
        if (PrefsStore.read(this, "flutter.auth_token") == null) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            // finish() and the return stop onCreate before setContentView, so no layout is built
            // for a signed-out user.
            finish();
            return;
        }
        LinearLayout createColumn = BenefitRow.createColumn(this);
        createColumn.setBackgroundColor(i);
        // Only the exact value "category" picks the first title; any other extra value gets the
        // second.
        String str = Intrinsics.areEqual(this.kind, "category") ? "分类管理" : "标签管理";
        LinearLayout createRow = BenefitRow.createRow(this, 16);
        createRow.setGravity(Gravity.CENTER_VERTICAL);
        createRow.setPadding(BenefitRow.dp(this, 8), BenefitRow.dp(this, 4), BenefitRow.dp(this, 8), 0);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        // Clicks go to SalaryRepository with selector 0; the right-hand icon uses selector 1.
        linearLayout.setOnClickListener(new SalaryRepository(this, 0));
        View createIcon = BenefitRow.createIcon(this, 7, this.t.accent, 22);
        // Rotating icon 7 by 180 degrees flips its direction for the back control.
        createIcon.setRotation(180.0f);
        linearLayout.addView(createIcon);
        // Each header icon sits in a 44dp square touch area.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(BenefitRow.dp(this, 44), BenefitRow.dp(this, 44)));
        createRow.addView(linearLayout);
        TextView createLabel = BenefitRow.createLabel(this, str, 17.0f, this.t.accent, true, 32);
        // Width 0 with weight 1 makes the title fill the space between the two 44dp icon areas.
        createLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        createLabel.setGravity(Gravity.CENTER);
        createRow.addView(createLabel);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setOnClickListener(new SalaryRepository(this, 1));
        linearLayout2.addView(BenefitRow.createIcon(this, 4, this.t.accent, 24));
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(BenefitRow.dp(this, 44), BenefitRow.dp(this, 44)));
        createRow.addView(linearLayout2);
        createColumn.addView(createRow);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        this.contentLayout = BenefitRow.createColumn(this);
        this.contentLayout.setPadding(BenefitRow.dp(this, 16), BenefitRow.dp(this, 8), BenefitRow.dp(this, 16), BenefitRow.dp(this, 32));
        // Weight 1 lets the scroll view take all height below the header row.
        createColumn.addView(scrollView, ButtonStyler.weightedParams(1.0f, -1, 0, this.contentLayout, scrollView));
        setContentView(createColumn);
        // Called after setContentView, so contentLayout already exists when loading starts.
        loadAssets();
    }

    public final void loadAssets() {
        // Each call starts a new thread with AssetLoader selector 0; nothing here prevents two
        // loads from running at once.
        new Thread(new AssetLoader(this, 0)).start();
    }

}
