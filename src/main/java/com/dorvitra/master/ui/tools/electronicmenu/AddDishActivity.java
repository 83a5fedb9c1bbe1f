/*
 * Builds a dish-creation form entirely in code: a fixed 48dp top bar above a ScrollView holding an
 * image preview, name, category, description and detail fields, a spec container and a create
 * button. Clicks go to ClickListener objects tagged 0, 1 and 2, and the top bar gets
 * ActionListener objects tagged 0 and 1; each is built with this activity, so it can reach the
 * public fields. onCreate assigns every view field before it starts a LoadDataTask on a new
 * thread. refreshSpecList redraws the spec container from specRows, and onActivityResult copies a
 * picked image to a file, previews it and hands it to an ImageCompressTask on another thread.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import imaging.ImageConfig;

import common.ImageLoader;
import E8.DimenUtils;
import E8.ToastType;
import E8.ColorUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import J8.ListUtils2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import compress.ImageCompressTask;

import menu.ActionListener;
import menu.ClickListener;
import menu.SpecListBuilder;
import menu.ProcessClickListener;
import menu.LoadDataTask;

import regex.RegexPattern;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * AddDishActivity — 创建菜品。
 *
 * <p>表单布局：顶部菜品图片，然后是名称、分类、描述、详情和规格模板。
 * 底部有"创建菜品"按钮。</p>
 */
public final class AddDishActivity extends BaseActivity {

    /**
     * Each colour is converted from its long literal once, when the class loads; colorBackground
     * fills both the page and the top bar, so the two blend together.
     */
    public static final int colorAccent = ColorUtils.toColorInt(4279576514L);
    public static final int colorBackground = ColorUtils.toColorInt(4294309624L);
    public static final int colorLabel = ColorUtils.toColorInt(4282071867L);
    public static final int colorSubtle = ColorUtils.toColorInt(4288848546L);
    public static final int colorText = ColorUtils.toColorInt(4279900698L);

    public int selectedCategoryId;
    public ImageView imgPreview;
    // 导航栏最后一个子视图（操作按钮）
    public View topBarActionView;
    /**
     * Set to true only after a picked image has been copied to a file in onActivityResult, and
     * nothing in this class resets it.
     */
    public boolean imageSelected;
    public EditText etName, etDescription, etDetail;
    public TextView tvCategoryName;
    public LinearLayout specContainer;
    public int categoryIndex;
    /**
     * These are raw lists, so their elements are plain Objects; only the size of specRows is read
     * here, and it sets how many spec rows refreshSpecList builds.
     */
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList specRows = new ArrayList<>();
    public String selectedCategoryName = "";
    public final ArrayList selectedSpecs = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 外层用竖向 LinearLayout，导航栏固定顶部
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(colorBackground);

