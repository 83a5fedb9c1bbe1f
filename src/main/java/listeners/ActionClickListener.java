package listeners;

import android.view.View;

import functions.Callback;

/**
 * Button clicks by case: 10, 5, 13 and 22 (EngFeeCalcActivity's buttons) run the block, 20 runs the
 * Function0 (SpecTemplateActivity's close buttons); as a Function0, 4 runs it (TrashActivity confirm).
 */
public final class ActionClickListener implements View.OnClickListener, X8.a_2 {
    private final int kind;
    private final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
            case 22:
            case 10:
            case 13:
                ((Callback) target).invoke();
                break;
            case 20:
                ((X8.a_2) target).a();
                break;
        }
    }

    @Override
    public Object a() {
        return kind == 4 ? ((Callback) target).invoke() : null;
    }
}
