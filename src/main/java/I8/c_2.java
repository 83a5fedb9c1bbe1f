package I8;

// Kotlin's Result.Failure: the value a failed runCatching leaves in place of its result.
public class c_2 {
    public final Throwable a;

    public c_2(Throwable a) {
        this.a = a;
    }
}
