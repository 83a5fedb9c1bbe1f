package frame;

import android.view.Choreographer;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;

/** 3: each frame of a running SpeedTestActivity test shows the phase's progress and current speed on the gauge and in the chart. */
public final class FrameCallbackTicker implements Choreographer.FrameCallback {
    private final SpeedTestActivity a;

    public FrameCallbackTicker(int n, SpeedTestActivity a) {
        this.a = a;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!a.getRunning() || a.getDestroyed()) return;
        float speed = (float) (a.getPhase() == 3 ? a.getSampleUp() : a.getPhase() == 2 ? a.getSampleDown() : 0.0);
        a.setElapsedTime(System.currentTimeMillis() - a.getStartTime());
        a.setProgress(Math.min(1f, a.getElapsedTime() / (float) SpeedTestActivity.presets.get(a.getLevel()).durationMs));
        a.updateSpeed(speed);
        a.getStabilityView().add(speed);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
