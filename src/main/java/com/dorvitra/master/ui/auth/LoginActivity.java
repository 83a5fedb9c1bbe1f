/*
 * Builds the sign-in form in code and sends the credentials to the server on a background thread.
 * signIn validates the input, sets pending, and posts the request. onSignInResult runs back on the
 * UI thread: it clears pending and either shows the error or stores the session fields. It then
 * refreshes the account store, starts the session and finishes with RESULT_OK. The pending flag is
 * what stops a second request while one is in flight.
 */
package com.dorvitra.master.ui.auth;

import E8.DimenUtils;
import E8.ToastType;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import accounts.AccountStore;
import api.ApiClient;
import base.BaseActivity;
import session.SessionManager;
import theme.ThemeUtils;

import org.json.JSONObject;

/**
 * 登录页: account and password, signed in against the app's server (POST /user/login; a new
 * account is registered there). On success the session goes into FlutterSharedPreferences
 * (flutter.auth_token, user_id, username, avatar, tt_id), the live session starts, and the page
 * returns RESULT_OK to the screen that opened it.
 */
public final class LoginActivity extends BaseActivity {
    public static final int ACCENT = 0xFF1A6EFF;

    public EditText accountInput;
    public EditText passwordInput;
    public TextView loginButton;
    /**
     * True from the moment a request is sent until its result is handled on the UI thread.
     */
    public boolean pending;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean dark = ThemeUtils.isDarkMode(this);
        // Dark mode picks a near-black page and white text, and light mode a pale page and dark
        // text.
        int background = dark ? 0xFF0F1115 : 0xFFF5F7FB;
        int textColor = dark ? 0xFFFFFFFF : 0xFF1F2329;
        getWindow().setBackgroundDrawable(new ColorDrawable(background));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(56), dp(24), dp(24));

        TextView title = new TextView(this);
        title.setText("登录");
        title.setTextSize(24.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(textColor);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("新账号首次登录即注册");
        hint.setTextSize(13.0f);
        hint.setTextColor(0xFF8A8F99);
        hint.setPadding(0, dp(6), 0, dp(24));
        root.addView(hint);

        accountInput = createInput("请输入账号", InputType.TYPE_CLASS_TEXT, dark, textColor);
        root.addView(accountInput);
        // The password variation masks the typed characters.
        passwordInput = createInput("请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, dark, textColor);
        root.addView(passwordInput);

        loginButton = new TextView(this);
        loginButton.setText("登录");
        loginButton.setTextSize(16.0f);
        loginButton.setTypeface(Typeface.DEFAULT_BOLD);
        loginButton.setTextColor(0xFFFFFFFF);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setBackground(rounded(ACCENT));
        // The button is full width and 48 dp tall, with 12 dp of space above it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
        lp.topMargin = dp(12);
        loginButton.setLayoutParams(lp);
        loginButton.setOnClickListener(v -> signIn());
        root.addView(loginButton);

        setContentView(root);
    }

    /**
     * Builds a single-line rounded field, 48 dp tall with a 12 dp bottom margin; dark mode gives
     * it a dark fill.
     */
    public final EditText createInput(String hintText, int inputType, boolean dark, int textColor) {
        EditText input = new EditText(this);
        input.setHint(hintText);
        input.setSingleLine(true);
        input.setInputType(inputType);
        input.setTextSize(15.0f);
        input.setTextColor(textColor);
        input.setHintTextColor(0xFF8A8F99);
        input.setBackground(rounded(dark ? 0xFF1C1F26 : 0xFFFFFFFF));
        input.setPadding(dp(14), 0, dp(14), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
        lp.bottomMargin = dp(12);
        input.setLayoutParams(lp);
        return input;
    }

    public final void signIn() {
        // The account is trimmed but the password is sent exactly as typed.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // The account is checked first, so when both fields are empty the warning names the
        // account.
        if (account.isEmpty() || password.isEmpty()) {
            DimenUtils.showToast(this, account.isEmpty() ? "请输入账号" : "请输入密码", ToastType.WARNING);
            return;
        }
        // The pending check comes after validation, so empty-field warnings still show while a
        // request is running.
        if (pending) {
            return;
        }
        pending = true;
        loginButton.setText("登录中…");
        // The network call runs off the UI thread, and any exception is reduced to a null answer.
        new Thread(() -> {
            JSONObject answer;
            try {
                answer = ApiClient.post("/user/login", null, new JSONObject().put("username", account).put("password", password));
            } catch (Exception e) {
                answer = null;
            }
            // A final copy is made so the UI-thread lambda can capture the answer.
            JSONObject result = answer;
            runOnUiThread(() -> onSignInResult(result));
        }).start();
    }

    public final void onSignInResult(JSONObject answer) {
        // The button resets on every outcome, so a failed attempt can be retried.
        pending = false;
        loginButton.setText("登录");
        // The sign-in counts as successful only with code 200 and a "data" object present.
        JSONObject data = answer != null && answer.optInt("code") == 200 ? answer.optJSONObject("data") : null;
        if (data == null) {
            // The server's message is shown when a reply arrived; a null answer means the request
            // itself failed.
            DimenUtils.showToast(this, answer != null ? answer.optString("message", "登录失败") : "登录失败，请检查网络", ToastType.ERROR);
            return;
        }
        // optString stores "" for any field the server left out.
        getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.auth_token", data.optString("token"))
                .putString("flutter.user_id", data.optString("user_id"))
                .putString("flutter.username", data.optString("username"))
                .putString("flutter.avatar", data.optString("avatar"))
                .putString("flutter.tt_id", data.optString("tt_id"))
                .apply();
        // AccountStore.refresh and SessionManager.init run only after the session keys are
        // written.
        AccountStore.refresh(this);
        SessionManager.init(this);
        DimenUtils.showToast(this, "登录成功", ToastType.SUCCESS);
        // The result carries back the intent that opened this screen.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * A 12 dp rounded rectangle, shared by the button and the input fields.
     */
    public final GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    public final int dp(int value) {
        return DimenUtils.dp(this, value);
    }
}
