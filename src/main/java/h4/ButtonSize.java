package h4;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import java.util.List;

/**
 * A choice field's picker: the options with the current one checked; picking one stores its
 * index and redraws the form and result (case 1 a form field, 0 a sub-field of the survey draft,
 * whose later choices may depend on it).
 */
public final class ButtonSize implements View.OnClickListener {
    private final EngFeeCalcActivity a;
    private final CollectionUtil field;
    private final List<String> options;
    private final int current;

    public ButtonSize(EngFeeCalcActivity activity, CollectionUtil field, List<String> options, int current, int n) {
        this.a = activity;
        this.field = field;
        this.options = options;
        this.current = current;
    }

    @Override
    public void onClick(View v) {
        if (options.isEmpty()) return;
        new AlertDialog.Builder(a).setTitle(field.label)
                .setSingleChoiceItems(options.toArray(new String[0]), current, (d, which) -> {
                    d.dismiss();
                    field.setValue(which);
                    a.renderContent();
                    a.renderResult();
                }).show();
    }
}
