/*
 * Lets the user move one period of the timetable editor to a new start time while keeping its
 * duration. The period is read from the activity's list at index as a pair of time strings and
 * converted to minutes. It is then written back as a new pair before the columns are redrawn.
 */
package click;

import android.app.TimePickerDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.timetable.TimeTableEditActivity;

import I8.Pair;
import callback.ItemActionListener;

/**
 * 1: TimeTableEditActivity's tap on a period: a time picker moves its start; the period keeps its
 * length.
 */
public final class IndexClickListener implements View.OnClickListener {
    private final TimeTableEditActivity activity;
    private final int index;

    public IndexClickListener(TimeTableEditActivity activity, int index, int n) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Pair<String, String> period = (Pair<String, String>) activity.createRoundedPanel.get(index);
        int start = ItemActionListener.minutes(period.first);
        // If the start converts to 480 minutes and the end to 525, length is 45. Picking 10:10
        // then gives from 610 and an end of 655.
        int length = ItemActionListener.minutes(period.second) - start;
        new TimePickerDialog(activity, (picker, hour, minute) -> {
            int from = hour * 60 + minute;
            activity.createRoundedPanel.set(index, new Pair<>(ItemActionListener.time(from), ItemActionListener.time(from + length)));
            activity.refreshColumns();
        }, start / 60, start % 60, true).show();
    }
}
