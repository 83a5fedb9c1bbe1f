/*
 * Routes taps on the card's areas to PhotoColorsActivity using the n fixed at construction; any n
 * outside 0 to 3 does nothing.
 */
package photocard;

import android.view.View;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

/** PhotoColorsActivity's card: 0 edit the Chinese title, 1 the English one, 2 pick a photo, 3 back. */
public final class PanelClickListener implements View.OnClickListener {
    private final PhotoColorsActivity activity;
    private final int n;

    public PanelClickListener(PhotoColorsActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
            case 1:
                // n == 0 passes true to edit the Chinese title; 1 passes false for the English
                // one.
                activity.showEditNameDialog(n == 0);
                break;
            case 2:
                activity.pickImageLauncher.launch("image/*");
                break;
            case 3:
                activity.finish();
                break;
        }
    }
}
