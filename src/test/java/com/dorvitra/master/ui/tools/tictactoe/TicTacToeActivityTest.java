/*
 * Plays online tic-tac-toe rooms against a stub server. The app is signed in as one player, and
 * the other player acts through direct ApiClient calls using a token from the stub's user store.
 * In these tests roomStatus goes from 1 (waiting for a friend) to 2 (playing) to 3 (finished).
 * Board cells hold 1 for the app's player and 2 for the friend. tap and move make moves for each
 * side, and Stubs.waitFor gives pushed updates time to arrive before each check.
 */
package com.dorvitra.master.ui.tools.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeActivityTest {
    /**
     * Lays the board out at 300 × 300 so each cell is 100 px, then sends one ACTION_UP at the
     * centre of cell (x, y). For example, (2, 0) lands at (250, 50).
     */
    static void tap(TicTacToeActivity screen, int x, int y) {
        screen.boardView.layout(0, 0, 300, 300);
        float cell = 100;
        long t = SystemClock.uptimeMillis();
        screen.boardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (x + 0.5f) * cell, (y + 0.5f) * cell, 0));
    }

    static void move(String token, long room, int x, int y) throws Exception {
        // Sends a move as whichever player owns token, bypassing the screen entirely.
        ApiClient.post("/tictactoe/rooms/" + room + "/move", token, new JSONObject().put("x", x).put("y", y));
    }

    @Test
    public void ownerCreatesPlaysAgainstTheFriendAndWinsALine() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("ttt-owner", "pw");
        Stubs.awaitLive();
        TicTacToeActivity screen = Screens.openFromLauncher(TicTacToeActivity.class);
        Screens.click(screen, "创建对战房间");
        Stubs.waitFor(() -> screen.roomStatus == 1);
        assertNotNull(Screens.findText(screen.contentHost, screen.roomNo));
        // The friend is signed in on the stub directly, so the app's own session stays the
        // owner's.
        String friend = server.users.newToken(server.users.signIn("ttt-friend", "pw"));
        ApiClient.post("/tictactoe/rooms/" + screen.roomId + "/join", friend, new JSONObject());
        Stubs.waitFor(() -> screen.roomStatus == 2);
        // Right after the friend joins, the room owner has the first move.
        assertTrue(screen.isMyTurn());
        for (int i = 0; i < 3; i++) {
            // A copy of i, so the lambdas below capture an effectively final value.
            int c = i;
            // Taps columns 0, 1 and 2 of row 0. The board is indexed [row][column], so these land
            // in board[0][c].
            tap(screen, c, 0);
            Stubs.waitFor(() -> screen.board[0][c] == 1); // the answer to the tap (the stub pushes to the other player only)
            if (c < 2) {
                // The friend answers in row 2 only after the first two owner moves, so the owner's
                // third tap completes row 0.
                move(friend, screen.roomId, c, 2);
                // Only the live push shows the friend's move; pushes come in order, so none older follows it.
                Stubs.waitFor(() -> screen.board[2][c] == 2);
            }
        }
        Stubs.waitFor(() -> screen.roomStatus == 3);
        assertTrue(Screens.texts(screen.contentHost).containsAll(java.util.List.of("你赢了", "三子连线")));
        // winLine holds the three winning cells.
        assertEquals(3, screen.winLine.size());
    }

    @Test
    public void invitedFriendJoinsThenDrawAndRematchNeedBoth() throws Exception {
        StubServer server = Stubs.start();
        String owner = server.users.newToken(server.users.signIn("ttt-host", "pw"));
        // The host creates the room through the API. Its id is passed to the screen as room_id, so
        // the guest opens straight into that room.
        long id = ApiClient.post("/tictactoe/rooms", owner, new JSONObject()).getJSONObject("data").getLong("id");
        Stubs.signIn("ttt-guest", "pw");
        Stubs.awaitLive();
        // The activity is built with the room_id intent instead of from the launcher, so the
        // screen starts inside the room.
        TicTacToeActivity screen = Robolectric.buildActivity(TicTacToeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicTacToeActivity.class).putExtra("room_id", id)).setup().get();
        Stubs.waitFor(() -> screen.roomStatus == 2);
        assertEquals("ttt-host", screen.opponentName);
        // The guest did not create the room, so the first move belongs to the host.
        assertTrue(!screen.isMyTurn());
        // The host offers a draw first. Once the guest's 求和 follows, the game ends with winnerId
        // null.
        ApiClient.post("/tictactoe/rooms/" + id + "/draw", owner, new JSONObject());
        Screens.click(screen, "求和");
        Stubs.waitFor(() -> screen.roomStatus == 3);
        assertNull(screen.winnerId);
        assertTrue(Screens.texts(screen.contentHost).containsAll(java.util.List.of("平局", "双方同意和棋")));
        // The host asks for a rematch, which makes rematchBy non-zero and shows the invitation on
        // the guest's screen.
        ApiClient.post("/tictactoe/rooms/" + id + "/rematch", owner, new JSONObject());
        Stubs.waitFor(() -> screen.rematchBy != 0);
        assertNotNull(Screens.findText(screen.contentHost, "想和你再来一局"));
        Screens.click(screen, "再来一局");
        Stubs.waitFor(() -> screen.roomStatus == 2);
        // After the rematch starts, lastRow is -1, so no earlier move is marked.
        assertEquals(-1, screen.lastRow);
    }

    @Test
    public void undoTakesBackResignLosesAndAWaitingRoomDisbands() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("ttt-quitter", "pw");
        Stubs.awaitLive();
        TicTacToeActivity screen = Screens.openFromLauncher(TicTacToeActivity.class);
        Screens.click(screen, "创建对战房间");
        Stubs.waitFor(() -> screen.roomStatus == 1);
        // Disbanding a room that is still waiting clears roomId to 0 and brings back the create
        // button.
        Screens.click(screen, "解散房间");
        Stubs.waitFor(() -> screen.roomId == 0);
        assertNotNull(Screens.findText(screen.contentHost, "创建对战房间"));

        Screens.click(screen, "创建对战房间");
        Stubs.waitFor(() -> screen.roomId != 0);
        String friend = server.users.newToken(server.users.signIn("ttt-winner", "pw"));
        ApiClient.post("/tictactoe/rooms/" + screen.roomId + "/join", friend, new JSONObject());
        Stubs.waitFor(() -> screen.roomStatus == 2);
        // Plays the centre cell. Undo then clears it and hands the turn back.
        tap(screen, 1, 1);
        Stubs.waitFor(() -> screen.board[1][1] == 1);
        Screens.click(screen, "悔棋");
        Stubs.waitFor(() -> screen.board[1][1] == 0);
        assertTrue(screen.isMyTurn());
        // Resigning ends the game as a loss for the player who resigned.
        Screens.click(screen, "认输");
        Stubs.waitFor(() -> screen.roomStatus == 3);
        assertTrue(Screens.texts(screen.contentHost).containsAll(java.util.List.of("你输了", "你认输了")));
    }
}
