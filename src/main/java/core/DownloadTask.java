package core;

import java.io.File;

/** One download: its source, the file it writes (view) and how far it got. */
public final class DownloadTask {
    public final String url;
    public final String fileName;
    public final String mimeType;
    public final File view;
    public final long createdTime = System.currentTimeMillis();
    public String thumbnailUrl;
    public int placeholderRes;
    public volatile DownloadState state = DownloadState.QUEUED;
    public volatile long downloadedBytes;
    /** 0 or less while the size is unknown. */
    public volatile long totalBytes;
    public volatile String errorMessage;

    public DownloadTask(String url, String fileName, String mimeType, File view) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.view = view;
    }

    public boolean isActive() {
        return state == DownloadState.QUEUED || state == DownloadState.RUNNING;
    }

    /** The share written, 0..1, or -1 while the size is unknown. */
    public float getProgress() {
        return totalBytes > 0 ? (float) downloadedBytes / totalBytes : -1f;
    }
}
