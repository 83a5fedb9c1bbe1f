/*
 * Serves as both click listener and Callback for ApkExtractorActivity: n 0 closes the screen, and
 * any other n switches the app list's tab.
 */
package b3;

import android.view.View;

import com.dorvitra.master.ui.tools.apkextractor.ApkExtractorActivity;

import functions.Callback;

/** ApkExtractorActivity actions: 0 back, 1 user-app tab, 2 system-app tab. */
public final class ActivityAction implements Callback, View.OnClickListener {
    private final ApkExtractorActivity a;
    private final int n;

    public ActivityAction(ApkExtractorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            a.finish();
            return null;
        }
        // Only n == 2 shows system apps, so 1 selects user apps; the list is rebuilt before the
        // tabs restyle.
        a.showSystem = n == 2;
        a.refreshList();
        a.updateTabs();
        return null;
    }
}
