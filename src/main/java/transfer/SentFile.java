/*
 * Immutable record of one outgoing file: like ReceivedFile, but with receiver in place of sender
 * and an extra downloadedAt string, all kept exactly as passed to the constructor.
 */
package transfer;

/** A file the signed-in user sent to another user. */
public final class SentFile {
    public final int id;
    public final String receiver;
    public final String fileName;
    public final String fileSize;
    public final String status;
    public final String createdAt;
    public final String downloadedAt;

    public SentFile(int id, String receiver, String fileName, String fileSize, String status, String createdAt, String downloadedAt) {
        this.id = id;
        this.receiver = receiver;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.status = status;
        this.createdAt = createdAt;
        this.downloadedAt = downloadedAt;
    }
}
