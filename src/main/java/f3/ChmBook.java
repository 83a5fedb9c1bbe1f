package f3;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import menu.MenuApi;

/** The asset manager's categories and tags from the server (call off the main thread; an empty list when they could not be loaded). */
public final class ChmBook {
    private ChmBook() {
    }

    public static ArrayList<Category> loadCategories(Context context) {
        ArrayList<Category> out = new ArrayList<>();
        JSONArray list = MenuApi.list((Activity) context, "/asset-manager/categories");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            out.add(new Category(o.optLong("id"), o.optString("icon", null), o.optString("name")));
        }
        return out;
    }

    public static ArrayList<ChoiceHolder> loadTags(Context context) {
        ArrayList<ChoiceHolder> out = new ArrayList<>();
        JSONArray list = MenuApi.list((Activity) context, "/asset-manager/tags");
        for (int i = 0; list != null && i < list.length(); i++) out.add(new ChoiceHolder(list.optJSONObject(i).optLong("id"), list.optJSONObject(i).optString("name")));
        return out;
    }
}
