package handlers;

import android.view.View;

import functions.Callback;

/** Click listener that runs a Callback (3 TimeCalculatorActivity mode tab, 4 picker row). */
public final class CallbackClickListener implements View.OnClickListener {
    private final Callback callback;

    public CallbackClickListener(int n, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.invoke();
    }
}
