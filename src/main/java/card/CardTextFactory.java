package card;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

/** Row texts of A4ToA3Activity's file list, whose items are Pair(name, details): 25 the name, 26 the details. */
public final class CardTextFactory implements Function1 {
    private final int n;

    public CardTextFactory(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        return n == 25 ? ((Pair) item).getFirst() : ((Pair) item).getSecond();
    }
}
