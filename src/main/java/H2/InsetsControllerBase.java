package H2;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN PRINTER: a printer is a device, and none is behind this class. It lets the print screens run: it
 * "connects" when asked and keeps every page it is sent as a PNG file, listed in received.
 */
public final class InsetsControllerBase {
    public final String name;
    public boolean connected;
    public final List<File> received = new ArrayList<>();

    public InsetsControllerBase(String name) {
        this.name = name;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Takes one rendered page: saves it under dir. */
    public File print(Bitmap page, File dir) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "page_" + System.currentTimeMillis() + "_" + received.size() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        received.add(file);
        return file;
    }
}
