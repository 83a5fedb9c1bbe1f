/*
 * Runs the held function on every click; the kind code passed to the constructor is not stored and
 * has no effect.
 */
package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 9, 24: a button's click runs the block. */
public final class ActionClickListener implements View.OnClickListener {
    private final Function0 block;

    public ActionClickListener(int kind, Function0 block) {
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        block.invoke();
    }
}
