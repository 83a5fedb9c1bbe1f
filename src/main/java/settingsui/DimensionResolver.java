package settingsui;

import android.content.Context;

/** dp to whole pixels for PersonalizationActivity's swatches (0) and mode previews (2). */
public final class DimensionResolver {
    private final Context context;

    public DimensionResolver(Context context, int n) {
        this.context = context;
    }

    public Object resolve(Integer dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
