/*
 * One class serves four actions chosen by kind and can be used both as a click listener and as a
 * Callback. The two export actions first collect the selected pages in display order and mark the
 * screen busy. They then run on the screen's executor and post the resulting message back to the
 * main handler, where the busy state is cleared.
 */
package pagegrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dorvitra.master.ui.tools.pdfeditor.PdfEditorSplitActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import E8.GallerySaver;
import I8.Pair;
import adapters.ThumbnailAdapter;
import functions.Callback;
import widgets.ToastUtils;

/**
 * PdfEditorSplitActivity's actions by case: 0 back; 1 sort done (the order goes back as extra
 * "split_order", page indexes in their new order); 2 the chosen pages as PNG images in the
 * gallery; 3 the chosen pages as one new PDF (PDFBox: pages copied with their rotation, a replaced
 * page as its image), saved by saveOutputFile. Extraction runs on the screen's executor.
 */
public final class ActionClickListener implements View.OnClickListener, Callback {
    private final PdfEditorSplitActivity screen;
    private final int kind;

    public ActionClickListener(Object target, int kind) {
        this.screen = (PdfEditorSplitActivity) target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            screen.finish();
        } else if (kind == 1) {
            // pageOrder holds page keys in display order; they are copied into an int[] because
            // that is the array type the Intent extra carries.
            int[] order = new int[screen.pageOrder.size()];
            for (int i = 0; i < order.length; i++) order[i] = screen.pageOrder.get(i);
            screen.setResult(Activity.RESULT_OK, new Intent().putExtra("split_order", order));
            screen.finish();
        } else {
            List<Integer> chosen = new ArrayList<>();
            // Walking pageOrder instead of selectedPages keeps the arranged order: order [2, 0, 1]
            // with pages 0 and 2 selected gives [2, 0].
            for (Integer page : screen.pageOrder) if (screen.selectedPages.contains(page)) chosen.add(page);
            // Returns before setBusy, so an empty selection never leaves the screen busy.
            if (chosen.isEmpty()) {
                ToastUtils.show(screen, "请先选择页面");
                return null;
            }
            screen.setBusy(true);
            screen.executor.execute(() -> {
                // The export methods return the toast text; savePdf also turns exceptions into
                // that text.
                String message = kind == 2 ? saveImages(chosen) : savePdf(chosen);
                screen.mainHandler.post(() -> {
                    screen.setBusy(false);
                    ToastUtils.show(screen, message);
                });
            });
        }
        return null;
    }

    private String saveImages(List<Integer> chosen) {
        int saved = 0;
        for (Integer page : chosen) {
            // A page whose bitmap is null or whose save fails is simply not counted, so the toast
            // reports only successes. Each image is named by the page's 1-based position in
            // display order, so the third page shown ends in 第3页.
            Bitmap bitmap = ThumbnailAdapter.bitmapOf(screen, page, 1600, 12000000);
            if (bitmap != null && GallerySaver.savePng(screen, bitmap, "PDF拆分_第" + (screen.pageOrder.indexOf(page) + 1) + "页")) saved++;
        }
        return saved == 0 ? "提取失败" : "已保存 " + saved + " 张图片到相册";
    }

    private String savePdf(List<Integer> chosen) {
        String name = "PDF拆分_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".pdf";
        File temp = new File(screen.getCacheDir(), name);
        // One loaded source per docIndex is shared by all its pages. The sources stay open until
        // out is saved, since imported pages still use their content, and are closed in finally.
        HashMap<Integer, PDDocument> sources = new HashMap<>();
        try (PDDocument out = new PDDocument()) {
            for (Integer page : chosen) {
                PrinterRegistry ref = screen.pages.get(page);
                // A page with a replacement image is written as that rendered image instead of
                // being imported from its source PDF.
                if (screen.replaceUris.containsKey(page)) {
                    addImagePage(out, ThumbnailAdapter.bitmapOf(screen, page, 1600, 12000000));
                    continue;
                }
                PDDocument source = sources.get(ref.docIndex);
                if (source == null) {
                    source = PDDocument.load(new File(screen.filePaths.get(ref.docIndex)));
                    sources.put(ref.docIndex, source);
                }
                PDPage copy = out.importPage(source.getPage(ref.pageIndex));
                // The double modulo keeps the result in 0..359 even for negative sums: 90 + (−180)
                // = −90, and (−90 % 360 + 360) % 360 = 270.
                copy.setRotation(((copy.getRotation() + ref.rotation) % 360 + 360) % 360);
            }
            out.save(temp);
        } catch (Exception e) {
            return "提取失败：" + e.getMessage();
        } finally {
            for (PDDocument source : sources.values()) {
                try {
                    source.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The cache copy is deleted whether or not saveOutputFile succeeded; a null result from it
        // means the save failed.
        Pair saved = screen.saveOutputFile(temp, name);
        temp.delete();
        return saved == null ? "保存失败" : "已保存到 Download/toolbot/办公效率/PDF拆分";
    }

    /** A page of the image's proportions, 595 pt wide, filled by it. */
    private static void addImagePage(PDDocument out, Bitmap bitmap) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PDImageXObject image = JPEGFactory.createFromByteArray(out, jpeg.toByteArray());
        // The height keeps the bitmap's aspect ratio: a 1600×2263 bitmap gives 595 × 2263 / 1600 ≈
        // 841.6 pt.
        float height = 595f * bitmap.getHeight() / bitmap.getWidth();
        PDPage page = new PDPage(new PDRectangle(595f, height));
        out.addPage(page);
        // try-with-resources closes the content stream once the image is drawn, so the page's
        // content is complete before the document is saved.
        try (PDPageContentStream content = new PDPageContentStream(out, page)) {
            content.drawImage(image, 0, 0, 595f, height);
        }
    }
}
