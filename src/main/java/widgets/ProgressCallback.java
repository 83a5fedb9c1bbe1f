/*
 * Keeps two Ref holders shared with its creator up to date on each call: it sets the BooleanRef to
 * true and stores the sample time in the LongRef. It then forwards the time and duration, both in
 * microseconds, to the reporter. The n argument is not stored.
 */
package widgets;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import converter.ProgressReporter;

/** 7: each video sample the converter writes: marks that something was written, keeps its time, reports progress. */
public final class ProgressCallback implements Function2 {
    private final Ref.BooleanRef wroteAny;
    private final Ref.LongRef lastVideoTimeUs;
    private final ProgressReporter reporter;

    public ProgressCallback(Ref.BooleanRef wroteAny, Ref.LongRef lastVideoTimeUs, ProgressReporter reporter, int n) {
        this.wroteAny = wroteAny;
        this.lastVideoTimeUs = lastVideoTimeUs;
        this.reporter = reporter;
    }

    @Override
    public Object invoke(Object timeUs, Object durationUs) {
        wroteAny.element = true;
        lastVideoTimeUs.element = (Long) timeUs;
        reporter.report((Long) timeUs, (Long) durationUs);
        return null;
    }
}
