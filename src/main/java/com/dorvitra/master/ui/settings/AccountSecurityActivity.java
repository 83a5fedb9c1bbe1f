/*
 * Builds and refreshes the account and security settings screen entirely in code, with no layout
 * resource. onCreate assembles a fixed top bar and a scrolling column and stores that column in
 * contentContainer. rebuildContent then clears the column and refills it from stored preferences
 * and from the instance's role and binding fields. createSection turns each list of SettingItem
 * values into a titled card of rows, and createToggleItem and showUnbindDialog supply items and a
 * dialog for that flow. Because rebuildContent reads the fields and the static PrivacyConfig flags
 * at call time, changes to them show only after another rebuildContent call.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import A2.SwitchToggleListener;

import B2.PrivacyConfig;
import theme.ThemeUtils;

import B4.ActionClickListener;

import base.BaseActivity;

import prefs.PrefsStore;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import lazy.LazyHolder;

import J8.ListUtils2;

import R2.ItemClickListener;
import R2.LoginSyncTask;
import R2.SettingClickAction;
import R2.SettingItem;
import R2.TokenRefreshTask;

import a1.WindowInsetsHelper;

import android.content.Intent;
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

import com.tencent.tauth.Tencent;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import drawables.DrawableUtils;

import t.StringFormatter;

import C2.LayoutUtils;

import K6.ActivityClickListener;

import functions.Callback;

public final class AccountSecurityActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * The three admin flags default to false. rebuildContent reads them on each pass to choose
     * which admin sections and items to add, so nothing admin-related shows until one is set and
     * the content is rebuilt.
     */
    public boolean isReportAdmin;
    public boolean isUserAdmin;
    /**
     * Column inside the ScrollView that rebuildContent clears and refills. It is null until
     * onCreate assigns it, and rebuildContent does nothing while it is null.
     */
    public LinearLayout contentContainer;
    public boolean isSuperAdmin;

    /**
     * Binding state read by rebuildContent. When false, the WeChat row offers binding; when true,
     * it shows wechatNickname (or a generic label if that is null) with an unbind action.
     */
    public boolean wechatBound = false;

    /**
     * Plays the same role as wechatBound and wechatNickname, for the QQ row.
     */
    public boolean qqBound = false;

    public String wechatNickname = null;

    public String boundAccountId;

    public String qqNickname = null;

    /** Returns the light-theme value or, in dark mode, the dark-theme value. */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    /**
     * Resolved through pickThemeColor on every call, so views built after a theme change pick up
     * the new mode's colour. Used for titles, the user name and most subtitles.
     */
    public final int getPrimaryTextColor() {
        return pickThemeColor(ColorUtils.ofArgb(4280099113L), ColorUtils.ofArgb(4293454056L));
    }

    /**
     * Colour for section headers, the ID line, the bound marker, the not-bound placeholder and the
     * tint of the trailing image in unbound rows.
     */
    public final int getSecondaryTextColor() {
        return pickThemeColor(ColorUtils.ofArgb(4287008924L), ColorUtils.ofArgb(4285229931L));
    }

    /**
     * Shows a confirmation whose title and message are built by inserting platform into fixed
     * text, once in the title and twice in the message. callback is not called here; it is handed
     * to the confirm button's listener through ActionClickListener.
     */
    public final void showUnbindDialog(final String platform, final Callback callback) {
        DialogUtils.showConfirm(this, "解绑".concat(platform), StringFormatter.concat("确定要解绑", platform, "账号吗？解绑后将无法使用", platform, "登录"), null, null, false, false, "确认解绑", null, new ActionClickListener(14, callback), 5112);
    }

    /**
     * Passes every result to the base class first. It then forwards the result to the Tencent SDK
     * with the listener kept in DimenUtils.uiListener, but only when DimenUtils.tencent is
     * non-null.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (DimenUtils.tencent == null) {
            return;
        }
        Tencent.onActivityResultData(i, i2, intent, DimenUtils.uiListener);
    }

    /**
     * Sets window colours and builds the view tree, then performs the first rebuildContent before
     * setContentView. After that it starts the token-based background tasks and loads the feature
     * flags.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean zIsDarkMode = ThemeUtils.isDarkMode(this);
        int backgroundColor;
        if (zIsDarkMode) {
            backgroundColor = ColorUtils.ofArgb(4279177493L);
        } else {
            backgroundColor = ColorUtils.ofArgb(4294440954L);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setNavigationBarColor(backgroundColor);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks an insets controller by SDK level: 30 and above, 26 to 29, and a fallback below
        // 26. Each one requests dark status-bar icons when the theme is light.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!zIsDarkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.ofArgb(4294440954L), ColorUtils.ofArgb(4279177493L)));
        // Height of the top bar. It is reused as the ScrollView's top margin so the list starts
        // just under the bar instead of behind it.
        int iDp = DimenUtils.dp(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, iDp, Gravity.TOP));
        // Inner bar pinned to the bottom of the outer bar. It holds the back button at the start
        // and the centred title.
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        imageView.setClickable(true);
        imageView.setOnClickListener(new ActivityClickListener(22, this));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("账号与安全");
        textView.setTextColor(getPrimaryTextColor());
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The values -2 and 17 equal the framework's WRAP_CONTENT and Gravity.CENTER, which centre
        // the title within the bar.
        LayoutParamsHelper.setFrameParams(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = iDp;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The 32 dp bottom padding leaves space under the last card when the list is scrolled to
        // its end.
        linearLayout.setPadding(0, 0, 0, DimenUtils.dp(this, 32));
        // Assigned before rebuildContent runs, because rebuildContent returns early while the
        // container is null.
        this.contentContainer = linearLayout;
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        rebuildContent();
        setContentView(frameLayout);
        // Each background task starts only when an auth token is stored. The token is read again
        // before the second task, so each start depends on its own check.
        String strG = PrefsStore.getString(this, "flutter.auth_token");
        if (strG != null) {
            new Thread(new LoginSyncTask(strG, this, 0)).start();
        }
        if (PrefsStore.getString(this, "flutter.auth_token") != null) {
            new Thread(new TokenRefreshTask(this, 1)).start();
        }
        boolean initialChatInput = PrivacyConfig.chatInputEnabled;
        // Flags come from the feature_flags preferences, defaulting to true when a key is absent,
        // and are written into static PrivacyConfig fields. The first rebuildContent above ran
        // before these reads. PrivacyConfig.fetch then receives a SettingClickAction bound to this
        // activity.
        SharedPreferences sharedPreferences = getSharedPreferences("feature_flags", 0);
        PrivacyConfig.chatInputEnabled = sharedPreferences.getBoolean("chat_input", true);
        PrivacyConfig.profileMsgEnabled = sharedPreferences.getBoolean("profile_msg", true);
        PrivacyConfig.profileReportEnabled = sharedPreferences.getBoolean("profile_report", true);
        PrivacyConfig.fetch(this, new SettingClickAction(this, 7));
    }

    /**
     * Refreshes the content and restarts the login sync only while a token is stored; without one,
     * the screen keeps what was last built. Android also calls onResume right after onCreate, so
     * on a first launch with a token the build and sync run again straight after the ones in
     * onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (PrefsStore.getString(this, "flutter.auth_token") != null) {
            rebuildContent();
            String strG = PrefsStore.getString(this, "flutter.auth_token");
            if (strG != null) {
                new Thread(new LoginSyncTask(strG, this, 0)).start();
            }
        }
    }

    /**
     * Adds, in order: the profile card, the platform admin section when any admin flag is set, the
     * feature toggles for super admins, the third-party accounts section and the account
     * management section. Clearing the container first lets this run repeatedly without stacking
     * copies.
     */
    public final void rebuildContent() {
        LinearLayout linearLayout = this.contentContainer;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        // Profile card with 16 dp corners and the same margins as the cards from createSection, so
        // it lines up with them.
        GradientDrawable gradientDrawableG = DrawableUtils.paddedBackground(linearLayout2, DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        gradientDrawableG.setColor(pickThemeColor(-1, ColorUtils.ofArgb(4280032804L)));
        gradientDrawableG.setCornerRadius(DimenUtils.dp(this, 16));
        linearLayout2.setBackground(gradientDrawableG);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimenUtils.dp(this, 16);
        layoutParams.rightMargin = DimenUtils.dp(this, 16);
        layoutParams.topMargin = DimenUtils.dp(this, 6);
        layoutParams.bottomMargin = DimenUtils.dp(this, 6);
        linearLayout2.setLayoutParams(layoutParams);
        FrameLayout frameLayout = new FrameLayout(this);
        GradientDrawable gradientDrawableG2 = LayoutHelper.shapeDrawable(1);
        gradientDrawableG2.setColor(pickThemeColor(ColorUtils.ofArgb(4294112245L), ColorUtils.ofArgb(4281151288L)));
        frameLayout.setBackground(gradientDrawableG2);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40)));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40)));
        // A missing or empty avatar value shows a built-in image. Otherwise AvatarLoader.load
        // fills the view from the stored value.
        String strG = PrefsStore.getString(this, "flutter.avatar");
        if (strG == null || strG.length() == 0) {
            imageView.setImageResource(2131165329);
        } else {
            LazyHolder holder = AvatarLoader.holder;
            AvatarLoader.load(imageView, strG);
        }
        frameLayout.addView(imageView);
        linearLayout2.addView(frameLayout);
        LinearLayout linearLayout3 = new LinearLayout(this);
        ViewGroup.MarginLayoutParams layoutParamsF = TextStyler.weightedParams(linearLayout3, 1, 0, -2, 1.0f);
        layoutParamsF.setMarginStart(DimenUtils.dp(this, 16));
        linearLayout3.setLayoutParams(layoutParamsF);
        TextView textView = new TextView(this);
        // An empty stored username is treated like a missing one, so both fall back to the default
        // display name.
        String strG2 = PrefsStore.getString(this, "flutter.username");
        if (strG2 != null && strG2.length() <= 0) {
            strG2 = null;
        }
        if (strG2 == null) {
            strG2 = "TBox用户";
        }
        LayoutParamsHelper.styleText(16.0f, 0, textView, strG2, "sans-serif-medium");
        textView.setTextColor(getPrimaryTextColor());
        linearLayout3.addView(textView);
        TextView textView2 = new TextView(this);
        // A missing ID leaves only the prefix with its trailing space.
        String strG3 = PrefsStore.getString(this, "flutter.tt_id");
        if (strG3 == null) {
            strG3 = "";
        }
        textView2.setText("TT号 ".concat(strG3));
        textView2.setTextSize(14.0f);
        textView2.setTextColor(getSecondaryTextColor());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DimenUtils.dp(this, 4);
        textView2.setLayoutParams(layoutParams2);
        linearLayout3.addView(textView2);
        linearLayout2.addView(linearLayout3);
        linearLayout.addView(linearLayout2);
        // Any one admin flag opens this section. User admins add one item, super admins add seven,
        // and the report item is appended for every admin. A report admin alone gets a one-item
        // section; a user admin who is also a super admin gets nine items.
        if (this.isSuperAdmin || this.isReportAdmin || this.isUserAdmin) {
            ArrayList arrayList = new ArrayList();
            if (this.isUserAdmin) {
                arrayList.add(new SettingItem("用户管理", null, null, new SettingClickAction(this, 14), null, 46));
            }
            if (this.isSuperAdmin) {
                arrayList.add(new SettingItem("公告管理", null, null, new SettingClickAction(this, 26), null, 46));
                arrayList.add(new SettingItem("更新日志管理", null, null, new SettingClickAction(this, 27), null, 46));
                arrayList.add(new SettingItem("管理员管理", null, null, new SettingClickAction(this, 0), null, 46));
                arrayList.add(new SettingItem("分成管理", null, null, new SettingClickAction(this, 1), null, 46));
                arrayList.add(new SettingItem("里程碑管理", null, null, new SettingClickAction(this, 2), null, 46));
                arrayList.add(new SettingItem("文案管理", null, null, new SettingClickAction(this, 3), null, 46));
                arrayList.add(new SettingItem("订单管理", null, null, new SettingClickAction(this, 4), null, 46));
            }
            arrayList.add(new SettingItem("举报管理", null, null, new SettingClickAction(this, 5), null, 46));
            linearLayout.addView(createSection("平台管理", arrayList));
        }
        // Toggle rows use the PrivacyConfig values current at this call. Each item also receives
        // its preference key, which is passed on to its switch listener.
        if (this.isSuperAdmin) {
            boolean initialChatInput = PrivacyConfig.chatInputEnabled;
            linearLayout.addView(createSection("功能显示管理", ListUtils2.listOf(new SettingItem[]{createToggleItem("聊天输入框", "chat_input", PrivacyConfig.chatInputEnabled), createToggleItem("主页发消息按钮", "profile_msg", PrivacyConfig.profileMsgEnabled), createToggleItem("主页举报按钮", "profile_report", PrivacyConfig.profileReportEnabled)})));
        }
        // 2131165328: WeChat icon, 2131165326: QQ icon
        linearLayout.addView(createSection("第三方账号", ListUtils2.listOf(new SettingItem[]{!this.wechatBound ? new SettingItem("绑定微信", Integer.valueOf(2131165328), null, new SettingClickAction(this, 8), null, 44) : new SettingItem(this.wechatNickname != null ? this.wechatNickname : "微信用户", Integer.valueOf(2131165328), null, new SettingClickAction(this, 9), new SettingClickAction(this, 10), 4), !this.qqBound ? new SettingItem("绑定QQ", Integer.valueOf(2131165326), null, new SettingClickAction(this, 11), null, 44) : new SettingItem(this.qqNickname != null ? this.qqNickname : "QQ用户", Integer.valueOf(2131165326), null, new SettingClickAction(this, 12), new SettingClickAction(this, 13), 4)})));
        // A missing, empty or literal "null" phone value shows the not-bound placeholder. Values
        // of seven or more characters keep the first three and last four around a four-star mask:
        // "12345678901" uses "123", "****" and "8901". Shorter values are shown unchanged.
        String strG4 = PrefsStore.getString(this, "flutter.phone");
        String str = (strG4 == null || strG4.length() <= 0 || strG4.equals("null")) ? null : strG4;
        if (str != null && str.length() != 0) {
            if (str.length() >= 7) {
                String strSubstring = str.substring(0, 3);
                str = LayoutUtils.concat(strSubstring, "****", str.substring(str.length() - 4));
            }
        } else {
            str = "未绑定";
        }
        // The phone row passes the masked text as its subtitle. createSection greys that subtitle
        // only when it equals the not-bound placeholder.
        linearLayout.addView(createSection("账号管理", ListUtils2.listOf(new SettingItem[]{new SettingItem("安全手机号", null, str, new SettingClickAction(this, 6), null, 42), new SettingItem("修改用户名", null, null, new SettingClickAction(this, 19), null, 46), new SettingItem("修改密码", null, null, new SettingClickAction(this, 22), null, 46), new SettingItem("设备管理", null, null, new SettingClickAction(this, 23), null, 46), new SettingItem("已授权的应用", null, null, new SettingClickAction(this, 24), null, 46), new SettingItem("注销账号", null, null, new SettingClickAction(this, 25), null, 46)})));
    }

    /**
     * Builds a row whose subtitle shows the current state as on or off text. The switch listener
     * receives the current value, this activity and the preference key.
     */
    public final SettingItem createToggleItem(String str, String str2, boolean z4) {
        return new SettingItem(str, null, z4 ? "已开启" : "已关闭", new SwitchToggleListener(z4, this, str2, 5), null, 42);
    }

    /**
     * Returns a column with a small header over a rounded card holding one row per item, in list
     * order; an empty list gives a header over an empty card. Rows and dividers go into the card
     * as the iterator advances. The card is attached to the column only once the iterator is
     * exhausted.
     */
    public final LinearLayout createSection(String title, List<SettingItem> items) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimenUtils.dp(this, 16);
        layoutParams.rightMargin = DimenUtils.dp(this, 16);
        layoutParams.topMargin = DimenUtils.dp(this, 6);
        layoutParams.bottomMargin = DimenUtils.dp(this, 6);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(13.0f);
        textView.setTextColor(getSecondaryTextColor());
        textView.setPadding(DimenUtils.dp(this, 4), 0, DimenUtils.dp(this, 4), DimenUtils.dp(this, 6));
        linearLayout.addView(textView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickThemeColor(-1, ColorUtils.ofArgb(4280032804L)));
        gradientDrawable.setCornerRadius(DimenUtils.dp(this, 16));
        linearLayout2.setBackground(gradientDrawable);
        Iterator<SettingItem> it = items.iterator();
        // Index of the current row, used to skip the divider after the last row.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                linearLayout.addView(linearLayout2);
                return linearLayout;
            }
            Object next = it.next();
            int i4 = i + 1;
            final SettingItem settingItem = (SettingItem) next;
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout3.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 12), DimenUtils.dp(this, 20), DimenUtils.dp(this, 12));
            linearLayout3.setClickable(true);
            // The whole row reports clicks to ItemClickListener with second argument 0. The unbind
            // pill below uses 1 for the same item.
            linearLayout3.setOnClickListener(new ItemClickListener(settingItem, 0));
            Number number = settingItem.iconRes;
            if (number != null) {
                int iIntValue = number.intValue();
                // WeChat and QQ icons are shown in colour without a background tile
                if (iIntValue == 2131165328 || iIntValue == 2131165326) {
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(iIntValue);
                    float size = 24;
                    // Scales 24 by the display density directly, giving a 24 dp square; at density
                    // 3.0 this is 72 pixels.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().density * size), (int) (size * getResources().getDisplayMetrics().density)));
                    linearLayout3.addView(imageView);
                } else {
                    // Any other icon sits tinted inside a 28 dp rounded tile.
                    LinearLayout linearLayout4 = new LinearLayout(this);
                    linearLayout4.setGravity(Gravity.CENTER);
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(pickThemeColor(ColorUtils.ofArgb(4294112245L), ColorUtils.ofArgb(4281151288L)));
                    gradientDrawable2.setCornerRadius(DimenUtils.dp(this, 6));
                    linearLayout4.setBackground(gradientDrawable2);
                    linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 28), DimenUtils.dp(this, 28)));
                    ImageView imageView2 = new ImageView(this);
                    imageView2.setImageResource(iIntValue);
                    imageView2.setColorFilter(pickThemeColor(ColorUtils.ofArgb(4283324777L), ColorUtils.ofArgb(4288324786L)));
                    imageView2.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 17), DimenUtils.dp(this, 17)));
                    linearLayout4.addView(imageView2);
                    linearLayout3.addView(linearLayout4);
                }
            }
            LinearLayout linearLayout5 = new LinearLayout(this);
            linearLayout5.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the title column take all the space left after the
            // icon and trailing views. The 16 dp start margin applies only when an icon precedes
            // it.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams2.setMarginStart(DimenUtils.dp(this, settingItem.iconRes != null ? 16 : 0));
            linearLayout5.setLayoutParams(layoutParams2);
            TextView textView2 = new TextView(this);
            textView2.setText(settingItem.title);
            textView2.setTextSize(16.0f);
            textView2.setTypeface(Typeface.DEFAULT);
            textView2.setTextColor(getPrimaryTextColor());
            linearLayout5.addView(textView2);
            // Bound items show a small marker line under the title. Further along the row, they
            // get an unbind pill in place of the subtitle and trailing image.
            if (settingItem.bound) {
                TextView textView3 = new TextView(this);
                textView3.setText("已绑定");
                textView3.setTextSize(12.0f);
                textView3.setTextColor(getSecondaryTextColor());
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.topMargin = DimenUtils.dp(this, 2);
                textView3.setLayoutParams(layoutParams3);
                linearLayout5.addView(textView3);
            }
            linearLayout3.addView(linearLayout5);
            if (settingItem.bound) {
                TextView textViewE = new TextView(this);
                textViewE.setText("解绑");
                textViewE.setTextSize(14.0f);
                // The pill's text and background colours come straight from the dark-mode check
                // rather than through pickThemeColor.
                textViewE.setTextColor(ColorUtils.ofArgb(ThemeUtils.isDarkMode(this) ? 4294937216L : 4292422944L));
                GradientDrawable gradientDrawable3 = LayoutUtils.paddedBackground(textViewE, DimenUtils.dp(this, 16), DimenUtils.dp(this, 6), DimenUtils.dp(this, 16), DimenUtils.dp(this, 6));
                gradientDrawable3.setColor(ColorUtils.ofArgb(ThemeUtils.isDarkMode(this) ? 4281013784L : 4294898674L));
                gradientDrawable3.setCornerRadius(DimenUtils.dp(this, 16));
                textViewE.setBackground(gradientDrawable3);
                textViewE.setClickable(true);
                textViewE.setOnClickListener(new ItemClickListener(settingItem, 1));
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams4.setMarginStart(DimenUtils.dp(this, 4));
                textViewE.setLayoutParams(layoutParams4);
                linearLayout3.addView(textViewE);
            } else {
                // Unbound rows show the optional subtitle before the trailing image. The not-bound
                // placeholder is drawn in the secondary colour; any other subtitle uses the
                // primary colour.
                String str = settingItem.subtitle;
                if (str != null) {
                    TextView textView4 = new TextView(this);
                    textView4.setText(str);
                    textView4.setTextSize(14.0f);
                    ViewGroup.MarginLayoutParams layoutParamsC = LayoutParamsHelper.colorWithParams(str.equals("未绑定") ? getSecondaryTextColor() : getPrimaryTextColor(), -2, -2, textView4);
                    layoutParamsC.setMarginEnd(DimenUtils.dp(this, 4));
                    textView4.setLayoutParams(layoutParamsC);
                    linearLayout3.addView(textView4);
                }
                ImageView imageView3 = new ImageView(this);
                imageView3.setImageResource(2131165359);
                imageView3.setColorFilter(getSecondaryTextColor());
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DimenUtils.dp(this, 18), DimenUtils.dp(this, 18));
                layoutParams5.setMarginStart(DimenUtils.dp(this, 4));
                imageView3.setLayoutParams(layoutParams5);
                linearLayout3.addView(imageView3);
            }
            linearLayout2.addView(linearLayout3);
            // Dividers go only between rows: n items give n - 1 lines, so a single-item section
            // has none. Each divider is 1 pixel high and inset 58 dp from the left and 20 dp from
            // the right.
            if (i < items.size() - 1) {
                View view = new View(this);
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setColor(pickThemeColor(ColorUtils.ofArgb(4294112245L), ColorUtils.ofArgb(4281151288L)));
                view.setBackground(gradientDrawable4);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParams6.leftMargin = DimenUtils.dp(this, 58);
                layoutParams6.rightMargin = DimenUtils.dp(this, 20);
                view.setLayoutParams(layoutParams6);
                linearLayout2.addView(view);
            }
            i = i4;
        }
    }
}
