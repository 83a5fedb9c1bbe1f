package core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The downloads of this run of the app; listeners hear of every change on the main thread. */
public final class DownloadRegistry {
    private static final List<DownloadTask> downloads = new CopyOnWriteArrayList<>();
    private static final List<Function0<Unit>> listeners = new CopyOnWriteArrayList<>();

    private DownloadRegistry() {
    }

    public static void addListener(Function0<Unit> listener) { listeners.add(listener); }

    public static void removeListener(Function0<Unit> listener) { listeners.remove(listener); }

    public static List<DownloadTask> getDownloads() { return new ArrayList<>(downloads); }

    public static int activeCount() {
        int n = 0;
        for (DownloadTask task : downloads) if (task.isActive()) n++;
        return n;
    }

    /** Registers a download; its downloader calls changed() as it goes. */
    public static void add(DownloadTask task) {
        downloads.add(task);
        changed();
    }

    /** Forgets the finished and failed downloads (their files stay). */
    public static void clearCompleted() {
        for (DownloadTask task : downloads) if (!task.isActive()) downloads.remove(task);
        changed();
    }

    public static void changed() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Function0<Unit> listener : listeners) listener.invoke();
        });
    }
}
