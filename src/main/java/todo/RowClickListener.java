/*
 * Click listener that starts a new list through the panel's newList; the int argument is ignored.
 */
package todo;

import android.view.View;

/** 1: the 我的 tab's 新建清单 row. */
public final class RowClickListener implements View.OnClickListener {
    private final ListPanel panel;

    public RowClickListener(ListPanel panel, int n) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.newList();
    }
}
