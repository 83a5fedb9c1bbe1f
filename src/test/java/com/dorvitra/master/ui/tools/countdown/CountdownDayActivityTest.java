/*
 * These Robolectric tests cover the countdown screen and the CountdownWidget it feeds. They set
 * the event name, switch between monthly, one-off and yearly dates, and pick and clear a
 * background image. They also check ChmBook's target-date rules directly. The screen writes its
 * settings through ChmBook into shared preferences, and the widget reads them back, so the tests
 * assert on ChmBook, the screen's texts and the widget's views.
 */
package com.dorvitra.master.ui.tools.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitra.master.R;
import com.dorvitra.master.Screens;
import com.dorvitra.master.widget.CountdownWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import settings.ChmBook;

@RunWith(RobolectricTestRunner.class)
public class CountdownDayActivityTest {
    /**
     * The application context backs the ChmBook reads and the widget manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    private static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based while LocalDate months are 1-based, hence the minus one.
        // The idle afterwards lets the date callback update the screen.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsCountDownOnTheScreenAndTheWidget() {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created before the screen opens, so updates the screen sends afterwards
        // reach it.
        int widgetId = widgets.createWidget(CountdownWidget.class, R.layout.widget_countdown);
        CountdownDayActivity screen = Screens.openFromLauncher(CountdownDayActivity.class);
        // The initial labels: no count yet, the default warm background, the monthly "last day"
        // option and the yearly 1月1日.
        assertTrue(texts(screen).containsAll(List.of("—", "设置事件与日期", "倒数日", "暖色（默认）", "最后一天", "1月1日", "点击选择")));

        Screens.click(screen, "倒数日");
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name dialog's view is a FrameLayout whose first child is the input field.
        EditText input = (EditText) ((FrameLayout) Shadows.shadowOf(nameDialog).getView()).getChildAt(0);
        input.setText("发工资");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("发工资", ChmBook.getEventName(app));

        // The monthly row: the 1st of every month.
        Screens.click(screen, "最后一天");
        // Item 0 of the monthly choice sets the 1st of each month.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        LocalDate today = LocalDate.now();
        // Worked: on the 1st the target is today, giving 0 days and 今天. On 2025-04-05 the target
        // is 2025-05-01, which is 26 days away.
        LocalDate first = today.getDayOfMonth() == 1 ? today : today.withDayOfMonth(1).plusMonths(1);
        long days = ChronoUnit.DAYS.between(today, first);
        String big = days == 0 ? "今天" : String.valueOf(days);
        assertTrue(texts(screen).contains(big));
        assertTrue(texts(screen).contains("1日"));
        View widget = widgets.getViewFor(widgetId);
        // The widget shows the same count as the screen.
        assertEquals(big, ((TextView) widget.findViewById(R.id.countdown_days)).getText().toString());
        assertEquals("发工资", ((TextView) widget.findViewById(R.id.countdown_event)).getText().toString());

        // One date, three days ago.
        Screens.click(screen, "点击选择");
        pickDate(today.minusDays(3));
        // Picking a single date switches the repeat mode to once.
        assertEquals("once", ChmBook.getRepeatMode(app));
        // A past one-off date shows 已过 as the count and the days since it in the subtitle.
        assertTrue(texts(screen).containsAll(List.of("已过", "发工资 · 已过 3 天", today.minusDays(3).format(ChmBook.dateFormatter))));
        assertEquals("已过", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.countdown_days)).getText().toString());

        // Every year, ten days from now.
        Screens.click(screen, "1月1日");
        LocalDate yearly = today.plusDays(10);
        pickDate(yearly);
        // A yearly date ten days ahead counts 10.
        assertTrue(texts(screen).contains("10"));
        assertTrue(texts(screen).contains("发工资 · " + yearly.format(ChmBook.displayFormatter)));
    }

    @Test
    public void aPickedImageBecomesTheWidgetBackground() throws Exception {
        File png = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40×40 PNG in the cache directory serves as the picked image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CountdownDayActivity screen = Screens.openFromLauncher(CountdownDayActivity.class);
        Screens.click(screen, "暖色（默认）");
        // Item 1 of the background choice starts an image picker for a result.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Feeds the picker result back to the screen as a file URI.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowLooper.idleMainLooper();
        String stored = ChmBook.getBackgroundImage(app);
        // The stored path points at a file of the same size as the picked PNG.
        assertTrue(new File(stored).length() == png.length());
        assertTrue(texts(screen).contains("自定义图片"));

        Screens.click(screen, "自定义图片");
        // Item 0 restores the default background and clears the stored path to an empty string.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("", ChmBook.getBackgroundImage(app));
        assertTrue(texts(screen).contains("暖色（默认）"));
    }

    @Test
    public void targetDatesFollowTheRepeatRules() {
        // Monthly day 0 means the last day of the month: from 2025-02-10 the target is 2025-02-28.
        ChmBook.setMonthly(app, 0);
        assertEquals(LocalDate.of(2025, 2, 28), ChmBook.targetDate(app, LocalDate.of(2025, 2, 10)));
        // Day 31 is clamped to the month's length, so in April the target is the 30th.
        ChmBook.setMonthly(app, 31);
        assertEquals(LocalDate.of(2025, 4, 30), ChmBook.targetDate(app, LocalDate.of(2025, 4, 5)));
        ChmBook.setMonthly(app, 15);
        assertEquals(LocalDate.of(2025, 2, 15), ChmBook.targetDate(app, LocalDate.of(2025, 1, 20)));
        // A target equal to today is kept, not moved to the next month.
        assertEquals(LocalDate.of(2025, 1, 15), ChmBook.targetDate(app, LocalDate.of(2025, 1, 15)));
        ChmBook.setYearly(app, 2, 29);
        // A yearly Feb 29 falls on Feb 28 in a non-leap year such as 2026 and stays Feb 29 in
        // 2028.
        assertEquals(LocalDate.of(2026, 2, 28), ChmBook.targetDate(app, LocalDate.of(2025, 3, 1)));
        assertEquals(LocalDate.of(2028, 2, 29), ChmBook.targetDate(app, LocalDate.of(2028, 1, 1)));
        // Once mode is written straight into the preferences with no date set in this test. The
        // target and the remaining days are then null, and the widget shows — but still builds.
        app.getSharedPreferences("countdown_widget", 0).edit().putString("repeat_mode", "once").apply();
        assertNull(ChmBook.targetDate(app, LocalDate.of(2025, 3, 1)));
        assertNull(ChmBook.daysRemaining(app));
        assertEquals("—", CountdownWidget.daysText(app));
        assertFalse(CountdownWidget.build(app) == null);
    }
}
