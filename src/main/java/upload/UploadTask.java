package upload;

import java.util.List;

import O3.FileItem;
import O3.ToolActivity;

/**
 * Sends an image tool's picture(s) to the server, by case: 9 image to Excel, 14 line art (the screen's own
 * client), 22 images to PPT with the quality key (the screen's own client, no sign-in), 20 PDF to Word (the
 * screen's own client).
 */
public final class UploadTask implements Runnable {
    private final Object target;
    private final List<FileItem> files;
    private final String text;
    private final int n;

    public UploadTask(Object target, FileItem item, String token, int n) {
        this(List.of(item), token, target, n);
    }

    public UploadTask(List files, String text, Object target, int n) {
        this.target = target;
        this.files = files;
        this.text = text;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 9:
                ((ToolActivity) target).convert(null, "/scan/image-to-excel", files, text);
                break;
            case 14: {
                com.dorvitra.master.ui.tools.imagetolineart.ImageToLineArtActivity act = (com.dorvitra.master.ui.tools.imagetolineart.ImageToLineArtActivity) target;
                act.convert(act.httpClient, "/scan/lineart", files, text);
                break;
            }
            case 20: {
                com.dorvitra.master.ui.tools.pdf_to_word.PdfToWordActivity act = (com.dorvitra.master.ui.tools.pdf_to_word.PdfToWordActivity) target;
                act.convert(act.httpClient, "/convert/pdf-to-word", files, text);
                break;
            }
            case 22: {
                com.dorvitra.master.ui.tools.imagetoppt.ImageToPptActivity act = (com.dorvitra.master.ui.tools.imagetoppt.ImageToPptActivity) target;
                act.convert(act.httpClient, "/convert/image-to-ppt", files, null, "quality", text);
                break;
            }
        }
    }
}
