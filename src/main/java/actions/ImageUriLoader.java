/*
 * Reads a text file from a URI on a background thread, decodes it as Base64 into image bytes, and
 * posts both the raw text and the image to Base64ImageConverterActivity. A read or decode error
 * shows a toast and leaves the activity's state unchanged.
 */
package actions;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Off-thread reads by case: 1 imports a Base64 TXT into Base64ImageConverterActivity (text kept as bytes, image decoded). */
public final class ImageUriLoader implements Runnable {
    private final Object target;
    private final Uri uri;

    public ImageUriLoader(Object target, Uri uri, int n) {
        this.target = target;
        this.uri = uri;
    }

    @Override
    public void run() {
        Base64ImageConverterActivity a = (Base64ImageConverterActivity) target;
        byte[] text;
        byte[] image;
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            // Reads 64 KB at a time until read reports no more bytes.
            for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
            text = out.toByteArray();
            image = ActionCallback.decodeBase64(new String(text, "UTF-8"));
        } catch (Exception e) {
            a.runOnUiThread(() -> Toast.makeText(a, "导入失败：不是有效的Base64文本", Toast.LENGTH_SHORT).show());
            return;
        }
        a.runOnUiThread(() -> {
            // imagePath is cleared, and the status reports text.length, a count of bytes rather
            // than characters.
            a.imagePath = null;
            a.textBytes = text;
            a.imageBytes = image;
            a.statusText.setText("已导入 TXT，共 " + text.length + " 字符");
            a.statusText.setVisibility(View.VISIBLE);
            a.updatePreview();
        });
    }
}
