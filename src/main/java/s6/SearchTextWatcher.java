/*
 * One TextWatcher class serves two screens, chosen by n. Only afterTextChanged acts: case 0 stores
 * the merge output name and case 5 reruns the BMI calculation. Other cases do nothing.
 */
package s6;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;
import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

/** Text watcher dispatcher: case 0 keeps PdfMergeActivity's output name, case 5 recalculates BmiActivity. */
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
        // The name is stored as typed. Trimming and the default name are applied only when the
        // merge starts.
        if (n == 0) {
            ((PdfMergeActivity) target).outputName = s.toString();
        }
        if (n == 5) {
            ((BmiActivity) target).recalculate();
        }
    }
}
