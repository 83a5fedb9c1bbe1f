package callbacks;

import android.view.View;

import X8.a_2;

/** 18 (SponsorListActivity's 重试) and 19 (its dialog buttons): a click runs the function. */
public final class ClickAction implements View.OnClickListener {
    private final a_2 fn;

    public ClickAction(int n, a_2 fn) {
        this.fn = fn;
    }

    @Override
    public void onClick(View v) {
        fn.a();
    }
}
