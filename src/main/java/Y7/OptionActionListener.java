/*
 * Toggles one key in a multi-select field's list value, then redraws the engineering fee form and
 * its result.
 */
package Y7;

import android.view.View;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import java.util.ArrayList;
import java.util.List;

import h4.CollectionUtil;

/** Multi-select rows by case: 27 an engineering-fee option is ticked or unticked, then form and result are redrawn. */
public final class OptionActionListener implements View.OnClickListener {
    private final CollectionUtil field;
    private final String key;
    private final EngFeeCalcActivity a;

    public OptionActionListener(CollectionUtil field, String key, EngFeeCalcActivity activity, int n) {
        this.field = field;
        this.key = key;
        this.a = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> selected = new ArrayList<>();
        // The current value is copied as strings into a new list. A value that is not a List
        // counts as nothing selected.
        if (field.getValue() instanceof List) for (Object o : (List<?>) field.getValue()) selected.add(String.valueOf(o));
        // remove returns false when the key was absent, and the key is then added at the end. Only
        // the first match is removed.
        if (!selected.remove(key)) selected.add(key);
        field.setValue(selected);
        a.renderContent();
        a.renderResult();
    }
}
