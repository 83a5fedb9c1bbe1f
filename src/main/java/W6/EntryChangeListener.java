package W6;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import java.util.List;

import functions.Consumer;

/** Edits of a list entry by case: 1 an engineering-fee quote Pn is stored and the result recomputed. */
public final class EntryChangeListener implements Consumer {
    private final List entries;
    private final int index;
    private final EngFeeCalcActivity a;

    public EntryChangeListener(List entries, int index, EngFeeCalcActivity activity, int n) {
        this.entries = entries;
        this.index = index;
        this.a = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object accept(Object text) {
        entries.set(index, String.valueOf(text));
        a.renderResult();
        return null;
    }
}
