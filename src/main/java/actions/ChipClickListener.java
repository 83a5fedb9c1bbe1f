/*
 * Adapts a Kotlin no-argument block to a click listener; each click invokes the block and ignores
 * what it returns.
 */
package actions;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 10: a chip's click runs its block. */
public final class ChipClickListener implements View.OnClickListener {
    private final Function0<?> action;

    public ChipClickListener(int n, Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
