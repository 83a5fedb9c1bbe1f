package holders;

/** Kotlin's Ref.LongRef under this name: total (value where TodoActivity reads it). */
public final class LongHolder {
    public long total;
    public long value;
}
