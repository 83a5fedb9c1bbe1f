package sorting;

import com.dorvitra.master.ui.tools.someday.SomedayActivity;

import java.util.Comparator;

import eventkit.DrawableBuilder;
import textviews.TextHelper;

/**
 * SomedayActivity's orders, by the days to each event's shown date: 24 (倒数日 tab) the coming ones nearest first,
 * then the past ones latest first; 25 (other tabs) nearest to today first, on either side.
 */
public final class ItemSelector implements Comparator<DrawableBuilder> {
    private final int n;

    public ItemSelector(SomedayActivity a, int n) {
        this.n = n;
    }

    @Override
    public int compare(DrawableBuilder x, DrawableBuilder y) {
        int dx = TextHelper.dayOffset(SomedayActivity.getDisplayName(x)), dy = TextHelper.dayOffset(SomedayActivity.getDisplayName(y));
        if (n == 24 && (dx < 0) != (dy < 0)) return dx < 0 ? 1 : -1;
        return Integer.compare(Math.abs(dx), Math.abs(dy));
    }
}
