package J8;

import java.util.Collections;
import java.util.Map;

// Kotlin's EmptyMap.
public final class u_2 {
    public static final Map a = Collections.emptyMap();
}
