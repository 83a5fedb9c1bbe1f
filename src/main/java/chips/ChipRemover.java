package chips;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import X8.a_2;

/** Case 3: a DiaryActivity chip's "x": runs the chip's action, then redraws the chips and reloads page 1. */
public final class ChipRemover implements a_2 {
    private final a_2 action;
    private final int n;
    private final Object target;

    public ChipRemover(a_2 action, int n, Object target) {
        this.action = action;
        this.n = n;
        this.target = target;
    }

    @Override
    public Object a() {
        if (n == 3) {
            action.a();
            ((DiaryActivity) target).refreshFilterChips();
            ((DiaryActivity) target).loadEntries(1);
        }
        return null;
    }
}
