/*
 * Builds a screen for managing spec templates entirely in code: onCreate lays out a toolbar, a
 * scrollable contentLayout and a round add button, then starts a TemplateLoader on a background
 * thread. The add button calls showTemplateForm with null to create a template, and the same
 * method takes a JSON template to edit one. The form keeps its option inputs in a list local to
 * that call. addOptionRow and each row's delete button keep that list and the visible rows in
 * step, and SaveClickListener gets the same list plus a holder that is filled with the dialog only
 * after the listener is built. The static helpers give every field the same input, label and
 * margin styling.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import kotlin.jvm.internal.Ref;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import listeners.ActionClickListener;

import actions.BackActionHandler;

import menu.CategoryItem;
import menu.CategoryItemView;
import components.SaveClickListener;
import components.TemplateLoader;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 规格模板管理页面。
 */
public final class SpecTemplateActivity extends BaseActivity {

    /**
     * Colours shared by onCreate, the form and the static helpers; DANGER is the near-black used
     * for the toolbar, titles and typed text.
     */
    public static final int PRIMARY = ColorUtils.parseColor(0xFF1527C2L);
    public static final int BG = ColorUtils.parseColor(0xFFF5F6F8L);
    public static final int TEXT = ColorUtils.parseColor(0xFF3B3B3BL);
    public static final int MUTED = ColorUtils.parseColor(0xFFA2A2A2L);
    public static final int DANGER = ColorUtils.parseColor(0xFF1A1A1AL);
    public static final int INPUT_BG = ColorUtils.parseColor(0xFFF5F6F7L);

    public LinearLayout contentLayout;
    public final ArrayList<EditText> optionInputs = new ArrayList<>();

    /**
     * Builds the whole view tree and calls setContentView before loading starts. The FrameLayout
     * root lets the add button float over the page at the bottom-end corner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(BG);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);

        page.addView(DialogUtils.createToolbar(
                DANGER, 0, 2016, new BackActionHandler(6, this),
                null, this, BG, null, "规格管理", null, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48)));

        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        page.addView(scrollView, LayoutHelper.createWeightParams(1f, ViewGroup.LayoutParams.MATCH_PARENT, 0, contentLayout, scrollView));

        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 添加按钮 FAB
        ImageView fab = new ImageView(this);
        fab.setImageResource(com.dorvitra.master.R.drawable.food_shop_add);
        fab.setColorFilter(Color.WHITE);
        fab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The button is a 56dp square whose background is turned into an oval filled with PRIMARY,
        // so it draws as a circle; the same 15dp value is passed to the panel helper for all four
        // sides.
        int fabSize = DimenUtils.dpToPx(this, 56);
        int fabPad = DimenUtils.dpToPx(this, 15);
        GradientDrawable fabBg = LayoutParamsHelper.createRoundedPanel(fab, fabPad, fabPad, fabPad, fabPad);
        fabBg.setShape(GradientDrawable.OVAL);
        fabBg.setColor(PRIMARY);
        fab.setBackground(fabBg);
        // Passing null selects the new-template path: isEdit is false, no field is prefilled and
        // the form starts with one empty option row.
        fab.setOnClickListener(v -> showTemplateForm(null));
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(fabSize, fabSize, Gravity.BOTTOM | Gravity.END);
        fabParams.rightMargin = DimenUtils.dpToPx(this, 20);
        fabParams.bottomMargin = DimenUtils.dpToPx(this, 20);
        root.addView(fab, fabParams);

        setContentView(root);

        // 加载数据
        new Thread(new TemplateLoader(this, 1)).start();
    }

    /**
     * 显示新增或编辑规格模板的表单。
     */
    public final void showTemplateForm(JSONObject template) {
        // This one null test drives the title, the prefilled fields, whether stored options are
        // loaded and the edit flag handed to SaveClickListener.
        boolean isEdit = template != null;
        int dp4 = DimenUtils.dpToPx(this, 4);
        int dp8 = DimenUtils.dpToPx(this, 8);
        int dp12 = DimenUtils.dpToPx(this, 12);
        int dp16 = DimenUtils.dpToPx(this, 16);
        int dp46 = DimenUtils.dpToPx(this, 46);

        // This list, not the field of the same name, is the one shared by the add button, the
        // delete buttons and SaveClickListener, so each opened form tracks only its own rows.
        ArrayList<EditText> optionInputs = new ArrayList<>();
        // SaveClickListener is created before the dialog exists, so it gets this holder instead;
        // the dialog becomes visible through it only once element is assigned at the end of this
        // method.
        Ref.ObjectRef formDialog = new Ref.ObjectRef();

        // Title
        TextView titleView = new TextView(this);
        titleView.setText(isEdit ? "编辑规格模板" : "新增规格模板");
        titleView.setTextSize(16);
        titleView.setTextColor(DANGER);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setPadding(DimenUtils.dpToPx(this, 18), DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 18), 0);

