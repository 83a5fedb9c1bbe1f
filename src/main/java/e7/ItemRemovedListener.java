package e7;

import G8.RangeSeekBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Callbacks by case: 24 a fill-light slider moved (hands the value and the slider to the screen's listener); 11 an exam option tapped. */
public final class ItemRemovedListener implements Function1 {
    private final Object target;
    private final int kind;
    private final Object arg;

    public ItemRemovedListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 24:
                return ((Function2) target).invoke(value, (RangeSeekBar) arg);
            case 11: // an option of an ExamActivity question tapped
                j4.ExamAction.answer((com.dorvitra.master.ui.tools.exam.ExamActivity) target, (j4.Question) arg, (j4.Option) value);
                break;
        }
        return null;
    }
}
