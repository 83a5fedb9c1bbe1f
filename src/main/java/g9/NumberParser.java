/*
 * Empty subclass that exposes StringUtils' static text helpers under this name.
 */
package g9;

public class NumberParser extends StringUtils {
}
