package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

import X8.l_2;

/**
 * Action dispatcher: 1 NoticeSettingsActivity's switch stores notice_settings/enabled;
 * 7 WallpaperSettingsActivity's 自定义背景 row opens the image picker; 26 back (ImageCompressActivity).
 */
public final class ActionListener implements l_2, View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object h(Object p1) {
        switch (n) {
            case 1:
                ((Context) target).getSharedPreferences("notice_settings", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled", (Boolean) p1).apply();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 7:
                ((WallpaperSettingsActivity) target).pickerLauncher.a(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
                break;
            case 26:
                ((Activity) target).finish();
                break;
        }
    }
}
