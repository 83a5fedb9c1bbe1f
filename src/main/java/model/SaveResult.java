package model;

import android.net.Uri;

import java.io.File;

/** Where a saved file went: a MediaStore uri, or a file in a fallback folder. */
public final class SaveResult {
    public final Uri uri;
    public final File file;

    public SaveResult(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }
}
