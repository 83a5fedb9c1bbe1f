package widget;

import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

/** ColorPickerActivity (8): a touch or a drag on the image picks the colour under the finger, at most every 16 ms while dragging. */
public final class PickTouchListener implements View.OnTouchListener {
    private final ColorPickerActivity activity;

    public PickTouchListener(int n, ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        long now = event.getEventTime();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE && now - activity.lastTouchTime >= 16) {
            activity.lastTouchTime = now;
            activity.pickColorAt(event.getX(), event.getY());
        }
        return true;
    }
}
