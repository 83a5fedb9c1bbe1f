/*
 * Copies one cell scan's SIM cards, signal samples, serving cells and neighbour cells into
 * SignalDetectorActivity's lists. It then clears the status message and redraws the page.
 */
package runnables;

import java.util.List;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

/** 6: a cell scan's SIMs, samples, serving and neighbour cells replace SignalDetectorActivity's lists; then the page. */
public final class ScanResultRunnable implements Runnable {
    private final SignalDetectorActivity a;
    private final List sims, samples, serving, neighbor;

    public ScanResultRunnable(SignalDetectorActivity a, List sims, List samples, List serving, List neighbor, int n) {
        this.a = a;
        this.sims = sims;
        this.samples = samples;
        this.serving = serving;
        this.neighbor = neighbor;
    }

    @Override
    public void run() {
        // Each list is cleared and refilled in place, so the activity keeps the same list objects
        // and no entries from an earlier scan remain.
        a.simCards.clear();
        a.simCards.addAll(sims);
        a.signalSamples.clear();
        a.signalSamples.addAll(samples);
        a.servingCells.clear();
        a.servingCells.addAll(serving);
        a.neighborCells.clear();
        a.neighborCells.addAll(neighbor);
        a.statusMessage = "";
        a.renderContent();
    }
}
