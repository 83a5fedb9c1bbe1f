/*
 * Configures the shared tool screen for turning one table photo into a spreadsheet. Fixed strings
 * supply the title, labels and progress text, while the parent's selectedImages list drives the
 * summary and action labels. Picking images starts a CategoryLoader on a background thread.
 * Converting first checks for a stored login token, then shows progress and hands the first
 * selected image and the token to an UploadTask on a new thread.
 */
package com.dorvitra.master.ui.tools.imagetoexcel;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefsStore;

import java.util.List;

import loader.CategoryLoader;

import O3.FileItem;
import O3.ToolActivity;

import upload.UploadTask;

public final class ImageToExcelActivity extends ToolActivity {
    public static final int DEFAULT_INDEX = 0;
    public final String toolTitle = "图片转Excel";
    public final String subtitle = "办公效率/图片转Excel";
    public final boolean showsResultBar = true;
    public final String selectImageLabel = "选择表格图片";
    public final String addImageLabel = "＋ 选择表格图片";
    public final String changeSelectionLabel = "＋ 更换图片";
    public final String processingLabel = "正在识别表格";

    @Override
    public final String getToolTitle() {
        return toolTitle;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final boolean isShowsResultBar() {
        return showsResultBar;
    }

    @Override
    public final String getSelectImageLabel() {
        return selectImageLabel;
    }

    @Override
    public final String getAddImageLabel() {
        return addImageLabel;
    }

    @Override
    public final String getChangeSelectionLabel() {
        return changeSelectionLabel;
    }

    @Override
    public final String getProcessingLabel() {
        return processingLabel;
    }

    @Override
    public final String getSummaryText() {
        // Only the first image counts here; an empty selection or a null path both yield an empty
        // string.
        FileItem first = CollectionsKt.firstOrNull(selectedImages);
        String path = (first == null) ? null : first.path;
        return (path == null) ? "" : path;
    }

    @Override
    public final String getActionLabel() {
        return selectedImages.isEmpty() ? "请先选择图片" : "转换为 Excel";
    }

    @Override
    public final void onImagesPicked(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        new Thread(new CategoryLoader(29, this)).start();
    }

    @Override
    public final void startConvert() {
        // Without a selection the call does nothing, so no progress is shown and no thread is
        // started.
        FileItem first = CollectionsKt.firstOrNull(selectedImages);
        if (first == null) return;
        // A null or empty token stops the conversion with a login prompt instead of uploading.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            showMessage("请先登录后使用", true);
            return;
        }
        showProgress(getProcessingLabel());
        new Thread(new UploadTask(this, first, token, 9)).start();
    }
}
