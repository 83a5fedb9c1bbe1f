package game;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

import X8.l_2;

/** TicTacToeActivity's live updates: a "tictactoe" message for its room redraws the room it carries. */
public final class CollectionUtil implements l_2 {
    private final TicTacToeActivity a;

    public CollectionUtil(TicTacToeActivity a) {
        this.a = a;
    }

    @Override
    public Object h(Object p1) {
        JSONObject m = (JSONObject) p1;
        if ("tictactoe".equals(m.optString("type")) && m.optLong("room_id") == a.roomId && m.optJSONObject("room") != null) {
            a.applyRoomJson(m.optJSONObject("room"));
            a.renderRoom();
        }
        return null;
    }
}
