package shared;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/** Lazy inset of a screen (ImagePreviewActivity): 0 status bar height (top), 1 navigation bar height (bottom), in px. */
public final class InsetSupplier implements Function0 {
    private final Object target;
    private final int n;

    public InsetSupplier(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        Activity a = (Activity) target;
        int id = a.getResources().getIdentifier(n == 0 ? "status_bar_height" : "navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : a.getResources().getDimensionPixelSize(id);
    }
}
