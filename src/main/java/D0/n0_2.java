package D0;

import android.content.Context;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

/** The list (RecyclerView) under the name the screens use: k adds a scroll listener. */
public class n0_2 extends RecyclerView {
    private T_2 layoutManager;

    public n0_2(Context context) {
        super(context);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        layoutManager = layout instanceof T_2 ? (T_2) layout : null;
        if (layoutManager != null) layoutManager.view = this;
    }

    public T_2 getLayoutManager() {
        return layoutManager;
    }

    public void k(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }
}
