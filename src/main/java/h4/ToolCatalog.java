package h4;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The engineering-fee tools and their base-price data, read once from assets/engfee.json: each
 * tool has an id, name, basis (the fee standard), its fields and tables, and notes.
 */
public final class ToolCatalog {
    /** The ids of the loaded tools, in catalog order. */
    public static final Set<String> ids = new LinkedHashSet<>();
    private static List<JSONObject> tools;

    private ToolCatalog() {
    }

    /** Reads the catalog (off the main thread: it parses the whole file the first time). */
    public static synchronized List<JSONObject> load(Context context) throws Exception {
        if (tools == null) {
            String text;
            try (InputStream in = context.getAssets().open("engfee.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray array = new JSONObject(text).getJSONArray("tools");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
                ids.add(array.getJSONObject(i).getString("id"));
            }
            tools = list;
        }
        return tools;
    }

    /** The tool with that id, null when the catalog has none. */
    public static JSONObject find(Context context, String id) throws Exception {
        for (JSONObject tool : load(context)) if (tool.getString("id").equals(id)) return tool;
        return null;
    }
}
