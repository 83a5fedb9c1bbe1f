package game;

import android.content.Intent;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import prefs.PrefsStore;

/**
 * TicTacToeActivity's actions: 0 the app's prefs, 2 the palette, 7 the user's id (lazy values); 1 leaves the
 * finished room; 3 resigns, 4 takes back one's last move, 5 offers (or accepts) a draw; 6 the empty seat
 * invites; 11 the confirmed leave (a waiting room closes, a game is lost), then the screen closes.
 */
public final class ActionHandler implements Function0 {
    private final TicTacToeActivity a;
    private final int n;

    public ActionHandler(TicTacToeActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0: return a.getSharedPreferences("FlutterSharedPreferences", 0);
            case 2: return Category.of(a);
            case 7: {
                String id = PrefsStore.getString(a, "flutter.user_id");
                return id == null || id.isEmpty() ? 0L : Long.parseLong(id);
            }
            case 1: a.finish(); break;
            case 3: send(a, "resign"); break;
            case 4: send(a, "undo"); break;
            case 5: send(a, "draw"); break;
            case 6: invite(a); break;
            case 11:
                send(a, "leave");
                a.finish();
                break;
        }
        return null;
    }

    static void send(TicTacToeActivity a, String action) {
        FileIconUtils.send(a, "/tictactoe/rooms/" + a.roomId + "/" + action, new JSONObject());
    }

    /** Shares the room number. */
    static void invite(TicTacToeActivity a) {
        a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.roomNo), null));
    }
}
