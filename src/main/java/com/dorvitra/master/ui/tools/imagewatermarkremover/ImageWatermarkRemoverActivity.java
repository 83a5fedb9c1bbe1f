/*
 * Configures the shared tool screen for removing watermarks from up to ten images, with auto start
 * enabled. The getters supply labels and limits, picked files go to a worker thread, and
 * startConversion needs a non-empty saved auth token before it shows progress and starts the
 * background job on a new thread.
 */
package com.dorvitra.master.ui.tools.imagewatermarkremover;

import A.LayoutHelper;

import prefs.PrefsStore;

import J8.ListUtils;

import O3.FileItem;
import O3.ToolActivity;

import java.util.List;

import t.StringFormatter;

import v8.BackgroundTask;

import w4.PickTask;

public final class ImageWatermarkRemoverActivity extends ToolActivity {
    @Override
    public final String getToolTitle() { return "图片去水印"; }

    @Override
    public final String getToolSubtitle() { return "办公效率/图片去水印"; }

    @Override
    public final String getAddLabel() { return "＋ 选择图片"; }

    @Override
    public final String getAddMoreLabel() { return "＋ 添加图片"; }

    @Override
    public final boolean isMultiSelectEnabled() { return true; }

    @Override
    public final boolean isResultSaveEnabled() { return true; }

    @Override
    public final int getMaxImageCount() { return 10; }

    @Override
    public final boolean isAutoStartEnabled() { return true; }

    @Override
    public final String getPickLabel() { return "选择图片"; }

    @Override
    public final String getProcessingLabel() { return "正在去水印"; }

    /**
     * Returns the raw value unchanged, so this tool applies no post-processing.
     */
    @Override
    public final String postProcess(String raw) {
        return raw;
    }

    @Override
    public final void onFilesPicked(List uris) {
        // Picked-file work runs on a new thread.
        new Thread(new PickTask(17, this)).start();
    }

    @Override
    public final String getActionLabel() {
        // The label switches on the count: an empty list asks for images, 1 gives a single remove
        // label and more give "process N images".
        if (saveState.isEmpty()) return "请先选择图片";
        if (saveState.size() == 1) return "去除水印";
        return StringFormatter.wrapCount(saveState.size(), "处理 ", " 张图片");
    }

    @Override
    public final String getSummaryText() {
        // Gives an empty summary with no files, the display name for one file, and a counted text
        // otherwise.
        if (saveState.isEmpty()) return "";
        if (saveState.size() == 1) return ListUtils.first(saveState).displayName;
        return LayoutHelper.countText(saveState.size(), " 张图片");
    }

    @Override
    public final void startConversion() {
        // An empty list ends here; a missing or empty token shows a login message and starts no
        // job.
        if (saveState.isEmpty()) return;
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.isEmpty()) { showMessage("请先登录后使用", true); return; }

        List<FileItem> snapshot = ListUtils.toList(saveState);
        showProgress(getProcessingLabel());
        new Thread(new BackgroundTask(snapshot, this, token, 23)).start();
    }
}
