/*
 * Handles two buttons of PerlerBeadGeneratorActivity: one toggles repair mode and the other
 * launches the image picker. n picks which one.
 */
package beads;

import android.view.View;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

/** PerlerBeadGeneratorActivity: 0 enters or leaves repair mode, 1 picks an image. */
public final class ViewClickHandler implements View.OnClickListener {
    private final PerlerBeadGeneratorActivity activity;
    private final int n;

    public ViewClickHandler(PerlerBeadGeneratorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            activity.imagePicker.launch("image/*");
        } else {
            activity.repairMode = !activity.repairMode;
            // Any colour chosen for repair is cleared, so both entering and leaving repair mode
            // start with no colour selected.
            activity.repairColor = null;
            activity.refreshViews();
        }
    }
}
