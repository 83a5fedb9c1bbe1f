/*
 * Copies each edit of a rule's find or replacement field into the rule at a fixed index and
 * refreshes the preview. Only afterTextChanged acts, always with the whole current text, and any
 * field other than 0 writes the replacement.
 */
package u3;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/** Edits rule i of the batch-rename screen: field 0 the find text, 1 the replacement. */
public final class RuleTextWatcher implements TextWatcher {
    private final BatchRenameReplaceActivity a;
    private final int index;
    private final int field;

    public RuleTextWatcher(BatchRenameReplaceActivity a, int index, int field) {
        this.a = a;
        this.index = index;
        this.field = field;
    }

    @Override
    public void afterTextChanged(Editable s) {
        BenefitRow rule = (BenefitRow) a.rules.get(index);
        if (field == 0) rule.findText = s.toString();
        else rule.replacement = s.toString();
        // The preview updates on every keystroke, not only when the field loses focus.
        a.updatePreview();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
