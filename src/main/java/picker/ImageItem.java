package picker;

/** An image found on a web page: its address and size in px (0 = unknown). */
public final class ImageItem {
    public final String url;
    public final int width;
    public final int height;

    public ImageItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
