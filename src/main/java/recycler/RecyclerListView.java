package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView subclass; screens only construct it. */
public class RecyclerListView extends RecyclerView {
    public RecyclerListView(Context context) {
        super(context);
    }
}
