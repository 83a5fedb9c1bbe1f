/*
 * Robolectric tests of the sign-in screen against the stub server. A successful sign-in saves the
 * token and the user name in the FlutterSharedPreferences file and finishes the screen. An empty
 * account is refused with a toast, and a second sign-in to a known name needs the password it was
 * first given.
 */
package com.dorvitra.master.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void signInStoresTheSessionAndReturnsToTheCaller() throws Exception {
        Stubs.start();
        LoginActivity login = Screens.openFromLauncher(LoginActivity.class);
        login.accountInput.setText("amy");
        login.passwordInput.setText("secret");
        login.loginButton.performClick();
        // waitFor gives up after 1200 rounds of 25 ms, about 30 s, even if the screen never
        // finishes, so the assert below is what reports a stuck sign-in.
        Stubs.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        SharedPreferences prefs = login.getSharedPreferences("FlutterSharedPreferences", 0);
        assertFalse(prefs.getString("flutter.auth_token", "").isEmpty());
        assertEquals("amy", prefs.getString("flutter.username", null));
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        LoginActivity login = Stubs.signIn("", "secret");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aKnownUserNeedsTheSamePassword() throws Exception {
        // The first sign-in registers bob with the password right, and the second call is checked
        // against that password.
        assertTrue(Stubs.signIn("bob", "right").isFinishing());
        LoginActivity again = Stubs.signIn("bob", "wrong");
        assertFalse(again.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
