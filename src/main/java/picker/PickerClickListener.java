/*
 * Acts on WebImagePickerActivity according to n: close, toggle selection of the images the filter
 * currently shows, or download the selected images to the gallery. Selection is kept as indices
 * into the full images list, so select-all maps each shown item back to its index. Saving gathers
 * the items and request headers on the UI thread. It then downloads them one by one on a
 * background thread through save and reports the count in a toast.
 */
package picker;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.web.WebImagePickerActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** WebImagePickerActivity: 0 close, 1 select or deselect all shown images, 2 save the selected ones to the gallery. */
public final class PickerClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public PickerClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        WebImagePickerActivity a = (WebImagePickerActivity) target;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1: {
                List<Integer> shown = new ArrayList<>();
                for (ImageItem item : a.getFilteredImages()) shown.add(a.images.indexOf(item));
                // If every shown image is already selected, the tap clears them; otherwise it adds
                // them all. For example, with 2 of 5 shown images selected, all 5 end up selected.
                // Selections hidden by the filter are left untouched.
                if (a.selectedIndices.containsAll(shown)) a.selectedIndices.removeAll(shown);
                else a.selectedIndices.addAll(shown);
                a.refreshGrid();
                break;
            }
            case 2: {
                List<ImageItem> chosen = new ArrayList<>();
                // Copied into a new list before the thread starts, so later taps on the grid do
                // not change what gets saved.
                for (int i : a.selectedIndices) chosen.add(a.images.get(i));
                Map<String, String> headers = a.buildRequestHeaders();
                Toast.makeText(a, "正在保存 " + chosen.size() + " 张图片", Toast.LENGTH_SHORT).show();
                new Thread(() -> {
                    int saved = 0;
                    for (ImageItem item : chosen) {
                        if (save(a, item.url, headers)) saved++;
                    }
                    // Copied to a final local so the UI lambda can capture it.
                    int ok = saved;
                    // For example, 5 chosen and 4 saved gives "已保存 4 张，1 张失败".
                    a.runOnUiThread(() -> Toast.makeText(a, ok == chosen.size() ? "已保存 " + ok + " 张到相册"
                            : "已保存 " + ok + " 张，" + (chosen.size() - ok) + " 张失败", Toast.LENGTH_SHORT).show());
                }).start();
                break;
            }
        }
    }

    /** Downloads url with the page's headers into Pictures/ through MediaStore. */
    public static boolean save(android.content.Context a, String url, Map<String, String> headers) {
        Request.Builder req;
        // Request.Builder.url throws IllegalArgumentException for an unparsable url, which counts
        // as a failure.
        try {
            req = new Request.Builder().url(url);
        } catch (IllegalArgumentException badUrl) {
            return false;
        }
        // header replaces any earlier value with the same name.
        for (Map.Entry<String, String> h : headers.entrySet()) req.header(h.getKey(), h.getValue());
        // execute blocks until the response arrives, so callers run this off the main thread; each
        // call builds a new OkHttpClient.
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            // A non-2xx status or a missing body counts as a failure.
            if (!res.isSuccessful() || res.body() == null) return false;
            byte[] bytes = res.body().bytes();
            String ext = WebImagePickerActivity.getFileExtension(url);
            ContentValues values = new ContentValues();
            // The name gets a timestamp, and an empty extension falls back to jpg.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "web_" + System.currentTimeMillis() + "." + (ext.isEmpty() ? "jpg" : ext));
            // Both jpg and empty map to image/jpeg; other extensions are used as they are, so png
            // becomes image/png.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (ext.isEmpty() || ext.equals("jpg") ? "jpeg" : ext));
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when MediaStore does not create the row.
            if (uri == null) return false;
            try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
                out.write(bytes);
            } catch (Exception e) {
                // On a write failure the new row is deleted before rethrowing, so no empty entry
                // is left in the gallery; the outer catch then returns false.
                a.getContentResolver().delete(uri, null, null);
                throw e;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
