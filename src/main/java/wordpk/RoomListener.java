package wordpk;

import com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * WordPkActivity's live updates ({type:"wordpk", room_id, room}) for its room: a friend joining the waiting room
 * starts the game, a finished match shows the verdict, anything else refreshes the progress of both players.
 */
public final class RoomListener implements Function1 {
    private final WordPkActivity a;

    public RoomListener(WordPkActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object p1) {
        JSONObject m = (JSONObject) p1;
        if (!"wordpk".equals(m.optString("type")) || a.match == null || m.optLong("room_id") != a.match.id || m.optJSONObject("room") == null) return null;
        int before = a.match.status;
        a.match = Match.from(m.optJSONObject("room"));
        if (a.match.status == 3) a.showResult();
        else if (before == 1 && a.match.status == 2) a.generateQuestions();
        else a.bindProgressLabels(a.myRow);
        return null;
    }
}
