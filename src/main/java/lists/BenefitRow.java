/*
 * Drives paging for DiaryActivity's list by checking, on each scroll callback, whether the last
 * row has come into view.
 */
package lists;

import android.widget.AbsListView;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

/** Scroll dispatcher: 1 DiaryActivity's list loads the next page at the bottom while pages remain. */
public final class BenefitRow implements AbsListView.OnScrollListener {
    private final int n;
    private final Object target;

    public BenefitRow(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        DiaryActivity a = (DiaryActivity) target;
        // Example: first 15, visible 5 and total 20 give 20 >= 20, so page pageNumber + 1 loads.
        // The total > 0 check stops an empty list (0 + 0 >= 0) from triggering a load.
        if (n == 1 && total > 0 && first + visible >= total && a.pageNumber < a.lastPage) a.loadEntries(a.pageNumber + 1);
    }
}
