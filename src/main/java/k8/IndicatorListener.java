package k8;

import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

import functions.Callback;

/** Segment indicator of WallpaperExtractorActivity: 0 a bar was tapped (restart its timer there), 1 the timer moved on; both show that wallpaper. */
public final class IndicatorListener implements Callback {
    private final WallpaperExtractorActivity a;
    private final int n;

    public IndicatorListener(WallpaperExtractorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        return null;
    }

    @Override
    public Object invoke(Object index) {
        a.showWallpaper((Integer) index);
        if (n == 0) a.indicator.select(a.currentIndex);
        return null;
    }
}
