/*
 * Handles an incoming oauth/authorize deep link from another app, asks the signed-in user for
 * consent, and sends the outcome back to the caller's scheme. onCreate builds a fixed top bar and
 * a content frame, then parses and checks the request. onResume chooses what fills the frame: a
 * login prompt, or a loading text while a background task runs. The content frame is later swapped
 * to the consent view or an error view through showContent. sendResult is the single exit: it
 * builds the callback URL, launches it and finishes the activity.
 */
package com.dorvitra.master.ui.auth;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import authactions.AuthorizeClickListener;
import authactions.SharedPrefsProvider;

import base.BaseActivity;

import prefs.PrefsStore;

import common.AvatarLoader;
import common.ColorValues;
import E8.DimenUtils;
import common.StringDecoder;
import E8.ToastType;

import J8.ListUtils2;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;

import f0.InsetsControllerApi26;

import g9.StringUtils;

import roundedimage.CircleBitmapDrawable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import drawables.DrawableUtils;

import t.StringFormatter;

/** 第三方应用 OAuth 授权页：确认后颁发 code 回跳 state + redirect_scheme */
public final class AuthorizeActivity extends BaseActivity {

    /**
     * Shared accent colour for the primary buttons and the fallback logo letter in the light
     * theme.
     */
    public static final int ACCENT = ColorValues.getColorOf(0xFF1A6EFFL);
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public static final String EMPTY_HINT = StringDecoder.decode("");

    /**
     * Request fields start as empty strings, so the length checks in onCreate and the encoding in
     * sendResult never see null.
     */
    public String clientId = "";
    public String state = "";
    public String codeChallenge = "";
    public String challengeMethod = "";
    public String redirectScheme = "";
    public String scope = "";
    public String clientName = "";
    public String customScheme = "";  // 非空时优先于 redirectScheme 作为回跳 scheme

    public TextView titleView;
    public FrameLayout contentFrame;
    /**
     * True only when onCreate found every required query parameter; onResume does nothing while
     * this is false.
     */
    public boolean initialized;
    /**
     * Makes sendResult single-shot and stops onResume from redrawing after a result has been sent.
     */
    public boolean callbackSent;
    /**
     * Set before the background task starts, so a second onResume cannot start another one.
     */
    public boolean loadingProfile;
    /**
     * Keeps the login prompt from being rebuilt on every resume while no token exists.
     */
    public boolean loginPromptShown;

    /**
     * Picks a colour from the current theme at call time, so views built later follow the theme in
     * effect then.
     */
    public int pickColor(int light, int dark) {
        return ThemeUtils.isDark(this) ? dark : light;
    }

    /** 浅色 #1D2129 / 暗色 #E8E8E8 (was getTitleColor(), which Activity declares final) */
    public int titleTextColor() { return pickColor(ColorValues.getColorOf(0xFF1D2129L), ColorValues.getColorOf(0xFFE8E8E8L)); }

    /** 浅色 #86909C / 暗色 #9AA4B2 */
    public int getSubtitleColor() { return pickColor(ColorValues.getColorOf(0xFF86909CL), ColorValues.getColorOf(0xFF9AA4B2L)); }

