/*
 * Debounces typing in the search fields: each edit restarts one shared 400 ms delay on the
 * activity's main handler, so the search runs only after a pause.
 */
package U2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity;

/** AccountBookSearchActivity's amount (0) and keyword (1) fields: typing searches again once it pauses for 400 ms. */
public final class TextWatcherAdapter implements TextWatcher {
    private final AccountBookSearchActivity a;

    public TextWatcherAdapter(AccountBookSearchActivity a, int n) {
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
        // Removing the pending run first makes rapid keystrokes collapse into one search instead
        // of one per character.
        a.getMainHandler().removeCallbacks(a.getSearchRunnable());
        a.getMainHandler().postDelayed(a.getSearchRunnable(), 400);
    }
}
