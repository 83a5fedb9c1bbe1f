package G8;

import android.content.Context;

import E8.DimenUtils;

/** Kotlin lambda of the skeleton rows: 0 turns a dp number into pixels. */
public final class DimenScaler {
    private final Context context;

    public DimenScaler(Context context, int n) {
        this.context = context;
    }

    public Object scale(Object dp) {
        return DimenUtils.dp(context, ((Number) dp).intValue());
    }
}
