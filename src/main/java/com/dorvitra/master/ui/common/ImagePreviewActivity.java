/*
 * Shows a full-screen, swipeable preview of the image URLs passed in the launching Intent as
 * "preview_urls", with an optional "preview_headers" map and a starting "preview_index". onCreate
 * reads these extras and finishes at once when there are no URLs. Otherwise it hides the system
 * bars and builds a black FrameLayout holding the pager, a top bar with a close icon and a page
 * badge, and a bottom bar with one save button. It then moves to the clamped start page and
 * registers a back callback. The adapter, the page-change listener and both click listeners
 * receive the activity itself, which holds the shared urls, headers and pageBadge fields. finish
 * adds a fade transition to every exit.
 */
package com.dorvitra.master.ui.common;

import A.LayoutHelper;

import preview.PageChangeListener;
import preview.PreviewAdapter;

import base.BaseActivity;

import backpress.BackPressCallback;

import o1.ViewUtils;

import shared.InsetSupplier;
import shared.PreviewClickListener;

import lazy.LazyHolder;

import J8.EmptyList;

import pager.ImagePager;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import a1.WindowInsetsHelper;

import d9.MathUtils;

import e7.InsetsController;
import window.WindowHelper;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import drawables.DrawableUtils;

public final class ImagePreviewActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Lazily computed value that is read as a Number and used as the bottom padding of the bottom
     * bar; it is computed on its first getValue call in onCreate.
     */
    public final LazyHolder bottomInset;
    public boolean isOpen;
    /**
     * Left null when the extra is absent or is any Serializable other than a HashMap.
     */
    public HashMap<String, String> headers;
    public ImagePager pager;
    public TextView pageBadge;
    public FrameLayout root;
    public TextView saveButton;
    public final LazyHolder topInset;
    /**
     * Starts as the shared empty list, so it is never null even before onCreate assigns the
     * Intent's list.
     */
    public List<String> urls;

    public ImagePreviewActivity() {
        super();
        this.urls = EmptyList.INSTANCE;
        // Both holders wrap the same supplier type and differ only in the second argument: 0 feeds
        // the top bar's top padding and 1 feeds the bottom bar's bottom padding.
        this.topInset = new LazyHolder(new InsetSupplier(this, 0));
        this.bottomInset = new LazyHolder(new InsetSupplier(this, 1));
    }

    @Override
    public final void finish() {
        // The transition is set after super.finish, so every exit fades, including the early
        // finish in onCreate when no URLs are given.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes the empty list, which takes the early-finish path below.
        List<String> previewUrls = this.getIntent().getStringArrayListExtra("preview_urls");
        if(previewUrls == null) {
            previewUrls = EmptyList.INSTANCE;
        }

        this.urls = previewUrls;
        Serializable headersExtra = this.getIntent().getSerializableExtra("preview_headers");
        this.headers = headersExtra instanceof HashMap ? ((HashMap)headersExtra) : null;
        // Returning right after finish skips all window and view setup, so the later size-based
        // code always sees at least one URL.
        if(this.urls.isEmpty()) {
            this.finish();
            return;
        }

        this.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        this.getWindow().addFlags(128);
        // The top and bottom bars add the lazily read inset values to their padding, so their
        // controls stay clear of the screen edges here.
        WindowHelper.setDecorFitsSystemWindows(this.getWindow(), false);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        // Pick the insets controller for the running API level, then hide the system bars.
        InsetsController controller = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window, new WindowInsetsHelper(decorView), 1) : (Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, new WindowInsetsHelper(decorView), 0) : new InsetsControllerApi30(window, new WindowInsetsHelper(decorView), 0));
        controller.hideSystemBars();
        controller.showBarsBySwipe();
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(-16777216);
        this.root = rootLayout;
        ImagePager imagePager = new ImagePager(this);
        imagePager.setOrientation(0);
        imagePager.setBackgroundColor(-16777216);
        imagePager.setAdapter(new PreviewAdapter(1, this));
        ((ArrayList)imagePager.callbacks.listeners).add(new PageChangeListener(this, 1));
        this.pager = imagePager;
        FrameLayout pagerParent = this.root;
        // root was assigned just above, so this throw is never reached; the same holds for the
        // later root and pager checks in this method.
        if(pagerParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        pagerParent.addView(((View)imagePager), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // The top padding equals the top inset, with 4dp on each side and 6dp below the row.
        topBar.setPadding(this.dp(4), ((Number)this.topInset.getValue()).intValue(), this.dp(4), this.dp(6));
        ImageView closeButton = new ImageView(this);
        closeButton.setImageResource(2131165365);
        closeButton.setColorFilter(-1);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setContentDescription("\u5173\u95ed");
        closeButton.setPadding(this.dp(12), this.dp(12), this.dp(12), this.dp(12));
        closeButton.setOnClickListener(new PreviewClickListener(this, 1));
        // A 48x48dp touch target with 12dp padding on each side leaves a 24dp area for the icon.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(this.dp(48), this.dp(48));
        topBar.addView(((View)closeButton), params);
        // A zero-width spacer with weight 1 takes all remaining width, which pushes the badge to
        // the end of the row.
        topBar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        TextView badge = new TextView(this);
        badge.setTextSize(12f);
        badge.setTextColor(-1);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(this.dp(11), this.dp(5), this.dp(11), this.dp(5));
        badge.setBackground(DrawableUtils.roundedBackground(badge, 1728053247, 12, 0, 0));
        this.pageBadge = badge;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(this.dp(10));
        topBar.addView(((View)badge), params);
        FrameLayout topParent = this.root;
        if(topParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        topParent.addView(((View)topBar), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER);
        // The bottom padding equals the bottom inset, so the save button sits above that inset
        // area.
        bottomBar.setPadding(this.dp(16), this.dp(12), this.dp(16), ((Number)this.bottomInset.getValue()).intValue());
        TextView saveText = new TextView(this);
        saveText.setText("\u4fdd\u5b58\u5230\u76f8\u518c");
        saveText.setTextSize(14f);
        saveText.setTypeface(Typeface.DEFAULT_BOLD);
        saveText.setGravity(Gravity.CENTER);
        saveText.setTextColor(-1);
        saveText.setPadding(this.dp(24), this.dp(12), this.dp(24), this.dp(12));
        saveText.setBackground(DrawableUtils.roundedBackground(saveText, 1509949439, 0x17, 0, 0));
        saveText.setOnClickListener(new PreviewClickListener(this, 0));
        this.saveButton = saveText;
        bottomBar.addView(((View)saveText));
        WeakHashMap viewMap = ViewUtils.viewMap;
        ViewUtils.requestApplyInsets(bottomBar);
        FrameLayout bottomParent = this.root;
        if(bottomParent != null) {
            // The arguments equal the MATCH_PARENT, WRAP_CONTENT and Gravity.BOTTOM constant
            // values, which mirror the top bar's full width and TOP gravity.
            LayoutHelper.addToFrame(-1, -2, 80, bottomParent, bottomBar);
            FrameLayout contentRoot = this.root;
            if(contentRoot != null) {
                this.setContentView(((View)contentRoot));
                // Keeps the requested index within 0..size-1. Because of the early return the
                // range is never empty. With 3 URLs, 7 becomes 2 and -1 becomes 0.
                int startIndex = MathUtils.clamp(this.getIntent().getIntExtra("preview_index", 0), 0, this.urls.size() - 1);
                ImagePager currentPager = this.pager;
                if(currentPager != null) {
                    currentPager.setCurrentItem(startIndex, false);
                    // The badge is set for the start page here. For index 2 of 5 URLs it reads
                    // 3/5.
                    this.updatePageBadge(startIndex);
                    // Registered last, with the activity as owner, once the whole layout is in
                    // place.
                    this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(1, this));
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("pager");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("root");
        throw null;
    }

    /**
     * Multiplies by the display density and truncates toward zero. At density 2.75, 48 becomes 132
     * and 11 becomes 30 (30.25 cut).
     */
    public final int dp(int value) {
        return (int)((((float)value)) * this.getResources().getDisplayMetrics().density);
    }

    /**
     * The badge is hidden (GONE) when there is a single image. Its text is one-based, so
     * position 0 of 5 reads "1/5".
     */
    public final void updatePageBadge(int position) {
        TextView badge = this.pageBadge;
        if(badge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageBadge");
            throw null;
        }

        badge.setVisibility(this.urls.size() > 1 ? View.VISIBLE : View.GONE);
        TextView label = this.pageBadge;
        if(label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageBadge");
            throw null;
        }

        label.setText((position + 1) + "/" + this.urls.size());
    }
}
