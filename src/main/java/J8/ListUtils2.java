/*
 * Adds nothing; it inherits every ListUtils static under this class name.
 */
package J8;

public class ListUtils2 extends ListUtils {
}
