/*
 * Background runnable: kind 0 calls joinRoom(id, true); any other kind calls DocType.leave and
 * drops runtime exceptions, so a failed leave goes unreported.
 */
package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

/** PaintActivity's room in the background: 0 opens (joins) the room, 1 leaves it. */
public final class RoomTask implements Runnable {
    private final PaintActivity a;
    private final long id;
    private final int kind;

    public RoomTask(PaintActivity a, long id, int kind) {
        this.a = a;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            a.joinRoom(id, true);
            return;
        }
        try {
            DocType.leave(a, id);
        } catch (RuntimeException ignored) {
        }
    }
}
