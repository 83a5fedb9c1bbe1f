/*
 * Stores a switch's new value, the Boolean passed to invoke, under "personalize.search_weather" in
 * PrefsStore's preferences. target must be a Context, and any n other than 0 stores nothing.
 */
package settingsui;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import prefs.PrefsStore;

/** Switch dispatcher: 0 EffectSettingsActivity's "show the weather by the search bar" switch is stored. */
public final class ActionListener implements Function1 {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        switch (n) {
            case 0:
                PrefsStore.prefs((Context) target).edit().putBoolean("personalize.search_weather", (Boolean) p1).apply();
                break;
        }
        return null;
    }
}
