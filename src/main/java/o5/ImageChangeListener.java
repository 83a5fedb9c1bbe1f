package o5;

import com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity;

import kotlin.jvm.functions.Function1;

/**
 * ImageRoundedCornersActivity's value callbacks: 0 the thumbnail's ✕ drops the image, 1 the slider sets the radius
 * (the preview follows after a short pause), 2 the slider's release renders the preview at once.
 */
public final class ImageChangeListener implements Function1 {
    private final ImageRoundedCornersActivity activity;
    private final int n;

    public ImageChangeListener(ImageRoundedCornersActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        ImageRoundedCornersActivity a = activity;
        switch (n) {
            case 0:
                if (a.isProcessing) break;
                a.imageUri = null;
                a.imageSize = 0L;
                a.renderContent();
                if (a.sourceBitmap != null) a.sourceBitmap.recycle();
                a.sourceBitmap = null;
                break;
            case 1:
                a.radiusPercent = (Integer) value;
                a.radiusLabel.setText("圆角半径 " + a.radiusPercent + "%");
                a.updateInfoBadge();
                a.updatePresetSelection();
                a.handler.removeCallbacks(a.previewTask);
                a.handler.postDelayed(a.previewTask, 80);
                break;
            case 2:
                a.renderPreview();
                break;
        }
        return null;
    }
}
