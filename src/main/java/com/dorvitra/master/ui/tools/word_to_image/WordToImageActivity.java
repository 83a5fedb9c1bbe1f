/*
 * Lets the user pick a Word document and export it as images at one of three quality levels,
 * filling in the labels, MIME types and hooks that the LineStyle base screen asks for. The picked
 * files live in the inherited saveState list, and export uses only its first entry. Export shows
 * progress and then hands the file and the chosen quality key to an UploadTask on a new thread.
 * One OkHttpClient is built in the constructor and kept in a field.
 */
package com.dorvitra.master.ui.tools.word_to_image;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.view.View;

import callbacks.ReloadRunnable;

import O3.FileItem;
import O3.LineStyle;

import C2.LayoutUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import options.BackActionHandler;

import tasks.UploadTask;

public final class WordToImageActivity extends LineStyle {
    /**
     * The three quality lists are parallel: the same index picks the key sent with the export, the
     * label in the option row and a hint, so they must keep the same length and order.
     */
    public static final List<String> QUALITY_KEYS = CollectionsKt.listOf(new String[]{"standard", "high", "ultra"});

    public static final List<String> QUALITY_LABELS = CollectionsKt.listOf(new String[]{"标准", "高清", "超清"});

    public static final List<String> QUALITY_HINTS = CollectionsKt.listOf(new String[]{"字迹清楚即可，体积最小", "日常阅读推荐，清晰度与体积平衡", "放大也清晰，适合打印"});

    public final String titleText;
    public final String category;
    public final String[] mimeTypes;
    public final String selectLabel;
    public final String addFileLabel;
    public final String changeFileLabel;
    public final String exportingText;
    /**
     * Index into the quality lists, starting at the middle entry; a value outside 0..2 would throw
     * in refreshQualityTitle and startExport.
     */
    public int qualityIndex = 1;
    public final OkHttpClient client;

    public WordToImageActivity() {
        this.titleText = "Word转图片";
        this.category = "办公效率/Word转图片";
        this.mimeTypes = new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
        this.selectLabel = "选择 Word 文档";
        this.addFileLabel = "＋ 选择 Word 文档";
        this.changeFileLabel = "＋ 更换文档";
        this.exportingText = "正在导出图片";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        // The 10-second connect timeout is set on the builder here, while the 120-second value and
        // the builder itself go to LayoutUtils.buildClient, whose result becomes the client.
        this.client = LayoutUtils.buildClient(builder, 120L, unit, builder);
    }

    public final void refreshQualityTitle() {
        // Adds an option row titled with the current quality label, e.g. qualityIndex 1 shows the
        // label at index 1.
        addOptionRow("画质 · " + QUALITY_LABELS.get(this.qualityIndex), new BackActionHandler(25, this));
    }

    @Override
    public final String getAddFileLabel() {
        return this.addFileLabel;
    }

    @Override
    public final String getChangeFileLabel() {
        return this.changeFileLabel;
    }

    @Override
    public final String getCategory() {
        return this.category;
    }

    @Override
    public final String getEmptyHint() {
        return this.saveState.isEmpty() ? "请先选择 Word 文档" : "导出为图片";
    }

    @Override
    public final String getExportingText() {
        return this.exportingText;
    }

    @Override
    public final String getSelectLabel() {
        return this.selectLabel;
    }

    @Override
    public final String getSourcePath() {
        // An empty saveState or a null path gives "" instead of null.
        FileItem fileItem = CollectionsKt.firstOrNull(this.saveState);
        String path = fileItem == null ? null : fileItem.path;
        return path == null ? "" : path;
    }

    @Override
    public final String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override
    public final String getTitleText() {
        return this.titleText;
    }

    @Override
    public final void startExport() {
        FileItem fileItem = CollectionsKt.firstOrNull(this.saveState);
        // With no file picked, export returns before any progress is shown.
        if (fileItem == null) {
            return;
        }
        // Despite its name, this holds the quality key, e.g. index 2 gives "ultra".
        String dpi = QUALITY_KEYS.get(this.qualityIndex);
        showProgress(this.getExportingText());
        new Thread(new UploadTask(this, fileItem, dpi, 17)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is cleared and hidden before the quality row is added, and if that call
        // added no child, it stays hidden.
        if (this.optionsContainer != null) {
            getOptionsContainer().removeAllViews();
            getOptionsContainer().setVisibility(View.GONE);
            this.refreshQualityTitle();
            if (getOptionsContainer().getChildCount() == 0) {
                getOptionsContainer().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUrisPicked(List uris) {
        // The picked URIs are not read here; the runnable gets only the activity.
        new Thread(new ReloadRunnable(14, this)).start();
    }
}
