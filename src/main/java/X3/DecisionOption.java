/*
 * Holds one option's pros and cons with an optional note, and converts it to and from JSON under
 * the keys name, pros, cons, note and note_edited_at. Each reason is stored as an object of text
 * and importance. reasons and read mirror each other, so a round trip keeps the lists in order.
 */
package X3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An option on the decision detail screen: its pros, cons and a note. */
public final class DecisionOption {
    public final String name;
    public final List<Reason> pros = new ArrayList<>();
    public final List<Reason> cons = new ArrayList<>();
    public String note;
    public Long noteEditedAt;

    public DecisionOption(String name) {
        this.name = name;
    }

    /** The pros' importance added up, minus the cons'. */
    public int totalScore() {
        // Pros of 3 and 2 with one con of 4 give 3 + 2 - 4 = 1.
        int total = 0;
        for (Reason r : pros) total += r.importance;
        for (Reason r : cons) total -= r.importance;
        return total;
    }

    public JSONObject toJson() throws JSONException {
        // org.json's put removes a key whose value is null, so an absent note or time leaves no
        // key, and fromJson reads that back as null.
        return new JSONObject().put("name", name).put("pros", reasons(pros)).put("cons", reasons(cons))
                .put("note", note).put("note_edited_at", noteEditedAt);
    }

    public static DecisionOption fromJson(JSONObject o) {
        DecisionOption option = new DecisionOption(o.optString("name"));
        read(o.optJSONArray("pros"), option.pros);
        read(o.optJSONArray("cons"), option.cons);
        option.note = o.isNull("note") ? null : o.optString("note");
        option.noteEditedAt = o.has("note_edited_at") ? o.optLong("note_edited_at") : null;
        return option;
    }

    private static JSONArray reasons(List<Reason> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Reason r : list) array.put(new JSONObject().put("text", r.text).put("importance", r.importance));
        return array;
    }

    private static void read(JSONArray array, List<Reason> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject r = array.optJSONObject(i);
            // A missing importance reads as 0, so that reason neither adds to nor takes from
            // totalScore.
            into.add(new Reason(r.optString("text"), r.optInt("importance")));
        }
    }
}
