/*
 * Runs the held action only when the code is 16; any other code ignores the click. For code 16,
 * action must be a Function0.
 */
package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 16 runs its action (DiaryActivity's chip remover). */
public final class OnClickCallback implements View.OnClickListener {
    private final int n;
    private final Object action;

    public OnClickCallback(int n, Object action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 16) ((Function0) action).invoke();
    }
}
