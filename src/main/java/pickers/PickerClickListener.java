/*
 * Handles a click on one option chip when n is 2. The clicked index becomes the shared
 * PointerState's selection, LabelActivity restyles the chip list against that state, and the index
 * is passed to the onSelect callback.
 */
package pickers;

import android.view.View;

import com.dorvitra.master.ui.files.print.LabelActivity;

import java.util.ArrayList;

import functions.Callback;
import internal.PointerState;

/** Option chip clicks: 2 LabelActivity, select the chip, restyle the row and hand the index on. */
public final class PickerClickListener implements View.OnClickListener {
    private final PointerState state;
    private final int index;
    private final Callback onSelect;
    private final ArrayList chips;
    private final Object target;
    private final int n;

    public PickerClickListener(PointerState state, int index, Callback onSelect, ArrayList chips, Object target, int n) {
        this.state = state;
        this.index = index;
        this.onSelect = onSelect;
        this.chips = chips;
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // With any n other than 2 the click does nothing.
        switch (n) {
            case 2:
                state.selectedIndex = index;
                LabelActivity.highlightSelected(chips, state, (LabelActivity) target);
                // Selection and restyling happen before the callback, so the callback already sees
                // the updated state.
                onSelect.invoke(index);
                break;
        }
    }
}
