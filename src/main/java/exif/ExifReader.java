/*
 * Reads integer EXIF tags from an image stream; readInt takes the default first and gives it back
 * when the tag is missing or not a number.
 */
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Reads an image's EXIF tags (android.media.ExifInterface). */
public final class ExifReader {
    private final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    public int readInt(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
