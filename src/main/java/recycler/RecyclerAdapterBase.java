package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The list adapter a RecyclerListView hands out from getAdapter(): notifyDataSetChanged redraws the rows. */
public class RecyclerAdapterBase extends RecyclerView.Host {
    public RecyclerAdapterBase(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
