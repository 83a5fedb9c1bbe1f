/*
 * Keeps the floating voice window's clip list in SharedPreferences. loadItems and saveItems
 * convert between VoiceClip objects and the stored JSON string. importClip copies a picked audio
 * file into app storage, then appends a clip by load, add and save. startWindow sets the
 * is_floating_window_showing flag, which saveItems reads to decide whether to send
 * FloatingVoiceService an update.
 */
package store;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dorvitra.master.service.FloatingVoiceService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating voice window's clips, kept in prefs "floating_voice_prefs" under "voice_items" as a
 * JSON list of {name, path}; each imported file is copied under files/floating_voice/.
 */
public final class PrefsStore {
    public static final String PREFS = "floating_voice_prefs";

    private PrefsStore() {
    }

    public static List<VoiceClip> loadItems(Context context) {
        List<VoiceClip> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, 0).getString("voice_items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // getString throws when name or path is missing, so one bad entry ends loading and
                // only the clips before it are returned.
                items.add(new VoiceClip(o.getString("name"), o.getString("path")));
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    /** Stores the list and has a showing window list the same clips. */
    public static void saveItems(Context context, List<?> items) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : items) {
                // An element that is not a VoiceClip throws here; the catch keeps the clips
                // already converted, and those are still saved below.
                VoiceClip clip = (VoiceClip) item;
                array.put(new JSONObject().put("name", clip.name).put("path", clip.path));
            }
        } catch (Exception ignored) {
        }
        context.getSharedPreferences(PREFS, 0).edit().putString("voice_items", array.toString()).apply();
        // The running window is told to reload only while the showing flag is set; otherwise the
        // list is just stored.
        if (context.getSharedPreferences(PREFS, 0).getBoolean("is_floating_window_showing", false)) {
            context.startService(new Intent(context, FloatingVoiceService.class).setAction(FloatingVoiceService.ACTION_UPDATE));
        }
    }

    /** Copies the picked audio into the app's files and adds it to the end of the list. */
    public static VoiceClip importClip(Context context, Uri uri) throws Exception {
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A failed query, a null cursor or a null name column leaves name null, so the
            // fallback below applies.
            if (c != null && c.moveToFirst() && !c.isNull(0)) name = c.getString(0);
        } catch (Exception ignored) {
        }
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment() == null ? "audio" : uri.getLastPathSegment();
        File dir = new File(context.getFilesDir(), "floating_voice");
        dir.mkdirs();
        // Slashes and backslashes become underscores so the name stays one file inside dir, e.g.
        // "a/b.mp3" becomes "<millis>_a_b.mp3"; the time prefix separates repeated imports of one
        // name.
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replaceAll("[/\\\\]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // The resolver may return no stream; throwing makes the import fail for the caller,
            // and the try closes both streams.
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            io.IoUtils.copy(in, out);
        }
        VoiceClip clip = new VoiceClip(name, file.getAbsolutePath());
        List<VoiceClip> items = loadItems(context);
        items.add(clip);
        saveItems(context, items);
        return clip;
    }

    /** Marks the window as showing and starts the service that shows it. */
    public static void startWindow(Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("is_floating_window_showing", true).apply();
        context.startForegroundService(new Intent(context, FloatingVoiceService.class).setAction(FloatingVoiceService.ACTION_SHOW));
    }
}
