package E8;

import kotlin.jvm.functions.Function1;
import functions.Consumer;

/** Hands the option chosen in a choice dialog to the caller's block (case 2: the scanner's mode dialog). */
public final class ModeSelectListener implements Function1 {
    private final Consumer onPick;
    private final int n;

    public ModeSelectListener(Consumer onPick, int n) {
        this.onPick = onPick;
        this.n = n;
    }

    @Override
    public Object invoke(Object picked) {
        return n == 2 ? onPick.accept(picked) : null;
    }
}
