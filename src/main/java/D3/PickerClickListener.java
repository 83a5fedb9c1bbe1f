/*
 * Handles a tap on one of a row of option chips. With n 1 it records the chip's index in the
 * shared IntRef, has ComposePaperActivity restyle the chips in the list, then passes the index to
 * onSelect. Other values of n do nothing.
 */
package D3;

import android.view.View;

import com.dorvitra.master.ui.files.print.ComposePaperActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Option chip clicks: 1 ComposePaperActivity, select the chip, restyle the row and hand the index on. */
public final class PickerClickListener implements View.OnClickListener {
    private final Ref.IntRef holder;
    private final int index;
    private final Function1 onSelect;
    private final ArrayList chips;
    private final Object target;
    private final int n;

    public PickerClickListener(Ref.IntRef holder, int index, Function1 onSelect, ArrayList chips, Object target, int n) {
        this.holder = holder;
        this.index = index;
        this.onSelect = onSelect;
        this.chips = chips;
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 1:
                // updateChipStyles is given the holder, so the new index must be stored in it
                // before the restyle.
                holder.element = index;
                ComposePaperActivity.updateChipStyles(chips, holder, (ComposePaperActivity) target);
                onSelect.invoke(index);
                break;
        }
    }
}
