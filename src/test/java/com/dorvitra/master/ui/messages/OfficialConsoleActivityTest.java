/*
 * Exercises the official console screen, which sends bulk notices. Each test signs in and fills
 * the content, target and card inputs directly on the activity. `send` clicks the send button and
 * then polls until `sending` is false and `resultText` has changed. It returns the new text, and
 * every outcome is asserted through that text. The outcomes covered are task creation and progress
 * follow-up, client-side checks on user IDs and version numbers, the hourly limit on sending to
 * everyone, and server-side rights refusals.
 */
package com.dorvitra.master.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.Users;

@RunWith(RobolectricTestRunner.class)
public class OfficialConsoleActivityTest {
    static OfficialConsoleActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        return Screens.openFromLauncher(OfficialConsoleActivity.class);
    }

    static String send(OfficialConsoleActivity screen) throws Exception {
        // The earlier text is captured so the wait can tell a fresh result from the old one; a
        // send whose result equals the previous text could not end the wait.
        String before = screen.resultText.getText().toString();
        Screens.click(screen, "发送");
        Stubs.waitFor(() -> !screen.sending && !screen.resultText.getText().toString().equals(before));
        return screen.resultText.getText().toString();
    }

    @Test
    public void sendsTextNoticeToNamedUsersAndFollowsTheTask() throws Exception {
        // Signing in creates this account on the stub server, so its id can then be looked up
        // among all users.
        Stubs.signIn("bc-amy", "pw");
        long amy = 0;
        for (Users.User u : Stubs.start().users.all()) if (u.username.equals("bc-amy")) amy = u.id;
        OfficialConsoleActivity screen = open("admin");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("admin"));
        screen.contentInput.setText("系统维护通知");
        // One known id plus one unknown id; the expected count of 1 user means the unknown id is
        // not counted.
        screen.usersInput.setText(amy + "\n99999999");
        assertTrue(send(screen).matches("群发任务 #\\d+ 已创建，共 1 位用户"));
        // Advances the main looper by two seconds so the scheduled task-status poll gets to run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Stubs.waitFor(() -> screen.resultText.getText().toString().endsWith("已完成"));
        assertTrue(screen.resultText.getText().toString().endsWith("已发送 1 / 1，已完成"));
    }

    @Test
    public void sendsLinkCardToEveryoneOnceAnHour() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        Screens.click(screen, "功能卡片");
        Screens.click(screen, "打开链接");
        screen.contentInput.setText("新版发布");
        screen.cardTitleInput.setText("v2.8.0 已发布");
        assertEquals("链接地址 https://…", screen.cardUrlInput.getHint().toString());
        Screens.click(screen, "全员");
        // With no link address the console reports the missing field in the result text instead of
        // sending.
        assertEquals("请填写链接地址", send(screen));
        screen.cardUrlInput.setText("https://example.com/v280");
        assertTrue(send(screen).endsWith("位用户"));
        // A second send to everyone within the hour is refused by the server, and the reason is
        // appended to the failure prefix.
        assertEquals("发送失败：全员群发一小时只能操作一次", send(screen));
    }

    @Test
    public void sendsToClientsBelowAVersion() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        screen.contentInput.setText("请升级");
        Screens.click(screen, "低于版本");
        assertEquals("请填写版本号", send(screen));
        screen.versionInput.setText("280");
        // Targeting clients below version 280 on the stub server reaches every user it knows.
        assertTrue(send(screen).endsWith("共 " + Stubs.start().users.all().size() + " 位用户"));
    }

    @Test
    public void aDottedVersionIsReportedNotSent() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        screen.contentInput.setText("请升级");
        Screens.click(screen, "低于版本");
        screen.versionInput.setText("2.8.0");
        // Only plain digits are accepted as a version number, as the 280 case shows; the dotted
        // form is echoed back in the error.
        assertEquals("版本号格式不正确：2.8.0", send(screen));
    }

    @Test
    public void aTooLongUserIdIsReportedNotSent() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        screen.contentInput.setText("通知");
        // These 20 digits exceed the largest `long` (19 digits), so the id cannot be parsed and is
        // reported rather than sent.
        screen.usersInput.setText("12345678901234567890");
        assertEquals("用户 ID 格式不正确：12345678901234567890", send(screen));
    }

    @Test
    public void aTaskTheServerDoesNotKnowIsReportedAsAFailedQuery() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        // Runs the status poller by hand for a task id the server has never created; the failure
        // text promises a retry after three seconds.
        new console.PendingRunnable(screen, 999999).run();
        Stubs.waitFor(() -> screen.resultText.getText().toString().startsWith("群发任务"));
        assertEquals("群发任务 #999999：查询失败，3 秒后重试", screen.resultText.getText().toString());
    }

    @Test
    public void checksTheFormAndTheOwner() throws Exception {
        OfficialConsoleActivity screen = open("admin");
        assertEquals("请填写正文", send(screen));
        screen.contentInput.setText("通知");
        // The comma-separated list is checked token by token, and the first token that is not a
        // number is named in the error.
        screen.usersInput.setText("12,abc");
        assertEquals("用户 ID 格式不正确：abc", send(screen));
        screen.usersInput.setText("");
        assertEquals("请填写用户 ID", send(screen));
        // A second screen is opened for a non-admin account; the form passes local checks, so the
        // refusal comes from the server.
        OfficialConsoleActivity other = open("bc-bob");
        other.contentInput.setText("通知");
        other.usersInput.setText("1");
        assertEquals("发送失败：无权限", send(other));
    }
}