        ViewGroup topBar = DialogUtils.createTopBar(colorText, colorText, 1184, new ActionListener(this, 0),
                new ActionListener(this, 1), this, colorBackground, 2131165494, "创建菜品", null, false);
        // createTopBar puts the action view last; if the bar had no children, getChildAt(-1) would
        // return null rather than throw.
        topBarActionView = topBar.getChildAt(topBar.getChildCount() - 1);
        // The bar keeps a fixed height outside the scroll area, for example 48dp at density 3
        // gives 144px.
        page.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48)));

        // 表单区域放入 ScrollView 独立滚动
        ScrollView scrollView = new ScrollView(this);
        LinearLayout llForm = new LinearLayout(this);
        llForm.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding of 40dp, against 16dp on the other sides, leaves space under the
        // create button when the form is scrolled to its end.
        llForm.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 40));

        imgPreview = new ImageView(this);
        imgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgPreview.setBackgroundColor(-1);
        // This rounded white drawable replaces the plain white background set just above; a picked
        // image is later drawn through loadRounded with the same radius of 12.
        GradientDrawable previewBg = new GradientDrawable();
        previewBg.setCornerRadius(DimenUtils.dp(this, 12));
        previewBg.setColor(-1);
        imgPreview.setBackground(previewBg);
        // The integer tag chooses which of this activity's actions the shared listener class runs:
        // 0 for the preview, 1 for the category field and 2 for the create button.
        imgPreview.setOnClickListener(new ClickListener(this, 0));
        // The preview is a fixed 200×150dp box. CENTER_HORIZONTAL centres it
        // in the vertical form.
        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(DimenUtils.dp(this, 200), DimenUtils.dp(this, 150));
        lpImg.gravity = Gravity.CENTER_HORIZONTAL;
        llForm.addView(imgPreview, lpImg);

        TextView tvImgHint = new TextView(this);
        tvImgHint.setText("点击上传菜品图片");
        tvImgHint.setTextSize(12.0F);
        tvImgHint.setTextColor(ColorUtils.toColorInt(4289835441L));
        tvImgHint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpHint.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(tvImgHint, lpHint);

        TextView tvNameLabel = createLabel("菜品名称");
        LinearLayout.LayoutParams lpNL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpNL.topMargin = DimenUtils.dp(this, 24);
        llForm.addView(tvNameLabel, lpNL);
        etName = createEditText();
        etName.setHint("请输入菜品名称");
        LinearLayout.LayoutParams lpEN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpEN.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(etName, lpEN);

        TextView tvCategoryLabel = createLabel("分类");
        LinearLayout.LayoutParams lpCL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCL.topMargin = DimenUtils.dp(this, 20);
        llForm.addView(tvCategoryLabel, lpCL);
        tvCategoryName = new TextView(this);
        tvCategoryName.setText("请选择分类");
        tvCategoryName.setTextSize(14.0F);
        tvCategoryName.setTextColor(ColorUtils.toColorInt(4291611852L));
        // The returned drawable then gets 8dp corners and a white fill before it becomes the
        // category field's background, matching the style used in createEditText.
        GradientDrawable catBg = LayoutUtils.paddedBackground(tvCategoryName, DimenUtils.dp(this, 12), DimenUtils.dp(this, 12), DimenUtils.dp(this, 12), DimenUtils.dp(this, 12));
        catBg.setCornerRadius(DimenUtils.dp(this, 8));
        catBg.setColor(-1);
        tvCategoryName.setBackground(catBg);
        tvCategoryName.setOnClickListener(new ClickListener(this, 1));
        LinearLayout.LayoutParams lpCN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCN.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(tvCategoryName, lpCN);

        TextView tvDescLabel = createLabel("描述");
        LinearLayout.LayoutParams lpDL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpDL.topMargin = DimenUtils.dp(this, 20);
        llForm.addView(tvDescLabel, lpDL);
        etDescription = createEditText();
        etDescription.setHint("请输入菜品描述（选填）");
        // Multi-line input starts in the top-start corner
        // instead of being vertically centred.
        etDescription.setGravity(Gravity.START | Gravity.TOP);
        etDescription.setMinLines(3);
        LinearLayout.LayoutParams lpDI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpDI.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(etDescription, lpDI);

        TextView tvDetailLabel = createLabel("详情");
        LinearLayout.LayoutParams lpTL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTL.topMargin = DimenUtils.dp(this, 20);
        llForm.addView(tvDetailLabel, lpTL);
        etDetail = createEditText();
        etDetail.setHint("菜品详情（选填）：食材、做法等，可粘贴菜谱正文");
        etDetail.setGravity(Gravity.START | Gravity.TOP);
        // The detail field has a floor of six lines where the description has three, since it
        // holds longer text such as a pasted recipe.
        etDetail.setMinLines(6);
        LinearLayout.LayoutParams lpTI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTI.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(etDetail, lpTI);

        // --- 规格模板选择 ---
        TextView tvSpecLabel = createLabel("规格模板");
        LinearLayout.LayoutParams lpSL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSL.topMargin = DimenUtils.dp(this, 20);
        llForm.addView(tvSpecLabel, lpSL);
        TextView tvSpecHint = new TextView(this);
        tvSpecHint.setText("选择菜品支持的规格（可选）");
        tvSpecHint.setTextSize(12.0F);
        // The two -2 arguments are WRAP_CONTENT for width and height, and the hint text takes the
        // subtle colour.
        LinearLayout.LayoutParams lpSH = LayoutParamsHelper.colorWithParams(colorSubtle, -2, -2, tvSpecHint);
        lpSH.topMargin = DimenUtils.dp(this, 4);
        llForm.addView(tvSpecHint, lpSH);
        LinearLayout llSpecContainer = new LinearLayout(this);
        llSpecContainer.setOrientation(LinearLayout.VERTICAL);
        // Kept as a field so refreshSpecList can rebuild the rows later; until this line runs the
        // field is null and refreshSpecList returns without doing anything.
        specContainer = llSpecContainer;
        LinearLayout.LayoutParams lpSC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSC.topMargin = DimenUtils.dp(this, 8);
        llForm.addView(llSpecContainer, lpSC);

        TextView btnCreate = new TextView(this);
        btnCreate.setText("创建菜品");
        btnCreate.setTextSize(16.0F);
        btnCreate.setTextColor(-1);
        // The current typeface family is kept and only bold is added.
        btnCreate.setTypeface(btnCreate.getTypeface(), Typeface.BOLD);
        btnCreate.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setCornerRadius(DimenUtils.dp(this, 24));
        btnBg.setColor(colorAccent);
        btnCreate.setBackground(btnBg);
        btnCreate.setOnClickListener(new ClickListener(this, 2));
        // The 24dp corner radius is half of the 48dp height, so the button ends are fully rounded.
        LinearLayout.LayoutParams lpBTN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48));
        lpBTN.topMargin = DimenUtils.dp(this, 32);
        llForm.addView(btnCreate, lpBTN);

        // ScrollView 以 weight=1 占满导航栏下方的剩余高度
        scrollView.addView(llForm);
        // The -1 is MATCH_PARENT for the width, and a height of 0 with weight 1 lets the
        // ScrollView take whatever height the top bar leaves.
        LayoutHelper.addWeighted(1.0F, -1, 0, page, scrollView);

        setContentView(page);
        // Started last, once every view field has been assigned, so the task, which receives this
        // activity, finds them set; it runs off the main thread.
        new Thread(new LoadDataTask(this, 1)).start();
    }

    /**
     * Every text input shares this style: 14sp text, 12dp padding on each side, 8dp corners and a
     * white fill.
     */
    public final EditText createEditText() {
        EditText et = new EditText(this);
        et.setTextSize(14.0F);
        et.setTextColor(colorText);
        et.setHintTextColor(ColorUtils.toColorInt(4291611852L));
        GradientDrawable bg = TextStyler.paddedBackground(et, DimenUtils.dp(this, 12), DimenUtils.dp(this, 12), DimenUtils.dp(this, 12), DimenUtils.dp(this, 12));
        bg.setCornerRadius(DimenUtils.dp(this, 8));
        bg.setColor(-1);
        et.setBackground(bg);
        return et;
    }

    // 根据规格列表重建规格卡片
    public final void refreshSpecList() {
        // specContainer is null until onCreate has built the form.
        ViewGroup container = specContainer;
        if (container == null) return;
        // Old rows are cleared first, so repeated calls replace the list and never stack
        // duplicates.
        container.removeAllViews();
        // When specRows is empty the container is left empty.
        if (specRows.isEmpty()) return;
        RegexPattern pattern = SpecListBuilder.pattern;
        // buildRows gets only the number of rows and a ProcessClickListener tagged 0, not the row
        // data.
        ArrayList views = SpecListBuilder.buildRows(this, specRows.size(), new ProcessClickListener(0, this));
        int listIdx = 0;
        for (Iterator it = views.iterator(); it.hasNext(); ) {
            Object item = it.next();
            int index = listIdx++;
            // listIdx is an int, so after Integer.MAX_VALUE items it would wrap to a negative
            // value; this guard throws instead of using a negative index.
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            LinearLayout row = (LinearLayout) item;
            LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int i = index;
            // Only rows after the first get a gap, of 8dp converted with the screen density; for
            // example, density 2.75 gives (int) 22.0, which is 22px, and row 0 gets 0.
            rowLayout.topMargin = i > 0 ? (int) (8 * getResources().getDisplayMetrics().density) : 0;
            container.addView(row, rowLayout);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A result of RESULT_OK (-1) for request 1002 is passed on to this activity's caller, and
        // the form closes.
        if (i == 1002 && i2 == -1) {
            setResult(-1);
            finish();
            return;
        }
        if (i == 1001 && i2 == -1) {
            // A null intent passes a null Uri; the copy target is named from the prefix dish_, the
            // current time in milliseconds and .jpg, and a null return means the copy failed.
            File p = DimenUtils.copyUriToFile(this, intent != null ? intent.getData() : null, TextStyler.timestampedName("dish_", ".jpg", System.currentTimeMillis()));
            if (p == null) {
                DimenUtils.showToast(this, "选择图片失败", ToastType.ERROR);
                // On failure the method returns early, so imageSelected and the preview keep their
                // earlier state.
                return;
            }
            imageSelected = true;
            ImageConfig cfg = ImageLoader.imageConfig;
            ImageView iv = imgPreview;
            if (iv != null) {
                ImageLoader.loadRounded(iv, "file://" + p.getAbsolutePath(), 12, 8);
                // Compression runs on its own thread, on the same file that is shown in the
                // preview.
                new Thread(new ImageCompressTask(p, 8, this)).start();
            } else {
                // This call always throws; the throw null after it only satisfies Java's check
                // that the branch never falls through.
                Intrinsics.throwUninitializedPropertyAccessException("imgPreview");
                throw null;
            }
        }
    }

    /**
     * Section headings share this style: 14sp bold text in colorLabel, sized to wrap their text.
     */
    public final TextView createLabel(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(14.0F);
        tv.setTextColor(colorLabel);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        return tv;
    }
}
