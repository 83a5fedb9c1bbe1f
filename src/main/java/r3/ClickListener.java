package r3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import A2.LayoutParamsHelper;
import kotlin.Pair;
import io.IoUtils;

/** Clicks of the batch format converter: 0 convert every image and save it, 1-3 pick images. */
public final class ClickListener implements View.OnClickListener {
    private final BatchFormatConverterActivity activity;
    private final int n;

    public ClickListener(BatchFormatConverterActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        BatchFormatConverterActivity a = activity;
        if (n != 0) {
            a.pickImages();
            return;
        }
        if (a.converting || a.selectedUris.isEmpty()) return;
        Pair format = (Pair) a.formatOptions.get(a.selectedFormat);
        String ext = (String) format.getSecond();
        Bitmap.CompressFormat compress = ext.equals(".png") ? Bitmap.CompressFormat.PNG
                : ext.equals(".webp") ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.JPEG;
        int quality = a.quality;
        List<Uri> uris = new ArrayList<>(a.selectedUris);
        a.converting = true;
        a.convertProgress = 0;
        a.convertedSizes.clear();
        a.updateContent();
        new Thread(() -> {
            int saved = 0;
            for (int i = 0; i < uris.size(); i++) {
                try (InputStream in = a.getContentResolver().openInputStream(uris.get(i))) {
                    Bitmap bitmap = BatchFormatConverterActivity.decodeSampledBitmap(IoUtils.readBytes(in));
                    if (bitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(compress, quality, out);
                        bitmap.recycle();
                        if (a.saveConvertedImage(ext, out.toByteArray()) != null) {
                            saved++;
                            a.convertedSizes.put(i, (long) out.size());
                        }
                    }
                } catch (Exception e) {
                    // an unreadable image is skipped
                }
                int done = i + 1;
                a.runOnUiThread(() -> {
                    a.convertProgress = done;
                    if (a.progressText != null) a.progressText.setText(LayoutParamsHelper.formatCounter(done, uris.size(), "处理中 ", "/", "…"));
                });
            }
            int count = saved;
            a.runOnUiThread(() -> {
                a.converting = false;
                a.updateContent();
                a.updateSizeInfo(a.currentIndex);
                Toast.makeText(a, "已转换 " + count + "/" + uris.size() + " 张，保存到 相册/toolbox", Toast.LENGTH_LONG).show();
            });
        }).start();
    }
}
