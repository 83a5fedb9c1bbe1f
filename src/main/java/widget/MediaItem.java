package widget;

/** A cell of a MediaGridView: the media address, its thumbnail, and whether it is a live photo or a video. */
public final class MediaItem {
    public final String mediaUrl;
    public final String thumbnailUrl;
    public final boolean isLive;
    public final boolean isVideo;

    public MediaItem(String mediaUrl, String thumbnailUrl, boolean isLive, boolean isVideo) {
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.isLive = isLive;
        this.isVideo = isVideo;
    }
}
