/*
 * Rebuilds the stats tab from the activity's defaultSummary and monthStats: a year-month heading,
 * five summary rows, then a heading and one row per point of monthStats, or a placeholder line
 * when there are no points.
 */
package hours;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import I8.Pair;

/** Tab 1: the month's summary and its pay per working day. */
public final class StatsPage extends Page {
    public StatsPage(TeacherHoursActivity activity) {
        super(activity);
    }

    @Override
    public void refresh() {
        body.removeAllViews();
        // Neither defaultSummary nor monthStats is null-checked, so both must be set before
        // refresh runs.
        MonthSummary s = activity.defaultSummary;
        text(activity.currentMonth.getYear() + "年" + activity.currentMonth.getMonthValue() + "月", true);
        row("上课次数", s.count + " 次");
        row("总课时", TeacherHoursActivity.formatAmount(s.hours) + " 课时");
        row("总收入", "￥" + TeacherHoursActivity.formatAmount(s.amount));
        row("上课天数", s.days + " 天");
        row("平均课时费", "￥" + TeacherHoursActivity.formatAmount(s.perHour));
        text("每日收入", true);
        if (activity.monthStats.points.isEmpty()) text("本月暂无记录", false);
        for (Object o : activity.monthStats.points) {
            Pair p = (Pair) o;
            row((String) p.first, "￥" + TeacherHoursActivity.formatAmount((Double) p.second));
        }
    }
}
