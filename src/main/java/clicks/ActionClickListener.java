package clicks;

import android.view.View;

import X8.a_2;

/** 9, 24: a button's click runs the block. */
public final class ActionClickListener implements View.OnClickListener {
    private final a_2 block;

    public ActionClickListener(int kind, a_2 block) {
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        block.a();
    }
}
