/*
 * Supplies fixed Chinese labels, a hint and a route path for a contract-organizing tool screen to
 * its ToolActivity base class by overriding its getters. Every value is assigned once in the
 * constructor and never changes afterwards. Each getter returns its own final field, and the tool
 * name and screen title hold the same text.
 */
package com.dorvitra.master.ui.tools.contract_organize;

import O3.ToolActivity;

public final class ContractOrganizeActivity extends ToolActivity {
    public final String toolName;
    public final String categoryPath;
    public final String selectImageLabel;
    public final String selectImageButtonLabel;
    public final String addPageLabel;
    public final String processingLabel;
    public final String routePath;
    public final String screenTitle;
    public final String selectImageHint;
    public final String organizeLabel;

    /**
     * Changing any label or the route means editing its assignment here, because the getters below
     * read nothing else.
     */
    public ContractOrganizeActivity() {
        toolName = "合同整理";
        categoryPath = "办公效率/合同整理";
        selectImageLabel = "选择合同图片";
        selectImageButtonLabel = "＋ 选择合同图片";
        addPageLabel = "＋ 添加页面";
        processingLabel = "正在整理合同";
        routePath = "/scan/contract/organize";
        screenTitle = "合同整理";
        selectImageHint = "请先选择合同图片";
        organizeLabel = "整理合同";
    }

    /**
     * Each override returns its matching field unchanged, so the base class sees exactly the
     * strings set in the constructor.
     */
    @Override public final String getToolName37() { return toolName; }
    @Override public final String getCategoryPath37() { return categoryPath; }
    @Override public final String getSelectImageLabel37() { return selectImageLabel; }
    @Override public final String getSelectImageButtonLabel37() { return selectImageButtonLabel; }
    @Override public final String getAddPageLabel37() { return addPageLabel; }
    @Override public final String getProcessingLabel37() { return processingLabel; }
    @Override public final String getOrganizeLabel37() { return organizeLabel; }
    @Override public final String getRoutePath37() { return routePath; }
    @Override public final String getTitle37() { return screenTitle; }
    @Override public final String getSelectImageHint37() { return selectImageHint; }
}
