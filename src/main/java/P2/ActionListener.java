package P2;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 24 closes the screen (MomentsCopywritingActivity's back). */
public final class ActionListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 24:
                ((Activity) target).finish();
                break;
        }
    }
}
