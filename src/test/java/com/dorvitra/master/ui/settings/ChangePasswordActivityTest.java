/*
 * Tests the change-password screen through the account-security row. submit() fills the three
 * fields, taps submit and waits until the request ends. The tests then read the toast and whether
 * the screen finished. Success is confirmed by signing in on the stub with the new password.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private ChangePasswordActivity submit(String current, String next, String confirm) throws Exception {
        ChangePasswordActivity screen = AccountSecurityActivityTest.open("修改密码", ChangePasswordActivity.class);
        screen.currentPasswordField.setText(current);
        screen.newPasswordField.setText(next);
        screen.confirmPasswordField.setText(confirm);
        screen.submitButton.performClick();
        // Waiting on pending lets the background request finish before the toast is read.
        Stubs.waitFor(() -> !screen.pending);
        return screen;
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        Stubs.signIn("pwdan", "oldpass1");
        ChangePasswordActivity screen = submit("oldpass1", "newpass#9", "newpass#9");
        assertTrue(screen.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A non-null result means the stub accepted the new password.
        assertNotNull(Stubs.start().users.signIn("pwdan", "newpass#9"));
    }

    @Test
    public void refusesMismatchWeakPasswordAndWrongCurrentPassword() throws Exception {
        Stubs.signIn("pweve", "oldpass1");
        submit("oldpass1", "newpass#9", "newpass#8");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // abcdefgh is eight letters with no digit or symbol, so it has only one of the required
        // kinds and is refused.
        submit("oldpass1", "abcdefgh", "abcdefgh");
        assertEquals("密码长度8~16位，须包含数字、字母和符号中的至少2种", ShadowToast.getTextOfLatestToast());
        ChangePasswordActivity screen = submit("wrong", "newpass#9", "newpass#9");
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong current password keeps the screen open.
        assertFalse(screen.isFinishing());
    }
}
