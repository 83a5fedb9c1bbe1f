package B2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

import util.StorageUtils;

/** The file tools' names for util.StorageUtils (public Download/toolbot folders, free names, media scans). */
public final class MembershipStore {
    public static File publicDirectory(String sub) { return StorageUtils.externalDirectory(sub); }

    public static File publicDir(String sub) { return StorageUtils.externalDirectory(sub); }

    public static File downloadDir(String sub) { return StorageUtils.externalDirectory(sub); }

    public static File publicDownloadDir(String sub) { return StorageUtils.externalDirectory(sub); }

    public static File resolveFile(File dir, String name) { return StorageUtils.uniqueFile(dir, name); }

    public static File uniqueFile(File dir, String name) { return StorageUtils.uniqueFile(dir, name); }

    public static void scanFile(Context context, File file, String mimeType) { StorageUtils.scanFile(context, file, mimeType); }

    /** Called where the sibling tools scan the saved file; it does the same. */
    public static void openWith(Context context, File file, String mimeType) { StorageUtils.scanFile(context, file, mimeType); }

    /** The name a content uri shows, or its last path segment. */
    public static String displayName(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception e) {
            // no name column
        }
        return String.valueOf(uri.getLastPathSegment());
    }
}
