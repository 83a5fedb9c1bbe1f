/*
 * Turns the data object of the plans response into plan records, the server's date text and a
 * month-paid total. With no plans array the list stays empty, and with no summary object the total
 * is 0.
 */
package X6;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** GET /repayment/plans: a the plans, b the server's today, c the summary. */
public final class ChoiceHolder {
    public final List<PlanRecord> a = new ArrayList<>();
    public final String b;
    public final FileIconUtils c;

    ChoiceHolder(JSONObject data) {
        JSONArray plans = data.optJSONArray("plans");
        for (int n = 0; plans != null && n < plans.length(); n++) a.add(new PlanRecord(plans.optJSONObject(n)));
        b = data.optString("today");
        JSONObject summary = data.optJSONObject("summary");
        c = new FileIconUtils(summary == null ? 0 : summary.optDouble("paid_this_month"));
    }
}
