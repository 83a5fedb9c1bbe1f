/*
 * Builds a text-to-speech screen entirely in code: a text editor, a voice selector, format chips,
 * and speed, pitch and volume sliders, with a bottom bar that holds the generate button. onCreate
 * builds the fixed frame and then calls buildContent, which fills the scrolling area and ends by
 * calling updateResultArea. Fields such as selectedVoiceIndex, selectedFormat, speed, pitch,
 * volume, inputString, isGenerating and audioData are the shared state these builders read, so
 * changing them and then calling the update or build methods refreshes the view. fetchAccessToken
 * and requestSpeech are blocking HTTP calls on one shared client; requestSpeech needs a token and
 * returns audio bytes, or null with errorMessage set. releasePlayer and onDestroy stop and free
 * the MediaPlayer.
 */
package com.dorvitra.master.ui.tools.text_to_speech_vip;

import A.LayoutHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import D3.SliderListener;
import D3.PriceWatcher;

import E8.ColorUtils;
import f0.ViewCompat;
import common.StringDecoder;

import F1.ResponseBody;

import dialogs.DialogUtils;
import widget.ToolbarView;
import G8.RangeSeekBar;

import styling.TextStyler;

import I8.Pair;

import J8.ListUtils;
import J8.ListUtils2;

import N2.VoiceItemClickListener;

import R0.TextViewSetup;

import request.HttpRequest;

import functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import Y8.ActionHolder;

import Z3.DocType;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.RequestBody;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import kotlin.text.Charsets;
import g9.StringUtils;
import g9.StringMatchKt;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import http.HttpClientBuilder;
import http.HttpClient;
import http.HttpResponse;

import l3.CategoryClickListener;

import drawables.DrawableUtils;

import org.json.JSONException;
import org.json.JSONObject;

import r1.HttpRequestBuilder;

import s9.ViewHelpers;

import w4.SalaryRepository;

import w8.ToolbarAction;

import y7.ButtonClickListener;
import y7.ChmBook;
import y7.SliderCallback;

public final class TextToSpeechVipActivity extends BaseActivity {
    public static final int DEFAULT_SELECTION = 0;
    /**
     * Accent colour used for the enabled generate button, selected chips, slider tint, the
     * selector icon filter and the play button.
     */
    public final int accentColor;
    /**
     * -1 as an ARGB int is opaque white, the light-theme background for the root, the toolbar and
     * the bottom bar.
     */
    public final int noColor;
    public final int lightBackground;
    public final int lightSurface;
    public final int darkSurface;
    public final int lightText;
    public final int darkText;
    public final int lightMutedText;
    public final int darkMutedText;
    /**
     * Shown as the initial text of the character counter built in buildContent.
     */
    public final int maxLength;
    public final String clientId;
    public final String clientSecret;
    public final String tokenEndpoint;
    public final String ttsEndpoint;
    /**
     * Indexed by selectedVoiceIndex in requestSpeech, updateResultArea and buildVoicePicker. The
     * picker builds its rows in this list's order, so a row's position equals the voice's index
     * here.
     */
    public final List voices;
    /**
     * Category chips in the voice picker. A chip is highlighted when its label equals the category
     * of the currently selected voice.
     */
    public final List labelList;
    /**
     * Pairs of an int code and a display label. The code is the value selectedFormat holds and the
     * value requestSpeech appends to the form body.
     */
    public final List formatOptions;
    /**
     * Set once in onCreate before any view is built. Every colour choice in the builders reads it,
     * so a theme change only shows after the views are rebuilt.
     */
    public boolean isDarkTheme;
    public EditText inputText;
    public TextView charCounter;
    public TextView genBtn;
    public LinearLayout resultArea;
    public LinearLayout contentFrame;
    public TextView backBtn;
    /**
     * Starts at 0. requestSpeech and updateResultArea call voices.get with it directly, so it must
     * stay within the list's bounds. buildVoicePicker tolerates an out-of-range value through
     * getOrNull.
     */
    public int selectedVoiceIndex;
    public TextView voiceNameText;
    public TextView voiceTypeText;
    public TextView extraInfoText;
    public TextView resultStatusText;
    public TextView resultDetailText;
    /**
     * Holds a code from formatOptions. buildContent highlights the chip whose code equals this
     * value.
     */
    public int selectedFormat;
    /**
     * Speed, pitch and volume all start at 5 and are edited by sliders whose maximum is 15.
     */
    public int speed;
    public int pitch;
    public int volume;
    /**
     * While true, the generate button is disabled and updateResultArea shows only the pending
     * card.
     */
    public boolean isGenerating;
    public boolean isPlaying;
    public String errorMessage;
    public String lastRequestText;
    public boolean hasPendingResult;
    /**
     * When non-null and not generating, updateResultArea shows the result card with its play and
     * save buttons.
     */
    public byte[] audioData;
    public MediaPlayer mediaPlayer;
    /**
     * Text that buildContent puts back into the editor, so typed text survives a rebuild. The
     * generate button is enabled only when this is not blank.
     */
    public String inputString;
    /**
     * Shared by fetchAccessToken and requestSpeech, so both use the same timeouts.
     */
    public final HttpClient httpClient;
    public final MediaType formMediaType;

