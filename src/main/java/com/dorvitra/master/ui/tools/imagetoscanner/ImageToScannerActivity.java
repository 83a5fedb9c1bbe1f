/*
 * Configures the shared tool screen for turning up to ten picked images into scanned-looking
 * pages, with crop and rotate modes the user can set. The inherited screen calls the overridden
 * getters for its labels and limits, calls onFilesPicked after files are chosen, and calls
 * startConversion to run the job. onCreate rebuilds the option row from the two mode fields, and
 * the mode dialog reports the user's pick through a callback. Conversion needs a non-empty saved
 * auth token and then runs on a new thread.
 */
package com.dorvitra.master.ui.tools.imagetoscanner;

import A.LayoutHelper;

import prefs.PrefsStore;

import E8.ModeSelectListener;

import dialogs.DialogUtils;
import G8.ModeOption;

import J8.ListUtils;

import O3.FileItem;
import O3.ToolActivity;

import functions.Consumer;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import t.StringFormatter;

import v8.BackgroundTask;

import w4.PickTask;

import w5.ScanOptionAction;

public final class ImageToScannerActivity extends ToolActivity {
    @Override
    public final String getToolTitle() { return "图片转扫描件"; }

    @Override
    public final String getToolSubtitle() { return "办公效率/图片转扫描件"; }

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
    public final String getPickLabel() { return "选择图片文件"; }

    @Override
    public final String getProcessingLabel() { return "正在扫描"; }

    /**
     * Holds "true", "false" or "force"; buildOptionMenu shows any value other than "true" or
     * "false" as forced, and rotateMode follows the same rule.
     */
    public String cropMode = "true";   // true=自动 false=不 force=强制
    public String rotateMode = "true"; // true=自动 false=不 force=强制

    /**
     * Adds one option each for crop and rotate, labelled with the current mode, then refreshes the
     * row; the actions get indexes 0 and 1.
     */
    public final void buildOptionMenu() {
        String cropText;
        if ("true".equals(cropMode)) cropText = "自动";
        else if ("false".equals(cropMode)) cropText = "不";
        else cropText = "强制";
        addOption("裁剪 · " + cropText, new ScanOptionAction(this, 0));

        String rotateText;
        if ("true".equals(rotateMode)) rotateText = "自动";
        else if ("false".equals(rotateMode)) rotateText = "不";
        else rotateText = "强制";
        addOption("旋转 · " + rotateText, new ScanOptionAction(this, 1));

        refreshOptions();
    }

    /** 三值选择对话框：自动 / 不 / 强制。 */
    public final void showModeDialog(String title, String current, Consumer onPick) {
        // The option order sets the dialog indexes: 0 is "true", 1 is "false" and 2 is "force".
        List<ModeOption> options = java.util.Arrays.asList(
                new ModeOption("true", "自动", "智能判断是否需要"),
                new ModeOption("false", "不", "跳过此处理"),
                new ModeOption("force", "强制", "始终执行")
        );
        // Maps the current value to a starting index; null or any unknown value starts on 0, the
        // automatic option.
        int sel;
        if ("false".equals(current)) sel = 1;
        else if ("force".equals(current)) sel = 2;
        else sel = 0;
        DialogUtils.showChoiceDialog(this, title, "自动 = 智能判断，强制 = 始终执行",
                options, sel, ToolActivity.defaultTint(), "确定", new ModeSelectListener(onPick, 2));
    }

    @Override
    public final void onFilesPicked(List uris) {
        // The picked-file work runs on a new thread, not on the UI thread.
        new Thread(new PickTask(2, this)).start();
    }

    @Override
    public final String getActionLabel() {
        // The label depends only on the file count, for example 0 asks for images, 1 gives a
        // single convert label and 3 gives a "convert 3" label.
        if (saveState.isEmpty()) return "请先选择图片";
        if (saveState.size() == 1) return "转换为扫描件";
        return StringFormatter.wrapCount(saveState.size(), "转换 ", " 张扫描件");
    }

    @Override
    public final String getSummaryText() {
        if (saveState.isEmpty()) return "";
        if (saveState.size() == 1) return ListUtils.first(saveState).displayName;
        return LayoutHelper.countText(saveState.size(), " 张图片");
    }

    @Override
    public final void startConversion() {
        // Does nothing with no files; a null or empty token shows a message and returns before any
        // progress is shown.
        if (saveState.isEmpty()) return;
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.isEmpty()) { showMessage("请先登录后使用", true); return; }

        // The background thread gets the list from ListUtils.toList instead of saveState itself.
        List<FileItem> snapshot = ListUtils.toList(saveState);
        showProgress(getProcessingLabel());
        new Thread(new BackgroundTask(snapshot, this, token, 7)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option row is only rebuilt when btnAddOption exists; it is cleared first so no old
        // option views stay, and it is hidden again if building added no child views.
        if (btnAddOption != null) {
            getOptionContainer().removeAllViews();
            getOptionContainer().setVisibility(View.GONE);
            buildOptionMenu();
            if (getOptionContainer().getChildCount() == 0) getOptionContainer().setVisibility(View.GONE);
        }
    }
}
