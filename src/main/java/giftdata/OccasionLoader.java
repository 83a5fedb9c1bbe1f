/*
 * Rebuilds the occasion chip list on a worker thread. It starts from SalaryRepository's built-in
 * names with id 0 and appends each entry of the server's data array with its real id. On the UI
 * thread it then stores the list in lists[0] and redraws the chips through renderOccasions. lists
 * is shared with OccasionManageClick, which reads lists[0] to find the user's own occasions.
 */
package giftdata;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import B4.ThemeColors;
import Y8.ActionHolder;
import api.ApiClient;
import flow.FlowLayout;
import prefs.PrefsStore;

/** 0: the built-in occasions followed by the user's own (GET /gift/occasions), drawn again; a failure keeps the built-in ones. */
public final class OccasionLoader implements Runnable {
    private final GiftBookActivity a;
    private final List[] lists;
    private final FlowLayout flow;
    private final PreviewView existing;
    private final ThemeColors t;
    private final ActionHolder chosen;

    public OccasionLoader(GiftBookActivity a, List[] lists, FlowLayout flow, PreviewView existing, ThemeColors t, ActionHolder chosen, int n) {
        this.a = a;
        this.lists = lists;
        this.flow = flow;
        this.existing = existing;
        this.t = t;
        this.chosen = chosen;
    }

    @Override
    public void run() {
        List<OccasionItem> items = new ArrayList<>();
        for (String name : SalaryRepository.occasions) items.add(new OccasionItem(name, 0));
        try {
            // Any failure ends the loop, including an entry without a name or id. Entries already
            // added are kept along with the built-in ones.
            JSONArray own = ApiClient.request(0, "/gift/occasions", PrefsStore.getString(a, "flutter.auth_token")).optJSONArray("data");
            for (int i = 0; own != null && i < own.length(); i++) {
                JSONObject o = own.getJSONObject(i);
                items.add(new OccasionItem(o.getString("name"), o.getLong("id")));
            }
        } catch (Exception e) {
            // the built-in occasions stay
        }
        a.runOnUiThread(() -> {
            lists[0] = items;
            SalaryRepository.renderOccasions(existing, t, flow, chosen, a, lists);
        });
    }
}
