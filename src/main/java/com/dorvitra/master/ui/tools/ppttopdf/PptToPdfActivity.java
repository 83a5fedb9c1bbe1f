/*
 * Wires a PowerPoint-to-PDF screen onto the LineStyle base, which reads the titles, labels,
 * accepted MIME types and status text through the overridden getters. The selected file comes from
 * the shared saveState through ListUtils.getSaved. startExport shows the converting label as
 * progress and hands the saved item to ConvertTask on a new thread, and file selection hands off
 * to BackgroundTask the same way.
 */
package com.dorvitra.master.ui.tools.ppttopdf;

import C2.LayoutBuilder;

import J8.ListUtils;

import K.BackgroundTask;

import O3.FileItem;
import O3.LineStyle;

import O6.ConvertTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import http.HttpClient;

public final class PptToPdfActivity extends LineStyle {
    public final String title = "PPT转PDF";
    public final String category = "办公效率/PPT转PDF";
    public final String[] mimeTypes = {"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
    public final String selectFileLabel = "选择 PPT 文件";
    public final String addFileLabel = "＋ 选择 PPT 文件";
    public final String changeFileLabel = "＋ 更换文件";
    /**
     * The base sees this text only through getExportingLabel, which returns it instead of an
     * export label.
     */
    public final String convertingLabel = "正在转换 PPT";
    public final HttpClient httpClient;

    public PptToPdfActivity() {
        HttpClientBuilder httpClientBuilderNewBuilder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilderNewBuilder.connectTimeout(10L, timeUnit);
        // Same client setup as the image tool: 10-second connect timeout, then 300 seconds and the
        // builder passed to LayoutBuilder.build.
        this.httpClient = LayoutBuilder.build(httpClientBuilderNewBuilder, 300L, timeUnit, httpClientBuilderNewBuilder);
    }

    // Slip mended: Activity.getTitle() is final, so the hook is the base's getTitleText().
    @Override // O3.LineStyle
    public final String getTitleText() {
        return this.title;
    }

    @Override // O3.LineStyle
    public final String getCategory() {
        return this.category;
    }

    @Override // O3.LineStyle
    public final String getSelectFileLabel() {
        return this.selectFileLabel;
    }

    @Override // O3.LineStyle
    public final String getAddFileLabel() {
        return this.addFileLabel;
    }

    @Override // O3.LineStyle
    public final String getChangeFileLabel() {
        return this.changeFileLabel;
    }

    @Override // O3.LineStyle
    public final String getExportingLabel() {
        return this.convertingLabel;
    }

    @Override // O3.LineStyle
    public final String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override // O3.LineStyle
    public final String getStatusText() {
        // Status switches from the "pick a PPT file first" prompt to "转换为 PDF" as soon as
        // saveState is not empty.
        return saveState.isEmpty() ? "请先选择 PPT 文件" : "转换为 PDF";
    }

    @Override // O3.LineStyle
    public final String getFilePath() {
        FileItem fileItem = ListUtils.getSaved(saveState);
        String str = fileItem != null ? fileItem.path : null;
        // Falls back to an empty string when no item is saved or the item's path is null.
        return str == null ? "" : str;
    }

    @Override // O3.LineStyle
    public final void startExport() {
        FileItem fileItem = ListUtils.getSaved(saveState);
        // No saved file means no progress dialog and no thread are started.
        if (fileItem == null) {
            return;
        }
        showProgress(getExportingLabel());
        // Unlike the image tool there is no quality choice; ConvertTask receives a 0 and the saved
        // item.
        new Thread(new ConvertTask(this, 0, fileItem)).start();
    }

    @Override // O3.LineStyle
    public final void onFilesSelected(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        // uris is only null-checked; the work after selection runs in BackgroundTask with code 18
        // on its own thread.
        new Thread(new BackgroundTask(18, this)).start();
    }
}
