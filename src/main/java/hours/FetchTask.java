package hours;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/**
 * Loads the book on a background thread: the schools (picking the first when none is chosen yet)
 * and the current month; with 1 only the current month. Then, on the UI thread, clears
 * loadingInProgress, shows the month and prefetches its neighbours.
 */
public final class FetchTask implements Runnable {
    private final TeacherHoursActivity activity;
    private final String token;
    private final boolean monthOnly;

    public FetchTask(TeacherHoursActivity activity, String token) {
        this(activity, token, 0);
    }

    public FetchTask(TeacherHoursActivity activity, String token, int kind) {
        this.activity = activity;
        this.token = token;
        this.monthOnly = kind == 1;
    }

    @Override
    public void run() {
        List schools = null;
        String error = null;
        try {
            if (!monthOnly) {
                schools = RecordRepository.loadSchools(token);
                if (activity.selectedSchoolId == 0 && !schools.isEmpty()) {
                    // The book moves off 默认学校: months cached for it no longer apply.
                    activity.selectedSchoolId = ((School) schools.get(0)).id;
                    activity.recordsByMonth.clear();
                    activity.summariesByMonth.clear();
                    activity.chartsByMonth.clear();
                }
            }
            activity.loadMonthData(token, activity.currentMonth);
        } catch (RuntimeException e) {
            error = e.getMessage() == null ? "加载失败" : e.getMessage();
        }
        List loaded = schools;
        String message = error;
        activity.runOnUiThread(() -> {
            activity.loadingInProgress = false;
            if (loaded != null) activity.schools = loaded;
            if (message != null) {
                DimenUtils.showToast(activity, message, ToastType.ERROR);
                return;
            }
            MonthLoadTask.show(activity);
            activity.prefetchMonths();
        });
    }
}
