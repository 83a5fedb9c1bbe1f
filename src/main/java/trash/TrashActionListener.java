/*
 * Runs the trash screen's list load and bulk actions. Case 1 of run reads the entries on the
 * calling thread and posts the result to the main handler; ItemActionListener.apply calls it on
 * its worker after each restore or delete. invoke gathers the selected entries and hands them to
 * apply: case 2 restores at once, and case 3 deletes after a confirm.
 */
package trash;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

import functions.Callback;

import java.util.ArrayList;
import java.util.List;

/** TrashActivity actions: 1 loads the entries (background), 2 restores and 3 deletes the selected ones. */
public final class TrashActionListener implements Runnable, Callback {
    private final Object target;
    private final int n;

    public TrashActionListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        TrashActivity a = (TrashActivity) target;
        switch (n) {
            case 1: {
                List<TrashEntry> entries = TrashEntry.load(a);
                a.mainHandler.post(() -> {
                    a.items = entries;
                    // Keys of entries that vanished on reload are dropped, so the selection never
                    // counts rows that are no longer shown.
                    a.selectedKeys.retainAll(keys(entries));
                    a.refreshList();
                });
                break;
            }
        }
    }

    @Override
    public Object invoke() {
        TrashActivity a = (TrashActivity) target;
        List<TrashEntry> chosen = new ArrayList<>();
        // Walking items keeps the list's order and ignores selected keys that have no current
        // entry.
        for (Object o : (Iterable<?>) a.items) {
            if (a.selectedKeys.contains(((TrashEntry) o).key)) chosen.add((TrashEntry) o);
        }
        switch (n) {
            case 2:
                ItemActionListener.apply(a, chosen, true);
                break;
            case 3:
                a.showConfirmDialog("彻底删除", "删除后无法恢复，确定删除选中的 " + chosen.size() + " 个文件？", "删除",
                        () -> ItemActionListener.apply(a, chosen, false));
                break;
        }
        return null;
    }

    private static List<String> keys(List<TrashEntry> entries) {
        List<String> out = new ArrayList<>();
        for (TrashEntry e : entries) out.add(e.key);
        return out;
    }
}
