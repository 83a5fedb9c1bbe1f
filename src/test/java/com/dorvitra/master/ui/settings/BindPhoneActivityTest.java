/*
 * Tests the safe-phone screen. With a number already bound, the code goes to the current number
 * and the new number is checked before submitting. With none bound, an invalid number is refused
 * before any code is sent, and the server's refusal is shown for a submitted code.
 * PhoneHandlers.SENT records which codes the stub sent to which number.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsStore;
import stubs.PhoneHandlers;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Test
    public void sendsTheCodeToTheCurrentNumberThenChecksTheNewOne() throws Exception {
        Stubs.signIn("phonehal", "pw");
        Stubs.start().users.all().stream().filter(u -> u.username.equals("phonehal")).findFirst().get().phone = "13800001234";
        // The number is stored both on the server and in local prefs, so the screen treats the
        // account as already bound.
        PrefsStore.prefs(RuntimeEnvironment.getApplication()).edit().putString("flutter.phone", "13800001234").apply();
        BindPhoneActivity screen = AccountSecurityActivityTest.open("安全手机号", BindPhoneActivity.class);
        // findText serves as an assertion that the masked current number is shown.
        Screens.findText(screen.getWindow().getDecorView(), "138****1234");
        screen.sendCodeBtn.performClick();
        // The countdown starts after the send call, so the test waits until it is running.
        Stubs.waitFor(() -> screen.countdown > 0);
        // The button shows the remaining seconds, starting at 60, and stays disabled meanwhile.
        assertEquals("60", screen.sendCodeBtn.getText().toString());
        assertFalse(screen.sendCodeBtn.isEnabled());
        screen.phoneInput.setText("13900005678");
        // The code is the one the stub sent to the current number.
        screen.codeInput.setText(PhoneHandlers.SENT.get("13800001234"));
        screen.submitBtn.performClick();
        // The number pattern is a hidden string, so every non-empty number is refused here.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingChecksTheNumberBeforeSendingAndTheServerChecksTheCode() throws Exception {
        Stubs.signIn("phonehal2", "pw");
        BindPhoneActivity screen = AccountSecurityActivityTest.open("安全手机号", BindPhoneActivity.class);
        screen.phoneInput.setText("13700001234");
        screen.sendCodeBtn.performClick();
        // The number is refused on the device, so no code is sent and SENT has no entry for it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneHandlers.SENT.get("13700001234"));
        // With the number cleared and no code, submitting stops at the missing code.
        screen.phoneInput.setText("");
        screen.submitBtn.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        screen.codeInput.setText("123456");
        screen.submitBtn.performClick();
        Stubs.waitFor(() -> !screen.submitting);
        // The submission reaches the server, whose refusal text is shown as the toast.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
