/*
 * Tests the invite screen. The user's own code is shown and copied to the clipboard. Binding
 * another user's code records the inviter and raises the inviter's invited count. The user's own
 * code and an unknown code are rejected with toasts. open waits for both the loaded info and the
 * built page, and bind locates the code field next to its label.
 */
package com.dorvitra.master.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    static boolean shows(InviteActivity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static InviteActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        InviteActivity screen = Screens.openFromLauncher(InviteActivity.class);
        // inviteInfo is set on the loading thread before the page is built on the main thread: wait for the page.
        Stubs.waitFor(() -> screen.inviteInfo != null && shows(screen, "我的邀请码"));
        return screen;
    }

    static void bind(InviteActivity screen, String code) throws Exception {
        Stubs.waitFor(() -> shows(screen, "填写邀请人的邀请码"));
        // The EditText is taken as the second child of the label's parent card, so this depends on
        // the label and the field being siblings in that order.
        ViewGroup card = (ViewGroup) Screens.findText(screen.getWindow().getDecorView(), "填写邀请人的邀请码").getParent();
        ((EditText) card.getChildAt(1)).setText(code);
        Screens.click(screen, "绑定");
    }

    @Test
    public void showsTheCodeAndCopiesIt() throws Exception {
        InviteActivity screen = open("ivy");
        assertTrue(shows(screen, screen.inviteInfo.code));
        assertTrue(shows(screen, "已邀请 0 人 · 累计分成 ¥0.00"));
        Screens.click(screen, "复制邀请码");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.inviteInfo.code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindsAnInviterWhoThenListsTheFriend() throws Exception {
        // oscar's screen is opened only to read his code. olga then binds it, and reopening as
        // oscar must show one invited friend.
        String code = open("oscar").inviteInfo.code;
        InviteActivity screen = open("olga");
        bind(screen, code);
        Stubs.waitFor(() -> shows(screen, "邀请人：oscar"));
        assertTrue(shows(open("oscar"), "我邀请的好友（1）"));
    }

    @Test
    public void refusesOwnAndUnknownCodes() throws Exception {
        InviteActivity screen = open("pat");
        bind(screen, screen.inviteInfo.code);
        // The toast arrives only after the bind request returns, so the test polls for the exact
        // text before asserting it.
        Stubs.waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        bind(screen, "NOPE");
        Stubs.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
    }
}
