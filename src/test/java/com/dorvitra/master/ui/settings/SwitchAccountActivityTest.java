/*
 * Tests for the account switcher, run with several accounts signed in through Stubs. The first
 * test switches to an older account and expects its name and token to become the live ones and its
 * row to move below the newest account, then removes another account from both AccountStore and
 * the list. The second test follows the add-account entry to LoginActivity and simulates a sign-in
 * there, expecting the switcher to finish with RESULT_OK, toast the new name and leave
 * MainActivity.pendingAction at 0.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dorvitra.master.MainActivity;
import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import accounts.AccountStore;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountActivityTest {
    @Test
    public void switchesToASavedAccountAndRemovesAnother() throws Exception {
        // Three sign-ins leave three saved accounts, with swcat signed in last.
        Stubs.signIn("swamy", "pw");
        Stubs.signIn("swbob", "pw");
        Stubs.signIn("swcat", "pw");
        SwitchAccountActivity screen = Screens.openFromLauncher(SwitchAccountActivity.class);
        assertTrue(Screens.texts(screen.accountList).containsAll(java.util.List.of("swamy", "swbob", "swcat")));
        Screens.click(screen, "swamy");
        // The switch's background reload ends by saving the accounts (swamy last) and redrawing the list; removing one before that could be saved back.
        Stubs.waitFor(() -> "swamy".equals(PrefsStore.getString(screen, "flutter.nickname"))
                && Screens.texts(screen.accountList).indexOf("swamy") > Screens.texts(screen.accountList).indexOf("swcat"));
        assertEquals("swamy", PrefsStore.getString(screen, "flutter.username"));
        // After the switch, the live auth token must equal the token stored for the current
        // account.
        assertEquals(PrefsStore.getString(screen, "flutter.current_account_token"), PrefsStore.getString(screen, "flutter.auth_token"));
        // The account row sits two parents above its name text, and child index 2 of that row is
        // the control whose click removes the account.
        ViewGroup bobRow = (ViewGroup) Screens.findText(screen.accountList, "swbob").getParent().getParent();
        bobRow.getChildAt(2).performClick();
        // Three saved accounts minus the removed one leaves 2.
        assertEquals(2, AccountStore.getAccounts(screen).size());
        assertTrue(!Screens.texts(screen.accountList).contains("swbob"));
    }

    @Test
    public void addingAnAccountReloadsTheLauncherAndCloses() throws Exception {
        Stubs.signIn("swdan", "pw");
        // The launcher activity is set up first, because the test later checks
        // MainActivity.pendingAction after the switcher closes.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SwitchAccountActivity> controller = Robolectric.buildActivity(SwitchAccountActivity.class).setup();
        SwitchAccountActivity screen = controller.get();
        ViewGroup list = screen.accountList;
        // The last child of the account list is the add-account entry.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Pausing, signing in elsewhere and then resuming stands for the user coming back from
        // LoginActivity with a new account.
        controller.pause();
        Stubs.signIn("sweve", "pw");
        controller.resume();
        assertTrue(screen.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, Shadows.shadowOf(screen).getResultCode());
        assertEquals("sweve", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.pendingAction);
    }
}
