/*
 * Runs a task on the thread that calls run and posts its result to onResult on the UI thread; only
 * n = 11 does anything. A RuntimeException from the task is passed on as the result itself, so
 * onResult has to tell failures apart with instanceof Exception.
 */
package W6;

import android.app.Activity;

import functions.Callback;
import functions.Consumer;

/** Dispatcher (background): 11 runs the task, then hands its result (or its failure) to onResult on the UI thread. */
public final class RecipeFetchTask implements Runnable {
    private final Callback task;
    private final Activity activity;
    private final Consumer onResult;
    private final int n;

    public RecipeFetchTask(Callback task, Activity activity, Consumer onResult, int n) {
        this.task = task;
        this.activity = activity;
        this.onResult = onResult;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 11: {
                Object result;
                try {
                    result = task.invoke();
                } catch (RuntimeException e) {
                    result = e;
                }
                // The result is copied into a local the lambda can capture, because result is
                // assigned on two paths.
                Object r = result;
                activity.runOnUiThread(() -> onResult.accept(r));
                break;
            }
        }
    }
}
