package A2;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import java.util.List;
import java.util.function.IntConsumer;

/** 21: FuturesPriceQueryActivity's filter bar: index 0 ("全部") clears the filter, i picks sub-category i - 1; quotes reload. */
public final class LevelSolvedHandler implements IntConsumer {
    private final FuturesPriceQueryActivity a;
    private final List<String> labels;

    public LevelSolvedHandler(FuturesPriceQueryActivity a, int n, List<String> labels) {
        this.a = a;
        this.labels = labels;
    }

    @Override
    public void accept(int index) {
        a.selectedFilter = index == 0 ? null : labels.get(index - 1);
        a.refresh();
    }
}
