/*
 * Back-press callback, created enabled, that branches on n: with 1 it finishes target as an
 * Activity, and any other n does nothing.
 */
package backpress;

import android.app.Activity;

import e.BackPressedCallback;

/** Back press: 1 ImagePreviewActivity → finish (with its fade). */
public final class BackPressCallback extends BackPressedCallback {
    private final int n;
    private final Object target;

    public BackPressCallback(int n, Object target) {
        super(true);
        this.n = n;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (n) {
            // For this case target must be an Activity, or the cast throws.
            case 1:
                ((Activity) target).finish();
                break;
        }
    }
}
