package J4;

import java.util.List;

import com.dorvitra.master.ui.tools.ppttoimage.PptToImageActivity;

import O3.FileItem;

/** Case 19: sends the PPT file with its quality key to the server to be made images. */
public final class UploadTask implements Runnable {
    private final PptToImageActivity act;
    private final FileItem item;
    private final String quality;
    private final int n;

    public UploadTask(PptToImageActivity act, FileItem item, String quality, int n) {
        this.act = act;
        this.item = item;
        this.quality = quality;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 19) act.convert(act.httpClient, "/convert/ppt-to-image", List.of(item), null, "quality", quality);
    }
}
