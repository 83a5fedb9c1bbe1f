package support;

import android.util.Log;

/** Logs a failure that the caller carries on after. */
public final class Errors {
    private Errors() {
    }

    public static void report(Throwable t) {
        Log.w("Errors", t);
    }
}
