package listener;

import android.widget.CompoundButton;

import functions.Consumer;

/** Hands a switch's new state to a block (case 4: the settings rows of the floating clock screen). */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Consumer onChange;
    private final int kind;

    public SwitchChangeListener(Consumer onChange, int kind) {
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        onChange.invoke(checked);
    }
}
