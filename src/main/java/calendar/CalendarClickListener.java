/*
 * Builds a bottom sheet for CustomCalendarActivity: n 4 gives a year strip and a month grid, any
 * other n a custom range editor. Both fill one vertical body, and the sheet's close handle is
 * stored only after showBottomSheet returns at the end; the click lambdas inside read it later,
 * once the sheet is up. In the range editor the two date labels, the preview and the save button
 * share the start and end refs, and saving appends the range to the stored ones and reloads
 * everything.
 */
package calendar;

import android.app.DatePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import java.time.LocalDate;
import java.util.ArrayList;

import E8.ToastType;
import common.ToastUtil;
import dialogs.CloseCallback;
import dialogs.DialogUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

/**
 * CustomCalendarActivity's sheets: 4 the month title picks a year (ten back, ten ahead) and a month;
 * 3 "＋ 自定义拼假" picks a start and an end, previews the plan and saves the range.
 */
public final class CalendarClickListener implements View.OnClickListener {
    private final CustomCalendarActivity a;
    private final int n;

    public CalendarClickListener(CustomCalendarActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        LinearLayout body = new LinearLayout(a);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(a.dp(20), a.dp(12), a.dp(20), a.dp(16));
        // One-slot array so lambdas created earlier can reach the handle assigned on the last
        // line.
        CloseCallback[] sheet = new CloseCallback[1];
        if (n == 4) {
            // Twenty-one years, from ten before today's year to ten after, since i runs 0 to 20
            // inclusive.
            int firstYear = CustomCalendarActivity.today().getYear() - 10;
            LinearLayout years = new LinearLayout(a);
            for (int i = 0; i <= 20; i++) {
                int year = firstYear + i;
                TextView chip = text(year + "年", v2 -> {
                    a.setCurrentYear(year);
                    // A year chip only refreshes the strip; the sheet stays open so a month can be
                    // picked next.
                    CustomCalendarActivity.refreshYearChips(years, firstYear, a);
                });
                chip.setPadding(a.dp(12), a.dp(8), a.dp(12), a.dp(8));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = a.dp(8);
                years.addView(chip, lp);
            }
            CustomCalendarActivity.refreshYearChips(years, firstYear, a);
            HorizontalScrollView scroll = new HorizontalScrollView(a);
            scroll.addView(years);
            body.addView(scroll);
            for (int row = 0; row < 3; row++) {
                LinearLayout line = new LinearLayout(a);
                for (int col = 1; col <= 4; col++) {
                    // Three rows of four give months 1 to 12: row 2, column 3 is 2*4+3 = 11.
                    int month = row * 4 + col;
                    TextView cell = text(month + "月", v2 -> {
                        a.setCurrentMonth(month);
                        // A month pick closes the sheet and renders with the year and month now
                        // set.
                        sheet[0].dismiss();
                        a.renderCalendar();
                    });
                    cell.setPadding(0, a.dp(12), 0, a.dp(12));
                    line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                }
                body.addView(line);
            }
        } else {
            Ref.ObjectRef<LocalDate> start = new Ref.ObjectRef<>(), end = new Ref.ObjectRef<>();
            // Both ends start on the selected day, so an untouched range covers one day.
            start.element = LocalDate.parse(a.getSelectedDate());
            end.element = start.element;
            TextView preview = text("", null);
            TextView[] labels = new TextView[2];
            for (int i = 0; i < 2; i++) {
                Ref.ObjectRef<LocalDate> date = i == 0 ? start : end;
                // DatePickerDialog months count from zero, hence m + 1 here and getMonthValue() -
                // 1 when opening; date is whichever ref this label edits.
                labels[i] = text("", v2 -> new DatePickerDialog(a, (p, y, m, d) -> {
                    date.element = LocalDate.of(y, m + 1, d);
                    CustomCalendarActivity.updateRangeLabels(labels[0], a, start, labels[1], end);
                    CustomCalendarActivity.updateRangePreview(a, start, end, preview);
                }, date.element.getYear(), date.element.getMonthValue() - 1, date.element.getDayOfMonth()).show());
                labels[i].setPadding(0, a.dp(10), 0, a.dp(10));
                body.addView(labels[i]);
            }
            CustomCalendarActivity.updateRangeLabels(labels[0], a, start, labels[1], end);
            CustomCalendarActivity.updateRangePreview(a, start, end, preview);
            body.addView(preview);
            TextView save = text("保存", v2 -> {
                // An end before the start is refused with a warning; equal dates pass as a one-day
                // range.
                if (end.element.isBefore(start.element)) {
                    ToastUtil.show(a, "日期不正确", ToastType.WARNING);
                    return;
                }
                // The new range is added to the saved ones rather than replacing them.
                ArrayList<Pair<LocalDate, LocalDate>> ranges = a.parseSavedRanges();
                ranges.add(new Pair<>(start.element, end.element));
                a.saveRanges(ranges);
                sheet[0].dismiss();
                a.loadAllThenRender();
            });
            save.setTextColor(a.accentColor());
            save.setPadding(0, a.dp(14), 0, a.dp(6));
            body.addView(save);
        }
        sheet[0] = DialogUtils.showBottomSheet(a, null, body, null, 0, a.cardColor());
    }

    private TextView text(String s, View.OnClickListener onClick) {
        TextView view = new TextView(a);
        view.setText(s);
        view.setTextSize(14);
        view.setTextColor(a.textColor());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        return view;
    }
}
