package h4;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import functions.Consumer;

/** Edits of a number field by case: 3 the text is stored and the result recomputed (the form stays, keeping the focus). */
public final class FieldInputListener implements Consumer {
    private final CollectionUtil field;
    private final EngFeeCalcActivity a;

    public FieldInputListener(CollectionUtil field, EngFeeCalcActivity activity, int n) {
        this.field = field;
        this.a = activity;
    }

    @Override
    public Object accept(Object text) {
        field.setValue(text);
        a.renderResult();
        return null;
    }
}
