package recyclerview;

import android.view.MotionEvent;
import android.widget.AdapterView;

/** Drag to reorder: a long press picks a cell up, and moving it over another cell moves it there. */
public final class ItemTouchHelper {
    private final Callback callback;
    private int dragged = AdapterView.INVALID_POSITION;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView list) {
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            dragged = position;
            return true;
        });
        list.setOnTouchListener((v, event) -> {
            if (dragged == AdapterView.INVALID_POSITION) return false;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                int over = list.pointToPosition((int) event.getX(), (int) event.getY());
                if (over != AdapterView.INVALID_POSITION && over != dragged) {
                    callback.onMove(dragged, over);
                    dragged = over;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragged = AdapterView.INVALID_POSITION;
            }
            return true;
        });
    }

    public abstract static class Callback {
        /** The cell at from now stands at to. */
        public abstract void onMove(int from, int to);
    }
}
