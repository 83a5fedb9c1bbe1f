/*
 * Runs the given callback once after each edit of the watched text and ignores its return value.
 */
package timecalc;

import android.text.Editable;
import android.text.TextWatcher;

import functions.Callback;

/** Text watcher that runs a callback after every change (case 0). */
public final class TextChangeListener implements TextWatcher {
    private final Callback callback;

    public TextChangeListener(int n, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // EditText also reports setText changes, so filling a field in code triggers the callback
        // too.
        callback.invoke();
    }
}
