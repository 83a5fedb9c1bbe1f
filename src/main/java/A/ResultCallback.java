/*
 * Handles a picked-files result for ToEpubActivity: for each uri it asks the content resolver for
 * a display name and a byte size, then stores the uris, names, summed size and first uri on the
 * activity and calls updateViews to refresh it.
 */
package A;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dorvitra.master.ui.tools.toepub.ToEpubActivity;

import java.util.ArrayList;
import java.util.List;

import e.ResultListener;

/** Case 23: the files picked for ToEpubActivity (a list of uris): their names and total size are kept and shown. */
public final class ResultCallback implements ResultListener {
    private final ToEpubActivity activity;

    public ResultCallback(int n, ToEpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        List<Uri> uris = (List<Uri>) result;
        // A null or empty pick returns early, so the activity keeps its previous selection.
        if (uris == null || uris.isEmpty()) return;
        ToEpubActivity a = activity;
        List<String> names = new ArrayList<>();
        long size = 0;
        for (Uri uri : uris) {
            // Starts as the uri's last path segment and is replaced only when DISPLAY_NAME exists
            // and is non-null; a query that throws keeps this fallback.
            String name = uri.getLastPathSegment();
            try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME), s = c.getColumnIndex(OpenableColumns.SIZE);
                    if (i >= 0 && c.getString(i) != null) name = c.getString(i);
                    // A uri without a SIZE column adds 0, so picks of 1000 and 2500 bytes give
                    // fileSize 3500.
                    if (s >= 0) size += c.getLong(s);
                }
            } catch (RuntimeException e) {
                // no columns: the uri's own name
            }
            names.add(name);
        }
        a.selectedItems = uris;
        a.selectedFiles = names;
        a.fileSize = size;
        // The list is known to be non-empty here, so the first pick is always present.
        a.cachedUri = uris.get(0);
        a.updateViews();
    }
}
