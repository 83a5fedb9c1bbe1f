/*
 * Shows each spec group as a name label over a horizontal row of tappable chips. The chip whose
 * index equals that group's entry in selected is drawn in the primary colour. setSpecs replaces
 * the data and redraws. A tap writes the option into selected, rebuilds every row and only then
 * calls the listener, so the new choice is already on screen when the listener runs. render
 * expects selected to hold one entry for each group.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import menu.MenuColors;

/** Spec groups as rows of option chips, one chosen per group; a tap tells the listener (group, option). */
public final class SpecSelectorView extends LinearLayout {
    /** Told which option of which group was chosen. */
    public interface OnSpecChanged {
        void changed(int group, int option);
    }

    /**
     * The groups given to setSpecs, kept by reference rather than copied.
     */
    private List<SpecGroupOptions> specs = new ArrayList<>();
    /**
     * The chosen option index for each group, by group position, copied from the list given to
     * setSpecs.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnSpecChanged listener;

    public SpecSelectorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The raw lists must hold SpecGroupOptions and Integer elements, because render reads them as
     * those types.
     */
    public void setSpecs(List specs, List selected) {
        this.specs = specs;
        this.selected.clear();
        this.selected.addAll(selected);
        render();
    }

    public void setOnSpecChanged(OnSpecChanged listener) {
        this.listener = listener;
    }

    void render() {
        // Every render discards and rebuilds all views, so a chip's highlight is never updated in
        // place.
        removeAllViews();
        for (int g = 0; g < specs.size(); g++) {
            TextView name = new TextView(getContext());
            name.setText(specs.get(g).name);
            name.setTextColor(MenuColors.secondaryText);
            addView(name);
            LinearLayout chips = new LinearLayout(getContext());
            for (int o = 0; o < specs.get(g).labels.size(); o++) {
                // Copies of the loop indexes that the click lambda can capture.
                int group = g, option = o;
                boolean on = selected.get(g) == o;
                TextView chip = new TextView(getContext());
                chip.setText(String.valueOf(specs.get(g).labels.get(o)));
                chip.setTextColor(on ? MenuColors.primary : MenuColors.bodyText);
                int pad = DimenUtils.dp(getContext(), 8);
                // With pad = 8dp the chip gets 12dp of padding at the sides and 4dp at the top and
                // bottom.
                chip.setPadding(pad + pad / 2, pad / 2, pad + pad / 2, pad / 2);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(pad * 2);
                bg.setStroke(DimenUtils.dp(getContext(), 1), on ? MenuColors.primary : MenuColors.divider);
                chip.setBackground(bg);
                chip.setOnClickListener(v -> {
                    selected.set(group, option);
                    render();
                    if (listener != null) listener.changed(group, option);
                });
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, pad / 2, pad, pad);
                chips.addView(chip, lp);
            }
            addView(chips);
        }
    }
}
