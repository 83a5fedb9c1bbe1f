/*
 * Builds a category list page: a FrameLayout holds a vertical column, made of a top bar and a
 * weighted ScrollView around llCategoryContainer, with a round floating button layered in the
 * bottom-end corner. onCreate builds these views, sets them as the content, then calls
 * loadCategories, which starts a CategoryLoadTask on a new thread with this activity.
 * createCategoryItem wraps a CategoryItemView in a padded, clickable frame whose click is routed
 * through an ActionClickListener holding the caller's callback.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import base.BaseActivity;

import E8.DimenUtils;
import E8.ColorUtils;

import dialogs.DialogUtils;

import handlers.ClickHandler;

import actions.BackActionHandler;

import menu.CategoryLoadTask;
import menu.CategoryItem;
import menu.CategoryItemView;

import functions.Callback;

import listeners.ActionClickListener;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * CategoryManagementActivity — 分类管理页面。
 *
 * <p>展示已有的分类列表，右下角悬浮按钮用于新增分类。</p>
 */
public final class CategoryManagementActivity extends BaseActivity {
    /**
     * These use the same literals as the matching colours in AddDishActivity, so the two pages
     * look alike.
     */
    public static final int colorAccent     = ColorUtils.toColorInt(4279576514L);
    public static final int colorBackground = ColorUtils.toColorInt(4294309624L);
    public static final int colorLabel      = ColorUtils.toColorInt(4282071867L);
    public static final int colorText       = ColorUtils.toColorInt(4279900698L);

    public LinearLayout llCategoryContainer;
    public int categoryCount;
    public final ArrayList categories = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout layer = new FrameLayout(this);
        layer.setBackgroundColor(colorBackground);
        // 竖向 LinearLayout：顶部导航栏 + 滚动列表
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(DialogUtils.createTopBar(
                colorText, 0, 2016,
                new BackActionHandler(2, this), null, this, colorBackground, null, "\u5206\u7c7b\u7ba1\u7406", null, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48)));

        ScrollView scrollView = new ScrollView(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // Kept as a field so rows can be added to the list after onCreate returns.
        llCategoryContainer = container;
        // 高度 0 + weight=1.0，填满剩余空间
        layout.addView(scrollView, LayoutHelper.wrapWeighted(1.0f, -1, 0, container, scrollView));
        layer.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView fab = new ImageView(this);
        fab.setImageResource(2131165312);
        // The colour value -1 is opaque white, so the icon is tinted white against the
        // accent-coloured circle.
        fab.setColorFilter(-1);
        fab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 15dp of padding on each side of the 56dp button leaves 56 - 30 = 26dp for the icon.
        GradientDrawable fabBg = LayoutParamsHelper.paddedBackground(fab, DimenUtils.dp(this, 15), DimenUtils.dp(this, 15), DimenUtils.dp(this, 15), DimenUtils.dp(this, 15));
        fabBg.setShape(GradientDrawable.OVAL);
        fabBg.setColor(colorAccent);
        fab.setBackground(fabBg);
        // Tag 11 chooses this button's action within the shared ClickHandler class.
        fab.setOnClickListener(new ClickHandler(11, this));
        // With 20dp margins the button sits in the lower end
        // corner, and that corner flips under right-to-left layouts.
        FrameLayout.LayoutParams lpFab = new FrameLayout.LayoutParams(DimenUtils.dp(this, 56), DimenUtils.dp(this, 56), Gravity.END | Gravity.BOTTOM);
        lpFab.setMarginEnd(DimenUtils.dp(this, 20));
        lpFab.bottomMargin = DimenUtils.dp(this, 20);
        layer.addView(fab, lpFab);

        setContentView(layer);
        // Called after setContentView, so llCategoryContainer is already assigned when the load
        // starts.
        loadCategories();
    }

    /**
     * Each item is wrapped in a clickable frame with 8dp side padding. The item view is an 18dp
     * square, centred.
     */
    public final FrameLayout createCategoryItem(CategoryItem category, int locationWidth, Callback callback) {
        FrameLayout fl = new FrameLayout(this);
        fl.setPadding(DimenUtils.dp(this, 8), 0, DimenUtils.dp(this, 8), 0);
        fl.setClickable(true);
        // The frame is returned without a parent, so the caller must add it to a layout; tag 13
        // selects the listener behaviour that holds the callback.
        fl.setOnClickListener(new ActionClickListener(13, callback));
        // locationWidth is passed straight to the item view, along with 18, the same size as the
        // 18dp square it is laid out in.
        fl.addView(new CategoryItemView(this, category, locationWidth, 18), new FrameLayout.LayoutParams(DimenUtils.dp(this, 18), DimenUtils.dp(this, 18), Gravity.CENTER));
        return fl;
    }

    public final void loadCategories() {
        // Each call starts a separate thread, so calling it again while an earlier load is still
        // running leaves both loads running at the same time.
        new Thread(new CategoryLoadTask(this, 2)).start();
    }
}
