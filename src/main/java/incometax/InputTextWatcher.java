/*
 * Watches one of the calculator's two amount fields, chosen by n. After each edit it either
 * rewrites the text to its sanitized form or, when the text was already clean, refreshes the
 * calculate button.
 */
package incometax;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.incometaxcalculator.IncomeTaxCalculatorActivity;

/** Amount fields of IncomeTaxCalculatorActivity: 0 salary, 1 bonus; keeps them numeric and updates the button. */
public final class InputTextWatcher implements TextWatcher {
    private final IncomeTaxCalculatorActivity activity;
    private final int n;

    public InputTextWatcher(IncomeTaxCalculatorActivity activity, int n) {
        this.activity = activity;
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
        // Any n other than 0 selects the bonus field.
        EditText field = n == 0 ? activity.salaryEt : activity.bonusEt;
        String text = s.toString();
        String clean = IncomeTaxCalculatorActivity.sanitizeAmount(activity, text);
        // setText fires this watcher again, so the button update happens on that later pass, once
        // the text comes back unchanged.
        if (!clean.equals(text)) {
            field.setText(clean);
            // Puts the cursor at the end, since the rewritten text may be shorter than the old
            // selection.
            field.setSelection(clean.length());
            return;
        }
        activity.updateCalcButton();
    }
}
