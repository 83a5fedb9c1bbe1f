/*
 * Click listener that runs the held Function0 for n 17 only; every other n ignores the click.
 */
package listener;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 17 A4ToA3Activity's option chips run their callback. */
public final class IdClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public IdClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 17) ((Function0) target).invoke();
    }
}
