/*
 * Moves a floating overlay window with a drag. On press, the owning service records the window's
 * start position and the raw touch point. On each move, the window is offset by the finger's
 * travel, clamped and laid out again. On release, the position is saved to that service's
 * preferences. kind decides which service type the untyped service is cast to.
 */
package overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorvitra.master.service.FloatingFpsService;
import com.dorvitra.master.service.FloatingTimeService;

/** Drags an overlay window: 1 the frame-rate window, 3 the clock window. The last position is stored on release. */
public final class DragTouchListener implements View.OnTouchListener {
    private final Object service;
    private final int kind;
    private final WindowManager.LayoutParams params;

    public DragTouchListener(Object service, int kind, WindowManager.LayoutParams params) {
        this.service = service;
        this.kind = kind;
        this.params = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // kind must be 1 or 3: for any other value both references stay null, and the else
        // branches use time.
        FloatingFpsService fps = kind == 1 ? (FloatingFpsService) service : null;
        FloatingTimeService time = kind == 3 ? (FloatingTimeService) service : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (fps != null) {
                    fps.setLastWindowX(params.x); fps.setLastWindowY(params.y);
                    // Raw coordinates are relative to the screen, so the measured travel is not
                    // disturbed by the window itself moving under the finger.
                    fps.setTouchDownRawX(event.getRawX()); fps.setTouchDownRawY(event.getRawY());
                } else {
                    time.setLastWindowX(params.x); time.setLastWindowY(params.y);
                    time.setTouchDownRawX(event.getRawX()); time.setTouchDownRawY(event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (fps != null) {
                    // Worked example: the window starts at x 100 and the finger goes down at raw x
                    // 300; at raw x 340, x = 100 + 40 = 140 before clamping.
                    params.x = fps.getLastWindowX() + (int) (event.getRawX() - fps.getTouchDownRawX());
                    params.y = fps.getLastWindowY() + (int) (event.getRawY() - fps.getTouchDownRawY());
                    fps.clampToScreen(params);
                    fps.windowManager.updateViewLayout(view, params);
                } else {
                    params.x = time.getLastWindowX() + (int) (event.getRawX() - time.getTouchDownRawX());
                    params.y = time.getLastWindowY() + (int) (event.getRawY() - time.getTouchDownRawY());
                    time.clampToScreen(params);
                    time.windowManager.updateViewLayout(view, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only the final position is written, once per drag; mode 0 is private, and apply
                // commits asynchronously.
                view.getContext().getSharedPreferences(fps != null ? "floating_fps_prefs" : "floating_time_prefs", 0).edit()
                        .putInt("window_x", params.x).putInt("window_y", params.y).apply();
                return true;
            default:
                // Other actions, such as cancel, are not consumed and store no position.
                return false;
        }
    }
}
