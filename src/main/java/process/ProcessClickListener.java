/*
 * When ImageSketchActivity is not processing, clears the picked image and its processed bytes and
 * redraws the screen.
 */
package process;

import com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity;

import kotlin.jvm.functions.Function1;

/** Case 23: removing ImageSketchActivity's thumbnail drops the picked image and its result. */
public final class ProcessClickListener implements Function1 {
    private final ImageSketchActivity activity;

    public ProcessClickListener(int n, ImageSketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object uri) {
        // While processing runs the call returns at once, leaving pickedUri, resultBytes and the
        // UI untouched.
        if (activity.processing) return null;
        activity.pickedUri = null;
        activity.resultBytes = null;
        activity.refreshUi();
        return null;
    }
}
