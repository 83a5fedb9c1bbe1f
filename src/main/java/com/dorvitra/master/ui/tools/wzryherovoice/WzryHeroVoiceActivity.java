/*
 * Builds a hero voice browser screen in code: a search bar over a content frame that renderContent
 * refills for one of five states, namely hero detail, loading, error, a search landing list
 * (favorites, history, results) or an empty message. submitSearch records the query in history,
 * shows the loading state and starts a QueryTask thread. fetchHero performs a blocking GET against
 * apiBaseUrl and turns the reply into a JSONObject or null. Favorites and search history persist
 * as JSON arrays in the "wzry_hero_voice" preferences and are reloaded in onCreate. In detail
 * mode, several maps keyed by voice URL let refreshPlayingState and updateDownloadButton restyle
 * single rows without a full rebuild.
 */
package com.dorvitra.master.ui.tools.wzryherovoice;

import com.dorvitra.master.R;

import A.LayoutHelper;
import dp.QueryTask;

import A2.LayoutParamsHelper;
import common.DialogClickListener;
import common.ClickHandler;
import common.ButtonClickListener;
import common.BackClickListener;
import common.ContextHolder;
import common.CategoryClickListener;

import watcher.TextWatcherAdapter;

import voice.ActionClickListener;
import voice.EditorActionListener;
import voice.ItemClickListener;
import voice.VoiceEntry;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.ImageLoader;
import common.StringDecoder;

import F1.ResponseBody;

import dialogs.DialogUtils;

import styling.TextStyler;

import request.HttpRequest;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;
import g9.StringMatchKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import http.HttpClient;
import http.HttpResponse;

import calls.HttpCall;

import r1.HttpRequestBuilder;

import drawables.DrawableUtils;

import d9.MathUtils;

