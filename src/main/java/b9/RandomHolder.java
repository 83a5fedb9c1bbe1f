/*
 * Holds one shared RandomSource; source and defaultRandom refer to the same instance.
 */
package b9;

// Kotlin's Random.Default, shared.
public final class RandomHolder {
    public static final RandomSource source = new RandomSource();
    public static final RandomSource defaultRandom = source;
}
