/*
 * Writes bytes through Kotlin's File.writeBytes and copies a file by streaming its bytes into the
 * target.
 */
package U8;

import kotlin.io.ByteStreamsKt;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;

public final class FileUtils {
    public static void writeBytes(File file, byte[] bytes) throws IOException { kotlin.io.FilesKt.writeBytes(file, bytes); }

    // Kotlin's File.copyTo: an existing target is replaced only when overwrite is set.
    public static File copyFile(File source, File target, boolean overwrite) throws IOException {
        // If the target exists, the copy throws FileAlreadyExistsException when overwrite is off
        // or when delete fails, as it does for a non-empty directory.
        if (target.exists() && !(overwrite && target.delete())) {
            throw new FileAlreadyExistsException(target.getPath());
        }
        // Missing parent directories are created; the result of mkdirs is ignored, so a failure
        // surfaces as FileOutputStream's exception.
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when the copy throws, and a partly written
        // target can remain.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            ByteStreamsKt.copyTo(in, out, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
        }
        return target;
    }

    public static File copy(File source, File target, boolean overwrite) throws IOException { return copyFile(source, target, overwrite); }
}
