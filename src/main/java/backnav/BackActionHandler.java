/*
 * Finishes the ImageSketchActivity given at construction whenever the view it is attached to is
 * clicked.
 */
package backnav;

import android.view.View;

import com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity;

/** Case 20: ImageSketchActivity's back button closes it. */
public final class BackActionHandler implements View.OnClickListener {
    private final ImageSketchActivity activity;

    public BackActionHandler(int n, ImageSketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
