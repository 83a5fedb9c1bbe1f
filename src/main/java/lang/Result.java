package lang;

import I8.c_2;

/** Kotlin's Result.exceptionOrNull over what runCatching leaves (an I8.c_2 failure or the value). */
public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof c_2 ? ((c_2) result).a : null;
    }
}
