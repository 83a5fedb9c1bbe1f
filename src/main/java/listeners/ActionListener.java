/*
 * Routes a callback to one screen by the number n fixed at construction, casting target to the
 * type that case expects. invoke handles value callbacks and onClick handles taps. A number that a
 * method does not list makes that method do nothing. The area-code path keeps two lists on the
 * activity: the full loaded table and the filtered view. It rebuilds the filtered list from the
 * full one before refreshing.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

import kotlin.jvm.functions.Function1;

/**
 * Action dispatcher: 1 NoticeSettingsActivity's switch stores notice_settings/enabled;
 * 7 WallpaperSettingsActivity's 自定义背景 row opens the image picker; 26 back (ImageCompressActivity);
 * 18 DiaryActivity's tab (0 list, 1 history); 27 AreaCodeQueryActivity's loaded table (null: failed), filtered by the current query.
 */
public final class ActionListener implements Function1, View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        switch (n) {
            // p1 must be a Boolean; apply writes the change in memory at once and to disk in the
            // background.
            case 1:
                ((Context) target).getSharedPreferences("notice_settings", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled", (Boolean) p1).apply();
                break;
            case 18: {
                com.dorvitra.master.ui.tools.diary.DiaryActivity a = (com.dorvitra.master.ui.tools.diary.DiaryActivity) target;
                // p1 must be an Integer (0 list, 1 history); the field is set before
                // updateViewMode so the redraw reads the new mode.
                a.viewMode = (Integer) p1;
                a.updateViewMode();
                break;
            }
            case 27: {
                com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity a = (com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity) target;
                a.loading = false;
                // A null p1 marks a failed load; the old entries are cleared either way, so a
                // failure leaves an empty table, not stale rows.
                a.loadFailed = p1 == null;
                a.allEntries.clear();
                if (p1 != null) a.allEntries.addAll((java.util.List) p1);
                // Filters at once so the shown list matches the current query without waiting for
                // new input.
                filterAreaCodes(a);
                break;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            // Asks for any image type through ACTION_GET_CONTENT; the chosen item comes back
            // through the launcher's callback in the activity.
            case 7:
                ((WallpaperSettingsActivity) target).pickerLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
                break;
            case 26:
                ((Activity) target).finish();
                break;
        }
    }

    /** The entries ({city, province, code}) whose code or city contains the query, all for an empty one; then refreshContent. */
    public static void filterAreaCodes(com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity a) {
        a.filteredEntries.clear();
        for (Object o : a.allEntries) {
            String[] e = (String[]) o;
            // Checks code (index 2) and city (index 0) only, not province. An empty query keeps
            // every entry because contains("") is true. For example, query "10" keeps any entry
            // whose code contains 10.
            if (e[2].contains(a.query) || e[0].contains(a.query)) a.filteredEntries.add(e);
        }
        a.refreshContent();
    }
}
