package X3;

import org.json.JSONObject;

/** An option of a stored decision: name and score; json is the stored object, written back with the score. */
public final class OptionScore {
    public final JSONObject json;
    public final String name;
    public int score;

    public OptionScore(JSONObject json) {
        this.json = json;
        this.name = json.optString("name");
        this.score = json.optInt("score");
    }
}
