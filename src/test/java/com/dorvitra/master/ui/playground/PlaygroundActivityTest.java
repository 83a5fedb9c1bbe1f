/*
 * Tests the playground room list. `enter` signs a user in and reads the auth token that sign-in
 * stored in shared preferences. It then posts a join request for a game with that token. `avatars`
 * walks the room card's fixed view layout to count player avatars. The tests cover listing and
 * ordering of rooms, reloading on resume, and entering or creating a room, which ends in a failure
 * toast.
 */
package com.dorvitra.master.ui.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class PlaygroundActivityTest {
    /** Signs name in and has it enter a room of game on the server; returns its token. */
    static String enter(String name, String game) throws Exception {
        Stubs.signIn(name, "pw");
        // The token is read from the Flutter preferences file so the API call acts as the user
        // just signed in.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.auth_token", null);
        ApiClient.post("/playground/rooms", token, new JSONObject().put("game", game));
        return token;
    }

    /** The number of avatars on the room card at index. */
    static int avatars(PlaygroundActivity screen, int index) {
        // The card's second child holds the content; inside it, the last child's first child holds
        // one view per player.
        ViewGroup inner = (ViewGroup) ((ViewGroup) screen.contentLayout.getChildAt(index)).getChildAt(1);
        return ((ViewGroup) ((ViewGroup) inner.getChildAt(inner.getChildCount() - 1)).getChildAt(0)).getChildCount();
    }

    @Test
    public void listsWaitingAndPlayingRoomsReloadsOnResumeAndEntersOnTap() throws Exception {
        enter("pia", "gomoku");
        enter("pete", "chess");
        String quinn = enter("quinn", "chess");
        PlaygroundActivity screen = Screens.openFromLauncher(PlaygroundActivity.class);
        // Three joins over two games produce two room cards.
        Stubs.waitFor(() -> screen.contentLayout.getChildCount() == 2);
        // Exactly one card shows the waiting prompt.
        assertEquals(1, Screens.texts(screen.contentLayout).stream().filter(t -> t.contains("棋盘已经摆好了，就等你了！")).count());
        // Card 0 is the one-player gomoku room and card 1 the two-player chess room, which the
        // join below relies on.
        assertEquals(1, avatars(screen, 0));
        assertEquals(2, avatars(screen, 1));
        // The join happens behind the screen's back, so the card only changes after a reload.
        ApiClient.post("/playground/rooms", quinn, new JSONObject().put("game", "gomoku"));
        // Pausing and resuming the activity triggers the reload.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        Stubs.waitFor(() -> avatars(screen, 0) == 2);
        assertEquals(2, avatars(screen, 0));
        // Tapping a card tries to enter the room; the stub makes this end in the failure toast.
        screen.contentLayout.getChildAt(0).performClick();
        Stubs.waitFor(() -> ShadowToast.showedToast("进入房间失败"));
        assertTrue(ShadowToast.showedToast("进入房间失败"));
    }

    @Test
    public void createOffersEachGameAndEndsOnTheErrorToastOfItsHiddenAddress() throws Exception {
        Stubs.signIn("rita", "pw");
        PlaygroundActivity screen = Screens.openFromLauncher(PlaygroundActivity.class);
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Choosing a game in the create dialog starts room creation.
        Screens.findText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "象棋").performClick();
        Stubs.waitFor(() -> ShadowToast.showedToast("进入房间失败"));
        assertTrue(ShadowToast.showedToast("进入房间失败"));
        // The chooser dialog is dismissed once a game is picked.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
