package lambdas;

import X8.p_2;

/** 5: the converter's audio track, whose samples report no progress. */
public final class StyleAction implements p_2 {
    public StyleAction(int n) {
    }

    @Override
    public Object g(Object p1, Object p2) {
        return null;
    }
}
