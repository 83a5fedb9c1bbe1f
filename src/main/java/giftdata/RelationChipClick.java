/*
 * Click handler for one relation chip. It stores its key in the shared ActionHolder and then
 * recolours every chip through SalaryRepository.updateChips, which relies on chips being in the
 * same order as SalaryRepository.relations.
 */
package giftdata;

import android.content.Context;
import android.view.View;

import java.util.List;

import B4.ThemeColors;
import Y8.ActionHolder;

/** 4: a relation chip of the record sheet: its key becomes the chosen relation. */
public final class RelationChipClick implements View.OnClickListener {
    private final ActionHolder chosen;
    private final String key;
    private final List chips;
    private final ThemeColors t;
    private final Context context;

    public RelationChipClick(ActionHolder chosen, String key, List chips, ThemeColors t, Context context, int n) {
        this.chosen = chosen;
        this.key = key;
        this.chips = chips;
        this.t = t;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The value is set first because updateChips compares each chip's relation key against it.
        chosen.value = key;
        SalaryRepository.updateChips(chips, chosen, t, context);
    }
}
