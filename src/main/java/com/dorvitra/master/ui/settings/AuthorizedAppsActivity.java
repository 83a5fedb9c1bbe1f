/*
 * Builds in code a screen whose vertical list is filled by an AuthorizedAppsLoader running on a
 * background thread. onCreate tints the window and status bar for light or dark mode and builds
 * the views: a 48dp top bar with a back icon and a centred title, and a scroll view below it. It
 * stores the list container and its loading label in fields, then calls loadAuthorizedApps. That
 * method resets the list so it holds only the loading label, then starts the loader with this
 * activity. The remaining methods convert dp to pixels and pick colours by the current dark-mode
 * setting.
 */
package com.dorvitra.master.ui.settings;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import K6.ActivityClickListener;

import R2.AuthorizedAppsLoader;

import kotlin.jvm.internal.Intrinsics;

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

import com.dorvitra.master.R;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AuthorizedAppsActivity extends BaseActivity {
    public static final int DANGER_COLOR;
    public static final int PRIMARY_COLOR;
    public static final String APPS_ENDPOINT;
    public static final String REVOKE_ENDPOINT;
    /**
     * Set once in onCreate. loadAuthorizedApps re-adds this label as the list's first child, so
     * the field must be assigned before that method runs or the null check throws
     * UninitializedPropertyAccessException.
     */
    public TextView loadingText;
    /**
     * Vertical container inside the scroll view. loadAuthorizedApps empties it on every call, so
     * anything added to it is dropped on the next reload.
     */
    public LinearLayout listWrap;

    static {
        // Colours are built once at class load from packed long values through ColorUtils, and the
        // two endpoint strings come from StringDecoder at the same time.
        DANGER_COLOR = ColorUtils.colorOf(4293216333L);
        PRIMARY_COLOR = ColorUtils.colorOf(4279922431L);
        APPS_ENDPOINT = StringDecoder.decode("");
        REVOKE_ENDPOINT = StringDecoder.decode("");
    }

    /** Parses the first 19 characters as a local date-time; returns null for empty, "null" or malformed input. */
    public static Date parseDate(String str) {
        // The argument must be non-null, since length() is called on it first. The literal text
        // "null" is treated the same as an empty string.
        if (str.length() != 0 && !str.equals("null")) {
            try {
                // The pattern renders to exactly 19 characters, so cutting the input to 19 keeps
                // only the part the pattern covers. The pattern has no zone, so the result is read
                // in the default time zone. A new formatter per call means no SimpleDateFormat
                // state is shared between threads.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(StringUtils.take(19, str));
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dark mode is read once here for the status bar, while each colour lookup below asks
        // ThemeUtils again.
        boolean zIsDarkMode = ThemeUtils.isDarkMode(this);
        int strColor = ColorUtils.colorOf(4294440954L);
        int iPickThemeColor = pickThemeColor(strColor, ColorUtils.colorOf(4279177493L));
        getWindow().setBackgroundDrawable(new ColorDrawable(iPickThemeColor));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The insets controller class and its last argument are chosen by SDK level (30 and up, 26
        // to 29, below 26). In every branch, the light status-bar appearance is requested only
        // when dark mode is off.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!zIsDarkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        // Uses the same light and dark pair as the window background, so the root view matches the
        // window behind it.
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.colorOf(4294440954L), ColorUtils.colorOf(4279177493L)));
        // This 48dp height is reused below as the scroll view's top margin, which keeps the list
        // from starting under the bar.
        int iDp = dp(48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, iDp, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_ios_back);
        int iDp2 = dp(6);
        imageView.setPadding(iDp2, iDp2, iDp2, iDp2);
        imageView.setClickable(true);
        imageView.setOnClickListener(new ActivityClickListener(24, this));
        // A 40dp square with 6dp padding on each side leaves 28dp for the icon itself.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView2 = new TextView(this);
        textView2.setText("\u5df2\u6388\u6743\u7684\u5e94\u7528");
        textView2.setTextColor(pickThemeColor(ColorUtils.colorOf(4280099113L), ColorUtils.colorOf(4293454056L)));
        textView2.setTextSize(16.0f);
        textView2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.setFrameLayoutParams(-2, -2, 17, textView2);
        frameLayout3.addView(textView2);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = iDp;
        scrollView.setLayoutParams(layoutParams);
        // Starts empty and GONE. loadAuthorizedApps makes it VISIBLE before starting the loader
        // thread.
        TextView textView3 = new TextView(this);
        textView3.setText("");
        textView3.setTextSize(14.0f);
        textView3.setTextColor(textSecondaryColor());
        textView3.setGravity(Gravity.CENTER);
        textView3.setVisibility(View.GONE);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(120)));
        this.loadingText = textView3;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int iDp3 = dp(16);
        linearLayout.setPadding(iDp3, iDp3, iDp3, dp(32));
        this.listWrap = linearLayout;
        TextView textView4 = this.loadingText;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingText");
            throw null;
        }
        linearLayout.addView(textView4);
        LinearLayout linearLayout2 = this.listWrap;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        scrollView.addView(linearLayout2);
        frameLayout.addView(scrollView);
        setContentView(frameLayout);
        // Runs only after both fields are assigned and the content view is set, so its null checks
        // pass.
        loadAuthorizedApps();
    }

    /**
     * Reads the mode on every call, so colours follow the setting at the moment of the call.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    public final int backgroundColor() {
        return pickThemeColor(ColorUtils.colorOf(4293980400L), ColorUtils.colorOf(4281151288L));
    }

    /**
     * Changes views, so it must run on the main thread. Each further call repeats the reset and
     * starts another loader thread.
     */
    public final void loadAuthorizedApps() {
        TextView textView = this.loadingText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingText");
            throw null;
        }
        textView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = this.listWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        // removeAllViews also detaches the loading label, so the next step adds it back as the
        // list's only child.
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = this.listWrap;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        TextView textView2 = this.loadingText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingText");
            throw null;
        }
        linearLayout2.addView(textView2);
        new Thread(new AuthorizedAppsLoader(this, 0)).start();
    }

    /**
     * Multiplies by display density and truncates toward zero. For example, with density 2.75,
     * dp(6) gives 16 (16.5 cut down) and dp(48) gives 132.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Its LinearLayout.LayoutParams give a fixed height and a 1-pixel width, so it fits only a
     * LinearLayout parent.
     */
    public final View makeSpacer(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return view;
    }

    public final int textSecondaryColor() {
        return pickThemeColor(ColorUtils.colorOf(4287008924L), ColorUtils.colorOf(4288324786L));
    }
}
