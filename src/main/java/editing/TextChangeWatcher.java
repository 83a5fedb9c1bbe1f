package editing;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.files.print.LabelActivity;

import label.ButtonSize;

/** Text watcher dispatcher: 15 LabelActivity code text → preview and save. */
public final class TextChangeWatcher implements TextWatcher {
    private final int n;
    private final Object target;

    public TextChangeWatcher(int n, Object target) {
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
            case 15: {
                LabelActivity a = (LabelActivity) target;
                ButtonSize st = a.labelState;
                a.labelState = new ButtonSize(st.kind, st.paper, st.fields, st.border, st.showCode, s.toString());
                a.savePreview();
                break;
            }
        }
    }
}
