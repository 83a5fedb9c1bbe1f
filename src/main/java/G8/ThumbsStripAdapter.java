package G8;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * What a ThumbnailStrip's cells call: onRemove (the cell's ✕) and onClick (a tap on the image) get the cell's index;
 * onMove, when given, gets (from, to) after a cell is long-pressed and dragged to another place.
 * The int is the Kotlin default-argument mask of the callers.
 */
public final class ThumbsStripAdapter {
    public final Function1 onRemove;
    public final Function1 onClick;
    public final Function2 onMove;

    public ThumbsStripAdapter(Function1 onRemove, Function1 onClick, Function2 onMove, int mask) {
        this.onRemove = onRemove;
        this.onClick = onClick;
        this.onMove = onMove;
    }
}
