/*
 * Handles two kinds of taps in which the two Object arguments swap roles. For 13, first is the
 * activity and second is the lane string. For any other n, first is a hero JSON object and second
 * is the activity.
 */
package listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

import org.json.JSONObject;

/** 13: LolRankActivity (first) picks the lane (second) and reloads; 14: hero (first) card shows its details in a sheet of LolRankActivity (second). */
public final class ChipClickListener implements View.OnClickListener {
    private final Object first;
    private final int n;
    private final Object second;

    public ChipClickListener(Object first, int n, Object second) {
        this.first = first;
        this.n = n;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        if (n == 13) {
            LolRankActivity a = (LolRankActivity) first;
            // The lane is stored before the chips are redrawn and the rankings reloaded, so both
            // use the new selection.
            a.lane = (String) second;
            a.updateChips();
            a.loadRankings();
            return;
        }
        // Every n other than 13 takes this path.
        JSONObject hero = (JSONObject) first;
        LolRankActivity a = (LolRankActivity) second;
        // The sheet body gets one row with the name and roles, and the row's action does nothing;
        // optString gives an empty string for a missing key.
        a.showSheet(list -> {
            ((LinearLayout) list).addView(a.createMenuRow(hero.optString("name"), hero.optString("roles"), false, () -> null));
            return null;
        }, hero.optString("title"));
    }
}
