/*
 * Builds a themed quote screen in code and loads quote data for it over HTTP. onCreate assembles
 * the view tree and ends with startRefresh, which shows placeholders and starts background work on
 * a plain thread. Fetched text goes through httpGet, then extractJsonObject and parseQuotes, which
 * fill the quotes map and track the newest time value. requestQuote loads single codes and uses
 * pendingKeys, retryKeys and loadedQuotes to avoid starting one twice. Every colour is chosen per
 * call by themeColor from a light/dark pair, so views pick up the theme in force when they are
 * built.
 */
package com.dorvitra.master.ui.tools.goldpricequery;

import insets.InsetsListener;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import scroll.ScrollChangeListener;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import F1.ResponseBody;

import dialogs.DialogUtils;

import tasks.UploadTask;

import kotlin.collections.CollectionsKt;

import work.BackgroundTask;

import quote.ActionClickListener;
import quote.ColorPalette;
import quote.QuoteCardView;
import quote.QuoteData;
import quote.QuoteItem;
import quote.ProgressChartView;

import U0.Request;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import a1.SoftwareKeyboardControllerCompat;

import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;
import k9.Response;

import org.json.JSONObject;

import r1.HttpRequestBuilder;

import kotlin.jdk7.AutoCloseableKt;

import t.StringFormatter;

import drawables.DrawableUtils;

public final class GoldPriceQueryActivity extends BaseActivity {

    /**
     * Six fixed items, handed to primaryCard in onCreate.
     */
    public static final List<QuoteItem> goldQuoteItems;

    /**
     * Three fixed items, handed to secondaryCard in onCreate.
     */
    public static final List<QuoteItem> silverQuoteItems;

    public static final List<QuoteItem> otherQuoteItems;

    /**
     * Built once per activity and shared by every httpGet call.
     */
    public final OkHttpClient httpClient;

    /**
     * Filled by parseQuotes under each accepted JSON key; a repeated key replaces the earlier
     * entry.
     */
    public final HashMap<String, QuoteData> quotes;

    /**
     * Raw map whose keys requestQuote checks; a code already present here is never requested
     * again.
     */
    public final HashMap loadedQuotes;

    /**
     * Codes whose load is in flight; added in requestQuote before its thread starts, so a second
     * call for the same code returns at once.
     */
    public final HashSet<String> pendingKeys;

    /**
     * requestQuote removes a code from this set each time it starts a load for it.
     */
    public final HashSet<String> retryKeys;
    /**
     * Largest "time" value seen by parseQuotes; it only grows, so an older quote parsed later
     * leaves it unchanged.
     */
    public long latestTime;
    /**
     * While false, startRefresh hides the status line and shows the placeholders before loading.
     */
    public boolean loaded;

    public FrameLayout rootLayout;

    public ScrollView scrollView;

    public LinearLayout headerBar;

    public TextView titleView;

    public View divider;

    public LinearLayout contentWrap;

    /**
     * Despite its name, holds the loading placeholders, not a chart; setContentVisible(true) shows
     * it.
     */
    public LinearLayout chartContainer;

    public QuoteCardView primaryCard;

    public QuoteCardView secondaryCard;

    public LinearLayout detailCard;

    public LinearLayout detailList;

    /**
     * Status line under the cards; clickable, hidden at start, and required by startRefresh.
     */
    public TextView statusTv;

    static {
        goldQuoteItems = CollectionsKt.listOf(new QuoteItem[]{
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", "")
        });
        silverQuoteItems = CollectionsKt.listOf(new QuoteItem[]{
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", "")
        });
        otherQuoteItems = CollectionsKt.listOf(new QuoteItem[]{
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", ""),
                new QuoteItem("", "")
        });
    }

