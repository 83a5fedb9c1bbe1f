/*
 * Shows a block of text handed in by the starting intent, with a toolbar on top, a selectable
 * scrolling text card in the middle and a full-width primary button pinned at the bottom, all
 * built in code with no layout file. onCreate reads the theme once into isDark and then builds the
 * whole view tree. backgroundColor and dpToPx are helpers that onCreate calls throughout. Every
 * colour choice depends on isDark, so isDark has to be set before any of those colours are read.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import listeners.FriendActionListener;
import listeners.ContextHolder;

import theme.ThemeUtils;

import base.BaseActivity;

import widget.ToolbarView;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import drawables.DrawableUtils;
import s9.ButtonFactory;

import E8.ColorUtils;

public final class TextExtractResultActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned at the very start of onCreate; backgroundColor and every colour choice read it, so
     * any code that runs before that assignment sees the default false and gets light-theme
     * colours.
     */
    public boolean isDark;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isDark = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor()));
        // Light status bar icons unless the dark theme is active
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!isDark);
        String stringExtra = getIntent().getStringExtra("extra_text");
        // A missing "extra_text" extra becomes the empty string, so both the text view and the
        // button's listener always receive a non-null value.
        if (stringExtra == null) {
            stringExtra = "";
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(backgroundColor());

        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(backgroundColor());
        toolbarView.setTitle("\u63d0\u53d6\u7ed3\u679c");
        toolbarView.setTitleColor(isDark ? ColorUtils.parseColor(4294178038L) : ColorUtils.parseColor(4280099113L));
        toolbarView.setIconColor(isDark ? ColorUtils.parseColor(4294178038L) : ColorUtils.parseColor(4280099113L));
        toolbarView.onBackClick = new ContextHolder(9, this);
        linearLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        linearLayout3.setBackground(DrawableUtils.roundedBackground(linearLayout3, ColorUtils.parseColor(isDark ? 4280032804L : 4294309624L), 12, 0, 0));
        TextView textView = new TextView(this);
        textView.setText(stringExtra);
        textView.setTextSize(15.0f);
        textView.setTextColor(isDark ? ColorUtils.parseColor(4293125094L) : ColorUtils.parseColor(4280427042L));
        textView.setLineSpacing((float) dpToPx(5), 1.0f);
        textView.setTextIsSelectable(true);
        linearLayout3.addView(textView);

        linearLayout2.addView(linearLayout3);
        scrollView.addView(linearLayout2);
        // Height 0 with weight 1 gives the scroll view all the vertical space the toolbar and
        // button bar leave over, so the button stays at the bottom however long the text is.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(14));
        linearLayout4.setBackgroundColor(backgroundColor());

        int defaultValue = ActionButton.DEFAULT_VALUE;
        ActionButton actionButton = ButtonFactory.create(this);
        actionButton.style = ButtonStyle.PRIMARY;
        actionButton.apply();

        actionButton.size = ButtonSize.LARGE;
        actionButton.apply();
        actionButton.fullWidth = true;
        actionButton.apply();
        actionButton.setText("\u590d\u5236\u6587\u5b57");
        // The click action is given stringExtra itself rather than reading the text view back; the
        // view is selectable but not editable, so the two stay the same.
        actionButton.clickAction = new FriendActionListener(this, 6, stringExtra);
        actionButton.apply();
        linearLayout4.addView(actionButton);

        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
    }

    public final int backgroundColor() {
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white for the light theme.
        return isDark ? ColorUtils.parseColor(4279177493L) : -1;
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero: at density 2.75, 16 dp gives 44.0, so 44 px, and 5 dp
        // gives 13.75, so 13 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
