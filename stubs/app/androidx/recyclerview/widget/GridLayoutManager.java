// Stand-in for androidx.recyclerview's GridLayoutManager: the column count of the RecyclerView stand-in.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }
}
