/*
 * Builds a futures price screen entirely in code: onCreate assembles a toolbar, a header column
 * and a weighted body frame, draws them once, then starts loading. rebuildUi is the single redraw
 * routine: it reads the shared state fields (categories, selectedCategory, selectedFilter, the two
 * loading flags, errorMessage, quoteData, updateTime) and rebuilds the category and filter tab
 * bars and the body. loadData and refresh set loading state, redraw, and start a plain Thread to
 * do the work off the main thread. Quote rows show an initial-letter placeholder, replaced by a
 * logo from the static bitmap cache or from a task queued on a three-thread pool.
 */
package com.dorvitra.master.ui.tools.futurespricequery;

import A2.LayoutParamsHelper;
import A2.LevelSolvedHandler;

import J8.EmptyList;
import theme.DarkModeChecker;

import C2.LayoutBuilder;

import base.BaseActivity;

import E8.ColorUtils;

import dialogs.DialogUtils;
import G8.FilterTabBar;
import G8.OutlineClip;
import G8.SegmentTabBar;
import widget.ToolbarView;

import ui.UiHelper;

import styling.TextStyler;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import a4.TextJoiner;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import h5.SelectionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import o8.LogoLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import r6.QuoteClickListener;

import drawables.DrawableUtils;

import w4.ClickAction;

import w8.BackgroundTask;

import z4.ActivityAction;
import z4.ActivityTask;
import z4.FuturesCategory;

public final class FuturesPriceQueryActivity extends BaseActivity {

    /**
     * Shared by every instance of the screen and keyed by the logo URL string; a hit lets
     * createDataList show the bitmap at once instead of queuing a LogoLoadTask.
     */
    public static final ConcurrentHashMap<String, Bitmap> LOGO_CACHE = new ConcurrentHashMap<>();
    /**
     * Fixed pool, so at most three logo tasks run at a time and further rows wait in its queue.
     */
    public static final ExecutorService LOGO_EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final OkHttpClient SHARED_CLIENT;

    static {
        // Static client: 8 second connect timeout, then 10 seconds and the builder go to
        // LayoutBuilder.buildWithReadTimeout, which returns the built client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(8L, unit);
        SHARED_CLIENT = LayoutBuilder.buildWithReadTimeout(builder, 10L, unit, builder);
    }

    /**
     * Read once in onCreate; every colour choice below picks the Dark or Light variant from this
     * flag, so views are not restyled if the mode changes later.
     */
    public boolean isDark;
    /**
     * Set by refresh; while true, rebuildUi shows a loading view in the body instead of errors or
     * data.
     */
    public boolean loadingQuotes;
    /**
     * Set by loadData; shows the loading view only while the category list is still empty.
     */
    public boolean loadingCategories;

    /**
     * Converts dp to pixels by multiplying by the display density and truncating, e.g. 34 dp at
     * density 2.75 gives 93.5, which becomes 93.
     */
    public final int toPx(int dp) {
        return (int) (dp *  getResources().getDisplayMetrics().density);
    }
    // 颜色（Light / Dark）
    public final int colorBgLight    = -1;
    /**
     * Colours are ARGB values converted by ColorUtils.toColor; colorBgLight is -1, which as an
     * Android colour int is opaque white.
     */
    public final int colorBgDark   = ColorUtils.toColor(4279177493L);
    public final int colorAccentLight     = ColorUtils.toColor(4279922431L);
    public final int colorAccentDark    = ColorUtils.toColor(4284524026L);
    public final int colorTextLight  = ColorUtils.toColor(4280230697L);
    public final int colorTextDark  = ColorUtils.toColor(4294178038L);
    public final int colorSubTextLight = ColorUtils.toColor(4285231744L);
    public final int colorSubTextDark  = ColorUtils.toColor(4288324786L);
    public final int colorHintLight = ColorUtils.toColor(4287600030L);
    public final int colorHintDark  = ColorUtils.toColor(4285231232L);
    public final int colorChipDark   = ColorUtils.toColor(4280624938L);
    public final int colorUp        = ColorUtils.toColor(4294921551L);
    public final int colorDown         = ColorUtils.toColor(4283614234L);

