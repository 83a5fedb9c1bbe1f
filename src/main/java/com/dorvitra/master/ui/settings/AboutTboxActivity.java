/*
 * Builds a theme-aware "about" screen in code, with no layout resource. onCreate sets the window
 * background and status-bar icon appearance, then builds a root FrameLayout. That root holds a
 * fixed toolbar with a back icon and title, and a ScrollView column below it with a logo, four
 * rounded cards of rows and a footer line. Every color goes through pickThemeColor, which picks
 * the light or dark variant from ThemeUtils.f. buildCard stacks rows built by buildItemRow,
 * buildSimpleRow and buildLinkRow, adding dividers between them. setContentView runs only after
 * the whole tree is assembled.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.DimenUtils;
import E8.RoundOutlineProvider;

import J8.ListUtils2;

import Q5.IdClickListener;

import a1.WindowInsetsHelper;

import android.content.pm.PackageInfo;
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

import java.util.Iterator;
import java.util.List;

import E8.ColorUtils;
import K6.ActivityClickListener;
import R2.ActionClickListener;
import functions.Callback;

public final class AboutTboxActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Passes a null listener, so the row is never clickable. The value text uses the same grey
     * pair as the footer and the link-row arrows.
     */
    public static LinearLayout buildSimpleRow(AboutTboxActivity aboutTboxActivity, String title, String value) {
        return aboutTboxActivity.buildItemRow(title, value, aboutTboxActivity.pickThemeColor(ColorUtils.j(0xFF86909CL), ColorUtils.j(0xFF6B6B6BL)), null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once and used for the window background and the status-bar call. Later colors ask
        // ThemeUtils.f again through pickThemeColor.
        final boolean isDark = ThemeUtils.f(this);
        int darkBg = isDark ? ColorUtils.j(0xFF0F1115L) : ColorUtils.j(0xFFF7F7FAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(darkBg));
        getWindow().setBackgroundDrawable(new ColorDrawable(darkBg));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The controller class and flag depend on API level: 30 and up, 26 to 29, and below 26. In
        // all three cases only setAppearanceLightStatusBars is called on the result.
        int sdkVersion = Build.VERSION.SDK_INT;
        // Light system bar icons unless the dark theme is active
        (sdkVersion >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkVersion >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!isDark);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.j(0xFFF7F7FAL), ColorUtils.j(0xFF0F1115L)));
        // Kept in a variable because the ScrollView's top margin below must equal this height, or
        // content would slide under the toolbar.
        final int toolbarHeight = DimenUtils.l(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toolbarHeight, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        // Also 48dp tall and bottom-aligned inside a 48dp parent, so it fills the toolbar area
        // exactly.
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.l(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165331);
        imageView.setPadding(DimenUtils.l(this, 8), DimenUtils.l(this, 8), DimenUtils.l(this, 8), DimenUtils.l(this, 8));
        imageView.setClickable(true);
        // The back icon gets its own ActivityClickListener, built with this activity and the
        // integer 21.
        imageView.setOnClickListener(new ActivityClickListener(21, this));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.l(this, 40), DimenUtils.l(this, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = DimenUtils.l(this, 8);
        imageView.setLayoutParams(layoutParams);
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("\u5173\u4e8eTBox");
        textView.setTextColor(pickThemeColor(ColorUtils.j(0xFF1D2129L), ColorUtils.j(0xFFE8E8E8L)));
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.q(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Offsetting by toolbarHeight keeps the scrolling column from overlapping the toolbar,
        // since FrameLayout children stack on top of each other.
        layoutParams2.topMargin = toolbarHeight;
        scrollView.setLayoutParams(layoutParams2);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.l(this, 16), DimenUtils.l(this, 24), DimenUtils.l(this, 16), DimenUtils.l(this, 24));
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        final int logoSize = DimenUtils.l(this, 88);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = DimenUtils.l(this, 24);
        layoutParams3.bottomMargin = DimenUtils.l(this, 36);
        linearLayout2.setLayoutParams(layoutParams3);
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(2131492864);
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(logoSize, logoSize));
        // The 16dp radius and setClipToOutline together clip the 88dp logo image to rounded
        // corners.
        float cornerRadius = DimenUtils.l(this, 16);
        imageView2.setOutlineProvider(new RoundOutlineProvider(2, cornerRadius));
        imageView2.setClipToOutline(true);
        linearLayout2.addView(imageView2);
        linearLayout.addView(linearLayout2);
        // Starts empty, so the build row shows only its label if the second package lookup throws.
        String versionCode = "";
        String versionName;
        // Failure or a null versionName both leave an empty string. buildItemRow then adds no
        // value text for that row.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = "";
            }
        } catch (Exception ignored) {
            versionName = "";
        }
        View[] viewArr = new View[2];
        final String versionLabel = "\u8f6f\u4ef6\u7248\u672c";
        viewArr[0] = buildSimpleRow(this, versionLabel, versionName);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int sdkInt = Build.VERSION.SDK_INT;
            String code;
            // getLongVersionCode exists from API 28. Older releases fall back to the int
            // versionCode field.
            if (sdkInt >= 28) {
                code = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                code = String.valueOf(packageInfo.versionCode);
            }
            versionCode = code;
        } catch (Exception ignored) {
        }
        final String buildLabel = "\u6784\u5efa\u7248\u672c\u53f7";
        viewArr[1] = buildSimpleRow(this, buildLabel, versionCode);
        // Two rows, so buildCard inserts exactly one divider between them.
        linearLayout.addView(buildCard(ListUtils2.listOf(viewArr)));
        // Each link row gets a separate ActionClickListener built with a distinct integer: 0, 1
        // and 2 here, then 3 and 4 in the next card, and 5 for the contact row.
        linearLayout.addView(buildCard(ListUtils2.listOf(new View[]{buildLinkRow("\u66f4\u65b0\u65e5\u5fd7", new ActionClickListener(this, 0)), buildLinkRow("\u91cc\u7a0b\u7891", new ActionClickListener(this, 1)), buildLinkRow("\u5e94\u7528\u5b98\u7f51", new ActionClickListener(this, 2))})));
        final String privacyLabel = "\u9690\u79c1\u653f\u7b56";
        final String agreementLabel = "\u7528\u6237\u534f\u8bae";
        linearLayout.addView(buildCard(ListUtils2.listOf(new View[]{buildLinkRow(privacyLabel, new ActionClickListener(this, 3)), buildLinkRow(agreementLabel, new ActionClickListener(this, 4))})));
        final int linkColor = ColorUtils.j(0xFF1A6EFFL);
        final String emailLabel = "\u90ae\u7bb1: ";
        // The first contact row is plain and not clickable. The second passes the blue linkColor
        // and a listener, so only it reacts to taps.
        final View[] contactRows = {buildSimpleRow(this, emailLabel, "contact@mail.example"), buildItemRow("QQ\u7fa4: ", "123456789", linkColor, new ActionClickListener(this, 5))};
        linearLayout.addView(buildCard(ListUtils2.listOf(contactRows)));
        TextView textView2 = new TextView(this);
        textView2.setText("© 2026 Example Team. All rights reserved.");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(pickThemeColor(ColorUtils.j(0xFF86909CL), ColorUtils.j(0xFF6B6B6BL)));
        LinearLayout.LayoutParams footerParams = LayoutParamsHelper.A(17, -1, -2, textView2);
        // Converts 24dp by hand. With density 1.5 this gives 36 px, and the cast truncates any
        // fraction.
        footerParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        textView2.setLayoutParams(footerParams);
        linearLayout.addView(textView2);
        // Runs last, so the whole view tree already exists when it becomes the content view.
        setContentView(frameLayout);
    }

    /**
     * Returns the second argument when ThemeUtils.f is true and the first otherwise. Each call
     * queries it again, not the isDark value from onCreate.
     */
    public final int pickThemeColor(int light, int dark) {
        return ThemeUtils.f(this) ? dark : light;
    }

    /**
     * Wraps the given views in a vertical card with a rounded 12dp background and a 12dp top
     * margin. It inserts a divider after every view but the last. For three views that makes five
     * children: row, divider, row, divider, row. An empty list gives an empty card.
     */
    public final LinearLayout buildCard(List<? extends View> list) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickThemeColor(-1, ColorUtils.j(0xFF1C1E24L)));
        gradientDrawable.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        linearLayout.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        linearLayout.setLayoutParams(layoutParams);
        Iterator<? extends View> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            View next = it.next();
            int nextIndex = index + 1;
            // index only grows by one per element, so it turns negative only after int overflow.
            // The guard stops a wrapped index from ever reaching addView.
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            linearLayout.addView(next);
            // Divider between rows, not after the last one
            if (index < list.size() - 1) {
                View divider = new View(this);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(pickThemeColor(ColorUtils.j(0xFFF2F3F5L), ColorUtils.j(0xFF2D2F38L)));
                divider.setBackground(gradientDrawable2);
                // The divider height is 1 raw pixel, not dp, so it stays one pixel thick at every
                // density.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParams2.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
                layoutParams2.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
                divider.setLayoutParams(layoutParams2);
                linearLayout.addView(divider);
            }
            index = nextIndex;
        }
        return linearLayout;
    }

    /**
     * The title is always added. The value view is added only when str2 is non-empty, and it takes
     * the caller's valueColor. A null listener leaves the row non-clickable. A null str2 would
     * throw on length().
     */
    public final LinearLayout buildItemRow(String str, String str2, int valueColor, ActionClickListener actionClickListener) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.l(this, 16), DimenUtils.l(this, 16), DimenUtils.l(this, 16), DimenUtils.l(this, 16));
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(pickThemeColor(ColorUtils.j(0xFF333333L), ColorUtils.j(0xFFE8E8E8L)));
        LayoutHelper.s(0, -2, 1.0f, textView);
        linearLayout.addView(textView);
        // Skipping an empty value avoids an empty TextView, for example when the version name
        // lookup above failed.
        if (str2.length() > 0) {
            TextView textView2 = new TextView(this);
            textView2.setText(str2);
            textView2.setTextSize(14.0f);
            textView2.setTextColor(valueColor);
            linearLayout.addView(textView2);
        }
        // The listener is wrapped in an IdClickListener built with the integer 3 before it is
        // attached to the whole row.
        if (actionClickListener != null) {
            linearLayout.setClickable(true);
            linearLayout.setOnClickListener(new IdClickListener(3, actionClickListener));
        }
        return linearLayout;
    }

    /**
     * Link rows are always clickable: the callback goes into an IdClickListener built with 4 and
     * covers the whole padded row. A 16dp trailing icon follows the title.
     */
    public final LinearLayout buildLinkRow(String str, Callback callback) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.l(this, 16), DimenUtils.l(this, 16), DimenUtils.l(this, 16), DimenUtils.l(this, 16));
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new IdClickListener(4, callback));
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(pickThemeColor(ColorUtils.j(0xFF333333L), ColorUtils.j(0xFFE8E8E8L)));
        LayoutHelper.s(0, -2, 1.0f, textView);
        linearLayout.addView(textView);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165360);
        // The icon is tinted with the same grey pair used for secondary text, so it follows the
        // theme too.
        imageView.setColorFilter(pickThemeColor(ColorUtils.j(0xFF86909CL), ColorUtils.j(0xFF6B6B6BL)));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.l(this, 16), DimenUtils.l(this, 16)));
        linearLayout.addView(imageView);
        return linearLayout;
    }
}
