/*
 * Robolectric tests of the membership screen against the stub server. open starts the server,
 * opens the screen and waits for the plans to load. order selects the year plan, confirms, picks a
 * payment method in the dialog and returns the payment page the screen launches. The tests mark
 * orders paid directly on the stub server through MembershipHandlers before handing a result back
 * to the screen. They also cover the family-bundle tab, the agreement and notice links, retry
 * after a failed load, and price formatting.
 */
package com.dorvitra.master.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.settings.MembershipServiceAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ApiClient;
import stubs.MembershipHandlers;

@RunWith(RobolectricTestRunner.class)
public class MembershipDetailActivityTest {
    static MembershipDetailActivity open() throws Exception {
        Stubs.start();
        MembershipDetailActivity screen = Screens.openFromLauncher(MembershipDetailActivity.class);
        // The screen is not inspected until loading clears, so the plan texts are already laid
        // out.
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /** Clicks the view showing text in the latest dialog (or its clickable parent). */
    static void clickInDialog(String text) {
        android.view.View view = Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        view.performClick();
        // Idling runs any dialog change or request completion that the click posted.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the year plan, buys it with the method; returns the opening of the order's payment page. */
    static Intent order(MembershipDetailActivity screen, String method) throws Exception {
        Screens.click(screen, "年度会员");
        Screens.click(screen, "立即开通");
        clickInDialog(method);
        // Started activities are only examined once E8.DimenUtils.pendingRequest is set.
        Stubs.waitFor(() -> E8.DimenUtils.pendingRequest != null);
        Intent page;
        // Other activities may be started first, so started intents are drained until the first
        // ACTION_VIEW one, which is the payment page.
        do page = Shadows.shadowOf(screen).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(page.getAction()));
        return page;
    }

    @Test
    public void plansShowPricesAndTheBenefitTable() throws Exception {
        MembershipDetailActivity screen = open();
        List<String> shown = texts(screen);
        assertTrue(shown.containsAll(List.of("月度会员", "12", "¥18", "年度会员", "98", "¥128", "高级工具", "全部解锁", "立即开通")));
        // The ¥18 price is drawn struck through, and the test checks that by the paint flag rather
        // than by the text.
        assertTrue((Screens.findText(screen.getWindow().getDecorView(), "¥18").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        Screens.click(screen, "年度会员");
        // Selecting the year plan moves selectedIndex to 1 and shows its check mark, while the
        // month plan's check is hidden.
        assertEquals(1, screen.selectedIndex);
        assertEquals(android.view.View.VISIBLE, screen.planViews.get(1).check.getVisibility());
        assertEquals(android.view.View.GONE, screen.planViews.get(0).check.getVisibility());
    }

    @Test
    public void familyTabShowsTheBundleAndItsApps() throws Exception {
        MembershipDetailActivity screen = open();
        Screens.click(screen, "全家桶");
        Stubs.waitFor(() -> !screen.appsLoading);
        List<String> shown = texts(screen);
        assertTrue(shown.containsAll(List.of("全家桶永久会员", "298", "全家桶权益", "TBox", "已上线", "TBox 记账", "开发中", "更多应用")));
        assertFalse(shown.contains("高级工具"));
        Screens.click(screen, "下载");
        // The download button opens the apk path under whatever base URL is current.
        assertEquals(ApiClient.baseUrl + "/membership/apps/tbox.apk", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOrderStaysUnpaidUnlessTheTestPaysIt() throws Exception {
        Stubs.signIn("member5", "pw");
        MembershipDetailActivity screen = open();
        Intent page = order(screen, "微信支付");
        assertEquals("wechat", screen.paymentMethod);
        // A cancelled payment page produces a toast, and the order stays unpaid on the server.
        Shadows.shadowOf(screen).receiveResult(page, Activity.RESULT_CANCELED, null);
        Stubs.waitFor(() -> !screen.paying);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        page = order(screen, "支付宝");
        // The order is marked paid on the stub server before the OK result arrives, so the
        // screen's follow-up check finds it paid and shows the success dialog.
        MembershipHandlers.markPaid(page.getData().getQueryParameter("order_no"));
        Shadows.shadowOf(screen).receiveResult(page, Activity.RESULT_OK, null);
        Stubs.waitFor(() -> !screen.paying);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(done.getWindow().getDecorView()).contains("您已成功购买年度会员，有效期1年"));
    }

    @Test
    public void aPaidOrderMakesTheUserAMember() throws Exception {
        Stubs.signIn("member6", "pw");
        // No result is returned to this first screen; the membership is read afresh by the second
        // screen opened below.
        Intent page = order(open(), "支付宝");
        MembershipHandlers.markPaid(page.getData().getQueryParameter("order_no"));
        MembershipDetailActivity screen = open();
        assertTrue(screen.hasMembership);
        // The expiry is today plus 365 days in ISO date form, which matches the one-year plan.
        assertEquals(java.time.LocalDate.now().plusDays(365).toString(), screen.expireDate);
        assertTrue(texts(screen).contains("已达最高等级"));
    }

    @Test
    public void payingSignedOutShowsTheServerError() throws Exception {
        MembershipDetailActivity screen = open();
        // There is no plan click, so the default plan is ordered, and with no one signed in the
        // server's error message appears as a toast.
        Screens.click(screen, "立即开通");
        clickInDialog("支付宝");
        Stubs.waitFor(() -> !screen.paying);
        assertEquals("未登录或登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementNoticeAndCustomerService() throws Exception {
        MembershipDetailActivity screen = open();
        Screens.click(screen, "《会员服务协议》");
        assertEquals(MembershipServiceAgreementActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Screens.click(screen, "《会员须知》");
        clickInDialog("联系客服");
        // Contacting support launches an intent aimed at one specific app package.
        assertEquals("com.tencent.mobileqq", Shadows.shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void aFailedLoadOffersRetry() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        // Port 1 on loopback makes the first load fail so that the error page with a retry button
        // appears.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        MembershipDetailActivity screen = Screens.openFromLauncher(MembershipDetailActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(texts(screen).contains("加载失败"));
        // The base URL is restored before the retry click, so the second load reaches the stub
        // server and shows the plans.
        ApiClient.baseUrl = base;
        Screens.click(screen, "重试");
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(texts(screen).contains("月度会员"));
    }

    @Test
    public void pricesShowWithoutTrailingZeros() {
        // 29.996 is rounded up to a whole 30 with its trailing zeros dropped, 19.9 keeps its one
        // decimal, and the unparsable "abc" becomes 0.
        assertEquals("30", MembershipDetailActivity.formatPrice(29.996));
        assertEquals("19.9", MembershipDetailActivity.formatPrice(19.9));
        assertEquals("0", MembershipDetailActivity.formatPrice(MembershipDetailActivity.parsePrice("abc")));
    }
}