    public TextToSpeechVipActivity() {
        int a = ColorUtils.fromArgb(4279922431L);
        this.accentColor = a;
        this.noColor = -1;
        this.lightBackground = ColorUtils.fromArgb(4279177493L);
        this.lightSurface = -1;
        this.darkSurface = ColorUtils.fromArgb(4279704096L);
        this.lightText = ColorUtils.fromArgb(4280230697L);
        this.darkText = ColorUtils.fromArgb(4293125094L);
        this.lightMutedText = ColorUtils.fromArgb(4287600030L);
        this.darkMutedText = ColorUtils.fromArgb(4285561482L);
        this.maxLength = 60;
        String str = "";
        this.clientId = str;
        this.clientSecret = str;
        this.tokenEndpoint = StringDecoder.decode(str);
        this.ttsEndpoint = StringDecoder.decode(str);
        // The voices keep this fixed order. Positions in this list are the indexes stored in
        // selectedVoiceIndex.
        this.voices = ListUtils2.listOf(new ChmBook(str, 0, str, str), new ChmBook(str, 1, str, str), new ChmBook(str, 3, str, str), new ChmBook(str, 4, str, str), new ChmBook(str, 5, str, str), new ChmBook(str, 103, str, str), new ChmBook(str, 110, str, str), new ChmBook(str, 111, str, str), new ChmBook(str, 106, str, str), new ChmBook(str, 5003, str, str), new ChmBook(str, 5118, str, str), new ChmBook(str, 4003, str, str), new ChmBook(str, 4106, str, str), new ChmBook(str, 4115, str, str), new ChmBook(str, 5147, str, str), new ChmBook(str, 5976, str, str), new ChmBook(str, 5971, str, str), new ChmBook(str, 4164, str, str), new ChmBook(str, 4176, str, str), new ChmBook(str, 4259, str, str), new ChmBook(str, 4119, str, str), new ChmBook(str, 4105, str, str), new ChmBook(str, 4117, str, str), new ChmBook(str, 4288, str, str), new ChmBook(str, 4192, str, str), new ChmBook(str, 4100, str, str), new ChmBook(str, 4103, str, str), new ChmBook(str, 4144, str, str), new ChmBook(str, 4278, str, str), new ChmBook(str, 4143, str, str), new ChmBook(str, 4140, str, str), new ChmBook(str, 4129, str, str), new ChmBook(str, 4149, str, str), new ChmBook(str, 4254, str, str), new ChmBook(str, 4206, str, str), new ChmBook(str, 4147, str, str), new ChmBook(str, 4141, str, str), new ChmBook(str, 4226, str, str), new ChmBook(str, 6205, str, str), new ChmBook(str, 6221, str, str), new ChmBook(str, 6546, str, str), new ChmBook(str, 6602, str, str), new ChmBook(str, 6562, str, str), new ChmBook(str, 6543, str, str), new ChmBook(str, 6747, str, str), new ChmBook(str, 6748, str, str), new ChmBook(str, 6746, str, str), new ChmBook(str, 6644, str, str), new ChmBook(str, 4148, str, str), new ChmBook(str, 4277, str, str), new ChmBook(str, 4114, str, str), new ChmBook(str, 5153, str, str), new ChmBook(str, 6561, str, str));
        this.labelList = ListUtils2.listOf("", "", "");
        this.formatOptions = ListUtils2.listOf(new Pair(3, ""), new Pair(6, "WAV"));
        // 3 equals the code of the first format option, so that chip is highlighted at start and 6
        // (WAV) is not.
        this.selectedFormat = 3;
        this.speed = 5;
        this.pitch = 5;
        this.volume = 5;
        this.errorMessage = "";
        this.inputString = "";
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect timeout is 10 seconds. The helper on the next line receives 20 seconds and
        // builds the client.
        builder.connectTimeout(10L, unit);
        this.httpClient = LayoutUtils.readTimeoutAndBuild(builder, 20L, unit, builder);
        this.formMediaType = MediaType.get("application/x-www-form-urlencoded");
    }

