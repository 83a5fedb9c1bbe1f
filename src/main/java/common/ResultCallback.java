/*
 * Handles results returned from pickers started by two screens, chosen by the case n, with target
 * as that screen. Case 15 decodes the photo and extracts its palette on a new thread, then applies
 * both on the UI thread. Case 2 reads the picked file synchronously inside onResult and writes it
 * into one of two text inputs.
 */
package common;

import android.app.Activity;
import android.net.Uri;

import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import diff.LoadFileClickListener;
import e.ActivityResult;
import e.ResultListener;

/** Result dispatcher: 2 puts the picked text file into TextDiffActivity's side that asked for it; 15 PhotoColorsActivity's photo. */
public final class ResultCallback implements ResultListener {
    private final int n;
    private final Object target;

    public ResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        // A null result does nothing for this case.
        if (n == 15 && result != null) { // PhotoColorsActivity's picked photo → palette, base colour and names
            com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity a = (com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity) target;
            new Thread(() -> {
                android.graphics.Bitmap photo = utils.BitmapDecoder.decode(a, (Uri) result, 2400);
                java.util.List<Integer> colors = photo == null ? null : photocard.Palette.extract(photo);
                a.runOnUiThread(() -> {
                    if (photo == null) {
                        E8.DimenUtils.showToast(a, "图片读取失败", E8.ToastType.ERROR);
                        return;
                    }
                    a.sourceBitmap = photo;
                    a.colorList = new java.util.ArrayList<>(colors);
                    // The palette's first colour is used as the base colour before the layout is
                    // rebuilt around it.
                    photocard.Palette.useBaseColor(a, colors.get(0));
                    a.buildLayout();
                    a.updateSaveButton();
                });
            }).start();
        }
        if (n == 2) {
            TextDiffActivity a = (TextDiffActivity) target;
            ActivityResult r = (ActivityResult) result;
            // A cancelled pick, or one with no data or no Uri, leaves both inputs as they were.
            if (r.resultCode != Activity.RESULT_OK || r.data == null || r.data.getData() == null) return;
            String text = readText(a, r.data.getData());
            // The static pickingOriginal flag chooses whether the text goes to the original side
            // or the new side.
            if (text != null) (LoadFileClickListener.pickingOriginal ? a.inputOriginal : a.inputNew).setText(text);
            else E8.DimenUtils.showToast(a, "文件读取失败", E8.ToastType.ERROR);
        }
    }

    static String readText(Activity a, Uri uri) {
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks; a read that returns 0 or -1 ends the loop.
            for (int len; (len = in.read(buf)) > 0; ) out.write(buf, 0, len);
            // Bytes are decoded as UTF-8 only after the whole file has been read, so a multibyte
            // character split across two chunks stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Any failure to open or read, including a null stream, yields null, which makes the
            // caller show its error toast.
            return null;
        }
    }
}
