/*
 * Configures the shared tool screen for building a PPT from several images, one page each in list
 * order, at a quality level the user picks. Three parallel static lists hold the key, label and
 * description of each level, all indexed by qualityIndex. onCreate clears the bottom bar and adds
 * a quality action through showQualityPicker. Converting shows progress and sends a copy of the
 * selection and the current quality key to an UploadTask on a new thread. Picking images starts a
 * ReloadRunnable in the background.
 */
package com.dorvitra.master.ui.tools.imagetoppt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import t.StringFormatter;

import handler.BackActionHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

import A.LayoutHelper;

import reload.ReloadRunnable;

import O3.FileItem;
import O3.ToolActivity;

import upload.UploadTask;

import C2.LayoutUtils;

public final class ImageToPptActivity extends ToolActivity {
    /**
     * Entry i here, in qualityLabels and in qualityDescriptions describes the same level, so the
     * three lists must keep the same length and order.
     */
    public static final List<String> qualityKeys = CollectionsKt.listOf(
            new String[] {"standard", "high", "ultra"}
    );
    public static final List<String> qualityLabels = CollectionsKt.listOf(
            new String[] {"标准", "高清", "超清"}
    );
    public static final List<String> qualityDescriptions = CollectionsKt.listOf(
            new String[] {
                    "适合图文混排的截图，文件最小",
                    "照片/扫描件推荐，清晰度与体积平衡",
                    "印刷级，上传与生成会慢一些"
            }
    );

    public final String toolTitle = "图片转PPT";
    public final String subtitle = "办公效率/图片转PPT";
    public final boolean previewEnabled = true;
    public final boolean showsResultBar = true;
    public final String selectImageLabel = "选择图片";
    public final String addImageLabel = "＋ 选择图片";
    public final String changeSelectionLabel = "＋ 添加图片";
    public final String processingLabel = "正在生成 PPT";
    /**
     * Must stay within 0..2 because it indexes the quality lists directly; the default 1 selects
     * the "high" key and the 高清 label.
     */
    public int qualityIndex = 1;
    public final OkHttpClient httpClient;

    public ImageToPptActivity() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A 10-second connect timeout is set before the builder and a 300-second value go to
        // LayoutUtils.createClient.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        this.httpClient = LayoutUtils.createClient(
                builder,
                300L,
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
        // With two or more images the summary shows the count and the in-order note instead of a
        // path.
        return LayoutHelper.countLabel(selectedImages.size(), " 张图片 · 按列表顺序生成");
    }

    @Override
    public final String getActionLabel() {
        List selectedImages = this.selectedImages;
        if (selectedImages.isEmpty()) {
            return "请先选择图片";
        }
        if (selectedImages.size() == 1) {
            return "生成 1 页 PPT";
        }
        return StringFormatter.format(selectedImages.size(), "生成 ", " 页 PPT");
    }

    @Override
    public final void onImagesPicked(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        new Thread(new ReloadRunnable(20, this)).start();
    }

    @Override
    public final void startConvert() {
        List selectedImages = this.selectedImages;
        if (selectedImages.isEmpty()) {
            return;
        }
        // qualityIndex picks the key passed to UploadTask, e.g. index 1 passes "high".
        String str = qualityKeys.get(this.qualityIndex);
        // The selection is copied so the background task works on a fixed list even if the
        // selection changes afterwards.
        List safeImages = CollectionsKt.toList(selectedImages);
        showProgress(getProcessingLabel());
        new Thread(new UploadTask(safeImages, str, this, 22)).start();
    }

    @Override
    public final boolean isStartEnabled() {
        return !selectedImages.isEmpty();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without darkButtonBackground the method returns before the bottom bar is cleared or the
        // quality action is added.
        if (darkButtonBackground == null) return;
        getBottomBar().removeAllViews();
        getBottomBar().setVisibility(View.GONE);
        showQualityPicker();
        if (getBottomBar().getChildCount() == 0) {
            getBottomBar().setVisibility(View.GONE);
        }
    }

    public final void showQualityPicker() {
        // The button text joins the current level's label to a prefix, e.g. index 2 gives 画质 · 超清.
        addBottomAction(
                "画质 · " + qualityLabels.get(this.qualityIndex),
                new BackActionHandler(28, this)
        );
    }
}
