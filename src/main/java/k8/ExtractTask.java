/*
 * Collects the home and lock wallpapers as cached files, then through runOnUiThread stores the
 * list on the activity, clears its extracting flag and shows the first one or a failure message.
 */
package k8;

import android.app.WallpaperManager;
import android.view.View;

import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Worker of WallpaperExtractorActivity, case 1: copies the home and lock wallpapers to the cache and shows them. */
public final class ExtractTask implements Runnable {
    private final WallpaperExtractorActivity a;
    private final int n;

    public ExtractTask(WallpaperExtractorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        // Only case 1 does work; any other case returns without touching the activity.
        if (n != 1) return;
        WallpaperManager wm = WallpaperManager.getInstance(a);
        List<WallpaperItem> found = new ArrayList<>();
        add(found, wm, WallpaperManager.FLAG_SYSTEM, "桌面壁纸");
        add(found, wm, WallpaperManager.FLAG_LOCK, "锁屏壁纸");
        // When neither wallpaper file could be read, the current drawable is saved instead and
        // labelled as the home wallpaper.
        if (found.isEmpty()) {
            try {
                found.add(new WallpaperItem(a.saveDrawableToFile(wm.getDrawable()), "桌面壁纸"));
            } catch (Exception e) {
                // no readable wallpaper
            }
        }
        a.runOnUiThread(() -> {
            a.wallpapers = found;
            a.extracting = false;
            if (found.isEmpty()) {
                a.statusText.setText("未能提取到壁纸");
                return;
            }
            a.statusText.setVisibility(View.GONE);
            // Started with the number found, at most two here.
            a.indicator.start(found.size());
            a.showWallpaper(0);
        });
    }

    private void add(List<WallpaperItem> found, WallpaperManager wm, int which, String label) {
        try {
            File file = a.copyDescriptorToCache(wm.getWallpaperFile(which));
            // Failures are caught per wallpaper, so an unreadable lock wallpaper still lets the
            // home one through.
            if (file != null) found.add(new WallpaperItem(file, label));
        } catch (Exception e) {
            // this wallpaper can't be read (not set, or no access)
        }
    }
}
