/*
 * Runnable that calls the activity's saveDraft when run, so a posted or delayed task can save the
 * draft.
 */
package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

/** 0: PaintActivity's debounced draft save. */
public final class BenefitRow implements Runnable {
    private final PaintActivity a;

    public BenefitRow(PaintActivity a, int kind) {
        this.a = a;
    }

    @Override
    public void run() {
        a.saveDraft();
    }
}
