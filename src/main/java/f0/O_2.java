package f0;

import java.util.WeakHashMap;

/** Per-view state kept by the insets helpers, weakly keyed by view. */
public final class O_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
