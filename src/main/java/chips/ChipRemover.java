package chips;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import kotlin.jvm.functions.Function0;

/** Case 3: a DiaryActivity chip's "x": runs the chip's action, then redraws the chips and reloads page 1. */
public final class ChipRemover implements Function0 {
    private final Function0 action;
    private final int n;
    private final Object target;

    public ChipRemover(Function0 action, int n, Object target) {
        this.action = action;
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (n == 3) {
            action.invoke();
            ((DiaryActivity) target).refreshFilterChips();
            ((DiaryActivity) target).loadEntries(1);
        }
        return null;
    }
}
