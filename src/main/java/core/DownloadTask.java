package core;

import java.io.File;

/** One download: its source, the file it writes (view) and how far it got. */
public final class DownloadTask {
    private static final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong();
    public final long id = ids.incrementAndGet();
    public final String url;
    public final String fileName;
    public final String mimeType;
    public final File view;
    public final long createdTime = System.currentTimeMillis();
    public String thumbnailUrl;
    public int placeholderRes;
    public volatile DownloadStatus status = DownloadStatus.QUEUED;
    public volatile long downloadedBytes;
    /** 0 or less while the size is unknown. */
    public volatile long totalBytes;
    public volatile String error;

    public DownloadTask(String url, String fileName, String mimeType, File view) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.view = view;
    }

    public boolean isActive() {
        return status == DownloadStatus.QUEUED || status == DownloadStatus.RUNNING;
    }

    /** status and error under the names MyDownloadsActivity reads (task.state, task.errorMessage). */
    public DownloadStatus getState() {
        return status;
    }

    public String getErrorMessage() {
        return error;
    }

    /** The share written, 0..1, or -1 while the size is unknown. */
    public float getProgress() {
        return totalBytes > 0 ? (float) downloadedBytes / totalBytes : -1f;
    }
}
