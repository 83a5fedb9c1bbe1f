/*
 * With n 0, records index as the activity's selectedIndex and restyles every chip so only the one
 * at index looks selected, then rebuilds the fields, recalculates and redraws. It casts every
 * chipContainer child to TextView and treats child positions as shape indices.
 */
package tools;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.geometrycalculator.GeometryCalculatorActivity;

/** Click dispatcher with an index: case 0 selects a shape chip of GeometryCalculatorActivity. */
public final class RatioClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public RatioClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n != 0) {
            // Any n other than 0 does nothing.
            return;
        }
        GeometryCalculatorActivity a = (GeometryCalculatorActivity) target;
        a.selectedIndex = index;
        for (int i = 0; i < a.chipContainer.getChildCount(); i++) {
            TextView chip = (TextView) a.chipContainer.getChildAt(i);
            boolean selected = i == index;
            chip.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // -1 is ARGB 0xFFFFFFFF, opaque white, on the accent background.
            chip.setTextColor(selected ? -1 : a.getSecondaryTextColor());
            chip.setBackground(a.createRoundedBackground(selected ? a.accentColor : a.getCardColor(), 16));
        }
        // buildParamFields runs after selectedIndex is set, so it builds the fields for the newly
        // chosen shape.
        a.buildParamFields();
        a.calculate();
        a.figureView.invalidate();
    }
}
