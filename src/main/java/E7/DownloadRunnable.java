/*
 * Downloads the whole asset pack into memory on the calling thread, posting each change of whole
 * percentage to progress. It then unpacks every zip entry into files/dice.part and renames that
 * folder to AssetStore.dir, so AssetStore.isCached turns true only after a full unpack. Success or
 * any exception ends in a done call posted to the main looper.
 */
package E7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import E8.AssetStore;
import G8.DownloadDoneCallback;
import kotlin.jvm.functions.Function1;
import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 1: downloads the drinking-dice asset pack (GET /assets/dice.zip from the app's server), handing
 * the percentage to progress as it goes, unpacks it into a scratch folder that then becomes
 * AssetStore's folder, and tells done (true, null) or (false, the error) on the main thread.
 */
public final class DownloadRunnable implements Runnable {
    private final Context context;
    private final Function1 progress;
    private final DownloadDoneCallback done;

    public DownloadRunnable(Context context, Function1 progress, DownloadDoneCallback done, int n) {
        this.context = context;
        this.progress = progress;
        this.done = done;
    }

    @Override
    public void run() {
        // Callbacks go through this handler so progress and done run on the main thread, whatever
        // thread runs this.
        Handler main = new Handler(Looper.getMainLooper());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ApiClient.resolve("/assets/dice.zip")).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            long total = response.body().contentLength();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            // Starts at -1 so the first chunk always posts, even at 0%; after that a percent is
            // posted only when it changes.
            int shown = -1;
            for (int read; (read = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, read);
                // An unknown length (contentLength -1) reports 0 throughout; for example 40960 of
                // 204800 bytes gives 20.
                int percent = total > 0 ? (int) ((long) data.size() * 100 / total) : 0;
                if (percent != shown) {
                    shown = percent;
                    main.post(() -> progress.invoke(percent));
                }
            }
            File scratch = new File(context.getFilesDir(), "dice.part");
            scratch.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data.toByteArray()))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    // Only the last name of each entry's path is kept, so a/b.png is written as
                    // b.png directly in the scratch folder.
                    try (FileOutputStream out = new FileOutputStream(new File(scratch, new File(entry.getName()).getName()))) {
                        zip.transferTo(out);
                    }
                }
            }
            if (!scratch.renameTo(AssetStore.dir(context))) throw new IllegalStateException("无法保存素材");
            main.post(() -> done.invoke(Boolean.TRUE, null));
        } catch (Exception e) {
            // Any failure, including a non-2xx status or a failed rename, reaches done as FALSE
            // with the exception's message.
            main.post(() -> done.invoke(Boolean.FALSE, e.getMessage()));
        }
    }
}
