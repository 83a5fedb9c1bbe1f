/*
 * Runs a search from the keyboard's search action, using the field's current text.
 */
package voice;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

/** Keyboard action by case: 0 WzryHeroVoiceActivity's search key runs the search. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final int n;
    private final WzryHeroVoiceActivity a;

    public EditorActionListener(int n, WzryHeroVoiceActivity a) {
        this.n = n;
        this.a = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning false for other actions leaves them to
        // default handling, and true marks this one as consumed.
        if (actionId != 3) return false;
        a.submitSearch(v.getText().toString());
        return true;
    }
}
