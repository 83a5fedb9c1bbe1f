/*
 * Runs the activity's convert each time the watched field loses focus, so the output follows the
 * input without a button press. Gaining focus does nothing.
 */
package viewutils;

import android.view.View;

import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

/** Focus listener: 3 converts UrlEncoderDecoderActivity's input when the field loses focus. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final Object target;

    public FocusChangeListener(View view, int n, Object target) {
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) ((UrlEncoderDecoderActivity) target).convert();
    }
}
