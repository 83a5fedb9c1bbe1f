package E8;

import X8.l_2;
import functions.Consumer;

/** Hands the option chosen in a choice dialog to the caller's block (case 2: the scanner's mode dialog). */
public final class ModeSelectListener implements l_2 {
    private final Consumer onPick;
    private final int n;

    public ModeSelectListener(Consumer onPick, int n) {
        this.onPick = onPick;
        this.n = n;
    }

    @Override
    public Object h(Object picked) {
        return n == 2 ? onPick.accept(picked) : null;
    }
}
