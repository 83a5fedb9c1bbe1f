/*
 * Renders the card to a PNG in memory and hands the bytes to the activity's gallery saver. It
 * then, on the UI thread, clears isSaving, refreshes the save button and shows a toast with the
 * outcome.
 */
package photocard;

import android.graphics.Bitmap;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

import java.io.ByteArrayOutputStream;

import E8.DimenUtils;
import E8.ToastType;

/** 2: renders PhotoColorsActivity's card as a PNG and saves it to the gallery, off the main thread. */
public final class SaveTask implements Runnable {
    private final PhotoColorsActivity activity;
    private final int n;

    public SaveTask(PhotoColorsActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        PhotoColorsActivity a = activity;
        boolean saved;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            a.renderCard().compress(Bitmap.CompressFormat.PNG, 100, out);
            // A null result from saveImageToGallery counts as a failure, the same as any exception
            // while rendering or compressing.
            saved = a.saveImageToGallery("photo_colors_" + System.currentTimeMillis() + ".png", out.toByteArray()) != null;
        } catch (Exception e) {
            saved = false;
        }
        // Copied to a final local so the UI lambda can capture it.
        boolean done = saved;
        a.runOnUiThread(() -> {
            a.isSaving = false;
            a.updateSaveButton();
            DimenUtils.showToast(a, done ? "已保存到相册" : "保存失败", done ? ToastType.SUCCESS : ToastType.ERROR);
        });
    }
}
