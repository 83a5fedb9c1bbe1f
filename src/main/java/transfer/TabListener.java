/*
 * Switches ReceivedFilesActivity to the tab index fixed at construction by storing it in
 * selectedTab and then calling refreshList, so the list is rebuilt for that tab.
 */
package transfer;

import com.dorvitra.master.ui.files.ReceivedFilesActivity;

import functions.Callback;

/** ReceivedFilesActivity tab n (0 received, 1 sent). */
public final class TabListener implements Callback {
    private final Object target;
    private final int n;

    public TabListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        ReceivedFilesActivity a = (ReceivedFilesActivity) target;
        a.selectedTab = n;
        a.refreshList();
        return null;
    }
}
