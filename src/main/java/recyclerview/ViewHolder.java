package recyclerview;

import android.view.View;

/** A list cell's holder under the name the screens use: c() is its position. */
public abstract class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public final int c() {
        return getAdapterPosition();
    }
}
