/*
 * Lets the user pick up to maxCount gallery images, optionally filtered to one album (bucket).
 * onCreate reads "max_count" with a minimum of 1 and builds a vertical layout. At the top is a
 * toolbar with a clickable title, a camera action and a back action. Below it are a three-column
 * grid backed by a ChoiceHolder adapter, a hidden empty-state layout and a divider. A bottom bar
 * holds a scrolling strip of selected thumbnails and a done button. onCreate ends by requesting
 * image-read permission. applyBucketFilter turns allItems, albums and selectedBucket into the
 * grid's items and the toolbar title. updateSelection turns the selected map into the done button
 * state and the thumbnail strip. Both need the views that onCreate creates.
 */
package com.dorvitra.master.ui.common;

import support.ResultCallback;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import recycler.RecyclerListView;

import base.BaseActivity;

import clicks.RatioClickListener;

import utils.AppColors;
import utils.PermissionHelper;
import utils.ThumbnailLoader;

import shared.ChoiceHolder;
import shared.DrawableBuilder;
import shared.FileIconUtils;
import shared.PickerCallback;
import shared.StringUtils;

import dialogs.CloseCallback;
import widget.ToolbarView;

import J8.EmptyList;
import collections.IndexChecks;
import J8.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import resources.ResourceUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import e.ActivityResultLauncher;

import f.ResultContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import t.StringFormatter;

public final class MediaGalleryPickerActivity extends BaseActivity {
    public static final int NO_VALUE = 0;
    /**
     * Sentinel bucket value meaning "no filter"; selectedBucket starts at it, so the first filter
     * shows every item.
     */
    public final String allBucketKey;
    public List<StringUtils> albums;
    /**
     * Every item carries a bucketId that applyBucketFilter compares against selectedBucket.
     */
    public List<FileIconUtils> allItems;
    public ChoiceHolder adapter;
    public CloseCallback bucketAdapter;
    public TextView emptyText;
    public LinearLayout emptyView;
    public TextView confirmBtn;
    /**
     * Registered in the constructor, so the launcher exists before onCreate runs.
     */
    public final ActivityResultLauncher permissionLauncher;
    public LinearLayout previewStrip;
    public LinearLayout previewEntry;
    /**
     * Defaults to 9 and is replaced in onCreate by the Intent value, which is raised to at least
     * 1.
     */
    public int maxCount;
    public Uri cameraUri;
    public String selectedBucket;
    /**
     * Insertion-ordered, so strip thumbnails appear in the order items were added; updateSelection
     * reads its values as Uri.
     */
    public final LinkedHashMap selected;
    public ToolbarView navBar;

