/*
 * Adds nothing of its own; it only makes the static checks of Intrinsics reachable under this
 * name.
 */
package Y8;

public class g_2 extends Intrinsics {
}
