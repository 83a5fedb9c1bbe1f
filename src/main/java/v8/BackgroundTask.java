/*
 * Runs one image tool's upload on a worker thread, choosing the endpoint by n and passing the
 * files and token to the target activity's convert. Case 7 also sends the scanner's crop and
 * rotate modes as extra named fields, 17 and 23 send only files and token, and any other n does
 * nothing.
 */
package v8;

import java.util.List;

import O3.FileItem;
import O3.ToolActivity;

/** Sends an image tool's pictures to the server, by case: 7 scanner (crop and rotate modes), 17 to Word, 23 watermark removal. */
public final class BackgroundTask implements Runnable {
    private final List<FileItem> files;
    private final Object target;
    private final String token;
    private final int n;

    public BackgroundTask(List<FileItem> files, Object target, String token, int n) {
        this.files = files;
        this.target = target;
        this.token = token;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 7: {
                com.dorvitra.master.ui.tools.imagetoscanner.ImageToScannerActivity act = (com.dorvitra.master.ui.tools.imagetoscanner.ImageToScannerActivity) target;
                // The crop and rotate modes are read from the activity when the task runs, not
                // when it was built.
                act.convert(null, "/scan/scanner", files, token, "crop", act.cropMode, "rotate", act.rotateMode);
                break;
            }
            case 17:
                ((ToolActivity) target).convert(null, "/scan/image-to-word", files, token);
                break;
            case 23:
                ((ToolActivity) target).convert(null, "/scan/watermark", files, token);
                break;
        }
    }
}
