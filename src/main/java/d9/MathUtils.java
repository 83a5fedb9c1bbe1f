/*
 * Static clamp helpers and index ranges; every clamp name forwards to one of the two clamp
 * overloads, and range forwards to until.
 */
package d9;

/** Clamping (Kotlin's coerceIn) and index ranges. */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Math.min, then Math.max: clamp(15, 0, 10) gives 10. If min exceeds max, min wins, so
     * clamp(5, 10, 0) gives 10.
     */
    public static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }

    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

    public static int coerceIn(int value, int min, int max) { return clamp(value, min, max); }

    public static float coerceIn(float value, float min, float max) { return clamp(value, min, max); }

    public static int clampInt(int value, int min, int max) { return clamp(value, min, max); }

    public static float clampFloat(float value, float min, float max) { return clamp(value, min, max); }

    /** start until end: start..end-1. */
    public static IntRange until(int start, int end) { return new IntRange(start, end - 1); }

    /**
     * range(0, 3) covers 0, 1, 2, and range(2, 2) is the empty 2..1.
     */
    public static IntRange range(int start, int end) { return until(start, end); }

    /** Uniform auto-size of the text between min and max sp (API 26+). */
    public static void autoSize(android.widget.TextView tv, int min, int max) {
        // Below API 26 the text keeps its fixed size.
        if (android.os.Build.VERSION.SDK_INT >= 26) tv.setAutoSizeTextTypeUniformWithConfiguration(min, max, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
    }
}
