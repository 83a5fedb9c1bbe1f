/*
 * Handles two RepaymentPlanActivity clicks, chosen by n. Case 24, built by the first constructor,
 * lists days 1..31 in a dialog and writes the pick into day and dayText. Case 0 comes from the
 * second constructor, which always sets n to 0. It parses the amount field and shows an error
 * toast for a missing or non-positive value. Otherwise it dismisses the sheet held in close[0] and
 * passes the amount to onConfirm.
 */
package A2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import E8.DimenUtils;
import E8.ToastType;
import X6.InsetsControllerBase;
import Y8.IntHolder;
import dialogs.CloseCallback;
import functions.Consumer;

/**
 * Dispatcher (RepaymentPlanActivity): 24 the repayment day row → pick day 1..31 into day and the row's text;
 * the payment sheet's 确认已还 → checks the amount, closes the sheet and hands the amount to onConfirm.
 */
public final class SaveClickListener implements View.OnClickListener {
    private final Activity act;
    private IntHolder day;
    private TextView dayText;
    private View field;
    /**
     * Read only at click time, so close[0] must hold the sheet by the first click even if it is
     * set after construction.
     */
    private CloseCallback[] close;
    private Consumer onConfirm;
    private final int n;

    public SaveClickListener(Activity act, X6.Palette t, IntHolder day, TextView dayText, int n) {
        this.act = act; this.day = day; this.dayText = dayText; this.n = n;
    }

    public SaveClickListener(View field, Activity act, CloseCallback[] close, Consumer onConfirm) {
        this.field = field; this.act = act; this.close = close; this.onConfirm = onConfirm; this.n = 0;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 24: {
                String[] days = new String[31];
                // Labels run from "1 日" to "31 日"; the picked index maps back as which + 1, so
                // index 4 stores day 5.
                for (int i = 0; i < 31; i++) days[i] = (i + 1) + " 日";
                new AlertDialog.Builder(act).setTitle("每月还款日").setItems(days, (d, which) -> {
                    day.total = which + 1;
                    dayText.setText(days[which]);
                }).show();
                break;
            }
            case 0: {
                Double amount = g9.StringUtils.toDoubleOrNull(InsetsControllerBase.text(field));
                // Null covers text that doesn't parse, such as an empty field; zero and negative
                // amounts are rejected too, and the sheet stays open.
                if (amount == null || amount <= 0) {
                    DimenUtils.H(act, "请输入正确的实还金额", ToastType.ERROR);
                    return;
                }
                close[0].dismiss();
                onConfirm.accept(amount);
                break;
            }
        }
    }
}
