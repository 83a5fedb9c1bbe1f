package callback;

import com.dorvitra.master.ui.tools.timetable.TimeTableEditActivity;

import java.util.ArrayList;
import java.util.Locale;

import I8.Pair;
import functions.Callback;

/**
 * TimeTableEditActivity's "−" (0) and "+" (1) of one period group (0 morning, 1 afternoon,
 * 2 evening): 0 removes the group's last period; 1 adds a 45-minute period 10 minutes after the
 * group's last one (at 08:00, 14:00 or 19:00 in an empty group), keeping the list in time order.
 */
public final class ItemActionListener implements Callback {
    private final TimeTableEditActivity activity;
    private final int group;
    private final int n;

    public ItemActionListener(TimeTableEditActivity activity, int group, int n) {
        this.activity = activity;
        this.group = group;
        this.n = n;
    }

    @Override
    public Object invoke() {
        ArrayList<Pair<String, String>> periods = activity.createRoundedPanel;
        int last = -1;
        for (int i = 0; i < periods.size(); i++) {
            if (TimeTableEditActivity.periodOf(periods.get(i).first) == group) last = i;
        }
        if (n == 0) {
            if (last >= 0) periods.remove(last);
        } else {
            int start = last < 0 ? new int[]{480, 840, 1140}[group] : minutes(periods.get(last).second) + 10;
            Pair<String, String> period = new Pair<>(time(start), time(start + 45));
            int at = 0;
            while (at < periods.size() && periods.get(at).first.compareTo(period.first) <= 0) at++;
            periods.add(at, period);
        }
        activity.refreshColumns();
        return null;
    }

    public static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    public static String time(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
