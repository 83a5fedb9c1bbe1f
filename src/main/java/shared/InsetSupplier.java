package shared;

import android.app.Activity;

import X8.a_2;

/** Lazy inset of a screen (ImagePreviewActivity): 0 status bar height (top), 1 navigation bar height (bottom), in px. */
public final class InsetSupplier implements a_2 {
    private final Object target;
    private final int n;

    public InsetSupplier(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object a() {
        Activity a = (Activity) target;
        int id = a.getResources().getIdentifier(n == 0 ? "status_bar_height" : "navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : a.getResources().getDimensionPixelSize(id);
    }
}
