package O2;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import theme.ThemeUtils;

/** PlaygroundActivity's blocks: 0 the header's back closes it, 1 whether the theme is dark (its lazy flag). */
public final class ActivityAction implements Function0 {
    private final Activity activity;
    private final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) return ThemeUtils.isDarkMode(activity);
        activity.finish();
        return null;
    }
}
