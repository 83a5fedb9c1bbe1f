/*
 * Builds a password-change form in code. A toolbar with a back button and a title sits above a
 * ScrollView holding headings, a password-rule hint, a rounded card with three masked inputs, and
 * a full-width submit button. onCreate builds the views and stores the three EditText inputs and
 * the button in public fields, which hold null until it has run. Both click listeners are
 * ActivityClickListener instances given this activity, and they differ only in their second
 * argument. Theme colours go through pickByTheme, which re-reads dark mode on every call, and all
 * dp sizes go through dpToPx.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import screen.ActivityClickListener;

import a1.SoftwareKeyboardControllerCompat;

import E8.ColorUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import drawables.DrawableUtils;
import s9.ButtonFactory;

/**
 * 修改密码页面。
 */
public final class ChangePasswordActivity extends BaseActivity {

    public static final String CHANGE_PASSWORD_PATH = "/user/change-password";
    /**
     * Evaluated once when the class is initialised, and assigned to the submit button in both
     * themes.
     */
    public static final int BUTTON_COLOR = ColorUtils.toColorInt(4279922431L);

    public boolean pending;
    /**
     * Assigned in onCreate and null before that; these public fields keep references to the inputs
     * and the button after onCreate returns.
     */
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public ActionButton submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean isDark = ThemeUtils.isDarkMode(this);
        // pickByTheme takes the light colour first and the dark colour second; swapping the
        // arguments would invert the scheme.
        final int bgColor = pickByTheme(ColorUtils.toColorInt(4294440954L), ColorUtils.toColorInt(4279177493L));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        // 浅色主题下使用深色状态栏图标
        (sdkInt >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, keyboardController, 0)
                : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!isDark);

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(pickByTheme(ColorUtils.toColorInt(4294440954L), ColorUtils.toColorInt(4279177493L)));

        // Shared with the scroll view's top margin, so the content starts directly below the 48dp
        // toolbar.
        int toolBarHeight = dpToPx(48);

        // Toolbar
        FrameLayout toolBar = new FrameLayout(this);
        FrameLayout.LayoutParams toolParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, toolBarHeight, Gravity.TOP
        );
        toolBar.setLayoutParams(toolParams);

        FrameLayout toolContent = new FrameLayout(this);
        FrameLayout.LayoutParams toolContentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(48), Gravity.BOTTOM
        );
        toolContent.setLayoutParams(toolContentParams);

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        backButton.setClickable(true);
        // The back button and the submit button use the same listener class with this activity;
        // the 0 here versus 1 on the submit button is what tells them apart.
        backButton.setOnClickListener(new ActivityClickListener(this, 0));
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
            dpToPx(40), dpToPx(40), Gravity.CENTER_VERTICAL | Gravity.START
        );
        backButton.setLayoutParams(backParams);
        toolContent.addView(backButton);

        TextView toolTitle = new TextView(this);
        toolTitle.setText("修改密码");
        toolTitle.setTextColor(getThemeTextColor());
        toolTitle.setTextSize(16);
        toolTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.setFrameLayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, toolTitle
        );
        toolContent.addView(toolTitle);

        toolBar.addView(toolContent);
        rootLayout.addView(toolBar);

        // ScrollView 内容
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
        );
        scrollParams.topMargin = toolBarHeight;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(32));

        // Vertical gaps come from fixed-height spacer views rather than margins: 20dp here, then
        // 8, 8 and 24 between the text blocks.
        contentLayout.addView(createSpacer(20));

        // 标题
        TextView headerTitle = new TextView(this);
        headerTitle.setText("设置新密码");
        headerTitle.setTextSize(18);
        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        headerTitle.setTextColor(getThemeTextColor());
        contentLayout.addView(headerTitle);

        contentLayout.addView(createSpacer(8));

        // 副标题
        TextView headerSubtitle = new TextView(this);
        headerSubtitle.setText("通过原密码验证后设置新密码");
        headerSubtitle.setTextSize(13);
        headerSubtitle.setTextColor(pickByTheme(ColorUtils.toColorInt(4283324777L), ColorUtils.toColorInt(4288324786L)));
        contentLayout.addView(headerSubtitle);

        contentLayout.addView(createSpacer(8));

        // 密码规则
        TextView rulesText = new TextView(this);
        // applyText runs in both themes, because Java evaluates arguments before calling
        // pickByTheme, so the rule text is always set; its returned colour is used only in light
        // mode.
        rulesText.setTextColor(pickByTheme(
            LayoutHelper.applyText(rulesText,
                "密码长度8~16位，须包含数字、字母和符号中的至少2种",
                13.0F,
                4283324777L),
            ColorUtils.toColorInt(4288324786L)
        ));
        contentLayout.addView(rulesText);

        contentLayout.addView(createSpacer(24));

        // 表单卡片
        LinearLayout formCard = new LinearLayout(this);
        formCard.setOrientation(LinearLayout.VERTICAL);
        formCard.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        // The card colour is -1 in light mode; 16 and the two zeros are passed to
        // DrawableUtils.roundedBackground as given.
        Drawable cardBg = DrawableUtils.roundedBackground(
            formCard,
            pickByTheme(-1, ColorUtils.toColorInt(4280032804L)),
            16, 0, 0
        );
        formCard.setBackground(cardBg);

        // Each input follows the same order: label, 8dp spacer, input, then a 16dp spacer before
        // the next label; the last input has no spacer after it inside the card.
        formCard.addView(createLabel("当前密码"));
        formCard.addView(createSpacer(8));
        currentPasswordField = createPasswordInput("请输入当前密码");
        formCard.addView(currentPasswordField);

        formCard.addView(createSpacer(16));

        formCard.addView(createLabel("新密码"));
        formCard.addView(createSpacer(8));
        newPasswordField = createPasswordInput("请输入新密码");
        formCard.addView(newPasswordField);

        formCard.addView(createSpacer(16));

        formCard.addView(createLabel("确认新密码"));
        formCard.addView(createSpacer(8));
        confirmPasswordField = createPasswordInput("确认新密码");
        formCard.addView(confirmPasswordField);

        contentLayout.addView(formCard);

        contentLayout.addView(createSpacer(24));

        // 确认修改按钮
        int buttonDefault = ActionButton.DEFAULT;
        // Style, size, colour and full width are set one field at a time, each followed by
        // applyStyle; the end state is PRIMARY, LARGE, BUTTON_COLOR and full width, with the text
        // set in between.
        submitButton = ButtonFactory.create(this);
        submitButton.style = ButtonStyle.PRIMARY;
        submitButton.applyStyle();
        submitButton.size = ButtonSize.LARGE;
        submitButton.applyStyle();
        submitButton.customColor = BUTTON_COLOR;
        submitButton.applyStyle();
        submitButton.setText("确认修改");
        submitButton.fullWidth = true;
        submitButton.applyStyle();
        submitButton.applyStyle();
        submitButton.setOnClickListener(new ActivityClickListener(this, 1));
        contentLayout.addView(submitButton);

        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
        setContentView(rootLayout);
    }

    // ==================== UI 辅助 ====================

    public final int pickByTheme(int lightColor, int darkColor) {
        if (ThemeUtils.isDarkMode(this)) {
            return darkColor;
        }
        return lightColor;
    }

    /**
     * TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the typed characters; each
     * call returns a new EditText with no parent, which the caller must add to the layout.
     */
    public final EditText createPasswordInput(String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTextColor(getThemeTextColor());
        input.setHintTextColor(pickByTheme(ColorUtils.toColorInt(4287008924L), ColorUtils.toColorInt(4288324786L)));
        input.setTextSize(15);
        input.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        Drawable inputBg = DrawableUtils.roundedBackground(
            input,
            pickByTheme(ColorUtils.toColorInt(4294112245L), ColorUtils.toColorInt(4281151288L)),
            12, 0, 0
        );
        input.setBackground(inputBg);
        return input;
    }

    /**
     * Builds the medium-weight caption placed above each password input.
     */
    public final TextView createLabel(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(13);
        label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        label.setTextColor(getThemeTextColor());
        return label;
    }

    /**
     * Multiplies by the display density and truncates toward zero: 6dp at density 2.625 is 15.75
     * and returns 15, so small sizes can lose most of a pixel.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * The spacer is 1px wide and heightDp tall; its LinearLayout params suit both callers,
     * contentLayout and formCard, since both are vertical LinearLayouts.
     */
    public final View createSpacer(int heightDp) {
        View spacer = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            1, dpToPx(heightDp)
        );
        spacer.setLayoutParams(params);
        return spacer;
    }

    /**
     * Main text colour for the toolbar title, the heading, the labels and the typed input, picked
     * by pickByTheme on each call.
     */
    public final int getThemeTextColor() {
        return pickByTheme(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4293454056L));
    }

}
