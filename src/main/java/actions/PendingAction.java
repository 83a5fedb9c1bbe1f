/*
 * When invoked, starts a fresh batch of downloads for VideoParserActivity: it resets the tracked
 * ids, registers the screen's listener with DownloadManager, enqueues each request with the shared
 * headers, folder and cover, then shows a toast and redraws.
 */
package actions;

import com.dorvitra.master.ui.tools.video_parser.VideoParserActivity;

import java.util.List;
import java.util.Map;

import core.DownloadManager;
import toast.Toasts;
import kotlin.jvm.functions.Function0;

/** Case 14: a batch of VideoParserActivity downloads (a Triple of url, name, mime), queued when it runs; the screen follows their progress. */
public final class PendingAction implements Function0 {
    private final VideoParserActivity a;
    private final Map<String, String> headers;
    private final String folder;
    private final List<?> requests;
    private final String message;
    private final String cover;

    public PendingAction(VideoParserActivity a, Map headers, String folder, List requests, String message, String cover, int n) {
        this.a = a;
        this.headers = headers;
        this.folder = folder;
        this.requests = requests;
        this.message = message;
        this.cover = cover;
    }

    @Override
    public Object invoke() {
        a.downloading = true;
        // Ids from an earlier batch are dropped, so the screen follows only this one.
        a.downloadIds.clear();
        DownloadManager.addListener(a.downloadListener);
        for (Object o : requests) {
            kotlin.Triple r = (kotlin.Triple) o;
            // Each element must be a Triple of three strings in the order url, file name, mime.
            a.downloadIds.add(DownloadManager.enqueue(a, (String) r.getFirst(), (String) r.getSecond(), (String) r.getThird(), headers, folder, cover));
        }
        Toasts.show(a, message, 1500L);
        a.renderContent();
        a.updateSelectionUi();
        return null;
    }
}
