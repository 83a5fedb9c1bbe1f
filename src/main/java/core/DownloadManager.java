/*
 * Downloads files over HTTP one at a time. enqueue aims a DownloadTask at folder/fileName under
 * the app's external Downloads directory, registers it, and queues run on a single-thread
 * executor. Later tasks therefore stay QUEUED until earlier ones finish. run resolves the URL
 * through ApiClient, applies the caller's headers, streams the body to the file, and calls
 * DownloadRegistry.changed as bytes and status change.
 */
package core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The downloader: one file at a time over HTTP (with the source's headers) into the app's Downloads
 * folder; its tasks and listeners are DownloadRegistry's, so MyDownloadsActivity lists them.
 */
public final class DownloadManager {
    /**
     * One worker thread makes tasks run strictly in enqueue order.
     */
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();
    private static final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    private DownloadManager() {
    }

    public static List<DownloadTask> getTasks() { return DownloadRegistry.getDownloads(); }

    public static void addListener(Function0<Unit> listener) { DownloadRegistry.addListener(listener); }

    public static void removeListener(Function0<Unit> listener) { DownloadRegistry.removeListener(listener); }

    /** Queues url to be saved as folder/fileName; returns the task's id. */
    public static long enqueue(Context context, String url, String fileName, String mimeType, Map<String, String> headers, String folder, String cover) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder);
        DownloadTask task = new DownloadTask(url, fileName, mimeType, new File(dir, fileName));
        task.thumbnailUrl = cover;
        DownloadRegistry.add(task);
        queue.execute(() -> run(task, headers));
        // The id is returned before the download starts, so callers can find the task in getTasks
        // at once.
        return task.id;
    }

    private static void run(DownloadTask task, Map<String, String> headers) {
        task.status = DownloadStatus.RUNNING;
        DownloadRegistry.changed();
        Request.Builder request = new Request.Builder().url(ApiClient.resolve(task.url));
        // Headers are optional. Each entry is set with header(), which replaces an earlier value
        // of the same name.
        if (headers != null) headers.forEach(request::header);
        try (Response response = client.newCall(request.build()).execute()) {
            // A non-success code becomes an IOException caught below, so a 404 ends FAILED with
            // "下载失败：HTTP 404".
            if (!response.isSuccessful()) throw new IOException("下载失败：HTTP " + response.code());
            // OkHttp gives -1 when the length is unknown, and getProgress then reports -1.
            task.totalBytes = response.body().contentLength();
            // Creates the target folder the first time something downloads into it.
            task.view.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(task.view)) {
                byte[] buffer = new byte[8192];
                // The loop ends when read returns -1 at end of stream. Each chunk of up to 8 KB
                // posts one change notification.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    DownloadRegistry.changed();
                }
            }
            task.status = DownloadStatus.DONE;
        } catch (Exception e) {
            // Any exception ends the task FAILED with that exception's message. Bytes already
            // counted stay as they are.
            task.error = e.getMessage();
            task.status = DownloadStatus.FAILED;
        }
        // A last notification lets listeners see DONE or FAILED.
        DownloadRegistry.changed();
    }
}
