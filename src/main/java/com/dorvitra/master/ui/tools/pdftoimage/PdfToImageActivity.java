/*
 * Lets the user pick a PDF and turns chosen pages into images, saved either one per page or
 * stitched into one tall PNG. Picking files resets pageCount and starts an ImportTask thread.
 * startConversion parses the page range, takes a DPI from the quality setting and hands the work
 * to a background ConvertTask. Both save helpers try MediaStore first on API 29 and later, then
 * fall back through getOutputDirs in order, returning a Pair of Uri or File. saveLongImage uses
 * computeSize to size each page of the stitched image.
 */
package com.dorvitra.master.ui.tools.pdftoimage;

import A.ResultUtils;

import I8.Pair;

import J8.ArrayUtils;
import J8.EmptyList;
import J8.ListUtils;
import J8.ListUtils2;

import O3.FileItem;
import O3.LineStyle;

import Y8.IntHolder;
import holders.LongHolder;

import imaging.SalaryRepository;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import d9.MathUtils;

import g9.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import B2.MembershipStore;

import drawing.DrawableBuilder;

import handlers.ConvertTask;
import handlers.OptionClickListener;

import loaders.ImportTask;

public final class PdfToImageActivity extends LineStyle {
    public final String title = "PDF转图片";
    public final String folderName = "办公效率/PDF转图片";
    public final String[] mimeTypes = new String[]{"application/pdf"};
    public final String pickLabel = "选择 PDF 文件";
    public final String addPdfLabel = "＋ 选择 PDF 文件";
    public final String replacePdfLabel = "＋ 更换 PDF";
    public final String renderingText = "正在渲染页面";
    /**
     * Holds the page state: 0 means not read yet ("loading"), a negative value means the PDF could
     * not be read, and a positive value is the page count. getStatusText and canStart both depend
     * on this encoding.
     */
    public int pageCount;
    /**
     * Index into dpiOptions, qualityNames and qualityDescriptions, which are parallel lists; the
     * default 1 selects 150 DPI.
     */
    public int qualityIndex = 1;
    public boolean usePng = true;
    public boolean longImage;
    /**
     * Raw 1-based page list typed by the user; empty means all pages, and parsePageRange
     * interprets it.
     */
    public String pageRange = "";
    /**
     * Cleared at the start of each conversion and set by saveLongImage only when the stitched
     * image had to be shrunk.
     */
    public String scaleNotice;

    /**
     * The 100 DPI entry pairs with "快速", 150 with "均衡" and 300 with "高清" by list position.
     */
    public static final List<Float> dpiOptions = ListUtils2.listOf((float) 100, (float) 150, (float) 300);
    public static final List<String> qualityNames = ListUtils2.listOf("快速", "均衡", "高清");
    public static final List<String> qualityDescriptions = ListUtils2.listOf(
            "100 DPI · 转换最快，体积最小",
            "150 DPI · 日常阅读与打印推荐",
            "300 DPI · 印刷级高清，超出内存预算才会降档"
    );

