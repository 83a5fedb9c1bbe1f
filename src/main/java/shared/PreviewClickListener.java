/*
 * Handles the image preview's save and close buttons, chosen by n. Save reads the url at the
 * pager's current page when tapped, so the saved image is the one on screen at that moment.
 */
package shared;

import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.common.ImagePreviewActivity;

import java.util.HashMap;

import picker.PickerClickListener;

/** Click dispatcher of ImagePreviewActivity: 0 save the current image to the gallery, 1 close. */
public final class PreviewClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public PreviewClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewActivity a = (ImagePreviewActivity) target;
        switch (n) {
            case 0: {
                String url = a.urls.get(a.pager.getCurrentItem());
                // Saving runs on a new thread, and the result toast is posted back with
                // runOnUiThread because a Toast must be shown from the main thread; null headers
                // are passed on as an empty map.
                new Thread(() -> {
                    boolean saved = PickerClickListener.save(a, url, a.headers == null ? new HashMap<>() : a.headers);
                    a.runOnUiThread(() -> Toast.makeText(a, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
                }).start();
                break;
            }
            case 1:
                a.finish();
                break;
        }
    }
}
