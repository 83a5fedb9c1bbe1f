package hotnewsui;

import android.widget.AbsListView;

import com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity;

/** 0: HotNewsTodayActivity loads more when the list nears its end and the last item gave an index. */
public final class ScrollListener implements AbsListView.OnScrollListener {
    private final int n;
    private final Object target;

    public ScrollListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        HotNewsTodayActivity a = (HotNewsTodayActivity) target;
        if (total > 0 && first + visible >= total - 2 && !a.loading && !a.hasError && a.selectedIndex != null) a.startLoading();
    }
}
