/*
 * Handles the custom calendar's plan cards. Code 10 toggles which plan start date is expanded,
 * using an empty string for none. Any other code treats value as a LeavePlan and deletes every
 * saved range whose start and end dates, as strings, equal the plan's. It then saves the ranges
 * and reloads.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import java.time.LocalDate;
import java.util.ArrayList;

import calendar.LeavePlan;
import kotlin.Pair;

/** CustomCalendarActivity's plan cards: 10 (start date) opens or closes the days; 11 (a custom plan) deletes its saved range. */
public final class PlanActionListener implements View.OnClickListener {
    private final CustomCalendarActivity a;
    private final int n;
    private final Object value;

    public PlanActionListener(CustomCalendarActivity a, int n, Object value) {
        this.a = a;
        this.n = n;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (n == 10) {
            // Tapping the already expanded card again collapses it.
            a.setExpandedPlanStart(value.equals(a.getExpandedPlanStart()) ? "" : (String) value);
            a.renderCalendar();
            return;
        }
        LeavePlan plan = (LeavePlan) value;
        ArrayList<Pair<LocalDate, LocalDate>> ranges = a.parseSavedRanges();
        ranges.removeIf(r -> r.getFirst().toString().equals(plan.fromDate) && r.getSecond().toString().equals(plan.toDate));
        a.saveRanges(ranges);
        a.loadAllThenRender();
    }
}
