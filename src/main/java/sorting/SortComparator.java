/*
 * Sorts SimulatedStockActivity's lists newest first: code 21 compares trade records by date, and
 * any other code compares holdings by creation time.
 */
package sorting;

import java.util.Comparator;

import stocks.Holding;
import stocks.TradeRecord;

/** SimulatedStockActivity's orders: 21 trades by date, newest first; 22 holdings newest first. */
public final class SortComparator implements Comparator {
    private final int n;

    public SortComparator(int n) {
        this.n = n;
    }

    @Override
    public int compare(Object a, Object b) {
        // The arguments are compared as b against a, which gives descending order.
        if (n == 21) return ((TradeRecord) b).date.compareTo(((TradeRecord) a).date);
        return Long.compare(((Holding) b).createdAt, ((Holding) a).createdAt);
    }
}
