/*
 * Reaches the server's teacher-hours endpoints through ApiClient: GET paths carry a school_id,
 * start and end query, and every answer passes through data, which unwraps the envelope or throws.
 * Loaders turn JSON arrays into TeacherRecord and School lists or derive a MonthSummary; the add
 * methods post JSON bodies.
 */
package hours;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

/** The teacher-hours book on the app's server (GET/POST /teacher/schools, /teacher/records, GET /teacher/summary). */
public final class RecordRepository {
    private RecordRepository() {
    }

    /** The envelope's data; an error answer throws with its message. */
    static Object data(JSONObject res) {
        // Any code but 200, including a missing one read as 0, throws IllegalStateException with
        // the server's message or 加载失败.
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "加载失败"));
        return res.opt("data");
    }

    static String range(long schoolId, String startDate, String endDate) {
        // Values are joined as they are, with no URL encoding, e.g. school 5 gives
        // "?school_id=5&start=…&end=…".
        return "?school_id=" + schoolId + "&start=" + startDate + "&end=" + endDate;
    }

    public static List loadRecords(long schoolId, String token, String startDate, String endDate) {
        JSONArray list = (JSONArray) data(ApiClient.request(0, "/teacher/records" + range(schoolId, startDate, endDate), token));
        List<TeacherRecord> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(new TeacherRecord(list.optJSONObject(i)));
        return out;
    }

    public static MonthSummary loadSummary(long schoolId, String token, String startDate, String endDate) {
        JSONObject d = (JSONObject) data(ApiClient.request(0, "/teacher/summary" + range(schoolId, startDate, endDate), token));
        double hours = d.optDouble("hours"), amount = d.optDouble("amount");
        int days = d.optInt("days");
        return new MonthSummary(startDate, endDate, d.optInt("count"), hours, amount, days,
                hours > 0 ? amount / hours : 0, days > 0 ? amount / days : 0, days > 0 ? hours / days : 0);
    }

    public static List loadSchools(String token) {
        JSONArray list = (JSONArray) data(ApiClient.request(0, "/teacher/schools", token));
        List<School> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(new School(list.optJSONObject(i).optLong("id"), list.optJSONObject(i).optString("name")));
        return out;
    }

    public static void addSchool(String token, String name) throws Exception {
        data(ApiClient.post("/teacher/schools", token, new JSONObject().put("name", name)));
    }

    /** Records hours lessons at rate yuan each on date. */
    public static void addRecord(String token, long schoolId, String date, double hours, double rate, String note) throws Exception {
        // The amount sent is hours times rate, e.g. 2 lessons at 150 give 300.
        data(ApiClient.post("/teacher/records", token, new JSONObject().put("school_id", schoolId).put("date", date)
                .put("hours", hours).put("amount", hours * rate).put("note", note)));
    }
}
