/*
 * After each edit in case 2, replaces the value of the label field at index with the new text and
 * then saves the preview. Other n values do nothing.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.files.print.LabelActivity;

import java.util.ArrayList;
import java.util.List;

import label.ButtonSize;
import label.LabelField;

/** Text watcher of the field at index: 2 LabelActivity field value → preview and save. */
public final class IndexedTextWatcher implements TextWatcher {
    private final Object target;
    private final int index;
    private final int n;

    public IndexedTextWatcher(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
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
            case 2: {
                LabelActivity a = (LabelActivity) target;
                ButtonSize st = a.labelState;
                // Copies the field list and builds a new ButtonSize, so the old state object and
                // its list stay untouched. Only this one field changes, and it keeps its key,
                // label and format.
                List<LabelField> fields = new ArrayList<>(st.fields);
                LabelField f = fields.get(index);
                fields.set(index, new LabelField(f.key, f.label, s.toString(), f.format));
                a.labelState = new ButtonSize(st.kind, st.paper, fields, st.border, st.showCode, st.codeText);
                // Runs after labelState is replaced, so the preview sees the new value.
                a.savePreview();
                break;
            }
        }
    }
}
