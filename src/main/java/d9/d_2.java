package d9;

// Kotlin's ranges helpers: until, step and coerceIn.
public final class d_2 {

    public static IntRange S(int from, int to) {
        return to <= Integer.MIN_VALUE ? new IntRange(0, -1) : new IntRange(from, to - 1);
    }

    public static a_2 Q(a_2 progression, int step) {
        return new IntProgression(progression.a, progression.b, progression.c > 0 ? step : -step);
    }

    public static int j(int value, int min, int max) {
        if (min > max) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        return value < min ? min : Math.min(value, max);
    }

    public static float i(float value, float min, float max) {
        if (min > max) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        return value < min ? min : Math.min(value, max);
    }
}
