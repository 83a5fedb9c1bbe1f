package J8;

import java.util.Collections;
import java.util.Set;

public final class MathUtil {
    // Kotlin's setOf(element).
    public static Set createOptionSet(Object element) {
        return Collections.singleton(element);
    }
}
