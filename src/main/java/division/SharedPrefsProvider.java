package division;

import java.util.Map;

/** One administrative division of the table: all its fields, the name ("中文名") and the six-digit code ("adcode"). */
public final class SharedPrefsProvider {
    public final Map<String, String> fields;

    public SharedPrefsProvider(Map<String, String> fields) {
        this.fields = fields;
    }

    public String name() {
        String v = fields.get("中文名");
        return v == null ? "" : v;
    }

    public String code() {
        String v = fields.get("adcode");
        return v == null ? "" : v;
    }
}
