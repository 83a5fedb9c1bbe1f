package game;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/** TicTacToeActivity's live updates: a "tictactoe" message for its room redraws the room it carries. */
public final class CollectionUtil implements Function1 {
    private final TicTacToeActivity a;

    public CollectionUtil(TicTacToeActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object p1) {
        JSONObject m = (JSONObject) p1;
        if ("tictactoe".equals(m.optString("type")) && m.optLong("room_id") == a.roomId && m.optJSONObject("room") != null) {
            a.applyRoomJson(m.optJSONObject("room"));
            a.renderRoom();
        }
        return null;
    }
}
