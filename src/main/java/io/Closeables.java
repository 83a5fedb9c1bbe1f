package io;

import java.io.Closeable;

/** Kotlin's closeFinally: closes after a failure, keeping the close error as suppressed. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable c, Throwable cause) {
        try {
            c.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