    @Override public final String getToolTitle() { return title; }
    @Override public final String[] getMimeTypes() { return mimeTypes; }
    @Override public final String getPickLabel() { return pickLabel; }
    @Override public final String getAddPdfLabel() { return addPdfLabel; }
    @Override public final String getReplaceLabel() { return replacePdfLabel; }
    @Override public final String getRenderingText() { return renderingText; }
    @Override public final String getFolderName() { return folderName; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is rebuilt only when darkButtonBackground was set up by the base class. The
        // container is emptied and hidden first so that buildMenu does not append to old options.
        if (darkButtonBackground != null) {
            getContainer().removeAllViews();
            getContainer().setVisibility(View.GONE);
            buildMenu();
            // If buildMenu added nothing, the container stays hidden.
            if (getContainer().getChildCount() == 0) {
                getContainer().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final String getStatusText() {
        FileItem firstOrNull = ListUtils.firstOrNull(saveState);
        if (firstOrNull == null) {
            return "";
        }
        // A 0 here falls through to the loading text and a negative value to the unreadable text.
        int i = this.pageCount;
        if (i > 0) {
            return "PDF · " + i + " 页 · " + formatSize(getFileSize(firstOrNull.path));
        }
        return (i < 0) ? "这个 PDF 读不出来" : "读取中…";
    }

    @Override
    public final boolean canStart() {
        // Requires a positive pageCount, so conversion stays blocked while the file is loading or
        // unreadable.
        return !saveState.isEmpty() && this.pageCount > 0;
    }

    @Override
    public final String getActionText() {
        if (saveState.isEmpty()) {
            return "请先选择 PDF";
        }
        // The shown count is capped at 99, which matches the truncation startConversion applies in
        // long-image mode.
        return this.longImage
                ? "生成 " + Math.min(this.pageCount, 99) + " 页长图"
                : "导出图片";
    }

    @Override
    public final void onFilesPicked(List uris) {
        // Resetting to 0 puts the status back to loading and disables the start action until a
        // positive count is stored.
        this.pageCount = 0;
        new Thread(new ImportTask(this, 16, uris)).start();
    }

    @Override
    public final void startConversion() {
        FileItem firstOrNull = ListUtils.firstOrNull(saveState);
        if (firstOrNull == null) {
            return;
        }
        // Blank text already yields every page, so a null here only means the input was invalid;
        // that case also falls back to every page. An empty list only happens when the document
        // has no usable pages in range.
        List ranges = parsePageRange(this.pageCount, this.pageRange);
        if (ranges == null) {
            ranges = ListUtils.toList(MathUtils.range(0, this.pageCount));
        }
        if (ranges.isEmpty()) {
            showMessage("页码范围为空", true);
            return;
        }
        // Long images are limited to the first 99 indices of the sorted list. For example, a
        // 150-page range keeps pages 1 to 99.
        if (this.longImage && ranges.size() > 99) {
            showMessage("超过 99 页，只转换前 99 页", true);
            ranges = ListUtils.subList(ranges, 99);
        }
        // The settings are read into locals now, so the task gets the values chosen at this
        // moment.
        float dpi = ((Number) dpiOptions.get(this.qualityIndex)).floatValue();
        boolean png = this.usePng;
        boolean asLongImage = this.longImage;
        String extension = png ? "png" : "jpg";
        showProgress(getRenderingText());
        // Clearing the notice here stops a shrink message from an earlier long image from showing
        // up again.
        this.scaleNotice = null;
        new Thread(new ConvertTask(this, firstOrNull, asLongImage, ranges, dpi, extension, png)).start();
    }

    /**
     * The integer passed to each OptionClickListener tells the options apart: 0 is quality, 1 is
     * format, 2 is layout and 3 is page range.
     */
    public final void buildMenu() {
        List list = qualityNames;
        addOption("清晰度 · " + ((String) list.get(this.qualityIndex)), new OptionClickListener(this, 0));
        // The format option is hidden in long-image mode because the stitched image is always
        // written as PNG.
        if (!this.longImage) {
            addOption(this.usePng ? "PNG" : "JPG", new OptionClickListener(this, 1));
        }
        addOption(this.longImage ? "拼成一张长图" : "每页一张图", new OptionClickListener(this, 2));
        CharSequence charSequence = this.pageRange;
        addOption(charSequence.length() == 0 ? "全部页面" : "页面 " + charSequence, new OptionClickListener(this, 3));
    }

    /**
     * Compresses the bitmap once into memory so every save attempt writes the same bytes. It
     * returns Pair(uri, null) on MediaStore success, Pair(null, file) on a file fallback, or null
     * if every target failed. Quality 90 only affects JPEG, because Android ignores the quality
     * value for PNG.
     */
    public final Pair saveBitmap(Bitmap bitmap, String name, boolean usePng) {
        Bitmap.CompressFormat compressFormat = usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        String mimeType = usePng ? "image/png" : "image/jpeg";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        if (Build.VERSION.SDK_INT >= 29) {
            Uri uri = null;
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", name);
                contentValues.put("mime_type", mimeType);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.DIRECTORY_PICTURES);
                sb.append("/toolbot/");
                sb.append(this.folderName);
                contentValues.put("relative_path", sb.toString());
                // If insert returns null, no exception is thrown and control drops through to the
                // file fallback below.
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream openOutputStream = getContentResolver().openOutputStream(uri);
                    if (openOutputStream == null) {
                        throw new IllegalStateException("无法打开输出流");
                    }
                    try (OutputStream outputStream = openOutputStream) {
                        outputStream.write(byteArray);
                    }
                    return new Pair(uri, null);
                }
            } catch (Exception e) {
                Log.e("PdfToImage", "MediaStore save failed", e);
                // Removes the half-created MediaStore entry so a failed write leaves no empty
                // image behind, then falls back to files.
                if (uri != null) {
                    try {
                        getContentResolver().delete(uri, null, null);
                    } catch (Throwable error) {
                        ResultUtils.report(error);
                    }
                }
            }
        }
        // Each directory is tried in turn, and the first successful write returns. A failure is
        // logged and the next directory is attempted.
        Iterator it = getOutputDirs().iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            try {
                file.mkdirs();
            } catch (Throwable error) {
                ResultUtils.report(error);
            }
            File resolveFile = MembershipStore.resolveFile(file, name);
            try {
                try (FileOutputStream fileOutputStream = new FileOutputStream(resolveFile)) {
                    fileOutputStream.write(byteArray);
                }
                MembershipStore.scanFile(this, resolveFile, mimeType);
                return new Pair(null, resolveFile);
            } catch (Exception e) {
                Log.e("PdfToImage", "save to " + file.getAbsolutePath() + " failed", e);
            }
        }
        return null;
    }

    /**
     * Lays out the stitched image: every page is scaled to the widest page's width and the pages
     * are stacked. It returns Pair(saveResult, errorMessage), and exactly one of the two is
     * non-null when the method finishes normally.
     */
    public final Pair saveLongImage(PdfRenderer pdfRenderer, List pageIndices, float renderDpi, String baseName, String timestamp, DrawableBuilder brush) {
        int[] widths = new int[pageIndices.size()];
        int[] heights = new int[pageIndices.size()];
        IntHolder maxWidth = new IntHolder(0);
        // Starting at 1 keeps the width positive even for an empty page list.
        maxWidth.total = 1;
        int index = 0;
        for (Object pageIndex : pageIndices) {
            try (PdfRenderer.Page page = pdfRenderer.openPage(((Number) pageIndex).intValue())) {
                Pair computeSize = computeSize(page, renderDpi);
                int width = ((Number) computeSize.first).intValue();
                int height = ((Number) computeSize.second).intValue();
                widths[index] = width;
                heights[index] = height;
                if (width > maxWidth.total) {
                    maxWidth.total = width;
                }
            }
            index++;
        }
        long[] scaledHeights = new long[pageIndices.size()];
        LongHolder totalHeight = new LongHolder();
        int size = pageIndices.size();
        for (int i = 0; i < size; i++) {
            // Height is scaled in long arithmetic to match maxWidth. For example, with pages
            // 1000x1400 and 500x700, maxWidth is 1000 and both scaled heights are 1400, for a
            // total of 2800.
            long scaled = (long) heights[i] * maxWidth.total / widths[i];
            if (scaled < 1L) {
                scaled = 1L;
            }
            scaledHeights[i] = scaled;
            totalHeight.total += scaled;
        }
        long total = totalHeight.total;
        // Totals above this limit are refused with a message instead of being rendered.
        if (total > 2147483639L) {
            return new Pair(null, "拼接结果过高（" + total + "px），请减少页数或降低清晰度");
        }
        this.scaleNotice = null;
        // For example, a total of 250000 gives ratio 0.4: a width of 1000 becomes 400, the heights
        // are recomputed, and the notice reports 40%. Because each height is truncated and floored
        // at 1, the new sum can differ slightly from exactly 100000.
        if (total > 100000L) {
            // Shrink every page by the same ratio so the stitched image stays within 100000px.
            double ratio = 100000.0d / total;
            int scaledWidth = (int) (maxWidth.total * ratio);
            maxWidth.total = scaledWidth >= 1 ? scaledWidth : 1;
            long sum = 0L;
            for (int i = 0; i < size; i++) {
                long scaled = (long) heights[i] * maxWidth.total / widths[i];
                if (scaled < 1L) {
                    scaled = 1L;
                }
                scaledHeights[i] = scaled;
                sum += scaled;
            }
            totalHeight.total = sum;
            this.scaleNotice = "长图已达最大长度上限（100000px），已整体等比缩放至 " + (int) (ratio * 100) + "% 以保证可正常查看";
        }
        // The default message stays in place when an OutOfMemoryError is caught, because that
        // catch does not set its own text.
        String errorMessage = "内存不足：请降低清晰度或减少页数";
        Pair saveResult;
        try {
            saveResult = saveLongImageStream(baseName + "_长图_" + timestamp + ".png",
                    new SalaryRepository(maxWidth, totalHeight, pageIndices, pdfRenderer, brush, widths, heights, scaledHeights));
            errorMessage = saveResult == null ? "图片保存失败" : null;
        } catch (OutOfMemoryError e) {
            saveResult = null;
        } catch (Exception e) {
            saveResult = null;
            Log.e("PdfToImage", "long image failed", e);
            errorMessage = e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        return new Pair(saveResult, errorMessage);
    }

    /**
     * Works like saveBitmap, but the image is produced by writeTo for each attempt instead of from
     * a prebuilt byte array. writeTo can therefore run more than once, once per failed target.
     */
    public final Pair saveLongImageStream(String name, SalaryRepository longImageStream) {
        if (Build.VERSION.SDK_INT >= 29) {
            Uri uri = null;
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", name);
                contentValues.put("mime_type", "image/png");
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.DIRECTORY_PICTURES);
                sb.append("/toolbot/");
                sb.append(this.folderName);
                contentValues.put("relative_path", sb.toString());
                // Marking the entry pending keeps it hidden from other apps until the write
                // finishes. It is cleared below after a successful write.
                contentValues.put("is_pending", Integer.valueOf(1));
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream openOutputStream = getContentResolver().openOutputStream(uri);
                    if (openOutputStream == null) {
                        throw new IllegalStateException("无法打开输出流");
                    }
                    try (OutputStream outputStream = openOutputStream) {
                        longImageStream.writeTo(outputStream);
                    }
                    contentValues.clear();
                    contentValues.put("is_pending", Integer.valueOf(0));
                    getContentResolver().update(uri, contentValues, null, null);
                    return new Pair(uri, null);
                }
            } catch (Exception e) {
                Log.e("PdfToImage", "MediaStore stream save failed", e);
                if (uri != null) {
                    try {
                        getContentResolver().delete(uri, null, null);
                    } catch (Throwable error) {
                        ResultUtils.report(error);
                    }
                }
            }
        }
        Iterator it = getOutputDirs().iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            try {
                file.mkdirs();
            } catch (Throwable error) {
                ResultUtils.report(error);
            }
            File resolveFile = MembershipStore.resolveFile(file, name);
            try {
                try (FileOutputStream fileOutputStream = new FileOutputStream(resolveFile)) {
                    longImageStream.writeTo(fileOutputStream);
                }
                MembershipStore.scanFile(this, resolveFile, "image/png");
                return new Pair(null, resolveFile);
            } catch (Exception e) {
                Log.e("PdfToImage", "stream save to " + file.getAbsolutePath() + " failed", e);
                try {
                    // Deletes the partially written file before the next directory is tried.
                    resolveFile.delete();
                } catch (Throwable error) {
                    ResultUtils.report(error);
                }
            }
        }
        return null;
    }

    // Caps the rendered bitmap at 26 million pixels and 8192px on its longest side.
    public static Pair computeSize(PdfRenderer.Page page, float renderDpi) {
        // Converts PDF points (72 per inch) to pixels at the chosen DPI. For example, an A4 page
        // of 595x842 points at 300 DPI gives 2479x3508, which is within both caps and is returned
        // unchanged.
        int width = (int) (page.getWidth() * renderDpi / 72.0F);
        if (width < 1) {
            width = 1;
        }
        int height = (int) (page.getHeight() * renderDpi / 72.0F);
        if (height < 1) {
            height = 1;
        }

        // This factor brings the area down to the pixel budget. For example, 8333x8333 (about
        // 69.4M pixels) gives about 0.612, or roughly 5099x5099; that is stricter than the 8192
        // cap's 0.983, so the smaller factor wins.
        double pixelCap = (long) width * height > 26000000L ? Math.sqrt(2.6E07 / ((double) width * height)) : 1.0d;

        int longest = Math.max(width, height);
        double cap = longest > 8192 ? 8192.0d / longest : 1.0d;
        double min = Math.min(1.0d, Math.min(pixelCap, cap));
        if (min >= 1.0d) {
            return new Pair(Integer.valueOf(width), Integer.valueOf(height));
        }
        int scaledWidth = (int) (((double) width) * min);
        int safeWidth = scaledWidth < 1 ? 1 : scaledWidth;
        int scaledHeight = (int) (((double) height) * min);
        int safeHeight = scaledHeight >= 1 ? scaledHeight : 1;
        return new Pair(Integer.valueOf(safeWidth), Integer.valueOf(safeHeight));
    }

    /**
     * Tried in this order: shared Pictures, then app-specific external Pictures, then internal app
     * storage. Each one ends in toolbot plus folderName.
     */
    public final List<File> getOutputDirs() {
        return ListUtils2.listOf(
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "toolbot/" + this.folderName),
                new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "toolbot/" + this.folderName),
                new File(getFilesDir(), "toolbot/" + this.folderName)
        );
    }

    // Turns 1-based input such as "1,3-5" into sorted 0-based page indices; returns null for invalid input.
    public static List parsePageRange(int pageCount, String rangeText) {
        if (StringUtils.isNullOrBlank(rangeText)) {
            // With nothing typed, the result is every page, or an empty list when the count is not
            // yet known or is invalid.
            return pageCount > 0 ? ListUtils.toList(MathUtils.range(0, pageCount)) : EmptyList.INSTANCE;
        }
        Integer[] initial = new Integer[0];
        TreeSet treeSet = new TreeSet();

        ArrayUtils.addAll(initial, treeSet);
        // Entries may be separated by ASCII commas, fullwidth commas or spaces. Empty pieces left
        // by repeated separators are skipped.
        Iterator it = StringUtils.split(rangeText, new char[]{',', 65292, ' '}).iterator();
        while (it.hasNext()) {
            String trimmed = StringUtils.trim((String) it.next()).toString();
            if (trimmed.length() == 0) {
                continue;
            }
            try {
                if (StringUtils.contains(trimmed, '-')) {
                    List split = StringUtils.split(trimmed, new char[]{'-'});
                    // A range must have exactly two parts with both numbers positive. Reversed
                    // bounds such as 5-3 work like 3-5, and the upper bound is clamped to
                    // pageCount when it is known.
                    if (split.size() == 2) {
                        int start = Integer.parseInt(StringUtils.trim((String) split.get(0)).toString());
                        int end = Integer.parseInt(StringUtils.trim((String) split.get(1)).toString());
                        if (start > 0 && end > 0) {
                            int min = Math.min(start, end);
                            int max = pageCount > 0 ? Math.min(Math.max(start, end), pageCount) : Math.max(start, end);
                            if (min <= max) {
                                while (true) {
                                    // With pageCount 10, the text "8-12" adds indices 7, 8 and 9.
                                    // A range that starts past the end, such as "12-15", has min
                                    // above max and adds nothing.
                                    if (pageCount <= 0 || min <= pageCount) {
                                        treeSet.add(Integer.valueOf(min - 1));
                                    }
                                    if (min == max) {
                                        break;
                                    }
                                    min++;
                                }
                            }
                            continue;
                        }
                    }
                } else {
                    int page = Integer.parseInt(trimmed);
                    if (page > 0) {
                        // A single page past the known count is silently skipped rather than
                        // treated as invalid.
                        if (pageCount > 0 && page > pageCount) {
                            continue;
                        }
                        treeSet.add(Integer.valueOf(page - 1));
                        continue;
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached for a zero or negative number, a range with the wrong shape or non-positive
            // bounds, or text that does not parse. Any one bad entry makes the whole input
            // invalid.
            return null;
        }
        // The TreeSet removes duplicates and sorts the result. For example, "5,1-3,2" with
        // pageCount 10 becomes [0, 1, 2, 4].
        return ListUtils.toList(treeSet);
    }
}
