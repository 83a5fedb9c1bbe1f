package X6;

import org.json.JSONObject;

/** A plan as the server sends it: a id, b platform, c name, d day, e amount, f periods, g paid, h start, i due, j status, k note. */
public final class PlanRecord {
    public final long a;
    public final String b, c, h, i, j, k;
    public final int d, f, g;
    public final double e;

    PlanRecord(JSONObject o) {
        a = o.optLong("id"); b = o.optString("platform"); c = o.optString("name"); d = o.optInt("day");
        e = o.optDouble("amount"); f = o.optInt("periods"); g = o.optInt("paid_periods");
        h = o.optString("start_date"); i = o.optString("due_date"); j = o.optString("status"); k = o.optString("note");
    }
}
