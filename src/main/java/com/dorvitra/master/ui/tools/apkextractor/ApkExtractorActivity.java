/*
 * Builds a programmatic screen that lists installed apps in a user tab and a system tab, with a
 * search bar and a per-app action button. onCreate builds the whole view tree, keeps the tab, list
 * and empty-state views in fields, and then starts a BackgroundTask on a new thread. refreshList
 * rebuilds every row from filterApps, which applies the showSystem flag and searchQuery. Each
 * row's button reflects whether the package is in extracting or readyApps. updateTabs recounts
 * both tabs and moves the accent color and underline to the selected one, while copyFile and
 * supports64Bit are standalone static helpers.
 */
package com.dorvitra.master.ui.tools.apkextractor;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import G8.SearchBar;
import widget.ToolbarView;

import I8.Pair;

import J8.ArrayUtils;

import styling.TextStyler;

import R2.ActionListener;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import a4.ClickListenerFactory;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b3.ActivityAction;
import b3.AppInfo;
import b3.AppItemAction;
import b3.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import drawables.DrawableUtils;

import t.StringFormatter;

import g9.StringUtils;

public final class ApkExtractorActivity extends BaseActivity {
    public static final int initialIndex = 0;
    /**
     * These colors are converted once, when the activity is constructed, so unlike the getters
     * below they never follow a later dark-mode change.
     */
    public final int colorAccent = ColorUtils.toColorInt(4282088447L);
    public final int colorExtractButton = ColorUtils.toColorInt(4293456127L);
    public final int colorDoneText = ColorUtils.toColorInt(4280795742L);
    public final int colorDoneBackground = ColorUtils.toColorInt(4293458158L);
    /**
     * Source list of AppInfo entries that filterApps reads on every call; nothing in this class
     * adds to or removes from it.
     */
    public final ArrayList apps = new ArrayList();
    /**
     * Bitmaps keyed by package name; refreshList reads them, and a package with no entry gets a
     * row whose ImageView is left blank.
     */
    public final HashMap icons = new HashMap();
    /**
     * Package name to row ImageView. refreshList clears and refills it on every rebuild, so it
     * only holds views of rows currently in the list.
     */
    public final HashMap itemViews = new HashMap();
    /**
     * Only its keys are consulted here: a package present as a key gets the share button plus an
     * inert done label instead of the extract button.
     */
    public final HashMap readyApps = new HashMap();
    /**
     * Package names whose row shows the busy label; refreshList checks this set before readyApps,
     * so a package in both shows as busy.
     */
    public final HashSet extracting = new HashSet();
    /**
     * An empty string means no text filter; otherwise filterApps keeps apps whose lowercased label
     * or package name contains this value as stored.
     */
    public String searchQuery = "";
    /**
     * False at start, which matches the user tab being created in its selected style in onCreate;
     * it picks both the filtered set and the tab styling.
     */
    public boolean showSystem;
    /**
     * The view fields stay null until onCreate assigns them. refreshList and updateTabs return
     * silently while listContainer or tabUser is null, but throw through Intrinsics if a later
     * field is still missing.
     */
    public LinearLayout listContainer;
    public LinearLayout emptyContainer;
    public TextView emptyText;
    public TextView tabUser;
    public TextView tabSystem;
    public View underlineUser;
    public View underlineSystem;

    /**
     * Used for horizontal gaps inside rows; callers pass dp-converted pixel widths (12, 8 or 5
     * dp), and -2 is the value of WRAP_CONTENT.
     */
    public final View createSpacer(int i) {
        View view = new View(this);
        LayoutParamsHelper.setLayoutSize(view, i, -2);
        return view;
    }

