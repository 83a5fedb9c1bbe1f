/*
 * Exports the first selected Excel file as images. Two option chips, one for paper layout and one
 * for quality, take their labels from static lists indexed by orientationIndex and qualityIndex.
 * startProcessing maps the same indices to key strings and passes them with the file to an
 * AttendanceSettings runnable on a new thread. Picking files starts a separate background thread,
 * and the inherited saveState list drives the file name and button text.
 */
package com.dorvitra.master.ui.tools.excel_to_image;

import C2.LayoutUtils;

import kotlin.collections.CollectionsKt;

import O3.FileItem;
import O3.LineStyle;

import android.os.Bundle;
import android.view.View;

import f3.PlanCardViews;

import g4.AttendanceSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import l4.OptionClickListener;

public final class ExcelToImageActivity extends LineStyle {
    /**
     * Keys and labels are parallel by position: qualityIndex 1 reads "high" here and the matching
     * label from qualityLabels. An index outside 0..2 makes get throw IndexOutOfBoundsException.
     */
    public static final List qualityKeys = CollectionsKt.listOf(
            new String[]{"standard", "high", "ultra"});
    public static final List qualityLabels = CollectionsKt.listOf(
            new String[]{"标准", "高清", "超清"});
    
    public static final List dpiLabels = CollectionsKt.listOf(
            new String[]{"150dpi 适合预览", "200dpi 清晰均衡", "300dpi 最高质量"});
    /**
     * Parallel with orientationLabels: index 0 pairs "a4" with the A4 portrait label, and index 1
     * pairs "a3" with the A3 landscape label. Only 0 and 1 are valid.
     */
    public static final List paperSizeKeys = CollectionsKt.listOf(
            new String[]{"a4", "a3"});
    public static final List orientationLabels = CollectionsKt.listOf(
            new String[]{"A4竖向", "A3横向"});
    public static final List paperSizeLabels = CollectionsKt.listOf(
            new String[]{"210×297mm，最常见", "420×297mm，宽表用这个"});
    /**
     * Defaults to 0, so a new page starts on the A4 entry; it must stay within 0..1 for both the
     * label and the key lookup.
     */
    public int orientationIndex;
    /**
     * Set to 1 in the constructor, so the default quality is the middle entry, "high".
     */
    public int qualityIndex;

    public final OkHttpClient httpClient;
    
    public final String titleText = "Excel转图片";
    public final String breadcrumbText = "办公效率/Excel转图片";
    public final String[] excelMimeTypes = {"application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
    public final String selectTableLabel = "选择 Excel 表格";
    public final String selectTableButtonText = "＋ 选择 Excel 表格";
    public final String replaceTableButtonText = "＋ 更换表格";
    public final String exportingMessage = "正在导出图片";

    /**
     * Uses the same client setup as the PDF tool: a 10-second connect timeout, with 180 seconds
     * handed to the helper that builds the client.
     */
    public ExcelToImageActivity() {
        this.qualityIndex = 1;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        this.httpClient = LayoutUtils.readTimeoutAndBuild(builder, 180L, unit, builder);
    }

    @Override
    public final String getToolTitle() {
        return this.titleText;
    }

    @Override
    public final String getBreadcrumb() {
        return this.breadcrumbText;
    }

    @Override
    public final String getPickerTitle() {
        return this.selectTableLabel;
    }

    @Override
    public final String getPickButtonText() {
        return this.selectTableButtonText;
    }

    @Override
    public final String getRepickButtonText() {
        return this.replaceTableButtonText;
    }

    @Override
    public final String getProgressText() {
        return this.exportingMessage;
    }

    @Override
    public final String[] getAcceptedMimeTypes() {
        return this.excelMimeTypes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited darkButtonBackground is null, onCreate ends after super.onCreate and
        // no option rows are added.
        if (this.darkButtonBackground == null) {
            return;
        }
        getOptionsContainer().removeAllViews();
        getOptionsContainer().setVisibility(View.GONE);
        addOptionRows();
        if (getOptionsContainer().getChildCount() == 0) {
            getOptionsContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Adds the layout chip and then the quality chip, each with an OptionClickListener told apart
     * by 0 or 1. Labels reflect the indices at call time, so the defaults give the A4 portrait
     * label and "画质 · 高清".
     */
    public final void addOptionRows() {
        addOptionChip((String) orientationLabels.get(orientationIndex),
                new OptionClickListener(this, 0));
        addOptionChip("画质 · " + qualityLabels.get(qualityIndex),
                new OptionClickListener(this, 1));
    }

    @Override
    public final void onFilesSelected(List uris) {
        Y8.g_2.f("uris", uris);
        new Thread(new PlanCardViews(16, this)).start();
    }

    @Override
    public final void startProcessing() {
        // Only the first picked file is exported; an empty saveState returns before any progress
        // is shown.
        FileItem item = CollectionsKt.firstOrNull(saveState);
        if (item == null) {
            return;
        }
        // With the defaults this yields "high" and "a4". Both keys are read before the thread
        // starts, so later chip changes do not alter a running export.
        String qualityName = (String) qualityKeys.get(qualityIndex);
        String orientationName = (String) paperSizeKeys.get(orientationIndex);
        showProgress(getProgressText());
        new Thread(new AttendanceSettings(this, item,
                qualityName, orientationName)).start();
    }

    @Override
    public final String getSelectedFileName() {
        FileItem item = CollectionsKt.firstOrNull(saveState);
        String str = item != null ? item.c : null;
        String result = str == null ? "" : str;
        return result;
    }

    @Override
    public final String getActionButtonText() {
        // The button text switches from the select-first hint to the export label as soon as
        // saveState holds any file.
        if (saveState.isEmpty()) {
            return "请先选择 Excel 表格";
        }
        return "导出为图片";
    }
}
