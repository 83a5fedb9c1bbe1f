package widgets;

import X8.p_2;
import Y8.j;
import Y8.n_2;
import converter.ProgressReporter;

/** 7: each video sample the converter writes: marks that something was written, keeps its time, reports progress. */
public final class ProgressCallback implements p_2 {
    private final j wroteAny;
    private final n_2 lastVideoTimeUs;
    private final ProgressReporter reporter;

    public ProgressCallback(j wroteAny, n_2 lastVideoTimeUs, ProgressReporter reporter, int n) {
        this.wroteAny = wroteAny;
        this.lastVideoTimeUs = lastVideoTimeUs;
        this.reporter = reporter;
    }

    @Override
    public Object g(Object timeUs, Object durationUs) {
        wroteAny.a = true;
        lastVideoTimeUs.a = (Long) timeUs;
        reporter.report((Long) timeUs, (Long) durationUs);
        return null;
    }
}
