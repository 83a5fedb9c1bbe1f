/*
 * Builds a Gitee image-host screen by hand in code: it loads a saved config from shared
 * preferences, then stacks a toolbar, a frame of three page views and a bottom tab bar in a
 * vertical layout. The toolbar shows a status badge and, on start, a dialog only while the loaded
 * config is not valid. The three pages sit on top of each other in one frame, and selectTab shows
 * one of them, hides the rest, marks the matching tab and calls that page's onSelected hook.
 * onCreate must assign nav before its closing selectTab call, because selectTab throws if nav is
 * unset.
 */
package com.dorvitra.master.ui.tools.giteeimagehost;

import callbacks.ResultCallback;

import theme.ThemeUtils;

import base.BaseActivity;

import dialogs.DialogUtils;
import widget.ToolbarView;

import pages.MonthData;
import pages.CollectionUtil;
import pages.Category;

import styling.TextStyler;

import util.MathUtil;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import e.ActivityResultLauncherImpl;

import f.GetContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import drawables.DrawableUtils;

import listeners.RatioClickListener;
import giteehost.ActionListener;
import giteehost.DpConverter;
import giteehost.Page;
import E8.ColorUtils;
import config.GiteeConfig;
import widget.TabBar;
import widget.TabItem;

public final class GiteeImageHostActivity extends BaseActivity {
    public TextView statusText;
    public FrameLayout pageContainer;
    public TabBar nav;
    /**
     * Starts empty so a selectTab call before onCreate fills the list returns at once, since every
     * index fails the size check.
     */
    public List<? extends Page> pages = EmptyList.INSTANCE;

    public GiteeConfig config;
    public final DpConverter dpConverter;
    public MonthData configPage;
    public Category uploadPage;
    public CollectionUtil directoryPage;
    public final ActivityResultLauncherImpl launcher;

    /**
     * Defaults to 0, which already equals the first tab, so the first selectTab call in onCreate
     * has to pass force.
     */
    public int selectedIndex;

