package A;

import I8.c_2;

// Kotlin's createFailure: wraps what runCatching caught.
public final class f_2 {
    public static Object j(Throwable exception) {
        return new c_2(exception);
    }
}
