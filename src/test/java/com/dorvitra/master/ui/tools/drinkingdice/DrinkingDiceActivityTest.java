/*
 * Robolectric tests for the drinking-dice screen, which downloads its dice images the first time
 * it opens. The first test waits for the six face bitmaps and then drives the rest in order: roll,
 * drag the lid, mute, and pick a dice count. The second test points ApiClient at a port with
 * nothing listening, so the download fails and the overlay shows the failure. Waits idle the main
 * looper inside the poll, because results of the download are posted to the main thread.
 */
package com.dorvitra.master.ui.tools.drinkingdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import E8.AssetStore;
import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class DrinkingDiceActivityTest {
    @Test
    public void firstOpenDownloadsTheAssetsThenRollsPeeksAndCounts() throws Exception {
        Stubs.start();
        DrinkingDiceActivity screen = Screens.openFromLauncher(DrinkingDiceActivity.class);
        // The looper is idled on each poll so callbacks posted after the download get to run
        // before faceBitmaps is checked.
        Stubs.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return screen.faceBitmaps.length == 6;
        });
        assertTrue(AssetStore.isCached(screen));
        // Five dice are shown by default.
        assertEquals(5, screen.diceHost.getChildCount());

        screen.rollButton.performClick();
        assertTrue(screen.isRolling);
        // The roll animation runs on the main looper, so advancing virtual time by 500 ms ends it.
        // Each die's tag then holds its face value, from 1 to 6.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.isRolling);
        for (int i = 0; i < 5; i++) {
            int face = (Integer) screen.diceHost.getChildAt(i).getTag();
            assertTrue(face >= 1 && face <= 6);
        }

        // The lid is dragged down 300 px; lidClosed changes only once the finger lifts on
        // ACTION_UP, not during the move.
        screen.lidView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        screen.lidView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertFalse(screen.lidClosed);
        screen.lidView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(screen.lidClosed);

        screen.muteButton.performClick();
        assertTrue(screen.muted);
        screen.setButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The item at list position 2 sets the dice count to 3, and the host is rebuilt with 3
        // dice views.
        dialog.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(3, screen.diceCount);
        assertEquals(3, screen.diceHost.getChildCount());
    }

    @Test
    public void aFailedDownloadSaysSoOnTheOverlay() throws Exception {
        String base = ApiClient.baseUrl;
        // Nothing listens on port 1, so the asset download fails. The finally block restores the
        // base URL so later tests reach the real stub again.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        try {
            DrinkingDiceActivity screen = Screens.openFromLauncher(DrinkingDiceActivity.class);
            Stubs.waitFor(() -> {
                ShadowLooper.idleMainLooper();
                // The wait ends once the 0% progress text is gone, which is the point where the
                // overlay has switched to the failure message.
                TextView text = Screens.findText(screen.root, "首次进入，正在下载骰子素材 0%");
                return text == null;
            });
            assertTrue(Screens.texts(screen.root).stream().anyMatch(t -> t.startsWith("骰子素材下载失败")));
            assertFalse(AssetStore.isCached(screen));
        } finally {
            ApiClient.baseUrl = base;
        }
    }
}
