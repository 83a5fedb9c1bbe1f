/*
 * Measures the frame rate from Choreographer callbacks. The service holds the window's start time
 * and frame count. Once at least one second has passed, the rate is computed and shown, and the
 * window restarts at this frame.
 */
package overlay;

import android.view.Choreographer;
import android.widget.TextView;

import com.dorvitra.master.service.FloatingFpsService;

/** Counts frames and shows the rate about once a second (case 0: the frame-rate overlay). */
public final class FrameCallbackTicker implements Choreographer.FrameCallback {
    private final int kind;
    private final FloatingFpsService service;

    public FrameCallbackTicker(int kind, FloatingFpsService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        FloatingFpsService s = service;
        // A zero start time marks the first frame, which only opens the window and counts nothing.
        if (s.getLastFrameNanos() == 0) {
            s.setLastFrameNanos(frameTimeNanos);
            s.setFrameCount(0);
        } else {
            s.setFrameCount(s.getFrameCount() + 1);
            long elapsed = frameTimeNanos - s.getLastFrameNanos();
            if (elapsed >= 1_000_000_000L) {
                // Frames per second over the elapsed nanoseconds: for example, 72 frames over
                // 1.2e9 ns gives 72 × 1e9 / 1.2e9 = 60.0.
                s.setCurrentFps(s.getFrameCount() * 1e9 / elapsed);
                TextView view = s.getFpsView();
                if (view != null) view.setText(s.getFpsFormat().format(s.getCurrentFps()) + " FPS");
                s.setFrameCount(0);
                s.setLastFrameNanos(frameTimeNanos);
            }
        }
        // A posted callback fires only once, so the ticker re-posts itself each frame and stops
        // once the service has no view.
        if (s.getFpsView() != null) Choreographer.getInstance().postFrameCallback(this);
    }
}
