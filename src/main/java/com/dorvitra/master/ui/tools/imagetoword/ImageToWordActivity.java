/*
 * Configures the shared tool screen for recognising text in up to ten images and merging the
 * result into one Word document. The overridden getters give the labels and limits, onFilesPicked
 * hands picked files to a worker thread, and startConversion checks for a saved auth token before
 * starting the background job on a new thread.
 */
package com.dorvitra.master.ui.tools.imagetoword;

import prefs.PrefsStore;

import J8.ListUtils;

import O3.FileItem;
import O3.ToolActivity;

import java.util.List;

import t.StringFormatter;

import v8.BackgroundTask;

import x5.WordPickTask;

public final class ImageToWordActivity extends ToolActivity {
    @Override
    public final String getToolTitle() { return "图片转Word"; }

    @Override
    public final String getToolSubtitle() { return "办公效率/图片转Word"; }

    @Override
    public final String getAddLabel() { return "＋ 选择图片"; }

    @Override
    public final String getAddMoreLabel() { return "＋ 继续添加"; }

    @Override
    public final boolean isMultiSelectEnabled() { return true; }

    @Override
    public final boolean isResultSaveEnabled() { return true; }

    @Override
    public final int getMaxImageCount() { return 10; }

    @Override
    public final String getPickLabel() { return "选择图片"; }

    @Override
    public final String getProcessingLabel() { return "正在识别文字"; }

    @Override
    public final void onFilesPicked(List uris) {
        // Picked-file handling runs on its own thread.
        new Thread(new WordPickTask(this, 0)).start();
    }

    @Override
    public final String getActionLabel() {
        // Gives three label forms by count: none, one, or a "convert N and merge" label.
        if (saveState.isEmpty()) return "请先选择图片";
        if (saveState.size() == 1) return "转换为 Word";
        return StringFormatter.wrapCount(saveState.size(), "转换 ", " 张并合并");
    }

    @Override
    public final String getSummaryText() {
        // An empty list gives an empty summary, a single file shows its display name, and more
        // files show the count with the merge note.
        if (saveState.isEmpty()) return "";
        if (saveState.size() == 1) return ListUtils.first(saveState).displayName;
        return StringFormatter.wrapCount(saveState.size(), "共 ", " 张，将按顺序识别并合并成一个 Word");
    }

    @Override
    public final void startConversion() {
        // Returns without action when no files are picked, and shows a login message when the
        // token is null or empty.
        if (saveState.isEmpty()) return;
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.isEmpty()) { showMessage("请先登录后使用", true); return; }

        List<FileItem> snapshot = ListUtils.toList(saveState);
        // Only more than one image gets a counted progress text; for example 4 images give
        // "recognising text (4 in all)", while 1 image falls back to getProcessingLabel.
        String progressText = null;
        if (snapshot.size() > 1) {
            progressText = StringFormatter.wrapCount(snapshot.size(), "正在识别文字（共 ", " 张）");
        }
        String finalProgressText = progressText != null ? progressText : getProcessingLabel();
        showProgress(finalProgressText);
        // The work starts on a new thread after the progress display is shown.
        new Thread(new BackgroundTask(snapshot, this, token, 17)).start();
    }
}
