/*
 * TextWatcher that toggles the hero-voice screen's clear button after each edit: visible with any
 * text, and gone when the box is empty.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

/** Text watcher by case: 1 shows WzryHeroVoiceActivity's clear button while the search box has text. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final WzryHeroVoiceActivity a;

    public TextWatcherAdapter(int n, WzryHeroVoiceActivity a) {
        this.n = n;
        this.a = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length counts whitespace, so a box that holds only spaces still shows the button.
        a.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