    /**
     * Builds the screen before parsing the intent, because titleView and contentFrame must exist
     * for the scope title and for showError.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dark = ThemeUtils.isDark(this);
        int bgColor = pickColor(ColorValues.getColorOf(0xFFF7F7FAL), ColorValues.getColorOf(0xFF0F1115L));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // API 30 and up gets the Api30 controller with flag 1, API 26 to 29 the Api26 controller,
        // and anything older the Api30 controller with flag 0.
        int sdk = Build.VERSION.SDK_INT;
        // 状态栏图标：浅色主题用深色图标
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!dark);

        // Root paints the same background colour as the window, so both themes show no gap behind
        // the content.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(pickColor(ColorValues.getColorOf(0xFFF7F7FAL), ColorValues.getColorOf(0xFF0F1115L)));

        // --- 顶部栏：返回 | 标题 ---
        int barHeight = dp(48);
        FrameLayout topBar = new FrameLayout(this);
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP);
        topBar.setLayoutParams(barLp);

        FrameLayout bar = new FrameLayout(this);
        FrameLayout.LayoutParams innerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM);
        bar.setLayoutParams(innerLp);

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.drawable.return_32);
        int pad = dp(6);
        backBtn.setPadding(pad, pad, pad, pad);
        backBtn.setClickable(true);
        // Listener action 3 is the back button's; the other actions on this screen use indices 0,
        // 1, 2 and 4.
        backBtn.setOnClickListener(new AuthorizeClickListener(this, 3));
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(dp(40), dp(40));
        backLp.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        backBtn.setLayoutParams(backLp);
        bar.addView(backBtn);

        titleView = new TextView(this);
        titleView.setText("");
        titleView.setTextColor(titleTextColor());
        titleView.setTextSize(16f);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Wrap-content title centred in the bar, independent of the back button's width.
        LayoutParamsHelper.applyLayout(-2, -2, Gravity.CENTER, titleView);
        bar.addView(titleView);

        topBar.addView(bar);
        root.addView(topBar);

        // --- 内容区 ---
        FrameLayout contentLayout = new FrameLayout(this);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        contentLp.topMargin = barHeight;
        contentLayout.setLayoutParams(contentLp);
        contentFrame = contentLayout;
        root.addView(contentLayout);

        setContentView(root);

        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null && "oauth".equals(uri.getHost()) && "/authorize".equals(uri.getPath())) {
                String cid = uri.getQueryParameter("client_id");
                clientId = cid != null ? cid : "";
                String st = uri.getQueryParameter("state");
                state = st != null ? st : "";
                String ccc = uri.getQueryParameter("code_challenge");
                codeChallenge = ccc != null ? ccc : "";
                String ca = uri.getQueryParameter("challenge_method");
                challengeMethod = ca != null ? ca : "";
                String rs = uri.getQueryParameter("redirect_scheme");
                redirectScheme = rs != null ? rs : "";
                String sc = uri.getQueryParameter("scope");
                scope = sc != null ? sc : "";
                // The ledger_import scope swaps the title here and later the consent texts; any
                // other scope, including an absent one, gets the login wording.
                if ("ledger_import".equals(scope)) {
                    titleView.setText("账本数据同步");
                }
                // challenge_method and scope are optional; the four required values must each be
                // non-empty, otherwise control falls through to the error view.
                if (clientId.length() > 0 && state.length() > 0
                        && codeChallenge.length() > 0 && redirectScheme.length() > 0) {
                    initialized = true;
                    return;
                }
            }
        }
        // Reached on a null intent, missing data, the wrong host or path, or any required
        // parameter left empty.
        showError("授权请求无效");
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a login screen continues the flow without a new
        // request.
        if (callbackSent || !initialized || loadingProfile) return;
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // A missing token shows the login prompt once; a present token goes to loading instead.
        if (token == null) {
            if (loginPromptShown) return;
            loginPromptShown = true;
            LinearLayout c = new LinearLayout(this);
            c.setOrientation(LinearLayout.VERTICAL);
            c.setGravity(Gravity.CENTER);
            // Centred column with 40dp side padding, the same layout showError uses.
            c.setPadding(dp(40), 0, dp(40), 0);

            TextView tip = new TextView(this);
            tip.setText("");
            tip.setTextSize(16f);
            tip.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tip.setTextColor(titleTextColor());
            tip.setGravity(Gravity.CENTER);
            c.addView(tip);

            TextView sub = new TextView(this);
            sub.setText("登录后将自动继续完成授权");
            sub.setTextSize(13f);
            sub.setTextColor(getSubtitleColor());
            sub.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            slp.topMargin = dp(8);
            sub.setLayoutParams(slp);
            c.addView(sub);

            TextView btnLogin = new TextView(this);
            LayoutParamsHelper.applyText(15f, 0, btnLogin, "", "sans-serif-medium");
            btnLogin.setTextColor(0xFFFFFFFF);
            btnLogin.setGravity(Gravity.CENTER);
            btnLogin.setPadding(dp(32), dp(11), dp(32), dp(11));
            btnLogin.setBackground(DrawableUtils.roundedBackground(btnLogin, ACCENT, 10, 0, 0));
            btnLogin.setClickable(true);
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            blp.topMargin = dp(24);
            btnLogin.setLayoutParams(blp);
            // Listener action 4 is tied to the login button.
            btnLogin.setOnClickListener(new AuthorizeClickListener(this, 4));
            c.addView(btnLogin);

            showContent(c);
        } else {
            // The flag is set before the thread starts, so an onResume arriving while it runs
            // returns early.
            loadingProfile = true;
            showLoading("");
            // Profile work runs off the UI thread; the loading text stays until something replaces
            // the content frame.
            new Thread(new SharedPrefsProvider(this, 0)).start();
        }
    }

    /**
     * Clears the frame first, so exactly one state view is shown at a time.
     */
    public void showContent(View v) {
        contentFrame.removeAllViews();
        contentFrame.addView(v);
    }

