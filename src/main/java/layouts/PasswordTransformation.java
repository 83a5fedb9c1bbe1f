package layouts;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

/** Mapping function: case 19 gives a kinship (key, label) pair's label. */
public final class PasswordTransformation implements Function1 {
    private final int n;

    public PasswordTransformation(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        return n == 19 ? ((Pair) item).getSecond() : item;
    }
}
