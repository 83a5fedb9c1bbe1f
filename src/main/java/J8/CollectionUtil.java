/*
 * Adds nothing of its own; it exposes the ListUtils statics under another class name.
 */
package J8;

public class CollectionUtil extends ListUtils {
}
