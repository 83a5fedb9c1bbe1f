package imaging;

import android.graphics.Bitmap;
import android.util.LruCache;

/** A memory cache of up to maxSize bytes of bitmaps (other values count 1); kind is the caller's case number. */
public class ImageConfig extends LruCache<Object, Object> {
    public final int kind;

    public ImageConfig(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
    }
}
