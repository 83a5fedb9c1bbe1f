package common;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Runs task off the main thread and hands its result to callback on the activity's UI thread. */
public final class BackgroundTask implements Runnable {
    private final Function0 task;
    private final Activity activity;
    private final Function1 callback;

    public BackgroundTask(Function0 task, Activity activity, Function1 callback, int n) {
        this.task = task;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result = task.invoke();
        activity.runOnUiThread(() -> callback.invoke(result));
    }
}
