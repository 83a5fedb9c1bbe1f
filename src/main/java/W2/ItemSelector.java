package W2;

import java.util.Comparator;

import X6.ButtonStyle;

/** Dispatcher (order): 3 settled repayment plans, the latest settled first. */
public final class ItemSelector implements Comparator<ButtonStyle> {
    private final int n;

    public ItemSelector(int n) {
        this.n = n;
    }

    @Override
    public int compare(ButtonStyle x, ButtonStyle y) {
        switch (n) {
            case 3: return Long.compare(y.o, x.o);
        }
        return 0;
    }
}
