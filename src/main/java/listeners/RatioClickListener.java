package listeners;

import android.view.View;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

/** Click dispatcher: 15 TimeCalculatorActivity unit tab → unitMode, rebuild the convert card; -1 a tab bar's tab (GiteeImageHostActivity). */
public final class RatioClickListener implements View.OnClickListener {
    private final Object target;
    private final int value;
    private final int n;

    public RatioClickListener(Object target, int value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    /** A tab of a tab bar: a tap selects tab value and reports it. */
    public RatioClickListener(int value, widget.TabBar bar) {
        this(bar, value, -1);
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case -1:
                ((widget.TabBar) target).select(value, true);
                break;
            case 15:
                TimeCalculatorActivity a = (TimeCalculatorActivity) target;
                if (a.unitMode == value) {
                    return;
                }
                a.unitMode = value;
                int index = a.contentWrap.indexOfChild(a.convCardWrap);
                a.contentWrap.removeViewAt(index);
                a.convCardWrap = a.createConvertCard();
                a.contentWrap.addView(a.convCardWrap, index);
                a.hasConvResult = false;
                a.updateConversion();
                break;
        }
    }
}