    // Percent-encodes every UTF-8 byte outside the unreserved character set
    public static String urlEncode(String text) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        for (byte b : bytes) {
            // Masking with 255 turns the signed byte into 0–255, so a byte of 0x80 or above is
            // never mistaken for a negative value. For example, "é" is the UTF-8 bytes 0xC3 0xA9
            // and becomes "%C3%A9", and a space (0x20) becomes "%20".
            int i = b & 255;
            char c = (char) i;
            // The bounds c < '{', c < '[' and c < ':' end the ranges at 'z', 'Z' and '9'. Apart
            // from letters and digits, only - _ . ! ~ * ' ( ) pass through. A byte of 0x80 or
            // above matches none of these, so every non-ASCII byte is escaped.
            if (!('a' <= c && c < '{') && !('A' <= c && c < '[') && !('0' <= c && c < ':') && c != '-' && c != '_' && c != '.' && c != '!' && c != '~' && c != '*' && c != '\'' && c != '(' && c != ')') {
                sb.append('%');
                // The high nibble comes from i >> 4 and the low nibble from b & 15, which keeps
                // the same four bits as i & 15. For 0xC3 that gives 12 → 'C' and 3 → '3'.
                sb.append("0123456789ABCDEF".charAt(i >> 4));
                sb.append("0123456789ABCDEF".charAt(b & 15));
            } else {
                sb.append(c);
            }
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Returns a view 1 px wide and `size` dp tall, used as a vertical gap between cards in
     * vertical layouts. Horizontal gaps are built inline as dp(8) by 1 views.
     */
    public final View createSpacer(int size) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(size)));
        return view;
    }

    /**
     * stop is wrapped because MediaPlayer.stop throws IllegalStateException when the player is in
     * a state that cannot stop. release still runs either way. The field is then cleared so a
     * released player is never reused, and isPlaying is reset so the next render shows the idle
     * play state.
     */
    public final void releasePlayer() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }
        this.mediaPlayer = null;
        this.isPlaying = false;
    }

    /**
     * Muted text colour for the current theme. Used for secondary labels, hints, counters and
     * unselected chips.
     */
    public final int getTextColor() {
        return this.isDarkTheme ? this.darkMutedText : this.lightMutedText;
    }

    /**
     * Sends the text with the voice at selectedVoiceIndex and the current speed, pitch, volume and
     * selectedFormat to ttsEndpoint. It returns the body bytes only when the status is 200 and the
     * Content-Type starts with "audio/". Otherwise it returns null and leaves the reason in
     * errorMessage.
     */
    public final byte[] requestSpeech(String text, String tokenParam, String bearerToken) throws JSONException {
        ChmBook voice = (ChmBook) this.voices.get(this.selectedVoiceIndex);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // The text is percent-encoded twice. Because '%' is not in the unreserved set, a space
        // becomes "%20" and then "%2520".
        sb.append(urlEncode(urlEncode(text)));
        sb.append("");
        sb.append(tokenParam);
        sb.append("");
        sb.append(this.speed);
        sb.append("");
        sb.append(this.pitch);
        sb.append("");
        sb.append(this.volume);
        // The per field carries the voiceId of the selected voice.
        sb.append("&per=");
        sb.append(voice.voiceId);
        sb.append("");
        sb.append(this.selectedFormat);
        String formBody = sb.toString();
        HttpRequestBuilder builder = new HttpRequestBuilder(7);
        builder.url(this.ttsEndpoint);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.header("Accept", "*/*");
        builder.header("cuid", "flutter_app");
        builder.header("Authorization", "Bearer ".concat(bearerToken));
        builder.method("POST", RequestBody.create(formBody, this.formMediaType));
        HttpRequest httpRequest = builder.build();
        HttpClient okHttpClient = this.httpClient;
        // The call returns the finished response, so it blocks the calling thread. Android throws
        // NetworkOnMainThreadException for network I/O on the main thread, so callers must run
        // this on a background thread.
        HttpResponse response = DrawableUtils.executeCall(okHttpClient, okHttpClient, httpRequest, false);
        ResponseBody responseBody = response.body;
        byte[] audio = null;
        try {
            int code = response.code;
            if (code == 200) {
                String contentType = HttpResponse.header("Content-Type", response);
                // A missing Content-Type is treated as an empty string. It then fails the audio
                // check and the body is parsed as JSON.
                if (StringMatchKt.startsWith(contentType != null ? contentType : "", "audio/", false)) {
                    audio = responseBody != null ? responseBody.bytes() : null;
                } else {
                    String txt = responseBody != null ? responseBody.string() : null;
                    // An error body's err_msg becomes errorMessage, with a fixed fallback when the
                    // field is absent. An empty or non-JSON body makes JSONObject throw
                    // JSONException, which leaves the method through the catch below after the
                    // response is closed.
                    String optString = new JSONObject(txt != null ? txt : "").optString("err_msg", "\u8bed\u97f3\u5408\u6210\u5931\u8d25");
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    errorMessage = optString;
                }
            } else {
                // For any status other than 200 the message is the bare code, so a 401 response
                // gives "401".
                errorMessage = "" + code;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelpers.closeFinally(response, th);
            }
        }
        response.close();
        return audio;
    }

    /**
     * Does nothing until onCreate has created genBtn. The button is enabled only when inputString
     * is not blank and no synthesis is running. Input of "   " is blank, so the button is
     * disabled, drawn at 0.55 alpha and given the grey theme fill.
     */
    public final void updateGenButton() {
        TextView textView = genBtn;
        if (textView == null) {
            return;
        }
        boolean z = !StringUtils.isBlank(this.inputString) && !this.isGenerating;
        TextView textView2 = this.genBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genBtn");
            throw null;
        }
        textView2.setText(this.isGenerating ? "" : "");
        TextView textView3 = this.genBtn;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genBtn");
            throw null;
        }
        textView3.setEnabled(z);
        View view = this.genBtn;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genBtn");
            throw null;
        }
        view.setAlpha(z ? 1.0f : 0.55f);
        View view2 = this.genBtn;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genBtn");
            throw null;
        }
        int i;
        if (z) {
            i = this.accentColor;
        } else {
            int unused = ColorUtils.defaultColor;
            // The disabled fill depends on the theme. The enabled state always uses accentColor.
            i = ColorUtils.fromArgb(this.isDarkTheme ? 4280953905L : 4291415508L);
        }
        view2.setBackground(ViewHelpers.roundedBackground(view2, i, 8, 0, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read first because every colour chosen below depends on isDarkTheme.
        this.isDarkTheme = ThemeUtils.isDarkMode(this);
        final int color = this.isDarkTheme ? this.lightBackground : this.noColor;
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // The status bar is asked for dark icons in the light theme, since setLightStatusBars
        // receives !isDarkTheme.
        int sdkInt = Build.VERSION.SDK_INT;
        // The insets controller implementation depends on the running API level
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightStatusBars(!this.isDarkTheme);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.isDarkTheme ? color : this.noColor);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(this.isDarkTheme ? color : this.noColor);
        toolbarView.setTitle("");
        toolbarView.setTitleColor(this.isDarkTheme ? this.darkText : this.lightText);
        toolbarView.setIconColor(this.isDarkTheme ? this.darkText : this.lightText);
        // The toolbar's back action goes through ToolbarAction with code 2 and this activity.
        toolbarView.onBackClick = new ToolbarAction(2, this);
        linearLayout.addView(toolbarView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dp(12), dp(8), dp(12), dp(12));
        // contentFrame must be assigned before buildContent runs, because buildContent clears it
        // and adds to it.
        this.contentFrame = linearLayout2;
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = this.contentFrame;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        scrollView.addView(linearLayout3);
        // Zero height with weight 1 makes the scroll view take all space left between the toolbar
        // and the bottom bar, which keeps the bar pinned at the bottom.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        linearLayout.addView(scrollView);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setBackgroundColor(this.isDarkTheme ? this.darkSurface : this.lightSurface);
        linearLayout4.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView textView = new TextView(this);
        textView.setText("");
        textView.setTextSize(14.0f);
        textView.setTextColor(getTextColor());
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(ViewHelpers.roundedBackground(textView, this.isDarkTheme ? ColorUtils.fromArgb(4281084976L) : -1, 8, 0, 0));
        textView.setPadding(dp(14), dp(10), dp(14), dp(10));
        // Each button in this file hands ButtonClickListener this activity and its own code: 4
        // here, 5 for the second bar button, 1 for generate, 0 for the voice row, 2 for play and 3
        // for save.
        textView.setOnClickListener(new ButtonClickListener(this, 4));
        this.backBtn = textView;
        linearLayout4.addView(textView);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
        linearLayout4.addView(view);
        TextView textView2 = new TextView(this);
        textView2.setText("");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(getTextColor());
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackground(ViewHelpers.roundedBackground(textView2, this.isDarkTheme ? ColorUtils.fromArgb(4281084976L) : -1, 8, 0, 0));
        textView2.setPadding(dp(14), dp(10), dp(14), dp(10));
        textView2.setOnClickListener(new ButtonClickListener(this, 5));
        linearLayout4.addView(textView2);
        View weightSpacer = new View(this);
        // The weighted spacer takes the free width, which pushes the generate button to the right
        // end of the bar.
        TextStyler.setWeightedLayout(0, 1, 1.0f, weightSpacer);
        linearLayout4.addView(weightSpacer);
        TextView generateButton = new TextView(this);
        generateButton.setText("");
        generateButton.setTextSize(14.0f);
        DrawableUtils.applyTextStyle(generateButton, Typeface.DEFAULT_BOLD, -1, 17);
        generateButton.setBackground(ViewHelpers.roundedBackground(generateButton, this.accentColor, 8, 0, 0));
        generateButton.setPadding(dp(20), dp(10), dp(20), dp(10));
        generateButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.genBtn = generateButton;
        linearLayout4.addView(generateButton);
        WeakHashMap viewStates = ViewCompat.viewStates;
        // The bottom bar gets system-bar padding plus an extra dp(4). requestApplyInsets asks the
        // framework to dispatch insets so the padding is applied.
        ViewCompat.applySystemBarPadding(linearLayout4);
        ViewCompat.addBottomPadding(linearLayout4, dp(4));
        linearLayout4.requestApplyInsets();
        // Called right after genBtn is assigned, so the button starts in the disabled state that
        // matches empty input.
        updateGenButton();
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        // Runs last because it needs contentFrame, and its voice labels are filled by
        // updateResultArea.
        buildContent();
    }

    /**
     * Does the same stop and release as releasePlayer but does not reset isPlaying, because the
     * activity is going away.
     */
    @Override
    public final void onDestroy() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }
        this.mediaPlayer = null;
        super.onDestroy();
    }

    /**
     * Builds a row with a label, a slider with maximum 15 and a value text that starts as the
     * value (5 shows "5"). Slider changes reach onValueChanged through SliderListener.
     * onValueLabel receives the value TextView before the row is returned, so the caller can keep
     * it and update its text.
     */
    public final LinearLayout createSliderRow(String label, int value, Consumer onValueChanged, Consumer onValueLabel) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(12.0f);
        textView.setTextColor(getTextColor());
        linearLayout.addView(textView);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
        linearLayout.addView(view);
        RangeSeekBar slider = new RangeSeekBar(this);
        slider.setRangeMax(15);
        slider.setValue(value);
        slider.setAccentColor(this.accentColor);
        slider.setOnChanged(new SliderListener(onValueChanged, 14));
        slider.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.addView(slider);
        TextView textView2 = new TextView(this);
        textView2.setText(String.valueOf(value));
        textView2.setTextSize(11.0f);
        textView2.setTextColor(getTextColor());
        textView2.setGravity(Gravity.END);
        onValueLabel.invoke(textView2);
        linearLayout.addView(textView2);
        return linearLayout;
    }

    /**
     * Sends a GET to tokenEndpoint with the client credentials in the query string. It returns
     * access_token on status 200, an empty string when that field is absent, and null for any
     * other status. clientId and clientSecret are appended without urlEncode, so their characters
     * must already be valid in a URL. It blocks the calling thread like requestSpeech.
     */
    public final String fetchAccessToken(String bearerToken) throws JSONException {
        String url = TextJoiner.join(this.tokenEndpoint, "?grant_type=client_credentials&client_id=", this.clientId, "&client_secret=", this.clientSecret);
        HttpRequestBuilder builder = new HttpRequestBuilder(7);
        builder.url(url);
        builder.header("Content-Type", "application/json");
        builder.header("Accept", "application/json");
        builder.header("Authorization", "Bearer ".concat(bearerToken));
        builder.get();
        HttpRequest httpRequest = builder.build();
        HttpClient okHttpClient = this.httpClient;
        HttpResponse response = DrawableUtils.executeCall(okHttpClient, okHttpClient, httpRequest, false);
        String token = null;
        try {
            if (response.code == 200) {
                ResponseBody responseBody = response.body;
                String txt = responseBody != null ? responseBody.string() : null;
                token = new JSONObject(txt == null ? "" : txt).optString("access_token", "");
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelpers.closeFinally(response, th);
            }
        }
        response.close();
        return token;
    }

    /**
     * Fill for the voice row, unselected format chips and the save button, chosen by theme.
     */
    public final int getCardColor() {
        return ColorUtils.fromArgb(this.isDarkTheme ? 4280164904L : 4294112245L);
    }

    /**
     * Scales by the screen density and truncates. At density 2.75, dp(12) is 33 px; at density
     * 1.5, dp(1) is 1 px.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Clears contentFrame first, so calling it again rebuilds the whole form without stacking
     * duplicates. The fields inputText, charCounter, voiceNameText, voiceTypeText and resultArea
     * are re-pointed at the new views on each call.
     */
    public final void buildContent() {
        LinearLayout linearLayout = this.contentFrame;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout.removeAllViews();
        LinearLayout inputCard = new LinearLayout(this);
        inputCard.setOrientation(LinearLayout.VERTICAL);
        inputCard.setBackground(ViewHelpers.roundedBackground(inputCard, this.isDarkTheme ? this.darkSurface : this.lightSurface, 14, 0, 0));
        inputCard.setPadding(dp(16), dp(12), dp(16), dp(8));
        EditText editText = new EditText(this);
        // Restores inputString so typed text survives a rebuild. PriceWatcher receives the editor
        // so it can react to later edits.
        editText.setText(this.inputString);
        editText.setHint("\u8bf7\u8f93\u5165\u8981\u5408\u6210\u7684\u6587\u672c\uff08\u6700\u591a60\u5b57\uff09\u2026");
        editText.setTextColor(this.isDarkTheme ? this.darkText : this.lightText);
        editText.setHintTextColor(getTextColor());
        editText.setTextSize(15.0f);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(5);
        editText.setMaxLines(10);
        editText.setBackground(null);
        editText.addTextChangedListener(new PriceWatcher(this, 6, editText));
        this.inputText = editText;
        inputCard.addView(editText);
        inputCard.addView(createSpacer(4));
        TextView counter = new TextView(this);
        // The counter starts at maxLength, that is "60".
        counter.setText("" + this.maxLength);
        counter.setTextSize(12.0f);
        counter.setTextColor(getTextColor());
        counter.setGravity(Gravity.END);
        this.charCounter = counter;
        inputCard.addView(counter);
        LinearLayout linearLayout2 = this.contentFrame;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout2.addView(inputCard);
        LinearLayout linearLayout3 = this.contentFrame;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout3.addView(createSpacer(12));
        LinearLayout selectorRow = new LinearLayout(this);
        selectorRow.setOrientation(LinearLayout.VERTICAL);
        selectorRow.setBackground(ViewHelpers.roundedBackground(selectorRow, this.isDarkTheme ? this.darkSurface : this.lightSurface, 14, 0, 0));
        selectorRow.setPadding(dp(16), dp(12), dp(16), dp(14));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setBackgroundColor(getCardColor());
        linearLayout4.setBackground(ViewHelpers.roundedBackground(linearLayout4, getCardColor(), 8, 0, 0));
        linearLayout4.setPadding(dp(12), dp(10), dp(12), dp(10));
        // The whole voice row is one click target and passes code 0 to ButtonClickListener.
        linearLayout4.setOnClickListener(new ButtonClickListener(this, 0));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165710);
        imageView.setColorFilter(this.accentColor);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(22), dp(22)));
        linearLayout4.addView(imageView);
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
        linearLayout4.addView(view2);
        LinearLayout voiceInfo = new LinearLayout(this);
        voiceInfo.setOrientation(LinearLayout.VERTICAL);
        // The name and category texts are left empty here. updateResultArea fills them from the
        // selected voice at the end of this method.
        TextView vn = new TextView(this);
        vn.setTextSize(14.0f);
        vn.setTypeface(Typeface.DEFAULT_BOLD);
        vn.setTextColor(this.isDarkTheme ? this.darkText : this.lightText);
        this.voiceNameText = vn;
        TextView vt = new TextView(this);
        vt.setTextSize(11.0f);
        vt.setTextColor(getTextColor());
        this.voiceTypeText = vt;
        voiceInfo.addView(vn);
        voiceInfo.addView(vt);
        voiceInfo.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout4.addView(voiceInfo);
        ImageView chevron = new ImageView(this);
        chevron.setImageResource(2131165359);
        chevron.setColorFilter(getTextColor());
        chevron.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayout4.addView(chevron);
        selectorRow.addView(linearLayout4);
        selectorRow.addView(createSpacer(14));
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView15 = new TextView(this);
        textView15.setText("");
        textView15.setTextSize(13.0f);
        textView15.setTextColor(getTextColor());
        linearLayout5.addView(textView15);
        View view3 = new View(this);
        TextStyler.setWeightedLayout(0, 1, 1.0f, view3);
        linearLayout5.addView(view3);
        // Builds one chip per format option. A chip is drawn selected, with white text on
        // accentColor, when its code equals selectedFormat. A click passes that code to
        // SalaryRepository.
        for (Pair next : (List<Pair>) this.formatOptions) {
            final int first = ((Number) next.first).intValue();
            String second = (String) next.second;
            TextView formatText = new TextView(this);
            formatText.setText(second);
            formatText.setTextSize(12.0f);
            formatText.setTypeface(Typeface.DEFAULT_BOLD);
            formatText.setTextColor(this.selectedFormat == first ? -1 : getTextColor());
            formatText.setGravity(Gravity.CENTER);
            formatText.setBackground(ViewHelpers.roundedBackground(formatText, this.selectedFormat == first ? this.accentColor : getCardColor(), 6, 0, 0));
            formatText.setPadding(dp(14), dp(6), dp(14), dp(6));
            formatText.setOnClickListener(new SalaryRepository(this, first, 4));
            linearLayout5.addView(formatText);
            View space = new View(this);
            space.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
            linearLayout5.addView(space);
        }
        selectorRow.addView(linearLayout5);
        selectorRow.addView(createSpacer(14));
        // The callbacks come in pairs: 0 and 1 for speed, 2 and 3 for pitch, 4 and 5 for volume.
        // In each pair the first handles value changes and the second receives the value label
        // view.
        selectorRow.addView(createSliderRow("", this.speed, new SliderCallback(this, 0), new SliderCallback(this, 1)));
        selectorRow.addView(createSpacer(10));
        selectorRow.addView(createSliderRow("", this.pitch, new SliderCallback(this, 2), new SliderCallback(this, 3)));
        selectorRow.addView(createSpacer(10));
        selectorRow.addView(createSliderRow("", this.volume, new SliderCallback(this, 4), new SliderCallback(this, 5)));
        LinearLayout linearLayout6 = this.contentFrame;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout6.addView(selectorRow);
        LinearLayout linearLayout7 = this.contentFrame;
        if (linearLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout7.addView(createSpacer(12));
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        // A new result container is made on every build, so updateResultArea always draws into the
        // one that is on screen.
        this.resultArea = box;
        LinearLayout linearLayout8 = this.contentFrame;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout8.addView(box);
        updateResultArea();
    }

    /**
     * Does nothing before buildContent has created resultArea. It first shows the voice as "name -
     * description" with its category, then redraws the result area in one of three states: pending
     * card, player card or empty.
     */
    public final void updateResultArea() {
        LinearLayout linearLayout = this.resultArea;
        if (linearLayout != null) {
            ChmBook currentVoice = (ChmBook) this.voices.get(this.selectedVoiceIndex);
            TextView textView = this.voiceNameText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceNameText");
                throw null;
            }
            textView.setText(currentVoice.name + " - " + currentVoice.description);
            TextView textView2 = this.voiceTypeText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceTypeText");
                throw null;
            }
            textView2.setText(currentVoice.category);
            LinearLayout linearLayout2 = this.resultArea;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                throw null;
            }
            linearLayout2.removeAllViews();
            // Generating takes precedence over audioData, so earlier audio is hidden while a new
            // synthesis runs.
            if (this.isGenerating) {
                LinearLayout linearLayout3 = this.resultArea;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                    throw null;
                }
                LinearLayout pendingCard = new LinearLayout(this);
                pendingCard.setOrientation(LinearLayout.HORIZONTAL);
                pendingCard.setGravity(Gravity.CENTER);
                pendingCard.setBackground(ViewHelpers.roundedBackground(pendingCard, this.isDarkTheme ? this.darkSurface : this.lightSurface, 14, 0, 0));
                pendingCard.setPadding(dp(16), dp(16), dp(16), dp(16));
                TextView musicIcon = new TextView(this);
                musicIcon.setText("");
                musicIcon.setTextSize(16.0f);
                pendingCard.addView(musicIcon);
                View space = new View(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(dp(12), 1));
                pendingCard.addView(space);
                TextView playingText = new TextView(this);
                playingText.setText("\u6b63\u5728\u5408\u6210\u8bed\u97f3\u2026");
                playingText.setTextSize(14.0f);
                playingText.setTextColor(getTextColor());
                pendingCard.addView(playingText);
                linearLayout3.addView(pendingCard);
                return;
            }
            // With no audio and nothing generating, the area is left empty after removeAllViews.
            if (this.audioData != null) {
                LinearLayout linearLayout4 = this.resultArea;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                    throw null;
                }
                LinearLayout resultCard = new LinearLayout(this);
                resultCard.setOrientation(LinearLayout.VERTICAL);
                resultCard.setBackground(ViewHelpers.roundedBackground(resultCard, this.isDarkTheme ? this.darkSurface : this.lightSurface, 14, 0, 0));
                resultCard.setPadding(dp(16), dp(12), dp(16), dp(12));
                LinearLayout playerRow = new LinearLayout(this);
                playerRow.setOrientation(LinearLayout.HORIZONTAL);
                playerRow.setGravity(Gravity.CENTER_VERTICAL);
                TextView playBtn = new TextView(this);
                TextViewSetup.setup(playBtn, this.isPlaying ? "" : "", 18.0f, -1, 17);
                // The play button's fill switches from accentColor to another colour while
                // isPlaying is true.
                playBtn.setBackground(ViewHelpers.roundedBackground(playBtn, this.isPlaying ? ColorUtils.fromArgb(4294255149L) : this.accentColor, 22, 0, 0));
                playBtn.setOnClickListener(new ButtonClickListener(this, 2));
                playBtn.setLayoutParams(new LinearLayout.LayoutParams(dp(44), dp(44)));
                playerRow.addView(playBtn);
                View space2 = new View(this);
                space2.setLayoutParams(new LinearLayout.LayoutParams(dp(12), 1));
                playerRow.addView(space2);
                TextView statusText = new TextView(this);
                statusText.setText(this.isPlaying ? "" : "");
                statusText.setTextSize(14.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                statusText.setTypeface(typeface);
                TextStyler.setColorAndWeightedLayout(statusText, this.isPlaying ? this.accentColor : getTextColor(), 0, -2, 1.0f);
                playerRow.addView(statusText);
                TextView saveButton = new TextView(this);
                saveButton.setText("");
                saveButton.setTextSize(13.0f);
                saveButton.setTypeface(typeface);
                saveButton.setTextColor(this.accentColor);
                saveButton.setGravity(Gravity.CENTER);
                saveButton.setBackground(ViewHelpers.roundedBackground(saveButton, getCardColor(), 6, 0, 0));
                saveButton.setPadding(dp(14), dp(7), dp(14), dp(7));
                saveButton.setOnClickListener(new ButtonClickListener(this, 3));
                playerRow.addView(saveButton);
                resultCard.addView(playerRow);
                linearLayout4.addView(resultCard);
            }
        }
    }

    /**
     * Shows a bottom sheet with a title row, category chips and one row per voice, plus a confirm
     * button. ActionHolder is filled with the sheet returned by showBottomSheet at the end, and
     * the chip and confirm listeners reach the sheet through it. Those clicks can only happen
     * after the sheet is shown, so the value is set by then.
     */
    public final void buildVoicePicker() {
        ActionHolder actionHolder = new ActionHolder(0);
        int bg = this.isDarkTheme ? ColorUtils.fromArgb(4279704097L) : -1;
        int title = ColorUtils.fromArgb(this.isDarkTheme ? 4293256939L : 4279310375L);
        int muted = ColorUtils.fromArgb(this.isDarkTheme ? 4288324786L : 4285231744L);
        int recSelCard = this.isDarkTheme ? ColorUtils.fromArgb(4280164904L) : ColorUtils.fromArgb(4294309883L);
        int justUnselCard = this.isDarkTheme ? ColorUtils.fromArgb(4280164904L) : ColorUtils.fromArgb(4294112245L);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabArea = new LinearLayout(this);
        tabArea.setOrientation(LinearLayout.VERTICAL);
        tabArea.setPadding(dp(16), 0, dp(16), 0);
        LinearLayout categoryWrap = new LinearLayout(this);
        categoryWrap.setOrientation(LinearLayout.VERTICAL);
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(dp(16), 0, dp(16), dp(12));
        TextView titleText = new TextView(this);
        titleText.setText("");
        titleText.setTextSize(16.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(title);
        LayoutHelper.setWeightedLayout(0, -2, 1.0f, titleText);
        headerRow.addView(titleText);
        container.addView(headerRow);
        HorizontalScrollView chipScroller = new HorizontalScrollView(this);
        chipScroller.setHorizontalScrollBarEnabled(false);
        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipRow.setPadding(dp(16), 0, dp(16), 0);
        // getOrNull returns null for an out-of-range index, in which case no chip is highlighted.
        ChmBook startVoice = (ChmBook) ListUtils.getOrNull(this.selectedVoiceIndex, this.voices);
        String initCat = startVoice != null ? startVoice.category : null;
        for (String label : (List<String>) this.labelList) {
            boolean isSelected = Intrinsics.areEqual(label, initCat);
            TextView chipLabel = new TextView(this);
            chipLabel.setText(label);
            chipLabel.setTextSize(13.0f);
            chipLabel.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            chipLabel.setTextColor(isSelected ? -1 : muted);
            chipLabel.setGravity(Gravity.CENTER);
            chipLabel.setBackground(ViewHelpers.roundedBackground(chipLabel, isSelected ? this.accentColor : justUnselCard, 8, 0, 0));
            chipLabel.setPadding(dp(12), dp(8), dp(12), dp(8));
            chipLabel.setOnClickListener(new CategoryClickListener(this, actionHolder, label, 28));
            chipRow.addView(chipLabel);
            View chipSpacer = new View(this);
            chipSpacer.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
            chipRow.addView(chipSpacer);
        }
        chipScroller.addView(chipRow);
        container.addView(chipScroller);
        container.addView(createSpacer(12));
        ArrayList chmBooks = new ArrayList();
        ArrayList names = new ArrayList();
        ArrayList descriptions = new ArrayList();
        int index = 0;
        for (Object obj : this.voices) {
            int nextIndex = index + 1;
            // Guards the running index against int overflow. The index counts from 0 and so
            // matches each voice's position in voices.
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            ChmBook vo = (ChmBook) obj;
            boolean curSel = index == this.selectedVoiceIndex;
            TextView nameText = new TextView(this);
            nameText.setText(vo.name);
            nameText.setTextSize(14.0f);
            nameText.setTypeface(curSel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            nameText.setTextColor(curSel ? this.accentColor : title);
            TextView checkMark = new TextView(this);
            checkMark.setText(curSel ? "" : "");
            checkMark.setTextSize(16.0f);
            checkMark.setTextColor(curSel ? this.accentColor : ColorUtils.fromArgb(this.isDarkTheme ? 4282008144L : 4292337384L));
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            // The selected row's fill and its 1-width stroke come from accentColor AND-ed with
            // constants. Other rows use recSelCard with stroke colour 0.
            item.setBackground(ViewHelpers.roundedBackground(item, curSel ? (this.accentColor & ColorUtils.fromArgb(352321535L)) : recSelCard, 10, 1, curSel ? (this.accentColor & ColorUtils.fromArgb(1308622847L)) : 0));
            item.setPadding(dp(12), dp(10), dp(12), dp(10));
            // The listener keeps references to the three lists, which are still being filled here.
            // By the time of a click they hold every row, name view and check mark, with entry i
            // belonging to voice i, so the listener can restyle rows in place.
            item.setOnClickListener(new VoiceItemClickListener(this, index, chmBooks, recSelCard, names, title, descriptions));
            LinearLayout info = new LinearLayout(this);
            info.setOrientation(LinearLayout.VERTICAL);
            info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            info.addView(nameText);
            // A description line is added only for voices whose description is not blank.
            if (!StringUtils.isBlank(vo.description)) {
                TextView detailText = new TextView(this);
                detailText.setText(vo.description);
                detailText.setTextSize(11.0f);
                detailText.setTextColor(muted);
                detailText.setPadding(0, dp(2), 0, 0);
                info.addView(detailText);
            }
            item.addView(info);
            item.addView(checkMark);
            chmBooks.add(item);
            names.add(nameText);
            descriptions.add(checkMark);
            tabArea.addView(item);
            View itemSpacer = new View(this);
            itemSpacer.setLayoutParams(new LinearLayout.LayoutParams(1, dp(8)));
            tabArea.addView(itemSpacer);
            index = nextIndex;
        }
        TextView confirmBtn = new TextView(this);
        confirmBtn.setText("");
        confirmBtn.setTextSize(15.0f);
        DrawableUtils.applyTextStyle(confirmBtn, Typeface.DEFAULT_BOLD, -1, 17);
        confirmBtn.setBackground(ViewHelpers.roundedBackground(confirmBtn, this.accentColor, 10, 0, 0));
        // The confirm button reaches the sheet through actionHolder, which is filled at the end of
        // this method.
        confirmBtn.setOnClickListener(new DocType(actionHolder, 17));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        params.leftMargin = dp(16);
        params.rightMargin = dp(16);
        params.topMargin = dp(12);
        params.bottomMargin = dp(16);
        confirmBtn.setLayoutParams(params);
        categoryWrap.addView(confirmBtn);
        // The sheet gets the header and chips container, the voice rows in tabArea and the confirm
        // button in categoryWrap, on the theme background bg.
        actionHolder.value = DialogUtils.showBottomSheet(this, container, tabArea, categoryWrap, 0, bg, 0, false, 0, 0.0f, null, null, 8128);
    }
}
