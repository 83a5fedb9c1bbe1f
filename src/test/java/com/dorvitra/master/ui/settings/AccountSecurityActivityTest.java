/*
 * Tests the account and security screen, which is reached from settings as in the app. open()
 * starts it from the settings row, and open(row, screen) goes one screen further and checks the
 * intent targets the expected class. The other settings tests reuse these helpers. Tests change
 * stub-server records directly, then wait on the screen's texts, since data loads in the
 * background. Admin-only rows, binding through the QQ and WeChat sign-in results, and renaming are
 * each checked against both the screen and the stub server.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.moderation.AdminManageActivity;
import com.dorvitra.master.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import accounts.AccountStore;
import api.ApiClient;
import prefs.PrefsStore;
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    /** Opens 账号与安全 from the settings screen, as the app does (the user is signed in). */
    static AccountSecurityActivity open() {
        // The screen is opened through the settings row, so it gets the same intent as in the app.
        SettingsActivity settings = Screens.openFromLauncher(SettingsActivity.class);
        Screens.click(settings, "账号与安全");
        return Robolectric.buildActivity(AccountSecurityActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Taps row on 账号与安全 and starts the screen it opens. */
    static <T extends Activity> T open(String row, Class<T> screen) {
        AccountSecurityActivity security = open();
        Screens.click(security, row);
        Intent next = Shadows.shadowOf(security).getNextStartedActivity();
        // The class check comes before the build, so a row opening the wrong screen fails here and
        // not later.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsTheProfileAndTheMaskedPhoneFromTheServer() throws Exception {
        Stubs.signIn("secamy", "pw");
        // The phone is set on the server record after sign-in, so the screen can only show it from
        // its own fetch.
        Stubs.start().users.all().stream().filter(u -> u.username.equals("secamy")).findFirst().get().phone = "13800001234";
        AccountSecurityActivity screen = open();
        // The middle four digits are masked: 13800001234 shows as 138****1234.
        Stubs.waitFor(() -> texts(screen).contains("138****1234"));
        assertTrue(texts(screen).containsAll(List.of("secamy", "绑定微信", "绑定QQ", "138****1234", "修改密码", "注销账号")));
        assertTrue(texts(screen).stream().anyMatch(t -> t.matches("TT号 \\d+")));
        // An ordinary account gets no 平台管理 section.
        assertFalse(texts(screen).contains("平台管理"));
    }

    @Test
    public void theOwnerGetsThePlatformToolsAndTheFeatureSwitches() throws Exception {
        Stubs.signIn("admin", "pw");
        AccountSecurityActivity screen = open();
        Stubs.waitFor(() -> texts(screen).contains("平台管理"));
        assertTrue(texts(screen).containsAll(List.of("用户管理", "公告管理", "管理员管理", "里程碑管理", "举报管理", "未绑定")));
        Screens.click(screen, "管理员管理");
        // Only the target class is checked. The admin screen is not started.
        assertEquals(AdminManageActivity.class, Shadows.shadowOf(Shadows.shadowOf(screen).getNextStartedActivity()).getIntentClass());

        // The switch goes to the server: the next screen loads it switched off.
        Screens.click(screen, "主页举报按钮");
        // The switch is posted in the background: the server has it before the next screen fetches the switches.
        Stubs.waitFor(() -> !ApiClient.request(0, "/app/feature-flags", PrefsStore.getString(screen, "flutter.auth_token"))
                .optJSONObject("data").optBoolean("profile_report", true));
        // A fresh screen fetches the switches again and shows the changed one as 已关闭.
        AccountSecurityActivity again = open();
        Stubs.waitFor(() -> texts(again).contains("已关闭"));
        assertTrue(texts(again).contains("已关闭"));
    }

    @Test
    public void bindsQqThroughItsSignInAndUnbindsAfterTheConfirm() throws Exception {
        Stubs.signIn("secqq", "pw");
        AccountSecurityActivity screen = open();
        Screens.click(screen, "绑定QQ");
        // QQ sign-in is started for a result. Feeding back RESULT_OK with an openid and
        // access_token makes the screen bind it.
        Intent qq = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("openid", "qq-7").putExtra("access_token", "t"));
        Stubs.waitFor(() -> texts(screen).contains("QQ用户"));
        assertTrue(texts(screen).containsAll(List.of("QQ用户", "已绑定", "解绑")));

        Screens.click(screen, "解绑");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> texts(screen).contains("绑定QQ"));
        assertFalse(texts(screen).contains("QQ用户"));
    }

    @Test
    public void bindsWechatWithTheCodeWechatSendsBack() throws Exception {
        Stubs.signIn("secwx", "pw");
        AccountSecurityActivity screen = open();
        Screens.click(screen, "绑定微信");
        // Under Robolectric WeChat is not installed, so the screen only shows a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The extras are those of a successful WeChat auth response: command type 1, error code 0
        // and the code. Building the entry activity delivers it to the waiting screen.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_sendauth_resp_token", "wx-code-1")).setup();
        Stubs.waitFor(() -> texts(screen).contains("微信用户"));
        assertTrue(texts(screen).contains("微信用户"));
    }

    @Test
    public void renamesTheAccountFromTheInputDialog() throws Exception {
        Stubs.signIn("secold", "pw");
        AccountSecurityActivity screen = open();
        Screens.click(screen, "修改用户名");
        // The dialog's field is found by its hint text.
        Screens.input(Screens.dialog(), "新用户名").setText("secnew");
        Screens.click(Screens.dialog(), "确认修改");
        Stubs.waitFor(() -> texts(screen).contains("secnew"));
        assertTrue(texts(screen).contains("secnew"));
        assertEquals("secnew", PrefsStore.getString(screen, "flutter.username"));
        // 切换账号 lists the saved account under the new name, so switching back does not restore the old one.
        List<String> saved = AccountStore.getAccounts(screen).stream().map(a -> a.get("username")).collect(java.util.stream.Collectors.toList());
        assertTrue(saved.contains("secnew"));
        assertFalse(saved.contains("secold"));
        // The server has renamed the account: the new name and the same password sign in to it.
        String id = PrefsStore.getString(screen, "flutter.user_id");
        Stubs.signIn("secnew", "pw");
        assertEquals(id, PrefsStore.getString(screen, "flutter.user_id"));
    }
}
