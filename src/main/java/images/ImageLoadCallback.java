package images;

import kotlin.jvm.functions.Function1;

/** Case 1: a MediaGridView cell's thumbnail load ended; a failed one keeps the cell's placeholder background, so nothing is left to do. */
public final class ImageLoadCallback implements Function1 {
    public ImageLoadCallback(Object grid, int index, int n) {
    }

    @Override
    public Object invoke(Object shown) {
        return null;
    }
}
