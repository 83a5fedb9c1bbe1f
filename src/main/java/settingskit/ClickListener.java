/*
 * Routes a click by n, casting target to the activity each case needs. 6 closes the API config
 * screen. 7 clears the custom background through ThemeUtils and then recreates the wallpaper
 * screen, so it is rebuilt without that background. Other values do nothing.
 */
package settingskit;

import android.view.View;

import com.dorvitra.master.ui.settings.VideoParseConfigActivity;
import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

import theme.ThemeUtils;

/** Click dispatcher: 6 VideoParseConfigActivity back; 7 WallpaperSettingsActivity 恢复默认背景. */
public final class ClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 6:
                ((VideoParseConfigActivity) target).finish();
                break;
            case 7:
                ThemeUtils.clearCustomBackground((WallpaperSettingsActivity) target);
                ((WallpaperSettingsActivity) target).recreate();
                break;
        }
    }
}
