/*
 * Exposes the EmptyList singleton typed as a plain List.
 */
package J8;

import java.util.List;

public final class EmptyListHolder {
    public static final List EMPTY = EmptyList.INSTANCE;
}
