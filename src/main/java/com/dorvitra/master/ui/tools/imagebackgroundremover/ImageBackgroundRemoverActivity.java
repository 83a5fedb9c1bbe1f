/*
 * Supplies the labels and flags a shared tool screen reads for a one-image background-removal
 * tool, and starts the work. getFilePath and startRemoval both read the entry
 * ListUtils.firstOrNull returns from selectedFiles. startRemoval needs a non-empty stored auth
 * token, shows progress, then hands the file and token to a MonthData runnable on a new thread.
 */
package com.dorvitra.master.ui.tools.imagebackgroundremover;

import J8.ListUtils;

import O3.FileItem;
import O3.ToolActivity;

import tasks.RecipeLoadTask;

import workers.MonthData;

import prefs.PrefsStore;

import java.util.List;

public final class ImageBackgroundRemoverActivity extends ToolActivity {

    @Override
    public final String getPickButtonText() {
        return "＋ 选择图片";
    }

    @Override
    public final String getChangeButtonText() {
        return "＋ 更换图片";
    }

    @Override
    public final String getPickerTitle() {
        return "选择图片";
    }

    @Override
    public final boolean hasImageResult() {
        return true;
    }

    @Override
    public final String getTitleText() {
        return "图片去底色";
    }

    @Override
    public final String getProcessingText() {
        return "正在去底色";
    }

    @Override
    public final String getFilePath() {
        // When no entry comes back, or it has no path, an empty string is returned so callers
        // never get null.
        FileItem item = ListUtils.firstOrNull(selectedFiles);
        String path = item != null ? item.path : null;
        return path == null ? "" : path;
    }

    @Override
    public final String getBreadcrumbText() {
        return "办公效率/图片去底色";
    }

    @Override
    public final boolean isImageInput() {
        return true;
    }

    @Override
    public final void startRemoval() {
        FileItem item = ListUtils.firstOrNull(selectedFiles);
        if (item == null) {
            return;
        }

        // A null token and an empty token both count as logged out; either stops here with a
        // message before any progress is shown.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            showMessage("请先登录后使用", true);
            return;
        }

        showProgress(getProcessingText());

        // The work runs on its own thread, so this method returns right after the progress display
        // is shown.
        new Thread(new MonthData(this, item, token, 17)).start();
    }

    @Override
    public final void onFilesSelected(List uris) {
        new Thread(new RecipeLoadTask(26, this)).start();
    }

    @Override
    public final String getActionButtonText() {
        // The label depends only on whether selectedFiles is empty.
        if (selectedFiles.isEmpty()) {
            return "请先选择图片";
        }
        return "去除底色";
    }
}
