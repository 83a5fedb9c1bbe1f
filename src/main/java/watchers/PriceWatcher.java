/*
 * After each edit of the diary search box, stores the trimmed keyword, shows or hides the clear
 * button, and reloads the entries from page 1.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import kotlin.jvm.internal.Ref;

/** Text watcher dispatcher: 3 DiaryActivity's search: the keyword, the clear button (in holder) shown when there is one, page 1 reloaded. */
public final class PriceWatcher implements TextWatcher {
    /**
     * holder.element must hold the clear button View by the time the text changes, because it is
     * cast on every edit.
     */
    private final Ref.ObjectRef holder;
    private final int n;
    private final Object target;

    public PriceWatcher(Ref.ObjectRef holder, int n, Object target) {
        this.holder = holder;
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
        if (n != 3) return;
        DiaryActivity a = (DiaryActivity) target;
        // Trimming means text of only spaces counts as no keyword and hides the button.
        a.searchKeyword = s.toString().trim();
        ((View) holder.element).setVisibility(a.searchKeyword.isEmpty() ? View.GONE : View.VISIBLE);
        // Every keystroke triggers a reload from the first page.
        a.loadEntries(1);
    }
}
