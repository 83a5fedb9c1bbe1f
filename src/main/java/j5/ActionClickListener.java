/*
 * Routes a click on ImageFocusCutoutActivity by the case fixed at construction: 0 closes the
 * screen, and any other value opens the image picker.
 */
package j5;

import android.view.View;

import com.dorvitra.master.ui.tools.imagefocuscutout.ImageFocusCutoutActivity;

/** ImageFocusCutoutActivity: 0 back, 1 preview tap → pick another image. */
public final class ActionClickListener implements View.OnClickListener {
    private final ImageFocusCutoutActivity a;
    private final int n;

    public ActionClickListener(ImageFocusCutoutActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.finish();
        else a.launchPicker();
    }
}