import A.TextFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WzryHeroVoiceActivity extends BaseActivity {

    /**
     * fetchHero appends its argument directly after this prefix, so the query text becomes the
     * tail of the request URL without any encoding.
     */
    public static final String apiBaseUrl = StringDecoder.decode("");
    /**
     * Created in onCreate and filled only by renderContent and renderHeroSkins; both return early
     * or throw while it is still null, so neither may run before onCreate builds the layout.
     */
    public LinearLayout contentFrame;
    public EditText searchInput;
    public ImageView clearButton;
    /**
     * renderContent checks state in a fixed order: currentHero first, then this flag, then
     * errorMessage, then the search lists.
     */
    public boolean loading;
    /**
     * A non-empty value makes renderContent show the message plus an outlined button instead of
     * the lists, unless loading or currentHero takes precedence.
     */
    public String errorMessage = "";
    /**
     * The trimmed text of the last submitted search; when it is non-empty and searchResults is
     * empty, renderContent shows the not-found message.
     */
    public String query = "";
    /**
     * While non-null, renderContent hands off to renderHeroSkins; submitSearch resets it to null
     * so that the loading view can appear.
     */
    public JSONObject currentHero;
    /**
     * Holds JSONObjects read for hero_name, title, cover and total_voices when result cards are
     * built.
     */
    public final ArrayList searchResults = new ArrayList();
    /**
     * Compared against each voice "url" to choose the highlighted styling; stopPlayback clears it
     * to null.
     */
    public String playingUrl;
    public String pendingUrl;
    public MediaPlayer mediaPlayer;
    /**
     * The set of voice URLs that updateDownloadButton treats as in progress; progress percentages
     * for the same keys are kept in downloadProgress.
     */
    public final HashSet downloadingUrls = new HashSet();
    public final HashMap downloadProgress = new HashMap();
    /**
     * Maps a URL to the ProgressBar currently on screen for it, so the bar can be reached without
     * rebuilding the row; the entry is dropped once the URL is no longer downloading.
     */
    public final HashMap progressViews = new HashMap();
    /**
     * heroChipViews, voiceRows, downloadButtons and voiceItems share voice URLs as keys and are
     * cleared together at the start of renderHeroSkins, so they only describe rows of the skin
     * currently shown. If two voices share a URL, the later row overwrites the earlier one's
     * entries.
     */
    public final HashMap heroChipViews = new HashMap();
    public final HashMap voiceRows = new HashMap();
    public final HashMap downloadButtons = new HashMap();
    public final HashMap voiceItems = new HashMap();
    /**
     * Can hold any int; renderHeroSkins clamps it to the valid skin range on every render, so it
     * needs no bounds checks when set.
     */
    public int selectedSkinIndex;
    /**
     * Favorites are hero JSONObjects matched by their "hero_name" value, both when the landing
     * list is drawn and when a result card decides its marked style.
     */
    public final ArrayList favorites = new ArrayList();
    /**
     * Most recent first, capped at 10 entries by submitSearch.
     */
    public final ArrayList searchHistory = new ArrayList();
    public final HttpClient httpClient;
    /**
     * A fixed palette shared by the view-building methods; the row highlight, chip and card styles
     * switch between these values based on selection or play state.
     */
    public final int pageBackground = ColorUtils.toColor(4279374354L);
    public final int textColorPrimary = ColorUtils.toColor(4292130950L);
    public final int cardColor = ColorUtils.toColor(4279900698L);
    public final int searchTextColor = ColorUtils.toColor(4293321432L);
    public final int textColorSecondary = ColorUtils.toColor(4287401100L);
    public final int borderColorLight = ColorUtils.toColor(1435266353L);
    public final int borderColorMuted = ColorUtils.toColor(864841009L);
    public final int chipBackground = ColorUtils.toColor(4280492835L);

    public WzryHeroVoiceActivity() {
        // The client gets a 10 second connect timeout here, and 15 seconds go to
        // LayoutUtils.buildWithReadTimeout together with the builder; onDestroy shuts down this
        // client's dispatcher.
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, timeUnit);
        this.httpClient = LayoutUtils.buildWithReadTimeout(clientBuilder, 15L, timeUnit, clientBuilder);
    }

    /**
     * The favorites list is written as a JSONArray under the "favorites" key; onCreate reads the
     * same key back as a JSON array string, so the two must stay in step.
     */
    public final void saveFavorites() {
        JSONArray jsonArray = new JSONArray();
        for (Object favorite : this.favorites) {
            jsonArray.put((JSONObject) favorite);
        }
        A.LayoutHelper.putJsonArray(jsonArray, getSharedPreferences("wzry_hero_voice", 0).edit(), "favorites");
    }

    /**
     * Mirrors saveFavorites for the history strings under "search_history", the key that onCreate
     * parses on startup.
     */
    public final void saveSearchHistory() {
        JSONArray jsonArray = new JSONArray();
        for (Object str : this.searchHistory) {
            jsonArray.put((String) str);
        }
        A.LayoutHelper.putJsonArray(jsonArray, getSharedPreferences("wzry_hero_voice", 0).edit(), "search_history");
    }

    /**
     * Blank or whitespace-only input returns before any state changes. Otherwise loading is set,
     * the old error and hero are cleared, and playback stops, so that renderContent shows the
     * loading view before the background QueryTask starts.
     */
    public final void submitSearch(String str) {
        String obj = StringUtils.trim(str).toString();
        if (obj.length() == 0) {
            return;
        }
        this.loading = true;
        this.errorMessage = "";
        this.currentHero = null;
        this.query = obj;
        stopPlayback();
        if (obj.length() != 0) {
            // Removing the query before inserting it at index 0 moves a repeated search to the
            // front instead of duplicating it; for example, searching "a" with history [b, a]
            // gives [a, b].
            this.searchHistory.remove(obj);
            this.searchHistory.add(0, obj);
            // Keeps the list at no more than 10 entries; the loop ends only as removeAt shrinks
            // the list.
            while (this.searchHistory.size() > 10) {
                TextJoiner.removeAt(1, this.searchHistory);
            }
            saveSearchHistory();
        }
        // Rendering happens before the thread starts, so the loading view is already in place
        // whatever the task does next.
        renderContent();
        new Thread(new QueryTask(obj, 6, this)).start();
    }

    /**
     * Builds a horizontal row with a bold title and an optional smaller trailing label; the label
     * appears only when str2 is non-null and takes clicks only when contextHolder is also
     * non-null.
     */
    public final LinearLayout buildSectionHeader(String str, final String str2, final ContextHolder contextHolder) {
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(6);
        layoutParams.bottomMargin = dp(8);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        TextStyler.applyColorAndWeight(textView, this.textColorPrimary, 0, -2, 1.0f);
        linearLayout.addView(textView);
        if (str2 != null) {
            TextView textView2 = new TextView(this);
            textView2.setText(str2);
            textView2.setTextSize(12.0f);
            textView2.setTextColor(this.textColorSecondary);
            textView2.setClickable(true);
            if (contextHolder != null) {
                textView2.setOnClickListener(new ButtonClickListener(6, contextHolder));
            }
            linearLayout.addView(textView2);
        }
        return linearLayout;
    }

    /**
     * Width is given in dp and height is a fixed 1 pixel, so this only adds horizontal gap between
     * siblings in a horizontal row.
     */
    public final View horizontalSpacer(int i) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(i), 1));
        return view;
    }

    /**
     * The vertical counterpart: 1 pixel wide and i dp tall.
     */
    public final View verticalSpacer(int i) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(i)));
        return view;
    }

    /**
     * stop() can throw if the player is not in a playable state, so it is guarded separately;
     * release() and the null reset still run afterward, leaving no player and no playingUrl
     * behind.
     */
    public final void stopPlayback() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception unused) {
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        this.mediaPlayer = null;
        this.playingUrl = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window background, root and search bar share pageBackground, so no system default
        // color shows while content is being swapped.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.pageBackground));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(decorView);
        // Picks the insets controller by SDK level: API 30 and above gets InsetsControllerApi30
        // with flag 1, API 26 to 29 gets InsetsControllerApi26, and older levels get
        // InsetsControllerApi30 with flag 0.
        InsetsController insetsControllerApi30 = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0);
        insetsControllerApi30.setLightStatusBars(false);
        insetsControllerApi30.setLightNavigationBars(false);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.pageBackground);
        final LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(this.pageBackground);
        linearLayout2.setPadding(0, dp(4), 0, dp(4));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_arrow_back);
        imageView.setColorFilter(-1);
        imageView.setContentDescription("");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new ActionClickListener(this, 1));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        linearLayout2.addView(imageView);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        TextStyler.applyWeight(0, -1, 1.0f, linearLayout3);
        // currentHero is read once here to fill the title bar; renderContent never rebuilds this
        // header, so the hero name shown here does not follow later changes to currentHero.
        JSONObject jSONObject = this.currentHero;
        TextView textView = new TextView(this);
        textView.setText(jSONObject == null ? "" : jSONObject.optString("hero_name"));
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(this.textColorPrimary);
        textView.setLetterSpacing(0.08f);
        linearLayout3.addView(textView);
        if (jSONObject != null) {
            // The subtitle view is added only when the hero's "title" is non-empty, so a missing
            // title leaves no padded blank label.
            if (TextStyler.optStringLength("title", "optString(...)", jSONObject) > 0) {
                TextView textView2 = new TextView(this);
                textView2.setText("" + jSONObject.optString("title"));
                textView2.setTextSize(12.0f);
                textView2.setTextColor(this.textColorSecondary);
                textView2.setPadding(dp(8), 0, 0, 0);
                linearLayout3.addView(textView2);
            }
        }
        linearLayout2.addView(linearLayout3);
        linearLayout.addView(linearLayout2);
        final LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setBackground(DrawableUtils.roundedBackground(linearLayout4, this.cardColor, 8, 0, 0));
        linearLayout4.setPadding(dp(12), 0, dp(12), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(40));
        layoutParams.leftMargin = dp(16);
        layoutParams.rightMargin = dp(16);
        layoutParams.topMargin = dp(4);
        layoutParams.bottomMargin = dp(12);
        linearLayout4.setLayoutParams(layoutParams);
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(android.R.drawable.ic_menu_search);
        imageView2.setImageTintList(ColorStateList.valueOf(this.textColorSecondary));
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(dp(18), -1));
        linearLayout4.addView(imageView2);
        // The EditText is kept in searchInput and the clear icon in clearButton so that the
        // listeners built from this activity can reach them later; the clear icon starts hidden.
        EditText editText = new EditText(this);
        this.searchInput = editText;
        editText.setHint("");
        editText.setTextSize(14.0f);
        editText.setTextColor(this.searchTextColor);
        editText.setHintTextColor(this.textColorSecondary);
        editText.setBackgroundColor(0);
        editText.setPadding(dp(8), 0, dp(8), 0);
        editText.setSingleLine(true);
        // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard shows a search action, which is
        // handled by EditorActionListener.
        editText.setImeOptions(3);
        editText.setOnEditorActionListener(new EditorActionListener(0, this));
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        editText.addTextChangedListener(new TextWatcherAdapter(1, this));
        linearLayout4.addView(editText);
        ImageView imageView3 = new ImageView(this);
        this.clearButton = imageView3;
        imageView3.setImageResource(R.drawable.ic_close);
        imageView3.setColorFilter(ColorUtils.toColor(4284900966L));
        imageView3.setScaleType(ImageView.ScaleType.CENTER);
        imageView3.setVisibility(View.GONE);
        imageView3.setOnClickListener(new ActionClickListener(this, 0));
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(dp(28), -1));
        linearLayout4.addView(imageView3);
        linearLayout.addView(linearLayout4);
        // Height 0 with weight 1 makes this frame take all the space left below the title and
        // search bar; every render replaces only its children.
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.contentFrame = linearLayout5;
        linearLayout.addView(linearLayout5);
        setContentView(linearLayout);
        // Lists are cleared before loading, so a second onCreate on the same instance does not
        // duplicate entries.
        this.favorites.clear();
        try {
            String string = getSharedPreferences("wzry_hero_voice", 0).getString("favorites", null);
            // A missing or empty stored value skips parsing. A malformed one makes the JSONArray
            // constructor throw before anything is added, and the catch leaves the list empty.
            if ((string != null ? string.length() : 0) > 0) {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        this.favorites.add(optJSONObject);
                    }
                }
            }
        } catch (Exception unused) {
        }
        this.searchHistory.clear();
        try {
            String string2 = getSharedPreferences("wzry_hero_voice", 0).getString("search_history", null);
            if ((string2 != null ? string2.length() : 0) > 0) {
                JSONArray jSONArray2 = new JSONArray(string2);
                int length2 = jSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    String optString = jSONArray2.optString(i2);
                    Intrinsics.checkNotNull(optString);
                    // Empty strings are skipped, so blank history entries never become chips.
                    if (optString.length() > 0) {
                        this.searchHistory.add(optString);
                    }
                }
            }
        } catch (Exception unused2) {
        }
        // The first render happens after both lists load, so favorites and history appear on the
        // initial screen.
        renderContent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released without stop(), and onDestroy then shuts down the HTTP dispatcher
        // so that no queued calls run after the activity is gone.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        this.httpClient.dispatcher.shutdown();
    }

    /**
     * Builds the centered secondary-color text with 48 dp vertical padding that renderContent uses
     * for its not-found and empty states.
     */
    public final TextView buildMessageView(String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTextColor(this.textColorSecondary);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(48), 0, dp(48));
        return textView;
    }

    /**
     * Runs the request synchronously through HttpCall.execute(), so it blocks the calling thread
     * and belongs off the UI thread. It returns null for any request or I/O failure, a non-success
     * status, an empty body, or a JSON body that has an "error" key.
     */
    public final JSONObject fetchHero(String str) {
        HttpResponse httpResponseExecute;
        try {
            HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(7);
            httpRequestBuilder.url(apiBaseUrl + str);
            httpRequestBuilder.get();
            HttpRequest httpRequestBuild = httpRequestBuilder.build();
            HttpClient client = this.httpClient;
            // getClass() on the client works as an explicit null check before the call is built.
            client.getClass();
            httpResponseExecute = new HttpCall(client, httpRequestBuild, false).execute();
        } catch (Exception unused) {
            return null;
        }
        JSONObject jSONObject;
        try {
            ResponseBody responseBody = httpResponseExecute.body;
            // A missing body is treated like an empty string, which the success check below turns
            // into a null result.
            String strString = responseBody != null ? responseBody.string() : null;
            if (strString == null) {
                strString = "";
            }
            if (httpResponseExecute.isSuccessful() && strString.length() != 0) {
                jSONObject = new JSONObject(strString);
                // The server signals failure inside a successful response with an "error" key; any
                // such object is discarded, whatever else it contains.
                if (jSONObject.has("error")) {
                    jSONObject = null;
                }
            } else {
                jSONObject = null;
            }
        } catch (Throwable th) {
            // Close the response with the failure as cause; errors still propagate.
            try {
                // Runs when reading or parsing the body throws, such as malformed JSON; the
                // response is closed and the method returns null, except that an Error is rethrown
                // after closing.
                DrawableUtils.closeFinally(httpResponseExecute, th);
            } catch (Exception unused) {
                return null;
            }
            if (th instanceof Error) {
                throw (Error) th;
            }
            return null;
        }
        try {
            // The normal path closes the response before returning, so each executed call releases
            // its connection; a failure while closing returns null.
            httpResponseExecute.close();
            return jSONObject;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates; for example, dp(6) at density
     * 2.75 gives 16.5, stored as 16.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Does nothing for a URL with no container on screen, for example one from a skin that is not
     * shown. Otherwise the container is emptied and gets either a download icon or a progress bar,
     * depending on whether the URL is in downloadingUrls.
     */
    public final void updateDownloadButton(String str) {
        LinearLayout linearLayout = (LinearLayout) this.downloadButtons.get(str);
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        if (!this.downloadingUrls.contains(str)) {
            // Dropping the progress view when idle keeps progressViews limited to bars that are
            // actually on screen.
            this.progressViews.remove(str);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_download);
            imageView.setColorFilter(this.textColorPrimary);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setOnClickListener(new ItemClickListener(this, str, 1));
            linearLayout.addView(imageView);
            return;
        }
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        // A URL that has no stored percent starts its bar at 0 out of a max of 100; for example, a
        // stored 42 shows as 42%.
        Integer num = (Integer) this.downloadProgress.get(str);
        progressBar.setProgress(num != null ? num.intValue() : 0);
        progressBar.setProgressTintList(ColorStateList.valueOf(this.textColorPrimary));
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(dp(18), dp(18)));
        this.progressViews.put(str, progressBar);
        linearLayout.addView(progressBar);
    }

    /**
     * Restyles existing detail rows in place after playingUrl changes: the round toggle and row
     * border of the matching URL get the highlight, and all other rows are reset. Backgrounds that
     * are not GradientDrawables keep their colors.
     */
    public final void refreshPlayingState() {
        for (Map.Entry entry : (Set<Map.Entry>) this.heroChipViews.entrySet()) {
            String str = (String) entry.getKey();
            TextView textView = (TextView) entry.getValue();
            boolean zAreEqual = Intrinsics.areEqual(this.playingUrl, str);
            textView.setText(zAreEqual ? "" : "");
            textView.setTextColor(zAreEqual ? ColorUtils.toColor(4279374354L) : this.textColorPrimary);
            Drawable background = textView.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(zAreEqual ? this.textColorPrimary : this.chipBackground);
            }
            textView.invalidate();
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) this.voiceRows.entrySet()) {
            String str2 = (String) entry2.getKey();
            View view = (View) entry2.getValue();
            boolean zAreEqual2 = Intrinsics.areEqual(this.playingUrl, str2);
            Drawable background2 = view.getBackground();
            if (background2 instanceof GradientDrawable) {
                ((GradientDrawable) background2).setStroke(dp(1), zAreEqual2 ? this.textColorPrimary : this.borderColorMuted);
            }
            view.invalidate();
        }
    }

    public final void renderContent() {
        boolean z;
        LinearLayout linearLayout;
        // This can run before onCreate sets the frame; in that case it returns without building
        // anything.
        LinearLayout linearLayout2 = this.contentFrame;
        if (linearLayout2 == null) {
            return;
        }
        linearLayout2.removeAllViews();
        // Hero detail has top priority, so a loaded hero hides loading, error and search lists
        // alike.
        if (this.currentHero != null) {
            renderHeroSkins();
            return;
        }
        if (this.loading) {
            LinearLayout linearLayout3 = this.contentFrame;
            if (linearLayout3 != null) {
                LayoutParamsHelper.attachView$default(-1, -1, linearLayout3, DialogUtils.createLoadingView(this, 7));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
        }
        if (this.errorMessage.length() > 0) {
            LinearLayout linearLayout4 = this.contentFrame;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            // The error state centers the frame's children; the list state below sets gravity back
            // to TOP, so each branch sets gravity itself.
            linearLayout4.setGravity(Gravity.CENTER);
            LinearLayout linearLayout5 = this.contentFrame;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView messageView = new TextView(this);
            TextFormatter.applyTextStyle(messageView, this.errorMessage, 13.0f, this.textColorSecondary, 17);
            linearLayout5.addView(messageView);
            LinearLayout linearLayout6 = this.contentFrame;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout6.addView(verticalSpacer(12));
            LinearLayout linearLayout7 = this.contentFrame;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText("");
            textView.setTextSize(14.0f);
            textView.setTextColor(this.textColorPrimary);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(DrawableUtils.roundedBackground(textView, 0, 8, 1, this.textColorPrimary));
            textView.setPadding(dp(28), dp(10), dp(28), dp(10));
            // The outlined button sends clicks to ActionClickListener with code 2, the same
            // listener type as the back arrow (1) and clear icon (0), told apart by that code.
            textView.setOnClickListener(new ActionClickListener(this, 2));
            linearLayout7.addView(textView);
            return;
        }
        LinearLayout linearLayout8 = this.contentFrame;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout8.setGravity(Gravity.TOP);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(this.pageBackground);
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow on this list.
        scrollView.setOverScrollMode(2);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout9 = new LinearLayout(this);
        linearLayout9.setOrientation(LinearLayout.VERTICAL);
        linearLayout9.setPadding(dp(16), dp(4), dp(16), dp(24));
        if (!this.favorites.isEmpty()) {
            // The trailing label shows the favorites count, for example "3" for three saved
            // heroes; no click handler is passed, so it is plain text.
            linearLayout9.addView(buildSectionHeader("", String.valueOf(this.favorites.size()), null));
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = dp(14);
            horizontalScrollView.setLayoutParams(layoutParams);
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            Iterator it = this.favorites.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                // Each favorite chip carries the hero name into ItemClickListener with code 2;
                // history chips use code 3 and voice toggles use code 0, all sharing one listener
                // type.
                final String strOptString = ((JSONObject) next).optString("hero_name");
                TextView textView2 = new TextView(this);
                textView2.setText(strOptString);
                textView2.setTextSize(13.0f);
                textView2.setTextColor(this.textColorPrimary);
                textView2.setBackground(DrawableUtils.roundedBackground(textView2, this.chipBackground, 4, 1, this.borderColorLight));
                textView2.setPadding(dp(14), dp(8), dp(14), dp(8));
                textView2.setClickable(true);
                textView2.setOnClickListener(new ItemClickListener(this, strOptString, 2));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.setMarginEnd(dp(8));
                textView2.setLayoutParams(layoutParams2);
                linearLayout.addView(textView2);
            }
            horizontalScrollView.addView(linearLayout);
            linearLayout9.addView(horizontalScrollView);
        }
        if (!this.searchHistory.isEmpty()) {
            // Only the history header passes a ContextHolder, so only its trailing label reacts to
            // clicks.
            linearLayout9.addView(buildSectionHeader("", "", new ContextHolder(3, this)));
            HorizontalScrollView horizontalScrollView2 = new HorizontalScrollView(this);
            horizontalScrollView2.setHorizontalScrollBarEnabled(false);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.bottomMargin = dp(14);
            horizontalScrollView2.setLayoutParams(layoutParams3);
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            Iterator it2 = this.searchHistory.iterator();
            Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
            while (it2.hasNext()) {
                Object next2 = it2.next();
                final String str = (String) next2;
                TextView textView3 = new TextView(this);
                textView3.setText(str);
                textView3.setTextSize(13.0f);
                textView3.setTextColor(this.searchTextColor);
                textView3.setBackground(DrawableUtils.roundedBackground(textView3, this.chipBackground, 4, 0, 0));
                textView3.setPadding(dp(14), dp(8), dp(14), dp(8));
                textView3.setClickable(true);
                textView3.setOnClickListener(new ItemClickListener(this, str, 3));
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams4.setMarginEnd(dp(8));
                textView3.setLayoutParams(layoutParams4);
                linearLayout.addView(textView3);
            }
            horizontalScrollView2.addView(linearLayout);
            linearLayout9.addView(horizontalScrollView2);
        }
        if (!this.searchResults.isEmpty()) {
            linearLayout9.addView(buildSectionHeader("", String.valueOf(this.searchResults.size()), null));
            Iterator it3 = this.searchResults.iterator();
            Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
            while (it3.hasNext()) {
                Object next3 = it3.next();
                Intrinsics.checkNotNullExpressionValue(next3, "next(...)");
                final JSONObject jSONObject = (JSONObject) next3;
                String strOptString2 = jSONObject.optString("hero_name");
                String strOptString3 = jSONObject.optString("title");
                String strOptString4 = jSONObject.optString("cover");
                Intrinsics.checkNotNullExpressionValue(strOptString4, "optString(...)");
                if (StringMatchKt.startsWith(strOptString4, "//", false)) {
                    strOptString4 = "https:".concat(strOptString4);
                }
                String str2 = strOptString4;
                // optInt returns 0 when "total_voices" is missing or not numeric, so the card
                // shows 0 instead of failing.
                final int iOptInt = jSONObject.optInt("total_voices");
                LinearLayout linearLayout10 = new LinearLayout(this);
                linearLayout10.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout10.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout10.setBackground(DrawableUtils.roundedBackground(linearLayout10, this.cardColor, 4, 1, this.borderColorLight));
                linearLayout10.setPadding(dp(12), dp(12), dp(12), dp(12));
                // Tapping anywhere on the card passes that hero JSONObject to ClickHandler with
                // code 6.
                linearLayout10.setOnClickListener(new ClickHandler(this, 6, jSONObject));
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams5.bottomMargin = dp(10);
                linearLayout10.setLayoutParams(layoutParams5);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadInto(imageView, str2, 4, 8);
                imageView.setBackgroundColor(this.chipBackground);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
                linearLayout10.addView(imageView);
                linearLayout10.addView(horizontalSpacer(12));
                LinearLayout linearLayout11 = new LinearLayout(this);
                linearLayout11.setOrientation(LinearLayout.VERTICAL);
                linearLayout11.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textView4 = new TextView(this);
                textView4.setText(strOptString2);
                textView4.setTextSize(16.0f);
                LayoutUtils.styleAndAdd(textView4, Typeface.DEFAULT_BOLD, this.searchTextColor, linearLayout11, textView4);
                linearLayout11.addView(verticalSpacer(3));
                TextView textView5 = new TextView(this);
                // An empty title is replaced with a fixed fallback text so the subtitle line keeps
                // its height.
                if (strOptString3.length() == 0) {
                    strOptString3 = "";
                }
                LayoutUtils.setTextStyle(12.0f, this.textColorSecondary, textView5, strOptString3);
                linearLayout11.addView(textView5);
                linearLayout10.addView(linearLayout11);
                linearLayout10.addView(horizontalSpacer(10));
                LinearLayout linearLayout12 = new LinearLayout(this);
                linearLayout12.setOrientation(LinearLayout.VERTICAL);
                linearLayout12.setGravity(Gravity.END);
                linearLayout12.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                String strOptString5 = jSONObject.optString("hero_name");
                Intrinsics.checkNotNullExpressionValue(strOptString5, "optString(...)");
                // The flag is reset for each card and set by a linear scan of favorites comparing
                // hero_name, so the cost grows with favorites times results.
                z = false;
                ArrayList favoriteList = this.favorites;
                int favoriteCount = favoriteList.size();
                for (int i3 = 0; i3 < favoriteCount; i3++) {
                    if (Intrinsics.areEqual(((JSONObject) favoriteList.get(i3)).optString("hero_name"), strOptString5)) {
                        z = true;
                        break;
                    }
                }
                TextView textView6 = new TextView(this);
                textView6.setText(z ? "" : "");
                textView6.setTextSize(11.0f);
                textView6.setTextColor(z ? ColorUtils.toColor(4279374354L) : this.textColorPrimary);
                textView6.setGravity(Gravity.CENTER);
                // A marked card gets a filled badge in textColorPrimary, while an unmarked one
                // gets fill 0 with the same outline, so only the fill and text color change.
                int i = z ? this.textColorPrimary : 0;
                textView6.setBackground(DrawableUtils.roundedBackground(textView6, i, 3, 1, this.textColorPrimary));
                textView6.setPadding(dp(10), dp(4), dp(10), dp(4));
                textView6.setClickable(true);
                // The listener gets both the hero and this badge view, so it can restyle the badge
                // in place without a full re-render.
                textView6.setOnClickListener(new DialogClickListener(this, jSONObject, textView6, 1));
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams6.gravity = Gravity.END;
                linearLayout12.addView(textView6, layoutParams6);
                linearLayout12.addView(verticalSpacer(8));
                TextView textView7 = new TextView(this);
                textView7.setText(iOptInt + "");
                textView7.setTextSize(12.0f);
                textView7.setTextColor(this.textColorPrimary);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams7.gravity = Gravity.END;
                linearLayout12.addView(textView7, layoutParams7);
                linearLayout10.addView(linearLayout12);
                linearLayout10.addView(horizontalSpacer(6));
                TextView textView8 = new TextView(this);
                LayoutUtils.setTextStyle(16.0f, this.textColorSecondary, textView8, ">");
                linearLayout10.addView(textView8);
                linearLayout9.addView(linearLayout10);
            }
        } else if (this.query.length() > 0) {
            linearLayout9.addView(buildMessageView("未找到该英雄，换个名字试试"));
        } else if (this.favorites.isEmpty() && this.searchHistory.isEmpty()) {
            linearLayout9.addView(buildMessageView(""));
        }
        scrollView.addView(linearLayout9);
        LinearLayout linearLayout13 = this.contentFrame;
        if (linearLayout13 != null) {
            // The scroll view is attached to fill the frame; in both this path and the hero path
            // it replaces the children removed at the top.
            LayoutHelper.attachView$default(-1, -1, linearLayout13, scrollView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
    }

    /**
     * Rebuilds the detail view for currentHero: a horizontal strip of skin chips, then one row per
     * voice of the selected skin. The URL-keyed maps are filled along the way for later in-place
     * updates.
     */
    public final void renderHeroSkins() {
        boolean z;
        JSONObject jSONObject = this.currentHero;
        if (jSONObject == null) {
            return;
        }
        LinearLayout linearLayout = this.contentFrame;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout.setGravity(Gravity.TOP);
        LinearLayout linearLayout2 = this.contentFrame;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        // Clearing the frame and all four maps first stops refreshPlayingState and
        // updateDownloadButton from reaching views of a previous hero or skin.
        linearLayout2.removeAllViews();
        this.heroChipViews.clear();
        this.voiceRows.clear();
        this.downloadButtons.clear();
        this.voiceItems.clear();
        // A missing "skins" array becomes an empty array, which leads to the no-skins message
        // branch.
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("skins");
        if (jSONArrayOptJSONArray == null) {
            jSONArrayOptJSONArray = new JSONArray();
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(this.pageBackground);
        scrollView.setOverScrollMode(2);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        if (jSONArrayOptJSONArray.length() > 0) {
            // The stored index is clamped to the skin count; for example, index 5 with 3 skins
            // selects skin 2, and a negative index selects skin 0.
            int iClamp = MathUtils.clamp(this.selectedSkinIndex, 0, jSONArrayOptJSONArray.length() - 1);
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(40)));
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setPadding(dp(16), 0, dp(16), 0);
            int length = jSONArrayOptJSONArray.length();
            // Chips use the raw array index i, so skipped null entries do not shift the index
            // passed to CategoryClickListener relative to the skins array.
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    if (i == iClamp) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The listener gets the skin's index with code 1 and is wrapped in a
                    // BackClickListener with code 4 before being set on the chip.
                    CategoryClickListener categoryClickListener = new CategoryClickListener(this, i, 1);
                    LinearLayout linearLayout5 = new LinearLayout(this);
                    linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                    int i2 = z ? this.textColorPrimary : this.cardColor;
                    linearLayout5.setBackground(DrawableUtils.roundedBackground(linearLayout5, i2, 4, 1, z ? this.textColorPrimary : this.borderColorLight));
                    linearLayout5.setPadding(dp(14), 0, dp(14), 0);
                    linearLayout5.setOnClickListener(new BackClickListener(4, categoryClickListener));
                    linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(-2, dp(32)));
                    TextView textView = new TextView(this);
                    textView.setText(jSONObjectOptJSONObject.optString("name"));
                    textView.setTextSize(13.0f);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(z ? ColorUtils.toColor(4279374354L) : this.searchTextColor);
                    linearLayout5.addView(textView);
                    linearLayout5.addView(horizontalSpacer(4));
                    TextView textView2 = new TextView(this);
                    // The chip shows the skin's "count" field as given, which may differ from the
                    // number of voice objects actually parsed below.
                    textView2.setText(String.valueOf(jSONObjectOptJSONObject.optInt("count")));
                    textView2.setTextSize(11.0f);
                    textView2.setTextColor(z ? ColorUtils.toColor(4279374354L) : this.textColorPrimary);
                    linearLayout5.addView(textView2);
                    linearLayout4.addView(linearLayout5);
                    linearLayout4.addView(horizontalSpacer(8));
                }
            }
            horizontalScrollView.addView(linearLayout4);
            linearLayout3.addView(horizontalScrollView);
            linearLayout3.addView(verticalSpacer(10));
            // The voice list comes from the clamped skin; a null skin entry or missing "voices"
            // array gives an empty list and the no-voices message.
            JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(iClamp);
            JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.optJSONArray("voices") : null;
            if (jSONArrayOptJSONArray2 == null) {
                jSONArrayOptJSONArray2 = new JSONArray();
            }
            // Non-object entries in "voices" are dropped here, so the row loop below only sees
            // JSONObjects.
            ArrayList arrayList = new ArrayList();
            int length2 = jSONArrayOptJSONArray2.length();
            for (int i4 = 0; i4 < length2; i4++) {
                JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray2.optJSONObject(i4);
                if (jSONObjectOptJSONObject3 != null) {
                    arrayList.add(jSONObjectOptJSONObject3);
                }
            }
            if (arrayList.isEmpty()) {
                TextView textView3 = new TextView(this);
                textView3.setText("\u8be5\u76ae\u80a4\u6682\u65e0\u8bed\u97f3");
                textView3.setTextSize(13.0f);
                textView3.setTextColor(this.textColorSecondary);
                textView3.setGravity(Gravity.CENTER);
                textView3.setPadding(0, dp(40), 0, 0);
                linearLayout3.addView(textView3);
            } else {
                LinearLayout linearLayout6 = new LinearLayout(this);
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                linearLayout6.setPadding(dp(16), 0, dp(16), dp(24));
                final String strOptString = jSONObject.optString("hero_name");
                JSONObject jSONObjectOptJSONObject4 = jSONArrayOptJSONArray.optJSONObject(iClamp);
                // The skin name falls back to an empty string so each VoiceEntry gets a non-null
                // skin label.
                String strOptString2 = jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optString("name") : null;
                if (strOptString2 == null) {
                    strOptString2 = "";
                }
                for (Object voice : arrayList) {
                    final JSONObject jSONObject2 = (JSONObject) voice;
                    final String strOptString3 = jSONObject2.optString("url");
                    final String strOptString4 = jSONObject2.optString("category");
                    final String strOptString5 = jSONObject2.optString("text");
                    // Play state is decided once per render; later changes to playingUrl reach
                    // these rows only through refreshPlayingState.
                    final boolean zAreEqual = Intrinsics.areEqual(this.playingUrl, strOptString3);
                    // Records the hero name, skin name and raw voice object under the voice URL,
                    // so code that receives only a URL can recover its context.
                    this.voiceItems.put(strOptString3, new VoiceEntry(strOptString, strOptString2, jSONObject2));
                    LinearLayout linearLayout7 = new LinearLayout(this);
                    linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout7.setGravity(Gravity.CENTER_VERTICAL);
                    int i5 = this.cardColor;
                    // Row fill stays cardColor; only the stroke color marks the playing row, which
                    // matches what refreshPlayingState changes later.
                    linearLayout7.setBackground(DrawableUtils.roundedBackground(linearLayout7, i5, 4, 1, zAreEqual ? this.textColorPrimary : this.borderColorMuted));
                    linearLayout7.setPadding(dp(12), dp(12), dp(12), dp(12));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin = dp(10);
                    linearLayout7.setLayoutParams(layoutParams);
                    TextView textView4 = new TextView(this);
                    TextFormatter.applySizeAndGravity(16.0f, 17, textView4, zAreEqual ? "" : "");
                    textView4.setTextColor(zAreEqual ? ColorUtils.toColor(4279374354L) : this.textColorPrimary);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Shape 1 is GradientDrawable.OVAL, so the toggle is circular; its fill
                    // switches between textColorPrimary and chipBackground by play state.
                    gradientDrawable.setShape(1);
                    gradientDrawable.setColor(zAreEqual ? this.textColorPrimary : this.chipBackground);
                    textView4.setBackground(gradientDrawable);
                    // The round toggle passes its voice URL to ItemClickListener with code 0, and
                    // the download icon uses code 1 for the same URL.
                    textView4.setOnClickListener(new ItemClickListener(this, strOptString3, 0));
                    textView4.setLayoutParams(new LinearLayout.LayoutParams(dp(38), dp(38)));
                    this.heroChipViews.put(strOptString3, textView4);
                    linearLayout7.addView(textView4);
                    linearLayout7.addView(horizontalSpacer(12));
                    LinearLayout linearLayout8 = new LinearLayout(this);
                    linearLayout8.setOrientation(LinearLayout.VERTICAL);
                    linearLayout8.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // The category tag and its spacer are added only for non-empty categories, so
                    // rows without one start directly with the text.
                    if (strOptString4.length() > 0) {
                        TextView textView5 = new TextView(this);
                        textView5.setText(strOptString4);
                        textView5.setTextSize(10.0f);
                        textView5.setTextColor(this.textColorPrimary);
                        textView5.setBackground(DrawableUtils.roundedBackground(textView5, ColorUtils.toColor(584366214L), 3, 0, 0));
                        textView5.setPadding(dp(6), dp(1), dp(6), dp(1));
                        linearLayout8.addView(textView5);
                        linearLayout8.addView(verticalSpacer(5));
                    }
                    TextView textView6 = new TextView(this);
                    textView6.setText(strOptString5);
                    textView6.setTextColor(this.searchTextColor);
                    textView6.setTextSize(14.0f);
                    textView6.setLineSpacing(dp(5), 1.0f);
                    linearLayout8.addView(textView6);
                    linearLayout7.addView(linearLayout8);
                    linearLayout7.addView(horizontalSpacer(8));
                    LinearLayout linearLayout9 = new LinearLayout(this);
                    linearLayout9.setGravity(Gravity.CENTER);
                    linearLayout9.setBackground(DrawableUtils.roundedBackground(linearLayout9, this.chipBackground, 4, 0, 0));
                    linearLayout9.setLayoutParams(new LinearLayout.LayoutParams(dp(30), dp(30)));
                    // The container has to be registered before updateDownloadButton runs, because
                    // that method returns at once when it finds no container for the URL.
                    this.downloadButtons.put(strOptString3, linearLayout9);
                    linearLayout7.addView(linearLayout9);
                    // Fills the container with either a download icon or a progress bar from the
                    // current download state, so a re-render keeps any download already running.
                    updateDownloadButton(strOptString3);
                    this.voiceRows.put(strOptString3, linearLayout7);
                    linearLayout6.addView(linearLayout7);
                }
                linearLayout3.addView(linearLayout6);
            }
        } else {
            TextView textView7 = new TextView(this);
            textView7.setText("");
            textView7.setTextSize(13.0f);
            textView7.setTextColor(this.textColorSecondary);
            textView7.setGravity(Gravity.CENTER);
            textView7.setPadding(0, dp(48), 0, 0);
            linearLayout3.addView(textView7);
        }
        scrollView.addView(linearLayout3);
        LinearLayout linearLayout10 = this.contentFrame;
        if (linearLayout10 != null) {
            LayoutHelper.attachView$default(-1, -1, linearLayout10, scrollView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
    }
}
