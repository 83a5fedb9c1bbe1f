package images;

/** Case 1: a MediaGridView cell's thumbnail load ended; a failed one keeps the cell's placeholder background, so nothing is left to do. */
public final class ImageLoadCallback implements X8.l_2 {
    public ImageLoadCallback(Object grid, int index, int n) {
    }

    @Override
    public Object h(Object shown) {
        return null;
    }
}
