package A;

import I8.Failure;

// Kotlin's createFailure: wraps what runCatching caught.
public final class f_2 {
    public static Object j(Throwable exception) {
        return new Failure(exception);
    }
}
