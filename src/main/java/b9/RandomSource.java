/*
 * A java.util.Random subclass that adds no behaviour; RandomHolder keeps the shared instance.
 */
package b9;

public final class RandomSource extends java.util.Random {
}
