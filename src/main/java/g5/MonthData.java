package g5;

import android.view.View;
import android.view.WindowInsets;

import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

import A.InsetsListener;

/** Window-insets listener, case 13: WallpaperExtractor's top layer below the status bar, its bottom panel above the navigation bar. */
public final class MonthData implements View.OnApplyWindowInsetsListener {
    private final int n;
    private final Object target;

    public MonthData(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (n == 13) {
            WallpaperExtractorActivity a = (WallpaperExtractorActivity) target;
            InsetsListener.pad(a.topLayer, insets, true, false);
            InsetsListener.pad(a.bottomPanel, insets, false, true);
        }
        return insets;
    }
}
