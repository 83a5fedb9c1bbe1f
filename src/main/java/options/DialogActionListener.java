/*
 * Turns a picked orientation option into A4ToA3Activity's orientation field and refreshes its UI;
 * invoke returns null as the callback's result.
 */
package options;

import com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity;

import G8.ModeOption;
import kotlin.jvm.functions.Function1;

/** Choice dispatcher: 2 sets A4ToA3Activity's output orientation from the picked option (auto, portrait, landscape). */
public final class DialogActionListener implements Function1 {
    private final A4ToA3Activity a;

    public DialogActionListener(A4ToA3Activity a, int n) {
        this.a = a;
    }

    @Override
    public Object invoke(Object option) {
        String key = ((ModeOption) option).value;
        // Only the exact keys "portrait" and "landscape" select a fixed orientation; any other
        // value, including null, falls back to AUTO.
        a.orientation = "portrait".equals(key) ? ChoiceHolder.PORTRAIT : "landscape".equals(key) ? ChoiceHolder.LANDSCAPE : ChoiceHolder.AUTO;
        a.updateUi();
        return null;
    }
}
