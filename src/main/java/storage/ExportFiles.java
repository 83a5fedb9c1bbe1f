package storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import util.StorageUtils;

/** Exported files: the public Download/toolbot folder, a free name in it, and opening the file in another app. */
public final class ExportFiles {
    private ExportFiles() {
    }

    public static File exportDir(String sub) { return StorageUtils.externalDirectory(sub); }

    /** A free file name in dir, the dir created when missing. */
    public static File newFile(File dir, String name) {
        dir.mkdirs();
        return StorageUtils.uniqueFile(dir, name);
    }

    /** Lets the media store see the file, then offers it to the apps that view its type. */
    public static void openFile(Context context, File file, String mimeType) {
        StorageUtils.scanFile(context, file, mimeType);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "打开").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
