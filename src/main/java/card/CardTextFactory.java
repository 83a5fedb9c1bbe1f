package card;

import X8.l_2;
import kotlin.Pair;

/** Row texts of A4ToA3Activity's file list, whose items are Pair(name, details): 25 the name, 26 the details. */
public final class CardTextFactory implements l_2 {
    private final int n;

    public CardTextFactory(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        return n == 25 ? ((Pair) item).getFirst() : ((Pair) item).getSecond();
    }
}
