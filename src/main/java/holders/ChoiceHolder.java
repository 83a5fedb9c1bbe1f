package holders;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 6: a click runs the function it holds (SignalDetectorActivity's tabs). */
public final class ChoiceHolder implements View.OnClickListener {
    private final Function0 callback;

    public ChoiceHolder(int n, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.invoke();
    }
}
