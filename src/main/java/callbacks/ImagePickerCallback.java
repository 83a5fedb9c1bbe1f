/*
 * Takes a picked image uri and ignores null. It copies the stream into a single cache file and
 * then points Base64ImageConverterActivity at that file for its preview.
 */
package callbacks;

import android.net.Uri;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import e.ResultListener;

/** Picked-image results: 22 copies the image into Base64ImageConverterActivity's cache as imagePath and previews it. */
public final class ImagePickerCallback implements ResultListener {
    private final Object target;

    public ImagePickerCallback(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;
        Base64ImageConverterActivity a = (Base64ImageConverterActivity) target;
        // The file name is fixed, so each pick overwrites the previous copy.
        File file = new File(a.getCacheDir(), "base64_source_image");
        try (InputStream in = a.getContentResolver().openInputStream((Uri) result); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        } catch (Exception e) {
            Toast.makeText(a, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        a.imagePath = file.getAbsolutePath();
        // imageBytes is cleared before updatePreview, so no bytes from an earlier load remain
        // beside the new path.
        a.imageBytes = null;
        a.updatePreview();
    }
}
