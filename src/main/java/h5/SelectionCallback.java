/*
 * Handles a tab index chosen on FuturesPriceQueryActivity by storing that category's name,
 * clearing the sub-filter and refreshing.
 */
package h5;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import java.util.function.IntConsumer;

/** 20: FuturesPriceQueryActivity's category tab picked: that category, no sub-category filter, its quotes. */
public final class SelectionCallback implements IntConsumer {
    private final FuturesPriceQueryActivity a;

    public SelectionCallback(int n, FuturesPriceQueryActivity a) {
        this.a = a;
    }

    @Override
    public void accept(int index) {
        a.selectedCategory = a.categories.get(index).name;
        // Cleared so a filter from the previous category is not applied to the new one.
        a.selectedFilter = null;
        a.refresh();
    }
}
