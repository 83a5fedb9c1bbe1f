/*
 * For case 4, switches IncomeTaxCalculatorActivity between its month and year tabs: stores the tab
 * name held in value, then restyles both labels and indicators and adapts the salary label and
 * bonus row.
 */
package helpers;

import android.graphics.Typeface;
import android.view.View;

import com.dorvitra.master.ui.tools.incometaxcalculator.IncomeTaxCalculatorActivity;

/** Click dispatcher: 4 IncomeTaxCalculatorActivity tab ("month"/"year"). */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object value;

    public ClickHandler(Object target, int n, Object value) {
        this.target = target;
        this.n = n;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 4:
                IncomeTaxCalculatorActivity a = (IncomeTaxCalculatorActivity) target;
                a.tabType = (String) value;
                // Any value other than "year" is treated as the month tab.
                boolean year = a.tabType.equals("year");
                a.monthTabLabel.setTypeface(year ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                a.yearTabLabel.setTypeface(year ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                a.monthIndicator.setVisibility(year ? View.INVISIBLE : View.VISIBLE);
                a.yearIndicator.setVisibility(year ? View.VISIBLE : View.INVISIBLE);
                a.salaryLabel.setText(year ? "税前平均月薪(元)" : "税前月薪(元)");
                // On the month tab the bonus row is GONE, so it takes no space, while the
                // indicators are only INVISIBLE and keep theirs.
                a.bonusRow.setVisibility(year ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