    public MediaGalleryPickerActivity() {
        super();
        this.allBucketKey = "__all__";
        this.maxCount = 9;
        List emptyList = EmptyList.INSTANCE;
        this.allItems = emptyList;
        this.albums = emptyList;
        this.selectedBucket = "__all__";
        this.selected = new LinkedHashMap();
        ResultContract contract = new ResultContract(8);
        this.permissionLauncher = (ActivityResultLauncher)this.registerForResult(new ResultCallback(11, this), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values below 1 become 1, and there is no upper cap. For example, 0 gives 1, 20 stays 20
        // and a missing extra gives 9.
        int requestedCount = this.getIntent().getIntExtra("max_count", 9);
        int limit = 1;
        if(requestedCount >= limit) {
            limit = requestedCount;
        }

        this.maxCount = limit;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(this.backgroundColor()));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(this.backgroundColor());
        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(this.backgroundColor());
        toolbar.setTitle("\u5168\u90e8\u56fe\u7247");
        toolbar.setTitleColor(this.primaryTextColor());
        toolbar.setIconTint(this.primaryTextColor());
        // The divider added below the grid picks the same two colours with the condition written
        // the other way round, so the two lines match in both themes.
        toolbar.setDividerColor((ThemeUtils.isDarkMode(this) ? ((int)((((long)0x14FFFFFF)))) : AppColors.toColor(4293980917L)));
        // Each PickerCallback gets the activity plus a distinct number: 0 for this action, 1 for
        // back, and 2 and 3 for the two permission outcomes passed at the end of onCreate.
        ToolbarView.addAction(toolbar, "\u76f8\u673a", this.primaryTextColor(), 0f, new PickerCallback(this, 0), 12);
        toolbar.backAction = new PickerCallback(this, 1);
        this.navBar = toolbar;
        // checkNotNull throws if the drawable cannot be loaded. The tinted arrow sits at the end
        // of the title text, 2dp from it, and the title becomes clickable.
        Drawable arrow = ResourceUtils.getDrawable(this, 2131165356);
        Intrinsics.checkNotNull(arrow);
        arrow.setTint(this.primaryTextColor());
        TextView titleView = toolbar.titleView;
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        titleView.setCompoundDrawablePadding(this.dp(2));
        titleView.setOnClickListener(new DrawableBuilder(this, 0));
        ToolbarView currentNavBar = this.navBar;
        // navBar was assigned just above, so the throw at the end of onCreate is never reached;
        // the nested adapter, previewStrip and previewEntry checks follow the same pattern.
        if(currentNavBar != null) {
            content.addView(((View)currentNavBar), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.adapter = new ChoiceHolder(this);
            RecyclerListView grid = new RecyclerListView(this);
            // The grid uses three columns (mended: the Context argument that androidx requires was missing).
            grid.setLayoutManager(new GridLayoutManager(this, 3));
            ChoiceHolder currentAdapter = this.adapter;
            if(currentAdapter != null) {
                grid.setAdapter(currentAdapter);
                grid.setClipToPadding(false);
                grid.setPadding(this.dp(2), this.dp(2), this.dp(2), this.dp(2));
                // With no item animator, the full-list refresh in applyBucketFilter redraws
                // without change animations.
                grid.setItemAnimator(null);
                // The grid and the empty layout both get height 0 with weight 1. The empty layout
                // starts GONE, so the grid takes the space until the two are toggled.
                content.addView(((View)grid), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                LinearLayout emptyLayout = new LinearLayout(this);
                emptyLayout.setOrientation(LinearLayout.VERTICAL);
                emptyLayout.setGravity(Gravity.CENTER);
                emptyLayout.setVisibility(View.GONE);
                TextView emptyLabel = new TextView(this);
                emptyLabel.setText("\u76f8\u518c\u91cc\u8fd8\u6ca1\u6709\u56fe\u7247");
                emptyLabel.setTextSize(15f);
                emptyLabel.setTextColor(this.secondaryTextColor());
                emptyLabel.setGravity(Gravity.CENTER);
                emptyLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.emptyText = emptyLabel;
                emptyLayout.addView(((View)emptyLabel));
                this.emptyView = emptyLayout;
                content.addView(((View)emptyLayout), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                View divider = new View(this);
                // One-pixel full-width line that separates the grid area from the bottom bar.
                content.addView(divider, LayoutParamsHelper.lineParams(divider, (!ThemeUtils.isDarkMode(this) ? AppColors.toColor(4293980917L) : ((int)((((long)0x14FFFFFF))))), -1, 1));
                LinearLayout bottomBar = new LinearLayout(this);
                bottomBar.setOrientation(LinearLayout.HORIZONTAL);
                bottomBar.setGravity(Gravity.CENTER_VERTICAL);
                bottomBar.setPadding(this.dp(12), this.dp(8), this.dp(12), this.dp(8));
                LinearLayout entry = new LinearLayout(this);
                entry.setOrientation(LinearLayout.HORIZONTAL);
                entry.setGravity(Gravity.CENTER_VERTICAL);
                // The entry area takes weight 1 of the bottom bar at a fixed 48dp height, while
                // the done button wraps its text, so the entry area gets whatever width the button
                // leaves.
                entry.setLayoutParams(new LinearLayout.LayoutParams(0, this.dp(48), 1f));
                this.previewEntry = entry;
                LinearLayout strip = new LinearLayout(this);
                strip.setOrientation(LinearLayout.HORIZONTAL);
                strip.setGravity(Gravity.CENTER_VERTICAL);
                this.previewStrip = strip;
                HorizontalScrollView scroller = new HorizontalScrollView(this);
                scroller.setHorizontalScrollBarEnabled(false);
                // 2 is the OVER_SCROLL_NEVER value. The scroller itself is not clickable; only the
                // thumbnails added to the strip take clicks.
                scroller.setOverScrollMode(2);
                scroller.setClickable(false);
                LinearLayout stripView = this.previewStrip;
                if(stripView != null) {
                    scroller.addView(((View)stripView));
                    scroller.setLayoutParams(new LinearLayout.LayoutParams(0, this.dp(48), 1f));
                    LinearLayout entryView = this.previewEntry;
                    if(entryView != null) {
                        entryView.addView(((View)scroller));
                        LinearLayout entryToAdd = this.previewEntry;
                        if(entryToAdd != null) {
                            bottomBar.addView(((View)entryToAdd));
                            TextView doneButton = new TextView(this);
                            doneButton.setText("\u5b8c\u6210");
                            doneButton.setTextSize(15f);
                            doneButton.setTypeface(Typeface.DEFAULT_BOLD);
                            doneButton.setGravity(Gravity.CENTER);
                            doneButton.setTextColor(-1);
                            // A corner radius of 24dp is half of the button's 48dp height, which
                            // gives a pill shape with 28dp side padding.
                            GradientDrawable doneBackground = LayoutUtils.padWithBackground(doneButton, this.dp(28), 0, this.dp(28), 0);
                            doneBackground.setCornerRadius(((float)this.dp(24)));
                            doneBackground.setColor(AppColors.accentColor(this));
                            doneButton.setBackground(((Drawable)doneBackground));
                            doneButton.setClickable(true);
                            doneButton.setOnClickListener(new DrawableBuilder(this, 1));
                            doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.dp(48)));
                            this.confirmBtn = doneButton;
                            bottomBar.addView(((View)doneButton));
                            // Runs only after confirmBtn, previewStrip and previewEntry are all
                            // assigned, because updateSelection throws on any of them being unset.
                            // With an empty selection, the done button starts dimmed and disabled.
                            this.updateSelection();
                            content.addView(((View)bottomBar));
                            this.setContentView(((View)content));
                            // Ask for read access to the device's images.
                            String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                            // The permission name switches at API 33 between the media-images and
                            // external-storage reads. The two string arguments are the request's
                            // title and explanation, and callbacks 2 and 3 receive the outcome.
                            PermissionHelper.request(this, permission, "\u9700\u8981\u8bfb\u53d6\u76f8\u518c", "\u7528\u4e8e\u9009\u62e9\u56fe\u7247\uff0c\u56fe\u7247\u4ec5\u5728\u672c\u673a\u5904\u7406\uff0c\u4e0d\u4f1a\u4e0a\u4f20\u3002", new PickerCallback(this, 2), new PickerCallback(this, 3));
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("previewEntry");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("previewEntry");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("previewStrip");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("navBar");
        throw null;
    }

    /**
     * Builds the visible list and pushes it into the adapter, then retitles the toolbar. It throws
     * if the adapter is not yet created. If navBar is unset, it returns after updating the adapter
     * and leaves the title unchanged.
     */
    public final void applyBucketFilter() {
        Object matchedAlbum = null;
        Object visibleItems;
        // areEqual is null-safe, so a null selectedBucket simply takes the filtering branch.
        if(Intrinsics.areEqual(this.selectedBucket, this.allBucketKey)) {
            visibleItems = this.allItems;
        }
        else {
            Object source = this.allItems;
            ArrayList filtered = new ArrayList();
            Iterator itemIterator = ((Iterable)source).iterator();
            while(true) {
                if(!itemIterator.hasNext()) {
                    break;
                }

                Object item = itemIterator.next();
                // Every item's bucketId must be non-null here, because equals is called on it.
                if(((FileIconUtils)item).bucketId.equals(this.selectedBucket)) {
                    filtered.add(item);
                }
            }

            // Keeps the original order. For buckets [A, B, A] with A selected, the list is items 0
            // and 2.
            visibleItems = filtered;
        }

        ChoiceHolder currentAdapter = this.adapter;
        if(currentAdapter != null) {
            Intrinsics.checkNotNullParameter(visibleItems, "list");
            // In the all-bucket case the adapter receives the allItems list object itself rather
            // than a filtered copy.
            currentAdapter.items = ((List)visibleItems);
            currentAdapter.notifyDataSetChanged();
            if(this.navBar == null) {
                return;
            }

            // The first album whose id matches wins; later albums with the same id are ignored.
            Iterator albumIterator = this.albums.iterator();
            while(true) {
                if(!albumIterator.hasNext()) {
                    break;
                }

                Object album = albumIterator.next();
                if(Intrinsics.areEqual(((StringUtils)album).id, this.selectedBucket)) {
                    matchedAlbum = album;
                    break;
                }
            }

            StringUtils selectedAlbum = (StringUtils)matchedAlbum;
            // When no album matches, including the "__all__" case unless an album has that id, the
            // title falls back to the same text onCreate sets at start.
            String title = selectedAlbum != null ? selectedAlbum.name : "\u5168\u90e8\u56fe\u7247";
            ToolbarView currentNavBar = this.navBar;
            if(currentNavBar != null) {
                currentNavBar.setTitle(title);
                return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("navBar");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * This and the two text-colour methods check dark mode on every call and return one of two
     * fixed colours.
     */
    public final int backgroundColor() {
        return ThemeUtils.isDarkMode(this) ? AppColors.toColor(4279177493L) : -1;
    }

    /**
     * Same density scaling as in the preview screen: the value times density, truncated, so 44 at
     * density 2.75 gives 121.
     */
    public final int dp(int value) {
        return (int)((((float)value)) * this.getResources().getDisplayMetrics().density);
    }

    public final int secondaryTextColor() {
        return AppColors.toColor(ThemeUtils.isDarkMode(this) ? 4288324786L : 4287600030L);
    }

    public final int primaryTextColor() {
        return AppColors.toColor(ThemeUtils.isDarkMode(this) ? 4293125094L : 4280230697L);
    }

    /**
     * Refreshes the done button's label, alpha and enabled state from the selection size, then
     * rebuilds the strip from the selected Uris in insertion order. It throws if any of the three
     * views is unset.
     */
    public final void updateSelection() {
        LinkedHashMap selection = this.selected;
        int count = selection.size();
        TextView button = this.confirmBtn;
        float dimmedAlpha = 0.4f;
        if(button != null) {
            // An empty selection shows the plain done text; otherwise StringFormatter builds a
            // label that contains the count between the two given pieces.
            String label = count == 0 ? "\u5b8c\u6210" : StringFormatter.format(count, "\u5b8c\u6210(", ")");
            button.setText(((CharSequence)label));
            button = this.confirmBtn;
            if(button != null) {
                // The button is dimmed to 0.4 and disabled exactly when nothing is selected.
                button.setAlpha((count == 0 ? dimmedAlpha : 1f));
                button = this.confirmBtn;
                if(button != null) {
                    button.setEnabled(count > 0);
                    LinearLayout strip = this.previewStrip;
                    if(strip != null) {
                        // All thumbnails are removed and recreated on every call, so the strip
                        // always matches the current map.
                        strip.removeAllViews();
                        int index = 0;
                        // Iterates over a list snapshot of the values; index is each thumbnail's
                        // position and is passed to its click listener.
                        for(Object value: ListUtils.toList(selection.values())) {
                            // index only goes negative through int overflow, so this guard cannot
                            // trip for realistic sizes.
                            if(index < 0) {
                                IndexChecks.throwIndexOverflow();
                                throw null;
                            }

                            Uri uri = (Uri)value;
                            LinearLayout stripLayout = this.previewStrip;
                            if(stripLayout != null) {
                                ImageView thumbnail = new ImageView(this);
                                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ExecutorService executor = ThumbnailLoader.executor;
                                // A null value in the selected map throws here.
                                Intrinsics.checkNotNull(uri);
                                // Each thumbnail is requested at 44dp for a 44x44dp view with a
                                // 4dp end margin, so it takes 48dp of width. Nine selections need
                                // 432dp, and the scroller handles any overflow.
                                ThumbnailLoader.load(thumbnail, uri, this.dp(44));
                                thumbnail.setClickable(true);
                                thumbnail.setOnClickListener(new RatioClickListener(this, index, 10));
                                ViewGroup.MarginLayoutParams thumbnailParams = new LinearLayout.LayoutParams(this.dp(44), this.dp(44));
                                thumbnailParams.setMarginEnd(this.dp(4));
                                thumbnail.setLayoutParams(thumbnailParams);
                                stripLayout.addView(((View)thumbnail));
                                ++index;
                                continue;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("previewStrip");
                            throw null;
                        }

                        LinearLayout entry = this.previewEntry;
                        if(entry != null) {
                            if(count != 0) {
                                dimmedAlpha = 1f;
                            }

                            // The dimmed 0.4 value is reused, so the entry area matches the done
                            // button's alpha: 0.4 when empty and 1 otherwise.
                            entry.setAlpha(dimmedAlpha);
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("previewEntry");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("previewStrip");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("confirmBtn");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("confirmBtn");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("confirmBtn");
        throw null;
    }
}
