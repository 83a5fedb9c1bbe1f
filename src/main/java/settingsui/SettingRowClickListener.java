package settingsui;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.settings.EffectSettingsActivity;
import com.dorvitra.master.ui.settings.PersonalizationActivity;
import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

/** PersonalizationActivity's rows: 0 背景与壁纸, 1 底部标签栏, 2 动态效果. */
public final class SettingRowClickListener implements View.OnClickListener {
    private final PersonalizationActivity activity;
    private final int n;

    public SettingRowClickListener(PersonalizationActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                activity.startActivity(new Intent(activity, WallpaperSettingsActivity.class));
                break;
            case 1:
                // The tab-bar settings were part of the former main screen; the app has no screen for them.
                break;
            case 2:
                activity.startActivity(new Intent(activity, EffectSettingsActivity.class));
                break;
        }
    }
}
