/*
 * Holds the punch-reminder switch and its list of named times, and reads and writes them in one
 * preferences file. load parses the "shifts" JSON array into Slot objects; save serialises the
 * slots and writes them with the flag in a single apply. An instance is therefore a snapshot:
 * changes reach storage only through save.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Punch reminder settings in SharedPreferences "attendance_punch": "remind_enabled" and "shifts" (JSON [{name,time}], up to 6). */
public final class PunchSettings {
    public static final class Slot {
        public final String name;
        /** HH:mm */
        public final String time;

        public Slot(String name, String time) {
            this.name = name;
            this.time = time;
        }
    }

    public final boolean enabled;
    public final List<Slot> slots;

    public PunchSettings(boolean enabled, List<Slot> slots) {
        this.enabled = enabled;
        this.slots = slots;
    }

    public static PunchSettings load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("attendance_punch", 0);
        List<Slot> slots = new ArrayList<>();
        try {
            // A missing key reads as an empty array, which gives no slots.
            JSONArray array = new JSONArray(prefs.getString("shifts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                slots.add(new Slot(o.getString("name"), o.getString("time")));
            }
        } catch (JSONException e) {
            // A malformed entry, or a stored value that is not a JSON array, drops every slot,
            // including those read before the bad entry; the enabled flag is still read.
            slots.clear();
        }
        return new PunchSettings(prefs.getBoolean("remind_enabled", false), slots);
    }

    public void save(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (Slot s : slots) array.put(new JSONObject().put("name", s.name).put("time", s.time));
        } catch (JSONException e) {
            // The checked JSONException is rewrapped as an unchecked IllegalStateException, so
            // save declares no checked exception.
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences("attendance_punch", 0).edit()
                .putBoolean("remind_enabled", enabled).putString("shifts", array.toString()).apply();
    }
}
