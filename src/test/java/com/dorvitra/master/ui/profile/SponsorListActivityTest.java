/*
 * Drives the sponsor and register leaderboard screen under Robolectric against the stub server.
 * Tests seed orders or accounts through ApiClient, open the screen, poll its loading flags, then
 * compare the texts of its views. SponsorHandlers.markPaid settles the stored orders so they count
 * on the board. The register board and the sponsor board keep separate loading and error fields,
 * and each test waits on the one it reads. formatAmount is also called directly as a static
 * helper.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiClient;
import common.PaymentStatus;
import prefs.PrefsStore;
import stubs.SponsorHandlers;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SponsorListActivityTest {
    /**
     * Signs in through the stub and reads back the token the app stored under flutter.auth_token,
     * so later calls act as that account.
     */
    private static String tokenOf(String name) throws Exception {
        Stubs.signIn(name, "pw");
        return PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
    }

    /**
     * Places one sponsor order as the token's account. A null token places it without an account,
     * as the last order in sponsorBoardShowsPodiumThenList does.
     */
    private static void order(String token, double amount, boolean anonymous) throws Exception {
        ApiClient.post("/sponsors/orders", token, new JSONObject().put("amount", amount).put("anonymous", anonymous));
    }

    @Test
    public void sponsorBoardShowsPodiumThenList() throws Exception {
        // Each token is read right after its own sign-in, because the next sign-in stores a new
        // one under the same key.
        String first = tokenOf("spo_first"), second = tokenOf("spo_second");
        // Both orders from spo_first add up to 90000 + 500 = 90500, which the podium shows as
        // ¥90,500 at NO.1.
        order(first, 90000, false);
        order(first, 500, false);
        order(second, 80000, false);
        // The anonymous 70000 is not added to spo_second's named 80000. It shows on the podium as
        // its own 神秘人 entry at NO.3 with ¥70,000.
        order(second, 70000, true);
        // An order with no token still lands at rank 4, the first row below the podium, under the
        // 神秘人 name.
        order(null, 60000, false);
        // The orders are settled before the screen opens, so its first fetch already sees them.
        SponsorHandlers.markPaid();
        SponsorListActivity screen = Screens.openFromLauncher(SponsorListActivity.class);
        Stubs.waitFor(() -> !screen.sponsorLoading);
        List<String> podium = Screens.texts(screen.avatarRow);
        // The first text in the podium row belongs to spo_second, the second-ranked sponsor, so
        // the row does not begin with NO.1.
        assertEquals("spo_second", podium.get(0));
        assertTrue(podium.toString(), podium.containsAll(List.of("spo_first", "¥90,500", "NO.1", "神秘人", "¥70,000", "NO.3")));
        assertTrue(screen.summaryView.getText().toString().startsWith("已获 "));
        List<String> list = Screens.texts(screen.sponsorListLayout);
        // List rows print the amount with two decimals and no grouping (60000.00), unlike the
        // grouped podium amounts.
        assertEquals(List.of("4", "神秘人", "悄悄支持了一下", "¥", "60000.00"), list.subList(0, 5));
    }

    @Test
    public void sponsoringPlacesAnOrderThatStaysUnpaid() throws Exception {
        Stubs.signIn("spo_payer", "pw");
        SponsorListActivity screen = Screens.openFromLauncher(SponsorListActivity.class);
        Stubs.waitFor(() -> !screen.sponsorLoading);
        Screens.click(screen, "支持开发者");
        Dialog sheet = ShadowDialog.getLatestDialog();
        View panel = sheet.getWindow().getDecorView();
        // The amount is typed while the sheet is open, so the order placed by 确认支付 uses 66.
        screen.inputField.setText("66");
        ((View) Screens.findText(panel, "微信支付").getParent()).performClick();
        assertEquals("wechat", screen.paymentMethod);
        Screens.findText(panel, "确认支付").performClick();
        // Without the provider's notice the order stays unpaid, so the screen reports 支付未完成 and
        // keeps the sheet open.
        Stubs.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        // The payment provider's notice, which only a test sends, then the SDK's success.
        SponsorHandlers.markPaid();
        screen.onPaymentResult(PaymentStatus.SUCCESS);
        assertFalse(sheet.isShowing());
        assertEquals("赞助成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        // After a successful payment the sponsor board reloads, and the new sponsor appears once
        // loading ends.
        Stubs.waitFor(() -> !screen.sponsorLoading);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("spo_payer"));
    }

    @Test
    public void registerBoardShowsMyRankAndPages() throws Exception {
        StubServer server = Stubs.start();
        // The 31 accounts registered before reg_me make sure the board needs more than one page.
        for (int i = 0; i < 31; i++) server.users.signIn("reg_early" + i, "pw");
        Stubs.signIn("reg_me", "pw");
        SponsorListActivity screen = Screens.openFromLauncher(SponsorListActivity.class);
        Screens.click(screen, "注册榜");
        Stubs.waitFor(() -> !screen.registerLoading);
        List<String> shown = Screens.texts(screen.contentContainer);
        // The signed-in account's own card comes first, followed by its rank in the form 第N名.
        assertEquals("reg_me", shown.get(0));
        assertTrue(shown.get(1).matches("第\\d+名"));
        assertTrue(shown.contains(new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + " 注册"));
        assertEquals("注册排行榜", screen.titleView.getText().toString());
        assertEquals(View.GONE, screen.supportButton.getVisibility());
        // Only the first page of rows is built on opening.
        assertEquals(59, screen.registerListLayout.getChildCount());
        // Scrolling far past the end asks for the next page. idleMainLooper runs the posted scroll
        // and load work before the count is read.
        screen.scrollView.scrollTo(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.registerListLayout.getChildCount() > 59);
    }

    @Test
    public void eachBoardShowsItsOwnErrorAndRetries() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        // Nothing listens on port 1 of the loopback address, so every request fails and the
        // sponsor board shows its error.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        SponsorListActivity screen = Screens.openFromLauncher(SponsorListActivity.class);
        Stubs.waitFor(() -> !screen.sponsorLoading);
        assertTrue(Screens.texts(screen.contentContainer).contains("获取数据失败"));
        Screens.click(screen, "注册榜");
        // Not signed in: the register board asks to sign in, not the sponsor board's error.
        assertEquals(List.of("请先登录后查看注册榜", "重试"), Screens.texts(screen.contentContainer));
        // The real stub address is restored before the retry, so the second fetch succeeds and
        // clears sponsorError.
        ApiClient.baseUrl = base;
        Screens.click(screen, "赞助榜");
        Screens.findText(screen.sponsorSection, "重试").performClick();
        Stubs.waitFor(() -> !screen.sponsorLoading);
        assertEquals(null, screen.sponsorError);
    }

    @Test
    public void amountsPrintGroupedAndWholeWhenClose() {
        // 99.996 rounds to 100.00 and prints without decimals. 1234567 prints grouped with no
        // decimals, and 1234.5 keeps two decimals.
        assertEquals("100", SponsorListActivity.formatAmount(99.996));
        assertEquals("1,234,567", SponsorListActivity.formatAmount(1234567));
        assertEquals("1,234.50", SponsorListActivity.formatAmount(1234.5));
    }
}
