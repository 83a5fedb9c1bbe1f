package common;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners told on the main thread when an overlay service shows or hides its window. */
public final class CallbackScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    static final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private CallbackScheduler() {
    }

    public static void register(Runnable listener) { listeners.add(listener); }

    public static void unregister(Runnable listener) { listeners.remove(listener); }

    public static void notifyStateChanged() {
        for (Runnable listener : listeners) handler.post(listener);
    }
}
