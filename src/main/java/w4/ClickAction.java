/*
 * Wraps a Kotlin no-argument function as a click listener, and each click invokes it.
 */
package w4;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 16: FuturesPriceQueryActivity's "重新加载" button runs its retry. */
public final class ClickAction implements View.OnClickListener {
    private final Function0 action;

    public ClickAction(int n, Function0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The function's return value is dropped.
        action.invoke();
    }
}
