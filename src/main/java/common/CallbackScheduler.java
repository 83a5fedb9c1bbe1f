package common;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners told on the main thread when an overlay service shows or hides its window, and the stop
 * hooks of what those windows play (stopAll runs them).
 */
public final class CallbackScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    static final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    static final List<Runnable> stopHooks = new CopyOnWriteArrayList<>();

    private CallbackScheduler() {
    }

    public static void register(Runnable listener) { listeners.add(listener); }

    public static void unregister(Runnable listener) { listeners.remove(listener); }

    public static void schedule(Runnable listener) { register(listener); }

    public static void cancel(Runnable listener) { unregister(listener); }

    /** A window's playback, stopped by stopAll until removed. */
    public static void addStopHook(Runnable hook) { stopHooks.add(hook); }

    public static void removeStopHook(Runnable hook) { stopHooks.remove(hook); }

    /** Stops whatever the overlay windows are playing. */
    public static void stopAll() {
        for (Runnable hook : stopHooks) hook.run();
    }

    public static void notifyStateChanged() {
        for (Runnable listener : listeners) handler.post(listener);
    }
}
