package l9;

/** OkHttp's checkOffsetAndCount under a short name. */
public final class b_2 {
    public static void c(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
