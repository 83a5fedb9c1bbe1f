// Stand-in for androidx.recyclerview's LinearLayoutManager (not on the build's class path): one column.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends D0.LayoutManager {
    /** The first visible position (findFirstVisibleItemPosition), -1 when not attached. */
    public int N0() {
        return view == null ? -1 : view.getFirstVisiblePosition();
    }
}
