package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView subclass; its getAdapter() gives the RecyclerAdapterBase to notify. */
public class RecyclerListView extends RecyclerView {
    public RecyclerListView(Context context) {
        super(context);
    }

    @Override
    protected RecyclerAdapterBase host(Adapter adapter) {
        return new RecyclerAdapterBase(adapter);
    }

    @Override
    public RecyclerAdapterBase getAdapter() {
        return (RecyclerAdapterBase) super.getAdapter();
    }
}
