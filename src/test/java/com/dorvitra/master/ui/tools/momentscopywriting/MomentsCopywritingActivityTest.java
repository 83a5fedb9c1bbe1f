/*
 * Checks the moments copywriting screen against the stub server: themes load when signed in, next
 * steps to the following theme's text, copy puts the card text on the clipboard, and a signed-out
 * visit goes to sign-in. open signs in a separate account per test and returns only once the card
 * text is non-empty, so each test starts from the first theme's copy.
 */
package com.dorvitra.master.ui.tools.momentscopywriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MomentsCopywritingActivityTest {
    static MomentsCopywritingActivity open(String account) throws Exception {
        Stubs.signIn(account, "pw");
        MomentsCopywritingActivity screen = Screens.openFromLauncher(MomentsCopywritingActivity.class);
        // copyTextView is checked for null first because the view may not exist yet when polling
        // starts.
        Stubs.waitFor(() -> screen.copyTextView != null && screen.copyTextView.length() > 0);
        return screen;
    }

    @Test
    public void signedInLoadsThemesAndShowsTheFirstCopy() throws Exception {
        MomentsCopywritingActivity screen = open("moments-load");
        assertEquals(3, screen.items.size());
        assertEquals("把日子过成喜欢的样子。", screen.copyTextView.getText().toString());
        // The next button's alpha must be exactly 1.0 after loading, with no tolerance.
        assertEquals(1.0f, screen.nextButton.getAlpha(), 0f);
    }

    @Test
    public void nextMovesToTheNextThemesCopy() throws Exception {
        MomentsCopywritingActivity screen = open("moments-next");
        screen.nextButton.performClick();
        // The click may start a request, so the test waits for isRequesting to clear before
        // reading the index and text.
        Stubs.waitFor(() -> !screen.isRequesting);
        assertEquals(1, screen.currentIndex);
        assertEquals("山有顶峰，湖有彼岸。", screen.copyTextView.getText().toString());
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboard() throws Exception {
        MomentsCopywritingActivity screen = open("moments-copy");
        // The copy control is found as the first child of the next button's parent. The two must
        // therefore stay siblings, with copy first.
        View copy = ((android.view.ViewGroup) screen.nextButton.getParent()).getChildAt(0);
        copy.performClick();
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("把日子过成喜欢的样子。", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signedOutOpensSignIn() {
        MomentsCopywritingActivity screen = Screens.openFromLauncher(MomentsCopywritingActivity.class);
        // With no sign-in, the screen finishes right away and its next started activity is
        // LoginActivity.
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
