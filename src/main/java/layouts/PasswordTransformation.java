package layouts;

import X8.l_2;

import kotlin.Pair;

/** Mapping function: case 19 gives a kinship (key, label) pair's label. */
public final class PasswordTransformation implements l_2 {
    private final int n;

    public PasswordTransformation(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        return n == 19 ? ((Pair) item).getSecond() : item;
    }
}
