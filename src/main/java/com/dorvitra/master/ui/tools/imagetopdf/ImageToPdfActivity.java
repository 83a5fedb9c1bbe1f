/*
 * Configures the shared tool screen for merging several images into one PDF, one page per image in
 * list order. Labels change with the selection size. A bottom-bar action built in onCreate shows,
 * from fitToImage, whether pages fit each image or use A4 paper. Converting collects the uri of
 * every selected FileItem, shows progress and passes that list and the fit flag to a
 * WindowInsetsHelper on a new thread. Picking images starts a ReloadRunnable in the background.
 */
package com.dorvitra.master.ui.tools.imagetopdf;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import t.StringFormatter;

import handler.BackActionHandler;

import insets.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import A.LayoutHelper;

import reload.ReloadRunnable;

import O3.FileItem;
import O3.ToolActivity;

public final class ImageToPdfActivity extends ToolActivity {
    public static final int DEFAULT_INDEX = 0;
    public final String toolTitle = "图片转PDF";
    public final String subtitle = "办公效率/图片转PDF";
    public final boolean previewEnabled = true;
    public final boolean showsResultBar = true;
    public final String selectImageLabel = "选择图片";
    public final String addImageLabel = "＋ 选择图片";
    public final String changeSelectionLabel = "＋ 添加图片";
    public final String processingLabel = "正在合成 PDF";
    /**
     * Starts true, so the bottom action first reads as fitting pages to the images; its value when
     * startConvert runs is what the worker thread receives.
     */
    public boolean fitToImage = true;

    @Override
    public final String getToolTitle() {
        return toolTitle;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final boolean isPreviewEnabled() {
        return previewEnabled;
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
        List selectedImages = this.selectedImages;
        int size = selectedImages.size();
        if (size == 0) {
            return "";
        }
        if (size == 1) {
            return ((FileItem) CollectionsKt.first(selectedImages)).path;
        }
        // Two or more images are summarized by their count instead of a path, e.g. three images
        // give countLabel(3, ...) with the in-order merge note.
        return LayoutHelper.countLabel(selectedImages.size(), " 张图片 · 按列表顺序合成");
    }

    @Override
    public final String getActionLabel() {
        List selectedImages = this.selectedImages;
        if (selectedImages.isEmpty()) {
            return "请先选择图片";
        }
        // A single image has a fixed one-page label; larger selections build the text from the
        // count, so five images give the prefix, 5 and the page suffix.
        if (selectedImages.size() == 1) {
            return "合成 1 页 PDF";
        }
        return StringFormatter.format(selectedImages.size(), "合成 ", " 页 PDF");
    }

    @Override
    public final void onImagesPicked(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        new Thread(new ReloadRunnable(17, this)).start();
    }

    @Override
    public final void startConvert() {
        List selectedImages = this.selectedImages;
        if (selectedImages.isEmpty()) {
            return;
        }
        // The list is presized to the selection size and filled in iteration order, so page order
        // follows the selection list.
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedImages, 10));
        Iterator it = selectedImages.iterator();
        while (true) {
            if (!it.hasNext()) {
                List list = arrayList;
                boolean fit = this.fitToImage;
                showProgress(getProcessingLabel());
                new Thread(new WindowInsetsHelper(this, list, fit, 5)).start();
                return;
            }
            Object element = it.next();
            arrayList.add(((FileItem) element).uri);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // Without darkButtonBackground the method returns before the bottom bar is touched.
        if (darkButtonBackground == null) return;
        // The bar is cleared and hidden before the mode action is added.
        getBottomBar().removeAllViews();
        getBottomBar().setVisibility(View.GONE);
        addBottomAction(
                this.fitToImage ? "页面适应图片" : "A4 纸张",
                new BackActionHandler(26, this)
        );
        // The bar stays hidden if adding the action left it with no children.
        if (getBottomBar().getChildCount() == 0) {
            getBottomBar().setVisibility(View.GONE);
        }
    }
}
