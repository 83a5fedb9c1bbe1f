package callbacks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 18 (SponsorListActivity's 重试) and 19 (its dialog buttons): a click runs the function. */
public final class ClickAction implements View.OnClickListener {
    private final Function0 fn;

    public ClickAction(int n, Function0 fn) {
        this.fn = fn;
    }

    @Override
    public void onClick(View v) {
        fn.invoke();
    }
}
