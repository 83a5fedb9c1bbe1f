/*
 * Configures the shared tool screen for extracting line art from one picture, supplying fixed
 * titles and labels and marking the operation as cancelable. The constructor builds an HTTP client
 * with its own timeouts when the activity is created. Picking images starts a ReloadRunnable on a
 * background thread. Converting requires a stored login token, then shows progress and passes the
 * first selected image and the token to an UploadTask on a new thread.
 */
package com.dorvitra.master.ui.tools.imagetolineart;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefsStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import reload.ReloadRunnable;

import O3.FileItem;
import O3.ToolActivity;

import upload.UploadTask;

import C2.LayoutUtils;

public final class ImageToLineArtActivity extends ToolActivity {
    public static final int DEFAULT_INDEX = 0;
    public final String toolTitle = "图片提取线稿";
    public final String subtitle = "办公效率/图像提取线稿";
    public final boolean showsResultBar = true;
    public final String selectImageLabel = "选择图片";
    public final String addImageLabel = "＋ 选择图片";
    public final String changeSelectionLabel = "＋ 更换图片";
    public final String processingLabel = "正在提取线稿";
    public final boolean cancelable = true;
    public final OkHttpClient httpClient;

    public ImageToLineArtActivity() {
        // The 15-second connect timeout is set on the builder before it reaches
        // LayoutUtils.createClient, which also receives a 180-second value and the same builder.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        this.httpClient = LayoutUtils.createClient(
                builder,
                180L,
                TimeUnit.SECONDS,
                builder
        );
    }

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
        // Uses only the first selected image; no selection or a null path gives an empty string.
        FileItem first = CollectionsKt.firstOrNull(selectedImages);
        String path = (first == null) ? null : first.path;
        return (path == null) ? "" : path;
    }

    @Override
    public final String getActionLabel() {
        return selectedImages.isEmpty() ? "请先选择图片" : "提取线稿";
    }

    @Override
    public final void onImagesPicked(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        new Thread(new ReloadRunnable(13, this)).start();
    }

    @Override
    public final boolean isCancelable() {
        return cancelable;
    }

    @Override
    public final void startConvert() {
        FileItem first = CollectionsKt.firstOrNull(selectedImages);
        // An empty selection returns before the token is read, so no login prompt appears.
        if (first == null) return;
        // The token read from preferences must be non-empty; otherwise the user is told to log in
        // and nothing is uploaded.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            showMessage("请先登录后使用", true);
            return;
        }
        showProgress(getProcessingLabel());
        new Thread(new UploadTask(this, first, token, 14)).start();
    }
}
