/*
 * Hands its one item to J8.l_2.i0 and returns that call's list unchanged.
 */
package s9;

import java.util.List;

public final class ListFactory {
    public static <T> List<T> single(T item) { return J8.l_2.i0(item); }
}
