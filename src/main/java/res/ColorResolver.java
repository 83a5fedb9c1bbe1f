package res;

import android.content.Context;

/** A colour resource of the app. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
