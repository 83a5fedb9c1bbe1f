package tasks;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Case 10: runs an AssetManagerActivity loader on this thread, then its displayer on the UI thread unless a newer batch (requestId) has started. */
public final class LoadRunnable implements Runnable {
    private final Function1<Object, Object> loader;
    private final AssetManagerActivity activity;
    private final int id;
    private final Function2<Object, Object, Object> displayer;

    @SuppressWarnings("unchecked")
    public LoadRunnable(Function1<?, ?> loader, AssetManagerActivity activity, int id, Function2<?, ?, ?> displayer, int n) {
        this.loader = (Function1<Object, Object>) loader;
        this.activity = activity;
        this.id = id;
        this.displayer = (Function2<Object, Object, Object>) displayer;
    }

    @Override
    public void run() {
        Object result = loader.invoke(activity);
        activity.runOnUiThread(() -> {
            if (id == activity.getRequestId()) displayer.invoke(activity, result);
        });
    }
}
