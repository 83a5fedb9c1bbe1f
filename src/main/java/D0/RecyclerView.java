/*
 * Wraps androidx's RecyclerView so that a D0.LayoutManager gets a back reference to its list, and
 * so an AbsListView scroll listener is passed to setOnScrollListener.
 */
package D0;

import android.content.Context;
import android.widget.AbsListView;

/** androidx's RecyclerView under the name the screens use (androidx is not on the build's class path). */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private D0.LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    public void setLayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any other kind of layout manager leaves the field null, so getLayoutManager returns null
        // for it.
        layoutManager = layout instanceof D0.LayoutManager ? (D0.LayoutManager) layout : null;
        if (layoutManager != null) layoutManager.view = this;
    }

    public D0.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }
}
