/*
 * Builds a MenuItem from one dish's JSON object. It copies the plain fields with opt getters, then
 * walks the nested spec groups and their options, in array order, into SpecGroup and SpecOption
 * objects.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import menu.MenuItem;
import menu.SpecGroup;
import menu.SpecOption;

/** A dish from its JSON: id, name, description, detail, image_url, thumb_url, spec_groups [{name, options [{id, option_name}]}]. */
public final class MenuItemParser {
    private MenuItemParser() {
    }

    public static MenuItem parse(JSONObject o) {
        MenuItem item = new MenuItem();
        // The opt getters never throw on a missing key. An absent id becomes 0 and each absent
        // text field becomes an empty string.
        item.id = o.optInt("id");
        item.name = o.optString("name");
        item.description = o.optString("description");
        item.detail = o.optString("detail");
        item.imageUrl = o.optString("image_url");
        item.thumbUrl = o.optString("thumb_url");
        JSONArray groups = o.optJSONArray("spec_groups");
        // The null check sits in the loop condition, so a missing spec_groups array simply adds no
        // groups.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            SpecGroup group = new SpecGroup(g.optString("name"));
            JSONArray options = g.optJSONArray("options");
            for (int k = 0; options != null && k < options.length(); k++) {
                // Each option object is fetched twice, once for its id and once for its
                // option_name. An option without an id gets 0.
                group.options.add(new SpecOption(options.optJSONObject(k).optInt("id"), options.optJSONObject(k).optString("option_name")));
            }
            item.specGroups.add(group);
        }
        return item;
    }
}
