/*
 * Tests account deletion through the account-security row. delete() enters the password, taps the
 * button and waits for the request. With the right password the account is gone from the stub, the
 * stored token is cleared and the screen closes. With a wrong one it stays open.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
    private DeleteAccountActivity delete(String password) throws Exception {
        DeleteAccountActivity screen = AccountSecurityActivityTest.open("注销账号", DeleteAccountActivity.class);
        screen.passwordField.setText(password);
        screen.deleteButton.performClick();
        Stubs.waitFor(() -> !screen.submitting);
        return screen;
    }

    @Test
    public void deletesTheAccountAndSignsOut() throws Exception {
        Stubs.signIn("delfay", "pass1234");
        DeleteAccountActivity screen = delete("pass1234");
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Deletion signs out locally by clearing the stored token.
        assertNull(PrefsStore.getString(screen, "flutter.auth_token"));
        // The account is removed from the stub server's user list.
        assertTrue(Stubs.start().users.all().stream().noneMatch(u -> u.username.equals("delfay")));
    }

    @Test
    public void keepsTheAccountOnAWrongPassword() throws Exception {
        Stubs.signIn("delgus", "pass1234");
        DeleteAccountActivity screen = delete("nope");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
