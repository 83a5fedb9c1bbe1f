package options;

import com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity;

import G8.ModeOption;
import X8.l_2;

/** Choice dispatcher: 2 sets A4ToA3Activity's output orientation from the picked option (auto, portrait, landscape). */
public final class DialogActionListener implements l_2 {
    private final A4ToA3Activity a;

    public DialogActionListener(A4ToA3Activity a, int n) {
        this.a = a;
    }

    @Override
    public Object h(Object option) {
        String key = ((ModeOption) option).value;
        a.orientation = "portrait".equals(key) ? ChoiceHolder.PORTRAIT : "landscape".equals(key) ? ChoiceHolder.LANDSCAPE : ChoiceHolder.AUTO;
        a.updateUi();
        return null;
    }
}
