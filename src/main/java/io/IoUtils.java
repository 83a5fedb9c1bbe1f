package io;

import K0.a_2;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static long copy(InputStream in, OutputStream out) throws IOException { return a_2.o(in, out); }
    public static long copyStream(InputStream in, OutputStream out) throws IOException { return a_2.o(in, out); }
    public static byte[] readBytes(InputStream in) throws IOException { return a_2.W(in); }
}
