package D0;

import androidx.recyclerview.widget.RecyclerView;

/** A list's layout manager under the name the screens use; it knows the list it lays out. */
public abstract class T_2 extends RecyclerView.LayoutManager {
    public RecyclerView view;
}