    public GiteeImageHostActivity() {
        this.dpConverter = new DpConverter(this, 0);
        this.config = new GiteeConfig(31, null, null, null, null);
        this.launcher = (ActivityResultLauncherImpl) j(new ResultCallback(7, this), new GetContent());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Integer valueOf;
        Integer valueOf2;
        super.onCreate(bundle);
        // Mode 0 is private mode; getString yields null when the key is absent, which selects the
        // fallback below.
        String string = getSharedPreferences("gitee_image_host", 0).getString("config", null);
        if (string != null) {
            config = MathUtil.parseConfig(string);
        } else {
            // Fall back to the config saved under Flutter's preferences
            config = MathUtil.parseConfig(getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.gitee_image_host_config", null));
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The light and dark background pair here is also used for the toolbar below, so the
        // toolbar matches the page background in both modes.
        if (ThemeUtils.isDarkMode(this)) {
            valueOf = Integer.valueOf(ColorUtils.parseColor("#12151B"));
        } else {
            valueOf = Integer.valueOf(ColorUtils.parseColor("#F6F7FA"));
        }
        gradientDrawable.setColor(valueOf.intValue());
        linearLayout.setBackground(gradientDrawable);

        ToolbarView toolbarView = new ToolbarView(this);
        if (ThemeUtils.isDarkMode(this)) {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#12151B"));
        } else {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#F6F7FA"));
        }
        toolbarView.setBackgroundColor(valueOf2.intValue());
        toolbarView.setTitle("Gitee \u56fe\u5e8a");
        if (ThemeUtils.isDarkMode(this)) {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#E8EAED"));
        } else {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#1F2937"));
        }
        toolbarView.setTitleColor(valueOf2.intValue());
        if (ThemeUtils.isDarkMode(this)) {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#E8EAED"));
        } else {
            valueOf2 = Integer.valueOf(ColorUtils.parseColor("#1F2937"));
        }
        toolbarView.setIconColor(valueOf2.intValue());
        toolbarView.build();
        toolbarView.backListener = new ActionListener(this, 1);
        TextView textView = new TextView(this);
        textView.setText("\u672a\u914d\u7f6e");
        textView.setTextSize(12.0f);
        textView.setTextColor(ColorUtils.parseColor("#D97706"));
        int parseColor = ColorUtils.parseColor("#1AF59E0B");
        textView.setBackground(DrawableUtils.roundedBackground(textView, parseColor, 9, 0, 0));
        DpConverter dpConverter = this.dpConverter;
        // Each toPx call returns a Number that is truncated by intValue: 10 dp of horizontal and 5
        // dp of vertical padding.
        textView.setPadding(((Number) dpConverter.toPx(10)).intValue(), ((Number) dpConverter.toPx(5)).intValue(), ((Number) dpConverter.toPx(10)).intValue(), ((Number) dpConverter.toPx(5)).intValue());
        // The badge is shown only while the config loaded above is invalid; this is evaluated
        // once, at creation.
        textView.setVisibility(config.isValid() ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ((Number) dpConverter.toPx(10)).intValue();
        textView.setLayoutParams(layoutParams);
        statusText = textView;
        toolbarView.setRightView(textView);
        linearLayout.addView(toolbarView);

        FrameLayout frameLayout = new FrameLayout(this);
        TextStyler.applyLayoutParams(-1, 0, 1.0f, frameLayout);
        pageContainer = frameLayout;

        // List order fixes page indices 0, 1 and 2, which must line up with the three tab items
        // built below.
        configPage = new MonthData(this);
        uploadPage = new Category(this);
        directoryPage = new CollectionUtil(this);

        MonthData monthData = configPage;
        // Throws if the field is null; it was assigned just above.
        Intrinsics.checkNotNull(monthData);

        Category category = uploadPage;
        Intrinsics.checkNotNull(category);

        CollectionUtil collectionUtil = directoryPage;
        Intrinsics.checkNotNull(collectionUtil);

        pages = CollectionsKt.listOf(new Page[]{monthData, category, collectionUtil});

        // Only the first page starts visible
        Iterator<? extends Page> iterator = pages.iterator();
        int i3 = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i4 = i3 + 1;
            // The index can only turn negative by int overflow, and then this throws instead of
            // using a bad index.
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so only index 0 is shown at start.
            int m;
            if (i3 == 0) {
                m = 0;
            } else {
                m = 8;
            }
            ((Page) next).getView().setVisibility(m);
            ViewGroup viewGroup = pageContainer;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageContainer");
                throw null;
            }
            // Every page fills the whole frame, so visibility alone decides which one the user
            // sees.
            viewGroup.addView(((Page) next).getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            i3 = i4;
        }

        FrameLayout container = pageContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageContainer");
            throw null;
        }
        // Added after the toolbar and before the tab bar, so the pages sit between them.
        linearLayout.addView(container);

        TabBar tabBar = new TabBar(this);
        List<TabItem> tabItems = CollectionsKt.listOf(new TabItem[]{new TabItem(2131165293, "\u914d\u7f6e"),
                new TabItem(2131165368, "\u4e0a\u4f20"), new TabItem(2131165435, "\u76ee\u5f55")});
        boolean darkMode = ThemeUtils.isDarkMode(this);
        // Clearing both the child views and the tabs list keeps the tab cells and their stored
        // pairs in step if this block builds again.
        tabBar.removeAllViews();
        ArrayList tabs = tabBar.tabs;
        tabs.clear();
        // -1 is the ARGB int for opaque white, used in light mode.
        tabBar.setBackgroundColor(darkMode ? ColorUtils.parseColor("#171A20") : -1);
        // Build one icon-and-label cell per tab item
        int tabIndex = 0;
        for (TabItem tabItem : tabItems) {
            int nextTabIndex = tabIndex + 1;
            if (tabIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LinearLayout tabView = new LinearLayout(tabBar.getContext());
            tabView.setOrientation(LinearLayout.VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            tabView.setClickable(true);
            tabView.setFocusable(true);
            ImageView iconView = new ImageView(tabBar.getContext());
            iconView.setImageResource(tabItem.iconRes);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 24 dp is converted with the screen density and then truncated: at density 2.0 the
            // icon is 48 px, at 2.625 it is 63 px.
            float iconSize = 24;
            iconView.setLayoutParams(new LinearLayout.LayoutParams((int) (tabBar.getResources().getDisplayMetrics().density
                    * iconSize), (int) (iconSize * tabBar.getResources().getDisplayMetrics().density)));
            TextView labelView = new TextView(tabBar.getContext());
            labelView.setText(tabItem.label);
            labelView.setTextSize(12.0f);
            labelView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 2 dp gap between icon and label, for example 6 px at density 3.0.
            labelParams.topMargin = (int) (2 * tabBar.getResources().getDisplayMetrics().density);
            labelView.setLayoutParams(labelParams);
            tabView.addView(iconView);
            tabView.addView(labelView);
            // Each cell's listener gets its own index, so cell 1 reports index 1 to the tab bar.
            tabView.setOnClickListener(new RatioClickListener(tabIndex, tabBar));
            // Entries are added in loop order, so a pair's position in tabs matches its tab index.
            tabs.add(new Pair(tabView, iconView));
            // Zero width with weight 1 gives every cell an equal share; with three tabs each gets
            // a third of the bar.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            tabIndex = nextTabIndex;
        }
        tabBar.select(0, false);
        tabBar.setOnTabChanged(new DpConverter(this, 1));
        // Must be set before the selectTab call at the end, which reads nav.
        nav = tabBar;
        linearLayout.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(linearLayout);
        // With an invalid config a dialog is shown; ActionListener(this, 0) is the listener passed
        // for its button.
        if (!config.isValid()) {
            DialogUtils.showDialog(this, "\u6b22\u8fce\u4f7f\u7528Gitee\u56fe\u5e8a\u5de5\u5177", "\u8bf7\u5148\u5728\u914d\u7f6e\u9875\u9762\u5b8c\u6210Gitee\u4ed3\u5e93\u4fe1\u606f\u7684\u8bbe\u7f6e\uff0c\u7136\u540e\u5373\u53ef\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247\u3002", "\u53bb\u914d\u7f6e", new ActionListener(this, 0), 16);
        }
        // force is needed because selectedIndex is already 0; without it selectTab would return
        // early and the first page's onSelected would not run.
        selectTab(0, true);
    }

    /**
     * Shows the page at the given index, hides all others, marks the tab bar and lets the chosen
     * page react; force reruns all of this for the index already selected.
     */
    public final void selectTab(int newSelectedIndex, boolean force) {
        // Out-of-range indices are ignored: with three pages, 3 or -1 returns without change.
        if (newSelectedIndex < 0 || newSelectedIndex >= pages.size()) {
            return;
        }
        // A repeat tap on the current tab does nothing unless forced.
        if (newSelectedIndex == selectedIndex && !force) {
            return;
        }
        // The index is stored before the views change, so selectedIndex already holds the new
        // value when onSelected runs.
        selectedIndex = newSelectedIndex;
        Iterator<? extends Page> iterator = pages.iterator();
        int i3 = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((Page) next).getView().setVisibility(i3 == newSelectedIndex ? View.VISIBLE : View.GONE);
            i3 = i4;
        }
        TabBar tabBar = nav;
        if (tabBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nav");
            throw null;
        }
        // The false flag matches the first select call in onCreate; onSelected runs last, after
        // the chosen page is visible.
        tabBar.select(newSelectedIndex, false);
        ((Page) pages.get(newSelectedIndex)).onSelected();
    }
}
