package widget;

import android.content.Context;

import X8.l_2;

/** The ToggleSwitch under the name one screen uses, with its listener setter's other name. */
public class SwitchToggle extends ToggleSwitch {
    public SwitchToggle(Context context) {
        super(context);
    }

    public void setOnCheckedChangeListener(l_2 listener) {
        setOnCheckedChange(listener);
    }
}
