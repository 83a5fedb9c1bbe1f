/*
 * Builds one question from a server JSON object, copying its fields and turning each "options"
 * entry into an Option in order; absent keys read as empty strings or 0.
 */
package j4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** An exam question: type 1 true/false, 2 single choice, 3 multiple choice; answer is the right labels ("ABD"). */
public final class Question {
    public final String text;
    public final int type;
    public final ArrayList<Option> options = new ArrayList<>();
    public final String answer;
    public final String analysis;
    public final String image;

    public Question(JSONObject o) {
        text = o.optString("text");
        type = o.optInt("type");
        answer = o.optString("answer");
        analysis = o.optString("analysis");
        image = o.optString("image");
        JSONArray list = o.optJSONArray("options");
        // A missing "options" array leaves the list empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            options.add(new Option(list.optJSONObject(i).optString("label"), list.optJSONObject(i).optString("text")));
        }
    }
}
