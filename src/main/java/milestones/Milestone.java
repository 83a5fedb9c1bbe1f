package milestones;

import android.content.Context;

import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A milestone of the app's history; id 0 for one not yet saved. */
public class Milestone {
    public final long id;
    public final String title, content, date;
    public final boolean published;

    public Milestone(long id, String title, String content, String date, boolean published) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.published = published;
    }

    public Milestone(JSONObject o) {
        this(o.optLong("id"), o.optString("title"), o.optString("content"), o.optString("date"), o.optBoolean("published"));
    }

    /** The milestones the server shows this user (GET /milestones), or null when it can't be read. */
    public static JSONArray fetch(Context ctx) {
        try {
            return ApiClient.request(0, "/milestones", PrefsStore.getString(ctx, "flutter.auth_token")).optJSONArray("data");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** fetch() as Milestones (empty when it can't be read). */
    public static ArrayList<Milestone> list(Context ctx) {
        ArrayList<Milestone> out = new ArrayList<>();
        JSONArray a = fetch(ctx);
        for (int i = 0; a != null && i < a.length(); i++) out.add(new Milestone(a.optJSONObject(i)));
        return out;
    }
}
