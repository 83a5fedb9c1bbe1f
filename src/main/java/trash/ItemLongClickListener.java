package trash;

import android.view.View;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

/** 1: a long press on a TrashActivity row selects it, entering multi-select. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    private final Object target;
    private final int n;
    private final Object entry;

    public ItemLongClickListener(Object target, int n, Object entry) {
        this.target = target;
        this.n = n;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View v) {
        if (n != 1) return false;
        TrashActivity a = (TrashActivity) target;
        a.selectedKeys.add(((TrashEntry) entry).key);
        // The rows read the bar's visibility while they are built, so it is set first.
        a.updateSelectionBar();
        a.refreshList();
        return true;
    }
}
