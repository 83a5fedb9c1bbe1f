/*
 * Orders CHM entries by path regardless of case, so "Index.htm" sorts before "intro.htm"; both
 * arguments must be BenefitRow or the cast throws.
 */
package compare;

import java.util.Comparator;

import chm.BenefitRow;

/** 11: CHM files by path, ignoring case. */
public final class ComparatorFactory implements Comparator<Object> {
    public ComparatorFactory(int n) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((BenefitRow) a).path.compareToIgnoreCase(((BenefitRow) b).path);
    }
}
