/*
 * Dispatches view clicks on a case number fixed at construction, casting target to the activity
 * that case expects, so a mismatched pair fails with ClassCastException at click time. Case 3
 * corrects the image on a new thread and returns to the UI thread to store the result, with the
 * activity's processing flag keeping a second run from starting.
 */
package actions;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.tools.imagecropcorrection.ImageCropCorrectionActivity;

import E8.DimenUtils;
import E8.ToastType;
import crop.PerspectiveCorrector;

/**
 * Screen clicks by case: 6 closes ReportManageActivity (back). ImageCropCorrectionActivity: 0, 1 and 4 pick an image,
 * 2 saves the result to the gallery, 3 crops and corrects the picked image in the background.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same as the other constructor with its arguments swapped, so either order builds the same
     * listener.
     */
    public ActivityClickListener(Object target, int kind) {
        this(kind, target);
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
            case 4:
                ((ImageCropCorrectionActivity) target).openPicker();
                break;
            case 2: {
                ImageCropCorrectionActivity a = (ImageCropCorrectionActivity) target;
                // A null return from saveImage counts as failure; the file name carries the
                // current time in milliseconds.
                boolean saved = a.saveImage("crop_" + System.currentTimeMillis() + ".jpg", a.imageBytes) != null;
                DimenUtils.showToast(a, saved ? "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c" : "\u4fdd\u5b58\u5931\u8d25", saved ? ToastType.SUCCESS : ToastType.ERROR);
                break;
            }
            case 3: {
                ImageCropCorrectionActivity a = (ImageCropCorrectionActivity) target;
                Uri uri = a.selectedUri;
                // The click is ignored with nothing picked or while a run is in progress.
                if (uri == null || a.processing) break;
                a.processing = true;
                a.refreshContent();
                new Thread(() -> {
                    byte[] bytes = PerspectiveCorrector.correct(a, uri);
                    a.runOnUiThread(() -> {
                        a.processing = false;
                        if (bytes == null) DimenUtils.showToast(a, "\u56fe\u7247\u8bfb\u53d6\u5931\u8d25", ToastType.ERROR);
                        else if (uri.equals(a.selectedUri)) a.imageBytes = bytes;
                        a.refreshContent();
                    });
                }).start();
                break;
            }
            case 6:
                ((Activity) target).finish();
                break;
        }
    }
}
