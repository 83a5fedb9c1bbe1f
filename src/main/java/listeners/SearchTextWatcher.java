/*
 * Provides live search for AreaCodeQueryActivity. After every edit, the trimmed text becomes the
 * activity's query and filterAreaCodes filters again from it. The other two callbacks do nothing,
 * and n is not consulted.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity;

/** 18: AreaCodeQueryActivity's search: query, then filterEntries. */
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
        AreaCodeQueryActivity a = (AreaCodeQueryActivity) target;
        // Trimming keeps surrounding spaces from affecting results, so " 010 " searches for "010".
        a.query = s.toString().trim();
        ActionListener.filterAreaCodes(a);
    }
}
