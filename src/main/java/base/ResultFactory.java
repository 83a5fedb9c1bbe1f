package base;

import A.f_2;

/** Kotlin's createFailure under this name (see A.ResultUtils). */
public final class ResultFactory {
    private ResultFactory() {
    }

    public static Object createFailure(Throwable exception) { return f_2.j(exception); }
}
