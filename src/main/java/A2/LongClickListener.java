package A2;

import android.view.View;

import functions.Callback;

/** 1: a long press that runs the callback it wraps. */
public final class LongClickListener implements View.OnLongClickListener {
    private final Callback callback;

    public LongClickListener(int n, Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        callback.invoke();
        return true;
    }
}
