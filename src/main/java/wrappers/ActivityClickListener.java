package wrappers;

import android.view.View;

/** 12: a click runs the given task (SponsorListActivity's avatar action). */
public final class ActivityClickListener implements View.OnClickListener {
    private final Runnable task;

    public ActivityClickListener(int n, Runnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.run();
    }
}
