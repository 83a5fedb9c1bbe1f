/*
 * Depending on n, either recalculates BadmintonFeeActivity's result or reads its saved history
 * from shared preferences. The history is parsed off the main thread into HistoryRecord objects
 * with DrawableBuilder detail lines. It is then swapped into the activity's histories list on the
 * UI thread and rendered.
 */
package m3;

import android.content.SharedPreferences;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** BadmintonFeeActivity tasks: 0 loads the saved history (on a worker thread), 2 the debounced recalculation. */
public final class ChmBook implements Runnable {
    private final BadmintonFeeActivity activity;
    private final int n;

    public ChmBook(BadmintonFeeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        // n 2 only recalculates, without the save flag. Any other n loads the history.
        if (n == 2) {
            activity.calculate(false);
            return;
        }
        final ArrayList loaded = new ArrayList<>();
        SharedPreferences prefs = activity.getSharedPreferences("FlutterSharedPreferences", 0);
        try {
            // A missing key reads as an empty array, so a first run shows no history.
            JSONArray array = new JSONArray(prefs.getString("flutter.badminton_fee_history", "[]"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ArrayList details = new ArrayList<>();
                JSONArray d = o.optJSONArray("details");
                for (int j = 0; d != null && j < d.length(); j++) {
                    JSONObject item = d.getJSONObject(j);
                    details.add(new DrawableBuilder(item.optString("label"), item.optString("value"), item.optBoolean("isSubItem")));
                }
                // Parsing with a ParsePosition returns null instead of throwing on a malformed
                // time, and that null becomes createTime 0.
                Date created = format.parse(o.optString("createTime"), new java.text.ParsePosition(0));
                loaded.add(new HistoryRecord(o.optString("id"), created != null ? created.getTime() : 0L, o.optString("date"),
                        o.optDouble("totalFee"), o.optDouble("courtFee"), o.optDouble("shuttleFee"), o.optDouble("otherFee"),
                        o.optInt("maleCount"), o.optInt("femaleCount"), o.optDouble("femaleDiscount"),
                        o.optDouble("malePerPerson"), o.optDouble("femalePerPerson"), details));
            }
        } catch (Exception e) {
            // A failure stops the loop but keeps the records parsed before it, and those are still
            // shown.
            android.util.Log.w("BadmintonFeeActivity", "loading history failed", e);
        }
        activity.runOnUiThread(() -> {
            // The list is replaced on the UI thread, so rendering never sees it half filled.
            activity.histories.clear();
            activity.histories.addAll(loaded);
            activity.renderHistoryList();
        });
    }
}
