/*
 * Tests device management through the account-security row. Two sign-ins give one account two
 * sessions. The list shows this device as 本机 and the other with 移除, and removing it leaves a
 * single token on the server. A session ended on the server shows the refusal text instead.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagementActivityTest {
    @Test
    public void listsTheSignedInDevicesAndRemovesAnother() throws Exception {
        // Each sign-in creates a session, so signing in twice yields two devices for one account.
        Stubs.signIn("devhal", "pass1234");
        Stubs.signIn("devhal", "pass1234");
        DeviceManagementActivity screen = AccountSecurityActivityTest.open("设备管理", DeviceManagementActivity.class);
        Stubs.waitFor(() -> Screens.texts(screen.listWrap).contains("移除"));
        assertTrue(Screens.texts(screen.listWrap).contains("本机"));
        Screens.click(screen, "移除");
        // Waits until the 移除 row is gone and the list, reloaded, still shows this device.
        Stubs.waitFor(() -> !Screens.texts(screen.listWrap).contains("移除") && Screens.texts(screen.listWrap).contains("本机"));
        // Only the current device's token remains on the server.
        assertEquals(1, Stubs.start().users.tokensOf(Stubs.start().users.all().stream().filter(u -> u.username.equals("devhal")).findFirst().get()).size());
    }

    @Test
    public void showsTheServersRefusalWhenTheSessionHasEnded() throws Exception {
        // The token is ended on the server while the app still holds it.
        Stubs.start().users.signOut(PrefsStore.getString(Stubs.signIn("devend", "pw"), "flutter.auth_token"));
        DeviceManagementActivity screen = AccountSecurityActivityTest.open("设备管理", DeviceManagementActivity.class);
        Stubs.waitFor(() -> screen.loadingText.getText().length() > 0);
        assertEquals("未登录或登录已过期", screen.loadingText.getText().toString());
    }
}
