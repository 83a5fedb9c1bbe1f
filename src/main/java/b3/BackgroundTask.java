/*
 * Builds ApkExtractorActivity's app list off the UI thread when n is 1. For each installed package
 * that has application info, it records an AppInfo and draws the icon into a bitmap, then sorts by
 * label ignoring case. On the UI thread it replaces apps, merges in the icons, and refreshes the
 * list and the tabs.
 */
package b3;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.dorvitra.master.ui.tools.apkextractor.ApkExtractorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Worker of ApkExtractorActivity, case 1: reads the installed apps and their icons, then shows the list. */
public final class BackgroundTask implements Runnable {
    private final ApkExtractorActivity a;
    private final int n;

    public BackgroundTask(ApkExtractorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        if (n != 1) return;
        PackageManager pm = a.getPackageManager();
        List<AppInfo> found = new ArrayList<>();
        HashMap<String, Bitmap> icons = new HashMap<>();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            ApplicationInfo info = p.applicationInfo;
            // Packages without application info are skipped, so they get neither a row nor an
            // icon.
            if (info == null) continue;
            found.add(new AppInfo(String.valueOf(info.loadLabel(pm)), p.packageName, p.versionName, p.getLongVersionCode(),
                    info.targetSdkVersion, ApkExtractorActivity.supports64Bit(info),
                    (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0, info.sourceDir));
            Drawable d = info.loadIcon(pm);
            // Some drawables report -1 as their intrinsic size; clamping gives at least a 1×1
            // bitmap, because createBitmap rejects sizes of zero or below.
            int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
            Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(icon));
            icons.put(p.packageName, icon);
        }
        // Sorting here leaves the UI thread only the copying.
        found.sort((x, y) -> x.label.compareToIgnoreCase(y.label));
        a.runOnUiThread(() -> {
            // Cleared first so a repeated load replaces rows instead of appending; icons are
            // merged, so bitmaps of packages no longer listed stay.
            a.apps.clear();
            a.apps.addAll(found);
            a.icons.putAll(icons);
            a.refreshList();
            a.updateTabs();
        });
    }
}
