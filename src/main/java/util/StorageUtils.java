package util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/** Files saved where the user sees them: the public Downloads folder, under "toolbot". */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Download/toolbot/<sub> on shared storage (not created). */
    public static File externalDirectory(String sub) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "toolbot/" + sub);
    }

    public static File directory(String sub) { return externalDirectory(sub); }

    /** name in dir, the dir created when missing. */
    public static File childFile(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }

    /** name in dir, or "base (n).ext" with the first n that is free. */
    public static File uniqueFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ")" + ext);
        }
        return file;
    }

    /** Lets the media store (and so other apps) see the file. */
    public static void scanFile(Context context, File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }
}
