/*
 * Click handler chosen by the case number n: 2 computes PercentageCalculatorActivity's result for
 * its current mode, 6 passes DocResultActivity to C3.SaveListener.saveDocs, and any other n does
 * nothing. calculate reads the mode's two inputs through getInputText and parseNumber, writes
 * resultText, resultHint and noteText, then sets showResult and rebuilds the screen.
 */
package A2;

import android.view.View;

import com.dorvitra.master.ui.tools.camerascanner.DocResultActivity;
import com.dorvitra.master.ui.tools.percentage.PercentageCalculatorActivity;

/** Click dispatcher: 2 runs the calculation of PercentageCalculatorActivity's current mode; 6 saves DocResultActivity's files. */
public final class ActionListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 2) {
            calculate((PercentageCalculatorActivity) target);
        } else if (n == 6) {
            C3.SaveListener.saveDocs((DocResultActivity) target);
        }
    }

    static void calculate(PercentageCalculatorActivity a) {
        switch (a.mode) {
            case 0: {
                // Mode 0 takes a percent of a value: 200 and 15 give 30.
                double value = PercentageCalculatorActivity.parseNumber(a.getInputText("mode0A"));
                double percent = PercentageCalculatorActivity.parseNumber(a.getInputText("mode0B"));
                a.resultText = PercentageCalculatorActivity.formatNumber(value * percent / 100);
                a.resultHint = PercentageCalculatorActivity.formatNumber(value) + " 的 "
                        + PercentageCalculatorActivity.formatNumber(percent) + "%";
                a.noteText = "结果 = 数值 × 百分比 ÷ 100";
                break;
            }
            case 1: {
                double part = PercentageCalculatorActivity.parseNumber(a.getInputText("mode1A"));
                double total = PercentageCalculatorActivity.parseNumber(a.getInputText("mode1B"));
                // Mode 1 gives a share: part 30 of total 120 gives 25%, and a zero total shows
                // "--" instead of dividing.
                a.resultText = total == 0 ? "--" : PercentageCalculatorActivity.formatNumber(part / total * 100) + "%";
                a.resultHint = PercentageCalculatorActivity.formatNumber(part) + " 占 "
                        + PercentageCalculatorActivity.formatNumber(total) + " 的比例";
                a.noteText = "占比 = 部分值 ÷ 总值 × 100%";
                break;
            }
            case 2: {
                double base = PercentageCalculatorActivity.parseNumber(a.getInputText("mode2Base"));
                double percent = PercentageCalculatorActivity.parseNumber(a.getInputText("mode2Percent"));
                // changeType 0 adds the percent and any other value subtracts it, so base 80 with
                // 25 gives 100 or 60.
                boolean increase = a.changeType == 0;
                a.resultText = PercentageCalculatorActivity.formatNumber(
                        base * (1 + (increase ? percent : -percent) / 100));
                a.resultHint = PercentageCalculatorActivity.formatNumber(base) + (increase ? " 增加 " : " 减少 ")
                        + PercentageCalculatorActivity.formatNumber(percent) + "%";
                a.noteText = increase ? "结果 = 基数 × (1 + 百分比 ÷ 100)" : "结果 = 基数 × (1 - 百分比 ÷ 100)";
                break;
            }
            default: {
                double oldValue = PercentageCalculatorActivity.parseNumber(a.getInputText("mode3Old"));
                double newValue = PercentageCalculatorActivity.parseNumber(a.getInputText("mode3New"));
                // Any mode other than 0, 1 or 2 lands here. Old 50 and new 40 give -20% and the
                // decrease label; the rate is computed before the zero check, but a zero old value
                // still shows "--".
                double rate = (newValue - oldValue) / oldValue * 100;
                a.resultText = oldValue == 0 ? "--" : PercentageCalculatorActivity.formatNumber(rate) + "%";
                a.resultHint = rate < 0 ? "下降率" : "增长率";
                a.noteText = "增长率 = (新值 - 原值) ÷ 原值 × 100%";
                break;
            }
        }
        // The result fields must be set before buildContent, so the rebuilt view shows them.
        a.showResult = true;
        a.buildContent();
    }
}
