package u3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** One picked file of the batch-rename screen: its shown name and its document uri. */
public final class SharedPrefsProvider {
    public String name;
    public Uri uri;

    public SharedPrefsProvider(Context context, Uri uri) {
        this.uri = uri;
        String shown = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) shown = c.getString(0);
        } catch (Exception e) {
            // no name column: the uri's last segment is used
        }
        this.name = shown != null ? shown : String.valueOf(uri.getLastPathSegment());
    }
}
