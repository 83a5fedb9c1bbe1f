package holders;

import android.view.View;

import X8.a_2;

/** 6: a click runs the function it holds (SignalDetectorActivity's tabs). */
public final class ChoiceHolder implements View.OnClickListener {
    private final a_2 callback;

    public ChoiceHolder(int n, a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.a();
    }
}
