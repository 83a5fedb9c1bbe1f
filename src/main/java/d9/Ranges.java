package d9;

// Kotlin's ranges helpers until and step, over this package's progressions.
public final class Ranges {

    public static IntRange until(int from, int to) {
        return to <= Integer.MIN_VALUE ? new IntRange(0, -1) : new IntRange(from, to - 1);
    }

    public static a_2 step(a_2 progression, int step) {
        return new IntProgression(progression.a, progression.b, progression.c > 0 ? step : -step);
    }
}
