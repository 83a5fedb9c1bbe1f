/*
 * Checks the update-log screen against the stub server. One test posts six entries as admin, then
 * reads the version and entries and expands the collapsed tail. The other points ApiClient at a
 * dead address to get the error message, then restores it and retries.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class UpdateLogActivityTest {
    @Test
    public void showsVersionsAndExpandsLongLists() throws Exception {
        Stubs.signIn("admin", "pw");
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // Six entries under one version put that version over the five-entry limit the test
        // checks, so its tail starts collapsed.
        for (int i = 1; i <= 6; i++) {
            ApiClient.post("/app/update-logs", token, new JSONObject().put("version", "2.0").put("content", "改动" + i));
        }
        UpdateLogActivity screen = Screens.openFromLauncher(UpdateLogActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        List<String> shown = Screens.texts(screen.logContainer);
        assertTrue(shown.contains("v2.0"));
        assertTrue(shown.contains("改动5"));
        // Only the first five entries show until 展开更多 is tapped. Once expanded, the row offers 收起.
        assertFalse(shown.contains("改动6"));
        Screens.click(screen, "展开更多");
        shown = Screens.texts(screen.logContainer);
        assertTrue(shown.contains("改动6"));
        assertTrue(shown.contains("收起"));
    }

    @Test
    public void showsErrorAndRetries() throws Exception {
        Stubs.start();
        String base = ApiClient.baseUrl;
        // Connections to port 1 on the loopback address are refused, so the load fails with the
        // network message.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        UpdateLogActivity screen = Screens.openFromLauncher(UpdateLogActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertEquals("网络连接失败，请稍后重试", screen.errorMessage);
        ApiClient.baseUrl = base;
        Screens.click(screen, "重试");
        Stubs.waitFor(() -> !screen.loading);
        // On failure the assertion message carries the shown texts, so a leftover error can be
        // read in the report.
        assertTrue(Screens.texts(screen.logContainer).toString(), screen.errorMessage == null);
    }
}
