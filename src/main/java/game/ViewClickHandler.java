/*
 * Routes TicTacToeActivity's button clicks by case number. Room actions post to
 * /tictactoe/rooms/{roomId}/{action} through ActionHandler.send, and creating a room posts to
 * /tictactoe/rooms. FileIconUtils applies each answer on the UI thread.
 */
package game;

import android.view.View;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

/** TicTacToeActivity's clicks: 0 asks for a rematch, 1 invites, 2 disbands the waiting room, 3 creates a room, 4 back. */
public final class ViewClickHandler implements View.OnClickListener {
    private final TicTacToeActivity a;
    private final int n;

    public ViewClickHandler(TicTacToeActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: ActionHandler.send(a, "rematch"); break;
            case 1: ActionHandler.invite(a); break;
            case 2: ActionHandler.send(a, "leave"); break;
            case 3: FileIconUtils.send(a, "/tictactoe/rooms", new JSONObject()); break;
            case 4: a.confirmLeave(); break;
        }
    }
}
