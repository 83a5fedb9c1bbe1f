/*
 * Thin static wrappers over Kotlin's stream helpers. copy and copyStream both copy all remaining
 * bytes with the default buffer and return the count; readBytes reads the rest into an array. None
 * of them closes a stream.
 */
package io;

import kotlin.io.ByteStreamsKt;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static long copy(InputStream in, OutputStream out) throws IOException { return ByteStreamsKt.copyTo(in, out, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE); }
    public static long copyStream(InputStream in, OutputStream out) throws IOException { return ByteStreamsKt.copyTo(in, out, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE); }
    public static byte[] readBytes(InputStream in) throws IOException { return ByteStreamsKt.readBytes(in); }
}
