/*
 * Click listener for the someday edit screen, chosen by n: back, cover picking, a date dialog and
 * a repeat dialog built from two NumberPickers. Chosen values are written straight into the
 * activity's fields, and the matching labels are redrawn.
 */
package handlers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Clicks of SomedayCreateActivity: 0 back, 1 and 2 pick the cover, 3 the date, 4 the repeat (type × interval 1..99). */
public final class ChoiceHolder implements View.OnClickListener {
    /**
     * Parallel arrays: index i of REPEATS is the stored key, and the same index in REPEAT_NAMES is
     * its label.
     */
    static final String[] REPEATS = {"none", "daily", "weekly", "monthly", "yearly"};
    static final String[] REPEAT_NAMES = {"不重复", "每天", "每周", "每月", "每年"};
    private final SomedayCreateActivity a;
    private final int n;

    public ChoiceHolder(SomedayCreateActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
            case 2:
                a.pickImageLauncher.launch("image/*");
                break;
            case 3: {
                Calendar c = Calendar.getInstance();
                // Today as year, 1-based month and day, used when no date is set or the stored one
                // does not match the pattern.
                int[] ymd = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
                if (a.date != null && a.date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    // The regex guarantees three numeric parts, so the split always yields three
                    // ints; one-digit month or day parts are accepted.
                    ymd = Arrays.stream(a.date.split("-")).mapToInt(Integer::parseInt).toArray();
                }
                new DatePickerDialog(a, (picker, y, m, d) -> {
                    // DatePickerDialog months are 0-based, hence m + 1 here and ymd[1] - 1 when
                    // opening; %02d pads month and day to two digits.
                    a.date = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
                    a.dateText.setText(a.date);
                    a.dateText.setTextColor(a.primaryTextColor());
                    a.updateLunarText();
                }, ymd[0], ymd[1] - 1, ymd[2]).show();
                break;
            }
            case 4: {
                // An unknown repeatType makes indexOf return -1, which picker raises to 0, the
                // "none" entry.
                NumberPicker type = picker(0, REPEATS.length - 1, Arrays.asList(REPEATS).indexOf(a.repeatType));
                type.setDisplayedValues(REPEAT_NAMES);
                NumberPicker interval = picker(1, 99, a.repeatInterval);
                LinearLayout box = new LinearLayout(a);
                // The interval picker is added first, so it sits on the left; equal weights split
                // the width in half.
                box.addView(interval, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                box.addView(type, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                new AlertDialog.Builder(a).setTitle("重复").setView(box).setNegativeButton("取消", null)
                        .setPositiveButton("确定", (d, w) -> {
                            // The type picker's value is an index into REPEATS, since its
                            // displayed values are the parallel REPEAT_NAMES.
                            a.repeatType = REPEATS[type.getValue()];
                            a.repeatInterval = interval.getValue();
                            a.repeatText.setText(a.buildRepeatText());
                        }).show();
                break;
            }
        }
    }

    NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(a);
        p.setMinValue(min);
        p.setMaxValue(max);
        // Only the lower bound is enforced here, so a -1 index or a zero interval becomes min.
        p.setValue(Math.max(min, value));
        return p;
    }
}
