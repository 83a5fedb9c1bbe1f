package G2;

import android.view.View;

import functions.Callback;
import kotlin.jvm.functions.Function0;

/** Click dispatcher running a callback: case 27 is a GroupManageActivity card action, 16 a ComposePaperActivity dialog row. */
public final class ClickWrapper implements View.OnClickListener {
    private final int n;
    private final Object action;

    public ClickWrapper(int n, Callback action) {
        this.n = n;
        this.action = action;
    }

    public ClickWrapper(int n, Function0 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 27) ((Callback) action).invoke();
        if (n == 16) ((Function0) action).invoke();
    }
}
