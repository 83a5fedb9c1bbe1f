/*
 * Keeps the trash list in one JSON file beside the trashed files. load prunes expired entries and
 * rewrites the list. remove reloads it, pruning again, before restoring or deleting files and
 * saving what is left. load and remove are synchronized on the class, so their read-modify-write
 * of the index cannot interleave.
 */
package common;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A file in the local trash: it lies at cacheKey (filesDir/trash/key) until restored to path or
 * deleted, and is kept 7 days after deletedAt. The list is filesDir/trash/index.json.
 */
public final class TrashEntry {
    /**
     * 7 × 86,400,000 ms = 604,800,000 ms, one week.
     */
    public static final long KEEP_MS = 7 * 86400000L;
    public final String key;
    public final String name;
    /**
     * Not stored in the index; load rebuilds it from key as the file beside index.json.
     */
    public final String cacheKey;
    public final String path;
    public final long size;
    public final long deletedAt;

    public TrashEntry(String key, String name, String cacheKey, String path, long size, long deletedAt) {
        this.key = key;
        this.name = name;
        this.cacheKey = cacheKey;
        this.path = path;
        this.size = size;
        this.deletedAt = deletedAt;
    }

    private static File index(Context context) {
        return new File(context.getFilesDir(), "trash/index.json");
    }

    /** The entries, newest first; those older than 7 days are removed for good. */
    public static synchronized List<TrashEntry> load(Context context) {
        List<TrashEntry> out = new ArrayList<>();
        try {
            File f = index(context);
            // A missing index reads as an empty list.
            JSONArray arr = f.exists() ? new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                String key = o.getString("key");
                TrashEntry e = new TrashEntry(key, o.getString("name"), new File(f.getParentFile(), key).getPath(),
                        o.getString("path"), o.getLong("size"), o.getLong("deletedAt"));
                // Example: an entry deleted 8 days ago has an age of 691,200,000 ms, which is at
                // least KEEP_MS, so its file is deleted and the entry is left out of the saved
                // list.
                if (System.currentTimeMillis() - e.deletedAt >= KEEP_MS) new File(e.cacheKey).delete();
                else out.add(e);
            }
        } catch (IOException | JSONException e) {
            // An unreadable or malformed index returns what was parsed so far, without sorting or
            // rewriting, so the file on disk is left as it was.
            return out;
        }
        out.sort((a, b) -> Long.compare(b.deletedAt, a.deletedAt));
        save(context, out);
        return out;
    }

    /** Puts the file back where it was (restore) or removes it for good, and drops it from the list; an entry whose file cannot be put back stays listed. */
    public static synchronized void remove(Context context, List<TrashEntry> entries, boolean restore) {
        List<TrashEntry> left = load(context);
        for (TrashEntry e : entries) {
            File file = new File(e.cacheKey);
            if (restore) {
                new File(e.path).getParentFile().mkdirs();
                // If the rename fails, the bytes are copied instead; Files.copy also fails when a
                // file already exists at the path.
                if (!file.renameTo(new File(e.path))) {
                    try {
                        Files.copy(file.toPath(), new File(e.path).toPath());
                        file.delete();
                    } catch (IOException ex) {
                        // Only when the trashed file is still there does the entry stay listed;
                        // otherwise it is dropped like a restored one.
                        if (file.exists()) continue;
                    }
                }
            } else {
                file.delete();
            }
            left.removeIf(x -> x.key.equals(e.key));
        }
        save(context, left);
    }

    private static void save(Context context, List<TrashEntry> entries) {
        JSONArray arr = new JSONArray();
        try {
            for (TrashEntry e : entries) {
                // cacheKey is left out because load derives it from key.
                arr.put(new JSONObject().put("key", e.key).put("name", e.name).put("path", e.path)
                        .put("size", e.size).put("deletedAt", e.deletedAt));
            }
            // Creates the trash folder first, so the write works when the folder does not exist
            // yet.
            index(context).getParentFile().mkdirs();
            // Write failures are swallowed, so the caller is not told when the list was not
            // stored.
            Files.write(index(context).toPath(), arr.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException ignored) {
        }
    }
}
