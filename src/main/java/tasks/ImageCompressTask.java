package tasks;

import android.app.Activity;

import functions.Consumer;
import h4.ToolCatalog;

/**
 * Background loads by case: 29 the engineering-fee tool list for EngineeringFeeActivity; the
 * callback gets, on the main thread, the catalog entries or the exception that stopped the load.
 */
public final class ImageCompressTask implements Runnable {
    private final Activity activity;
    private final int n;
    private final Consumer callback;

    public ImageCompressTask(Activity activity, int n, Consumer callback) {
        this.activity = activity;
        this.n = n;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (n != 29) return;
        Object result;
        try {
            result = ToolCatalog.load(activity);
        } catch (Exception e) {
            result = e;
        }
        Object done = result;
        activity.runOnUiThread(() -> callback.accept(done));
    }
}
