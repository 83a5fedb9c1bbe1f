/*
 * Lays out invoice pages, from PDFs or images, two to a sheet, either stacked or side by side.
 * Page counts and orientation per file are kept in pageCounts, keyed by URI string; the summary,
 * the action label, canMerge and startConversion all read from that map. pruneRemovedFiles removes
 * entries for files no longer selected. startConversion turns every known page into a (uri, page
 * index) pair and hands the list to a merge task on a new thread. drawPdfPage renders one PDF page
 * and fits it, centred, into a given rectangle.
 */
package com.dorvitra.master.ui.tools.invoicemerge;

import A.ResultUtils;
import A.LayoutHelper;

import A8.MergeTask;

import E5.InvoiceOptionAction;
import E5.InvoicePickTask;
import E5.PageInfo;

import I8.Pair;

import J8.ListUtils;

import O3.FileItem;
import O3.ToolActivity;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import t.StringFormatter;

public final class InvoiceMergeActivity extends ToolActivity {
    @Override
    public final String getToolTitle() { return "发票合并"; }

    @Override
    public final String getToolSubtitle() { return "办公效率/发票合并"; }

    @Override
    public final String getPickLabel() { return "选择发票 PDF"; }

    @Override
    public final String getAddLabel() { return "＋ 选择发票文件"; }

    @Override
    public final String getAddMoreLabel() { return "＋ 添加发票"; }

    @Override
    public final boolean isMultiSelectEnabled() { return true; }

    @Override
    public final String getProcessingLabel() { return "正在拼版"; }

    @Override
    public final String[] getMimeTypes() { return new String[]{"application/pdf", "image/*"}; }

    /** uri → 页数 与 横版标记 */
    public final LinkedHashMap<String, PageInfo> pageCounts = new LinkedHashMap<>();
    /** 拼版方向：vertical(上下) / horizontal(左右) */
    public String layoutDirection = "vertical";
    /**
     * Only read by buildLayoutMenu to pick the second option's label.
     */
    public boolean autoLayout = false;

    /**
     * Labels are fixed from the field values when the menu is built; the actions get indexes 0 and
     * 1.
     */
    public final void buildLayoutMenu() {
        addOption(Intrinsics.areEqual(layoutDirection, "horizontal") ? "左右拼两张" : "上下拼两张",
                new InvoiceOptionAction(this, 0));
        addOption(autoLayout ? "自动排版" : "自动排版 · 已按发票方向", new InvoiceOptionAction(this, 1));
    }

    /**
     * Takes the direction from the first selected file's orientation flag; nothing changes when no
     * file is selected or that file has no entry yet.
     */
    public final void updateLayoutDirection() {
        FileItem selected = ListUtils.firstOrNull(saveState);
        if (selected == null) return;
        PageInfo info = pageCounts.get(selected.uri.toString());
        if (info != null) layoutDirection = info.horizontal ? "horizontal" : "vertical";
    }

    @Override
    public final void onFilesPicked(List uris) {
        new Thread(new InvoicePickTask(this, 0)).start();
    }

