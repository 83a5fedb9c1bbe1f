package core;

/** DownloadStatus's values under the name MyDownloadsActivity uses (it reads a task's state as getState()). */
public final class DownloadState {
    public static final DownloadStatus QUEUED = DownloadStatus.QUEUED;
    public static final DownloadStatus RUNNING = DownloadStatus.RUNNING;
    public static final DownloadStatus DONE = DownloadStatus.DONE;
    public static final DownloadStatus FAILED = DownloadStatus.FAILED;

    private DownloadState() {
    }
}
