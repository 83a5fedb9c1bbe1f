/*
 * Plain holder of one settled workday. from reads it from a server JSON object by the same
 * snake_case keys that settleToday sends.
 */
package wage;

import org.json.JSONObject;

/** One settled workday of the wage tool, as the cloud keeps it. */
public final class WorkRecord {
    public long id;
    public double earnings;
    public int overtimeMinutes;
    public int workedMinutes;
    public double averageWage;
    public String shiftFrom;
    public String shiftTo;
    public long startMillis;
    public long endMillis;

    static WorkRecord from(JSONObject o) {
        WorkRecord r = new WorkRecord();
        // Missing fields don't throw: the numbers, id included, become 0, and the shift strings
        // become empty.
        r.id = o.optLong("id");
        r.earnings = o.optDouble("earnings", 0);
        r.overtimeMinutes = o.optInt("overtime_minutes");
        r.workedMinutes = o.optInt("worked_minutes");
        r.averageWage = o.optDouble("average_wage", 0);
        r.shiftFrom = o.optString("shift_from");
        r.shiftTo = o.optString("shift_to");
        r.startMillis = o.optLong("start_millis");
        r.endMillis = o.optLong("end_millis");
        return r;
    }
}
