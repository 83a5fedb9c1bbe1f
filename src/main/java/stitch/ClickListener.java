/*
 * Handles the image stitch buttons: n 3 stitches, and any other n opens the image picker. On the
 * UI thread, the stitch takes the ordered URIs and settings and sets isProcessing. A new thread
 * then decodes, stitches and saves a timestamped PNG. Back on the UI thread, isProcessing is
 * cleared and a success or error toast appears.
 */
package stitch;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;

/** ImageVerticalStitchActivity: 0, 1 and 2 pick images; 3 stitches them in the chosen layout and saves a PNG. */
public final class ClickListener implements View.OnClickListener {
    private final ImageVerticalStitchActivity activity;
    private final int n;

    public ClickListener(ImageVerticalStitchActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ImageVerticalStitchActivity a = activity;
        if (n != 3) {
            a.pickImages();
            return;
        }
        // Does nothing when there are no pictures or a stitch is already running.
        if (a.selectedUris.isEmpty() || a.isProcessing) return;
        List<?> uris = a.getOrderedUris();
        // Copies the values before the thread starts, so later changes on screen do not affect
        // this run.
        int mode = a.layoutMode, columns = a.gridColumns, background = a.selectedBgColor;
        a.isProcessing = true;
        a.updateSaveButton();
        new Thread(() -> {
            String error = null;
            try {
                List<Bitmap> images = new ArrayList<>();
                for (Object uri : uris) images.add(ImageVerticalStitchActivity.decodeSampledBitmap(a, (Uri) uri, 0L, 2));
                Bitmap out = Stitcher.stitch(images, mode, columns, background);
                a.saveImageToGallery("stitch_" + System.currentTimeMillis() + ".png", s -> out.compress(Bitmap.CompressFormat.PNG, 100, s));
            } catch (Throwable e) {
                // Any Throwable, including an out-of-memory error, becomes the toast text;
                // e.toString() is used when there is no message.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            String failure = error;
            a.runOnUiThread(() -> {
                a.isProcessing = false;
                a.updateSaveButton();
                if (failure == null) DimenUtils.showToast(a, "已保存到相册", ToastType.SUCCESS);
                else DimenUtils.showToast(a, "保存失败：" + failure, ToastType.ERROR);
            });
        }).start();
    }
}
