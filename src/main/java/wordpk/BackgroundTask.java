package wordpk;

import android.app.Activity;

import functions.Callback;
import functions.Consumer;

/** Runs task on its thread and hands its result, or the exception it threw, to onResult on the UI thread. */
public final class BackgroundTask implements Runnable {
    private final Callback task;
    private final Activity activity;
    private final Consumer onResult;

    public BackgroundTask(Callback task, Activity activity, Consumer onResult, int n) {
        this.task = task;
        this.activity = activity;
        this.onResult = onResult;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = task.invoke();
        } catch (RuntimeException e) {
            result = e;
        }
        Object r = result;
        activity.runOnUiThread(() -> onResult.accept(r));
    }
}
