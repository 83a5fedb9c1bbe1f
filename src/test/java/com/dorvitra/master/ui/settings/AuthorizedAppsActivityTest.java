/*
 * Tests the authorized-apps screen, opened through the account-security row. The first test
 * authorizes one app over the API, waits for it in the list, then revokes it. The second test ends
 * the session on the server and reads the refusal text that appears in place of the list.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AuthorizedAppsActivityTest {
    @Test
    public void listsAnAuthorizedAppAndRevokesIt() throws Exception {
        // Stubs.signIn returns a context, so the stored token can be read from it in one line.
        String token = PrefsStore.getString(Stubs.signIn("apphal", "pw"), "flutter.auth_token");
        ApiClient.post("/oauth/authorize", token, new JSONObject().put("client_id", "tbox-ledger").put("scope", "profile"));
        AuthorizedAppsActivity screen = AccountSecurityActivityTest.open("已授权的应用", AuthorizedAppsActivity.class);
        // The app is listed by its display name 记账本, not by its client id.
        Stubs.waitFor(() -> Screens.texts(screen.listWrap).contains("记账本"));
        assertTrue(Screens.texts(screen.listWrap).stream().anyMatch(t -> t.startsWith("授权于 ")));
        Screens.click(screen, "取消授权");
        Stubs.waitFor(() -> Screens.texts(screen.listWrap).contains("暂无已授权的应用"));
        // After revoking the only app, the list holds just the empty-state line.
        assertEquals("[暂无已授权的应用]", Screens.texts(screen.listWrap).toString());
    }

    @Test
    public void showsTheServersRefusalWhenTheSessionHasEnded() throws Exception {
        // The token is signed out on the server while the app keeps it, so the screen's request is
        // refused.
        Stubs.start().users.signOut(PrefsStore.getString(Stubs.signIn("append", "pw"), "flutter.auth_token"));
        AuthorizedAppsActivity screen = AccountSecurityActivityTest.open("已授权的应用", AuthorizedAppsActivity.class);
        Stubs.waitFor(() -> screen.loadingText.getText().length() > 0);
        assertEquals("未登录或登录已过期", screen.loadingText.getText().toString());
    }
}
