package I8;

// Kotlin's Result.Failure under this name; createFailure (A.f_2.j) makes one.
public final class Failure extends c_2 implements results.ResultFailure {
    public Failure(Throwable exception) {
        super(exception);
    }
}
