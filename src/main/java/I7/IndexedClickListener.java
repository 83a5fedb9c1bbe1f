/*
 * Routes a click by the kind fixed at construction. Kind 25 reads the record id from arg as a
 * PreviewView and opens it with the view's context. Kind 19 casts target to PlaygroundActivity and
 * enters arg's RoomInfo game type. Any other kind does nothing.
 */
package I7;

import android.view.View;

import B2.InsetsControllerBase;
import B2.PreviewView;

/** Click dispatcher: 25 opens a recently used tool, 19 enters a room of the tapped PlaygroundActivity room's game. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public IndexedClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 25:
                InsetsControllerBase.open(v.getContext(), ((PreviewView) arg).record.id);
                break;
            case 19:
                ((com.dorvitra.master.ui.playground.PlaygroundActivity) target).enterRoom(((O2.RoomInfo) arg).gameType);
                break;
        }
    }
}
