/*
 * Orders particles by ascending z, so the smallest z sorts first; any n but 27 reports every pair
 * as equal.
 */
package C6;

import java.util.Comparator;

/** Case 27: DandelionTextActivity's particles, back to front (by z). */
public final class ComparatorFactory implements Comparator<Object> {
    private final int n;

    public ComparatorFactory(int n) {
        this.n = n;
    }

    @Override
    public int compare(Object a, Object b) {
        if (n != 27) return 0;
        return Float.compare(((V3.Particle) a).z, ((V3.Particle) b).z);
    }
}
