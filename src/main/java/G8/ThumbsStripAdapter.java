package G8;

import X8.l_2;
import X8.p_2;

/**
 * What a ThumbnailStrip's cells call: onRemove (the cell's ✕) and onClick (a tap on the image) get the cell's index;
 * onMove, when given, gets (from, to) after a cell is long-pressed and dragged to another place.
 * The int is the Kotlin default-argument mask of the callers.
 */
public final class ThumbsStripAdapter {
    public final l_2 onRemove;
    public final l_2 onClick;
    public final p_2 onMove;

    public ThumbsStripAdapter(l_2 onRemove, l_2 onClick, p_2 onMove, int mask) {
        this.onRemove = onRemove;
        this.onClick = onClick;
        this.onMove = onMove;
    }
}
