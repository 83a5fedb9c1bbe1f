package process;

import com.dorvitra.master.ui.tools.imagesketch.ImageSketchActivity;

import X8.l_2;

/** Case 23: removing ImageSketchActivity's thumbnail drops the picked image and its result. */
public final class ProcessClickListener implements l_2 {
    private final ImageSketchActivity activity;

    public ProcessClickListener(int n, ImageSketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object h(Object uri) {
        if (activity.processing) return null;
        activity.pickedUri = null;
        activity.resultBytes = null;
        activity.refreshUi();
        return null;
    }
}
