package s9;

import drawables.DrawableUtils;

// Kotlin's closeFinally, thread { } and coerceIn under this name.
public final class d_2 {
    // Closes after a block; a close failure during an earlier one is added to it as suppressed.
    public static void j(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeException) {
            if (cause == null) d_2.<RuntimeException>rethrow(closeException);
            cause.addSuppressed(closeException);
        }
    }

    // Throws t as it is, checked or not, as Kotlin does.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }

    public static int j(int value, int min, int max) { return d9.d_2.j(value, min, max); }

    public static Thread b0(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }

    public static android.graphics.drawable.GradientDrawable Q(android.view.View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.Q(v, color, radiusDp, strokeDp, strokeColor); }
}
