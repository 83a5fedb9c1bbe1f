package lambdas;

import kotlin.jvm.functions.Function2;

/** 5: the converter's audio track, whose samples report no progress. */
public final class StyleAction implements Function2 {
    public StyleAction(int n) {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return null;
    }
}
