package A2;

import android.view.View;

import functions.Callback;

/** 7: a click that runs the callback it wraps. */
public final class ButtonClickListener implements View.OnClickListener {
    private final Callback callback;

    public ButtonClickListener(int n, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.invoke();
    }
}
