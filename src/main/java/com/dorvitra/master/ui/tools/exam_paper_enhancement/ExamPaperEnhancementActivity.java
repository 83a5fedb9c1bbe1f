/*
 * Configures the exam-paper enhancement tool by overriding the ToolActivity text getters and
 * nothing else. Each override returns one of the final string constants below. Picking, progress
 * and submission all come from the base class, and the endpoint path is the only value here that
 * is not a label.
 */
package com.dorvitra.master.ui.tools.exam_paper_enhancement;

import O3.ToolActivity;

public final class ExamPaperEnhancementActivity extends ToolActivity {
    public final String titleText = "试卷增强";
    public final String breadcrumbText = "办公效率/试卷增强";
    public final String selectImagePrompt = "选择试卷图片";
    public final String selectImageButtonText = "＋ 选择试卷图片";
    /**
     * getRepickButtonText returns this add-page label, unlike the Excel tools, which return a
     * replace-table label.
     */
    public final String addPageButtonText = "＋ 添加页面";
    public final String enhancingMessage = "正在增强试卷";
    public final String endpointPath = "/scan/exam/enhance";
    /**
     * Holds the same text as titleText, but getToolTitle and getTaskTitle each read their own
     * field, so editing one leaves the other unchanged.
     */
    public final String pageTitle = "试卷增强";
    public final String selectImageFirstMessage = "请先选择试卷图片";
    public final String enhanceButtonText = "增强试卷";

    @Override
    public final String getToolTitle() {
        return this.titleText;
    }

    @Override
    public final String getBreadcrumb() {
        return this.breadcrumbText;
    }

    @Override
    public final String getPickerTitle() {
        return this.selectImagePrompt;
    }

    @Override
    public final String getPickButtonText() {
        return this.selectImageButtonText;
    }

    @Override
    public final String getRepickButtonText() {
        return this.addPageButtonText;
    }

    @Override
    public final String getProgressText() {
        return this.enhancingMessage;
    }

    @Override
    public final String getEndpointPath() {
        return this.endpointPath;
    }

    @Override
    public final String getTaskTitle() {
        return this.pageTitle;
    }

    @Override
    public final String getSelectFirstHint() {
        return this.selectImageFirstMessage;
    }

    @Override
    public final String getSubmitLabel() {
        return this.enhanceButtonText;
    }
}
