package D0;

/** androidx's RecyclerView.LayoutManager under the name the screens use; it knows the list it lays out. */
public abstract class LayoutManager extends androidx.recyclerview.widget.RecyclerView.LayoutManager {
    public androidx.recyclerview.widget.RecyclerView view;
}
