/*
 * Top-bar clicks of the trash screen. Emptying copies the current items, shows their count in the
 * confirm dialog and, on confirm, deletes exactly that copy through ItemActionListener.apply with
 * restore false.
 */
package trash;

import android.view.View;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

import java.util.ArrayList;
import java.util.List;

/** TrashActivity top bar: 0 back, 1 清空 (after a confirm). */
public final class TrashClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public TrashClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        TrashActivity a = (TrashActivity) target;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1: {
                List<TrashEntry> all = new ArrayList<>();
                // The copy is taken at click time, so a reload while the dialog is open does not
                // change what gets deleted.
                for (Object o : (Iterable<?>) a.items) all.add((TrashEntry) o);
                a.showConfirmDialog("清空回收站", "回收站中的 " + all.size() + " 个文件将被彻底删除，无法恢复", "清空",
                        () -> ItemActionListener.apply(a, all, false));
                break;
            }
        }
    }
}