    /** 以 300dpi 渲染 PDF 的指定页，并等比居中绘制到目标区域；读取或渲染失败时不绘制。 */
    public final void drawPdfPage(Canvas canvas, Uri uri, int pageIndex, RectF rect, Paint paint) {
        // Declared outside the try so the finally block can close whichever of them were opened.
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        Bitmap bitmap;
        try {
            fd = getContentResolver().openFileDescriptor(uri, "r");
            if (fd == null) return;
            renderer = new PdfRenderer(fd);
            // A page index past the end returns early, and finally still closes the renderer and
            // the descriptor.
            if (pageIndex >= renderer.getPageCount()) return;
            page = renderer.openPage(pageIndex);
            // PDF sizes are in points (72 per inch); for example an A4 page of 595 x 842 points
            // gives a 2479 x 3508 bitmap, and the max with 1 keeps a zero-sized page from giving a
            // zero-sized bitmap.
            float dpi = 300f;
            int width = Math.max(1, (int) (page.getWidth() * dpi / 72f));
            int height = Math.max(1, (int) (page.getHeight() * dpi / 72f));
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                bitmap.eraseColor(Color.WHITE);
                Matrix matrix = new Matrix();
                // Scales page points to bitmap pixels; the white fill first gives a white
                // background behind transparent areas.
                matrix.setScale((float) width / page.getWidth(), (float) height / page.getHeight());
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            } catch (Exception e) {
                // The bitmap is freed before the exception is rethrown, and the outer catch then
                // returns without drawing.
                bitmap.recycle();
                throw e;
            }
        } catch (Exception e) {
            return;
        } finally {
            if (page != null) try { page.close(); } catch (Throwable e) { ResultUtils.logError(e); }
            if (renderer != null) try { renderer.close(); } catch (Throwable e) { ResultUtils.logError(e); }
            if (fd != null) try { fd.close(); } catch (Throwable e) { ResultUtils.logError(e); }
        }
        try {
            // Uses the smaller ratio so the whole page fits; for example a 2479 x 3508 bitmap in a
            // 500 x 700 rect gets scale about 0.1995, draws about 494.7 x 700, and is offset about
            // 2.7 to the right.
            float scale = Math.min(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            float drawWidth = bitmap.getWidth() * scale;
            float drawHeight = bitmap.getHeight() * scale;
            float left = rect.left + (rect.width() - drawWidth) / 2f;
            float top = rect.top + (rect.height() - drawHeight) / 2f;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + drawWidth, top + drawHeight), paint);
        } finally {
            // The bitmap is freed even if drawing throws.
            bitmap.recycle();
        }
    }

    /**
     * Sums page counts for the selected files only; files with no entry yet count as 0.
     */
    public final int countPages() {
        int total = 0;
        for (FileItem file : saveState) {
            PageInfo info = pageCounts.get(file.uri.toString());
            if (info != null) total += info.pageCount;
        }
        return total;
    }

    @Override
    public final boolean canMerge() { return saveState.size() >= 2 && countPages() >= 2; }

    @Override
    public final String getActionLabel() {
        if (saveState.isEmpty()) return "请先选择发票";
        if (saveState.size() < 2) return "再添加一张发票";
        int pages = countPages();
        // Two pages go on each sheet, rounded up; for example 5 pages give ceil(2.5) = 3 sheets.
        int merged = (int) Math.ceil(pages / 2.0);
        return StringFormatter.wrapCount(merged, "合并为 ", " 张 A4");
    }

    @Override
    public final String getSummaryText() {
        if (saveState.isEmpty()) return "";
        int pages = countPages();
        // A total of 0 pages means no selected file has a positive count yet, so only the file
        // count is shown.
        if (pages <= 0) return LayoutHelper.countText(saveState.size(), " 个文件 · 读取中…");
        int merged = (int) Math.ceil(pages / 2.0);
        return saveState.size() + " 个文件 · 共 " + pages + " 页 → " + merged + " 张 A4";
    }

    @Override
    public final void startConversion() {
        // Builds one pair per page in selection order; files with no entry or a zero count are
        // skipped.
        List<Pair> specs = new ArrayList<>();
        for (FileItem file : saveState) {
            PageInfo info = pageCounts.get(file.uri.toString());
            if (info == null || info.pageCount <= 0) continue;
            for (int page = 0; page < info.pageCount; page++) {
                specs.add(new Pair(file.uri, page));
            }
        }
        // Checks the total page count, not the file count, so one file with two or more pages
        // passes here.
        if (specs.size() < 2) {
            showMessage("请至少选择两页发票", true);
            return;
        }
        // Any direction value other than "vertical" is passed as side by side.
        boolean vertical = Intrinsics.areEqual(layoutDirection, "vertical");
        showProgress(getProcessingLabel());
        new Thread(new MergeTask(specs, vertical, this)).start();
    }

    @Override
    public final void pruneRemovedFiles() {
        // Runs the base pruning first so saveState is current, then keeps only the map keys that
        // are still selected.
        super.pruneRemovedFiles();
        ArrayList<String> keys = new ArrayList<>();
        for (FileItem file : saveState) keys.add(file.uri.toString());
        pageCounts.keySet().retainAll(ListUtils.toHashSet(keys));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (btnAddOption != null) {
            getOptionContainer().removeAllViews();
            getOptionContainer().setVisibility(View.GONE);
            buildLayoutMenu();
            if (getOptionContainer().getChildCount() == 0) getOptionContainer().setVisibility(View.GONE);
        }
    }
}
