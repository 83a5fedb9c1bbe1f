/*
 * Builds the countdown widget's RemoteViews from the settings ChmBook stores, and pushes the same
 * views to every placed instance. onUpdate is the system's entry point. updateAll looks up the
 * provider's own ids so other code can refresh the widget after the settings change. build fills
 * the day figure, event, date, background and tap action. background decodes a chosen image only
 * once per path and keeps it in the shared cache.
 */
package com.dorvitra.master.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.widget.RemoteViews;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.tools.countdown.CountdownDayActivity;

import java.time.LocalDate;

import settings.ChmBook;

/**
 * The home-screen countdown (settings from CountdownDayActivity): the days left, the event and its
 * date, on the warm default background or the chosen image. Tapping it opens the settings screen.
 */
public final class CountdownWidget extends AppWidgetProvider {
    /** Decoded background images by path, so an update does not decode the file again. */
    public static final LruCache<String, Bitmap> cache = new LruCache<>(4);

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // One RemoteViews is built and reused for every id, because nothing in it depends on which
        // widget instance is being drawn.
        RemoteViews views = build(context);
        for (int id : ids) manager.updateAppWidget(id, views);
    }

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, CountdownWidget.class));
        // Nothing is built when no widget is placed; a fresh provider instance exists only so that
        // onUpdate can be reused.
        if (ids.length > 0) new CountdownWidget().onUpdate(context, manager, ids);
    }

    /** The big figure: the days left, 今天, 已过, or a dash when nothing is set. */
    public static String daysText(Context context) {
        Long days = ChmBook.daysRemaining(context);
        // A dash is shown when the countdown is not configured or no day count can be worked out.
        if (!ChmBook.isConfigured(context) || days == null) return "—";
        // For example, 5 days gives "5", 0 gives 今天 and -3 gives 已过.
        return days > 0 ? String.valueOf(days) : days == 0 ? "今天" : "已过";
    }

    public static RemoteViews build(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_countdown);
        String days = daysText(context);
        views.setTextViewText(R.id.countdown_days, days);
        // daysText never returns an empty string, so charAt(0) is safe here; the unit label shows
        // only for a positive numeric count and hides for 今天, 已过 or the dash.
        views.setViewVisibility(R.id.countdown_unit, Character.isDigit(days.charAt(0)) ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.countdown_event, ChmBook.getEventName(context));
        LocalDate target = ChmBook.targetDate(context, LocalDate.now());
        // A null target date is shown as 未设置 instead of being formatted.
        views.setTextViewText(R.id.countdown_date, target == null ? "未设置" : target.format(ChmBook.displayFormatter));
        Bitmap background = background(ChmBook.getBackgroundImage(context));
        if (background != null) {
            views.setImageViewBitmap(R.id.countdown_background, background);
        } else {
            views.setImageViewResource(R.id.countdown_background, R.drawable.widget_countdown_bg);
        }
        Intent open = new Intent(context, CountdownDayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_IMMUTABLE; every refresh builds the same tap intent to open the
        // settings screen.
        views.setOnClickPendingIntent(R.id.countdown_root, PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    private static Bitmap background(String path) {
        // An empty path means no image was chosen, and the caller then uses the default drawable.
        if (path.isEmpty()) return null;
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both width and height, so a 2000×1000 file decodes to
            // 1000×500, a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(path, options);
            // A failed decode is not cached, so the next update tries the file again; the cache
            // holds at most four entries by LruCache's default count.
            if (bitmap != null) cache.put(path, bitmap);
        }
        return bitmap;
    }
}
