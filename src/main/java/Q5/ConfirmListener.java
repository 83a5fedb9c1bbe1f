/*
 * When n is 2, validates RepaymentPlanActivity's editor fields and reports the first problem as an
 * error toast. If all fields pass, it closes the sheet and hands onSave a ButtonStyle built from
 * them.
 */
package Q5;

import android.app.Activity;
import android.view.View;

import E8.DimenUtils;
import E8.ToastType;
import X6.ButtonStyle;
import X6.InsetsControllerBase;
import Y8.ActionHolder;
import Y8.IntHolder;
import dialogs.CloseCallback;
import functions.Consumer;

/**
 * Dispatcher: 2 RepaymentPlanActivity editor's 添加/保存 → checks name, amount and periods, closes the editor and
 * hands a draft plan (platform, name, day, amount, note, periods) to onSave.
 */
public final class ConfirmListener implements View.OnClickListener {
    private final View name, amount, periods, note;
    private final Activity act;
    private final Consumer onSave;
    private final ActionHolder platform;
    private final IntHolder day;
    private final CloseCallback[] close;
    private final int n;

    public ConfirmListener(View name, Activity act, View amount, View periods, Consumer onSave, ActionHolder platform, IntHolder day, View note, CloseCallback[] close, int n) {
        this.name = name; this.act = act; this.amount = amount; this.periods = periods; this.onSave = onSave;
        this.platform = platform; this.day = day; this.note = note; this.close = close; this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 2: {
                String title = InsetsControllerBase.text(name);
                Double money = g9.StringUtils.toDoubleOrNull(InsetsControllerBase.text(amount));
                String term = InsetsControllerBase.text(periods);
                // A blank periods field counts as 0; otherwise the count is whatever toIntOrNull
                // returns, null when it is not an integer.
                Integer count = term.isEmpty() ? Integer.valueOf(0) : g9.StringUtils.toIntOrNull(term);
                // Checks run in the order name, amount, periods, and only the first failure shows.
                // The amount must parse and exceed 0, and periods must not be negative, so 0
                // periods passes.
                String error = title.isEmpty() ? "请输入平台名称" : money == null || money <= 0 ? "请输入正确的还款金额"
                        : count == null || count < 0 ? "总期数请输入整数" : null;
                if (error != null) {
                    DimenUtils.H(act, error, ToastType.ERROR);
                    return;
                }
                String remark = InsetsControllerBase.text(note);
                // The sheet held in close's first slot is dismissed before onSave runs.
                close[0].dismiss();
                // An empty note is passed as null.
                onSave.accept(new ButtonStyle(null, 0, (String) platform.value, title, day.total, money, remark.isEmpty() ? null : remark, false, count, 0, null, null, null));
                break;
            }
        }
    }
}
