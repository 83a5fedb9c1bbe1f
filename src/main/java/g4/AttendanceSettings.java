package g4;

import java.util.List;

import com.dorvitra.master.ui.tools.excel_to_image.ExcelToImageActivity;

import O3.FileItem;

/** Sends the Excel file with its quality and paper keys to the server to be made images. */
public final class AttendanceSettings implements Runnable {
    private final ExcelToImageActivity act;
    private final FileItem item;
    private final String quality, paper;

    public AttendanceSettings(ExcelToImageActivity act, FileItem item, String quality, String paper) {
        this.act = act;
        this.item = item;
        this.quality = quality;
        this.paper = paper;
    }

    @Override
    public void run() {
        act.convert(act.httpClient, "/convert/excel-to-image", List.of(item), null, "quality", quality, "paper", paper);
    }
}
