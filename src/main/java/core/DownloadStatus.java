package core;

/** Where a download is: waiting its turn, running, finished or failed. */
public enum DownloadStatus {
    QUEUED, RUNNING, DONE, FAILED
}
