/*
 * Loads one month into TeacherHoursActivity's caches off the UI thread, then shows the current
 * month on the UI thread, or toasts 加载失败 on a RuntimeException. show reads the caches by the
 * current month's key, not by the loaded key.
 */
package hours;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import java.time.YearMonth;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/** Reloads one month (key yyyy-MM) on a background thread, then shows the current month. */
public final class MonthLoadTask implements Runnable {
    private final TeacherHoursActivity activity;
    private final String token;
    private final String key;

    public MonthLoadTask(TeacherHoursActivity activity, String token, String key) {
        this.activity = activity;
        this.token = token;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            activity.loadMonthData(token, YearMonth.parse(key));
            activity.runOnUiThread(() -> show(activity));
        } catch (RuntimeException e) {
            activity.runOnUiThread(() -> DimenUtils.showToast(activity, "加载失败", ToastType.ERROR));
        }
    }

    /** Takes the current month's summary and chart from the caches and refreshes every page. */
    public static void show(TeacherHoursActivity activity) {
        String key = TeacherHoursActivity.formatMonthKey(activity.currentMonth);
        // A null summary is still stored as currentSummary, while defaultSummary keeps the last
        // non-null one.
        MonthSummary summary = (MonthSummary) activity.summariesByMonth.get(key);
        activity.currentSummary = summary;
        if (summary != null) activity.defaultSummary = summary;
        List records = (List) activity.recordsByMonth.get(key);
        if (records != null) {
            // Stats are rebuilt from the cached records and written back to chartsByMonth; with no
            // records cached, the previous monthStats stays.
            activity.monthStats = MonthStats.of(key, records);
            activity.chartsByMonth.put(key, activity.monthStats);
        }
        activity.refreshAll();
    }
}
