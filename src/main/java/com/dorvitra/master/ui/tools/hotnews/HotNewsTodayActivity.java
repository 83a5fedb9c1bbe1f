/*
 * Builds a news screen entirely in code: a header row, a date band from the device calendar, and a
 * body frame whose contents are swapped by refreshContent. onCreate builds the views, stores
 * bodyFrame and then calls startLoading, which marks the screen as loading, clears errorMessage,
 * redraws and starts a background thread. The fields items, loading, errorMessage, expandedKeys,
 * listView and refreshLayout are shared state, read by refreshContent and by helper objects built
 * with a reference to this activity. requestJson performs a blocking request with the shared
 * client and returns the "data" object, throwing on any failure. Static helpers turn markup into
 * plain text, rewrite URL prefixes, gather URLs from a JSON array and read an item index.
 */
package com.dorvitra.master.ui.tools.hotnews;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import F1.ResponseBody;

import dialogs.DialogUtils;

import refresh.CollectionUtil;

import I8.Pair;

import request.HttpRequest;

import hotnewsui.LoadRunnable;
import hotnewsui.OnClickAction;
import hotnewsui.ScrollListener;
import hotnewsui.SharedPrefsProvider;

import regexutils.DpUtils;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;
import g9.StringMatchKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import http.HttpClientBuilder;
import http.HttpClient;
import http.HttpResponse;

import drawables.DrawableUtils;

import r1.HttpRequestBuilder;

import ioutils.CommonUtils;

