/*
 * Forwards writeBytes to Kotlin's File.writeBytes, which replaces the file's whole content.
 */
package U8;

import java.io.File;
import java.io.IOException;

public final class FilesKt {
    public static void writeBytes(File file, byte[] bytes) throws IOException { kotlin.io.FilesKt.writeBytes(file, bytes); }
}