    public void showLoading(String msg) {
        TextView tv = new TextView(this);
        tv.setText(msg);
        tv.setTextSize(14f);
        tv.setTextColor(getSubtitleColor());
        tv.setGravity(Gravity.CENTER);
        // Full-width, wrap-height text centred in the frame.
        LayoutParamsHelper.applyLayout(-1, -2, Gravity.CENTER, tv);
        showContent(tv);
    }

    /**
     * Builds the consent screen only from local preferences and bundled resources, with no network
     * access, then puts it into the content frame.
     */
    public void buildConsentView() {
        // 本地取当前用户的昵称
        String profileNick = PrefsStore.getString(this, "flutter.username");
        // A missing nickname becomes an empty string, so the nickname row is still laid out.
        if (profileNick == null) profileNick = "";

        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(24), dp(28), dp(24), dp(32));

        // ---- 应用区：按 clientId 取本地 drawable 图标（无网络）/ fallback 首字母 ----
        int logoRes;
        if (clientId.equals("")) {
            logoRes = 2131165315;
        } else if (clientId.equals("")) {
            logoRes = 2131165317;
        } else {
            // A logoRes of 0 means no bundled icon, which leads to the initial-letter fallback
            // below.
            logoRes = 0;
        }
        CircleBitmapDrawable circleIcon = null;
        // If decoding throws or returns null, circleIcon stays null and the fallback is used.
        if (logoRes != 0) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), logoRes);
            } catch (Exception ignored) {
            }
            if (bitmap != null) {
                circleIcon = new CircleBitmapDrawable(getResources(), bitmap);
                circleIcon.prepare();
            }
        }
        int accent2 = ACCENT;
        View logoView;
        if (circleIcon != null) {
            ImageView iv = new ImageView(this);
            iv.setImageDrawable(circleIcon);
            iv.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
            logoView = iv;
        } else {
            LinearLayout logoContainer = new LinearLayout(this);
            logoContainer.setGravity(Gravity.CENTER);
            logoContainer.setBackground(DrawableUtils.roundedBackground(logoContainer,
                    pickColor(ColorValues.getColorOf(0xFFF0F0F0L), ColorValues.getColorOf(0xFF2D2F38L)), 16, 0, 0));
            logoContainer.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
            TextView logoText = new TextView(this);
            // The initial comes from the first character of the trimmed clientName, upper-cased
            // with Locale.ROOT so the result does not depend on the device language; for example,
            // "  acme" gives "A".
            Character first = StringUtils.firstChar(StringUtils.trimText(clientName).toString());
            // When firstChar returns null, the initial is an empty string.
            String initial = first != null ? String.valueOf(first.charValue()).toUpperCase(Locale.ROOT) : "";
            LayoutParamsHelper.applyText(24f, 0, logoText, initial, "sans-serif-medium");
            logoText.setTextColor(ThemeUtils.isDark(this) ? ColorValues.getColorOf(0xFF9EC2FFL) : accent2);
            logoContainer.addView(logoText);
            logoView = logoContainer;
        }
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Both the icon and the fallback are 56dp and centred horizontally.
        content.addView(logoView, logoLp);

        // ---- 应用名 ----
        TextView nameText = new TextView(this);
        LayoutParamsHelper.applyText(18f, 0, nameText, clientName, "sans-serif-medium");
        nameText.setTextColor(titleTextColor());
        nameText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameLp = createMatchWrapParams();
        nameLp.topMargin = dp(16);
        nameText.setLayoutParams(nameLp);
        content.addView(nameText);

        // ---- 副标题 ----
        TextView subtitle = new TextView(this);
        String subtitleText = "ledger_import".equals(scope)
                ? "申请读取你的 TBox 账本数据"
                : "申请登录你的 TBox 账号";
        // The light-theme colour is the value returned by applyTextStyle; the dark theme always
        // uses #9AA4B2.
        subtitle.setTextColor(pickColor(LayoutHelper.applyTextStyle(subtitle, subtitleText, 13f, 0xFF4E5969L), ColorValues.getColorOf(0xFF9AA4B2L)));
        subtitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subLp = createMatchWrapParams();
        subLp.topMargin = dp(6);
        subtitle.setLayoutParams(subLp);
        content.addView(subtitle);

        // ---- 用户信息卡片 ----
        LinearLayout userCard = new LinearLayout(this);
        userCard.setOrientation(LinearLayout.HORIZONTAL);
        userCard.setGravity(Gravity.CENTER_VERTICAL);
        userCard.setPadding(dp(16), dp(14), dp(16), dp(14));
        // White cards in the light theme, #1C1E24 in the dark theme, with a radius of 16.
        int cardBg = pickColor(0xFFFFFFFF, ColorValues.getColorOf(0xFF1C1E24L));
        int cardRadius = 16;
        userCard.setBackground(DrawableUtils.roundedBackground(userCard, cardBg, cardRadius, 0, 0));
        LinearLayout.LayoutParams cardLp = createMatchWrapParams();
        cardLp.topMargin = dp(28);
        userCard.setLayoutParams(cardLp);

        // 本地头像
        ImageView avatar = new ImageView(this);
        LinearLayout.LayoutParams avLp = new LinearLayout.LayoutParams(dp(40), dp(40));
        avatar.setLayoutParams(avLp);
        // The avatar is filled from the stored flutter.avatar value.
        AvatarLoader.load(avatar, PrefsStore.getString(this, "flutter.avatar"));
        userCard.addView(avatar);

        LinearLayout nickCol = new LinearLayout(this);
        nickCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the nickname column all the width left beside the 40dp
        // avatar.
        LinearLayout.LayoutParams ncLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        ncLp.setMarginStart(dp(12)); nickCol.setLayoutParams(ncLp);

        TextView nickLabel = new TextView(this);
        nickLabel.setText("");
        nickLabel.setTextSize(11f);
        nickLabel.setTextColor(getSubtitleColor());
        nickCol.addView(nickLabel);

        TextView nickVal = new TextView(this);
        LayoutParamsHelper.applyText(15f, 0, nickVal, profileNick, "sans-serif-medium");
        nickVal.setTextColor(titleTextColor());
        // Single-line, so a long nickname cannot grow the card's height.
        nickVal.setSingleLine(true);
        nickVal.setMaxLines(1);
        LinearLayout.LayoutParams nvLp = createMatchWrapParams();
        nvLp.topMargin = dp(2);
        nickVal.setLayoutParams(nvLp);
        nickCol.addView(nickVal);

        userCard.addView(nickCol);
        content.addView(userCard);

        // ---- 授权说明 ----
        java.util.List<String> scopeItems;
        if ("ledger_import".equals(scope)) {
            scopeItems = ListUtils2.toList(new String[]{
                "读取你的账本、分类、记账流水与预算（只读）",
                TextJoiner.join("将数据同步到「", clientName, "")
            });
        } else {
            scopeItems = ListUtils2.toList(new String[]{
                "获取你的公开资料（昵称、头像）",
                TextJoiner.join("以你的账号身份登录「", clientName, "")
            });
        }
        // Each item becomes a bullet plus text row, 14dp below the previous one.
        for (String s : scopeItems) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams rLp = createMatchWrapParams();
            rLp.topMargin = dp(14); row.setLayoutParams(rLp);

            TextView bullet = new TextView(this);
            bullet.setText("");
            bullet.setTextSize(18f);
            ViewGroup.MarginLayoutParams bLp = LayoutParamsHelper.createParams(
                    ThemeUtils.isDark(this) ? ColorValues.getColorOf(0xFF9EC2FFL) : ACCENT, -2, -2, bullet);
            bLp.setMarginEnd(dp(10));
            bullet.setLayoutParams(bLp);
            row.addView(bullet);

            TextView desc = new TextView(this);
            desc.setText(s);
            desc.setTextSize(13f);
            desc.setTextColor(pickColor(ColorValues.getColorOf(0xFF4E5969L), ColorValues.getColorOf(0xFF9AA4B2L)));
            // The description gets weight 1 and width 0, so long text wraps beside the bullet
            // instead of pushing it away.
            LayoutHelper.applyWeight(0, -2, 1f, desc);
            row.addView(desc);

            content.addView(row);
        }

        // ---- 按钮行 ----
        LinearLayout btnRow = new LinearLayout(this);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams brLp = createMatchWrapParams();
        brLp.topMargin = dp(36); btnRow.setLayoutParams(brLp);

        TextView btnDeny = new TextView(this);
        btnDeny.setText("");
        btnDeny.setTextSize(15f);
        btnDeny.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        btnDeny.setTextColor(titleTextColor());
        btnDeny.setGravity(Gravity.CENTER);
        btnDeny.setBackground(DrawableUtils.roundedBackground(btnDeny,
                pickColor(ColorValues.getColorOf(0xFFF0F0F0L), ColorValues.getColorOf(0xFF2D2F38L)), 12, 0, 0));
        btnDeny.setClickable(true);
        // Listener action 0 is the deny button.
        btnDeny.setOnClickListener(new AuthorizeClickListener(this, 0));
        // Deny and allow both take weight 1, so they split the row equally after allow's 12dp
        // start margin.
        btnDeny.setLayoutParams(new LinearLayout.LayoutParams(0, dp(44), 1f));
        btnRow.addView(btnDeny);

        TextView btnAllow = new TextView(this);
        String allowBtnText = "ledger_import".equals(scope) ? "" : "";
        LayoutParamsHelper.applyText(15f, 0, btnAllow, allowBtnText, "sans-serif-medium");
        btnAllow.setTextColor(0xFFFFFFFF);
        btnAllow.setGravity(Gravity.CENTER);
        btnAllow.setBackground(DrawableUtils.roundedBackground(btnAllow, ACCENT, 12, 0, 0));
        btnAllow.setClickable(true);
        // Listener action 1 is the allow button.
        btnAllow.setOnClickListener(new AuthorizeClickListener(this, 1));
        LinearLayout.LayoutParams allowLp = new LinearLayout.LayoutParams(0, dp(44), 1f);
        allowLp.setMarginStart(dp(12));
        btnAllow.setLayoutParams(allowLp);
        btnRow.addView(btnAllow);

        content.addView(btnRow);

        scroll.addView(content);
        showContent(scroll);
    }

    /**
     * Replaces whatever is in the content frame; the retry button uses listener action 2.
     */
    public void showError(String msg) {
        LinearLayout c = new LinearLayout(this);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setGravity(Gravity.CENTER);
        c.setPadding(dp(40), 0, dp(40), 0);

        TextView tv = new TextView(this);
        tv.setText(msg);
        tv.setTextSize(14f);
        tv.setTextColor(pickColor(ColorValues.getColorOf(0xFF4E5969L), ColorValues.getColorOf(0xFF9AA4B2L)));
        tv.setGravity(Gravity.CENTER);
        c.addView(tv);

        TextView btnRetry = new TextView(this);
        btnRetry.setText("");
        btnRetry.setTextSize(14f);
        btnRetry.setTextColor(getSubtitleColor());
        btnRetry.setPadding(dp(24), dp(10), dp(24), dp(10));
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(new AuthorizeClickListener(this, 2));
        LinearLayout.LayoutParams retLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        retLp.topMargin = dp(20); btnRetry.setLayoutParams(retLp);
        c.addView(btnRetry);

        showContent(c);
    }

    /**
     * Shared params for children that span the full width and wrap their height.
     */
    public static LinearLayout.LayoutParams createMatchWrapParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The guard is checked and set before any work, so a second tap or a late callback cannot send
     * a second redirect.
     */
    public void sendResult(String code) {
        if (callbackSent) return; callbackSent = true;

        // customScheme wins only when it is non-empty, otherwise the scheme from the request is
        // used.
        String scheme = customScheme.length() > 0 ? customScheme : redirectScheme;
        // code 与 state 均做 URL 编码
        String url;
        try {
            url = scheme + "://oauth/callback?"
                    + (code != null
                        ? StringFormatter.concat("code=", URLEncoder.encode(code, "UTF-8"))
                        : "error=access_denied")
                    + ("&state=" + URLEncoder.encode(state, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Unreachable in practice, because every Java platform has to support UTF-8.
            throw new IllegalStateException(e);
        }

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            DimenUtils.showToast(this, "无法返回对方应用", ToastType.ERROR);
        }
        // Runs whether or not the launch worked, so the activity always closes after a result.
        finish();
    }

    /**
     * The cast truncates. At density 2.75, dp(48) gives 132 and dp(6) gives 16, not 16.5.
     */
    public int dp(int v) { return (int)(v * getResources().getDisplayMetrics().density); }
}
