/*
 * Fills a result-sheet card with one label/value row per ResultItem, flattening the given groups
 * in order.
 */
package G8;

import android.content.Context;

import java.util.List;

/** Result sheet section listing the ResultItem rows of each ResultItemList. */
public final class DetailSection extends SectionView {
    public DetailSection(Context context) {
        super(context);
    }

    public void setItems(List groups) { setRows(groups); }

    public void setRows(List groups) {
        // Child 0 is the title added by SectionView, so only the children after it are cleared
        // before the new rows are added.
        removeViews(1, getChildCount() - 1);
        for (Object group : groups) {
            for (Object o : ((ResultItemList) group).items) {
                ResultItem item = (ResultItem) o;
                addView(row(item.label, item.value));
            }
        }
    }
}
