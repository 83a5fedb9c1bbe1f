/*
 * Shows a movie box office ranking as a screen built entirely in code, switching among a loading
 * skeleton, an error with a retry button, an empty message and a ranked table. onCreate sets the
 * window colours and system bar appearance, installs root as the content view and calls
 * buildLayout, which builds the navigation bar and a content area and then asks renderContent to
 * fill it. renderContent picks what to show from the shared fields loading, errorMessage, movies
 * and updateTime, and rebuilds the whole scroll view on each call. loadData marks the screen as
 * loading and starts a background thread, and parseMovies turns a JSON response into MovieItem
 * rows or null.
 */
package com.dorvitra.master.ui.tools.movieboxoffice;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import widgets.HeaderCell;
import widgets.RankTable;
import widgets.RowItem;
import widgets.CellItem;
import widgets.SkeletonView;

import ui.UiHelper;

import styling.TextStyler;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import actions.ActionListener;

import callbacks.ResultCallback;

import common.ViewHelper;

import tasks.RecipeLoadTask;

import textviews.TextHelper;

import drawables.DrawableUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import boxoffice.ActionClickListener;
import boxoffice.ClickHandler;
import boxoffice.MovieItem;

import e7.WindowInsetsControllerCompatImpl;

import f0.ViewCompat;
import f0.InsetsControllerApi30;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieBoxOfficeActivity extends BaseActivity {

    /**
     * Computed once, when the class is first loaded, by StringDecoder.decode.
     */
    public static final String apiUrl = StringDecoder.decode("");

    /**
     * Pixel height of the spacer at the top of the navigation bar; onCreate reads it from the
     * system dimension only while it is still zero.
     */
    public int statusBarHeight;

    /**
     * Extra pixels added to the bottom padding of the scrolling content in renderContent.
     */
    public int bottomInset;

    /**
     * While true, renderContent shows the skeleton placeholder and buildLayout does not start
     * another load; loadData sets it.
     */
    public boolean loading;

    /**
     * Epoch milliseconds of the last update; the footnote under the table appears only when this
     * is greater than zero.
     */
    public long updateTime;

    public FrameLayout root;

    public LinearLayout page;

    public FrameLayout contentArea;

    public boolean darkMode;

    /**
     * MovieItem rows shown in the table; starting as an empty list makes the first buildLayout
     * call loadData.
     */
    public List movies = EmptyList.INSTANCE;

    /**
     * A non-empty value selects the error state in renderContent; loadData clears it before each
     * load.
     */
    public String errorMessage = "";

    public final k9.OkHttpClient httpClient;

    /**
     * Sets a 10-second connect timeout and passes the builder with a 15-second value to
     * LayoutUtils.buildClient, which returns the client.
     */
    public MovieBoxOfficeActivity() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        httpClient = LayoutUtils.buildClient(builder, 15L, unit, builder);
    }

    /**
     * Returns null for a failed status, malformed JSON or a result with no usable rows, so a null
     * result covers every failure case alike; otherwise one MovieItem per entry of the "data"
     * array whose movieName is non-empty.
     */
    public static ArrayList parseMovies(String json) {
        try {
            JSONObject outer = new JSONObject(json);
            // Accepts both the number 200 and any value whose text is "200", such as the string
            // "200"; a missing "code" makes toString throw, and the catch below turns that into
            // null.
            boolean ok = Intrinsics.areEqual(outer.opt("code"), (Object) 200) || Intrinsics.areEqual(outer.opt("code").toString(), "200");
            if (!ok) {
                return null;
            }
            JSONArray dataArr = outer.optJSONArray("data");
            // A missing "data" array is treated as empty, which ends in null through the isEmpty
            // check below.
            if (dataArr == null) {
                dataArr = new JSONArray();
            }
            ArrayList result = new ArrayList();
            int i = 0;
            int count = dataArr.length();
            // i2 holds the current index and i is advanced first, so each index from 0 to count -
            // 1 is visited once.
            while (i < count) {
                int i2 = i;
                i++;
                JSONObject m = dataArr.optJSONObject(i2);
                if (m != null) {
                    String movieName = m.optString("movieName");
                    // Entries that are not objects or have an empty movieName are skipped, not
                    // turned into blank rows.
                    if (movieName.length() != 0) {
                        String releaseInfo = m.optString("releaseInfo", "");
                        String avgViews = m.optString("avgShowView", "");
                        String info = releaseInfo;
                        boolean hasAvgViews = true;
                        if (avgViews.length() <= 0) {
                            hasAvgViews = false;
                        }
                        // The average-views text is appended to releaseInfo with the arg separator
                        // only when it is non-empty; otherwise info is releaseInfo alone.
                        if (hasAvgViews) {
                            String arg = "";
                            info = info + arg + avgViews;
                        }
                        // Missing figure fields default to "-" so every table cell has text.
                        result.add(new MovieItem(movieName, info, m.optString("sumBoxDesc", "-"), m.optString("boxRate", "-"), m.optString("showCountRate", "-"), m.optString("avgSeatView", "-")));
                    }
                }
            }
            // An empty result is reported as null, the same as a parse failure.
            return result.isEmpty() ? null : result;
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; every later colour choice in buildLayout and renderContent follows this
        // value.
        this.darkMode = ThemeUtils.isDarkMode(this);
        int bgColor = ColorUtils.toColorInt(this.darkMode ? 4279177493L : 4294967295L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat keyboardController = new a1.SoftwareKeyboardControllerCompat(decorView);
        // The insets controller class is picked by SDK level: InsetsControllerApi30 with 1 from
        // API 30, InsetsControllerApi26 for API 26 to 29, and InsetsControllerApi30 with 0 below
        // 26.
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl it;
        if (sdkInt >= 30) {
            it = new InsetsControllerApi30(window, keyboardController, 1);
        } else if (sdkInt >= 26) {
            it = new f0.InsetsControllerApi26(window, keyboardController, 0);
        } else {
            it = new InsetsControllerApi30(window, keyboardController, 0);
        }
        // Light system bar appearance is requested only in light mode, so the bars stay readable
        // on the dark background.
        it.setAppearanceLightStatusBars(!this.darkMode);
        it.setAppearanceLightNavigationBars(!this.darkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(bgColor);
        // root must be set before buildLayout runs, because buildLayout throws when it is null.
        this.root = frameLayout;
        setContentView(frameLayout);
        ResultCallback insetsListener = new ResultCallback(this, 24);
        // Initializes the view-compat registry before the insets listener is installed
        ViewCompat.setOnApplyWindowInsetsListener(frameLayout, insetsListener);
        // getIdentifier returns 0 when the dimension is not found, and the spacer then falls back
        // to dp(24).
        if (this.statusBarHeight == 0) {
            int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            this.statusBarHeight = statusId > 0 ? getResources().getDimensionPixelSize(statusId) : dp(24);
        }
        buildLayout();
    }

    /**
     * Clears root and rebuilds the page from scratch, so it can run again without stacking views;
     * a null root or page raises the uninitialized-property exception instead of returning.
     */
    public final void buildLayout() {
        ViewGroup group = this.root;
        if (group != null) {
            group.removeAllViews();
            LinearLayout it = new LinearLayout(this);
            LinearLayout linearLayout = it;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(this.darkMode ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294967295L));
            this.page = linearLayout;
            ViewGroup it2 = this.root;
            if (it2 != null) {
                it2.addView(linearLayout);
                LinearLayout navBar = new LinearLayout(this);
                navBar.setOrientation(LinearLayout.VERTICAL);
                int barColor = this.darkMode ? ColorUtils.toColorInt(4279704096L) : ColorUtils.toColorInt(4294967295L);
                navBar.setBackgroundColor(barColor);
                View statusSpacer = new View(this);
                // Pushes the bar contents down by the status bar height so they do not sit under
                // the status bar.
                statusSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.statusBarHeight));
                navBar.addView(statusSpacer);
                LinearLayout row = new LinearLayout(this);
                LinearLayout linearLayout2 = row;
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                ImageView iv = new ImageView(this);
                iv.setImageResource(2131165357);
                iv.setColorFilter(this.darkMode ? ColorUtils.toColorInt(4294178038L) : ColorUtils.toColorInt(4280230697L));
                iv.setContentDescription("");
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setOnClickListener(new ActionClickListener(this, 0));
                iv.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
                linearLayout2.addView(iv);
                TextView title = new TextView(this);
                title.setText("");
                title.setTextSize(17.0f);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(this.darkMode ? ColorUtils.toColorInt(4294178038L) : ColorUtils.toColorInt(4280230697L));
                title.setGravity(Gravity.CENTER);
                // Zero width with weight 1 lets the title take all the space between the icon and
                // the action button, with its text centred in that space.
                title.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1.0f));
                linearLayout2.addView(title);
                TextView actionBtn = new TextView(this);
                TextHelper.setTextStyle(actionBtn, "", 11.0f, 4278236536L);
                actionBtn.setGravity(Gravity.CENTER);
                actionBtn.setBackground(DrawableUtils.rounded(actionBtn, ColorUtils.toColorInt(436254072L), 4, 0, 0));
                actionBtn.setPadding(dp(9), dp(4), dp(9), dp(4));
                actionBtn.setOnClickListener(new ActionClickListener(this, 1));
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.setMarginEnd(dp(12));
                actionBtn.setLayoutParams(lparams);
                linearLayout2.addView(actionBtn);
                navBar.addView(row);
                View divider = new View(this);
                // The -1 width and 1 height give a full-width divider one pixel tall.
                ViewHelper.setBackgroundAndSize(divider, ColorUtils.toColorInt(this.darkMode ? 4280493872L : 4293783538L), -1, 1);
                navBar.addView(divider);
                it.addView(navBar);
                FrameLayout contentWrap = new FrameLayout(this);
                TextStyler.setLinearParams(-1, 0, 1.0f, contentWrap);
                this.contentArea = contentWrap;
                ViewGroup it4 = this.page;
                if (it4 != null) {
                    it4.addView(contentWrap);
                    renderContent();
                    // A load starts only from an idle state with no error and no rows, so
                    // rebuilding after data arrives or after a failure does not fetch again by
                    // itself.
                    if (!this.loading && this.errorMessage.length() == 0 && this.movies.isEmpty()) {
                        loadData();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("root");
        throw null;
    }

    /**
     * The skeleton is rendered before the thread starts, so the loading state shows at once even
     * if the task finishes quickly.
     */
    public final void loadData() {
        this.loading = true;
        this.errorMessage = "";
        renderContent();
        new Thread(new RecipeLoadTask(28, this)).start();
    }

    /**
     * Converts dp to pixels and truncates toward zero; at density 2.75, dp(12) gives 33.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Does nothing when contentArea is null; otherwise the states are checked in priority order:
     * loading, then error, then no rows, then the table.
     */
    public final void renderContent() {
        ViewGroup it = this.contentArea;
        if (it != null) {
            it.removeAllViews();
            ScrollView scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            int dpInt = dp(12);
            int dpInt2 = dp(12);
            int dpInt3 = dp(12);
            // Bottom padding adds bottomInset to 16dp so the last row can scroll clear of the
            // bottom inset.
            ll.setPadding(dpInt, dpInt2, dpInt3, dp(16) + this.bottomInset);
            // Fallback column weight when a column has no configured weight
            Float defaultWeight = 1.0F;
            if (this.loading) {
                SkeletonView sv = new SkeletonView(this);
                SkeletonView skeleton = sv;
                // The radius is reapplied and the skeleton refreshed only when the radius actually
                // changes.
                if (skeleton.radiusDp != 8) {
                    skeleton.radiusDp = 8;
                    skeleton.applyRadius();
                    skeleton.refresh();
                }
                int strokeColor = this.darkMode ? ColorUtils.toColorInt(4280757043L) : ColorUtils.toColorInt(4293783538L);
                skeleton.background.setStroke(skeleton.dp(1), strokeColor);
                skeleton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ll.addView(sv);
            } else if (this.errorMessage.length() > 0) {
                String str = this.errorMessage;
                // The retry button gets this listener wrapped in a ClickHandler.
                ActionListener actionListener = new ActionListener(27, this);
                LinearLayout errorBox = new LinearLayout(this);
                errorBox.setOrientation(LinearLayout.VERTICAL);
                errorBox.setGravity(Gravity.CENTER);
                errorBox.setPadding(0, dp(48), 0, dp(48));
                TextView message = new TextView(this);
                message.setText(str);
                message.setTextSize(14.0f);
                // Gravity 17 equals Gravity.CENTER.
                TextHelper.setColorAndGravity(4294262591L, message, 17);
                errorBox.addView(message);
                TextView retry = new TextView(this);
                retry.setText("");
                retry.setTextSize(14.0f);
                TextHelper.setColorAndGravity(4294967295L, retry, 17);
                retry.setBackground(DrawableUtils.rounded(retry, ColorUtils.toColorInt(4293870136L), 8, 0, 0));
                retry.setPadding(dp(24), dp(10), dp(24), dp(10));
                LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                retryParams.topMargin = dp(16);
                retry.setLayoutParams(retryParams);
                retry.setOnClickListener(new ClickHandler(0, actionListener));
                errorBox.addView(retry);
                ll.addView(errorBox);
            } else if (this.movies.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText("\u6682\u65e0\u7968\u623f\u6570\u636e");
                empty.setTextSize(14.0f);
                empty.setTextColor(ColorUtils.toColorInt(this.darkMode ? 4288324786L : 4285231744L));
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, dp(48), 0, dp(48));
                ll.addView(empty);
            } else {
                RankTable view = new RankTable(this);
                TextView titleView = view.titleView;
                titleView.setText("");
                titleView.setVisibility(View.VISIBLE);
                view.headerTextSizeSp = 11.0f;
                view.rowTitleTextSizeSp = 13.0f;
                view.rowSubTextSizeSp = 10.0f;
                view.boldCellTextSizeSp = 14.0f;
                view.cellTextSizeSp = 12.0f;
                view.rowTitleMaxLines = 2;
                int strokeColor = this.darkMode ? ColorUtils.toColorInt(4280757043L) : ColorUtils.toColorInt(4293783538L);
                view.background.setStroke(view.dp(1), strokeColor);
                // Five headers, one for the title column and one for each of the four figure
                // columns; only the second header is marked highlighted.
                List headers = CollectionsKt.listOf(new HeaderCell[]{new HeaderCell(""), new HeaderCell("", true), new HeaderCell(""), new HeaderCell(""), new HeaderCell("")});
                // Column weights in header order; index 0 sizes the title column and indices 1 to
                // 4 size the four cells of each row.
                List weights = CollectionsKt.listOf(new Float[]{1.55F, 1.05F, 0.9F, 0.85F, 0.8F});
                view.columnWeights = weights;
                ViewGroup headerRow = view.headerRow;
                headerRow.removeAllViews();
                int column = 0;
                for (Object item : headers) {
                    int nextColumn = column + 1;
                    // column can only be negative after int overflow, which throwIndexOverflow
                    // reports.
                    if (column < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    HeaderCell header = (HeaderCell) item;
                    Context context = view.getContext();
                    TextView headerView = new TextView(context);
                    headerView.setText(header.text);
                    headerView.setTextSize(view.headerTextSizeSp);
                    // Highlighted headers get the accent colour, and the rest follow the table's
                    // dark or light text colour.
                    headerView.setTextColor(header.highlighted ? ColorUtils.toColorInt(4293870136L) : ColorUtils.toColorInt(view.darkMode ? 4290034889L : 4281545523L));
                    // 8388611 and 8388613 equal Gravity.START and Gravity.END, so the title header
                    // is start-aligned and the figure headers are end-aligned like their cells.
                    headerView.setGravity(column == 0 ? 8388611 : 8388613);
                    headerView.setLineSpacing(view.dp(2), 1.0F);
                    // Columns past the end of the weights list fall back to defaultWeight, 1.0.
                    float weight = ((Number) (column >= 0 && column < weights.size() ? weights.get(column) : defaultWeight)).floatValue();
                    ViewGroup.MarginLayoutParams headerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
                    headerParams.setMarginStart(column > 0 ? view.dp(8) : 0);
                    headerView.setLayoutParams(headerParams);
                    headerRow.addView(headerView);
                    column = nextColumn;
                }
                Iterable movieList = this.movies;
                // Sizes the row list to the movie count when movies is a Collection, or 10
                // otherwise.
                int n0 = CollectionsKt.collectionSizeOrDefault(movieList, 10);
                ArrayList rows = new ArrayList(n0);
                Iterator it4 = movieList.iterator();
                while (it4.hasNext()) {
                    MovieItem movie = (MovieItem) it4.next();
                    CellItem[] cellItemArr = new CellItem[4];
                    // The box office figure is the only cell marked bold and highlighted; the
                    // other three are plain.
                    cellItemArr[0] = new CellItem(movie.boxOffice, true, true);
                    cellItemArr[1] = new CellItem(movie.boxRate, false, false);
                    cellItemArr[2] = new CellItem(movie.showRate, false, false);
                    cellItemArr[3] = new CellItem(movie.avgSeat, false, false);
                    rows.add(new RowItem(movie.name, movie.info, CollectionsKt.listOf(cellItemArr)));
                }
                ViewGroup rowContainer = view.rowContainer;
                rowContainer.removeAllViews();
                int size = rows.size();
                int rowIndex = 0;
                int position = 0;
                while (position < size) {
                    Object rowObject = rows.get(position);
                    position++;
                    int nextRow = rowIndex + 1;
                    if (rowIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RowItem rowItem = (RowItem) rowObject;
                    Context context = view.getContext();
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                    // Zebra striping: rows at odd indices (the second, fourth and so on) get a
                    // tinted background, and the rest use 0, which is transparent.
                    int stripe = rowIndex % 2;
                    boolean tableDark = view.darkMode;
                    rowLayout.setBackgroundColor(stripe == 1 ? ColorUtils.toColorInt(tableDark ? 4280164904L : 4294441210L) : 0);
                    rowLayout.setPadding(view.dp(14), view.dp(12), view.dp(14), view.dp(12));
                    rowLayout.setMinimumHeight(view.dp(56));
                    Context titleContext = rowLayout.getContext();
                    LinearLayout titleColumn = new LinearLayout(titleContext);
                    titleColumn.setOrientation(LinearLayout.VERTICAL);
                    Context rowTitleContext = rowLayout.getContext();
                    TextView rowTitle = new TextView(rowTitleContext);
                    String rowName = rowItem.title;
                    String subtitle = rowItem.subtitle;
                    rowTitle.setText(rowName);
                    rowTitle.setTextSize(view.rowTitleTextSizeSp);
                    rowTitle.setTypeface(rowTitle.getTypeface(), Typeface.BOLD);
                    rowTitle.setTextColor(view.textColor());
                    rowTitle.setLineSpacing(view.dp(1), 1.0F);
                    rowTitle.setMaxLines(view.rowTitleMaxLines);
                    TextUtils.TruncateAt at = TextUtils.TruncateAt.END;
                    rowTitle.setEllipsize(at);
                    titleColumn.addView(rowTitle);
                    // The subtitle line is added only when info is non-empty, so rows without
                    // release details keep a single-line title column.
                    if (subtitle.length() > 0) {
                        Context subContext = rowLayout.getContext();
                        TextView rowSub = new TextView(subContext);
                        rowSub.setText(subtitle);
                        rowSub.setTextSize(view.rowSubTextSizeSp);
                        rowSub.setTextColor(ColorUtils.toColorInt(tableDark ? 4287271843L : 4288256409L));
                        rowSub.setMaxLines(1);
                        rowSub.setEllipsize(at);
                        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        subParams.topMargin = view.dp(4);
                        rowSub.setLayoutParams(subParams);
                        titleColumn.addView(rowSub);
                    }
                    List rowWeights = view.columnWeights;
                    // The title column uses the first weight, or 1.75 if the weights list is
                    // empty.
                    TextStyler.addWithWeight(0, -2, ((Number) (rowWeights.size() > 0 ? rowWeights.get(0) : Float.valueOf(1.75F))).floatValue(), rowLayout,
                            titleColumn);
                    Iterator cells = rowItem.cells.iterator();
                    int cellIndex = 0;
                    while (cells.hasNext()) {
                        Object cellObject = cells.next();
                        int nextCell = cellIndex + 1;
                        if (cellIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        CellItem cellItem = (CellItem) cellObject;
                        Context cellContext = rowLayout.getContext();
                        TextView cellView = new TextView(cellContext);
                        String cellText = cellItem.text;
                        boolean bold = cellItem.bold;
                        cellView.setText(cellText);
                        if (bold) {
                            cellView.setTextSize(view.boldCellTextSizeSp);
                            cellView.setTypeface(cellView.getTypeface(), Typeface.BOLD);
                        } else {
                            cellView.setTextSize(view.cellTextSizeSp);
                        }
                        cellView.setTextColor(cellItem.highlighted ? ColorUtils.toColorInt(4293870136L) : bold ? view.textColor() : view.textColor());
                        cellView.setGravity(Gravity.END);
                        cellView.setMaxLines(1);
                        cellView.setEllipsize(TextUtils.TruncateAt.END);
                        List cellWeights = view.columnWeights;
                        // Cell i uses weight i + 1 because index 0 belongs to the title column;
                        // with four cells that gives 1.05, 0.9, 0.85 and 0.8, and any extra cell
                        // gets 1.0.
                        float cellWeight = ((Number) (nextCell >= 0 && nextCell < cellWeights.size() ? cellWeights.get(nextCell) : defaultWeight)).floatValue();
                        ViewGroup.MarginLayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, cellWeight);
                        // Every cell has the same start margin as the non-first headers, which
                        // keeps the cells under their headers.
                        cellParams.setMarginStart(view.dp(8));
                        cellView.setLayoutParams(cellParams);
                        rowLayout.addView(cellView);
                        cellIndex = nextCell;
                    }
                    rowContainer.addView(rowLayout);
                    rowIndex = nextRow;
                }
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.bottomMargin = dp(12);
                view.setLayoutParams(lparams);
                ll.addView(view);
                if (this.updateTime > 0) {
                    // The date pattern uses Locale.CHINA, so the formatted time is independent of
                    // the device locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
                    ll.addView(UiHelper.footnote(this, "\u6570\u636e\u6765\u6e90\uff1a\u516c\u5f00\u7968\u623f\u63a5\u53e3 \u00b7 \u66f4\u65b0\u4e8e " + sdf.format(new Date(this.updateTime))));
                }
            }
            scrollView.addView(ll);
            FrameLayout frameLayout = this.contentArea;
            if (frameLayout != null) {
                // The rebuilt scroll view replaces the one cleared at the top of this method.
                LayoutParamsHelper.addWithSize(-1, -1, frameLayout, scrollView);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentArea");
                throw null;
            }
        }
    }

}
