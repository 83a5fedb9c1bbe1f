// Stand-in for androidx.recyclerview's RecyclerView (not on the build's class path): what the app calls,
// as a GridView whose cells come from the Adapter's view holders.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {
    public RecyclerView(Context context) {
        super(context);
        setNumColumns(1);
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.spanCount);
    }

    public void setAdapter(Adapter adapter) {
        adapter.host = host(adapter);
        super.setAdapter(adapter.host);
    }

    /** The list adapter that feeds the GridView from the Adapter's holders (a subclass may give its own kind). */
    protected Host host(Adapter adapter) {
        return new Host(adapter);
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }

    public static class Host extends BaseAdapter {
        final Adapter adapter;

        public Host(Adapter adapter) {
            this.adapter = adapter;
        }

        public int getCount() { return adapter.getItemCount(); }

        public Object getItem(int position) { return null; }

        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The view type passed is always 0 here, while androidx's RecyclerView passes the
            // adapter's getItemViewType for the position.
            ViewHolder holder = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
            holder.itemView.setTag(holder);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /**
     * The animator is ignored here, so changes never animate, while androidx's RecyclerView runs
     * the animator it is given.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        BaseAdapter host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            if (host != null) host.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
    }

    public abstract static class ItemAnimator {
    }
}
