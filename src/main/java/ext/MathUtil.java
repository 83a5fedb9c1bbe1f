/*
 * Rounds floats and doubles to int with Math.round, so halves go up: 2.5 gives 3, -2.5 gives -2.
 */
package ext;

/** Kotlin's roundToInt: half up (Math.round). */
public final class MathUtil {
    private MathUtil() {
    }

    public static int roundToInt(float value) { return Math.round(value); }

    public static int roundToInt(double value) { return (int) Math.round(value); }
}
