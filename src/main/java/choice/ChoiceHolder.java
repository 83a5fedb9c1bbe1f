package choice;

import android.view.View;

import functions.Callback;

/** A click that runs a block: 21 PaintActivity's menu cards, 22 its tool buttons, 23 its layer row buttons. */
public final class ChoiceHolder implements View.OnClickListener {
    private final Callback block;

    public ChoiceHolder(int kind, Callback block) {
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        block.invoke();
    }
}
