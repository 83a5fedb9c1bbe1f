package X3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A stored decision: id and options; json is the stored object as read, so a save keeps its other fields. */
public final class Decision {
    public final JSONObject json;
    public final String id;
    public final List<OptionScore> options = new ArrayList<>();

    public Decision(JSONObject json) {
        this.json = json;
        this.id = json.optString("id");
        JSONArray array = json.optJSONArray("options");
        for (int i = 0; array != null && i < array.length(); i++) options.add(new OptionScore(array.optJSONObject(i)));
    }
}
