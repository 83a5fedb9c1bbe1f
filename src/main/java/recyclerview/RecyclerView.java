package recyclerview;

import android.content.Context;
import android.view.View;

import pagegrid.SpacingDecoration;

/** The list under the name the screens use: L is getChildViewHolder, j adds the spacing between cells. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public recyclerview.ViewHolder L(View child) {
        return (recyclerview.ViewHolder) child.getTag();
    }

    public void j(SpacingDecoration decoration) {
        setHorizontalSpacing(decoration.gap);
        setVerticalSpacing(decoration.gap);
    }
}