        // Template name input
        EditText nameInput = createInputField(this);
        nameInput.setHint("请输入模板名称，如：辣度");
        // Limits the name to 100 characters while typing; the description gets 500 and each option
        // name 100.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        if (template != null) {
            nameInput.setText(template.optString("name", ""));
        }

        // Description input
        EditText descInput = createInputField(this);
        descInput.setHint("请输入描述（选填）");
        descInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if (template != null) {
            descInput.setText(template.optString("description", ""));
        }

        // Options container
        LinearLayout optionsContainer = new LinearLayout(this);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout formContent = new LinearLayout(this);
        formContent.setOrientation(LinearLayout.VERTICAL);
        formContent.setPadding(dp16, dp4, dp16, dp4);

        // Add form fields
        formContent.addView(createLabel(this, "模板名称"));
        formContent.addView(nameInput, createTopMarginParams(this, 8));

        formContent.addView(createLabel(this, "描述"), createTopMarginParams(this, 16));
        formContent.addView(descInput, createTopMarginParams(this, 8));

        formContent.addView(createLabel(this, "规格选项"), createTopMarginParams(this, 16));

        // Hint for options
        TextView optionHint = new TextView(this);
        optionHint.setText("顾客下单时从中单选，如：不辣 / 微辣 / 特辣");
        optionHint.setTextSize(12);
        optionHint.setTextColor(MUTED);
        formContent.addView(optionHint, createTopMarginParams(this, 4));

        formContent.addView(optionsContainer, createTopMarginParams(this, 4));

        // Add option button
        TextView addOptionBtn = new TextView(this);
        addOptionBtn.setText("+ 添加选项");
        addOptionBtn.setTextSize(14);
        addOptionBtn.setTextColor(PRIMARY);
        addOptionBtn.setTypeface(addOptionBtn.getTypeface(), Typeface.BOLD);
        addOptionBtn.setPadding(0, dp12, 0, dp8);
        // Each tap appends another empty row to the same list and container, and nothing here caps
        // the number of options.
        addOptionBtn.setOnClickListener(v -> addOptionRow(this, optionInputs, optionsContainer, ""));
        formContent.addView(addOptionBtn);

        // Load existing options if editing
        if (isEdit) {
            // A missing or non-array "options" value becomes an empty array. An entry that is not
            // an object, or has no "option_name", still produces a row with empty text, so the row
            // count equals the array length. For example, [{"option_name":"微辣"}, 5] gives the rows
            // "微辣" and "".
            JSONArray options = template.optJSONArray("options");
            if (options == null) options = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                JSONObject opt = options.optJSONObject(i);
                String optName = opt != null ? opt.optString("option_name", "") : "";
                addOptionRow(this, optionInputs, optionsContainer, optName);
            }
        }
        // If no options, add one empty row
        if (optionInputs.isEmpty()) {
            addOptionRow(this, optionInputs, optionsContainer, "");
        }

        // Footer button
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setPadding(dp16, dp8, dp16, DimenUtils.dpToPx(this, 12));

        TextView saveBtn = new TextView(this);
        saveBtn.setText("保存");
        saveBtn.setTextSize(16);
        saveBtn.setTextColor(Color.WHITE);
        saveBtn.setTypeface(saveBtn.getTypeface(), Typeface.BOLD);
        saveBtn.setGravity(Gravity.CENTER);

        android.graphics.drawable.GradientDrawable saveBg = new android.graphics.drawable.GradientDrawable();
        saveBg.setCornerRadius(DimenUtils.dpToPx(this, 24));
        saveBg.setColor(PRIMARY);
        saveBtn.setBackground(saveBg);
        // The listener receives the live inputs and the list itself rather than their text. It
        // therefore sees whatever the user has typed, added or deleted at the moment of the tap.
        saveBtn.setOnClickListener(new SaveClickListener(nameInput, this, optionInputs, descInput, isEdit, template, formDialog));
        footer.addView(saveBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp46));

        // Built last, so every view and listener is wired before the dialog exists; only then is
        // the holder given the dialog.
        formDialog.element = DialogUtils.createDialogView(this, titleView, formContent, footer,
                Color.TRANSPARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, false, 0, 0f, null, null, 8128);
    }

    /**
     * 添加一个规格选项输入行。
     */
    public static final void addOptionRow(SpecTemplateActivity activity, ArrayList<EditText> optionInputs, LinearLayout container, String initialName) {
        // Option name input
        EditText input = new EditText(activity);
        input.setHint("选项名称，如：微辣");
        input.setTextSize(14);
        input.setTextColor(DANGER);
        input.setHintTextColor(ColorUtils.parseColor(0xFFBBBBBBL));
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        android.graphics.drawable.GradientDrawable inputBg = TextStyler.createInputBackground(
                input, DimenUtils.dpToPx(activity, 12), DimenUtils.dpToPx(activity, 10), DimenUtils.dpToPx(activity, 12), DimenUtils.dpToPx(activity, 10));
        inputBg.setCornerRadius(DimenUtils.dpToPx(activity, 8));
        inputBg.setColor(INPUT_BG);
        input.setBackground(inputBg);
        input.setText(initialName);

        // Delete button
        FrameLayout deleteBtn = new FrameLayout(activity);
        deleteBtn.setPadding(DimenUtils.dpToPx(activity, 12), 0, DimenUtils.dpToPx(activity, 4), 0);
        deleteBtn.setClickable(true);
        // deleteBtn's direct parent is the row layout built below, so this removes the whole row.
        // Dropping the input from the list keeps it out of what SaveClickListener reads. Deleting
        // every row leaves the list empty, and nothing adds a blank row back.
        deleteBtn.setOnClickListener(v -> {
            container.removeView((View) deleteBtn.getParent());
            optionInputs.remove(input);
        });
        CategoryItemView closeIcon = new CategoryItemView(activity, CategoryItem.CLOSE, ColorUtils.parseColor(0xFFB1B1B1L), 14);
        deleteBtn.addView(closeIcon, new FrameLayout.LayoutParams(DimenUtils.dpToPx(activity, 14), DimenUtils.dpToPx(activity, 14), Gravity.CENTER));

        // The delete lambda above captures this same EditText, so the later remove call finds it
        // by identity.
        optionInputs.add(input);

        // Layout
        LinearLayout rowLayout = new LinearLayout(activity);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the input take all the width left over after the delete
        // button.
        rowLayout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rowLayout.addView(deleteBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = DimenUtils.dpToPx(activity, 8);
        container.addView(rowLayout, rowParams);
    }

    /**
     * 创建输入框。
     */
    public static final EditText createInputField(SpecTemplateActivity activity) {
        EditText input = new EditText(activity);
        input.setTextSize(14);
        input.setTextColor(DANGER);
        input.setHintTextColor(ColorUtils.parseColor(0xFFBBBBBBL));
        android.graphics.drawable.GradientDrawable inputBg = TextStyler.createInputBackground(
                input, DimenUtils.dpToPx(activity, 12), DimenUtils.dpToPx(activity, 12), DimenUtils.dpToPx(activity, 12), DimenUtils.dpToPx(activity, 12));
        inputBg.setCornerRadius(DimenUtils.dpToPx(activity, 8));
        inputBg.setColor(INPUT_BG);
        input.setBackground(inputBg);
        return input;
    }

    /**
     * 创建标签。
     */
    public static final TextView createLabel(SpecTemplateActivity activity, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextSize(14);
        label.setTextColor(TEXT);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        return label;
    }

    /**
     * 创建带顶部边距的 LinearLayout.LayoutParams。
     */
    public static final LinearLayout.LayoutParams createTopMarginParams(SpecTemplateActivity activity, int topMarginDp) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = (int) (topMarginDp * activity.getResources().getDisplayMetrics().density);
        return p;
    }

    /**
     * 创建带图标的可点击按钮。
     */
    public final FrameLayout createCloseButton(CategoryItem icon, int iconColor, Function0 callback) {
        FrameLayout closeButton = new FrameLayout(this);
        closeButton.setPadding(DimenUtils.dpToPx(this, 8), 0, DimenUtils.dpToPx(this, 8), 0);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new ActionClickListener(20, callback));
        closeButton.addView(new CategoryItemView(this, icon, iconColor, 18),
                new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 18), DimenUtils.dpToPx(this, 18), Gravity.CENTER));
        return closeButton;
    }
}
