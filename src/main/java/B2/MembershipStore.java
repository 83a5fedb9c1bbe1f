package B2;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;

/** Where the file tools save: public Download/toolbot/<sub> folders, free names, media scans. */
public final class MembershipStore {
    public static File publicDirectory(String sub) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "toolbot/" + sub);
    }

    public static File publicDir(String sub) { return publicDirectory(sub); }

    public static File downloadDir(String sub) { return publicDirectory(sub); }

    public static File publicDownloadDir(String sub) { return publicDirectory(sub); }

    /** name in dir, or "base (n).ext" with the first n not yet taken. */
    public static File resolveFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; file.exists(); n++) file = new File(dir, base + " (" + n + ")" + ext);
        return file;
    }

    public static File uniqueFile(File dir, String name) { return resolveFile(dir, name); }

    /** Lets the media store index a saved file, so galleries and file apps list it. */
    public static void scanFile(Context context, File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }

    public static void openWith(Context context, File file, String mimeType) { scanFile(context, file, mimeType); }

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
