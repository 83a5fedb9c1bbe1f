/*
 * Builds the settings screen entirely in code. onCreate styles the window and status bar, then
 * assembles a title bar above a weighted scroll container that holds contentLayout, fills that
 * layout and starts a background thread. refreshSettings clears contentLayout and rebuilds every
 * card from shared preferences and the cacheSize field; onCreate calls it once, and onResume calls
 * it again unless the dark-mode flag has changed, in which case the activity is recreated instead.
 * createGroupCard and createActionRow build the rows and record each one in clickableRows, so that
 * list always matches the rows currently on screen.
 */
package com.dorvitra.master.ui.settings;

import A2.LayoutParamsHelper;

import kotlin.collections.CollectionsKt;
import theme.ThemeUtils;

import base.BaseActivity;

import E8.DimenUtils;

import callbacks.ResultCallback;

import settings.AppInfo;
import settings.ClickListener;
import settings.MembershipPlan;
import settings.PlanCardViews;
import settings.ScrollContainer;

import a1.SoftwareKeyboardControllerCompat;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.NoteActionListener;

import prefs.PrefsStore;

import E8.ColorUtils;

import listeners.IdClickListener;

import kotlin.jvm.functions.Function0;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import t.StringFormatter;

/**
 * 应用设置页面
 */
public final class SettingsActivity extends BaseActivity {

    /**
     * Not a compile-time constant, since it is assigned 0 in the static initializer at the end of
     * the class.
     */
    public static final int DEFAULT_MODE;
    /**
     * Raw list of every clickable row made by createGroupCard and createActionRow. refreshSettings
     * clears it before rebuilding, so rows from earlier builds are not kept.
     */
    public final ArrayList clickableRows = new ArrayList();
    /**
     * Stays null until onCreate builds it, and refreshSettings returns at once while it is null,
     * so an early call does nothing instead of throwing.
     */
    public LinearLayout contentLayout;
    /**
     * Byte count shown on the cache row. refreshSettings formats it on each rebuild, and zero or
     * negative values display as "0B".
     */
    public long cacheSize;
    /**
     * Null until the first onResume, which makes that first resume take the refresh branch rather
     * than recreating.
     */
    public Boolean lastDarkMode;

    public boolean refreshPending;

    public final ActivityResultLauncherImpl resultLauncher;

    public SettingsActivity() {
        ActivityResultContract contract = new ActivityResultContract(7);
        // The launcher is built in the constructor, before any lifecycle callback, pairing
        // contract 7 with a ResultCallback bound to this activity.
        resultLauncher = (ActivityResultLauncherImpl) j(new ResultCallback(this, 4), contract);
    }

