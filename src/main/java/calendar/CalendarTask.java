package calendar;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import E8.ToastType;
import api.ApiClient;
import common.ToastUtil;
import dialogs.CloseCallback;
import kotlin.jvm.internal.Ref;
import prefs.PrefsStore;

/**
 * 2: CustomCalendarActivity's data: the memorials (GET /calendar/memorials), the holiday leave
 * plans of this year and the next, and the saved custom plans; then the calendar is drawn again.
 */
public final class CalendarTask implements Runnable {
    private final CustomCalendarActivity a;

    public CalendarTask(CustomCalendarActivity a, int n) {
        this.a = a;
    }

    @Override
    public void run() {
        List<MemorialDay> memorials = new ArrayList<>();
        String error = null;
        try {
            JSONObject res = ApiClient.request(0, "/calendar/memorials", PrefsStore.getString(a, "flutter.auth_token"));
            JSONArray data = res.optJSONArray("data");
            if (data == null) error = res.optString("message", "纪念日加载失败");
            for (int i = 0; data != null && i < data.length(); i++) memorials.add(new MemorialDay(data.getJSONObject(i)));
        } catch (Exception e) {
            error = "纪念日加载失败";
        }
        List<LeavePlan> plans = holidayPlans(CustomCalendarActivity.today());
        String shown = error;
        a.runOnUiThread(() -> {
            if (shown != null) ToastUtil.show(a, shown, ToastType.ERROR);
            else a.setMemorialDays(memorials);
            a.setLeavePlans(plans);
            a.setVisibleLeavePlans(a.buildSavedPlans());
            a.renderCalendar();
        });
    }

    /** One plan per run of rest days with a statutory holiday (this year and the next), each with its best bridge. */
    public static List<LeavePlan> holidayPlans(LocalDate today) {
        List<LeavePlan> out = new ArrayList<>();
        List<LocalDate> run = new ArrayList<>();
        for (LocalDate d = LocalDate.of(today.getYear(), 1, 1); d.getYear() <= today.getYear() + 1; d = d.plusDays(1)) {
            if (CustomCalendarActivity.isRestDay(d)) {
                run.add(d);
                continue;
            }
            LeaveRange range = new LeaveRange(run, !run.isEmpty() && !run.get(run.size() - 1).isBefore(today));
            if (CustomCalendarActivity.hasHolidayIn(range)) out.add(plan(range));
            run = new ArrayList<>();
        }
        return out;
    }

    /**
     * The holiday's names and its longest rest for the least leave: the working days between it and
     * the next rest days before or after (3 at most, the fewer of the two; after on a tie), or none.
     */
    static LeavePlan plan(LeaveRange range) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (LocalDate d : range.dates) {
            l1.HolidayDay holiday = l1.HolidayDay.find(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            if (holiday != null && !holiday.workday) names.add(holiday.name);
        }
        LocalDate first = range.dates.get(0), last = range.dates.get(range.dates.size() - 1);
        int after = 0, before = 0;
        while (after <= 3 && !CustomCalendarActivity.isRestDay(last.plusDays(after + 1))) after++;
        while (before <= 3 && !CustomCalendarActivity.isRestDay(first.minusDays(before + 1))) before++;
        LeavePlan p = after <= 3 && after <= before ? CustomCalendarActivity.buildLeavePlan(last.plusDays(1), last.plusDays(after))
                : before >= 1 && before <= 3 ? CustomCalendarActivity.buildLeavePlan(first.minusDays(before), first.minusDays(1))
                : CustomCalendarActivity.buildLeavePlan(first, last);
        return new LeavePlan(new ArrayList<>(names), p.leaveDays, p.startDate, p.endDate, p.totalDays, false, p.fromDate, p.toDate);
    }

    /** The memorial sheet's chips: 0 picks the date, 16 switches yearly on or off, 17 deletes the memorial. */
    @SuppressWarnings("unchecked")
    public static void memorialSheetClick(int n, CustomCalendarActivity a, Object ref, Object item) {
        if (n == 0) {
            Ref.ObjectRef<String> date = (Ref.ObjectRef<String>) ref;
            LocalDate d = LocalDate.parse(date.element);
            new DatePickerDialog(a, (p, y, m, day) -> {
                date.element = CustomCalendarActivity.formatIsoDate(LocalDate.of(y, m + 1, day));
                ((TextView) item).setText("日期：" + CustomCalendarActivity.formatMonthDay(date.element));
            }, d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()).show();
        } else if (n == 16) {
            Ref.BooleanRef yearly = (Ref.BooleanRef) ref;
            yearly.element = !yearly.element;
            ((TextView) item).setText("每年重复：" + (yearly.element ? "开" : "关"));
            ((TextView) item).setTextColor(yearly.element ? a.accentColor() : a.secondaryTextColor());
        } else {
            ((CloseCallback) ((Ref.ObjectRef<Object>) ref).element).dismiss();
            send(a, "/calendar/memorials/" + ((MemorialDay) item).id + "/delete", new JSONObject());
        }
    }

    /** POSTs a memorial change, says what failed, and loads the calendar again. */
    public static void send(CustomCalendarActivity a, String path, JSONObject body) {
        ApiClient.postAsync(a, path, body, error -> {
            if (error != null) ToastUtil.show(a, error, ToastType.ERROR);
            a.loadAllThenRender();
        });
    }
}
