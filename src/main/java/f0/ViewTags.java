package f0;

import java.util.WeakHashMap;

/** The per-view map the insets callers read before setting a listener. */
public final class ViewTags {
    public static final WeakHashMap cache = new WeakHashMap();
}
