/*
 * Maps a file type string to a drawable id for file lists. Lookups lower-case the type first, so
 * casing never matters, and null is treated as an empty type.
 */
package util;

import com.dorvitra.master.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** File-type icons: a lower-case extension ("pdf", "docx", "jpg", ...) to its drawable. */
public final class FileIconUtils {
    /** Types whose files are decoded for a thumbnail. */
    public static final Set<String> thumbnailTypes = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"));
    /**
     * Alias of the same set instance, so changes through either name show in both.
     */
    public static final Set<String> IMAGE_TYPES = thumbnailTypes;

    private FileIconUtils() {
    }

    public static int iconFor(String type) {
        switch (type == null ? "" : type.toLowerCase(java.util.Locale.ROOT)) {
            case "pdf":
                return R.drawable.file_pdf;
            case "doc":
            case "docx":
                return R.drawable.file_word;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.file_excel;
            default:
                // "HEIC", for example, lower-cases to heic, is found in thumbnailTypes and gets
                // the image icon; null or "zip" get file_generic.
                return thumbnailTypes.contains(type == null ? "" : type.toLowerCase(java.util.Locale.ROOT)) ? R.drawable.ic_file_image : R.drawable.file_generic;
        }
    }
}
