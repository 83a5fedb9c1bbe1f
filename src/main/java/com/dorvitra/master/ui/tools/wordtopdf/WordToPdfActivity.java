package com.dorvitra.master.ui.tools.wordtopdf;

import kotlin.collections.CollectionsKt;

import actions.WorkerTask;

import O3.FileItem;
import O3.LineStyle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import results.ResultTask;

import C2.LayoutUtils;

/**
 * Supplies the texts and accepted MIME types, .doc and .docx, for the shared single-file screen in
 * LineStyle.
 */
public final class WordToPdfActivity extends LineStyle {
    public static final int ZERO_CODE = 0;
    public final String titleText;
    public final String breadcrumbText;
    public final String[] mimeTypes;
    public final String emptyTitleText;
    public final String addMoreText;
    public final String replaceFileText;
    public final String convertingText;
    public final OkHttpClient httpClient;

    public WordToPdfActivity() {
        titleText = "Word转PDF";
        breadcrumbText = "办公效率/Word转PDF";
        mimeTypes = new String[]{
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        };
        emptyTitleText = "选择 Word 文档";
        addMoreText = "＋ 选择 Word 文档";
        replaceFileText = "＋ 更换文档";
        convertingText = "正在转换 Word";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        this.httpClient = LayoutUtils.create(builder, 120L, unit, builder);
    }

    @Override
    public final String getTitleText() {
        return titleText;
    }

    @Override
    public final String getBreadcrumbText() {
        return breadcrumbText;
    }

    @Override
    public final String[] getMimeTypes() {
        return mimeTypes;
    }

    @Override
    public final String getEmptyTitleText() {
        return emptyTitleText;
    }

    @Override
    public final String getAddMoreText() {
        return addMoreText;
    }

    @Override
    public final String getReplaceFileText() {
        return replaceFileText;
    }

    @Override
    public final String getConvertingText() {
        return convertingText;
    }

    @Override
    public final String getActionText() {
        // The label asks for a document until saveState holds one.
        return saveState.isEmpty() ? "请先选择 Word 文档" : "转换为 PDF";
    }

    @Override
    public final String getResultPath() {
        FileItem item = CollectionsKt.firstOrNull(saveState);
        String path = item != null ? item.path : null;
        // Returns an empty string, never null, when there is no item or it has no path.
        return path == null ? "" : path;
    }

    @Override
    public final void onUrisPicked(List list) {
        // Handling of the picked files happens on a background thread.
        new Thread(new ResultTask(8, this)).start();
    }

    @Override
    public final void startConversion() {
        FileItem item = CollectionsKt.firstOrNull(saveState);
        // Does nothing when no document is selected.
        if (item == null) {
            return;
        }
        // Progress is shown before the worker thread starts.
        showProgress(getConvertingText());
        new Thread(new WorkerTask(this, 5, item)).start();
    }
}
