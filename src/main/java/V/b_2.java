package V;

import android.content.Context;

/** ContextCompat.getColor under its short name. */
public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