    public GoldPriceQueryActivity() {
        // Connect timeout is 10 seconds; the builder and a second 20-second value then go to
        // LayoutUtils.buildClient, which returns the client used for all requests.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, unit);
        this.httpClient = LayoutUtils.buildClient(clientBuilder, 20L, unit, clientBuilder);
        this.quotes = new HashMap<>();
        this.loadedQuotes = new HashMap<>();
        this.pendingKeys = new HashSet<>();
        this.retryKeys = new HashSet<>();
    }

    /**
     * Must run after onCreate has set statusTv, or the null check throws.
     */
    public final void startRefresh() {
        if (!this.loaded) {
            TextView textView = this.statusTv;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusTv");
                throw null;
            }
            // Hide the status line and swap the cards for placeholders until data arrives.
            textView.setVisibility(View.GONE);
            setContentVisible(true);
        }
        // A new thread starts on every call, whatever the loaded state.
        new Thread(new BackgroundTask(3, this)).start();
    }

    public final int titleColor() {
        // Each colour helper returns the dark-theme value when dark mode is on, else the light
        // one.
        return themeColor(ColorUtils.toColorInt(4280690214L), ColorUtils.toColorInt(4293781984L));
    }

    public final int mutedColor() {
        return themeColor(ColorUtils.toColorInt(4287598479L), ColorUtils.toColorInt(4287268220L));
    }

    public final ColorPalette createPalette() {
        // Eight light/dark pairs, each resolved at creation; a palette made before a theme change
        // keeps the old colours.
        return new ColorPalette(
                themeColor(ColorUtils.toColorInt(4288444958L), ColorUtils.toColorInt(4292919408L)),
                themeColor(ColorUtils.toColorInt(4294768101L), ColorUtils.toColorInt(4282200853L)),
                themeColor(ColorUtils.toColorInt(4292719209L), ColorUtils.toColorInt(4287262517L)),
                themeColor(ColorUtils.toColorInt(4288705821L), ColorUtils.toColorInt(4292919408L)),
                themeColor(ColorUtils.toColorInt(4288904730L), ColorUtils.toColorInt(4292128567L)),
                themeColor(ColorUtils.toColorInt(4291337272L), ColorUtils.toColorInt(4290287150L)),
                themeColor(ColorUtils.toColorInt(4294503634L), ColorUtils.toColorInt(4282200853L)),
                themeColor(ColorUtils.toColorInt(4288966684L), ColorUtils.toColorInt(4292919408L))
        );
    }

    // Performs a GET request and returns the body; throws on a failed or empty response.
    public final String httpGet(String url) {
        // Adds a fixed browser User-Agent and a Referer header, then runs a GET through
        // DrawableUtils.execute.
        HttpRequestBuilder builder = new HttpRequestBuilder(7);
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 Chrome/120.0 Mobile Safari/537.36");
        builder.header("Referer", StringDecoder.decode(""));
        builder.get();
        Request request = builder.build();
        OkHttpClient client = this.httpClient;
        Response res = DrawableUtils.execute(client, client, request, false);

        String text = "";
        try {
            ResponseBody body = res.body;
            if (body != null) {
                // A missing body leaves text empty, which the check below treats as a failure.
                text = body.string();
            }
            if (text == null) {
                text = "";
            }

            if (!res.isSuccessful() || text.length() == 0) {
                // Thrown inside the try, so the catch below closes the response first; a 404 with
                // a body ends as "http 404".
                throw new IllegalStateException("http " + res.code);
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                // Closes the response while rethrowing, attaching any close failure to the
                // original throwable.
                AutoCloseableKt.closeFinally(res, throwable);
            }
        }
        // Reached only on success; the body has been read into text, so closing here loses
        // nothing.
        res.close();
        return text;
    }

    public final void parseQuotes(String content) {
        // Checked JSON exceptions are rethrown unchanged.
        try {
            // If no braces enclose an object, this yields "" and the JSONObject constructor fails.
            String extracted = extractJsonObject(content);
            JSONObject jsonObject = new JSONObject(extracted);
            java.util.Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Keys whose value is not a JSON object are skipped.
                JSONObject qObj = jsonObject.optJSONObject(key);
                if (qObj == null) continue;

                Intrinsics.checkNotNull(key);
                // Keys failing the startsWith test are ignored and never reach quotes.
                if (StringUtils.startsWith(key, "", false)) {
                    double price = qObj.optDouble("", 0.0);
                    double open = qObj.optDouble("", 0.0);
                    double high = qObj.optDouble("", 0.0);
                    double low = qObj.optDouble("", 0.0);
                    // Missing fields fall back to defaults: 0.0 for prices, 2 digits, empty unit,
                    // time 0, status 0.
                    int digits = qObj.optInt("digits", 2);

                    String unit = qObj.optString("unit", "");
                    Intrinsics.checkNotNullExpressionValue(unit, "optString(...)");

                    long time = qObj.optLong("time", 0L);
                    int status = qObj.optInt("status", 0);

                    QuoteData data = new QuoteData(key, price, open, high, low, digits, unit, time, status);
                    this.quotes.put(key, data);

                    if (qObj.optLong("time", 0L) > this.latestTime) {
                        this.latestTime = qObj.optLong("time", 0L);
                    }
                }
            }
        } catch (Throwable throwable) {
            // The generic cast is erased, so a checked exception leaves without being declared or
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public static String formatDecimal(double d, int i) {
        // The pattern is built from i and ends with the f conversion; with %.2f, 3.14159 formats
        // as 3.14.
        String fmt = StringFormatter.concat(i, "%.", "") + "f"; // the conversion character was missing, so String.format threw
        // String.format uses the default locale, so the decimal separator follows the device.
        return String.format(fmt, Arrays.copyOf(new Object[]{d}, 1));
    }

    public static final float scaleDp(GoldPriceQueryActivity gpqa, float f) {
        DisplayMetrics metrics = gpqa.getResources().getDisplayMetrics();
        // f is cut to an int before scaling and the product is cut again; f = 1.5 at density 2.0
        // gives 2.0.
        return (int) ((int) f * metrics.density);
    }

    public final int dp(int value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Truncates toward zero; 18 at density 2.75 is 49.5 and gives 49 pixels.
        return (int) (value * metrics.density);
    }

    public final int themeColor(int light, int dark) {
        // Checked on each call, so callers get the colour for the theme in force at that moment.
        return ThemeUtils.isDarkMode(this) ? dark : light;
    }

    public static String extractJsonObject(String text) {
        // Takes the first '{' through the last '}' inclusive, so wrapped text such as cb({...});
        // yields {...}.
        int start = StringUtils.indexOf(text, '{', 0, 6);
        int end = StringUtils.lastIndexOf(text, '}', 0, 6);
        // No '{', no '}', or a '}' before the first '{' gives an empty string.
        if (start < 0 || end <= start) {
            return "";
        }
        String res = text.substring(start, end + 1);
        Intrinsics.checkNotNullExpressionValue(res, "substring(...)");
        return res;
    }

    // While loading, the placeholders are shown and the quote cards hidden.
    public final void setContentVisible(boolean value) {
        LinearLayout container = this.chartContainer;
        // Every view is null-checked, so a call before onCreate builds the views does nothing.
        if (container != null) {
            container.setVisibility(value ? View.VISIBLE : View.GONE);
        }
        // 8 and 0 are View.GONE and View.VISIBLE: the cards take the opposite state of the
        // placeholder container.
        int visibility = value ? 8 : 0;
        QuoteCardView primaryCardView = this.primaryCard;
        if (primaryCardView != null) primaryCardView.setVisibility(visibility);
        QuoteCardView secondaryCardView = this.secondaryCard;
        if (secondaryCardView != null) secondaryCardView.setVisibility(visibility);
        LinearLayout detail = this.detailCard;
        if (detail != null) detail.setVisibility(visibility);
    }

    public final TextView createHighlightedText(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        // Only the first match is coloured; if the keyword is absent the whole text keeps
        // titleColor.
        int index = StringUtils.indexOf(text, keyword, 0, false, 6);
        if (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, keyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView tv = new TextView(this);
        tv.setText(spannable);
        tv.setTextSize(16.0f);
        tv.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        tv.setTextColor(titleColor());
        return tv;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window and root use the same pair, so areas outside the root match the page.
        getWindow().setBackgroundDrawable(new ColorDrawable(themeColor(ColorUtils.toColorInt(4294176744L), ColorUtils.toColorInt(4279373835L))));
        Window versionWindow = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);
        // Light status bar icons only in the light theme.
        (Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(versionWindow, insetsHelper, 1)
                : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(versionWindow, insetsHelper, 0)
                : new InsetsControllerApi30(versionWindow, insetsHelper, 0)).setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout rootLayout = new FrameLayout(this);
        this.rootLayout = rootLayout;
        rootLayout.setBackgroundColor(themeColor(ColorUtils.toColorInt(4294176744L), ColorUtils.toColorInt(4279373835L)));
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);

        View bgTop = new View(this);
        // Four stops ending on the page background pair, so the 620dp band fades into the page.
        bgTop.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeColor(ColorUtils.toColorInt(4294698950L), ColorUtils.toColorInt(4282068762L)),
                themeColor(ColorUtils.toColorInt(4294833119L), ColorUtils.toColorInt(4281083159L)),
                themeColor(ColorUtils.toColorInt(4294505450L), ColorUtils.toColorInt(4280294419L)),
                themeColor(ColorUtils.toColorInt(4294176744L), ColorUtils.toColorInt(4279373835L))
        }));
        bgTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(620)));
        rootLayout.addView(bgTop);

        ProgressChartView progressChartView = new ProgressChartView(this, this);
        // Pinned top-end; the negative end margin pushes the chart partly past the right edge.
        FrameLayout.LayoutParams chartParams = new FrameLayout.LayoutParams(dp(180), dp(150), Gravity.END | Gravity.TOP);
        chartParams.setMarginEnd(dp(-24));
        chartParams.topMargin = dp(4);
        // FrameLayout draws later children on top, so the scroll view added next covers the
        // gradient and chart, and the header covers everything.
        rootLayout.addView(progressChartView, chartParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView = scrollView;

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(18), dp(8), dp(18), dp(36));
        this.contentWrap = contentLayout;
        scrollView.addView(contentLayout);

        rootLayout.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout headerBar = new LinearLayout(this);
        headerBar.setOrientation(LinearLayout.VERTICAL);
        headerBar.setBackground(new ColorDrawable(themeColor(-1, ColorUtils.toColorInt(4280360471L))));
        // Header background, title and divider all start at alpha 0 over the content.
        headerBar.getBackground().setAlpha(0);
        this.headerBar = headerBar;

        FrameLayout headerTopContainer = new FrameLayout(this);
        ImageView btnBack = new ImageView(this);
        btnBack.setImageResource(2131165357);
        btnBack.setColorFilter(titleColor());
        btnBack.setContentDescription("");
        btnBack.setScaleType(ImageView.ScaleType.CENTER);
        // The back button and the status line share ActionClickListener, told apart by the int
        // argument, 1 here and 0 there.
        btnBack.setOnClickListener(new ActionClickListener(this, 1));
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(dp(40), dp(48), Gravity.START | Gravity.CENTER_VERTICAL);
        backParams.setMarginStart(dp(2));
        headerTopContainer.addView(btnBack, backParams);

        TextView titleView = new TextView(this);
        titleView.setText("");
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(titleColor());
        titleView.setAlpha(0.0f);
        this.titleView = titleView;
        headerTopContainer.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        headerBar.addView(headerTopContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

        View headerDivider = new View(this);
        // Divider is 1 pixel tall, not 1dp.
        headerDivider.setBackgroundColor(0x14000000);
        headerDivider.setAlpha(0.0f);
        this.divider = headerDivider;
        headerBar.addView(headerDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; added last, the header
        // overlays the top of the scroll view.
        LayoutParamsHelper.addView(-1, -2, rootLayout, headerBar);

        LinearLayout cw = this.contentWrap;
        // The Kotlin null checks repeat before each use of contentWrap and cannot fail here, since
        // it was set above.
        if (cw == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        TextView bigTitle = new TextView(this);
        bigTitle.setText("");
        bigTitle.setTextSize(34.0f);
        bigTitle.setTypeface(Typeface.DEFAULT_BOLD);
        bigTitle.setTextColor(themeColor(ColorUtils.toColorInt(4287589141L), ColorUtils.toColorInt(4293512586L)));
        bigTitle.setLetterSpacing(0.06f);
        LinearLayout.LayoutParams bigTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header covers the top 48dp plus divider, so the large title sits 8dp padding plus
        // 52dp down, below it.
        bigTitleParams.topMargin = dp(52);
        cw.addView(bigTitle, bigTitleParams);

        LinearLayout cw2 = this.contentWrap;
        if (cw2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }

        TextView subTitle = new TextView(this);
        subTitle.setText("\u5b9e\u65f6\u884c\u60c5\uff0c\u4e70\u5356\u53c2\u8003");
        subTitle.setTextSize(13.0f);
        subTitle.setTextColor(themeColor(ColorUtils.toColorInt(4288115754L), ColorUtils.toColorInt(4291405916L)));

        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = dp(6);
        cw2.addView(subTitle, subParams);

        LinearLayout chartContainer = new LinearLayout(this);
        chartContainer.setOrientation(LinearLayout.VERTICAL);
        // One sized placeholder and two card placeholders separated by 18dp spacers; spacers are
        // 1px wide because only their height matters.
        chartContainer.addView(DialogUtils.sizedPlaceholder(190, 20, this));

        View spacer1 = new View(this);
        spacer1.setLayoutParams(new LinearLayout.LayoutParams(1, dp(18)));
        chartContainer.addView(spacer1);
        chartContainer.addView(DialogUtils.cardPlaceholder(this));

        View spacer2 = new View(this);
        spacer2.setLayoutParams(new LinearLayout.LayoutParams(1, dp(18)));
        chartContainer.addView(spacer2);
        chartContainer.addView(DialogUtils.cardPlaceholder(this));

        this.chartContainer = chartContainer;
        LinearLayout cw3 = this.contentWrap;
        if (cw3 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        LinearLayout.LayoutParams chartParamsVertical = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        chartParamsVertical.topMargin = dp(24);
        cw3.addView(chartContainer, chartParamsVertical);

        // Both cards are built now but stay hidden while setContentVisible(true) is in force.
        this.primaryCard = new QuoteCardView(this, goldQuoteItems, "", "");
        LinearLayout cw4 = this.contentWrap;
        if (cw4 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        LinearLayout.LayoutParams cParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cParams1.topMargin = dp(24);
        cw4.addView(this.primaryCard, cParams1);

        this.secondaryCard = new QuoteCardView(this, silverQuoteItems, "", "");
        LinearLayout cw5 = this.contentWrap;
        if (cw5 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        LinearLayout.LayoutParams cParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cParams2.topMargin = dp(18);
        cw5.addView(this.secondaryCard, cParams2);

        LinearLayout detailCardLayout = new LinearLayout(this);
        detailCardLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable detailBg = new GradientDrawable();
        detailBg.setColor(themeColor(-1, ColorUtils.toColorInt(4280360471L)));
        detailBg.setCornerRadius(dp(20));
        detailCardLayout.setBackground(detailBg);
        detailCardLayout.setPadding(dp(20), dp(18), dp(20), dp(18));

        // A whole palette is built only to read its accent colour for the heading.
        detailCardLayout.addView(createHighlightedText(createPalette().accent, "", ""));

        // Left empty here; rows are expected to be added at run time.
        this.detailList = new LinearLayout(this);
        this.detailList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams detailListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailListParams.topMargin = dp(10);
        detailCardLayout.addView(this.detailList, detailListParams);

        this.detailCard = detailCardLayout;

        LinearLayout cw6 = this.contentWrap;
        if (cw6 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dParams.topMargin = dp(18);
        cw6.addView(detailCardLayout, dParams);

        TextView statusView = new TextView(this);
        statusView.setTextSize(11.0f);
        statusView.setTextColor(mutedColor());
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        // Starts GONE; startRefresh hides it again when loading without data.
        statusView.setOnClickListener(new ActionClickListener(this, 0));
        statusView.setPadding(0, dp(12), 0, 0);
        this.statusTv = statusView;
        LinearLayout cw7 = this.contentWrap;
        if (cw7 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        cw7.addView(statusView);

        LinearLayout cw8 = this.contentWrap;
        if (cw8 == null) { Intrinsics.throwUninitializedPropertyAccessException("contentWrap"); throw null; }
        TextView disclaimTv = new TextView(this);
        disclaimTv.setText("\u884c\u60c5\u4ec5\u4f9b\u53c2\u8003\uff0c\u8bf7\u4ee5\u5b9e\u9645\u4ea4\u6613\u4ef7\u683c\u4e3a\u51c6");
        disclaimTv.setTextSize(11.0f);
        disclaimTv.setTextColor(mutedColor());
        disclaimTv.setGravity(Gravity.CENTER);
        disclaimTv.setPadding(0, dp(12), 0, 0);
        cw8.addView(disclaimTv);

        // The insets listener is attached after setContentView, on the root built above, so the
        // null check passes.
        setContentView(rootLayout);

        FrameLayout rootLayoutLocal = this.rootLayout;
        if (rootLayoutLocal != null) {
            InsetsListener insetsListener = new InsetsListener(20, this);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayoutLocal, insetsListener);
        }

        if (this.scrollView != null) {
            // The listener gets the activity, so it can reach headerBar, titleView and divider set
            // above.
            this.scrollView.setOnScrollChangeListener(new ScrollChangeListener(7, this));
        }

        // Last step, since startRefresh needs statusTv and the placeholder views to exist.
        startRefresh();
    }

    public static final int changeColor(GoldPriceQueryActivity activity, double d) {
        // Positive changes and negative changes get their own colour pairs; zero and NaN fail both
        // tests and get the muted colour.
        if (d > 0.0) {
            return activity.themeColor(ColorUtils.toColorInt(4292886078L), ColorUtils.toColorInt(4294929259L));
        }
        if (d < 0.0) {
            return activity.themeColor(ColorUtils.toColorInt(4278236536L), ColorUtils.toColorInt(4281320842L));
        }
        return activity.mutedColor();
    }

    // Starts loading a quote unless it is already loaded or in flight.
    public static final void requestQuote(GoldPriceQueryActivity activity, String code, Function0 callback) {
        HashSet<String> hashSet = activity.pendingKeys;
        // Check and mark are not synchronized, so this relies on being called from one thread.
        if (!activity.loadedQuotes.containsKey(code) && !hashSet.contains(code)) {
            hashSet.add(code);
            activity.retryKeys.remove(code);
            // The callback goes to the load thread untouched; this method returns at once.
            new Thread(new UploadTask(activity, code, callback, 8)).start();
        }
    }

    public static final String formatSigned(GoldPriceQueryActivity activity, double d, int i) {
        // The sign is added by hand after formatting the magnitude: -1.234 with i = 2 gives -1.23,
        // zero gives 0.00 without a sign, and -0.001 gives -0.00.
        String formatted = formatDecimal(Math.abs(d), i);
        if (d > 0.0) {
            return "+".concat(formatted);
        }
        return d < 0.0 ? "-".concat(formatted) : formatted;
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(t); it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
