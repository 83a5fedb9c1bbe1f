package Q5;

import android.view.View;

import dialogs.CloseCallback;

/** Dispatcher: 6, 7 a sheet's close mark (RepaymentPlanActivity editor, payment and records sheets) → close the sheet. */
public final class CloseListener implements View.OnClickListener {
    private final CloseCallback[] close;
    private final int n;

    public CloseListener(CloseCallback[] close, int n) {
        this.close = close;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 6: case 7: close[0].dismiss(); break;
        }
    }
}
