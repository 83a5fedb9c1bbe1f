/*
 * Holds the JDK's immutable empty set; adding to it throws UnsupportedOperationException.
 */
package J8;

import java.util.Collections;
import java.util.Set;

// Kotlin's EmptySet.
public final class EmptySets {
    public static final Set EMPTY = Collections.emptySet();
}