    /**
     * Adds a weight-1 column to the given row, so two tabs split the width equally, with a bold
     * label over a 40 by 2 dp underline. The flag z selects the active look. The returned Pair
     * holds the label and the underline so updateTabs can restyle them later without searching the
     * tree.
     */
    public final Pair createTab(LinearLayout linearLayout, String str, boolean z, Callback callback) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        int i = this.colorAccent;
        // The selected tab uses the fixed accent color, and the other tab uses the theme-dependent
        // secondary text color.
        textView.setTextColor(z ? i : getTextSecondaryColor());
        textView.setPadding(0, DimenUtils.dp(this, 10), 0, DimenUtils.dp(this, 6));
        textView.setOnClickListener(new ClickListenerFactory(6, callback));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View view = new View(this);
        // The underline is always painted in the accent color; switching tabs only toggles its
        // visibility.
        view.setBackgroundColor(i);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 2));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps the 2 dp strip reserved, so the tab's height does not
        // change when it is selected or deselected.
        view.setVisibility(!z ? View.INVISIBLE : View.VISIBLE);
        linearLayout2.addView(textView);
        linearLayout2.addView(view);
        linearLayout.addView(linearLayout2);
        return new Pair(textView, view);
    }

    /**
     * Small tag label used for the API level and bitness. LayoutUtils.paddedBackground returns the
     * drawable, which then gets its corner radius and fill. The fill is chosen from dark mode at
     * creation time, so existing badges keep their color until the list is rebuilt.
     */
    public final TextView createBadge(String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(10.0f);
        textView.setTextColor(getTextSecondaryColor());
        GradientDrawable createRoundedDrawable = LayoutUtils.paddedBackground(textView, DimenUtils.dp(this, 5), DimenUtils.dp(this, 1), DimenUtils.dp(this, 5), DimenUtils.dp(this, 1));
        createRoundedDrawable.setCornerRadius((float) DimenUtils.dp(this, 4));
        boolean dark = ThemeUtils.isDarkMode(this);
        createRoundedDrawable.setColor(ColorUtils.toColorInt(dark ? 4279901475L : 4294112245L));
        textView.setBackground(createRoundedDrawable);
        return textView;
    }

    /**
     * Like the two getters below, this checks dark mode on every call, so only views built after a
     * theme change pick up the new color.
     */
    public final int getTextSecondaryColor() {
        boolean dark = ThemeUtils.isDarkMode(this);
        return ColorUtils.toColorInt(dark ? 4288324786L : 4287008924L);
    }

    public final int getBackgroundColor() {
        boolean dark = ThemeUtils.isDarkMode(this);
        return ColorUtils.toColorInt(dark ? 4279177493L : 4294967295L);
    }

    public final int getTextPrimaryColor() {
        boolean dark = ThemeUtils.isDarkMode(this);
        return ColorUtils.toColorInt(dark ? 4294178038L : 4280099113L);
    }

    /**
     * Builds the view tree in order: window background, vertical root, toolbar, search bar, tab
     * row, divider, and a weighted scroll area. Every field that refreshList and updateTabs read
     * is assigned before the background thread starts at the end.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getBackgroundColor());
        setContentView(linearLayout);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getBackgroundColor());
        toolbarView.applyTitle("安装包提取");
        toolbarView.applyTitleColor(getTextPrimaryColor());
        toolbarView.applyIconColor(getTextPrimaryColor());
        // ActivityAction with index 0 is wired as the toolbar's back handler; indexes 1 and 2
        // below serve the two tabs.
        toolbarView.backAction = new ActivityAction(this, 0);
        linearLayout.addView(toolbarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        SearchBar searchBar = new SearchBar(this);
        searchBar.inputView.setHint("搜索应用");
        searchBar.inputView.setTextColor(getTextPrimaryColor());
        // The search bar reports query changes through this ActionListener, which receives the
        // activity itself.
        searchBar.queryListener = new ActionListener(24, this);
        // The fixed 42 dp height and 16 dp side margins inset the search bar from the screen
        // edges, with an 8 dp gap above the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 42));
        layoutParams.setMarginStart(DimenUtils.dp(this, 16));
        layoutParams.setMarginEnd(DimenUtils.dp(this, 16));
        layoutParams.bottomMargin = DimenUtils.dp(this, 8);
        linearLayout.addView(searchBar, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 14), 0, DimenUtils.dp(this, 14), 0);
        // The user tab starts selected (true) and the system tab does not, which agrees with
        // showSystem starting as false.
        Pair createTab = createTab(linearLayout2, "用户应用", true, new ActivityAction(this, 1));
        Pair createTab2 = createTab(linearLayout2, "系统应用", false, new ActivityAction(this, 2));
        // The Pair halves are unpacked into fields so updateTabs can recolor the labels and toggle
        // the underlines later.
        this.tabUser = (TextView) createTab.first;
        this.underlineUser = (View) createTab.second;
        this.tabSystem = (TextView) createTab2.first;
        this.underlineSystem = (View) createTab2.second;
        linearLayout.addView(linearLayout2);
        View view = new View(this);
        boolean dark = ThemeUtils.isDarkMode(this);
        // A one-pixel divider whose color depends on dark mode, the same call and colors used
        // between list rows in refreshList.
        TextStyler.applyDivider(view, ColorUtils.toColorInt(dark ? 268435455L : 4294309623L), -1, 1);
        linearLayout.addView(view);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        this.listContainer = linearLayout3;
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setPadding(0, DimenUtils.dp(this, 60), 0, 0);
        // Hidden until refreshList finds that the filtered list is empty.
        linearLayout4.setVisibility(View.GONE);
        this.emptyContainer = linearLayout4;
        TextView textView = new TextView(this);
        textView.setText("∅");
        textView.setTextSize(42.0f);
        LayoutHelper.setTextColorAndGravity(4291415508L, textView, 17);
        LinearLayout linearLayout5 = this.emptyContainer;
        // emptyContainer was assigned just above, so this Kotlin-style uninitialized check cannot
        // throw here; it only mirrors the nullable field type.
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
            throw null;
        }
        linearLayout5.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("暂无应用");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(getTextSecondaryColor());
        textView2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DimenUtils.dp(this, 12);
        textView2.setLayoutParams(layoutParams2);
        this.emptyText = textView2;
        LinearLayout linearLayout6 = this.emptyContainer;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
            throw null;
        }
        linearLayout6.addView(textView2);
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout8 = this.emptyContainer;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
            throw null;
        }
        // emptyContainer and then listContainer are attached to the column linearLayout7, with -1
        // and -2 being MATCH_PARENT and WRAP_CONTENT. This order places the empty-state message
        // above the (then empty) list.
        LayoutParamsHelper.addChild(-1, -2, linearLayout7, linearLayout8);
        LinearLayout linearLayout9 = this.listContainer;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        LayoutParamsHelper.addChild(-1, -2, linearLayout7, linearLayout9);
        // The column goes into the ScrollView, which is added to the root with weight 1.0f so it
        // takes the height left below the header.
        linearLayout.addView(scrollView, LayoutHelper.wrapWeighted(1.0f, -1, 0, linearLayout7, scrollView));
        // Started last so that the view fields are set before the task runs. refreshList and
        // updateTabs touch views, so under Android's threading rule they must run on the main
        // thread, not on this one.
        new Thread(new BackgroundTask(this, 1)).start();
    }

    /**
     * Reports whether an app ships 64-bit native code. The app's own native library folder is
     * checked first: if it holds files, its path containing "arm64" or "x86_64" settles it. If the
     * path is null or empty, or the folder is missing or empty, the answer falls
     * back to the device: true when any entry of Build.SUPPORTED_ABIS contains "64". An app
     * without native libraries therefore gets the device's answer.
     */
    public static boolean supports64Bit(ApplicationInfo applicationInfo) {
        String str = applicationInfo.nativeLibraryDir;
        if (str != null && str.length() > 0) {
            File file = new File(str);
            if (file.exists()) {
                String[] list = file.list();
                // The joined string is only tested for emptiness; a null result from File.list(),
                // as on a read error, is treated as an empty folder.
                String joined = ArrayUtils.joinToString(list == null ? new String[0] : list, ",", (CharSequence) null, 62);
                // Slip mended: the ABI is the folder's own name (lib/arm64, lib/arm), not part of the lib*.so
                // names inside it, so a folder holding libraries settles it by its path.
                if (joined.length() > 0) {
                    return StringUtils.contains(str, "arm64", false) || StringUtils.contains(str, "x86_64", false);
                }
            }
        }
        // Fallback example: an empty library folder on a device whose SUPPORTED_ABIS is
        // {"arm64-v8a", "armeabi-v7a"} returns true at the first entry. A device listing only
        // 32-bit ABIs finishes the loop and returns false.
        String[] strArr = Build.SUPPORTED_ABIS;
        Intrinsics.checkNotNullExpressionValue(strArr, "SUPPORTED_ABIS");
        for (String abi : strArr) {
            Intrinsics.checkNotNull(abi);
            if (StringUtils.contains(abi, "64", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two passes and returns a new list without modifying apps. The first pass keeps apps
     * whose isSystem equals z. The second pass runs only for a non-empty searchQuery: it keeps an
     * app if its lowercased label contains the query, and only otherwise checks the lowercased
     * package name. For example, the query "chat" against label "WeChat" matches on "wechat", so
     * the package name is never checked.
     */
    public final ArrayList filterApps(boolean z) {
        ArrayList matching = new ArrayList();
        ArrayList all = this.apps;
        int size = all.size();
        int i = 0;
        while (i < size) {
            Object obj = all.get(i);
            i++;
            if (((AppInfo) obj).isSystem == z) {
                matching.add(obj);
            }
        }
        // With no query, the tab-filtered list is returned as is, skipping the second pass.
        if (searchQuery.length() == 0) {
            return matching;
        }
        ArrayList arrayList = new ArrayList();
        int size2 = matching.size();
        int i2 = 0;
        while (i2 < size2) {
            AppInfo appInfo = (AppInfo) matching.get(i2);
            i2++;
            // Locale.ROOT gives locale-independent lowercasing, so device-language rules such as
            // the Turkish dotless i do not change which apps match.
            Locale locale = Locale.ROOT;
            String lowerCase = appInfo.label.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (StringUtils.contains(lowerCase, searchQuery, false)) {
                arrayList.add(appInfo);
            } else {
                String lowerCase2 = appInfo.packageName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                if (StringUtils.contains(lowerCase2, searchQuery, false)) {
                    arrayList.add(appInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * The Pair carries two color ints: first is the rounded background fill and second is the text
     * color. A null callback leaves the button without a click listener, which is how the busy
     * label and the done label stay inert.
     */
    public final TextView createButton(String str, Pair pair, Callback callback) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTextColor(((Number) pair.second).intValue());
        textView.setGravity(Gravity.CENTER);
        GradientDrawable createRoundedDrawable = LayoutUtils.paddedBackground(textView, DimenUtils.dp(this, 16), DimenUtils.dp(this, 6), DimenUtils.dp(this, 16), DimenUtils.dp(this, 6));
        createRoundedDrawable.setCornerRadius((float) DimenUtils.dp(this, 20));
        createRoundedDrawable.setColor(((Number) pair.first).intValue());
        textView.setBackground(createRoundedDrawable);
        if (callback != null) {
            textView.setOnClickListener(new ClickListenerFactory(7, callback));
        }
        return textView;
    }

    /**
     * Discards every row and the itemViews map, then rebuilds rows from filterApps(showSystem), so
     * it must run again after any change to apps, icons, extracting, readyApps, searchQuery or
     * showSystem for the screen to reflect it.
     */
    public final void refreshList() {
        if (this.listContainer != null) {
            this.itemViews.clear();
            LinearLayout linearLayout = this.listContainer;
            if (linearLayout != null) {
                linearLayout.removeAllViews();
                List<AppInfo> filterApps = filterApps(this.showSystem);
                LinearLayout linearLayout2 = this.emptyContainer;
                if (linearLayout2 != null) {
                    // The empty state is shown exactly when the filtered list has no entries;
                    // otherwise it is GONE and takes no space above the rows.
                    linearLayout2.setVisibility(filterApps.isEmpty() ? View.VISIBLE : View.GONE);
                    TextView textView = this.emptyText;
                    if (textView != null) {
                        // Message choice: any non-empty query gives the no-match text whichever
                        // tab is open; otherwise the text names the current tab. For example,
                        // showSystem true with an empty query and no system apps shows the
                        // system-specific message.
                        textView.setText(this.searchQuery.length() > 0 ? "未找到匹配的应用" : this.showSystem ? "暂无系统应用" : "暂无用户应用");
                        for (AppInfo appInfo : filterApps) {
                            LinearLayout linearLayout3 = this.listContainer;
                            if (linearLayout3 != null) {
                                // Each row is a vertical card: a top line with icon, text column
                                // and buttons, a badge line below it, and a closing divider.
                                LinearLayout linearLayout4 = new LinearLayout(this);
                                linearLayout4.setOrientation(LinearLayout.VERTICAL);
                                boolean dark = ThemeUtils.isDarkMode(this);
                                linearLayout4.setBackgroundColor(ColorUtils.toColorInt(dark ? 4279704096L : 4294967295L));
                                LinearLayout linearLayout5 = new LinearLayout(this);
                                linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout5.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 10), DimenUtils.dp(this, 14), 0);
                                ImageView imageView = new ImageView(this);
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 48), DimenUtils.dp(this, 48)));
                                Bitmap bitmap = (Bitmap) this.icons.get(appInfo.packageName);
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                                // The ImageView is stored under the package name even when no
                                // bitmap exists yet, so it can be found by package name while the
                                // row is displayed.
                                this.itemViews.put(appInfo.packageName, imageView);
                                linearLayout5.addView(imageView);
                                linearLayout5.addView(createSpacer(DimenUtils.dp(this, 12)));
                                LinearLayout linearLayout6 = new LinearLayout(this);
                                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                                // Width 0 with weight 1 lets the text column take whatever space
                                // the icon, spacers and buttons leave, so long labels ellipsize
                                // instead of pushing the buttons off screen.
                                linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                TextView textView2 = new TextView(this);
                                textView2.setText(appInfo.label);
                                textView2.setTextSize(15.0f);
                                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                                textView2.setTextColor(getTextPrimaryColor());
                                textView2.setMaxLines(1);
                                textView2.setEllipsize(TextUtils.TruncateAt.END);
                                linearLayout6.addView(textView2);
                                TextView textView3 = new TextView(this);
                                textView3.setText(appInfo.packageName);
                                textView3.setTextSize(11.0f);
                                textView3.setTextColor(getTextSecondaryColor());
                                textView3.setMaxLines(1);
                                LinearLayout.LayoutParams packageParams = TextStyler.ellipsizedParams(textView3, TextUtils.TruncateAt.END, -1, -2);
                                packageParams.topMargin = DimenUtils.dp(this, 2);
                                textView3.setLayoutParams(packageParams);
                                linearLayout6.addView(textView3);
                                TextView textView4 = new TextView(this);
                                // The version line is concatenated from the pieces "v",
                                // versionName, "(", versionCode and ")".
                                textView4.setText(StringFormatter.concat("v", appInfo.versionName, "(", appInfo.versionCode, ")"));
                                textView4.setTextSize(11.0f);
                                textView4.setTextColor(getTextSecondaryColor());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = DimenUtils.dp(this, 2);
                                textView4.setLayoutParams(layoutParams);
                                linearLayout6.addView(textView4);
                                linearLayout5.addView(linearLayout6);
                                linearLayout5.addView(createSpacer(DimenUtils.dp(this, 8)));
                                // Three button states, with extracting checked first: busy (grey
                                // label, no callback); ready (share button with AppItemAction 0,
                                // plus an inert done label); neither (extract button with
                                // AppItemAction 1).
                                boolean contains = this.extracting.contains(appInfo.packageName);
                                boolean containsKey = this.readyApps.containsKey(appInfo.packageName);
                                if (contains) {
                                    int greyText = ColorUtils.toColorInt(4291415508L);
                                    linearLayout5.addView(createButton("提取中…", new Pair(Integer.valueOf(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279901475L) : ColorUtils.toColorInt(4294112245L)), Integer.valueOf(greyText)), null));
                                } else if (containsKey) {
                                    int secondaryText = getTextSecondaryColor();
                                    AppItemAction shareAction = new AppItemAction(this, appInfo, 0);
                                    linearLayout5.addView(createButton("分享", new Pair(Integer.valueOf(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279901475L) : ColorUtils.toColorInt(4294112245L)), Integer.valueOf(secondaryText)), shareAction));
                                    linearLayout5.addView(createSpacer(DimenUtils.dp(this, 5)));
                                    linearLayout5.addView(createButton("已提取", new Pair(Integer.valueOf(this.colorDoneBackground), Integer.valueOf(this.colorDoneText)), (Callback) null));
                                } else {
                                    linearLayout5.addView(createButton("提取", new Pair(Integer.valueOf(this.colorExtractButton), Integer.valueOf(this.colorAccent)), new AppItemAction(this, appInfo, 1)));
                                }
                                linearLayout4.addView(linearLayout5);
                                LinearLayout linearLayout7 = new LinearLayout(this);
                                linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout7.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 8), DimenUtils.dp(this, 14), DimenUtils.dp(this, 10));
                                // The badges use apiLevel and the precomputed is64Bit of AppInfo;
                                // supports64Bit is not called during rendering.
                                linearLayout7.addView(createBadge("API " + appInfo.apiLevel));
                                linearLayout7.addView(createSpacer(DimenUtils.dp(this, 5)));
                                linearLayout7.addView(createBadge(appInfo.is64Bit ? "64 BIT" : "32 BIT"));
                                linearLayout4.addView(linearLayout7);
                                View view = new View(this);
                                boolean dark2 = ThemeUtils.isDarkMode(this);
                                TextStyler.applyDivider(view, ColorUtils.toColorInt(dark2 ? 268435455L : 4294309623L), -1, 1);
                                linearLayout4.addView(view);
                                linearLayout3.addView(linearLayout4);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                                throw null;
                            }
                        }
                        // Reached after the last row; the throws below only run if emptyText or
                        // emptyContainer was still null.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
    }

    /**
     * Both tab counts come from filterApps, so they include the current search. For example, 30
     * user apps with a query matching 3 of them label the user tab with a count of 3. The tab
     * chosen by showSystem then gets the accent color and a visible underline, and the other tab
     * gets the secondary color and a hidden underline.
     */
    public final void updateTabs() {
        if (this.tabUser != null) {
            int size = filterApps(false).size();
            int size2 = filterApps(true).size();
            TextView textView = this.tabUser;
            if (textView != null) {
                // setCountText receives the prefix, the count and the closing parenthesis, which
                // together form the label followed by the count in parentheses.
                LayoutHelper.setCountText("用户应用 (", size, ")", textView);
                TextView textView2 = this.tabSystem;
                if (textView2 != null) {
                    LayoutHelper.setCountText("系统应用 (", size2, ")", textView2);
                    TextView textView3 = this.tabUser;
                    if (textView3 != null) {
                        boolean system = this.showSystem;
                        int i2 = this.colorAccent;
                        textView3.setTextColor(!system ? i2 : getTextSecondaryColor());
                        TextView textView4 = this.tabSystem;
                        if (textView4 != null) {
                            textView4.setTextColor(!this.showSystem ? getTextSecondaryColor() : i2);
                            View view = this.underlineUser;
                            if (view != null) {
                                view.setVisibility(!this.showSystem ? View.VISIBLE : View.INVISIBLE);
                                View view2 = this.underlineSystem;
                                if (view2 != null) {
                                    view2.setVisibility(!this.showSystem ? View.INVISIBLE : View.VISIBLE);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("underlineSystem");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("underlineUser");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tabSystem");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tabUser");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSystem");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tabUser");
                throw null;
            }
        }
    }

    /**
     * Streams the source into the destination through an 8192-byte buffer until read returns -1,
     * creating missing parent folders first. The mkdirs result is ignored, so a failure there
     * surfaces as an IOException from FileOutputStream. A missing source throws
     * FileNotFoundException before any output file is opened.
     */
    public static void copyFile(File file, File file2) throws IOException {
        File parentFile = file2.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // FileOutputStream truncates an existing destination, so a repeated copy replaces the
            // old contents rather than appending.
            FileOutputStream fileout = new FileOutputStream(file2);
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileout.write(buffer, 0, read);
                }
                // The flush runs before close, so buffered bytes reach the file while an error can
                // still propagate from this block.
                fileout.flush();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On failure, each stream is closed through closeFinally with the pending
                    // throwable, and that throwable is then rethrown. The output stream is handled
                    // before the input stream, mirroring the normal close order.
                    DrawableUtils.closeFinally(fileout, th);
                }
            }
            fileout.close();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                DrawableUtils.closeFinally(fileInputStream, th);
            }
        }
        // On success the input stream is closed only after the output stream, so both handles are
        // released in the reverse order of opening.
        fileInputStream.close();
    }
}
