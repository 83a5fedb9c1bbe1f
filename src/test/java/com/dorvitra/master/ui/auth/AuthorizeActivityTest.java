package com.dorvitra.master.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {
    static AuthorizeActivity open(String client, String scope) throws Exception {
        // The state s1 comes back in every callback URI, and redirect_scheme ledger becomes the
        // callback's scheme.
        Uri uri = Uri.parse("dorvitra://oauth/authorize?client_id=" + client + "&state=s1&code_challenge=abc&redirect_scheme=ledger&scope=" + scope);
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Stubs.waitFor(() -> !screen.loadingProfile);
        return screen;
    }

    /** The deny (0) or allow (1) button of the consent page (their labels are hidden). */
    static android.view.View button(AuthorizeActivity screen, int i) {
        // This depends on the layout: the first child of contentFrame's first child holds the
        // page, and the page's last child is the button row.
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) screen.contentFrame.getChildAt(0)).getChildAt(0);
        return ((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(i);
    }

    static String callback(AuthorizeActivity screen) {
        return Shadows.shadowOf(screen).getNextStartedActivity().getData().toString();
    }

    @Test
    public void allowReturnsACodeForTheLedgerScope() throws Exception {
        Stubs.signIn("dora", "pw");
        AuthorizeActivity screen = open("tbox-ledger", "ledger_import");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("读取你的账本、分类、记账流水与预算（只读）"));
        assertEquals("账本数据同步", screen.titleView.getText().toString());
        button(screen, 1).performClick();
        // Allowing takes a server round trip, so the test waits for the screen to finish before
        // reading the launched callback.
        Stubs.waitFor(screen::isFinishing);
        // The code is 32 lowercase hex characters, followed by the unchanged state.
        assertTrue(callback(screen).matches("ledger://oauth/callback\\?code=[0-9a-f]{32}&state=s1"));
    }

    @Test
    public void denyReturnsAccessDenied() throws Exception {
        Stubs.signIn("dora", "pw");
        AuthorizeActivity screen = open("tbox-ledger", "profile");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("申请登录你的 TBox 账号"));
        button(screen, 0).performClick();
        // Denial is read without any wait, so the error callback is launched during the click
        // itself.
        assertEquals("ledger://oauth/callback?error=access_denied&state=s1", callback(screen));
    }

    @Test
    public void badRequestsAndUnknownAppsAreRefused() throws Exception {
        // Opened from the launcher, the screen gets no link data at all, which already shows the
        // invalid-request page.
        AuthorizeActivity fromLauncher = Screens.openFromLauncher(AuthorizeActivity.class);
        assertTrue(Screens.texts(fromLauncher.getWindow().getDecorView()).contains("授权请求无效"));
        Stubs.signIn("dora", "pw");
        AuthorizeActivity unknown = open("nobody", "");
        assertTrue(Screens.texts(unknown.getWindow().getDecorView()).contains("授权请求无效"));
    }

    @Test
    public void aLinkWithoutStateKeepsTheErrorPage() throws Exception {
        Stubs.signIn("dora", "pw");
        // This is the same link that open builds, minus the state parameter, and the invalid page
        // stays up even though the user is signed in.
        Uri uri = Uri.parse("dorvitra://oauth/authorize?client_id=tbox-ledger&code_challenge=abc&redirect_scheme=ledger");
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Stubs.waitFor(() -> !screen.loadingProfile);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("授权请求无效"));
    }

    @Test
    public void signedOutUsersAreAskedToSignInFirst() throws Exception {
        // Only the server is started and nobody signs in during this test, so the screen asks the
        // user to sign in first.
        Stubs.start();
        AuthorizeActivity screen = open("tbox-ledger", "");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("登录后将自动继续完成授权"));
    }
}
