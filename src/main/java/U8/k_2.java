package U8;

import kotlin.io.ByteStreamsKt;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// Kotlin's file helpers: j0 = readBytes, k0 = readText (UTF-8), l0 = writeBytes.
public final class k_2 {
    public static byte[] j0(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return ByteStreamsKt.readBytes(in);
        }
    }

    public static String k0(File file) throws IOException {
        return new String(j0(file), StandardCharsets.UTF_8);
    }

    public static void l0(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
