/*
 * Handles two buttons of MovieBoxOfficeActivity: n 0 closes the screen, and any other n reloads
 * the data.
 */
package boxoffice;

import android.view.View;

import com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity;

/** MovieBoxOfficeActivity: 0 back, 1 reload. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // The target is kept as Object and cast on each click, so it must be a
        // MovieBoxOfficeActivity.
        MovieBoxOfficeActivity a = (MovieBoxOfficeActivity) target;
        if (n == 0) a.finish();
        else a.loadData();
    }
}
