/*
 * Builds a screen in code with a fixed back-button bar over a scrolling column whose list area is
 * filled by work started on a background thread. onCreate assigns loadingText and listWrap and
 * only then calls loadDevices, which depends on both. loadDevices shows the loading text, empties
 * the list and starts a new thread. parseDate turns date text in either of two layouts into a
 * Date, or into null when neither fits.
 */
package com.dorvitra.master.ui.settings;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceManagementActivity extends BaseActivity {

    public static final int DANGER_COLOR = ColorUtils.color(4293216333L);
    public static final int ACCENT_COLOR = ColorUtils.color(4279922431L);
    public static final String PRIMARY_VALUE = StringDecoder.decode("");
    public static final String SECONDARY_VALUE = StringDecoder.decode("");

    public TextView loadingText;
    public LinearLayout listWrap;

    /**
     * Returns null for an empty string, the literal text "null", or text neither pattern can
     * parse; a null argument throws at length(). Both attempts pass the input through
     * StringUtils.left with 19, which is exactly the character count of either pattern.
     * SimpleDateFormat reads the result in the device's default time zone.
     */
    public static Date parseDate(String dateStr) {
        if (dateStr.length() == 0 || dateStr.equals("null")) return null;
        try {
            String trimmed = StringUtils.left(19, dateStr);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(trimmed);
        } catch (Exception e1) {
            try {
                // The fallback handles the form with a literal T between the date and the time.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(StringUtils.left(19, dateStr));
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dark = ThemeUtils.isDark(this);
        int bgColor = themeColor(ColorUtils.color(4294440954L), ColorUtils.color(4279177493L));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        Window window = getWindow();
        View decor = getWindow().getDecorView();
        WindowInsetsHelper controller = new WindowInsetsHelper(decor);

        if (Build.VERSION.SDK_INT >= 30) {
            new InsetsControllerApi30(window, controller, 1).setLightStatusBars(!dark);
        } else if (Build.VERSION.SDK_INT >= 26) {
            new InsetsControllerApi26(window, controller, 0).setLightStatusBars(!dark);
        } else {
            new InsetsControllerApi30(window, controller, 0).setLightStatusBars(!dark);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(themeColor(ColorUtils.color(4294440954L), ColorUtils.color(4279177493L)));

        int statusBarHeight = dp(48);
        FrameLayout topBar = new FrameLayout(this);
        topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight, Gravity.TOP));

        FrameLayout titleBar = new FrameLayout(this);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        backBtn.setPadding(dp(6), dp(6), dp(6), dp(6));
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new listeners.ActivityClickListener(26, this));
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(dp(40), dp(40),
                Gravity.START | Gravity.CENTER_VERTICAL));
        titleBar.addView(backBtn);

        TextView titleText = new TextView(this);
        titleText.setText("");
        titleText.setTextColor(themeColor(ColorUtils.color(4280099113L), ColorUtils.color(4293454056L)));
        titleText.setTextSize(16);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.layout(-2, -2, Gravity.CENTER, titleText);
        titleBar.addView(titleText);

        topBar.addView(titleBar);
        root.addView(topBar);

        // Scrollable content
        ScrollView scroll = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Equal to the top bar's height, so the scrolled list starts below the bar rather than
        // under it.
        scrollParams.topMargin = statusBarHeight;
        scroll.setLayoutParams(scrollParams);

        // Loading text
        TextView loadingText = new TextView(this);
        loadingText.setText("");
        loadingText.setTextSize(14);
        loadingText.setTextColor(secondaryTextColor());
        loadingText.setGravity(Gravity.CENTER);
        // Hidden at first; loadDevices makes it visible once loading begins.
        loadingText.setVisibility(View.GONE);
        // Uses LinearLayout params because its parent is listWrap, a vertical LinearLayout.
        loadingText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(120)));
        this.loadingText = loadingText;

        // Device list container
        LinearLayout listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setPadding(dp(16), dp(16), dp(16), dp(32));
        listWrap = listContainer;
        listContainer.addView(this.loadingText);

        scroll.addView(listWrap);
        root.addView(scroll);
        setContentView(root);

        // Must stay after the assignments above, since loadDevices dereferences loadingText and
        // listWrap.
        loadDevices();
    }

    public final int themeColor(int light, int dark) {
        return ThemeUtils.isDark(this) ? dark : light;
    }

    /**
     * Can run again to reload. removeAllViews also drops the loading text, so it is added back as
     * the only child before the thread starts. The started work then runs off the UI thread.
     */
    public final void loadDevices() {
        loadingText.setVisibility(View.VISIBLE);
        listWrap.removeAllViews();
        listWrap.addView(loadingText);
        new Thread(new settingsui.DarkModeChecker(this, 0)).start();
    }

    public final int dp(int dp) {
        // Multiplies by display density and truncates; for example, 120 at density 1.5 gives 180.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final View spacer(int dp) {
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(1, dp(dp)));
        return v;
    }

    /**
     * Used for the loading text, with the same two ColorUtils values DeleteAccountActivity uses
     * for its password hint.
     */
    public final int secondaryTextColor() {
        return themeColor(ColorUtils.color(4287008924L), ColorUtils.color(4288324786L));
    }
}
