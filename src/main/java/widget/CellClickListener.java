package widget;

import android.view.View;
import android.view.ViewGroup;

/** Case 1: a MediaGridView cell; in selectable mode its index is toggled in the selection (and its badge with it). */
public final class CellClickListener implements View.OnClickListener {
    private final MediaGridView grid;
    private final int index;
    private final ViewGroup cell;

    public CellClickListener(MediaGridView grid, int index, ViewGroup cell, int n) {
        this.grid = grid;
        this.index = index;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (!grid.selectable || grid.selected == null) return;
        boolean checked = grid.selected.add(index) || !grid.selected.remove(index);
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof SelectBadgeView) {
                ((SelectBadgeView) cell.getChildAt(i)).checked = checked;
                cell.getChildAt(i).invalidate();
            }
        }
        if (grid.onItemToggled != null) grid.onItemToggled.invoke();
    }
}
