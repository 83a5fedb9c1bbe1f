package com.dorvitra.master.ui.tools.pdftoppt;

import A.PlanCardViews;

import A.ChmBook;

import C2.LayoutUtils;

import J8.ListUtils;

import O3.FileItem;
import O3.LineStyle;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import http.HttpClient;

/**
 * Offers a single PDF for conversion. Only the first entry of saveState is ever used as the input.
 */
public final class PdfToPptActivity extends LineStyle {
    public static final int INITIAL_INDEX;
    public final String title;
    public final String category;
    public final String[] mimeTypes;
    public final String selectFileLabel;
    public final String selectButtonText;
    public final String changeButtonText;
    public final String convertingText;
    public final HttpClient httpClient;

    static {
        INITIAL_INDEX = 0;
    }

    public PdfToPptActivity() {
        title = "PDF转PPT";
        category = "办公效率/PDF转PPT";
        mimeTypes = new String[]{"application/pdf"};
        selectFileLabel = "选择 PDF 文件";
        selectButtonText = "＋ 选择 PDF 文件";
        changeButtonText = "＋ 更换 PDF";
        convertingText = "正在转换 PDF";
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        // The 10 s connect timeout is set on the builder before it is handed on here, so that call
        // must stay above this line.
        httpClient = LayoutUtils.createHttpClient(builder, 300L, unit, builder);
    }

    @Override
    public final String getSelectButtonText() {
        return selectButtonText;
    }

    @Override
    public final String getChangeButtonText() {
        return changeButtonText;
    }

    @Override
    public final String getSelectFileLabel() {
        return selectFileLabel;
    }

    @Override
    public final String getToolTitle() {
        return title;
    }

    @Override
    public final String[] getMimeTypes() {
        return mimeTypes;
    }

    @Override
    public final String getConvertingText() {
        return convertingText;
    }

    @Override
    public final String getCategory() {
        return category;
    }

    @Override
    public final String getInputPath() {
        FileItem fileItem = ListUtils.firstOrNull(saveState);
        String path;
        if (fileItem != null) {
            path = fileItem.path;
        } else {
            path = null;
        }
        // Returns an empty string, never null, when no file has been picked.
        return path == null ? "" : path;
    }

    @Override
    public final void startConversion() {
        FileItem fileItem = ListUtils.firstOrNull(saveState);
        // With no picked file this does nothing, and no status message is shown.
        if (fileItem == null) {
            return;
        }
        // The status is shown on the calling thread before the background thread starts.
        showStatus(getConvertingText());
        new Thread(new ChmBook(this, 5, fileItem)).start();
    }

    @Override
    public final void onFilesPicked(List uris) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        new Thread(new PlanCardViews(7, this)).start();
    }

    @Override
    public final String getActionLabel() {
        // The label follows saveState, so it changes as soon as a file is picked.
        if (saveState.isEmpty()) {
            return "请先选择 PDF";
        }
        return "转换为 PPT";
    }
}
