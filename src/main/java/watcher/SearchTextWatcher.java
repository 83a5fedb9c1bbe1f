/*
 * TextWatcher in which n picks the behaviour. Only case 6 acts, capping the duplicate-name
 * screen's name at five characters and showing the count.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.honorofkingsduplicatename.HonorOfKingsDuplicateNameActivity;

/** Text watcher dispatcher: case 6 keeps HonorOfKingsDuplicateNameActivity's name to 5 characters and its "n/5" counter. */
public final class SearchTextWatcher implements TextWatcher {
    private final int n;
    private final Object target;

    public SearchTextWatcher(int n, Object target) {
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
        if (n == 6) {
            HonorOfKingsDuplicateNameActivity a = (HonorOfKingsDuplicateNameActivity) target;
            if (s.length() > 5) {
                // Deleting edits the text and fires this watcher again with five characters, which
                // updates the counter, so returning here avoids a second update. For example,
                // pasting "abcdefg" keeps "abcde" and shows 5/5.
                s.delete(5, s.length());
                return;
            }
            a.counterText.setText(s.length() + "/5");
        }
    }
}
