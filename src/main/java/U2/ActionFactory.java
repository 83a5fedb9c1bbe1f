package U2;

import java.util.Comparator;

import X6.ButtonStyle;

/** Dispatcher (repayment plan order): 7 overdue plans first; 8 by days to the due date. */
public final class ActionFactory implements Comparator<ButtonStyle> {
    private final int n;

    public ActionFactory(int n) {
        this.n = n;
    }

    @Override
    public int compare(ButtonStyle x, ButtonStyle y) {
        switch (n) {
            case 7: return Boolean.compare(y.a() < 0, x.a() < 0);
            case 8: return Integer.compare(x.a(), y.a());
        }
        return 0;
    }
}
