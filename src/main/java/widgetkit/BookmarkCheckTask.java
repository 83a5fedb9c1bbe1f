package widgetkit;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

import java.util.List;

/**
 * Posted after MembershipDetailActivity lays out its plan row (case 4): scrolls the selected card
 * into view, edgeGap from the left edge. The row's first child is the leading spacer.
 */
public final class BookmarkCheckTask implements Runnable {
    private final MembershipDetailActivity a;
    private final List plans;
    private final HorizontalScrollView scroller;
    private final LinearLayout row;
    private final int edgeGap;

    public BookmarkCheckTask(MembershipDetailActivity a, Iterable plans, HorizontalScrollView scroller, LinearLayout row, int edgeGap, int n) {
        this.a = a;
        this.plans = (List) plans;
        this.scroller = scroller;
        this.row = row;
        this.edgeGap = edgeGap;
    }

    @Override
    public void run() {
        if (a.selectedIndex < 0 || a.selectedIndex >= plans.size()) return;
        View card = row.getChildAt(a.selectedIndex + 1);
        scroller.scrollTo(Math.max(0, card.getLeft() - edgeGap), 0);
    }
}
