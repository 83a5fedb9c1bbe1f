package trash;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

import functions.Callback;

import java.util.Collections;
import java.util.List;

/** A TrashActivity row's inline button: 0 restore, 1 delete for good (after a confirm). */
public final class ItemActionListener implements Callback {
    private final Object target;
    private final Object entry;
    private final int n;

    public ItemActionListener(Object target, Object entry, int n) {
        this.target = target;
        this.entry = entry;
        this.n = n;
    }

    /** Restores or deletes the entries off the main thread, then reloads the list. */
    static Object apply(TrashActivity a, List<TrashEntry> entries, boolean restore) {
        new Thread(() -> {
            TrashEntry.remove(a, entries, restore);
            new TrashActionListener(a, 1).run();
        }).start();
        return null;
    }

    @Override
    public Object invoke() {
        TrashActivity a = (TrashActivity) target;
        List<TrashEntry> one = Collections.singletonList((TrashEntry) entry);
        if (n == 0) return apply(a, one, true);
        a.showConfirmDialog("彻底删除", "删除后无法恢复，确定删除该文件？", "删除", () -> apply(a, one, false));
        return null;
    }
}
