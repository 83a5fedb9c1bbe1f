/*
 * Builds the attendance screen in code and rebuilds all of it through render after each change.
 * render loads PunchSettings and draws the reminder switch. It then reads today's punches from
 * "attendance_punch" and draws one punch button per shift, plus an add button while there are
 * fewer than 6 shifts. Every settings change goes through save, which stores the settings,
 * reschedules the punch alarms and redraws. Punches are stored separately, as a comma-joined list
 * tagged with the date.
 */
package com.dorvitra.master.ui.tools.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import alarms.PunchAlarms;
import common.DateFormats;
import settings.PunchSettings;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/** 考勤打卡: today's shifts with a punch button each, the reminder switch and up to 6 shifts (opened by the reminder). */
public final class AttendanceActivity extends Activity {
    /**
     * The container that render clears and refills.
     */
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考勤打卡");
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        render();
    }

    /** Today's punch times, one entry per slot ("" = not punched); a state saved on another day counts as none. */
    private String[] todayPunches(int count) {
        SharedPreferences prefs = getSharedPreferences("attendance_punch", 0);
        String[] punches = new String[count];
        Arrays.fill(punches, "");
        if (today().equals(prefs.getString("state_date", ""))) {
            // The -1 limit keeps trailing empty slots; ",18:02," splits into three entries.
            String[] saved = prefs.getString("state_punch", "").split(",", -1);
            // Extra saved entries are ignored, and missing ones stay "", so a changed shift count
            // does not overrun the array.
            for (int i = 0; i < count && i < saved.length; i++) punches[i] = saved[i];
        }
        return punches;
    }

    private static String today() {
        // The date uses Locale.US, so the comparison with state_date does not depend on the device
        // locale.
        return DateFormats.formatNow(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    private void render() {
        content.removeAllViews();
        PunchSettings settings = PunchSettings.load(this);
        Switch remind = new Switch(this);
        remind.setText("打卡提醒");
        remind.setChecked(settings.enabled);
        // Toggling the switch saves a new PunchSettings with the same shifts, which reschedules
        // the alarms and redraws.
        remind.setOnCheckedChangeListener((b, checked) -> save(new PunchSettings(checked, settings.slots)));
        content.addView(remind);
        String[] punches = todayPunches(settings.slots.size());
        for (int i = 0; i < settings.slots.size(); i++) {
            PunchSettings.Slot slot = settings.slots.get(i);
            TextView row = new TextView(this);
            row.setText(slot.name + "  " + slot.time);
            row.setTextSize(16f);
            content.addView(row);
            Button punch = new Button(this);
            // A final copy of the loop index is made for the click lambda.
            int index = i;
            punch.setText(punches[i].isEmpty() ? "打卡" : "已打卡 " + punches[i]);
            // A shift that is already punched shows its time and cannot be punched again today.
            punch.setEnabled(punches[i].isEmpty());
            punch.setOnClickListener(v -> {
                punches[index] = DateFormats.formatNow(new SimpleDateFormat("HH:mm", Locale.US));
                // The date is written with the punches, so tomorrow todayPunches sees a different
                // date and starts every slot empty.
                getSharedPreferences("attendance_punch", 0).edit().putString("state_date", today())
                        .putString("state_punch", String.join(",", punches)).apply();
                render();
            });
            content.addView(punch);
        }
        // Adding stops at 6 shifts.
        if (settings.slots.size() < 6) {
            Button add = new Button(this);
            add.setText("添加班次");
            add.setOnClickListener(v -> addShift(settings));
            content.addView(add);
        }
    }

    private void addShift(PunchSettings settings) {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("班次名称，如 上班");
        EditText time = new EditText(this);
        time.setHint("时间，如 09:00");
        form.addView(name);
        form.addView(time);
        new AlertDialog.Builder(this).setTitle("添加班次").setView(form).setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    String t = time.getText().toString().trim();
                    // The pattern accepts 9:00, 09:00 and 23:59, and rejects 24:00 and 9:5. A
                    // rejected time only shows the toast, and the dialog still closes.
                    if (!t.matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
                        android.widget.Toast.makeText(this, "时间格式应为 HH:mm", android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The loaded settings' slot list is changed in place. The name is trimmed but
                    // may be empty.
                    settings.slots.add(new PunchSettings.Slot(name.getText().toString().trim(), t));
                    save(settings);
                }).show();
    }

    /**
     * The order is persist, then reschedule alarms from the stored settings, then redraw.
     */
    private void save(PunchSettings settings) {
        settings.save(this);
        PunchAlarms.schedule(this);
        render();
    }
}
