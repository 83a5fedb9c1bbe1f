/*
 * Builds a centred empty-state TextView at 14sp that fills its FrameLayout parent.
 */
package s9;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import B4.ThemeColors;

/** The gift-money shelf's empty state: its text centred in the secondary colour. */
public final class StateViews {
    private StateViews() {
    }

    public static TextView createEmptyState(Context context, ThemeColors colors, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(colors.secondaryText);
        view.setGravity(Gravity.CENTER);
        // A multiplier of 1.4 spreads out the lines when the message wraps.
        view.setLineSpacing(0, 1.4f);
        // The view fills its parent in both directions and uses centre gravity, so the text sits
        // in the middle of the empty area.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }
}
