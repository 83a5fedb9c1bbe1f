package G8;

import X8.l_2;

/**
 * What a ThumbnailStrip's cells call: onRemove (the cell's ✕) and onClick (a tap on the image) get the cell's index.
 * The int is the Kotlin default-argument mask of the callers.
 */
public final class ThumbsStripAdapter {
    public final l_2 onRemove;
    public final l_2 onClick;

    public ThumbsStripAdapter(l_2 onRemove, l_2 onClick, Object dragHandler, int mask) {
        this.onRemove = onRemove;
        this.onClick = onClick;
    }
}
