/*
 * Converts one selected Excel file to PDF. The page accepts the two spreadsheet MIME types and
 * shows a single paper-size chip. On start, it passes the first picked file and the current
 * paperSize to a CategoryLoader run on a new thread. Shared state is paperSize plus the inherited
 * saveState list, and startProcessing, getSelectedFileName and getActionButtonText read only its
 * first entry or its emptiness.
 */
package com.dorvitra.master.ui.tools.excel2pdf;

import C2.LayoutUtils;

import kotlin.collections.CollectionsKt;

import O3.FileItem;
import O3.LineStyle;

import android.os.Bundle;
import android.view.View;

import f3.CategoryLoader;
import f3.PlanCardViews;

import f9.BackActionHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

public final class ExcelToPdfActivity extends LineStyle {
    public static final int defaultIndex = 0;
    /**
     * Starts as "a4" and is read both for the chip label in onCreate and for the job in
     * startProcessing.
     */
    public String paperSize;
    public final OkHttpClient httpClient;
    public final String titleText = "Excel转PDF";
    public final String breadcrumbText = "办公效率/Excel转PDF";
    public final String[] excelMimeTypes = {"application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
    public final String selectTableLabel = "选择 Excel 表格";
    public final String selectTableButtonText = "＋ 选择 Excel 表格";
    public final String replaceTableButtonText = "＋ 更换表格";
    public final String convertingMessage = "正在转换 Excel";

    /**
     * Sets a 10-second connect timeout, then passes 180 seconds and the builder to the helper,
     * which returns the built client.
     */
    public ExcelToPdfActivity() {
        this.paperSize = "a4";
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
        return this.convertingMessage;
    }

    @Override
    public final String[] getAcceptedMimeTypes() {
        return this.excelMimeTypes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited darkButtonBackground is null, setup stops right after super.onCreate
        // and no chip is added.
        if (this.darkButtonBackground == null) {
            return;
        }
        // Clears and hides the container first so earlier children are not kept; the child-count
        // check below hides it again if no chip was added.
        getOptionsContainer().removeAllViews();
        getOptionsContainer().setVisibility(View.GONE);
        // A true result from Y8.g_2.b on paperSize and "a4" picks the A4 label; false picks the A3
        // one.
        addOptionChip(Y8.g_2.b(this.paperSize, "a4") ? "画幅 A4" : "画幅 A3",
                new BackActionHandler(12, this));
        if (getOptionsContainer().getChildCount() == 0) {
            getOptionsContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFilesSelected(List uris) {
        Y8.g_2.f("uris", uris);
        new Thread(new PlanCardViews(14, this)).start();
    }

    @Override
    public final void startProcessing() {
        // Only the first picked file is converted; with an empty saveState nothing happens and no
        // progress is shown.
        FileItem item = CollectionsKt.firstOrNull(saveState);
        if (item == null) {
            return;
        }
        // Copies paperSize before the thread starts, so the worker keeps the value current at the
        // tap.
        String paper = this.paperSize;
        showProgress(getProgressText());
        new Thread(new CategoryLoader(this, item, paper, 28)).start();
    }

    @Override
    public final String getSelectedFileName() {
        FileItem item = CollectionsKt.firstOrNull(saveState);
        String str = item != null ? item.c : null;
        // Falls back to an empty string when nothing is picked or the item's c is null, so callers
        // never get null.
        String result = str == null ? "" : str;
        return result;
    }

    @Override
    public final String getActionButtonText() {
        if (saveState.isEmpty()) {
            return "请先选择 Excel 表格";
        }
        return "转换为 PDF";
    }
}