    // 核心状态
    public String selectedCategory;       // 当前分类名
    /**
     * A null value selects the leading 全部 tab at index 0; otherwise it must match one of the
     * selected category's subCategories.
     */
    public String selectedFilter;    // 当前分区过滤（null=全部）
    /**
     * An empty string means no error; rebuildUi only checks the length, so null must not be stored
     * here.
     */
    public String errorMessage = "";
    /**
     * Category names are matched with equals, both to find selectedCategory's sub-labels and its
     * tab index.
     */
    public ArrayList<FuturesCategory> categories = new ArrayList<>();
    /**
     * Both containers are assigned in onCreate; rebuildUi returns immediately while either is
     * still null.
     */
    public LinearLayout headerCol;
    public FrameLayout bodyFrame;
    // 数据
    public JSONObject quoteData;
    public long updateTime;
    // 分段缓存
    public SegmentTabBar categoryTabs;
    /**
     * The label lists last used to build each bar; rebuildUi compares fresh lists against them to
     * choose between rebuilding a bar and just moving its selection.
     */
    public FilterTabBar filterTabs; public Object categoryTabItems = EmptyList.INSTANCE;
    public Object filterTabItems = EmptyList.INSTANCE;
    // 请求
    public final OkHttpClient httpClient;

    {
        // Per-instance client with longer limits than the static one: 10 second connect, and 15
        // seconds passed to buildWithReadTimeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        httpClient = LayoutBuilder.buildWithReadTimeout(builder, 15L, unit, builder);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, since the window background, status bar and every view below depend on
        // it.
        isDark = DarkModeChecker.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(isDark ? colorBgDark : colorBgLight));
        getWindow().setBackgroundDrawable(new ColorDrawable(isDark ? colorBgDark : colorBgLight));
        Window window = getWindow();
        SoftwareKeyboardControllerCompat keyboard = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Status bar icons get the light-background appearance only when the screen is not dark.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, keyboard, 1) : sdk >= 26 ? new InsetsControllerApi26(window, keyboard, 0) : new InsetsControllerApi30(window, keyboard, 0)).setAppearanceLightStatusBars(!isDark);

        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(isDark ? colorBgDark : colorBgLight);
        // 工具栏
        ToolbarView tb = new ToolbarView(this); tb.setBarHeight(48);
        tb.setBackgroundColor(isDark ? colorBgDark : colorBgLight);
        tb.setTitleText("期货价格查询");
        tb.setTitleColor(isDark ? colorTextDark : colorTextLight);
        tb.setIconColor(isDark ? colorTextDark : colorTextLight);
        tb.onBack = new ActivityAction(this, 3);
        ToolbarView.addActionDefault(tb, 2131165558, null, new ActivityAction(this, 4), 2);
        root.addView(tb);
        // 头部列
        LinearLayout header = new LinearLayout(this); header.setOrientation(LinearLayout.VERTICAL);
        // headerCol is stored before rebuildUi is called, so its null guard passes on the first
        // redraw.
        header.setPadding(0, toPx(8), 0, 0); headerCol = header; root.addView(header);
        // 主体帧
        FrameLayout body = new FrameLayout(this);
        // Height 0 with weight 1 lets the body take all the space left under the toolbar and
        // header.
        TextStyler.setWeightedParams(-1, 0, 1.0f, body);
        bodyFrame = body; root.addView(body);
        // The first redraw happens before loadData, so the views exist when the loading state is
        // applied.
        rebuildUi();
        setContentView(root);
        loadData();
    }

    /**
     * Redraws from state alone and can be called repeatedly; tab bars are reused when their label
     * lists are unchanged, while the body is always cleared and rebuilt.
     */
    public final void rebuildUi() {
        ViewGroup hc = headerCol; ViewGroup body = bodyFrame;
        if (hc == null || body == null) return;
        EmptyList empty = EmptyList.INSTANCE;

        // 头部：分段 + 分区
        if (categories.isEmpty()) {
            // No categories means no tabs at all, so the cached bars and label lists are reset
            // together to keep them in step with the now empty header.
            hc.removeAllViews(); categoryTabs = null; filterTabs = null;
            categoryTabItems = empty; filterTabItems = empty;
        } else {
            // The size helper only presizes the list; its contents are the category names in
            // order.
            ArrayList<String> segItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
            for (FuturesCategory item : categories) segItems.add(item.name);
            String catName = selectedCategory;
            List subLabels = empty;
            if (catName != null) {
                FuturesCategory match = null;
                // An unknown or null selectedCategory leaves subLabels empty, which later removes
                // the filter bar.
                for (FuturesCategory item : categories) { if (item.name.equals(catName)) { match = item; break; } }
                if (match != null) subLabels = match.subCategories;
            }
            // The filter bar's labels are 全部 followed by the sub-labels, so a sub-label's tab
            // index is its list index plus one.
            ArrayList<String> allTabs = new ArrayList<>();
            allTabs.add("全部");
            allTabs.addAll(subLabels);
            int selIdx = -1;
            for (int i = 0; i < categories.size(); i++) { if (categories.get(i).name.equals(selectedCategory)) { selIdx = i; break; } }
            // Falls back to the first tab when the selected category is not in the list, e.g.
            // before any selection is made.
            if (selIdx < 0) selIdx = 0;

            // A changed label list clears the whole header, including any filter bar, so
            // filterTabItems is reset to force the filter bar to be rebuilt below.
            if (categoryTabs == null || !Intrinsics.areEqual(categoryTabItems, segItems)) {
                hc.removeAllViews(); categoryTabs = null; filterTabs = null; filterTabItems = empty;
                SegmentTabBar ct = new SegmentTabBar(this);
                if (isDark) { ct.textColor = colorSubTextDark; ct.applyColors(); ct.selectedTextColor = colorTextDark; ct.applyColors(); }
                ct.setItems(selIdx, segItems);
                ct.setOnSelected(new SelectionCallback(20, this));
                categoryTabs = ct; categoryTabItems = segItems;
                // The header ends up holding the tab bar and two spacers, 12 dp and 16 dp, which
                // the filter insertion relies on.
                hc.addView(ct); hc.addView(createSpacer(12)); hc.addView(createSpacer(16));
            } else { categoryTabs.setSelected(selIdx); }

            if (!subLabels.isEmpty()) {
                if (filterTabs != null && Intrinsics.areEqual(filterTabItems, allTabs)) {
                    // Index example: subLabels [A, B] with selectedFilter B gives 1 + 1 = 2; a
                    // filter missing from the list gives -1 + 1 = 0, the 全部 tab.
                    filterTabs.setSelected(selectedFilter == null ? 0 : subLabels.indexOf(selectedFilter) + 1);
                } else {
                    if (filterTabs != null) hc.removeView(filterTabs);
                    FilterTabBar st = new FilterTabBar(this); st.setItemHeight(30);
                    // The dark palette is applied one property at a time, with applyColors after
                    // each assignment.
                    if (isDark) { st.chipColor = colorChipDark; st.applyColors(); st.textColor = colorSubTextDark; st.applyColors(); st.selectedTextColor = ColorUtils.toColor(4294178038L); st.applyColors();
                    st.selectedChipColor = ColorUtils.toColor(4279308561L); st.applyColors(); }
                    st.setItems(selectedFilter == null ? 0 : subLabels.indexOf(selectedFilter) + 1, allTabs);
                    // With the header holding tab bar, 12 dp spacer and 16 dp spacer,
                    // getChildCount() - 1 is 2, so the filter bar lands between the two spacers.
                    st.setOnSelected(new LevelSolvedHandler(this, 21, subLabels)); filterTabs = st; filterTabItems = allTabs;
                    // 插在最后一个间隔之前
                    hc.addView(st, hc.getChildCount() - 1);
                }
            } else { if (filterTabs != null) { hc.removeView(filterTabs); filterTabs = null; filterTabItems = empty; } }
        }

        // ── 内容体 ──
        body.removeAllViews();
        // Branch order sets the priority: category loading, then a category error (retry action
        // 0), then quote loading, then a quote error (retry action 1), then data; with none of
        // these and quoteData null the body stays empty.
        if (loadingCategories && categories.isEmpty()) { body.addView(sv(DialogUtils.createLoadingView(this, 6))); }
        else if (errorMessage.length() > 0 && categories.isEmpty()) { body.addView(sv(createErrorView(errorMessage, new ActivityAction(this, 0)))); }
        else if (loadingQuotes) { body.addView(sv(DialogUtils.createLoadingView(this, 6))); }
        else if (errorMessage.length() > 0) { body.addView(sv(createErrorView(errorMessage, new ActivityAction(this, 1)))); }
        else if (quoteData != null) {
            // A missing or empty data array shows the empty state with a reload action, added
            // straight to bodyFrame at full width and wrap-content height.
            JSONArray dl = quoteData.optJSONArray("data");
            if (dl == null || dl.length() == 0) {
                FrameLayout f = bodyFrame;
                LayoutParamsHelper.addWithSize(-1, -2, f, UiHelper.createEmptyState(this, "当前分类下暂无行情数据，换个分类看看", "重新加载", new ActivityAction(this, 2)));
            } else { body.addView(createDataList(dl)); }
        }
    }
    /**
     * Wraps a loading or error view in the padded content container inside a scroll view, so tall
     * content can still scroll on short screens.
     */
    private ScrollView sv(View child) {
        ScrollView sv2 = createScrollView();
        LinearLayout wrap = createContentContainer();
        wrap.addView(child);
        sv2.addView(wrap); return sv2;
    }

    /**
     * Returns a column holding a fixed header row and divider above a scroll view with weight 1,
     * so only the quote rows scroll while the column labels stay put.
     */
    private LinearLayout createDataList(JSONArray rows) {
        LinearLayout wrapper = new LinearLayout(this); wrapper.setOrientation(LinearLayout.VERTICAL);
        // 表头
        LinearLayout head = new LinearLayout(this); head.setOrientation(LinearLayout.HORIZONTAL); head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(toPx(16), 0, toPx(16), toPx(8));
        TextView nameLabel = new TextView(this); nameLabel.setText("名称"); nameLabel.setTextSize(11.0f);
        TextStyler.styleWeighted(nameLabel, isDark ? colorHintDark : colorHintLight, 0, -2, 1.0f);
        head.addView(nameLabel);
        head.addView(createHeaderLabel(84, "最新价"));
        head.addView(createHeaderLabel(64, "涨跌幅"));
        head.addView(createHeaderLabel(64, "涨跌额"));
        wrapper.addView(head);
        View headDivider = new View(this);
        LayoutParamsHelper.setSize(headDivider, -1, 1);
        // 分隔线使用次要文字色的半透明版本
        ViewGroup.MarginLayoutParams params = LayoutParamsHelper.applyColor(headDivider, (isDark ? colorSubTextDark : colorSubTextLight) & 0xffffff | 0x1f000000, -1, 1);
        params.setMargins(toPx(16), 0, toPx(16), 0);
        headDivider.setLayoutParams(params);
        wrapper.addView(headDivider);
        ScrollView scroll = createScrollView();
        scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout content = createContentContainer();
        LinearLayout list = new LinearLayout(this); list.setOrientation(LinearLayout.VERTICAL);
        int length = rows.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = rows.optJSONObject(i);
            // Entries that are not JSON objects are skipped without drawing a row.
            if (item == null) continue;
            // Missing name, price and ratio show "--"; missing code, increase and exchange become
            // empty strings.
            String name = item.optString("name", "--");
            String code = item.optString("code", "");
            String price = item.optString("price", "--");
            String ratio = item.optString("ratio", "--");
            String increase = item.optString("increase", "");
            String exchange = item.optString("exchange", "");
            int ratioColor;
            // Sign decides colour: "+1.25%" uses colorUp, "-0.40%" uses colorDown, and anything
            // else, including "--", uses the secondary text colour.
            if (StringUtils.startsWith(ratio, "+", false)) ratioColor = colorUp;
            else ratioColor = StringUtils.startsWith(ratio, "-", false) ? colorDown : isDark ? colorSubTextDark : colorSubTextLight;
            int increaseColor = colorDown;
            // Same rule for the change amount; an empty increase starts as colorDown but falls
            // through to the neutral colour because it starts with neither sign.
            if (StringUtils.startsWith(increase, "+", false)) increaseColor = colorUp;
            else if (!StringUtils.startsWith(increase, "-", false)) increaseColor = isDark ? colorSubTextDark : colorSubTextLight;

            LinearLayout row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, toPx(10), 0, toPx(10));
            // Each row's listener captures that row's exchange, name, price and ratio strings.
            row.setOnClickListener(new QuoteClickListener(exchange, this, name, price, ratio, 4));
            // 图标：首字占位 + 异步加载的 logo
            FrameLayout logoFrame = new FrameLayout(this);
            TextView initial = new TextView(this);
            // The placeholder shows the name's first character, or 期 when the name is empty.
            initial.setText(name.length() > 0 ? name.substring(0, 1) : "期");
            initial.setTextSize(13.0f); initial.setTypeface(Typeface.DEFAULT_BOLD);
            initial.setTextColor(isDark ? colorAccentDark : colorAccentLight);
            initial.setGravity(Gravity.CENTER);
            // Same alpha trick as the divider: the accent colour at alpha 0x1f behind the initial.
            initial.setBackground(DrawableUtils.roundedRect(initial, (isDark ? colorAccentDark : colorAccentLight) & 0xffffff | 0x1f000000, 8, 0, 0));
            ImageView logo = new ImageView(this);
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Logo and initial share a 34 dp frame; the logo stays hidden until a bitmap is
            // available and the initial then gets hidden.
            logo.setVisibility(View.GONE);
            logo.setClipToOutline(true);
            logo.setOutlineProvider(new OutlineClip(11, this));
            logoFrame.addView(initial, new FrameLayout.LayoutParams(toPx(34), toPx(34)));
            logoFrame.addView(logo, new FrameLayout.LayoutParams(toPx(34), toPx(34)));
            LinearLayout left = new LinearLayout(this); left.setOrientation(LinearLayout.HORIZONTAL); left.setGravity(Gravity.CENTER_VERTICAL);
            left.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            left.addView(logoFrame, new LinearLayout.LayoutParams(toPx(34), toPx(34)));
            View gap = new View(this); gap.setLayoutParams(new LinearLayout.LayoutParams(toPx(8), 1)); left.addView(gap);
            LinearLayout texts = new LinearLayout(this); texts.setOrientation(LinearLayout.VERTICAL);
            texts.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            TextView nameView = new TextView(this); nameView.setText(name); nameView.setTextSize(14.0f);
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            nameView.setTextColor(isDark ? colorTextDark : colorTextLight);
            nameView.setMaxLines(1); nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            texts.addView(nameView);
            if (code.length() > 0) {
                texts.addView(createSpacer(3));
                TextView codeView = new TextView(this); codeView.setText(code); codeView.setTextSize(10.0f);
                codeView.setTextColor(isDark ? colorAccentDark : colorAccentLight);
                // Code badge uses the accent colour at alpha 0x14, 20 of 255, a lighter tint than
                // the initial's background.
                codeView.setBackground(DrawableUtils.roundedRect(codeView, (isDark ? colorAccentDark : colorAccentLight) & 0xffffff | 0x14000000, 4, 0, 0));
                codeView.setPadding(toPx(5), toPx(1), toPx(5), toPx(1));
                codeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                texts.addView(codeView);
            }
            left.addView(texts);
            row.addView(left);
            row.addView(createCell(15.0f, isDark ? colorTextDark : colorTextLight, 84, price, true));
            row.addView(createCell(12.0f, ratioColor, 64, ratio, true));
            // An empty change amount is displayed as "--" in the neutral colour.
            row.addView(createCell(11.0f, increaseColor, 64, increase.length() > 0 ? increase : "--", false));
            String logoUrl = item.optString("logo", "");
            // Rows without a logo URL keep the initial placeholder and never touch the cache or
            // the pool.
            if (logoUrl.length() > 0) {
                logoFrame.setTag(logoUrl);
                Bitmap cached = LOGO_CACHE.get(logoUrl);
                // A cache hit swaps visibility synchronously; a miss queues a task that receives
                // the URL, the frame and both views.
                if (cached != null) {
                    logo.setImageBitmap(cached); logo.setVisibility(View.VISIBLE); initial.setVisibility(View.GONE);
                } else {
                    LOGO_EXECUTOR.execute(new LogoLoadTask(logoUrl, logoFrame, logo, initial, 23));
                }
            }
            list.addView(row);
            // Divider goes between rows, not after the last index.
            if (i < rows.length() - 1) {
                View divider = new View(this);
                LayoutParamsHelper.setSize(divider, -1, 1);
                divider.setBackgroundColor((isDark ? colorSubTextDark : colorSubTextLight) & 0xffffff | 0x1f000000);
                list.addView(divider);
            }
        }
        content.addView(list);
        // An updateTime of 0 shows no source note; otherwise the epoch millis are formatted as
        // month-day hour:minute with Locale.CHINA.
        if (updateTime > 0L) {
            content.addView(UiHelper.createSourceNote(this, "数据来源：公开期货行情 · 更新于 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(updateTime))));
        }
        scroll.addView(content);
        wrapper.addView(scroll);
        return wrapper;
    }

    public final LinearLayout createContentContainer() {
        LinearLayout content = new LinearLayout(this); content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(toPx(16), 0, toPx(16), toPx(24)); return content;
    }
    /**
     * Scroll bar hidden and fillViewport off, so short content keeps its natural height.
     */
    public final ScrollView createScrollView() { ScrollView sv = new ScrollView(this);sv.setVerticalScrollBarEnabled(false);sv.setFillViewport(false);return sv; }
    // 错误视图
    public final LinearLayout createErrorView(String msg, Function0 retry) {
        LinearLayout ll = new LinearLayout(this); ll.setOrientation(LinearLayout.VERTICAL);ll.setGravity(Gravity.CENTER);
        ll.setPadding(0, toPx(60), 0, toPx(60));
        ImageView iv = new ImageView(this); iv.setImageResource(2131165403);
        iv.setColorFilter(ColorUtils.toColor(isDark ? 4282203973L : 4291284696L));iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ll.setGravity(Gravity.CENTER); ll.addView(iv);
        ll.addView(createSpacer(16));
        TextView tv=new TextView(this); tv.setText(msg); tv.setTextSize(15.0f);
        TextJoiner.styleAndAdd(tv, isDark ? colorSubTextDark : colorSubTextLight,17, ll, tv); ll.addView(createSpacer(16));
        TextView b = new TextView(this); b.setText("重新加载"); b.setTextSize(14.0f);b.setTypeface(Typeface.DEFAULT_BOLD);b.setTextColor(-1);b.setGravity(Gravity.CENTER);
        b.setOnClickListener(new ClickAction(16, retry));
        b.setBackground(DrawableUtils.roundedRect(b, isDark?colorAccentDark:colorAccentLight, 8, 0, 0)); b.setPadding(toPx(24), toPx(10), toPx(24), toPx(10));
        ll.addView(b); return ll;
    }

    /**
     * Clears the error and raises the category flag before redrawing, so the loading view replaces
     * any earlier error while the category list is still empty, then starts the work thread.
     */
    public final void loadData() {
        loadingCategories=true;errorMessage=""; rebuildUi();
        new Thread(new ActivityTask(this, 4)).start();
    }
    public final void refresh() {
        // Does nothing without a selected category; clearing quoteData and the error and setting
        // loadingQuotes makes the redraw show the loading view before the thread starts with the
        // category name read at call time.
        String catN = selectedCategory; if(catN==null)return; loadingQuotes=true;errorMessage="";quoteData=null;rebuildUi();
        new Thread(new BackgroundTask(this, 13, catN)).start();
    }

    /**
     * A 1 px wide, dp-tall view used as vertical spacing in vertical layouts.
     */
    public final View createSpacer(int dp) {
        View v = new View(this); v.setLayoutParams(new LinearLayout.LayoutParams(1, toPx(dp))); return v;
    }
    /**
     * Fixed width in dp with centred text, so cells line up under header labels of the same width.
     */
    public final TextView createCell(float size, int color, int widthDp, String text, boolean bold) {
        TextView tv = new TextView(this); tv.setText(text); tv.setTextSize(size);
        tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv.setTextColor(color); tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(toPx(widthDp), LinearLayout.LayoutParams.WRAP_CONTENT)); return tv;
    }
    /**
     * Widths 84, 64 and 64 dp match the price, ratio and increase cells, keeping header and rows
     * aligned.
     */
    public final TextView createHeaderLabel(int w, String text) {
        TextView tv = new TextView(this); tv.setText(text); tv.setTextSize(11f);
        tv.setTextColor(isDark?colorHintDark:colorHintLight); tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(toPx(w),LinearLayout.LayoutParams.WRAP_CONTENT)); return tv;
    }
}
