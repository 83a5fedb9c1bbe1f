/*
 * Click listener for a BarcodeExcelActivity toggle row. It flips the shared BooleanRef, animates
 * the track and thumb to the new state, then passes the new value to onChange.
 */
package filters;

import android.view.View;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Case 27: a BarcodeExcelActivity toggle row flips its state, slides the switch and reports the new state. */
public final class FilterClickListener implements View.OnClickListener {
    private final Ref.BooleanRef state;
    private final Function1 onChange;
    private final View track, thumb;
    private final BarcodeExcelActivity activity;

    public FilterClickListener(Ref.BooleanRef state, Function1 onChange, View track, View thumb, BarcodeExcelActivity activity, int n) {
        this.state = state;
        this.onChange = onChange;
        this.track = track;
        this.thumb = thumb;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flip comes first so that both the animation and onChange see the new value.
        state.element = !state.element;
        BarcodeExcelActivity.animateToggle(track, thumb, state, activity);
        onChange.invoke(state.element);
    }
}
