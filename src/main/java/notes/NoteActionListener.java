/*
 * Acts as the clarity slider's callback. It stores the slider value under
 * ThemeUtils.KEY_BACKGROUND_CLARITY in the app's preferences.
 */
package notes;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import prefs.PrefsStore;
import theme.ThemeUtils;

/** 18: WallpaperSettingsActivity's clarity slider stores the background clarity (0..100). */
public final class NoteActionListener implements Function1 {
    private final Context context;

    public NoteActionListener(int n, Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be an Integer, or the cast throws. apply() writes to disk asynchronously,
        // so the call returns without waiting.
        PrefsStore.prefs(context).edit().putInt(ThemeUtils.KEY_BACKGROUND_CLARITY, (Integer) value).apply();
        return null;
    }
}
