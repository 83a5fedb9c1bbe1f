package widget;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** The ToggleSwitch under the name one screen uses, with its listener setter's other name. */
public class SwitchToggle extends ToggleSwitch {
    public SwitchToggle(Context context) {
        super(context);
    }

    public void setOnCheckedChangeListener(Function1 listener) {
        setOnCheckedChange(listener);
    }
}
