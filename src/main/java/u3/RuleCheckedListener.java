/*
 * Writes a checkbox's state into the rule at a fixed index of the screen's rule list, then
 * recomputes the preview; any field other than 0 sets useRegex.
 */
package u3;

import android.widget.CompoundButton;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/** Ticks of rule i of the batch-rename screen: 0 case-sensitive, 1 regex. */
public final class RuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final BatchRenameReplaceActivity a;
    private final int index;
    private final int field;

    public RuleCheckedListener(BatchRenameReplaceActivity a, int index, int field) {
        this.a = a;
        this.index = index;
        this.field = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The index is fixed at construction, so it refers to whatever rule sits at that position
        // when the tick happens.
        BenefitRow rule = (BenefitRow) a.rules.get(index);
        if (field == 0) rule.caseSensitive = checked;
        else rule.useRegex = checked;
        a.updatePreview();
    }
}
