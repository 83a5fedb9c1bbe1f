package templates;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import resumekit.ResumeTemplate;

/** The résumé templates: the list bundled as the asset resume/templates.json, and one template from its JSON. */
public final class PrefsStore {
    private PrefsStore() {
    }

    /** The bundled templates; empty when the asset is missing or unreadable. */
    public static ArrayList loadTemplates(Context context) {
        ArrayList list = new ArrayList();
        try (InputStream in = context.getAssets().open("resume/templates.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) list.add(parseTemplate(array.getJSONObject(i).toString()));
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /** {id, name, accent "#RRGGBB", header}; missing fields take the default template's values. */
    public static ResumeTemplate parseTemplate(String json) {
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            o = new JSONObject();
        }
        return new ResumeTemplate(o.optString("id", "classic"), o.optString("name", "经典蓝"),
                Color.parseColor(o.optString("accent", "#1F6FEB")), o.optString("header", "left"));
    }
}
