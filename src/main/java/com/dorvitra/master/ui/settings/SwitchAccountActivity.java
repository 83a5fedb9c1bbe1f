/*
 * Builds, entirely in code, a settings screen that lists the locally stored accounts and marks the
 * active one. onCreate lays out a fixed 48dp top bar with an icon and a title, plus a scroll view
 * whose vertical LinearLayout is kept in accountList. refreshAccountList refills that container
 * from AccountStore, comparing each account's token with the current token read from PrefsStore.
 * The token is cached in savedAccountToken so that onResume can tell whether the active account
 * changed while the screen was hidden; if it did, onResume notifies MainActivity and finishes, and
 * otherwise it rebuilds the list. loadUserInfo calls ApiClient.request four times with a given
 * token and stores the results in MembershipStore and the FlutterSharedPreferences file.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import widgets.SaveClickListener;

import common.MainTask;
import common.MembershipStore;
import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;
import common.StringDecoder;

import feedback.BadgeStyle;
import widgets.ToastUtils;

import styling.TextStyler;

import lazy.LazyHolder;

import actions.SettingsClickListener;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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

import com.dorvitra.master.MainActivity;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;
import g9.IntParser;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import drawables.DrawableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import chips.ChipClickListener;

import accounts.AccountStore;

import api.ApiClient;

public final class SwitchAccountActivity extends BaseActivity {
    public static final int STABILITY;
    /**
     * Current-account token as of the last onCreate or onResume. While it is null, onResume skips
     * the change check and just adopts whatever token is stored.
     */
    public String savedAccountToken;
    /**
     * Container that refreshAccountList clears and refills. onCreate assigns it before the first
     * refresh, and refreshAccountList returns without drawing while it is null.
     */
    public LinearLayout accountList;

    static {
        STABILITY = 0;
    }

    /**
     * Maps five fixed escaped tier labels to level keys, with two of them sharing "bronze". Any
     * other input is returned lower-cased with Locale.ROOT, so the result does not depend on the
     * device language; for example, "Gold" becomes "gold". A null argument throws, because a
     * switch on a String dereferences it.
     */
    public static String toMembershipLevel(String str) {
        switch (str) {
            case "\u4f53\u9a8c\u4f1a\u5458":
                return "bronze";
            case "\u5b63\u5ea6\u4f1a\u5458":
                return "silver";
            case "\u5e74\u5ea6\u4f1a\u5458":
                return "gold";
            case "\u6708\u5ea6\u4f1a\u5458":
                return "bronze";
            case "\u6c38\u4e45\u4f1a\u5458":
                return "diamond";
            default:
                break;
        }
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pickByTheme returns the first colour in light mode and the second in dark mode. The same
        // pair is used again for the root FrameLayout below, so the window and the root match.
        int pickByTheme = pickByTheme(ColorUtils.fromArgb(4294440954L), ColorUtils.fromArgb(4279177493L));
        getWindow().setBackgroundDrawable(new ColorDrawable(pickByTheme));
        getWindow().setBackgroundDrawable(new ColorDrawable(pickByTheme));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level: 30 and above, 26 to 29, and below 26 each use a
        // different class and flag combination. In every branch, light system bars are requested
        // only when the app is not in dark mode.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightSystemBars(!ThemeUtils.isDarkMode(this));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickByTheme(ColorUtils.fromArgb(4294440954L), ColorUtils.fromArgb(4279177493L)));
        // The 48dp header height is kept in lVar and reused as the scroll view's top margin, so
        // the list starts just below the bar.
        int lVar = DimenUtils.dpToPx(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lVar, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setColorFilter(getPrimaryTextColor());
        imageView.setPadding(DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6));
        imageView.setClickable(true);
        // Selector 0 is used for the header icon. The row appended at the end of the list uses the
        // same listener class with selector 1.
        imageView.setOnClickListener(new SettingsClickListener(this, 0));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 40), DimenUtils.dpToPx(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("\u767b\u5f55\u5176\u4ed6\u8d26\u53f7");
        textView.setTextColor(getPrimaryTextColor());
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the title is centred in the bar.
        LayoutParamsHelper.setFrameParams(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = lVar;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int lVar2 = DimenUtils.dpToPx(this, 12);
        linearLayout.setPadding(lVar2, lVar2, lVar2, DimenUtils.dpToPx(this, 32));
        // Must be assigned before refreshAccountList runs, because that method does nothing while
        // accountList is null.
        this.accountList = linearLayout;
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        refreshAccountList();
        setContentView(frameLayout);
        // The snapshot is taken after the first list build. onResume compares the stored token
        // against it.
        this.savedAccountToken = PrefsStore.getString(this, "flutter.current_account_token");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Intrinsics.areEqual accepts a null on either side, so a token that was removed while the
        // screen was hidden also counts as a change.
        String G = PrefsStore.getString(this, "flutter.current_account_token");
        String str = this.savedAccountToken;
        // The active account changed while this screen was in the background.
        if (str != null && !Intrinsics.areEqual(G, str)) {
            // The nested checks reduce to keeping the username only when it is non-empty, and
            // using an empty string otherwise.
            String G2 = PrefsStore.getString(this, "flutter.username");
            if (G2 != null) {
                int length = G2.length();
                boolean z = false;
                if (length > 0) {
                    z = true;
                }
                if (!z) {
                    G2 = null;
                }
                if (G2 == null) {
                    G2 = "";
                }
            } else {
                G2 = "";
            }
            ToastUtils.show("".concat(G2));
            // Sets MainActivity's static pendingAction. When a MainActivity instance exists,
            // MainTask(5) is also posted to its UI thread; with no instance, only the flag is set.
            MainActivity.pendingAction = 4;
            Activity activity = MainActivity.instance;
            if (activity != null) {
                activity.runOnUiThread(new MainTask(5));
            }
            // -1 is RESULT_OK. The return skips the list rebuild, because the activity is
            // finishing.
            setResult(-1);
            finish();
            return;
        }
        // No change was seen, so the current token is adopted (it may have gone from null to a
        // value). The list is then rebuilt, so edits made on other screens show up.
        this.savedAccountToken = G;
        refreshAccountList();
    }

    /**
     * Queries ThemeUtils on every call rather than caching the result, so views built after a
     * theme change get the matching colour.
     */
    public final int pickByTheme(int i, int i2) {
        boolean f = ThemeUtils.isDarkMode(this);
        if (!f) {
            return i;
        }
        return i2;
    }

    /**
     * Text colour pair for light and dark mode. getSecondaryTextColor below does the same for the
     * dimmer subtitle text.
     */
    public final int getPrimaryTextColor() {
        return pickByTheme(ColorUtils.fromArgb(4280099113L), ColorUtils.fromArgb(4293454056L));
    }

    public final int getSecondaryTextColor() {
        return pickByTheme(ColorUtils.fromArgb(4287008924L), ColorUtils.fromArgb(4288324786L));
    }

    /**
     * Removes all child views, then adds either one placeholder message or one row per stored
     * account. It always finishes by appending a clickable row handled by SettingsClickListener
     * with selector 1. Each account is a Map read from AccountStore. The row whose token equals
     * the stored current token gets no click listener and no trailing icon, and it is wrapped by
     * AccountStore.wrapWithBadge.
     */
    public final void refreshAccountList() {
        float f;
        LinearLayout linearLayout = this.accountList;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        List u = AccountStore.getAccounts(this);
        String G = PrefsStore.getString(this, "flutter.current_account_token");
        if (u.isEmpty()) {
            TextView textView = new TextView(this);
            textView.setText("\u6682\u65e0\u5176\u4ed6\u8d26\u53f7");
            textView.setTextSize(14.0f);
            textView.setTextColor(getSecondaryTextColor());
            textView.setGravity(Gravity.CENTER);
            // 48dp is converted by hand with the display density for both the top and bottom
            // padding; at density 2.0 each is 96px.
            float f2 = 48;
            f = getResources().getDisplayMetrics().density * f2;
            textView.setPadding(0, (int) f, 0, (int) (f2 * getResources().getDisplayMetrics().density));
            linearLayout.addView(textView);
        } else {
            Iterator it = u.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                // A row is current only when the stored token is non-null, non-empty and equal to
                // the map's "token". With no stored token, every row stays switchable, and
                // duplicate tokens would mark several rows as current.
                boolean z = G != null;
                boolean v = false;
                if (z && G.length() != 0 && G.equals(map.get("token"))) {
                    v = true;
                }
                // Same normalisation as in onResume: a null or empty username becomes an empty
                // string.
                String str = (String) map.get("username");
                if (str != null) {
                    int length = str.length();
                    boolean z2 = false;
                    if (length > 0) {
                        z2 = true;
                    }
                    if (!z2) {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                } else {
                    str = "";
                }
                String str2 = "";
                String str3 = (String) map.get(str2);
                String str4 = (String) map.get("phone");
                // The subtitle uses the first looked-up value when it is non-empty, otherwise the
                // phone, and an empty string when both are missing or empty.
                if (str3 != null && str3.length() != 0) {
                    str4 = "".concat(str3);
                } else if (str4 == null || str4.length() == 0) {
                    str4 = str2;
                }
                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                // paddedBackground receives the row and four dp values and returns the drawable
                // that is then coloured and rounded here. -1 is opaque white as an ARGB int, used
                // in light mode.
                GradientDrawable g = DrawableUtils.paddedBackground(linearLayout2, DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 14));
                g.setColor(pickByTheme(-1, ColorUtils.fromArgb(4280032804L)));
                g.setCornerRadius(DimenUtils.dpToPxFloat(this, 16.0f));
                linearLayout2.setBackground(g);
                // Only non-current rows respond to taps. The listener receives the whole account
                // map.
                if (!v) {
                    linearLayout2.setClickable(true);
                    linearLayout2.setOnClickListener(new ChipClickListener(this, 7, map));
                }
                String str5 = (String) map.get("avatar");
                FrameLayout frameLayout = new FrameLayout(this);
                GradientDrawable g2 = LayoutHelper.shapeDrawable(1);
                g2.setColor(ColorUtils.fromArgb(4294046709L));
                frameLayout.setBackground(g2);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 48), DimenUtils.dpToPx(this, 48)));
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 48), DimenUtils.dpToPx(this, 48)));
                // A non-empty avatar URL is loaded into the 48dp image through AvatarLoader;
                // otherwise a bundled placeholder drawable is shown.
                if (str5 != null && str5.length() != 0) {
                    LazyHolder holder = AvatarLoader.holder;
                    AvatarLoader.load(imageView, str5);
                } else {
                    imageView.setImageResource(2131165329);
                }
                frameLayout.addView(imageView);
                linearLayout2.addView(frameLayout);
                LinearLayout linearLayout3 = new LinearLayout(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = TextStyler.weightedParams(linearLayout3, 1, 0, -2, 1.0f);
                marginLayoutParams.setMarginStart(DimenUtils.dpToPx(this, 14));
                linearLayout3.setLayoutParams(marginLayoutParams);
                TextView textView2 = new TextView(this);
                textView2.setText(str);
                textView2.setTextSize(15.0f);
                textView2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                textView2.setTextColor(getPrimaryTextColor());
                linearLayout3.addView(textView2);
                TextView textView3 = new TextView(this);
                textView3.setText(str4);
                textView3.setTextSize(13.0f);
                textView3.setTextColor(getSecondaryTextColor());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DimenUtils.dpToPx(this, 4);
                textView3.setLayoutParams(layoutParams);
                linearLayout3.addView(textView3);
                linearLayout2.addView(linearLayout3);
                // The trailing icon exists only on non-current rows. Its listener captures the
                // username, user_id and token, with a missing user_id or token replaced by an
                // empty string.
                if (!v) {
                    str2 = (String) map.get("user_id");
                    if (str2 == null) {
                        str2 = "";
                    }
                    String str6 = (String) map.get("token");
                    final String str7 = str6 != null ? str6 : "";
                    final String str8 = str;
                    final String str9 = str2;
                    ImageView imageView2 = new ImageView(this);
                    imageView2.setImageResource(2131165365);
                    imageView2.setColorFilter(getSecondaryTextColor());
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView2.setClickable(true);
                    imageView2.setOnClickListener(new SaveClickListener(this, str8, str9, str7, 13));
                    float f3 = 40;
                    // The 40dp size and 8dp margin are converted directly with the density; at
                    // density 3.0 that gives a 120px square icon with a 24px start margin.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().density * f3), (int) (f3 * getResources().getDisplayMetrics().density));
                    layoutParams2.setMarginStart((int) (8 * getResources().getDisplayMetrics().density));
                    imageView2.setLayoutParams(layoutParams2);
                    linearLayout2.addView(imageView2);
                }
                ViewGroup accountRow = linearLayout2;
                if (v) {
                    // The current account is wrapped in a highlighted badge container.
                    int badgeStyle = BadgeStyle.defaultStyle;
                    // The badge colour comes from a light/dark pair chosen by pickByTheme.
                    int j = ColorUtils.fromArgb(4279922431L);
                    // wrapWithBadge returns a container that holds linearLayout2. Layout params go
                    // on that container, because it, not the inner row, is what gets added to
                    // accountList.
                    accountRow = AccountStore.wrapWithBadge(linearLayout2, "", pickByTheme(j, ColorUtils.fromArgb(4283210751L)), 16.0f);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams4.bottomMargin = DimenUtils.dpToPx(this, 12);
                    accountRow.setLayoutParams(layoutParams4);
                } else {
                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams5.bottomMargin = DimenUtils.dpToPx(this, 12);
                    linearLayout2.setLayoutParams(layoutParams5);
                }
                linearLayout.addView(accountRow);
            }
        }
        // Appended whether or not any accounts exist. It is 52dp high with a 12dp top margin and
        // 16dp corners, and uses the same card colour as the account rows.
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickByTheme(-1, ColorUtils.fromArgb(4280032804L)));
        gradientDrawable.setCornerRadius((int) (16 * getResources().getDisplayMetrics().density));
        linearLayout3.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * getResources().getDisplayMetrics().density));
        layoutParams6.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        linearLayout3.setLayoutParams(layoutParams6);
        linearLayout3.setClickable(true);
        linearLayout3.setOnClickListener(new SettingsClickListener(this, 1));
        TextView textView4 = new TextView(this);
        LayoutParamsHelper.styleText(16.0f, 0, textView4, "", "sans-serif-medium");
        textView4.setTextColor(getPrimaryTextColor());
        linearLayout3.addView(textView4);
        linearLayout.addView(linearLayout3);
    }

    /**
     * Fetches account state for the given token in four separate steps: user info, profile, a
     * third endpoint and membership. Each step has its own try block, so an exception or a missing
     * "data" object skips only that step, and exceptions are discarded. AccountStore.refresh runs
     * last. The requests run in sequence on the calling thread.
     */
    public final void loadUserInfo(String str) {
        String str2 = null;
        try {
            JSONObject optJSONObject = ApiClient.request(4, "/user/info", str).optJSONObject("data");
            if (optJSONObject != null) {
                String str3;
                if (optJSONObject.isNull("")) {
                    str3 = null;
                } else {
                    str3 = optJSONObject.opt("").toString();
                }
                // An Integer is used as-is. Any other value's string form goes through
                // IntParser.parseIntOrNull, and a null result, like an absent key, falls back to
                // 0.
                Object opt = optJSONObject.opt("registration_days");
                int optInt;
                if (opt != null) {
                    Integer days;
                    if (opt instanceof Integer) {
                        days = (Integer) opt;
                    } else {
                        days = IntParser.parseIntOrNull(opt.toString());
                    }
                    if (days != null) {
                        optInt = days;
                    } else {
                        optInt = 0;
                    }
                } else {
                    optInt = 0;
                }
                String optString;
                // isNull is true both for an absent key and for JSON null. In those cases the
                // method stores a Java null instead of calling optString.
                if (optJSONObject.isNull("registration_days_formatted")) {
                    optString = null;
                } else {
                    optString = optJSONObject.optString("registration_days_formatted");
                }
                // The current MembershipStore.isMember value is passed back unchanged, and the
                // last two arguments are null.
                MembershipStore.saveUserInfo(this, str3, optInt, optString, MembershipStore.isMember(this), null, null);
            }
        } catch (Exception e) {
        }
        boolean z = false;
        try {
            JSONObject optJSONObject2 = ApiClient.request(4, "/user/profile", str).optJSONObject("data");
            if (optJSONObject2 != null) {
                String nickname;
                String avatar;
                String phone;
                if (optJSONObject2.isNull("nickname")) {
                    nickname = null;
                } else {
                    nickname = optJSONObject2.optString("nickname");
                }
                if (optJSONObject2.isNull("avatar")) {
                    avatar = null;
                } else {
                    avatar = optJSONObject2.optString("avatar");
                }
                if (optJSONObject2.isNull("phone")) {
                    phone = null;
                } else {
                    phone = optJSONObject2.optString("phone");
                }
                // Only non-null fields are written, so an absent field keeps its stored value.
                // apply() writes asynchronously, and profileRevision is incremented even when
                // nothing was put.
                SharedPreferences.Editor edit = getSharedPreferences("FlutterSharedPreferences", 0).edit();
                if (nickname != null) {
                    edit.putString("flutter.nickname", nickname);
                }
                if (avatar != null) {
                    edit.putString("flutter.avatar", avatar);
                }
                if (phone != null) {
                    edit.putString("flutter.phone", phone);
                }
                edit.apply();
                MembershipStore.profileRevision++;
            }
        } catch (Exception e3) {
        }
        try {
            String baseUrl = ApiClient.baseUrl;
            JSONObject optJSONObject3 = ApiClient.request(4, StringDecoder.decode(""), str).optJSONObject("data");
            if (optJSONObject3 != null) {
                Object opt2 = optJSONObject3.opt("");
                String obj = opt2 != null ? opt2.toString() : null;
                // The value is dropped when it is null, empty, or the text "null"
                // (JSONObject.NULL's toString). Otherwise it is trimmed and written as
                // flutter.user_id, but only if it is still non-empty after trimming.
                if (!(obj != null && obj.length() > 0) || obj.equals("null")) {
                    obj = null;
                }
                if (obj != null) {
                    String f2 = StringUtils.trim(obj).toString();
                    if (f2.length() != 0) {
                        SharedPreferences.Editor edit2 = getSharedPreferences("FlutterSharedPreferences", 0).edit();
                        edit2.putString("flutter.user_id", f2);
                        edit2.apply();
                    }
                }
                // optString gives an empty string for a missing key and "null" for JSON null.
                // Either case, like an empty value, passes null to setAvatarFrame; cover is
                // handled the same way.
                String optString2 = optJSONObject3.optString("avatar_frame");
                Intrinsics.checkNotNull(optString2);
                boolean z2 = optString2.length() <= 0 || optString2.equals("null");
                String str6 = optString2;
                if (z2) {
                    str6 = null;
                }
                MembershipStore.setAvatarFrame(this, str6);
                String optString3 = optJSONObject3.optString("cover");
                Intrinsics.checkNotNull(optString3);
                boolean z3 = optString3.length() <= 0 || optString3.equals("null");
                String str7 = optString3;
                if (z3) {
                    str7 = null;
                }
                MembershipStore.setCover(this, str7);
            }
        } catch (Exception unused3) {
        }
        try {
            JSONObject optJSONObject4 = ApiClient.request(4, "/user/membership/info", str).optJSONObject("data");
            if (optJSONObject4 != null) {
                JSONArray optJSONArray = optJSONObject4.optJSONArray("bundle");
                // Membership is true when membership_name is present or the bundle array is
                // non-empty. z is never changed from false, so it is false otherwise. An absent
                // name is passed to toMembershipLevel as an empty string.
                boolean hasBundle = optJSONArray != null && optJSONArray.length() > 0;
                String str4;
                if (optJSONObject4.isNull("membership_name")) {
                    str4 = null;
                } else {
                    str4 = optJSONObject4.optString("membership_name");
                }
                boolean hasMembership = str4 != null || hasBundle ? true : z;
                String levelStr = str4 != null ? str4 : "";
                String membershipLevel = toMembershipLevel(levelStr);
                // str2 is still null here, so an absent or null end_at gives null.
                String endAt = !optJSONObject4.isNull("end_at") ? optJSONObject4.optString("end_at") : str2;
                // The registration days are read back from MembershipStore, so the value saved by
                // the first step is passed again rather than reset.
                MembershipStore.saveUserInfo(this, null, MembershipStore.getRegistrationDays(this), null, hasMembership, membershipLevel, endAt);
            }
        } catch (Exception unused4) {
        }
        try {
            // Runs after all preference writes, and its failures are also ignored.
            AccountStore.refresh(this);
        } catch (Exception unused5) {
        }
    }
}
