package C3;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.camerascanner.DocResultActivity;
import com.dorvitra.master.ui.tools.camerascanner.EraseResultActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import E8.GallerySaver;

/** Click dispatcher: EraseResultActivity's 0 "保存到相册" and 1 "保存为 PDF"; also saves DocResultActivity's files. */
public final class SaveListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public SaveListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        EraseResultActivity a = (EraseResultActivity) target;
        int saved = 0;
        if (n == 0) {
            for (Object path : a.imagePaths) {
                Bitmap bitmap = decode((String) path);
                // Only images that decode and save are counted, so the toast reports successes,
                // and zero means 保存失败.
                if (bitmap != null && GallerySaver.savePng(a, bitmap, "scan")) saved++;
            }
            toast(a, saved > 0 ? "已保存 " + saved + " 张到相册" : "保存失败");
            return;
        }
        String name = "scan_" + System.currentTimeMillis() + ".pdf";
        PdfDocument pdf = new PdfDocument();
        try {
            for (Object path : a.imagePaths) {
                Bitmap bitmap = decode((String) path);
                if (bitmap == null) continue;
                // saved doubles as the 1-based page number and grows only for decoded images, so
                // skipped files leave no gap in the numbering.
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++saved).create());
                Canvas canvas = page.getCanvas();
                canvas.drawColor(Color.WHITE);
                // The scale fits the image inside the page and centres it: a 1000×500 image gets
                // min(0.595, 1.684)=0.595, leaving (842−297.5)/2 ≈ 272 points above it.
                float scale = Math.min(595f / bitmap.getWidth(), 842f / bitmap.getHeight());
                canvas.translate((595 - bitmap.getWidth() * scale) / 2, (842 - bitmap.getHeight() * scale) / 2);
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, null);
                pdf.finishPage(page);
            }
            // Throwing here sends a list with no decodable image to the failure toast before any
            // Download entry is created.
            if (saved == 0) throw new IllegalStateException("no image");
            try (OutputStream out = toDownloads(a, name, "application/pdf")) {
                pdf.writeTo(out);
            }
            toast(a, "已保存到 Download/" + name);
        } catch (Exception e) {
            toast(a, "保存失败");
        } finally {
            // The document is closed on every path, including failures after pages were added.
            pdf.close();
        }
    }

    /** Copies every listed document into Download/. */
    public static void saveDocs(DocResultActivity a) {
        int saved = 0;
        for (Object path : a.docPaths) {
            File file = new File((String) path);
            // Each file gets its own stream; a failing copy is skipped, and the remaining files
            // are still copied.
            try (OutputStream out = toDownloads(a, file.getName(), DocResultActivity.getMimeType(file.getName()))) {
                Files.copy(file.toPath(), out);
                saved++;
            } catch (Exception ignored) {
            }
        }
        toast(a, saved > 0 ? "已保存 " + saved + " 个文件到 Download" : "保存失败");
    }

    /** A new file in the public Download folder: MediaStore on API 29+, the folder itself below. */
    public static OutputStream toDownloads(Context context, String name, String mime) throws Exception {
        // On API 29+ the insert returns the new entry's uri, which is opened for writing; below
        // that, mkdirs makes sure the folder exists, and a same-named file there is overwritten.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            return context.getContentResolver().openOutputStream(context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values));
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new FileOutputStream(new File(dir, name));
    }

    /**
     * Returns null for a missing or undecodable file, so callers skip it instead of failing.
     */
    static Bitmap decode(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    static void toast(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }
}
