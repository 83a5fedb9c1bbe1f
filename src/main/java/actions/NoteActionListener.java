/*
 * Clears the pressed state of every view in SettingsActivity's clickableRows when invoked. Each
 * element is cast to View, so the list must hold only views.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.settings.SettingsActivity;

import kotlin.jvm.functions.Function0;

/** 17: SettingsActivity scrolled, so no row stays pressed under the finger. */
public final class NoteActionListener implements Function0 {
    private final SettingsActivity activity;

    public NoteActionListener(int n, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        for (Object row : activity.clickableRows) {
            ((View) row).setPressed(false);
        }
        return null;
    }
}
