package paintkit;

import android.graphics.Bitmap;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 2: writes the canvas as shown to filesDir/paint_draft.jpg (the draft the start menu continues). */
public final class FileIconUtils implements Runnable {
    private final PaintActivity a;
    private final Bitmap shown;

    public FileIconUtils(PaintActivity a, SharedPrefsProvider canvas, int kind) {
        this.a = a;
        // Taken now, on the main thread, so drawing can go on while it is written.
        this.shown = canvas.composite();
    }

    @Override
    public void run() {
        try (FileOutputStream out = new FileOutputStream(new File(a.getFilesDir(), "paint_draft.jpg"))) {
            shown.compress(Bitmap.CompressFormat.JPEG, 92, out);
        } catch (IOException ignored) {
        }
    }
}
