/*
 * Acts only after each edit, by n: 28 copies PrankVoiceActivity's text, shows its length as a
 * character count and refreshes the generate button. 14 puts the new title into
 * ComposePaperActivity's darkBackground object and saves preferences. The before- and on-change
 * callbacks do nothing.
 */
package A4;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.files.print.ComposePaperActivity;

/** Text watcher dispatcher: 14 ComposePaperActivity title → preview and preferences; 28 PrankVoiceActivity text → count and generate button. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final Object target;

    public TextWatcherAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (n) {
            case 28: {
                com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity a = (com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity) target;
                a.inputText = s.toString();
                // The count is the Editable's char length, so "你好" shows "2 字".
                a.charCountText.setText(s.length() + " 字");
                a.updateGenerateButton();
                break;
            }
            case 14: {
                ComposePaperActivity a = (ComposePaperActivity) target;
                // The title goes onto the object copy() returns, which replaces darkBackground
                // before the save.
                a.darkBackground = a.darkBackground.copy();
                a.darkBackground.title = s.toString();
                a.savePreferences();
                break;
            }
        }
    }
}
