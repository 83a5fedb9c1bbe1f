/*
 * A size-zero list whose iteration, equals and hashCode come from AbstractList, so it equals any
 * other empty list; get throws for every index.
 */
package J8;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

// Kotlin's EmptyList.
public class EmptyList extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyList INSTANCE = new EmptyList();
    public static final EmptyList a = INSTANCE;

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
