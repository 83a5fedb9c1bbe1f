package layoutparams;

import android.view.View;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

/** Click dispatcher: 25 toggles a TrashActivity row's selection while in multi-select. */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object item;

    public ClickHandler(Object target, int n, Object item) {
        this.target = target;
        this.n = n;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 25: {
                TrashActivity a = (TrashActivity) target;
                if (a.selectedKeys.isEmpty()) return;
                String key = ((TrashEntry) item).key;
                if (!a.selectedKeys.remove(key)) a.selectedKeys.add(key);
                // The rows read the bar's visibility while they are built, so it is set first.
                a.updateSelectionBar();
                a.refreshList();
                break;
            }
        }
    }
}
