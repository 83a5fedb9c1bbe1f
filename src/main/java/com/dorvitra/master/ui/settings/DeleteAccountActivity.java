/*
 * Builds an account-deletion screen entirely in code and holds the network call that asks the
 * server to delete the account. onCreate lays out a fixed top bar over a scrolling column with a
 * warning box, a password field and cancel/delete buttons. It hands each clickable view a
 * DeleteAccountClickListener carrying its own index. The password field and delete button are
 * stored in fields so code outside onCreate can reach them. requestAccountDeletion is static and
 * waits for the server's answer; it turns an empty body, an unsuccessful status or a JSON code
 * other than 200 into an Exception.
 */
package com.dorvitra.master.ui.settings;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import common.StringDecoder;

import F1.ResponseBody;

import request.HttpRequest;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.RequestBody;


import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import http.HttpClientBuilder;
import http.HttpClient;
import http.HttpResponse;

import calls.HttpCall;

import org.json.JSONObject;

import r1.HttpRequestBuilder;

import settingsui.DeleteAccountClickListener;

import viewparams.ViewLayout;

import drawables.DrawableUtils;

public final class DeleteAccountActivity extends BaseActivity {

    public static final String DELETE_ACCOUNT_PATH;
    public static final String BASE_URL;
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Single danger tint shared by the header icon, the warning title and body text, and the
     * delete button's fill; with its alpha byte masked off it also colors the warning box fill, so
     * changing it recolors all of these together.
     */
    public static final int DANGER_COLOR = ColorUtils.color(4293216333L);
    
    /**
     * Both view references are assigned only inside onCreate, so they are null before it runs.
     */
    public EditText passwordField;
    public TextView deleteButton;
    public boolean submitting = false;

    static {
        DELETE_ACCOUNT_PATH = "/user/delete-account";
        BASE_URL = StringDecoder.decode("");
        JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    }

    /**
     * Waits on the calling thread until the server answers, so it belongs off the main thread.
     * token must not be null, because String.concat throws on a null argument. The method returns
     * normally only when the response is successful, the body is non-empty JSON and that JSON's
     * code field is 200.
     */
    public static void requestAccountDeletion(String token, JSONObject body) throws Exception {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // The client comes from LayoutUtils.build, which gets the builder and a 15-second value in
        // addition to the 10-second connect timeout set just above.
        HttpClient client = LayoutUtils.build(clientBuilder, 15, TimeUnit.SECONDS, clientBuilder);
        HttpRequestBuilder builder = new HttpRequestBuilder(7);
        builder.url(BASE_URL + DELETE_ACCOUNT_PATH);
        builder.header("Content-Type", "application/json");
        builder.header("Authorization", "Bearer ".concat(token));
        // The body is the JSON object's toString output typed with JSON_MEDIA_TYPE, sent with the
        // DELETE method rather than as a query.
        builder.method("DELETE", RequestBody.create(body.toString(), JSON_MEDIA_TYPE));
        HttpRequest request = builder.build();

        HttpResponse response = new HttpCall(client, request, false).execute();
        try {
            ResponseBody rb = response.body;
            // A missing body is treated the same as an empty one, so both end in the exception
            // below whose message says the server returned nothing.
            String bodyStr = rb != null ? rb.string() : null;
            if (bodyStr == null) bodyStr = "";
            if (bodyStr.length() == 0) throw new Exception("服务器返回为空");
            JSONObject json = new JSONObject(bodyStr);
            // A missing or non-numeric code becomes -1 and fails, and an unsuccessful HTTP status
            // fails even when code is 200. The thrown message is the server's message field, or an
            // empty string when absent. A body that is not JSON makes the constructor above throw
            // instead, which takes the same catch path.
            if (!response.isSuccessful() || json.optInt("code", -1) != 200) {
                throw new Exception(json.optString("message", ""));
            }
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                DrawableUtils.closeSuppressed(response, t);
            }
        }
        // Reached only when every check passed; the success path closes the response itself
        // because the catch block handles only failures.
        response.close();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dark is read once here for the status bar, while later colors go through themeColor,
        // which checks the theme again on each call.
        boolean dark = ThemeUtils.isDark(this);
        int bgColor = themeColor(ColorUtils.color(4294440954L), ColorUtils.color(4279177493L));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        Window window = getWindow();
        View decor = getWindow().getDecorView();
        WindowInsetsHelper controller = new WindowInsetsHelper(decor);

