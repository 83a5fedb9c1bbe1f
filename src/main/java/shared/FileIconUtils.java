package shared;

import android.net.Uri;

/** An image of the device's gallery (MediaGalleryPickerActivity): its content Uri and its album. */
public final class FileIconUtils {
    public final Uri uri;
    public final String bucketId;

    public FileIconUtils(Uri uri, String bucketId) {
        this.uri = uri;
        this.bucketId = bucketId;
    }
}
