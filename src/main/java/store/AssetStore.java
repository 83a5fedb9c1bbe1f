package store;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import menu.MenuApi;

/** What AssetManagerActivity shows: the signed-in user's assets, wishes, categories and tags from the server. */
public final class AssetStore {
    public List<JSONObject> assets = new ArrayList<>(), wishes = new ArrayList<>(), categories = new ArrayList<>(), tags = new ArrayList<>();

    /** The list at path (call off the main thread), or null when it could not be loaded. */
    public static List<JSONObject> fetch(Activity a, String path) {
        JSONArray list = MenuApi.list(a, path);
        if (list == null) return null;
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(list.optJSONObject(i));
        return out;
    }

    /** The category's name, or "未分类" for none or an unknown id. */
    public String categoryName(long id) {
        for (JSONObject c : categories) if (c.optLong("id") == id) return c.optString("name");
        return "未分类";
    }
}
