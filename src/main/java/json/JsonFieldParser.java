package json;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import org.json.JSONObject;

import java.util.function.Function;

/** Reads the first of the given fields of a JSON object reply as plain text; null when none is there. */
public final class JsonFieldParser implements Function<String, String> {
    private final String[] fields;

    public JsonFieldParser(CopywritingHubActivity a, String[] fields) {
        this.fields = fields;
    }

    @Override
    public String apply(String raw) {
        try {
            JSONObject json = new JSONObject(raw);
            for (String field : fields) {
                String text = CopywritingHubActivity.parsePlain(json.optString(field));
                if (text != null) return text;
            }
        } catch (Exception e) {
            // not JSON
        }
        return null;
    }
}
