package callbacks;

import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.SettingsActivity;
import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

import java.io.IOException;

import e.ActivityResult;
import e.ResultListener;
import theme.ThemeUtils;

/**
 * Dispatcher: 2 bottom tab bar insets (PreMarketValuationActivity) → bottom padding of the navigation bar;
 * 4 SettingsActivity's account switch came back done (RESULT_OK) → close settings;
 * 5 WallpaperSettingsActivity's picked image → the custom background, then the screen is rebuilt.
 */
public final class ResultCallback implements View.OnApplyWindowInsetsListener, ResultListener {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 2:
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        insets.getInsets(WindowInsets.Type.systemBars()).bottom);
                break;
        }
        return insets;
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 4:
                if (((ActivityResult) result).resultCode == -1) {
                    ((SettingsActivity) target).finish();
                }
                break;
            case 5: {
                ActivityResult picked = (ActivityResult) result;
                WallpaperSettingsActivity activity = (WallpaperSettingsActivity) target;
                if (picked.resultCode == -1 && picked.data != null && picked.data.getData() != null) {
                    try {
                        ThemeUtils.setCustomBackground(activity, picked.data.getData());
                        activity.recreate();
                    } catch (IOException e) {
                        Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }
}
