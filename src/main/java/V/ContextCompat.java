package V;

import android.content.Context;

/** androidx.core's ContextCompat.getColor (androidx is not on the build's class path). */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
