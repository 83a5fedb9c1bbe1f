/*
 * Opens two agreement screens straight from the launcher and checks that their title, update line
 * and section headings appear among the shown texts.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementTextsTest {
    @Test
    public void membershipServiceAgreementShowsItsSections() {
        MembershipServiceAgreementActivity screen = Screens.openFromLauncher(MembershipServiceAgreementActivity.class);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The full text list goes in the assertion message, so a missing heading is easy to spot.
        assertTrue(texts.toString(), texts.contains("TBox会员服务协议") && texts.contains("最后更新：2025年1月1日"));
        assertTrue(texts.contains("11. 联系我们"));
    }

    @Test
    public void bundleNoticeShowsItsSections() {
        BundleNoticeActivity screen = Screens.openFromLauncher(BundleNoticeActivity.class);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("全家桶须知") && texts.contains("八、联系客服"));
    }
}
