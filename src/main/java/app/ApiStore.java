package app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import parser.ParseConfig;

/** The video-parse API list (VideoParseConfigActivity edits it, VideoParserActivity reads it), as JSON in prefs. */
public final class ApiStore {
    private ApiStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("video_parse_apis", Context.MODE_PRIVATE);
    }

    public static List<ParseConfig> getApis(Context context) {
        List<ParseConfig> out = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString("apis", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                out.add(new ParseConfig(o.getString("id"), o.getString("name"), o.getString("url"),
                        o.getString("method"), map(o.optJSONObject("headers")), map(o.optJSONObject("requestBody")),
                        map(o.optJSONObject("responseMapping")), o.optBoolean("enabled", true),
                        o.optBoolean("builtIn"), o.optBoolean("hidden")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static void saveApis(Context context, List<ParseConfig> apis) {
        JSONArray array = new JSONArray();
        try {
            for (ParseConfig c : apis) {
                array.put(new JSONObject().put("id", c.id).put("name", c.name).put("url", c.url)
                        .put("method", c.method).put("headers", new JSONObject(c.headers))
                        .put("requestBody", new JSONObject(c.requestBody))
                        .put("responseMapping", new JSONObject(c.responseMapping)).put("enabled", c.enabled)
                        .put("builtIn", c.builtIn).put("hidden", c.hidden));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString("apis", array.toString()).apply();
    }

    public static String getSelectedApi(Context context) {
        return prefs(context).getString("selected", null);
    }

    public static void setSelectedApi(Context context, String id) {
        prefs(context).edit().putString("selected", id).apply();
    }

    private static Map<String, String> map(JSONObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        if (o != null) {
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, o.optString(k));
            }
        }
        return m;
    }
}
