package o5;

import com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity;

/** ImageRoundedCornersActivity's preview render: 4 the debounced slider task, 0 after the content is rebuilt. */
public final class PreviewTask implements Runnable {
    private final ImageRoundedCornersActivity activity;
    private final int n;

    public PreviewTask(ImageRoundedCornersActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0 || n == 4) activity.renderPreview();
    }
}
