/*
 * Routes one ImageCropCorrectionActivity action, fixed by n at construction, whether it arrives as
 * a Kotlin callback or a view click; onClick just delegates to invoke.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.imagecropcorrection.ImageCropCorrectionActivity;

import kotlin.jvm.functions.Function0;

/** ImageCropCorrectionActivity's actions: 0 the empty state opens the picker, 1 the toolbar's back closes the screen. */
public final class ActivityAction implements Function0, View.OnClickListener {
    private final ImageCropCorrectionActivity activity;
    private final int n;

    public ActivityAction(ImageCropCorrectionActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Any n other than 0 finishes the screen.
        if (n == 0) activity.openPicker();
        else activity.finish();
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
