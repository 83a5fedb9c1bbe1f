/*
 * Turns the picked date-time text into a LocalDateTime and stores it in TimeCalculatorActivity: as
 * the estimate's base time when n is 1, otherwise as the start or end of the difference. Once both
 * ends are set, it splits their gap into days, hours, minutes and seconds and rebuilds the
 * results.
 */
package timecalc;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import kotlin.jvm.functions.Function1;

/**
 * Receives the "yyyy-MM-dd HH:mm" chosen in TimeCalculatorActivity's picker: 0 start/end time of
 * the difference, 1 estimate base time.
 */
public final class DatePickedCallback implements Function1 {
    private final TimeCalculatorActivity activity;
    private final boolean isStart;
    private final int n;

    public DatePickedCallback(TimeCalculatorActivity activity, boolean isStart, int n) {
        this.activity = activity;
        this.isStart = isStart;
        this.n = n;
    }

    @Override
    public Object invoke(Object picked) {
        TimeCalculatorActivity a = activity;
        LocalDateTime time = TimeCalculatorActivity.parseDateTime((String) picked);
        // Text that parseDateTime cannot read is ignored and leaves every field unchanged.
        if (time == null) {
            return null;
        }
        if (n == 1) {
            a.baseTime = time;
            a.refreshBaseTime();
            a.updateAddResult();
            return null;
        }
        if (isStart) {
            a.startTime = time;
            a.bindDateText(a.startTimeTv, time);
        } else {
            a.endTime = time;
            a.bindDateText(a.endTimeTv, time);
        }
        if (a.startTime != null && a.endTime != null) {
            LocalDateTime start = a.startTime;
            LocalDateTime end = a.endTime;
            a.diffTip = "";
            // A reversed pair is swapped so the duration stays positive, and a note is left in
            // diffTip.
            if (end.isBefore(start)) {
                a.diffTip = "结束时间早于开始时间，已按时间间隔计算";
                start = a.endTime;
                end = a.startTime;
            }
            Duration d = Duration.between(start, end);
            a.diffMillis = d.toMillis();
            // diffDays counts calendar dates crossed, while detailDays counts whole 24-hour
            // periods: 23:30 to 00:15 the next day gives 1 and 0, plus 45 minutes.
            a.diffDays = (int) ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate());
            a.detailDays = (int) d.toDays();
            a.diffHours = (int) (d.toHours() % 24);
            a.diffMinutes = (int) (d.toMinutes() % 60);
            a.diffSeconds = (int) (d.getSeconds() % 60);
            a.hasDiffResult = true;
            a.rebuildResults();
        }
        return null;
    }
}
