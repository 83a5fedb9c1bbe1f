/*
 * Builds a row of chips, one for each entry in options, inside parent. render() reads the selected
 * index from getter on each call and fills that chip with the activity's accent colour; the others
 * get a themed outline. A tap passes the chip's index to onChanged without redrawing, so render()
 * must be called again for the highlight to move.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

import functions.Callback;
import functions.Consumer;

import java.util.List;

/**
 * Segmented chooser drawn into parent: one chip per option, the one getter returns filled with
 * the screen's accent colour; a tap reports its index to onChanged. padH is the chips' horizontal
 * padding in dp.
 */
public final class ClockInAction {
    private final LinearLayout parent;
    private final List<String> options;
    private final Callback getter;
    private final StepsConverterActivity activity;
    private final int padH;
    private final Consumer onChanged;

    public ClockInAction(LinearLayout parent, List<String> options, Callback getter, StepsConverterActivity activity, int padH, Consumer onChanged) {
        this.parent = parent;
        this.options = options;
        this.getter = getter;
        this.activity = activity;
        this.padH = padH;
        this.onChanged = onChanged;
    }

    /**
     * Removes all existing views first, so calling it repeatedly never duplicates chips.
     */
    public void render() {
        parent.removeAllViews();
        Context c = activity;
        float d = c.getResources().getDisplayMetrics().density;
        // getter must return an Integer. An index outside 0..size-1 leaves every chip unselected.
        int selected = (Integer) getter.invoke();
        for (int i = 0; i < options.size(); i++) {
            int index = i;
            TextView chip = new TextView(c);
            chip.setText(options.get(i));
            chip.setTextSize(14f);
            chip.setGravity(Gravity.CENTER);
            // Padding is converted to pixels by density: padH 12 at density 2.5 gives 30 px on
            // each side.
            chip.setPadding((int) (padH * d), (int) (6 * d), (int) (padH * d), (int) (6 * d));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * d);
            if (i == selected) {
                bg.setColor(activity.accentColor);
                chip.setTextColor(0xFFFFFFFF);
            } else {
                // The stroke width is at least 1 px even below density 1; its colour depends on
                // the theme.
                bg.setStroke(Math.max(1, (int) d), activity.pickThemeColor(0xFFE5E6EB, 0xFF3A3A3C));
                chip.setTextColor(activity.titleTextColor());
            }
            chip.setBackground(bg);
            // index is a per-iteration copy, so each chip reports its own position.
            chip.setOnClickListener(v -> onChanged.accept(index));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start margin, leaving an 8 dp gap between chips and
            // none at the edge.
            if (i > 0) {
                lp.setMarginStart((int) (8 * d));
            }
            parent.addView(chip, lp);
        }
    }
}
