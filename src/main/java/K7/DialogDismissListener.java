package K7;

import android.view.View;

import dialogs.CloseCallback;

/** Dispatcher: 17, 18 a sheet's 取消 (RepaymentPlanActivity payment and editor sheets), 15 MyAccountBooksActivity's book editor → close the sheet. */
public final class DialogDismissListener implements View.OnClickListener {
    private final CloseCallback[] close;
    private final int n;

    public DialogDismissListener(CloseCallback[] close, int n) {
        this.close = close;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 15: case 17: case 18: close[0].dismiss(); break;
        }
    }
}
