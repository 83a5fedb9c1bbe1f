package dialogs;

import android.app.Dialog;

/** Handle of a shown sheet or panel dialog (DialogUtils): dismiss() closes it. */
public final class CloseCallback {
    private final Dialog dialog;

    public CloseCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** SpeedTestSettingsActivity calls this on its unitChangeListener when the unit changes; no screen sets that field to a handle. */
    public void onChanged() {
    }
}
