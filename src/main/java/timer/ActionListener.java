/*
 * Serves as click listener, Runnable and Callback at once, so one object can be handed to views,
 * posted or called; all three routes end in invoke, where kind picks the action.
 */
package timer;

import android.view.View;

import com.dorvitra.master.ui.tools.floating_time.FloatingTimeActivity;

import functions.Callback;

/** Floating clock screen actions: 1 toggle the service, 2 back, 3 the service's state changed (reload). */
public final class ActionListener implements View.OnClickListener, Runnable, Callback {
    private final FloatingTimeActivity activity;
    private final int kind;

    public ActionListener(FloatingTimeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                activity.toggleService();
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                // Preferences are reloaded before the redraw so the screen shows the service's new
                // state.
                activity.loadPrefs();
                activity.refreshContent();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View view) { invoke(); }

    @Override
    public void run() { invoke(); }
}
