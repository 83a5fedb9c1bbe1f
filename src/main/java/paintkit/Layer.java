package paintkit;

import android.graphics.Bitmap;

/** One layer of the paint canvas: id (0 is the base layer), name, shown or hidden, locked, opacity 0..255, pixels. */
public final class Layer {
    public final long id;
    public final String name;
    public boolean visible = true;
    public boolean locked;
    public int alpha = 255;
    public final Bitmap bitmap;

    public Layer(long id, String name, int width, int height) {
        this.id = id;
        this.name = name;
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