        // Each SDK branch builds an insets controller for this window and asks for light status
        // bars only when the theme is not dark.
        if (Build.VERSION.SDK_INT >= 30) {
            new InsetsControllerApi30(window, controller, 1).setLightStatusBars(!dark);
        } else if (Build.VERSION.SDK_INT >= 26) {
            new InsetsControllerApi26(window, controller, 0).setLightStatusBars(!dark);
        } else {
            new InsetsControllerApi30(window, controller, 0).setLightStatusBars(!dark);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(themeColor(ColorUtils.color(4294440954L), ColorUtils.color(4279177493L)));

        // This one value sizes the top bar and also becomes the scroll view's top margin below, so
        // content starts just under the bar. The title bar has its own dp(48) height and sits at
        // the bar's bottom edge.
        int statusBarHeight = dp(48);
        FrameLayout topBar = new FrameLayout(this);
        topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight, Gravity.TOP));

        FrameLayout titleBar = new FrameLayout(this);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        backBtn.setPadding(dp(6), dp(6), dp(6), dp(6));
        backBtn.setClickable(true);
        // Each listener on this screen receives the activity and a distinct index: 0 for this back
        // icon, 1 for cancel and 2 for delete.
        backBtn.setOnClickListener(new DeleteAccountClickListener(this, 0));
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));
        titleBar.addView(backBtn);

        TextView titleText = new TextView(this);
        titleText.setText("");
        titleText.setTextColor(primaryTextColor());
        titleText.setTextSize(16);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.layout(-2, -2, Gravity.CENTER, titleText);
        titleBar.addView(titleText);

        topBar.addView(titleBar);
        root.addView(topBar);

        // Scrollable content
        ScrollView scroll = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        scrollParams.topMargin = statusBarHeight;
        scroll.setLayoutParams(scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(32));

        // Icon + title row
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout iconContainer = new LinearLayout(this);
        iconContainer.setGravity(Gravity.CENTER);
        iconContainer.setBackground(DrawableUtils.roundedBackground(iconContainer, ColorUtils.color(451233869L), 8, 0, 0));
        iconContainer.setLayoutParams(new LinearLayout.LayoutParams(dp(44), dp(44)));

        ImageView icon = new ImageView(this);
        icon.setImageResource(2131165712);
        icon.setColorFilter(DANGER_COLOR);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        iconContainer.addView(icon);
        headerRow.addView(iconContainer);

        TextView headerTitle = new TextView(this);
        headerTitle.setText("");
        headerTitle.setTextSize(20);
        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        headerTitle.setTextColor(primaryTextColor());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginStart(dp(12));
        headerTitle.setLayoutParams(titleParams);
        headerRow.addView(headerTitle);

        content.addView(headerRow);
        content.addView(spacer(16));

        // Warning box
        LinearLayout warningBox = new LinearLayout(this);
        warningBox.setOrientation(LinearLayout.VERTICAL);
        warningBox.setPadding(dp(16), dp(16), dp(16), dp(16));
        // The 0xffffff mask keeps only the danger color's RGB bits and drops its alpha byte. The
        // OR then merges in a second per-theme ColorUtils value, so the box fill shares the danger
        // hue in both themes.
        int warningBg = themeColor(0xffffff & DANGER_COLOR | ColorUtils.color(218103808L), 0xffffff & DANGER_COLOR | ColorUtils.color(436207616L));
        // Unlike the other rounded backgrounds here, this call passes 1 and a per-theme color as
        // its last two arguments, where the others pass 0 and 0.
        warningBox.setBackground(DrawableUtils.roundedBackground(warningBox, warningBg, 8, 1, themeColor(ColorUtils.color(870664269L), ColorUtils.color(1726302285L))));

        TextView warningTitle = new TextView(this);
        warningTitle.setText("警告：此操作不可恢复！");
        warningTitle.setTextSize(14);
        warningTitle.setTypeface(Typeface.DEFAULT_BOLD);
        warningTitle.setTextColor(DANGER_COLOR);
        warningBox.addView(warningTitle);
        warningBox.addView(spacer(8));

        TextView warningBody = new TextView(this);
        LayoutUtils.styleText(13, DANGER_COLOR, warningBody,
                "");
        warningBody.setLineSpacing(dp(4), 1);
        warningBox.addView(warningBody);

        content.addView(warningBox);
        content.addView(spacer(24));

        // Password label
        TextView passwordLabel = new TextView(this);
        LayoutParamsHelper.styleText(16, 0, passwordLabel, "", "sans-serif-medium");
        passwordLabel.setTextColor(primaryTextColor());
        content.addView(passwordLabel);
        content.addView(spacer(12));

        // Password input
        EditText passwordInput = new EditText(this);
        passwordInput.setHint("");
        // 129 is the Android input type for text with the password variation, so typed characters
        // are masked.
        passwordInput.setInputType(129);
        passwordInput.setTextColor(primaryTextColor());
        passwordInput.setHintTextColor(themeColor(ColorUtils.color(4287008924L), ColorUtils.color(4288324786L)));
        passwordInput.setTextSize(15);
        passwordInput.setPadding(dp(16), dp(12), dp(16), dp(12));
        passwordInput.setBackground(DrawableUtils.roundedBackground(passwordInput, themeColor(ColorUtils.color(4294112245L), ColorUtils.color(4281151288L)), 8, 0, 0));
        // Kept so code outside onCreate can read the typed text.
        passwordField = passwordInput;
        content.addView(passwordInput);
        content.addView(spacer(24));

        // Action buttons
        LinearLayout actionRow = new LinearLayout(this);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView cancelBtn = new TextView(this);
        cancelBtn.setText("");
        cancelBtn.setTextSize(15);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(primaryTextColor());
        cancelBtn.setPadding(0, dp(12), 0, dp(12));
        cancelBtn.setBackground(DrawableUtils.roundedBackground(cancelBtn, themeColor(ColorUtils.color(4294112245L), ColorUtils.color(4281151288L)), 8, 0, 0));
        cancelBtn.setClickable(true);
        cancelBtn.setOnClickListener(new DeleteAccountClickListener(this, 1));
        // Passes 0, -2 (WRAP_CONTENT) and 1, the same width, height and weight the delete button
        // gets below. The two buttons therefore split the row evenly, apart from the delete
        // button's start margin.
        ViewLayout.setWeight(0, -2, 1, cancelBtn);
        actionRow.addView(cancelBtn);

        TextView deleteBtn = new TextView(this);
        deleteBtn.setText("");
        deleteBtn.setTextSize(15);
        deleteBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        deleteBtn.setGravity(Gravity.CENTER);
        // -1 as an ARGB int is opaque white, drawn on the danger-colored fill.
        deleteBtn.setTextColor(-1);
        deleteBtn.setPadding(0, dp(12), 0, dp(12));
        deleteBtn.setBackground(DrawableUtils.roundedBackground(deleteBtn, DANGER_COLOR, 8, 0, 0));
        deleteBtn.setClickable(true);
        deleteBtn.setOnClickListener(new DeleteAccountClickListener(this, 2));
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        deleteParams.setMarginStart(dp(16));
        deleteBtn.setLayoutParams(deleteParams);
        deleteButton = deleteBtn;
        actionRow.addView(deleteBtn);

        content.addView(actionRow);
        // The tree is assembled bottom-up, and the root becomes the content view only after every
        // child is attached.
        scroll.addView(content);
        root.addView(scroll);
        setContentView(root);
    }

    /**
     * Checks the theme on every call instead of caching it, so each color uses the light or dark
     * value for the theme in effect at that moment.
     */
    public final int themeColor(int light, int dark) {
        return ThemeUtils.isDark(this) ? dark : light;
    }

    public final int dp(int dp) {
        // The float product is truncated by the cast. At density 2.75, dp(48) gives 132 and dp(6)
        // gives 16.5, which becomes 16.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final View spacer(int dp) {
        View v = new View(this);
        // A 1-pixel-wide blank view that only adds vertical gap; its LinearLayout params suit
        // LinearLayout parents such as content and warningBox.
        v.setLayoutParams(new LinearLayout.LayoutParams(1, dp(dp)));
        return v;
    }

    public final int primaryTextColor() {
        return themeColor(ColorUtils.color(4280099113L), ColorUtils.color(4293454056L));
    }
}
