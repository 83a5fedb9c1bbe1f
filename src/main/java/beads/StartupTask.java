/*
 * Loads the colour cards on a background thread, then publishes them to the activity and refreshes
 * its views.
 */
package beads;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import java.util.List;

/** 0: loads PerlerBeadGeneratorActivity's colour cards off the main thread, then shows them. */
public final class StartupTask implements Runnable {
    private final PerlerBeadGeneratorActivity activity;

    public StartupTask(PerlerBeadGeneratorActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Palette> palettes = PaletteLoader.load(activity);
        // The list is assigned on the UI thread, the same thread that reads it while drawing the
        // views.
        activity.runOnUiThread(() -> {
            activity.palettes = palettes;
            activity.refreshViews();
        });
    }
}
