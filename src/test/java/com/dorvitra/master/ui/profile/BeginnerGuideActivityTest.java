/*
 * Tests the beginner guide. The screen fetches each tab's content and stores it in `contentCache`
 * under the tab key, so the tests poll that map to know a tab has loaded. The tests check the step
 * text, the image-failure placeholder and tab switching, then force a network failure and retry.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class BeginnerGuideActivityTest {
    @Test
    public void showsStepsPerTab() throws Exception {
        Stubs.start();
        BeginnerGuideActivity screen = Screens.openFromLauncher(BeginnerGuideActivity.class);
        Stubs.waitFor(() -> screen.contentCache.containsKey("start"));
        List<String> shown = Screens.texts(screen.contentContainer);
        assertTrue(shown.toString(), shown.contains("在首页找到想用的工具，点开即可使用。"));
        // Guide images cannot load in the test environment, so the failure placeholder appears
        // among the texts.
        assertTrue(shown.contains("图片加载失败"));
        Screens.click(screen, "账号与同步");
        Stubs.waitFor(() -> screen.contentCache.containsKey("account"));
        assertTrue(Screens.texts(screen.contentContainer).contains("登录后，记录会跟随账号保存。"));
    }

    @Test
    public void showsErrorAndRetries() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        // Port 1 on loopback has nothing listening, so every request fails with a connection
        // error.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        BeginnerGuideActivity screen = Screens.openFromLauncher(BeginnerGuideActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertEquals("网络连接失败，请稍后重试", screen.errorMessage);
        // `baseUrl` is static; it is restored before the retry so the retry reaches the stub and
        // later tests do not keep the failing address.
        ApiClient.baseUrl = base;
        Screens.click(screen, "重试");
        Stubs.waitFor(() -> screen.contentCache.containsKey("start"));
        assertTrue(Screens.texts(screen.tabContainer).contains("快速上手"));
    }
}
