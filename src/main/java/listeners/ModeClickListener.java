/*
 * Applies one theme mode. The mode is saved in preferences under KEY_THEME_MODE and also set in
 * ThemeState.mode. PersonalizationActivity is then restyled with the resulting dark flag. Of the
 * constructor's arguments, only the activity and the mode are kept.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.settings.PersonalizationActivity;

import daynight.ThemeState;
import prefs.PrefsStore;
import theme.ThemeUtils;

/** 6: PersonalizationActivity's theme-mode card: stores flutter.theme_mode and restyles the page. */
public final class ModeClickListener implements View.OnClickListener {
    private final PersonalizationActivity activity;
    private final int mode;

    public ModeClickListener(PersonalizationActivity activity, int mode, View card, int n) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        PrefsStore.prefs(activity).edit().putInt(ThemeUtils.KEY_THEME_MODE, mode).apply();
        // apply() writes preferences in the background; the in-memory mode is set as well before
        // the page is restyled.
        ThemeState.mode = mode;
        activity.updateDarkTheme(ThemeUtils.isDarkMode(activity));
    }
}
