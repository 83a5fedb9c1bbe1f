/*
 * Builds a diary screen entirely in code: a list of diary entries with search and filter controls,
 * and a second mode that shows history statistics. onCreate checks for a stored auth token and
 * builds a nav bar, a search bar with a filter chip row, a content frame with a floating button,
 * and a bottom tab bar. It then draws the content and asks for the first page. The public fields
 * hold the query and paging state that the listener and loader classes receive along with the
 * activity; loadEntries and updateViewMode hand DiaryLoader and MonthData to new background
 * threads. refreshFilterChips and refreshContent throw away and rebuild their views from the
 * current fields, so callers change the fields first and then call them. The static builders style
 * the date-range filter controls, and the card builders lay out the history views.
 */
package com.dorvitra.master.ui.tools.diary;

import kotlin.collections.CollectionsKt;
import uikit.InsetsListener;
import A.LayoutHelper;

import actions.DiaryLoader;
import A2.LayoutParamsHelper;
import actions.SaveClickListener;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import common.StringDecoder;
import E8.ToastType;

import widget.TabBar;
import widget.TabItem;

import styling.TextStyler;

import text.TextViews;

import listeners.ActionListener;

import clicks.OnClickCallback;

import lists.BenefitRow;
import lists.DiaryAdapter;

import chips.ChipRemover;

import diaryui.ActionClickListener;
import diaryui.DatePreset;
import diaryui.FilterClickListener;
import diaryui.MonthData;
import diaryui.PresetRegistry;

import watchers.PriceWatcher;

import t.StringFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import kotlin.Pair;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Activity holding both the diary list mode and the history mode; which one shows is driven by
 * viewMode and updateViewMode.
 */
