package f3;

import android.app.Activity;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import functions.Consumer;
import h4.ToolCatalog;

/**
 * Background loads by case: 29 EngFeeCalcActivity's tool from the base-price data; the callback
 * gets, on the main thread, the tool's catalog entry or the exception that stopped the load.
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
            String id = ((EngFeeCalcActivity) activity).toolId;
            result = ToolCatalog.find(activity, id);
            if (result == null) result = new IllegalArgumentException("没有这个计算器：" + id);
        } catch (Exception e) {
            result = e;
        }
        Object done = result;
        activity.runOnUiThread(() -> callback.accept(done));
    }
}
