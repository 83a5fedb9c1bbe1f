package actions;

import android.view.View;

import com.dorvitra.master.ui.settings.SettingsActivity;

import X8.a_2;

/** 17: SettingsActivity scrolled, so no row stays pressed under the finger. */
public final class NoteActionListener implements a_2 {
    private final SettingsActivity activity;

    public NoteActionListener(int n, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object a() {
        for (Object row : activity.clickableRows) {
            ((View) row).setPressed(false);
        }
        return null;
    }
}
