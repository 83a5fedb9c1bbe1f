package notes;

import android.content.Context;

import X8.l_2;
import prefs.PrefsStore;
import theme.ThemeUtils;

/** 18: WallpaperSettingsActivity's clarity slider stores the background clarity (0..100). */
public final class NoteActionListener implements l_2 {
    private final Context context;

    public NoteActionListener(int n, Context context) {
        this.context = context;
    }

    @Override
    public Object h(Object value) {
        PrefsStore.prefs(context).edit().putInt(ThemeUtils.KEY_BACKGROUND_CLARITY, (Integer) value).apply();
        return null;
    }
}
