/*
 * Turns horizontal flings on the wallpaper image into page changes: GestureDetector calls onDown,
 * then onFling, which moves the activity's index by one and syncs its indicator.
 */
package k8;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

/** Swipes on WallpaperExtractorActivity's image: left shows the next wallpaper, right the previous one. */
public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    private final WallpaperExtractorActivity a;

    public SwipeListener(WallpaperExtractorActivity a) {
        this.a = a;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first touch, so the fling that ends it can
        // still be reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings with no start event, or with more vertical than horizontal travel, are ignored
        // and left unconsumed.
        if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) return false;
        // A leftward fling (end x below start x) advances by one; a rightward one steps back by
        // one.
        a.showWallpaper(a.currentIndex + (e2.getX() < e1.getX() ? 1 : -1));
        a.indicator.select(a.currentIndex);
        return true;
    }
}
