package calendar;

import org.json.JSONObject;

/** A memorial of the personal calendar: its date (yyyy-MM-dd), label, and whether it repeats every year. */
public final class MemorialDay {
    public final long id;
    public final String date, label;
    public final boolean isYearly;

    public MemorialDay(JSONObject o) {
        id = o.optLong("id");
        date = o.optString("date");
        label = o.optString("label");
        isYearly = o.optBoolean("yearly");
    }
}
