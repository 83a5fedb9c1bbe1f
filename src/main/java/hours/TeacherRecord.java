package hours;

import org.json.JSONObject;

/** One lesson entry of the teacher-hours book: date (yyyy-MM-dd), lesson hours, pay and status. */
public final class TeacherRecord {
    public final long id;
    public final String date;
    public final double hours;
    public final double amount;
    public final String note;
    public final String status;

    public TeacherRecord(JSONObject o) {
        id = o.optLong("id");
        date = o.optString("date");
        hours = o.optDouble("hours", 0);
        amount = o.optDouble("amount", 0);
        note = o.optString("note");
        status = o.optString("status");
    }

    public boolean isActive() {
        return "active".equals(status);
    }
}
