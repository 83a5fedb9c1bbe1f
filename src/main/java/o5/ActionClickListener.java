/*
 * Handles ImageRoundedCornersActivity's clicks. Any n other than 4 opens the image picker. Case 4
 * decodes the chosen image at full resolution on a new thread, rounds its corners, and saves it to
 * the gallery as a PNG. Processing flags lock the save button until the result toast appears.
 */
package o5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import utils.BitmapDecoder;

/**
 * ImageRoundedCornersActivity's clicks: 0 to 3 pick an image (preview, empty state, its button, the add tile);
 * 4 rounds the image at full size and saves it to the gallery as a PNG.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ImageRoundedCornersActivity activity;
    private final int n;

    public ActionClickListener(ImageRoundedCornersActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ImageRoundedCornersActivity a = activity;
        // Cases 0 to 3, and any other value besides 4, share the picker path.
        if (n != 4) {
            a.pickImage();
            return;
        }
        Uri uri = a.imageUri;
        // With no image chosen, or a job already running, the tap is ignored, so repeated taps
        // can't start a second save.
        if (uri == null || a.isProcessing) return;
        // The percentage is read on the main thread before the save starts. Slider moves during
        // the save don't change this result.
        int percent = a.radiusPercent;
        a.isProcessing = true;
        a.isSaving = true;
        a.updateSaveButton();
        new Thread(() -> {
            // Integer.MAX_VALUE as the side cap keeps the image at its full size.
            Bitmap full = BitmapDecoder.decode(a, uri, Integer.MAX_VALUE);
            // The radius is a percentage of the shorter side: a 3000×2000 image at 25% gives 2000
            // × 25 / 100.0 = 500 px. A failed decode skips saving and counts as a failure.
            boolean saved = full != null && GallerySaver.savePng(a, ImageRoundedCornersActivity.roundCorners(full,
                    (int) (Math.min(full.getWidth(), full.getHeight()) * percent / 100.0)), "rounded");
            // The flags are reset and the toast shown on the UI thread, whether the save succeeded
            // or failed.
            a.runOnUiThread(() -> {
                a.isProcessing = false;
                a.isSaving = false;
                a.updateSaveButton();
                DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
            });
        }).start();
    }
}
