package button;

import android.view.View;

/** 2: a tap on a switch's label toggles the switch (as a tap on it would). */
public final class ButtonStyle implements View.OnClickListener {
    private final View toggle;

    public ButtonStyle(View toggle, int n) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        toggle.performClick();
    }
}
