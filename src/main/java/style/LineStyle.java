package style;

import android.content.Context;

import prefs.PrefsStore;

/** readString: a saved string preference (PrefsStore), as MyAccountBooksActivity reads the token. */
public final class LineStyle {
    private LineStyle() {
    }

    public static String readString(Context context, String key) {
        return PrefsStore.getString(context, key);
    }
}
