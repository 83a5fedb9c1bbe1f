/*
 * Text watcher whose work depends on n; only case 3 acts, copying the batch-rename text into the
 * activity and refreshing its preview. The flag, fixed at construction, picks whether the text is
 * the prefix or the suffix.
 */
package S7;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/** Text watchers by case: 3 the batch-rename prefix (or suffix) text. */
public final class ModeTextWatcher implements TextWatcher {
    private final boolean flag;
    private final Object target;
    private final int n;

    public ModeTextWatcher(boolean flag, Object target, int n) {
        this.flag = flag;
        this.target = target;
        this.n = n;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (n) {
            case 3: {
                BatchRenameReplaceActivity a = (BatchRenameReplaceActivity) target;
                // A true flag stores into prefixText and false into suffixText, so each field
                // needs its own watcher instance.
                if (flag) a.prefixText = s.toString();
                else a.suffixText = s.toString();
                a.updatePreview();
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
