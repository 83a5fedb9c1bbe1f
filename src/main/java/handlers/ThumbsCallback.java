/*
 * For case 29, drops ImageCropCorrectionActivity's selected image and its bytes and redraws; any
 * other n does nothing.
 */
package handlers;

import com.dorvitra.master.ui.tools.imagecropcorrection.ImageCropCorrectionActivity;

import kotlin.jvm.functions.Function1;

/** Thumbnail-strip callbacks: 29 the ✕ on ImageCropCorrectionActivity's picked image drops it and its result. */
public final class ThumbsCallback implements Function1 {
    private final int n;
    private final Object target;

    public ThumbsCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object index) {
        if (n == 29) {
            ImageCropCorrectionActivity a = (ImageCropCorrectionActivity) target;
            // While processing is true the tap is ignored and the image stays.
            if (!a.processing) {
                a.selectedUri = null;
                a.imageBytes = null;
                a.refreshContent();
            }
        }
        return null;
    }
}
