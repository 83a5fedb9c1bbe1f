/*
 * Wires a PowerPoint-to-image screen onto the LineStyle base: the base calls the getters for
 * titles, labels, accepted MIME types and status text, and calls startExport and onFilesSelected
 * at the matching user actions. The chosen file is read from the shared saveState through
 * ListUtils.getSaved, and the chosen quality is kept in qualityIndex. An export hands the saved
 * item and the quality key to UploadTask on a new thread, after showing the exporting label as
 * progress.
 */
package com.dorvitra.master.ui.tools.ppttoimage;

import C2.LayoutBuilder;

import I2.DelegateArgs;

import J8.ListUtils;
import J8.ListUtils2;

import K.BackgroundTask;

import O3.FileItem;
import O3.LineStyle;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import J4.UploadTask;

import http.HttpClientBuilder;
import http.HttpClient;

public final class PptToImageActivity extends LineStyle {
    /**
     * The three lists are read at the same qualityIndex, so entries at one position belong
     * together; index 1 picks "high", "高清" and the 150 DPI text.
     */
    public static final List qualityKeys = ListUtils2.listOf(new String[]{"standard", "high", "ultra"});
    public static final List qualityLabels = ListUtils2.listOf(new String[]{"标准", "高清", "超清"});
    public static final List dpiLabels = ListUtils2.listOf(new String[]{"约 96 DPI · 体积小，适合预览", "约 150 DPI · 清晰度与体积平衡（推荐）", "约 220 DPI · 投影/打印更清楚"});
    public final String title = "PPT转图片";
    public final String category = "办公效率/PPT转图片";
    public final String[] mimeTypes = {"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
    public final String selectFileLabel = "选择 PPT 文件";
    public final String addFileLabel = "＋ 选择 PPT 文件";
    public final String changeFileLabel = "＋ 更换文件";
    public final String exportingLabel = "正在导出图片";
    /**
     * Starts at the middle of three qualities; a value outside 0..2 would make both
     * qualityLabels.get and qualityKeys.get throw IndexOutOfBoundsException.
     */
    public int qualityIndex = 1;
    public final HttpClient httpClient;

    public PptToImageActivity() {
        HttpClientBuilder httpClientBuilderNewBuilder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilderNewBuilder.connectTimeout(10L, timeUnit);
        // Connect timeout is 10 seconds; 300 seconds and the same builder go to
        // LayoutBuilder.build, whose result is the one client held for this activity's life.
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
        return this.exportingLabel;
    }

    @Override // O3.LineStyle
    public final String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override // O3.LineStyle
    public final String getStatusText() {
        // The "pick a PPT file first" prompt shows only while saveState is empty; once a file is
        // saved the text becomes the export action.
        return saveState.isEmpty() ? "请先选择 PPT 文件" : "导出为图片";
    }

    @Override // O3.LineStyle
    public final String getFilePath() {
        FileItem fileItem = ListUtils.getSaved(saveState);
        String str = fileItem != null ? fileItem.path : null;
        // Both "nothing saved" and "saved item without a path" give an empty string, never null.
        return str == null ? "" : str;
    }

    @Override // O3.LineStyle
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an options host there is nowhere to put the quality row, so setup stops right
        // after the base class's onCreate.
        if (optionsHost == null) {
            return;
        }
        getResultContainer().removeAllViews();
        // The results area stays hidden until it has content.
        getResultContainer().setVisibility(View.GONE);
        showQualityPicker();
        // Hides the result container once more if adding the picker left it without children.
        if (getResultContainer().getChildCount() == 0) {
            getResultContainer().setVisibility(View.GONE);
        }
    }

    public final void showQualityPicker() {
        // At the default index the row reads "画质 · 高清"; taps go to a DelegateArgs built with code
        // 20.
        addOption("画质 · " + qualityLabels.get(qualityIndex), new DelegateArgs(20, this));
    }

    @Override // O3.LineStyle
    public final void startExport() {
        FileItem fileItem = ListUtils.getSaved(saveState);
        // With no saved file the method returns before any progress is shown, so no spinner is
        // left open.
        if (fileItem == null) {
            return;
        }
        String str = (String) qualityKeys.get(qualityIndex);
        showProgress(getExportingLabel());
        // The export runs on a new thread with the key string, e.g. "high", not the label or the
        // index.
        new Thread(new UploadTask(this, fileItem, str, 19)).start();
    }

    @Override // O3.LineStyle
    public final void onFilesSelected(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        // The uris list is only null-checked here; the follow-up work runs in BackgroundTask with
        // code 15 on a new thread.
        new Thread(new BackgroundTask(15, this)).start();
    }
}
