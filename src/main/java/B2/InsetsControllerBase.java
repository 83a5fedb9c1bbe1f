/*
 * Keeps the recently opened tools in the preference flutter.recent_tools, a JSON array of {id,
 * time, count} objects, newest first. The constructor loads the list. open moves or adds an entry
 * at the front with a summed count, saves, and starts the activity named by the id. recent joins
 * entries with RecentCatalog records, and clear empties the stored list.
 */
package B2;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsStore;
import t2.RecentCatalog;
import v2.ItemRecord;

/** The tools used on this device (flutter.recent_tools), newest first. */
public final class InsetsControllerBase {
    private static final String KEY = "flutter.recent_tools";
    private final Context context;
    public final ArrayList<ActionListener> entries = new ArrayList<>();

    public InsetsControllerBase(Context context) {
        this.context = context;
        try {
            // A missing preference reads as "[]", an empty list; malformed JSON or a missing field
            // throws IllegalStateException.
            JSONArray stored = new JSONArray(PrefsStore.prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject o = stored.getJSONObject(i);
                entries.add(new ActionListener(o.getString("id"), o.getLong("time"), o.getInt("count")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a use of the tool (moved to the front, count up) and opens it. */
    public static void open(Context context, String id) {
        InsetsControllerBase store = new InsetsControllerBase(context);
        // Starts at 1 for this use and adds an existing entry's count: a stored count of 3 becomes
        // a front entry of 4 with the current time.
        int count = 1;
        for (int i = 0; i < store.entries.size(); i++) {
            if (store.entries.get(i).id.equals(id)) {
                count += store.entries.remove(i).count;
                // Only the first entry with this id is removed.
                break;
            }
        }
        store.entries.add(0, new ActionListener(id, System.currentTimeMillis(), count));
        store.save();
        // The id is used as the class name of an activity in this app's package.
        context.startActivity(new Intent().setClassName(context, id));
    }

    /** Up to limit entries of catalog tools, newest first. */
    public List<PreviewView> recent(int limit) {
        ArrayList<PreviewView> out = new ArrayList<>();
        for (ActionListener entry : entries) {
            for (ItemRecord record : RecentCatalog.allRecords) {
                // Walking entries in order keeps the result newest first; ids missing from the
                // catalog are skipped, and limit caps the size.
                if (record.id.equals(entry.id) && out.size() < limit) {
                    out.add(new PreviewView(record, entry.time, entry.count));
                }
            }
        }
        return out;
    }

    public void clear() {
        entries.clear();
        save();
    }

    private void save() {
        JSONArray out = new JSONArray();
        try {
            for (ActionListener entry : entries) {
                out.put(new JSONObject().put("id", entry.id).put("time", entry.time).put("count", entry.count));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply() queues the write rather than waiting for it.
        PrefsStore.prefs(context).edit().putString(KEY, out.toString()).apply();
    }
}
