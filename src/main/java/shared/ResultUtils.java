/*
 * Converts résumés between the Resume model and JSON, and adds default sections to loaded résumés.
 * parseResume is lenient: missing text becomes an empty string, missing flags default to true, and
 * entries in the sections or items arrays that are not objects are skipped. toJson writes the same
 * keys parseResume reads, so a round trip keeps every field, except that a null string comes back
 * as empty. normalizeResume can be applied after parsing to add default sections that saved data
 * lacks.
 */
package shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.Pair;
import resumekit.Resume;
import resumekit.ResumeItem;
import resumekit.ResumeSection;

/** The résumé maker's JSON form of a résumé, both ways, and the fix-up of loaded résumés. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /**
     * {name, title, phone, email, city, photoPath, showPhoto, sections:[{key, title, visible, items:[{left, title, sub, desc}]}]};
     * text that is not a JSON object gives an empty résumé.
     */
    public static Resume parseResume(String json) {
        JSONObject o;
        try {
            // Text that fails to parse falls back to an empty object, so every field takes its
            // default.
            o = new JSONObject(json);
        } catch (JSONException e) {
            o = new JSONObject();
        }
        ArrayList sections = new ArrayList();
        JSONArray array = o.optJSONArray("sections");
        // array != null in the loop condition makes a missing sections key give no sections
        // instead of failing; items are handled the same way.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject s = array.optJSONObject(i);
            if (s == null) continue;
            ArrayList items = new ArrayList();
            JSONArray itemArray = s.optJSONArray("items");
            for (int k = 0; itemArray != null && k < itemArray.length(); k++) {
                JSONObject it = itemArray.optJSONObject(k);
                if (it == null) continue;
                items.add(new ResumeItem(it.optString("left"), it.optString("title"), it.optString("sub"), it.optString("desc")));
            }
            // visible defaults to true when the key is absent, so sections saved without the flag
            // are shown.
            sections.add(new ResumeSection(s.optString("key"), s.optString("title"), items, s.optBoolean("visible", true)));
        }
        return new Resume(o.optString("name"), o.optString("title"), o.optString("phone"), o.optString("email"),
                o.optString("city"), o.optString("photoPath"), sections, o.optBoolean("showPhoto", true));
    }

    /**
     * A null field is dropped by JSONObject.put, leaving the key out, and parseResume reads it
     * back as an empty string.
     */
    public static JSONObject toJson(Resume r) throws JSONException {
        JSONArray sections = new JSONArray();
        for (Object so : r.sections) {
            ResumeSection s = (ResumeSection) so;
            JSONArray items = new JSONArray();
            for (Object io : s.items) {
                ResumeItem it = (ResumeItem) io;
                items.put(new JSONObject().put("left", it.left).put("title", it.title).put("sub", it.sub).put("desc", it.desc));
            }
            sections.put(new JSONObject().put("key", s.key).put("title", s.title).put("visible", s.visible).put("items", items));
        }
        return new JSONObject().put("name", r.name).put("title", r.title).put("phone", r.phone).put("email", r.email)
                .put("city", r.city).put("photoPath", r.photoPath).put("showPhoto", r.showPhoto).put("sections", sections);
    }

    /** Adds each default section the résumé lacks (empty, visible), in the default order after its own. */
    public static void normalizeResume(Resume r) {
        // For each default, found becomes true when any existing section has its key; missing
        // defaults are appended after the résumé's own sections, for example sections [a] with
        // defaults [a, b, c] become [a, b, c] with b and c empty.
        for (Object o : Resume.DEFAULT_SECTIONS) {
            Pair pair = (Pair) o;
            boolean found = false;
            for (Object so : r.sections) found |= ((ResumeSection) so).key.equals(pair.getFirst());
            if (!found) r.sections.add(new ResumeSection((String) pair.getFirst(), (String) pair.getSecond(), new ArrayList(), true));
        }
    }
}
