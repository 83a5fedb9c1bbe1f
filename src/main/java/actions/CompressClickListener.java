/*
 * Handles ImageCompressActivity's clicks; case 3 streams every selected image into one ZIP archive
 * saved to Downloads. compress() checks the name, snapshots the selection and writes the entries
 * on a new thread, updating the activity's progress fraction after each one. open() picks the
 * output location by API level, and displayName() supplies the entry names.
 */
package actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import com.dorvitra.master.ui.tools.imagecompress.ImageCompressActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import A2.LayoutParamsHelper;
import E8.DimenUtils;
import E8.ToastType;
import io.IoUtils;

/** ImageCompressActivity clicks: 0, 1 pick images; 2 clear the selection; 3 pack the images into a ZIP in Downloads. */
public final class CompressClickListener implements View.OnClickListener {
    private final ImageCompressActivity a;
    private final int n;

    public CompressClickListener(ImageCompressActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
            case 1:
                a.openFilePicker();
                break;
            case 2:
                // Along with emptying the list, the count row, grid and bottom bar are hidden.
                a.selectedUris.clear();
                a.renderSelectionPreview();
                a.countRow.setVisibility(View.GONE);
                a.gridContainer.setVisibility(View.GONE);
                a.bottomBar.setVisibility(View.GONE);
                break;
            case 3:
                compress();
                break;
        }
    }

    private void compress() {
        if (a.isCompressing || a.selectedUris.isEmpty()) return;
        String name = LayoutParamsHelper.getText(a.nameInput).trim();
        if (name.isEmpty()) {
            DimenUtils.showToast(a, "请输入压缩包文件名", ToastType.WARNING);
            return;
        }
        // Example: "photos" becomes photos.zip and "photos.zip" is kept; the check is
        // case-sensitive, so "a.ZIP" becomes a.ZIP.zip.
        String zipName = name.endsWith(".zip") ? name : name + ".zip";
        // A snapshot, so later changes to selectedUris do not affect the background loop.
        List<Uri> uris = new ArrayList<>(a.selectedUris);
        a.isCompressing = true;
        a.progress = 0;
        a.updateProgress();
        new Thread(() -> {
            boolean ok;
            // Any exception, whether opening the output, reading an image or writing, marks the
            // whole run failed; entries already written are not removed.
            try (ZipOutputStream zip = new ZipOutputStream(open(a.getContentResolver(), zipName))) {
                for (int i = 0; i < uris.size(); i++) {
                    // Numbered, so the same image picked twice gives two entries.
                    zip.putNextEntry(new ZipEntry((i + 1) + "_" + displayName(a.getContentResolver(), uris.get(i))));
                    try (InputStream in = a.getContentResolver().openInputStream(uris.get(i))) {
                        IoUtils.copy(in, zip);
                    }
                    zip.closeEntry();
                    // A fraction from 0 to 1: with 4 images it is 0.25 after the first and 1.0
                    // after the last; it is written on the worker thread and read by
                    // updateProgress on the UI thread.
                    a.progress = (i + 1) / (double) uris.size();
                    a.runOnUiThread(a::updateProgress);
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean done = ok;
            // Runs after success and failure alike, clearing isCompressing so another run can
            // start.
            a.runOnUiThread(() -> {
                a.isCompressing = false;
                a.updateProgress();
                DimenUtils.showToast(a, done ? "已保存到 Download/" + zipName : "压缩失败", done ? ToastType.SUCCESS : ToastType.ERROR);
            });
        }).start();
    }

    public static OutputStream open(ContentResolver resolver, String zipName) throws Exception {
        // API 29 and above go through MediaStore with a relative Downloads path; older releases
        // write straight into the public Downloads directory.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, zipName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/zip");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            return resolver.openOutputStream(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values));
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new FileOutputStream(new File(dir, zipName));
    }

    public static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The provider's display name is used when the cursor has a non-null first value; a
            // failing query falls through.
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception ignored) {
        }
        // Fallback: the URI's last path segment, which can be null.
        return uri.getLastPathSegment();
    }
}
