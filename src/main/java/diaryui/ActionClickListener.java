/*
 * Handles DiaryActivity's toolbar and search clicks, one listener per action code n, which onClick
 * switches on. The clear actions reset the activity's filter strings directly and refresh its
 * chips. The filter action builds a dialog that keeps its working values in local Ref holders, so
 * edits reach the activity only when 确定 copies them back, refreshes the chips and calls
 * loadEntries(1). rangeStart turns a date-preset index into the first day of that range for the
 * dialog.
 */
package diaryui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;

/**
 * DiaryActivity's clicks: 0 and 2 clear every filter and the keyword, 1 back, 3 the new-entry button (the entry
 * editor is not part of the app), 4 clears the keyword, 5 the filter panel (date range, weather, movie, music).
 */
public final class ActionClickListener implements View.OnClickListener {
    private final DiaryActivity a;
    private final int n;

    public ActionClickListener(DiaryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: case 2:
                // One chained assignment sets all five fields to "", the same value
                // FilterClickListener and the filter dialog use for an unset filter.
                a.weatherFilter = a.movieFilter = a.musicFilter = a.dateFrom = a.dateTo = "";
                a.refreshFilterChips();
                a.searchInput.setText("");
                break;
            case 1: a.finish(); break;
            case 4: a.searchInput.setText(""); break;
            case 5: showFilterPanel(); break;
        }
    }

    private void showFilterPanel() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Ref holders let the lambdas below reassign these values, which captured locals cannot.
        // They start as copies of the activity's filters, so 取消 leaves the activity unchanged.
        Ref.ObjectRef from = new Ref.ObjectRef(), to = new Ref.ObjectRef(), weather = new Ref.ObjectRef(), datePick = new Ref.ObjectRef(), weatherPick = new Ref.ObjectRef();
        from.element = a.dateFrom;
        to.element = a.dateTo;
        weather.element = a.weatherFilter;
        ArrayList dateViews = new ArrayList(), weatherViews = new ArrayList();
        TextView fromLabel = new TextView(a), toLabel = new TextView(a);
        int border = a.getMutedColor();
        datePick.element = (Function1) p -> {
            // The preset's value is its range index. 0 (全部) empties both ends; any other index
            // ends at formatDateOffset's date for offset 0 and starts at rangeStart, e.g. index 3
            // gives the month's first day.
            int i = ((Number) ((DatePreset) p).value).intValue();
            from.element = i == 0 ? "" : rangeStart(i, sdf);
            to.element = i == 0 ? "" : DiaryActivity.formatDateOffset(sdf, 0);
            DiaryActivity.updateDatePresets(from, to, dateViews, fromLabel, toLabel, sdf, a, border);
            return null;
        };
        weatherPick.element = (Function1) p -> {
            // Tapping the selected weather again clears it, and any other weather replaces it:
            // with 晴 selected, 晴 gives "" and 雨 gives 雨. Each (value, view) pair is then restyled
            // so that only the matching view is highlighted.
            weather.element = ((DatePreset) p).value.equals(weather.element) ? "" : ((DatePreset) p).value;
            for (Object o : weatherViews) DiaryActivity.applySelectionStyle(a, (TextView) ((Pair) o).getSecond(), ((Pair) o).getFirst().equals(weather.element));
            return null;
        };
        LinearLayout panel = new LinearLayout(a);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * a.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, 0, pad, pad);
        LinearLayout range = new LinearLayout(a);
        range.addView(fromLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        range.addView(toLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout dates = DiaryActivity.createLabeledColumn(a, "日期", DiaryActivity.createPresetRow(a, dateViews, datePick, PresetRegistry.DATES));
        dates.addView(range);
        panel.addView(dates, a.createTopMarginParams());
        panel.addView(DiaryActivity.createLabeledColumn(a, "天气", DiaryActivity.createPresetRow(a, weatherViews, weatherPick, PresetRegistry.WEATHERS)), a.createTopMarginParams());
        EditText movie = DiaryActivity.createInputField(a, a.getChipColor(), "电影", a.movieFilter);
        EditText music = DiaryActivity.createInputField(a, a.getChipColor(), "音乐", a.musicFilter);
        panel.addView(DiaryActivity.createLabeledColumn(a, "电影", movie), a.createTopMarginParams());
        panel.addView(DiaryActivity.createLabeledColumn(a, "音乐", music), a.createTopMarginParams());
        DiaryActivity.updateDatePresets(from, to, dateViews, fromLabel, toLabel, sdf, a, border);
        // Clearing first makes the toggle below select the activity's weather instead of
        // deselecting it. With weatherFilter 阴, "" differs from 阴, so 阴 is chosen and highlighted;
        // with weatherFilter "", the value stays "" and nothing is highlighted.
        weather.element = "";
        ((Function1) weatherPick.element).invoke(new DatePreset("", a.weatherFilter));
        ScrollView scroll = new ScrollView(a);
        scroll.addView(panel);
        new AlertDialog.Builder(a).setTitle("筛选").setView(scroll).setNegativeButton("取消", null).setPositiveButton("确定", (d, w) -> {
            // Only here do the dialog's choices reach the activity; the movie and music text is
            // trimmed.
            a.dateFrom = (String) from.element;
            a.dateTo = (String) to.element;
            a.weatherFilter = (String) weather.element;
            a.movieFilter = movie.getText().toString().trim();
            a.musicFilter = music.getText().toString().trim();
            a.refreshFilterChips();
            a.loadEntries(1);
        }).show();
    }

    /** The first day of date preset i: 1 today, 2 six days ago, 3 the month's first, 4 the year's first. */
    static String rangeStart(int i, SimpleDateFormat sdf) {
        Calendar c = Calendar.getInstance();
        // Starts from now. Index 2 steps back six days, so the range covers seven days including
        // today; 3 and 4 move to day 1 of the month or the year; 1 and any other index keep today.
        if (i == 2) c.add(Calendar.DAY_OF_MONTH, -6);
        if (i == 3) c.set(Calendar.DAY_OF_MONTH, 1);
        if (i == 4) c.set(Calendar.DAY_OF_YEAR, 1);
        return sdf.format(c.getTime());
    }
}
