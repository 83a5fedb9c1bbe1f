package M7;

import android.app.Activity;
import android.view.View;

/** Case 2: the toolbar's back icon closes the screen (ToEpubActivity). */
public final class NavigationListener implements View.OnClickListener {
    private final Activity activity;

    public NavigationListener(Activity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
