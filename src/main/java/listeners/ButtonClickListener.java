package listeners;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

import X8.l_2;

/** Dispatcher: 28 PreMarketValuationActivity tab picked → selectedTab, reload. */
public final class ButtonClickListener implements l_2 {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object h(Object value) {
        switch (n) {
            case 28:
                PreMarketValuationActivity a = (PreMarketValuationActivity) target;
                a.setSelectedTab((Integer) value);
                a.reload(false);
                break;
        }
        return null;
    }
}
