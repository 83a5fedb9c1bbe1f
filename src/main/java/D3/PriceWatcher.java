/*
 * Caps the activity's text at maxLength after each edit, and mirrors accepted text into
 * inputString, the n/max counter and the generate button.
 */
package D3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

/** Text watcher by case: 6 keeps TextToSpeechVipActivity's text within maxLength and shows "n/max". */
public final class PriceWatcher implements TextWatcher {
    private final TextToSpeechVipActivity a;
    private final int n;
    private final EditText input;

    public PriceWatcher(TextToSpeechVipActivity a, int n, EditText input) {
        this.a = a;
        this.n = n;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > a.maxLength) {
            // Deleting the overflow edits s, which makes the watcher run afterTextChanged again on
            // the trimmed text; the return leaves inputString and the counter to that nested call.
            s.delete(a.maxLength, s.length());
            return;
        }
        a.inputString = s.toString();
        if (a.charCounter != null) a.charCounter.setText(s.length() + "/" + a.maxLength);
        a.updateGenButton();
    }
}
