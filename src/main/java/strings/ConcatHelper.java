package strings;

/** A StringBuilder started with the given parts, for callers that append more. */
public final class ConcatHelper {
    private ConcatHelper() {
    }

    public static StringBuilder joinOf(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object p : parts) b.append(p);
        return b;
    }
}
