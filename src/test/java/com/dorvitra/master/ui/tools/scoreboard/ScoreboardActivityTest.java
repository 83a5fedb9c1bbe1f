/*
 * Robolectric tests of ScoreboardActivity that read its persisted state back from the
 * "FlutterSharedPreferences" file. That state is the scores under "flutter.scoreboard_state", a
 * JSON history of point changes under "flutter.scoreboard_history" and the team count. The tests
 * cover scoring with undo, settings kept across a reopen, the history listing and the layout
 * toggle.
 */
package com.dorvitra.master.ui.tools.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardActivityTest {
    private static SharedPreferences prefs(ScoreboardActivity screen) {
        return screen.getSharedPreferences("FlutterSharedPreferences", 0);
    }

    @Test
    public void plusMinusAreRecordedAndUndoTakesTheLastBack() throws Exception {
        ScoreboardActivity screen = Screens.openFromLauncher(ScoreboardActivity.class);
        // The first plus and minus buttons belong to team 1, and the minus label is the minus sign
        // character, not a hyphen. +1, +1, −1 leaves 1, and the third history entry holds -1.
        Screens.click(screen, "+");
        Screens.click(screen, "+");
        Screens.click(screen, "−");
        assertEquals(Arrays.asList(1, 0), screen.teamScores);
        JSONArray history = new JSONArray(prefs(screen).getString("flutter.scoreboard_history", null));
        assertEquals(-1, history.getJSONObject(2).getInt("points"));
        // Undo drops the last change, restoring 2, and the saved state follows it.
        Screens.click(screen, "撤销");
        assertEquals(Arrays.asList(2, 0), screen.teamScores);
        assertTrue(prefs(screen).getString("flutter.scoreboard_state", "").contains("\"scores\":[2,0]"));
    }

    @Test
    public void teamCountRenameAndResetPersistAcrossReopen() {
        ScoreboardActivity screen = Screens.openFromLauncher(ScoreboardActivity.class);
        Screens.click(screen, "+");
        Screens.click(screen, "设置");
        // Choosing item 2 in the settings list stores a team count of four.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(4, prefs(screen).getInt("flutter.scoreboard_team_count", 0));
        Screens.click(screen, "编辑");
        // The rename dialog's view is the EditText itself.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("红队");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A new instance reads names and scores back: teams that were not renamed get default
        // names, and the added teams start at 0. Reset then zeroes every team and stores an empty
        // history array.
        ScoreboardActivity reopened = Screens.openFromLauncher(ScoreboardActivity.class);
        assertEquals(Arrays.asList("红队", "队伍 2", "队伍 3", "队伍 4"), reopened.teamNames);
        assertEquals(Arrays.asList(1, 0, 0, 0), reopened.teamScores);
        Screens.click(reopened, "重置");
        assertEquals(Arrays.asList(0, 0, 0, 0), reopened.teamScores);
        assertEquals("[]", prefs(reopened).getString("flutter.scoreboard_history", null));
    }

    @Test
    public void historyListsTheNewestFirstAndTheChipSwitchesTheLayout() {
        ScoreboardActivity screen = Screens.openFromLauncher(ScoreboardActivity.class);
        Screens.click(screen, "+");
        Screens.click(screen, "−");
        Screens.click(screen, "历史");
        String shown = String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The history lists the newest change first. Each line is an HH:mm:ss time, two spaces,
        // the team name, two spaces and the signed points.
        assertTrue(shown, shown.matches("(?s)\\d\\d:\\d\\d:\\d\\d  队伍 1  -1\n\\d\\d:\\d\\d:\\d\\d  队伍 1  \\+1"));
        // The toggle turns the first score row horizontal and relabels the chip with the other
        // orientation.
        Screens.click(screen, "横屏");
        assertTrue(screen.isHorizontal);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) screen.scoreArea.getChildAt(0)).getOrientation());
        assertEquals("竖屏", screen.orientationChip.getText().toString());
    }
}
