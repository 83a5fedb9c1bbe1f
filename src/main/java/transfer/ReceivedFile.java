/*
 * Immutable record of one incoming file; FileActionListener appends its id to the reject and
 * download paths, and size, status and time stay the plain strings passed in.
 */
package transfer;

/** A file another user sent to the signed-in user. */
public final class ReceivedFile {
    public final int id;
    public final String sender;
    public final String fileName;
    public final String fileSize;
    public final String status;
    public final String createdAt;

    public ReceivedFile(int id, String sender, String fileName, String fileSize, String status, String createdAt) {
        this.id = id;
        this.sender = sender;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.status = status;
        this.createdAt = createdAt;
    }
}