    // 递归统计目录下所有文件的大小
    public static long folderSize(File file) {
        // A null or missing path yields 0. For a plain file, listFiles returns null, so the result
        // is also 0, not the file's length. Only file lengths are summed; directory entries add
        // nothing themselves. Example: a folder holding a 100-byte file and a subfolder with a
        // 50-byte file returns 150.
        if (file != null && file.exists()) {
            long size = 0L;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Recursion goes one call deeper per directory level, so nesting depth bounds
                    // stack use.
                    size += child.isDirectory() ? folderSize(child) : child.length();
                }
            }
            return size;
        }
        return 0L;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 窗口背景颜色随主题变化
        boolean isDark = ThemeUtils.isDarkMode(this);
        // The same two color values are picked again for the root layout further down, so the
        // window background and root background always agree.
        int themeBg = isDark ? ColorUtils.color(4279177493L) : ColorUtils.color(4294440954L);
        getWindow().setBackgroundDrawable(new ColorDrawable(themeBg));
        getWindow().setBackgroundDrawable(new ColorDrawable(themeBg));
        Window window = getWindow();
        SoftwareKeyboardControllerCompat windowInsetsHelper = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Light status-bar appearance is requested only in light mode, so the bar's icons contrast
        // with the theme background.
        boolean isAppearanceLightStatusBars = !isDark;
        int sdkInt = Build.VERSION.SDK_INT;

        (sdkInt >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0)
                : new InsetsControllerApi30(window, windowInsetsHelper, 0)).setAppearanceLightStatusBars(isAppearanceLightStatusBars);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        int lightBgColor = ColorUtils.color(4294440954L);
        int darkBgColor = ColorUtils.color(4279177493L);
        int themeBgColor = ThemeUtils.isDarkMode(this) ? darkBgColor : lightBgColor;
        rootLayout.setBackgroundColor(themeBgColor);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleBar = new FrameLayout(this);
        // Fixed 48dp height; the 40dp back button and centred title both fit inside it.
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48)));

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(2131165320);
        // 6dp padding on each side of the 40dp button leaves 28dp for the image itself.
        backButton.setPadding(
            DimenUtils.dp(this, 6),
            DimenUtils.dp(this, 6),
            DimenUtils.dp(this, 6),
            DimenUtils.dp(this, 6)
        );
        backButton.setClickable(true);
        backButton.setOnClickListener(new ClickListener(1, this));
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
            DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        titleBar.addView(backButton);

        TextView titleText = new TextView(this);
        titleText.setText("设置");
        titleText.setTextColor(textColor());
        titleText.setTextSize(16.0f);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the title sits in the middle of the bar
        // regardless of the back button.
        LayoutParamsHelper.applyFrameParams(-2, -2, 17, titleText);
        titleBar.addView(titleText);

        rootLayout.addView(titleBar);

        ScrollContainer scrollContainer = new ScrollContainer( this);
        scrollContainer.setVerticalScrollBarEnabled(false);
        scrollContainer.setClipToPadding(false);
        scrollContainer.scrollListener = new NoteActionListener(17, this);
        // Height 0 with weight 1 makes the scroll area take all vertical space left under the 48dp
        // title bar.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f
        );
        scrollContainer.setLayoutParams(scrollParams);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The 32dp bottom padding, together with clipToPadding(false) on the container, leaves
        // scrollable space below the last card.
        contentLayout.setPadding(0, 0, 0, DimenUtils.dp(this, 32));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        scrollContainer.addView(contentLayout, contentParams);
        rootLayout.addView(scrollContainer);

        // contentLayout was assigned just above, so this first build runs fully before the view
        // tree is attached.
        refreshSettings();
        setContentView(rootLayout);
        // Started only after the content view is set, so the first render does not wait on this
        // work.
        new Thread(new MembershipPlan(this, 0)).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isDark = ThemeUtils.isDarkMode(this);
        // Boolean.equals receives the autoboxed isDark. A theme change recreates the activity
        // without refreshing, because the rebuilt activity runs onCreate again.
        if (lastDarkMode != null && !lastDarkMode.equals(isDark)) {
            lastDarkMode = isDark;
            recreate(); // 主题变了重建Activity
        } else {
            lastDarkMode = isDark;
            // Runs on every resume with an unchanged theme, including the first one right after
            // onCreate, so preference-backed values such as the notice state and login state are
            // read again each time the screen returns.
            refreshSettings(); // 只刷新内容
        }
    }

    /**
     * Builds a full-width rounded button row. topMarginDp sets only the top gap, callback is
     * wrapped in an IdClickListener, and the row is recorded in clickableRows before being
     * returned for the caller to add.
     */
    public final LinearLayout createActionRow(int textColor, int topMarginDp,
                                          Function0 callback, String text) {
        LinearLayout row = new LinearLayout( this);
        row.setGravity(Gravity.CENTER);
        GradientDrawable rowBg = new GradientDrawable();
        int darkBg = ColorUtils.color(4280032804L);
        // Light mode uses opaque white; dark mode uses the same dark card color as
        // createGroupCard.
        int bgColor = ThemeUtils.isDarkMode(this) ? darkBg : 0xFFFFFFFF;
        rowBg.setColor(bgColor);
        rowBg.setCornerRadius(DimenUtils.dp(this, 16));
        row.setBackground(rowBg);
        row.setPadding(
            DimenUtils.dp(this, 16),
            DimenUtils.dp(this, 14),
            DimenUtils.dp(this, 16),
            DimenUtils.dp(this, 14)
        );
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.leftMargin = DimenUtils.dp(this, 16);
        rowParams.rightMargin = DimenUtils.dp(this, 16);
        rowParams.topMargin = DimenUtils.dp(this, topMarginDp);
        row.setLayoutParams(rowParams);
        row.setClickable(true);
        row.setOnClickListener(new IdClickListener(7, callback));
        clickableRows.add(row);
        TextView rowText = new TextView(this);
        rowText.setText(text);
        rowText.setTextSize(16.0f);
        rowText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        rowText.setTextColor(textColor);
        row.addView(rowText);
        return row;
    }

    /**
     * The theme is checked on every call, so callers always get the color for the current mode
     * rather than a cached one.
     */
    public final int textColor() {
        int colorLight = ColorUtils.color(4280099113L);
        int colorDark = ColorUtils.color(4293454056L);
        return ThemeUtils.isDarkMode(this) ? colorDark : colorLight;
    }

    /**
     * Groups are added in a fixed order: an account group only when a non-empty auth token exists,
     * a five-row settings group, a four-row help group, and finally two action rows, again only
     * with a token. Example: signed out gives two cards and no action rows.
     */
    public final void refreshSettings() {
        if (contentLayout == null) return;
        contentLayout.removeAllViews();
        clickableRows.clear();
        String authToken = PrefsStore.getString(this, "flutter.auth_token");
        if (authToken != null && authToken.length() != 0) {
            int[] gradientAccount = ColorUtils.primaryGradient();
            AppInfo accountIntent = new AppInfo(this, 6);
            // listOfNotNull over one non-null card yields a one-element list, so this group
            // renders a single row with no divider.
            contentLayout.addView(createGroupCard(
                CollectionsKt.listOfNotNull(
                    new PlanCardViews("账号与安全", 2131165565, gradientAccount, null, accountIntent)
                )
            ));
        }
        int[] gradientTheme = ColorUtils.secondaryGradient();
        AppInfo themeIntent = new AppInfo(this, 9);
        PlanCardViews themeCard = new PlanCardViews("主题个性化", 2131165573, gradientTheme, null, themeIntent);
        // The only gradient built from explicit colors here; every other row takes primaryGradient
        // or secondaryGradient.
        int[] gradientTool = new int[]{ColorUtils.color(4294860585L), ColorUtils.color(4294865478L)};
        AppInfo toolIntent = new AppInfo(this, 10);
        PlanCardViews toolCard = new PlanCardViews("工具配置", 2131165574, gradientTool, null, toolIntent);
        int[] gradientReminder = ColorUtils.primaryGradient();
        SharedPreferences noticePrefs = getSharedPreferences("notice_settings", 0);
        // A missing "enabled" key counts as false, so the subtitle reads "已关闭" until the flag is
        // stored.
        String noticeText = noticePrefs.getBoolean("enabled", false) ? "已开启" : "已关闭";
        AppInfo reminderIntent = new AppInfo(this, 11);
        PlanCardViews reminderCard = new PlanCardViews("消息通知", 2131165481, gradientReminder, noticeText, reminderIntent);
        int[] gradientCache = ColorUtils.secondaryGradient();
        long cacheBytes = this.cacheSize;
        String sizeText;
        // Units are chosen by thresholds: below 1024 stays in bytes, below 1048576 uses whole
        // kilobytes via integer division, anything larger uses megabytes. Example: 2047 gives KB
        // with 1, and 1572864 gives "1.5MB".
        if (cacheBytes <= 0L) {
            sizeText = "0B";
        } else if (cacheBytes < 1024L) {
            sizeText = StringFormatter.format("B", cacheBytes);
        } else if (cacheBytes < 1048576L) {
            sizeText = StringFormatter.format("KB", cacheBytes / 1024L);
        } else {
            double mb = (double) cacheBytes / 1024.0 / 1024.0;
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            sizeText = String.format("%.1fMB", new Object[]{mb});
        }
        AppInfo cleanIntent = new AppInfo(this, 12);
        PlanCardViews cacheCard = new PlanCardViews("清理缓存", 2131165567, gradientCache, sizeText, cleanIntent);
        int[] gradientPerm = ColorUtils.primaryGradient();
        AppInfo permIntent = new AppInfo(this, 13);
        PlanCardViews permCard = new PlanCardViews("应用权限", 2131165570, gradientPerm, null, permIntent);
        contentLayout.addView(createGroupCard(
            CollectionsKt.listOf(
                new PlanCardViews[]{themeCard, toolCard, reminderCard, cacheCard, permCard}
            )
        ));

        int[] gradientGuide = ColorUtils.secondaryGradient();
        AppInfo guideIntent = new AppInfo(this, 0);
        PlanCardViews guideCard = new PlanCardViews("新手引导", 2131165569, gradientGuide, null, guideIntent);
        int[] gradientFile = ColorUtils.primaryGradient();
        AppInfo fileIntent = new AppInfo(this, 1);
        PlanCardViews fileCard = new PlanCardViews("保存的文件在哪找", 2131165572, gradientFile, null, fileIntent);
        int[] gradientFeedback = ColorUtils.secondaryGradient();
        AppInfo feedbackIntent = new AppInfo(this, 2);
        PlanCardViews feedbackCard = new PlanCardViews("问题反馈", 2131165568, gradientFeedback, null, feedbackIntent);
        int[] gradientAbout = ColorUtils.primaryGradient();
        AppInfo aboutIntent = new AppInfo(this, 3);
        PlanCardViews aboutCard = new PlanCardViews("关于TBox", 2131165564, gradientAbout, null, aboutIntent);
        contentLayout.addView(createGroupCard(
            CollectionsKt.listOf(
                new PlanCardViews[]{guideCard, fileCard, feedbackCard, aboutCard}
            )
        ));

        // The token is read a second time with the same key, so these rows appear exactly when the
        // account group at the top does.
        String loginToken = PrefsStore.getString(this, "flutter.auth_token");
        if (loginToken != null && loginToken.length() != 0) {
            contentLayout.addView(createActionRow(textColor(), 16, new AppInfo(this, 7), "登录其他账号"));

            contentLayout.addView(createActionRow(textColor(), 12, new AppInfo(this, 8), "退出登录"));
        }
    }

    /**
     * Expects a list of PlanCardViews. Each item becomes a clickable row, and a divider goes only
     * between rows. Example: five items give five rows and four dividers, nine children in all. An
     * empty list returns an empty rounded card.
     */
    public final LinearLayout createGroupCard(List list) {
        LinearLayout groupLayout = new LinearLayout( this);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable groupBg = new GradientDrawable();
        int darkBg = ColorUtils.color(4280032804L);
        int bgColor = ThemeUtils.isDarkMode(this) ? darkBg : 0xFFFFFFFF;
        groupBg.setColor(bgColor);
        groupBg.setCornerRadius(DimenUtils.dp(this, 16));
        groupLayout.setBackground(groupBg);
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        groupParams.leftMargin = DimenUtils.dp(this, 16);
        groupParams.rightMargin = DimenUtils.dp(this, 16);
        groupParams.topMargin = DimenUtils.dp(this, 6);
        groupParams.bottomMargin = DimenUtils.dp(this, 6);
        groupLayout.setLayoutParams(groupParams);
        int index = 0;
        for (Object item : list) {
            int current = index++;
            // 索引溢出检查
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                // If throwIndexOverflow() returns normally, throw null raises a NullPointerException.
                throw null;
            }
            // An element of any other type fails here with a ClassCastException.
            PlanCardViews planCard = (PlanCardViews) item;
            LinearLayout rowLayout = new LinearLayout( this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setPadding(
                DimenUtils.dp(this, 20), DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 20), DimenUtils.dp(this, 12)
            );
            rowLayout.setClickable(true);
            // The click handler receives the card data itself, so each row acts on its own
            // PlanCardViews entry.
            rowLayout.setOnClickListener(new ClickListener(2, planCard));
            clickableRows.add(rowLayout);
            int iconResId = planCard.iconRes;
            int[] gradientArray = planCard.gradient;
            LinearLayout iconContainer = new LinearLayout(this);
            iconContainer.setGravity(Gravity.CENTER);
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // Only the first two gradient colors are used; an array shorter than two throws
            // ArrayIndexOutOfBoundsException.
            int[] iconGradient = new int[]{gradientArray[0], gradientArray[1]};
            iconBg.setColors(iconGradient);
            iconBg.setCornerRadius(DimenUtils.dp(this, 6));
            iconContainer.setBackground(iconBg);
            iconContainer.setLayoutParams(new LinearLayout.LayoutParams(
                DimenUtils.dp(this, 26), DimenUtils.dp(this, 26)
            ));
            ImageView iconView = new ImageView(this);
            iconView.setImageResource(iconResId);
            // The icon is tinted white so it shows on the colored gradient tile, whatever its
            // source colors.
            iconView.setColorFilter(Color.WHITE);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(
                DimenUtils.dp(this, 15), DimenUtils.dp(this, 15)
            ));
            iconContainer.addView(iconView);
            rowLayout.addView(iconContainer);
            TextView titleText = new TextView(this);
            LayoutParamsHelper.applyTextStyle(16.0f, 0, titleText, planCard.title, "sans-serif-medium");
            titleText.setTextColor(textColor());
            // Zero width with weight 1 lets the title fill the row, pushing any subtitle and the
            // arrow to the end.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            titleParams.setMarginStart(DimenUtils.dp(this, 16));
            titleText.setLayoutParams(titleParams);
            rowLayout.addView(titleText);
            String subtitle = planCard.subtitle;
            // Among the rows built in refreshSettings, only the notice and cache rows pass a
            // subtitle.
            if (subtitle != null) {
                TextView subText = new TextView(this);
                subText.setText(subtitle);
                subText.setTextSize(13.0f);
                int colorLight = ColorUtils.color(4287008924L);
                int colorDark = ColorUtils.color(4288324786L);
                int subColor = ThemeUtils.isDarkMode(this) ? colorDark : colorLight;
                // The secondary color and two -2 (WRAP_CONTENT) sizes are handed to the helper,
                // which returns margin params so the 4dp end gap can be set.
                ViewGroup.MarginLayoutParams subParams = LayoutParamsHelper.createTextParams(
                    subColor, -2, -2, subText);
                subParams.setMarginEnd(DimenUtils.dp(this, 4));
                subText.setLayoutParams(subParams);
                rowLayout.addView(subText);
            }
            ImageView arrowView = new ImageView(this);
            arrowView.setImageResource(2131165359);
            int arrowColor;
            int colorLight = ColorUtils.color(4287008924L);
            int colorDark = ColorUtils.color(4288324786L);
            boolean isDark2 = ThemeUtils.isDarkMode(this);
            arrowColor = isDark2 ? colorDark : colorLight;
            arrowView.setColorFilter(arrowColor);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DimenUtils.dp(this, 18), DimenUtils.dp(this, 18)
            );
            arrowParams.setMarginStart(DimenUtils.dp(this, 4));
            arrowView.setLayoutParams(arrowParams);
            rowLayout.addView(arrowView);
            groupLayout.addView(rowLayout);
            // Skipped for the last item, so the card never ends with a divider.
            if (current < list.size() - 1) {
                View divider = new View(this);
                GradientDrawable dividerBg = new GradientDrawable();
                int lightColor = ColorUtils.color(4294112245L);
                int darkColor = ColorUtils.color(4281151288L);
                int dividerColor = ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
                dividerBg.setColor(dividerColor);
                divider.setBackground(dividerBg);
                // Height 1 is in raw pixels, not dp, so the line stays one pixel thick at any
                // density.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.leftMargin = DimenUtils.dp(this, 58);
                dividerParams.rightMargin = DimenUtils.dp(this, 20);
                divider.setLayoutParams(dividerParams);
                groupLayout.addView(divider);
            }
        }
        // Not yet attached anywhere; refreshSettings adds the returned card to contentLayout.
        return groupLayout;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
