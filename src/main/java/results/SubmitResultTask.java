package results;

import com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import functions.Callback;
import wordpk.Match;

/** Sends the player's right answers and time (POST /wordpk/rooms/{id}/result {correct, duration}); answers the room. */
public final class SubmitResultTask implements Callback {
    private final String token;
    private final Match match;
    private final WordPkActivity a;
    private final long durationMs;

    public SubmitResultTask(String token, Match match, WordPkActivity a, long durationMs) {
        this.token = token;
        this.match = match;
        this.a = a;
        this.durationMs = durationMs;
    }

    @Override
    public Object invoke() {
        try {
            JSONObject body = new JSONObject().put("correct", a.correctCount).put("duration", durationMs);
            return Match.from((JSONObject) Match.call(ApiClient.post("/wordpk/rooms/" + match.id + "/result", token, body)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