import callbacks.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotNewsTodayActivity extends BaseActivity {
    public static final String urlPrefix = StringDecoder.decode("");
    /**
     * Colours are parsed once when the class loads; accentColor is reused for the second title
     * word, the vertical bar, the button border and text, and the refresh indicator.
     */
    public static final int backgroundColor = ColorUtils.parseColor(4293457144L);
    public static final int gradientEndColor = ColorUtils.parseColor(4294966248L);
    public static final int accentColor = ColorUtils.parseColor(4287029400L);
    public static final int secondaryColor = ColorUtils.parseColor(4292867044L);
    /**
     * monthNames has 12 entries, indexed directly by the zero-based Calendar.MONTH value;
     * weekdayNames has 7, indexed by the shifted day-of-week computed in onCreate.
     */
    public static final String[] monthNames = {"", "", "", "", "", "", "", "", "", "", "", ""};
    public static final String[] weekdayNames = {"", "", "", "", "", "", ""};
    /**
     * Stays null until onCreate assigns it, so refreshContent does nothing if called earlier.
     */
    public FrameLayout bodyFrame;
    public boolean hasError;
    /**
     * A non-null value forces refreshContent to rebuild the body, and with no items it selects the
     * error layout.
     */
    public String errorMessage;
    /**
     * Set by startLoading; while it is true, further startLoading calls return without starting
     * another thread.
     */
    public boolean loading;
    public final HttpClient httpClient;
    /**
     * Whether this list is empty decides between the placeholder layouts and the list in
     * refreshContent.
     */
    public final ArrayList<JSONObject> items = new ArrayList<>();
    public ListView listView;
    public CollectionUtil refreshLayout;
    /**
     * Holds the keys that toggleExpanded has switched on; a second toggle of the same key removes
     * it.
     */
    public final HashSet<String> expandedKeys = new HashSet<>();
    public boolean firstLoad = true;
    public Integer selectedIndex;

    /**
     * Sets a 10-second connect timeout on the builder, then passes the builder with a further
     * 15-second value to LayoutUtils.createClient; requestJson reuses the resulting client.
     */
    public HotNewsTodayActivity() {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        httpClient = LayoutUtils.createClient(builder, 15L, unit, builder);
    }

    /**
     * Rebuilds the body only when needed: if the refresh layout is still attached to bodyFrame,
     * items is non-empty and there is no error, the existing list is kept and nothing is
     * recreated.
     */
    public final void refreshContent() {
        if (this.bodyFrame == null) {
            return;
        }
        View view = this.refreshLayout;
        ViewParent parent = view != null ? view.getParent() : null;
        FrameLayout frameLayout = this.bodyFrame;
        // Any one of these conditions clears the frame: the list is not attached (for example on
        // the first call), there are no items, or an error message is set.
        if (parent != frameLayout || this.items.isEmpty() || this.errorMessage != null) {
            this.bodyFrame.removeAllViews();
            // With a load in progress and nothing to show yet, a full-size placeholder from
            // DialogUtils.createEmptyView takes the whole frame.
            if (this.loading && this.items.isEmpty()) {
                FrameLayout frameLayout3 = this.bodyFrame;
                View createEmptyView = DialogUtils.createEmptyView(this, 7);
                createEmptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                frameLayout3.addView(createEmptyView);
            } else if (this.errorMessage != null && this.items.isEmpty()) {
                FrameLayout frameLayout4 = this.bodyFrame;
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView textView = new TextView(this);
                textView.setText("");
                textView.setTextSize(13.0f);
                textView.setTextColor(ColorUtils.parseColor(4287137928L));
                linearLayout.addView(textView);
                linearLayout.addView(createSpacer(12));
                TextView textView2 = new TextView(this);
                LayoutUtils.styleText(14.0f, accentColor, textView2, "");
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                textView2.setGravity(Gravity.CENTER);
                textView2.setPadding(dp(28), dp(10), dp(28), dp(10));
                textView2.setBackground(CommonUtils.createBorderedBackground(textView2, -1, 8, 1, accentColor));
                textView2.setOnClickListener(new OnClickAction(this, 1));
                linearLayout.addView(textView2);
                frameLayout4.addView(linearLayout);
            } else {
                FrameLayout frameLayout5 = this.bodyFrame;
                ListView listView = new ListView(this);
                // Dividers are removed with both a null drawable and zero height.
                listView.setDivider(null);
                listView.setDividerHeight(0);
                listView.setVerticalScrollBarEnabled(false);
                listView.setAdapter(new SharedPrefsProvider(this, 0));
                listView.setOnScrollListener(new ScrollListener(0, this));
                // Kept so toggleExpanded can re-lay out and redraw the rows later.
                this.listView = listView;
                CollectionUtil collectionUtil = new CollectionUtil(this);
                collectionUtil.setColorSchemeColors(accentColor);
                collectionUtil.setOnRefreshListener(new ResultCallback(this, 11));
                collectionUtil.addView(this.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Saved so the next refreshContent call can tell whether this layout is still the
                // child of bodyFrame.
                this.refreshLayout = collectionUtil;
                frameLayout5.addView(collectionUtil);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Chooses an insets controller by API level (30 and up, 26 to 29, older); each branch
        // turns on light status bar icons.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(true);
        FrameLayout frameLayout = new FrameLayout(this);
        // The vertical gradient behind the whole screen starts at the window background colour.
        frameLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{backgroundColor, gradientEndColor}));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(0, 0, 0, 0);
        // 54dp header row: a 48dp icon at the left, a weighted title frame and a 48dp blank view
        // at the right, so the title stays centred on the screen.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(54)));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(ColorUtils.parseColor(4281545523L));
        imageView.setContentDescription("");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon's click goes to OnClickAction with code 0.
        imageView.setOnClickListener(new OnClickAction(this, 0));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        linearLayout2.addView(imageView);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // Zero width with weight 1 lets this frame take all width left between the two 48dp side
        // pieces.
        frameLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setText("");
        textView.setTextSize(26.0f);
        textView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        textView.setTextColor(-16777216);
        linearLayout3.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("");
        textView2.setTextSize(26.0f);
        textView2.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        textView2.setTextColor(accentColor);
        linearLayout3.addView(textView2);
        TextView textView3 = new TextView(this);
        textView3.setText(" ");
        textView3.setTextSize(12.0f);
        linearLayout3.addView(textView3);
        View view = new View(this);
        view.setBackgroundColor(accentColor);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(2), dp(17)));
        linearLayout3.addView(view);
        TextView textView4 = new TextView(this);
        textView4.setText(" ");
        textView4.setTextSize(12.0f);
        linearLayout3.addView(textView4);
        TextView textView5 = new TextView(this);
        textView5.setText("");
        textView5.setTextSize(12.0f);
        textView5.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView5.setTextColor(-16777216);
        linearLayout3.addView(textView5);
        frameLayout2.addView(linearLayout3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        linearLayout2.addView(frameLayout2);
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(dp(48), 1));
        linearLayout2.addView(view2);
        linearLayout.addView(linearLayout2);
        // 96dp band holding a 1px rule, inset 20dp on each side, drawn behind a centred 72dp
        // badge.
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(96)));
        View view3 = new View(this);
        view3.setBackgroundColor(ColorUtils.parseColor(4292730333L));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = dp(20);
        layoutParams.rightMargin = dp(20);
        view3.setLayoutParams(layoutParams);
        frameLayout3.addView(view3);
        Calendar calendar = Calendar.getInstance();
        // Calendar field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; adding 5 modulo 7
        // maps Monday (2) to 0 and Sunday (1) to 6.
        String weekday = weekdayNames[(calendar.get(7) + 5) % 7];
        // Calendar field 2 is MONTH, 0 for January, so it indexes monthNames directly.
        String month = monthNames[calendar.get(2)];
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.parseColor(4290572488L), ColorUtils.parseColor(4293458413L)});
        // Shape 1 is GradientDrawable.OVAL, making the equal-sided badge a circle.
        gradientDrawable.setShape(1);
        linearLayout4.setBackground(gradientDrawable);
        linearLayout4.setLayoutParams(new FrameLayout.LayoutParams(dp(72), dp(72), Gravity.CENTER));
        TextView textView6 = new TextView(this);
        // Calendar field 5 is DAY_OF_MONTH, shown as the large number in the badge.
        textView6.setText(String.valueOf(calendar.get(5)));
        textView6.setTextSize(24.0f);
        DrawableUtils.applyStyle(textView6, Typeface.DEFAULT_BOLD, -16777216, 17);
        linearLayout4.addView(textView6);
        TextView textView7 = new TextView(this);
        LayoutUtils.bindDateText(month, " ", weekday, textView7, 11.0f);
        LayoutHelper.applyTextStyle(4281545523L, textView7, 17);
        linearLayout4.addView(textView7);
        frameLayout3.addView(linearLayout4);
        linearLayout.addView(frameLayout3);
        FrameLayout frameLayout4 = new FrameLayout(this);
        // Assigned before startLoading so its first refreshContent call has a container to fill.
        this.bodyFrame = frameLayout4;
        // Zero height with weight 1 makes the body take all height left below the header and the
        // date band.
        LayoutParamsHelper.addWeightedChild(-1, 0, 1.0f, linearLayout, frameLayout4);
        frameLayout.addView(linearLayout);
        setContentView(frameLayout);
        // Called last, after setContentView, so the placeholder built by refreshContent lands in
        // the visible hierarchy.
        startLoading();
    }

    /**
     * Summary text is 13sp with 1.5x line spacing and is cut to at most three lines.
     */
    public final TextView createSummaryText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(13.0f);
        textView.setTextColor(ColorUtils.parseColor(4284900966L));
        textView.setLineSpacing(0.0f, 1.5f);
        textView.setMaxLines(3);
        return textView;
    }

    /**
     * An empty conversion result yields a bare View, so callers always get something to add
     * without a null check.
     */
    public final View createBodyText(String html) {
        String text = htmlToText(html);
        if (text.length() == 0) {
            return new View(this);
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setTextColor(ColorUtils.parseColor(4280427042L));
        textView.setLineSpacing(0.0f, 1.7f);
        textView.setPadding(0, 0, 0, dp(12));
        return textView;
    }

    /**
     * After flipping membership, requestLayout and invalidateViews make the visible rows rebind
     * with the new state; with no list yet only the set changes.
     */
    public final void toggleExpanded(String key) {
        HashSet<String> keys = this.expandedKeys;
        if (keys.contains(key)) {
            keys.remove(key);
        } else {
            keys.add(key);
        }
        ListView listView = this.listView;
        if (listView != null) {
            listView.requestLayout();
        }
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    public final void startLoading() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        this.errorMessage = null;
        refreshContent();
        // The load runs on a separate thread because requestJson blocks on the network.
        new Thread(new LoadRunnable(this, 1)).start();
    }

    /**
     * Checks in order: HTTP success, a non-null body, a top-level "message" equal to the expected
     * value, then a "data" object; the first check that fails throws an Exception with a message.
     */
    public final JSONObject requestJson(String url) {
        try {
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(7);
            requestBuilder.url(url);
            HttpRequest request = requestBuilder.build();
            HttpResponse execute = DrawableUtils.execute(this.httpClient, this.httpClient, request, false);
            JSONObject optJSONObject;
            try {
                HttpResponse httpResponse = execute;
                if (!httpResponse.isSuccessful()) {
                    // The message carries the HTTP status code, followed by a closing parenthesis.
                    throw new Exception("" + httpResponse.code + ")");
                }
                ResponseBody body = httpResponse.body;
                if (body == null) {
                    throw new Exception("");
                }
                JSONObject json = new JSONObject(body.readString());
                // The exception text comes from the "error" field, or is empty when that field is
                // missing.
                if (!Intrinsics.areEqual(json.optString("message"), "")) {
                    throw new Exception(json.optString("error", ""));
                }
                optJSONObject = json.optJSONObject("data");
                if (optJSONObject == null) {
                    throw new Exception("");
                }
            } catch (Throwable th) {
                // Closes the response while keeping the original throwable, then rethrows it; on
                // success the response is closed explicitly below.
                CommonUtils.closeFinally(execute, th);
                throw th;
            }
            execute.close();
            return optJSONObject;
        } catch (Throwable thrown) {
            // Checked exceptions leave the method unchanged, even though none is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Converts in stages: matches of one case-insensitive-flagged pattern become line breaks,
     * matches of a second are deleted, entity strings are then replaced one by one, matches of a
     * third become blank-line breaks, and the result is trimmed.
     */
    public static String htmlToText(String str) {
        if (str.length() == 0) {
            return "";
        }
        Pattern compile = Pattern.compile("", DpUtils.flags(2));
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(str).replaceAll("\n");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        Pattern compile2 = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        String replaceAll2 = compile2.matcher(replaceAll).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");
        String withSpaces = StringMatchKt.replace(replaceAll2, "", " ", false);
        String withAmpersands = StringMatchKt.replace(withSpaces, "", "&", false);
        String withLessThan = StringMatchKt.replace(withAmpersands, "", "<", false);
        String withGreaterThan = StringMatchKt.replace(withLessThan, "", ">", false);
        // Replacements are case-sensitive; for example "&quot;" becomes a double quote and "&#39;"
        // becomes an apostrophe.
        String withQuotes = StringMatchKt.replace(withGreaterThan, "&quot;", "\"", false);
        String withApostrophes = StringMatchKt.replace(withQuotes, "&#39;", "'", false);
        Pattern compile3 = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
        String replaceAll3 = compile3.matcher(withApostrophes).replaceAll("\n\n");
        Intrinsics.checkNotNullExpressionValue(replaceAll3, "replaceAll(...)");
        // Trimming removes the leading and trailing breaks left by the replacements above.
        return StringUtils.trim(replaceAll3).toString();
    }

    // Replaces the first 7 characters with the decoded prefix when the string starts with the matched prefix
    public static String normalizeUrl(String str) {
        if (StringMatchKt.startsWith(str, StringDecoder.decode(""), false)) {
            String prefix = StringDecoder.decode("");
            // Everything after the first 7 characters is kept; the startsWith check above is
            // case-sensitive.
            String rest = str.substring(7);
            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
            str = prefix.concat(rest);
        }
        return str;
    }

    /**
     * Returns a pair of a list of normalised URLs and a map from source array index to list
     * position; entries that are not objects or have no "url" are skipped. For
     * [{url:a},{},{url:b}] the list holds a and b, and the map is {0→0, 2→1}.
     */
    public static Pair parseUrls(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            // optString returns an empty string for a missing key, and non-object entries give
            // null here; both end up skipped.
            String str = optJSONObject == null ? null : optJSONObject.optString("url");
            if (str == null) {
                str = "";
            }
            if (str.length() != 0) {
                Integer sourceIndex = Integer.valueOf(i);
                // Taken before the add, so it equals the position this URL gets in the list.
                Integer urlIndex = Integer.valueOf(arrayList.size());
                String normalizeUrl = normalizeUrl(str);
                hashMap.put(sourceIndex, urlIndex);
                arrayList.add(normalizeUrl);
            }
        }
        return new Pair(arrayList, hashMap);
    }

    /**
     * Returns null for an empty list, for a missing "item_agg_info" object, or for a missing or
     * negative "item_index" (the default is -1); item_index 3 returns 3, and values beyond int
     * range wrap when cast.
     */
    public static Integer findItemIndex(ArrayList<JSONObject> arrayList) {
        Long l;
        if (!arrayList.isEmpty()) {
            // The element is fetched through TextJoiner.getItem with argument 1.
            JSONObject optJSONObject = ((JSONObject) TextJoiner.getItem(1, arrayList)).optJSONObject("item_agg_info");
            if (optJSONObject == null) {
                l = null;
            } else {
                long optLong = optJSONObject.optLong("item_index", -1L);
                l = optLong < 0 ? null : Long.valueOf(optLong);
            }
            if (l != null) {
                return Integer.valueOf((int) l.longValue());
            }
            return null;
        }
        return null;
    }

    public final View createSpacer(int height) {
        View view = new View(this);
        // Width is 1px and height is converted from dp and truncated; 12 at density 2.75 gives
        // 33px.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, (int) (height * getResources().getDisplayMetrics().density)));
        return view;
    }

    /**
     * The product is truncated toward zero: 54 at density 2.625 is 141.75, which gives 141px.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler asks for no
        // handling; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
