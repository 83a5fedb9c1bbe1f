/*
 * Handles clicks on UpdateLogActivity by the n given at construction: 0 closes the screen, 1
 * resets the load state, repaints, and starts FetchTask on a new thread to fetch the log again.
 */
package P2;

import android.view.View;

import com.dorvitra.master.ui.profile.UpdateLogActivity;

/** Click dispatcher: UpdateLogActivity 0 back, 1 retry the load. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                ((UpdateLogActivity) target).finish();
                break;
            case 1: {
                UpdateLogActivity a = (UpdateLogActivity) target;
                // Loading is set and the old error cleared before populateList, so the repaint
                // shows the loading state that FetchTask later clears.
                a.loading = true;
                a.errorMessage = null;
                a.populateList();
                new Thread(new FetchTask(a, 0)).start();
                break;
            }
        }
    }
}
