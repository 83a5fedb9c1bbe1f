/*
 * Feeds a search query into ApkExtractorActivity: case 24 normalizes and stores the query, then
 * refilters the list and updates the tabs. Other cases, and the no-argument call, do nothing.
 */
package R2;

import com.dorvitra.master.ui.tools.apkextractor.ApkExtractorActivity;

import java.util.Locale;

import functions.Callback;

/** Search-query callback, case 24: ApkExtractorActivity keeps the query lowercased and refilters. */
public final class ActionListener implements Callback {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return null;
    }

    @Override
    public Object invoke(Object query) {
        if (n == 24) {
            ApkExtractorActivity a = (ApkExtractorActivity) target;
            // Locale.ROOT makes the lowercasing the same whatever the device locale.
            a.searchQuery = query.toString().trim().toLowerCase(Locale.ROOT);
            a.refreshList();
            a.updateTabs();
        }
        return null;
    }
}
