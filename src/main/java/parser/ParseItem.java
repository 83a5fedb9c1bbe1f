package parser;

/** One downloadable item of a parse result: its media address, thumbnail, and whether it is a live photo or the video. */
public final class ParseItem {
    public final String mediaUrl;
    public final String thumbnailUrl;
    public final boolean isLive;
    public final boolean isVideo;

    public ParseItem(String mediaUrl, String thumbnailUrl, boolean isLive, boolean isVideo) {
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.isLive = isLive;
        this.isVideo = isVideo;
    }
}
