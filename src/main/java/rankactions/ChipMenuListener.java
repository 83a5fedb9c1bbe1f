/*
 * Opens a bottom sheet for one LolRankActivity filter chosen by n and fills it with one row per
 * choice. Versions and tiers come from the activity's lists, while sort and order use fixed
 * tables. A tap writes the choice's key into the matching activity field, refreshes the chips,
 * reloads the rankings and rebuilds the rows.
 */
package rankactions;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

import org.json.JSONObject;

import functions.Callback;

/** LolRankActivity's filter chips: 1 version, 2 tier, 3 sort, 4 order, each a sheet of choices; a choice reloads. */
public final class ChipMenuListener implements Callback {
    /**
     * Each pair is {key stored on the activity, label shown in the row}.
     */
    static final String[][] SORTS = {{"tier", "梯度"}, {"rank", "排名"}, {"win_rate", "胜率"}, {"pick_rate", "登场率"}, {"ban_rate", "禁用率"}};
    static final String[][] ORDERS = {{"", "默认"}, {"desc", "倒序"}};
    private final LolRankActivity a;
    private final int n;

    public ChipMenuListener(LolRankActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        a.showSheet(list -> {
            fill((LinearLayout) list);
            return null;
        }, n == 1 ? "版本" : n == 2 ? "段位" : n == 3 ? "排序" : "顺序");
        return null;
    }

    /** One row a choice; a tap sets it, reloads, and fills the sheet again so the check mark moves. */
    void fill(LinearLayout list) {
        // Cleared first because fill runs again after every tap; without it the rows would pile
        // up.
        list.removeAllViews();
        String[][] choices;
        if (n == 1 || n == 2) {
            java.util.ArrayList<String[]> rows = new java.util.ArrayList<>();
            if (n == 1) rows.add(new String[]{"", "最新"});
            int count = n == 1 ? a.versionList.length() : a.tierList.size();
            for (int i = 0; i < count; i++) {
                JSONObject o = n == 1 ? a.versionList.optJSONObject(i) : (JSONObject) a.tierList.get(i);
                // Versions map name to key and title to label, tiers map id and name; null entries
                // are skipped.
                if (o != null) rows.add(new String[]{o.optString(n == 1 ? "name" : "id"), o.optString(n == 1 ? "title" : "name")});
            }
            choices = rows.toArray(new String[0][]);
        } else {
            choices = n == 3 ? SORTS : ORDERS;
        }
        String current = n == 1 ? a.version : n == 2 ? a.tier : n == 3 ? a.sortKey : a.order;
        for (String[] c : choices) {
            // A row is checked when its key equals the current value, e.g. sortKey "rank" checks
            // the 排名 row.
            list.addView(a.createMenuRow(c[1], null, c[0].equals(current), () -> {
                if (n == 1) a.version = c[0];
                else if (n == 2) a.tier = c[0];
                else if (n == 3) a.sortKey = c[0];
                else a.order = c[0];
                a.updateChips();
                a.loadRankings();
                fill(list);
                return null;
            }));
        }
    }
}
