/*
 * Saves the photo-colours card on click only when built with code 3 and enabled true. The flag is
 * captured at construction, so a later state change needs a new listener.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

/** 3: PhotoColorsActivity's save icon saves the card only while it is enabled. */
public final class DateClickListener implements View.OnClickListener {
    private final boolean enabled;
    private final Object target;
    private final int n;

    public DateClickListener(boolean enabled, Object target, int n) {
        this.enabled = enabled;
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 3 && enabled) ((PhotoColorsActivity) target).saveCard();
    }
}
