package V3;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** 0 opens the input dialog; 2 is the frame task: a slow spin and a redraw every 16 ms (stopped in onDestroy). */
public final class DandelionRunnable implements Runnable {
    private final DandelionTextActivity a;
    private final int n;

    public DandelionRunnable(DandelionTextActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0) {
            a.showInputDialog();
            return;
        }
        a.resetRunnable = this;
        if (!a.pinching) a.tiltAngle += 0.004f;
        a.dandelionView.invalidate();
        a.mainHandler.postDelayed(this, 16);
    }
}
