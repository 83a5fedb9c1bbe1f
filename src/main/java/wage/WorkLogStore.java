/*
 * Keeps the wage tool's config and settled records in static fields shared by its screens, and
 * runs each server call on a new background thread. sync replaces config and records together from
 * the server. settleToday builds today's record from the current config, posts it, and appends the
 * server's copy to records. Both use check to unwrap a code-200 response and run to deliver null
 * or an error text on the UI thread.
 */
package wage;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import api.ApiClient;
import prefs.PrefsStore;

/**
 * The wage tool's data, synced with the app's server for the signed-in user: GET /worklog gives
 * {config, records}; POST /worklog/records stores a settled day. Listeners get null on success or
 * the error text, on the UI thread.
 */
public final class WorkLogStore {
    /**
     * Set true only after a sync has parsed and stored everything, and nothing here resets it.
     */
    public static volatile boolean synced;
    public static WorkConfig config = new WorkConfig();
    public static List<WorkRecord> records = new ArrayList<>();

    private WorkLogStore() {
    }

    public static void sync(Activity activity, Consumer<String> listener) {
        run(activity, listener, () -> {
            JSONObject data = check(ApiClient.request(0, "/worklog", token(activity)));
            JSONObject c = data.getJSONObject("config");
            WorkConfig cfg = new WorkConfig();
            // Missing fields keep the WorkConfig defaults of 22 days and 09:00 to 18:00, and
            // salary falls back to 0.
            cfg.salary = c.optDouble("salary", 0);
            cfg.days = c.optInt("days", cfg.days);
            cfg.shiftStart = c.optString("shift_start", cfg.shiftStart);
            cfg.shiftEnd = c.optString("shift_end", cfg.shiftEnd);
            JSONArray list = data.getJSONArray("records");
            List<WorkRecord> loaded = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) loaded.add(WorkRecord.from(list.getJSONObject(i)));
            // The fields are replaced only after every record has parsed, so a failure part way
            // leaves the old config and records in place.
            config = cfg;
            records = loaded;
            synced = true;
            return null;
        });
    }

    /** Settles today's shift as the config sets it and stores it; done gets the new record's id. */
    public static void settleToday(Activity activity, Consumer<String> error, Consumer<Long> done) {
        WorkConfig cfg = config;
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The start is today's local midnight plus the shift start; for example, 09:00 adds 540 ×
        // 60000 = 32,400,000 ms.
        long start = day.getTimeInMillis() + RecordFormatter.minuteOfDay(cfg.shiftStart) * 60000L;
        // For a shift past midnight, such as 22:00 to 06:00, worked is 480, so end_millis falls on
        // the next day.
        int worked = RecordFormatter.workedMinutes(cfg);
        JSONObject body = new JSONObject();
        WorkRecord[] saved = new WorkRecord[1];
        run(activity, e -> {
            if (e != null) error.accept(e);
            else {
                // The record is added only on success and on the UI thread, after the worker has
                // set saved[0].
                records.add(saved[0]);
                done.accept(saved[0].id);
            }
        }, () -> {
            body.put("earnings", RecordFormatter.dailyIncome(cfg)).put("overtime_minutes", 0).put("worked_minutes", worked)
                    .put("average_wage", RecordFormatter.averageWage(cfg)).put("shift_from", cfg.shiftStart).put("shift_to", cfg.shiftEnd)
                    .put("start_millis", start).put("end_millis", start + worked * 60000L);
            saved[0] = WorkRecord.from(check(ApiClient.post("/worklog/records", token(activity), body)));
            return null;
        });
    }

    interface Work {
        Void run() throws Exception;
    }

    static String token(Activity activity) {
        return PrefsStore.getString(activity, "flutter.auth_token");
    }

    static JSONObject check(JSONObject res) {
        // A missing code reads as 0 and counts as a failure, and the default text is used when the
        // server gives no message.
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "同步失败"));
        return res.optJSONObject("data");
    }

    private static void run(Activity activity, Consumer<String> listener, Work work) {
        new Thread(() -> {
            String error;
            try {
                work.run();
                error = null;
            } catch (IllegalStateException e) {
                error = e.getMessage();
            } catch (Exception e) {
                error = "同步失败，请检查网络";
            }
            String shown = error;
            activity.runOnUiThread(() -> listener.accept(shown));
        }).start();
    }
}