public final class DiaryActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // -- State --
    public int viewMode = 0; // 0 = diary list, 1 = history
    /**
     * Untyped list of loaded entries; refreshContent shows an empty-state panel when it is empty
     * and a ListView with a DiaryAdapter otherwise.
     */
    public final ArrayList diaryList = new ArrayList();
    /**
     * Paging counters; loadEntries(1) resets both to 1 before starting a first-page load.
     */
    public int pageNumber = 1, lastPage = 1;
    /**
     * Load guard: loadEntries returns at once while this is true and sets it before starting a
     * thread. It has to be cleared when a load ends, or every later load is skipped, including the
     * reload in onActivityResult.
     */
    public boolean isLoading = false;
    /**
     * Must never be null, because several methods call length() on it; empty means no keyword. It
     * counts as an active filter but never gets a chip of its own.
     */
    public String searchKeyword = "";
    /**
     * Each filter is inactive when empty and must not be null. buildQueryUrl passes movie and
     * music through Uri.encode, but appends weather unencoded.
     */
    public String weatherFilter = "", movieFilter = "", musicFilter = "";
    /**
     * Either end of the range may be set alone; the date chip label depends on which ends are
     * non-empty.
     */
    public String dateFrom = "", dateTo = "";

    // -- UI references --
    public android.widget.LinearLayout searchBar;
    /**
     * Row of removable filter chips under the search input; refreshFilterChips hides it when there
     * are no chips.
     */
    public android.widget.LinearLayout filterChips;
    /**
     * Outer content container that holds contentArea and, drawn above it, the floating button.
     */
    public android.widget.FrameLayout contentFrame;
    /**
     * Only this inner frame is cleared by refreshContent and updateViewMode, so the floating
     * button in contentFrame survives every redraw.
     */
    public android.widget.FrameLayout contentArea;
    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread rather
     * than on a loader thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView titleView, filterButton;
    public ImageView backButton;
    public EditText searchInput;
    public ListView listView;
    public TabBar bottomNav;
    public MonthData cachedState;

    // ============================================================
    //  Lifecycle
    // ============================================================

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        // The base activity runs first; the token check below may finish the activity before any
        // view is built.
        super.onCreate(savedInstanceState);

        // A missing or empty token means no signed-in session. The user gets a warning toast and
        // the activity closes without starting any load.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528\u65e5\u8bb0", ToastType.WARNING);
            // The return after finish() is what stops the view building and the loadEntries(1)
            // call below from running.
            this.finish();
            return;
        }

        // Dark/light background
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(getBackgroundColor()));

        // Root layout
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.setBackgroundColor(getBackgroundColor());

        // ---- Navigation bar ----
        android.widget.FrameLayout nav = new android.widget.FrameLayout(this);
        nav.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 10), DimenUtils.dp(this, 6), DimenUtils.dp(this, 10));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(getPrimaryTextColor());
        backBtn.setContentDescription("");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        // Each ActionClickListener gets this activity and a number that selects its action: 1 for
        // back, 4 for the clear button, 5 for the filter button, 3 for the floating button, 2 for
        // clear-all and 0 for the empty-state clear.
        backBtn.setOnClickListener(new ActionClickListener(this, 1));
        // Kept in a field because updateViewMode hides the back button in history mode.
        this.backButton = backBtn;
        nav.addView(backBtn, new android.widget.FrameLayout.LayoutParams(
                DimenUtils.dp(this, 40), DimenUtils.dp(this, 40),
                android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START));

        TextView title = new TextView(this);
        title.setText("");
        title.setTextSize(17);
        title.setTextColor(getPrimaryTextColor());
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setGravity(android.view.Gravity.CENTER);
        title.setMinHeight(DimenUtils.dp(this, 40));
        // updateViewMode uses this field's null check as its sign that the nav bar, including
        // backButton, has been built.
        this.titleView = title;
        nav.addView(title, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_VERTICAL));

        root.addView(nav);

        // ---- Search bar ----
        int chipBg = getChipColor();
        // Mutable holder so that the text watcher attached below can reach the clear button; it is
        // filled in before the watcher is created.
        Ref.ObjectRef clearBtnHolder = new Ref.ObjectRef();
        android.widget.LinearLayout searchBarLayout = new android.widget.LinearLayout(this);
        // Kept so that updateViewMode can hide the whole search area, chips included, in history
        // mode.
        this.searchBar = searchBarLayout;
        searchBarLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        this.searchBar.setPadding(
                DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));

        // Search input row
        android.widget.LinearLayout inputRow = new android.widget.LinearLayout(this);
        inputRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        inputRow.setGravity(android.view.Gravity.CENTER_VERTICAL);

        android.widget.LinearLayout bgWrap = new android.widget.LinearLayout(this);
        bgWrap.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        bgWrap.setGravity(android.view.Gravity.CENTER_VERTICAL);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(DimenUtils.dp(this, 10));
        bgDrawable.setColor(chipBg);
        // The stroke colour switches between two fixed translucent values by theme, so the outline
        // stays visible on either background.
        bgDrawable.setStroke(DimenUtils.dp(this, 1), ThemeUtils.isDark(this) ? 0x1FFFFFFF : 0x14000000);
        bgWrap.setBackground(bgDrawable);
        bgWrap.setPadding(DimenUtils.dp(this, 10), 0, DimenUtils.dp(this, 10), 0);
        // Zero width with weight 1 makes the rounded input take all the row width left over after
        // the filter button.
        bgWrap.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        ImageView searchIcon = new ImageView(this);
        searchIcon.setImageResource(2131165563);
        searchIcon.setColorFilter(getMutedColor());
        searchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        android.widget.LinearLayout.LayoutParams siLp = new android.widget.LinearLayout.LayoutParams(
                DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        siLp.setMarginEnd(DimenUtils.dp(this, 8));
        bgWrap.addView(searchIcon, siLp);

        EditText search = new EditText(this);
        this.searchInput = search;
        search.setHint("\u641c\u7d22\u6807\u9898\u3001\u6b63\u6587\u2026");
        search.setTextSize(14);
        search.setSingleLine(true);
        search.setTextColor(getPrimaryTextColor());
        search.setHintTextColor(getMutedColor());
        search.setBackground(null);
        search.setPadding(0, DimenUtils.dp(this, 9), 0, DimenUtils.dp(this, 9));
        search.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Seeds the field from the current keyword and puts the cursor at its end; on first
        // creation the keyword is empty, so both are empty and 0.
        search.setText(searchKeyword);
        search.setSelection(searchKeyword.length());
        bgWrap.addView(search, new android.widget.LinearLayout.LayoutParams(
                0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        ImageView clearBtn = new ImageView(this);
        // Filled before addTextChangedListener runs, so the PriceWatcher never reads an empty
        // holder.
        clearBtnHolder.element = clearBtn;
        clearBtn.setImageResource(2131165365);
        clearBtn.setColorFilter(getMutedColor());
        clearBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The clear icon starts visible only when a keyword is already present.
        clearBtn.setVisibility(searchKeyword.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        clearBtn.setOnClickListener(new ActionClickListener(this, 4));
        bgWrap.addView(clearBtn, new android.widget.LinearLayout.LayoutParams(
                DimenUtils.dp(this, 14), DimenUtils.dp(this, 14)));

        inputRow.addView(bgWrap);

        // Filter button
        TextView filterBtn = new TextView(this);
        this.filterButton = filterBtn;
        filterBtn.setText("");
        filterBtn.setTextSize(13);
        filterBtn.setTypeface(filterBtn.getTypeface(), Typeface.BOLD);
        filterBtn.setGravity(android.view.Gravity.CENTER);
        filterBtn.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 9), DimenUtils.dp(this, 12), DimenUtils.dp(this, 9));
        // Action 5 belongs to the filter button; its colour and outline are set later by
        // refreshFilterChips rather than here.
        filterBtn.setOnClickListener(new ActionClickListener(this, 5));
        android.widget.LinearLayout.LayoutParams fbLp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        fbLp.setMarginStart(DimenUtils.dp(this, 8));
        inputRow.addView(filterBtn, fbLp);

        this.searchBar.addView(inputRow);

        // Filter chips row
        android.widget.LinearLayout chipsRow = new android.widget.LinearLayout(this);
        this.filterChips = chipsRow;
        chipsRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        chipsRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
        chipsRow.setPadding(0, DimenUtils.dp(this, 8), 0, 0);
        // Starts hidden; refreshFilterChips, called just below, decides whether it shows.
        chipsRow.setVisibility(android.view.View.GONE);
        this.searchBar.addView(chipsRow);

        // Wire search
        this.searchInput.addTextChangedListener(new PriceWatcher(clearBtnHolder, 3, this));

        // Has to run after filterChips and filterButton are assigned, because it returns early
        // while either is null.
        refreshFilterChips();
        root.addView(this.searchBar);

        // ---- Content area ----
        android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
        TextStyler.setWeightedParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f, frame);
        this.contentFrame = frame;

        android.widget.FrameLayout content = new android.widget.FrameLayout(this);
        this.contentArea = content;
        // contentArea goes in first, so the floating button added to the same frame later is drawn
        // on top of it.
        this.contentFrame.addView(content);

        root.addView(this.contentFrame);

        // ---- FAB ----
        android.widget.FrameLayout fab = new android.widget.FrameLayout(this);
        android.graphics.drawable.GradientDrawable fabDrawable = LayoutHelper.createShape(1);
        fabDrawable.setColor(getAccentColor());
        fab.setBackground(fabDrawable);
        android.widget.FrameLayout.LayoutParams fabLp = new android.widget.FrameLayout.LayoutParams(
                DimenUtils.dp(this, 56), DimenUtils.dp(this, 56));
        fabLp.gravity = android.view.Gravity.END | android.view.Gravity.BOTTOM;
        fabLp.setMargins(0, 0, DimenUtils.dp(this, 20), DimenUtils.dp(this, 18));
        fab.setLayoutParams(fabLp);
        fab.setElevation(DimenUtils.dp(this, 4));
        fab.setClickable(true);
        fab.setContentDescription("");
        fab.setOnClickListener(new ActionClickListener(this, 3));

        ImageView fabIcon = new ImageView(this);
        fabIcon.setImageResource(2131165312);
        int fabIconColor = 0xFFFFFFFF;
        if (ThemeUtils.isDark(this)) {
            // In dark theme the icon colour comes from a fixed value passed through
            // ColorUtils.toColor instead of opaque white.
            fabIconColor = ColorUtils.toColor(4279900698L);
        }
        fabIcon.setColorFilter(fabIconColor);
        fabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        android.widget.FrameLayout.LayoutParams fabIconLp = new android.widget.FrameLayout.LayoutParams(
                DimenUtils.dp(this, 24), DimenUtils.dp(this, 24),
                android.view.Gravity.CENTER);
        fab.addView(fabIcon, fabIconLp);
        // Added after contentArea so it overlaps the list; it stays in place because redraws only
        // clear contentArea.
        this.contentFrame.addView(fab);

        // ---- Bottom tab bar ----
        TabBar navBar = new TabBar(this);
        // Two tabs; their order has to match viewMode, which is passed to configure as the
        // selected index (0 on creation).
        TabItem[] tabItems = new TabItem[]{
            new TabItem(2131165333, "", null, null, 28),
            new TabItem(2131165352, "", null, null, 28)
        };
        TabBar.configure(navBar, CollectionsKt.listOf(tabItems),
            getAccentColor(), ThemeUtils.isDark(this), viewMode, 0, 0, 0, 2016);
        // ActionListener receives tab selections for this activity.
        navBar.setOnTabSelected(new ActionListener(18, this));
        this.bottomNav = navBar;
        // Insets are requested and a listener is attached before the bar is added to the
        // hierarchy.
        f0.ViewCompat.requestApplyInsets(navBar);
        f0.ViewCompat.setOnApplyWindowInsetsListener(navBar, new InsetsListener(17));
        root.addView(navBar);

        setContentView(root);
        // Asked again after setContentView, once the bar is attached, so insets actually reach it.
        navBar.requestApplyInsets();

        // diaryList is still empty at this point, so this first draw shows the empty-state panel
        // until the load fills the list.
        refreshContent();
        // Starts the first-page load on a background thread.
        loadEntries(1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning RESULT_OK reloads page 1, but only in list mode. Other results,
        // or history mode, leave the data as it is, and a load already running makes this a no-op.
        if (resultCode == android.app.Activity.RESULT_OK && viewMode == 0) {
            loadEntries(1);
        }
    }

    // ============================================================
    //  Theme colors — theme-adaptive
    // ============================================================

    public final int getBackgroundColor() {
        // Every colour getter picks one of two fixed values by ThemeUtils.isDark each time it is
        // called. Views keep the colour they were built with until they are rebuilt.
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4279374354L : 4294637813L);
    }

    public final int getCardColor() {
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4280163870L : 4294967295L);
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4294967295L : 4280558628L);
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4289374890L : 4285887861L);
    }

    public final int getMutedColor() {
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4286019447L : 4288585374L);
    }

    public final int getAccentColor() {
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4293979882L : 4281019182L);
    }

    public final int getChipColor() {
        // In dark theme this returns the same value as getCardColor; only the light value differs.
        return ColorUtils.toColor(ThemeUtils.isDark(this) ? 4280163870L : 4294045416L);
    }

    // ============================================================
    //  View mode switching
    // ============================================================

    public final void updateViewMode() {
        // Only viewMode == 1 counts as history; any other value is handled as list mode.
        boolean isHistory = (viewMode == 1);

        // Search bar visibility
        if (this.searchBar != null) {
            // Hides the search input and the chip row together in history mode.
            this.searchBar.setVisibility(isHistory ? android.view.View.GONE : android.view.View.VISIBLE);
        }

        // Title + back button
        if (this.titleView != null) {
            // backButton is not null-checked; it is assumed set whenever titleView is, which holds
            // after onCreate because both are assigned there.
            this.backButton.setVisibility(isHistory ? android.view.View.GONE : android.view.View.VISIBLE);
            this.titleView.setText(isHistory ? "" : "");
            this.titleView.setGravity(android.view.Gravity.CENTER);
            this.titleView.setPadding(0, 0, 0, 0);
        }

        // Content
        if (isHistory) {
            // History mode replaces the list with a plain placeholder text, then starts a
            // MonthData task with the token and this activity on its own thread.
            this.contentArea.removeAllViews();
            TextView loading = new TextView(this);
            loading.setText("");
            loading.setTextSize(14);
            loading.setTextColor(getSecondaryTextColor());
            loading.setGravity(android.view.Gravity.CENTER);
            this.contentArea.addView(loading);

            // The token is read again at switch time rather than kept from onCreate.
            String token = PrefsStore.getString(this, "flutter.auth_token");
            new Thread(new MonthData(token, this)).start();
        } else {
            // Back in list mode the view is redrawn from the current diaryList without starting a
            // new load.
            refreshContent();
        }
    }

    // ============================================================
    //  Filter chips
    // ============================================================

    public final boolean hasActiveFilters() {
        // True if any query field is non-empty. The keyword counts here, so a keyword-only search
        // turns the filter button to the accent colour and selects the filtered empty state, even
        // though it produces no chip.
        return searchKeyword.length() > 0 || weatherFilter.length() > 0 ||
                movieFilter.length() > 0 || musicFilter.length() > 0 ||
                dateFrom.length() > 0 || dateTo.length() > 0;
    }

    public final void refreshFilterChips() {
        // Returns while the search bar views are missing, which makes the call harmless before
        // onCreate has built them.
        if (filterChips == null || filterButton == null) return;

        // The button text and the outline below both switch to the accent colour whenever
        // hasActiveFilters is true.
        filterButton.setTextColor(hasActiveFilters() ? getAccentColor() : getPrimaryTextColor());

        // Style the filter button
        GradientDrawable rdDrawable = new GradientDrawable();
        // Radius in pixels is density times 10, truncated; at density 2.75 that gives 27.
        rdDrawable.setCornerRadius((int) (10 * getResources().getDisplayMetrics().density));
        rdDrawable.setColor(0x0);
        rdDrawable.setStroke((int) (1 * getResources().getDisplayMetrics().density),
                hasActiveFilters() ? getAccentColor() : getMutedColor());
        this.filterButton.setBackground(rdDrawable);

        // Chips are rebuilt from scratch on every call, so a cleared filter never leaves a stale
        // chip behind.
        filterChips.removeAllViews();

        // Each Pair holds a chip label and its FilterClickListener; the listener is later cast to
        // Function0, so it has to implement that interface.
        ArrayList<Pair> chips = new ArrayList<>();
        if (dateFrom.length() > 0 || dateTo.length() > 0) {
            String dateLabel;
            // With both ends set the label reads "from ~ to" through LayoutUtils.concat; with one
            // end set, only that date is joined with a suffix.
            if (dateFrom.length() > 0 && dateTo.length() > 0) {
                dateLabel = LayoutUtils.concat(dateFrom, " ~ ", dateTo);
            } else if (dateFrom.length() > 0) {
                dateLabel = LayoutParamsHelper.join(dateFrom, "");
            } else {
                dateLabel = LayoutParamsHelper.join(dateTo, "");
            }
            chips.add(new Pair(dateLabel, new FilterClickListener(this, 0)));
        }
        if (weatherFilter.length() > 0) {
            // The weather chip shows the label of the matching preset, if there is one. When no
            // preset is found or its label is empty, it falls back to the raw filter value.
            DatePreset preset = PresetRegistry.find(weatherFilter);
            String label = preset != null ? preset.label : "";
            if (label.length() == 0) label = weatherFilter;
            // Filter ids 0 to 3 map to the date, weather, movie and music chips in that order.
            chips.add(new Pair(label, new FilterClickListener(this, 1)));
        }
        if (movieFilter.length() > 0) {
            chips.add(new Pair(StringFormatter.concat("", movieFilter), new FilterClickListener(this, 2)));
        }
        if (musicFilter.length() > 0) {
            chips.add(new Pair(StringFormatter.concat("", musicFilter), new FilterClickListener(this, 3)));
        }

        // With no chips, for example a keyword-only search, the row is hidden and the clear-all
        // link is not added either.
        if (chips.isEmpty()) {
            this.filterChips.setVisibility(android.view.View.GONE);
            return;
        }
        this.filterChips.setVisibility(android.view.View.VISIBLE);

        // One rounded chip per Pair, in the order the filters were checked: date, weather, movie,
        // music.
        for (Pair chipData : chips) {
            String label = (String) chipData.getFirst();
            Function0 action = (Function0) chipData.getSecond();

            android.widget.LinearLayout chipView = new android.widget.LinearLayout(this);
            chipView.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            chipView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            GradientDrawable chipBg = new GradientDrawable();
            chipBg.setCornerRadius(DimenUtils.dp(this, 8));
            chipBg.setColor(getChipColor());
            chipView.setBackground(chipBg);
            chipView.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 4), DimenUtils.dp(this, 8), DimenUtils.dp(this, 4));

            TextView chipLabel = new TextView(this);
            chipLabel.setText(label);
            chipLabel.setTextSize(12);
            chipLabel.setTextColor(getPrimaryTextColor());
            chipView.addView(chipLabel);

            ImageView removeBtn = new ImageView(this);
            removeBtn.setImageResource(2131165365);
            removeBtn.setColorFilter(getSecondaryTextColor());
            removeBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The small remove icon wraps the chip's own action in a ChipRemover together with
            // this activity, so tapping it runs the chip's action.
            removeBtn.setOnClickListener(new OnClickCallback(16, new ChipRemover(action, 3, this)));
            android.widget.LinearLayout.LayoutParams rmLp = new android.widget.LinearLayout.LayoutParams(
                    DimenUtils.dp(this, 11), DimenUtils.dp(this, 11));
            rmLp.setMarginStart(DimenUtils.dp(this, 6));
            chipView.addView(removeBtn, rmLp);

            android.widget.LinearLayout.LayoutParams clLp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            // Chips are spaced by an end margin; the clear-all link follows the last chip
            // directly.
            clLp.setMarginEnd(DimenUtils.dp(this, 6));
            this.filterChips.addView(chipView, clLp);
        }

        // Clear all button
        TextView clearAll = new TextView(this);
        clearAll.setText("");
        clearAll.setTextSize(12);
        clearAll.setTextColor(getSecondaryTextColor());
        clearAll.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 5), DimenUtils.dp(this, 6), DimenUtils.dp(this, 5));
        // Clear-all uses action 2 and is always the last view in the row.
        clearAll.setOnClickListener(new ActionClickListener(this, 2));
        this.filterChips.addView(clearAll);
    }

    // ============================================================
    //  Content refresh
    // ============================================================

    public final void refreshContent() {
        // Every redraw clears the content frame, so the previous ListView or empty panel is
        // discarded and rebuilt.
        this.contentArea.removeAllViews();

        if (diaryList.isEmpty()) {
            // Empty state
            android.widget.LinearLayout empty = new android.widget.LinearLayout(this);
            empty.setOrientation(android.widget.LinearLayout.VERTICAL);
            empty.setGravity(android.view.Gravity.CENTER);

            // There are two empty states. With filters active it shows an icon, a message, a hint
            // and a bold clear link (action 0); without filters it shows a different icon and a
            // hint pointing at the floating button.
            if (hasActiveFilters()) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(2131165556);
                icon.setImageTintList(ColorStateList.valueOf(getMutedColor()));
                empty.addView(icon, new android.widget.LinearLayout.LayoutParams(
                        DimenUtils.dp(this, 44), DimenUtils.dp(this, 44)));

                TextView emptyTxt = new TextView(this);
                emptyTxt.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u65e5\u8bb0");
                emptyTxt.setTextSize(16);
                emptyTxt.setTextColor(getMutedColor());
                emptyTxt.setGravity(android.view.Gravity.CENTER);
                emptyTxt.setPadding(0, DimenUtils.dp(this, 14), 0, DimenUtils.dp(this, 6));
                empty.addView(emptyTxt);

                TextView hint = new TextView(this);
                hint.setText("");
                hint.setTextSize(13);
                hint.setTextColor(getMutedColor());
                hint.setGravity(android.view.Gravity.CENTER);
                empty.addView(hint);

                TextView clear = new TextView(this);
                clear.setText("");
                clear.setTextSize(13);
                clear.setTypeface(clear.getTypeface(), Typeface.BOLD);
                clear.setTextColor(getAccentColor());
                clear.setGravity(android.view.Gravity.CENTER);
                clear.setPadding(DimenUtils.dp(this, 14), DimenUtils.dp(this, 10), DimenUtils.dp(this, 14), DimenUtils.dp(this, 10));
                clear.setOnClickListener(new ActionClickListener(this, 0));
                empty.addView(clear);
            } else {
                ImageView icon = new ImageView(this);
                icon.setImageResource(2131165333);
                icon.setImageTintList(ColorStateList.valueOf(getMutedColor()));
                empty.addView(icon, new android.widget.LinearLayout.LayoutParams(
                        DimenUtils.dp(this, 48), DimenUtils.dp(this, 48)));

                TextView emptyTxt = new TextView(this);
                emptyTxt.setText("");
                emptyTxt.setTextSize(18);
                emptyTxt.setTextColor(getMutedColor());
                emptyTxt.setGravity(android.view.Gravity.CENTER);
                emptyTxt.setPadding(0, DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 8));
                empty.addView(emptyTxt);

                TextView hint = new TextView(this);
                hint.setText("\u70b9\u51fb\u53f3\u4e0b\u89d2\u6309\u94ae\u6dfb\u52a0\u7b2c\u4e00\u7bc7\u65e5\u8bb0");
                hint.setTextSize(14);
                hint.setTextColor(getMutedColor());
                hint.setGravity(android.view.Gravity.CENTER);
                empty.addView(hint);
            }
            this.contentArea.addView(empty);
            return;
        }

        // List view
        android.widget.ListView lv = new android.widget.ListView(this);
        // The field is reassigned on each redraw, so it always refers to the ListView currently on
        // screen.
        this.listView = lv;
        lv.setDivider(null);
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        lv.setBackgroundColor(0x0);
        int padding = DimenUtils.dp(this, 16);
        lv.setPadding(padding, padding, padding, padding);
        // With clipToPadding off, rows scroll through the 16-unit padding instead of being cut off
        // at it.
        lv.setClipToPadding(false);

        // Scroll listener
        lv.setOnScrollListener(new BenefitRow(1, this));

        // A new DiaryAdapter is created on every redraw, and BenefitRow is set as the scroll
        // listener on the same new ListView.
        lv.setAdapter(new DiaryAdapter(this, 1));
        this.contentArea.addView(lv);
    }

    // ============================================================
    //  UI component builders
    // ============================================================

    public final android.widget.LinearLayout.LayoutParams createTopMarginParams() {
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 14 is scaled by density and truncated; at density 3 it gives 42 pixels.
        lp.topMargin = (int) (14 * getResources().getDisplayMetrics().density);
        return lp;
    }

    /**
     * Static so it can be called with any DiaryActivity; bg only fills the rounded background, and
     * text and hint colours follow the activity's theme.
     */
    public static final EditText createInputField(
            DiaryActivity activity, int bg, String hint, String value) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setTextSize(14);
        input.setSingleLine(true);
        input.setText(value);
        input.setTextColor(activity.getPrimaryTextColor());
        input.setHintTextColor(activity.getMutedColor());
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(DimenUtils.dp(activity, 10));
        d.setColor(bg);
        input.setBackground(d);
        input.setPadding(DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9), DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9));
        return input;
    }

    /**
     * Stacks a secondary-coloured label above the given field. The field must not already have a
     * parent, because addView throws in that case.
     */
    public static final LinearLayout createLabeledColumn(
            DiaryActivity activity, String label, View field) {
        android.widget.LinearLayout col = new android.widget.LinearLayout(activity);
        col.setOrientation(android.widget.LinearLayout.VERTICAL);
        TextView lbl = new TextView(activity);
        lbl.setText(label);
        lbl.setTextSize(13);
        lbl.setTextColor(activity.getSecondaryTextColor());
        lbl.setPadding(0, 0, 0, (int) (8 * activity.getResources().getDisplayMetrics().density));
        col.addView(lbl);
        col.addView(field);
        return col;
    }

    /**
     * Builds one equal-width chip per preset and appends a (preset.value, chip) pair to
     * presetViews. updateDatePresets later casts that value to Number and compares it with its
     * match index. Each chip's SaveClickListener gets the date holder, the preset and the shared
     * presetViews list.
     */
    public static final LinearLayout createPresetRow(
            DiaryActivity activity,
            ArrayList presetViews,
            Ref.ObjectRef datePickerHolder,
            List presets) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);

        for (DatePreset preset : (List<DatePreset>) presets) {
            TextView chip = new TextView(activity);
            TextViews.style(13.0F, 17, chip, preset.label);
            chip.setPadding(DimenUtils.dp(activity, 10), DimenUtils.dp(activity, 6), DimenUtils.dp(activity, 10), DimenUtils.dp(activity, 6));
            final DatePreset ps = preset;
            chip.setOnClickListener(new SaveClickListener(datePickerHolder, ps, presetViews, activity, 25));
            presetViews.add(new Pair(ps.value, chip));

            android.widget.LinearLayout.LayoutParams chipLp = new android.widget.LinearLayout.LayoutParams(
                    0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            // The last preset is found by equality rather than position, so any preset equal to
            // the last one also gets no end margin. With an empty list the loop body never runs,
            // so last() is never called.
            chipLp.setMarginEnd(preset.equals(CollectionsKt.last(presets)) ? 0 : DimenUtils.dp(activity, 6));
            row.addView(chip, chipLp);
        }
        return row;
    }

    /**
     * A selected chip gets an accent fill with background-coloured text; an unselected one gets a
     * transparent fill, a muted one-density stroke and primary text.
     */
    public static final void applySelectionStyle(DiaryActivity activity, TextView tv, boolean sel) {
        tv.setTextColor(sel ? activity.getBackgroundColor() : activity.getPrimaryTextColor());
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setCornerRadius((int) (16 * activity.getResources().getDisplayMetrics().density));
        if (sel) {
            d.setColor(activity.getAccentColor());
        } else {
            d.setColor(0x0);
            d.setStroke((int) (1 * activity.getResources().getDisplayMetrics().density), activity.getMutedColor());
        }
        tv.setBackground(d);
    }

    /**
     * Both holders must contain non-null strings. The current from/to pair is matched against the
     * built-in ranges, and the preset whose value equals the match index is highlighted.
     */
    public static final void updateDatePresets(
            Ref.ObjectRef fromHolder,
            Ref.ObjectRef toHolder,
            ArrayList presetViews,
            TextView fromLabel,
            TextView toLabel,
            SimpleDateFormat sdf,
            DiaryActivity activity,
            int borderColor) {
        String from = (String) fromHolder.element;
        String to = (String) toHolder.element;

        // The index stays -1 for a custom range, so no preset is highlighted.
        int matchIndex = -1;
        // 0 means both ends empty, 1 means today to today, 2 means six days back to today (a
        // seven-day span including today), 3 means first of the month to today and 4 means first
        // of the year to today.
        if (from.length() == 0 && to.length() == 0) {
            matchIndex = 0;
        } else if (from.equals(formatDateOffset(sdf, 0)) && to.equals(formatDateOffset(sdf, 0))) {
            matchIndex = 1;
        } else if (from.equals(formatDateOffset(sdf, -6)) && to.equals(formatDateOffset(sdf, 0))) {
            matchIndex = 2;
        } else {
            // Calendar start of month
            java.util.Calendar mcal = java.util.Calendar.getInstance();
            // Only the day field is moved to the 1st; the other fields stay at the current time,
            // and the comparison uses whatever sdf outputs.
            mcal.set(java.util.Calendar.DAY_OF_MONTH, 1);
            String monthStart = sdf.format(mcal.getTime());
            if (from.equals(monthStart) && to.equals(formatDateOffset(sdf, 0))) {
                matchIndex = 3;
            } else {
                java.util.Calendar ycal = java.util.Calendar.getInstance();
                ycal.set(java.util.Calendar.DAY_OF_YEAR, 1);
                String yearStart = sdf.format(ycal.getTime());
                if (from.equals(yearStart) && to.equals(formatDateOffset(sdf, 0))) {
                    matchIndex = 4;
                }
            }
        }

        // Every preset view is restyled on each call, so the previous highlight is always removed.
        int size = presetViews.size();
        for (int i = 0; i < size; i++) {
            Pair entry = (Pair) presetViews.get(i);
            int idx = ((Number) entry.getFirst()).intValue();
            applySelectionStyle(activity, (TextView) entry.getSecond(), idx == matchIndex);
        }

        // The from and to labels are restyled as well, showing the date or the empty hint with
        // primary or muted text.
        applyChipStyle(activity, borderColor, fromLabel, from, "");
        applyChipStyle(activity, borderColor, toLabel, to, "");
    }

    /**
     * Adds the offset in days to the current time and formats it; Calendar.add carries across
     * month and year ends, so -6 on the 3rd lands in the previous month.
     */
    public static final String formatDateOffset(SimpleDateFormat sdf, int daysOffset) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.DAY_OF_MONTH, daysOffset);
        return sdf.format(cal.getTime());
    }

    public static final void applyChipStyle(DiaryActivity activity, int borderColor, TextView tv, String value, String emptyHint) {
        // An empty value shows emptyHint in the muted colour; a non-empty value shows itself in
        // primary text.
        String display = value.length() > 0 ? value : emptyHint;
        tv.setText(display);
        tv.setTextSize(13);
        tv.setTextColor(value.length() > 0 ? activity.getPrimaryTextColor() : activity.getMutedColor());
        GradientDrawable d = LayoutUtils.createPaddedBackground(tv, DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9), DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 9));
        TextStyler.applyBackground(d, DimenUtils.dp(activity, 10), borderColor,
                tv, d);
    }

    // ============================================================
    //  Data loading
    // ============================================================

    public final String buildQueryUrl(int page) {
        // The query starts from a decoded prefix; the page number is appended straight after it,
        // followed by a fixed page size of 20.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(page).append("&per_page=20");
        if (searchKeyword.length() > 0) {
            // Keyword, movie and music go through Uri.encode. For example, movie "a b" adds
            // "&movie=a%20b".
            sb.append("").append(Uri.encode(searchKeyword));
        }
        if (weatherFilter.length() > 0) {
            // Weather and the two dates are appended as they are, without encoding.
            sb.append("&weather=").append(weatherFilter);
        }
        if (movieFilter.length() > 0) {
            sb.append("&movie=").append(Uri.encode(movieFilter));
        }
        if (musicFilter.length() > 0) {
            sb.append("&music=").append(Uri.encode(musicFilter));
        }
        if (dateFrom.length() > 0) {
            sb.append("&from=").append(dateFrom);
        }
        if (dateTo.length() > 0) {
            sb.append("").append(dateTo);
        }
        return sb.toString();
    }

    public final void loadEntries(int page) {
        // Only one load runs at a time; a call made while another is running is dropped instead of
        // queued.
        if (isLoading) return;
        isLoading = true;
        // A first-page request resets the paging counters before the thread starts; a later page
        // keeps them.
        if (page == 1) {
            pageNumber = 1;
            lastPage = 1;
        }
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // Each accepted call starts a new thread running DiaryLoader with this activity, the page
        // and the token.
        new Thread(new DiaryLoader(this, page, token, 19)).start();
    }

    // ============================================================
    //  History mode helpers
    // ============================================================

    public final LinearLayout createCard(String title, String emoji, Function1 contentAdder) {
        // Rounded card with a bold title and an optional smaller subtitle, shown only when it is
        // non-null and non-empty. contentAdder is then invoked with the card, so the caller's
        // views come after the header.
        android.widget.LinearLayout outer = new android.widget.LinearLayout(this);
        outer.setOrientation(android.widget.LinearLayout.VERTICAL);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(DimenUtils.dp(this, 12));
        d.setColor(getCardColor());
        outer.setBackground(d);
        outer.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

        TextView title_ = new TextView(this);
        title_.setText(title);
        title_.setTextSize(16);
        title_.setTextColor(getPrimaryTextColor());
        title_.setTypeface(title_.getTypeface(), Typeface.BOLD);
        outer.addView(title_);

        if (emoji != null && emoji.length() > 0) {
            TextView sub = new TextView(this);
            sub.setText(emoji);
            sub.setTextSize(12);
            sub.setTextColor(getSecondaryTextColor());
            sub.setPadding(0, DimenUtils.dp(this, 5), 0, 0);
            outer.addView(sub);
        }

        contentAdder.invoke(outer);
        return outer;
    }

    /**
     * Zero width with weight 1 makes stat cards in the same row share its width equally.
     */
    public final LinearLayout createStatCard(String label, String value) {
        android.widget.LinearLayout card = new android.widget.LinearLayout(this);
        card.setOrientation(android.widget.LinearLayout.VERTICAL);
        card.setGravity(android.view.Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        card.setLayoutParams(lp);

        TextView val = new TextView(this);
        val.setText(value);
        val.setTextSize(20);
        // The value text uses a fixed colour whatever the theme, and the label below is styled by
        // LayoutHelper with another fixed colour.
        val.setTextColor(ColorUtils.toColor(4294967295L));
        val.setTypeface(val.getTypeface(), Typeface.BOLD);
        val.setGravity(android.view.Gravity.CENTER);
        card.addView(val);

        TextView lbl = new TextView(this);
        LayoutHelper.styleText(lbl, label, 12.0F, 3439329279L);
        lbl.setGravity(android.view.Gravity.CENTER);
        lbl.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
        card.addView(lbl);
        return card;
    }

    /**
     * Grid cell with weight-1 row and column specs and zero width, so cells split the grid columns
     * evenly; the margin is 6 on the top, end and bottom sides and 0 on the start side.
     */
    public final LinearLayout createGridCell(String value, String label) {
        android.widget.LinearLayout cell = new android.widget.LinearLayout(this);
        cell.setOrientation(android.widget.LinearLayout.VERTICAL);
        cell.setGravity(android.view.Gravity.CENTER);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(DimenUtils.dp(this, 12));
        d.setColor(getCardColor());
        cell.setBackground(d);
        cell.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        android.widget.GridLayout.LayoutParams lp = new android.widget.GridLayout.LayoutParams(
                android.widget.GridLayout.spec(android.widget.GridLayout.UNDEFINED, 1f),
                android.widget.GridLayout.spec(android.widget.GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        lp.setMargins(DimenUtils.dp(this, 0), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        cell.setLayoutParams(lp);

        TextView val = new TextView(this);
        val.setText(label);
        val.setTextSize(18);
        val.setTextColor(getPrimaryTextColor());
        val.setTypeface(val.getTypeface(), Typeface.BOLD);
        val.setGravity(android.view.Gravity.CENTER);
        cell.addView(val, new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView lbl = new TextView(this);
        lbl.setText(value);
        lbl.setTextSize(12);
        lbl.setTextColor(getSecondaryTextColor());
        lbl.setGravity(android.view.Gravity.CENTER);
        lbl.setPadding(0, DimenUtils.dp(this, 4), 0, 0);
        LayoutUtils.addWithParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, cell, lbl);
        return cell;
    }

    public final LinearLayout createBarColumn(int count, int maxCount, String monthLabel, boolean current) {
        int maxHeight = DimenUtils.dp(this, 72);
        int minHeight = DimenUtils.dp(this, 3);
        // Bar height is maxHeight scaled by count/maxCount, using integer division, and never
        // below minHeight. With maxHeight 216, minHeight 9, count 1 and maxCount 100: 216*1/100 =
        // 2, which is raised to 9. A maxCount of 0 or less always gives minHeight.
        int barHeight = (maxCount > 0) ? Math.max(maxHeight * count / maxCount, minHeight) : minHeight;

        android.widget.LinearLayout col = new android.widget.LinearLayout(this);
        col.setOrientation(android.widget.LinearLayout.VERTICAL);
        col.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        col.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // Count label
        TextView cnt = new TextView(this);
        // A zero count leaves the label blank, but the bar still shows at minimum height.
        cnt.setText(count > 0 ? String.valueOf(count) : "");
        cnt.setTextSize(10);
        cnt.setTextColor(current ? getAccentColor() : getSecondaryTextColor());
        cnt.setGravity(android.view.Gravity.CENTER);
        col.addView(cnt);

        // Bar
        android.view.View bar = new android.view.View(this);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setCornerRadius(DimenUtils.dp(this, 3));
        barDrawable.setColor(current ? getAccentColor()
                : (0x59000000 | (getAccentColor() & 0x00FFFFFF)));
        bar.setBackground(barDrawable);
        android.widget.LinearLayout.LayoutParams barLp = new android.widget.LinearLayout.LayoutParams(
                DimenUtils.dp(this, 12), barHeight);
        barLp.topMargin = DimenUtils.dp(this, 4);
        col.addView(bar, barLp);

        // Month label
        TextView lbl = new TextView(this);
        lbl.setText(monthLabel);
        lbl.setTextSize(10);
        lbl.setTextColor(getSecondaryTextColor());
        lbl.setGravity(android.view.Gravity.CENTER);
        lbl.setPadding(0, DimenUtils.dp(this, 4), 0, 0);
        col.addView(lbl);
        return col;
    }

    /**
     * Small vertical pair with the bold value above the label, with no background or layout params
     * of its own.
     */
    public final LinearLayout createStatItem(String label, String value) {
        android.widget.LinearLayout item = new android.widget.LinearLayout(this);
        item.setOrientation(android.widget.LinearLayout.VERTICAL);

        TextView val = new TextView(this);
        val.setText(value);
        val.setTextSize(17);
        val.setTextColor(getPrimaryTextColor());
        val.setTypeface(val.getTypeface(), Typeface.BOLD);
        item.addView(val);

        TextView lbl = new TextView(this);
        lbl.setText(label);
        lbl.setTextSize(12);
        lbl.setTextColor(getSecondaryTextColor());
        lbl.setPadding(0, (int) (3 * getResources().getDisplayMetrics().density), 0, 0);
        item.addView(lbl);
        return item;
    }
}
