package diff;

import android.view.View;

import functions.Consumer;
import widget.ToggleSwitch;

/** Case 0: a TextDiffActivity option switch flips and hands its new state to the option's consumer. */
public final class CheckChangeListener implements View.OnClickListener {
    private final Consumer onToggle;

    public CheckChangeListener(Consumer onToggle, int n) {
        this.onToggle = onToggle;
    }

    @Override
    public void onClick(View v) {
        ToggleSwitch s = (ToggleSwitch) v;
        s.setChecked(!s.isChecked(), true);
        onToggle.accept(s.isChecked());
    }
}
