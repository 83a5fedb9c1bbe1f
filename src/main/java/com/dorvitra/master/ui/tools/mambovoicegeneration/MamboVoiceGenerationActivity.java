/*
 * Builds a voice-generation screen entirely in code and holds the state that screen shows: the
 * entered text, an optional file name, the chosen audio format, and a result. onCreate builds a
 * header, an input card, a format card, a generate button and an empty result area, and keeps
 * references to the containers that change later. updateFormatOptions and updateResultArea clear
 * those containers and rebuild them from selectedFormat, hasResult, resultUrl and savedPath. Both
 * must run only after onCreate has assigned formatRow and resultArea, or they throw. An HTTP
 * client with fixed timeouts is built when the activity is constructed.
 */
package com.dorvitra.master.ui.tools.mambovoicegeneration;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.IconTextHelper;

import dialogs.DialogUtils;

import styling.TextStyler;

import Y5.AppTrustManager;
import Y5.ClickAction;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import k9.OkHttpClient;

import o1.TextViewUtils;

import kotlin.jvm.internal.Ref;

/**
 * Colours are either fixed or picked per theme from isDarkMode, so every builder below must run
 * after onCreate has read the theme.
 */
public final class MamboVoiceGenerationActivity extends BaseActivity {
    /**
     * Assigned in onCreate; stays null until then.
     */
    public EditText inputText;
    /**
     * Read once in onCreate; every colour choice made afterwards depends on it.
     */
    public boolean isDarkMode;
    public EditText fileNameInput;
    /**
     * The horizontal row that updateFormatOptions empties and refills each time it runs.
     */
    public LinearLayout formatRow;
    /**
     * The container below the generate button; onCreate leaves it empty and only updateResultArea
     * fills it.
     */
    public LinearLayout resultArea;
    /**
     * When true, updateResultArea shows the loading card instead of a result, even if resultUrl is
     * already set.
     */
    public boolean hasResult;
    public String resultUrl;
    public String savedPath;
    /**
     * Starts as "mp3", the value of the first option, so MP3 is drawn as selected when the screen
     * first opens.
     */
    public String selectedFormat = "mp3";
    public final int accentColor = ColorUtils.fromLong(4294929259L);
    public final int subtitleColor = ColorUtils.fromLong(4283354564L);
    public final int lightSurfaceColor = ColorUtils.fromLong(4294965473L);
    public final int darkSurfaceColor = ColorUtils.fromLong(4279900718L);

    public final int hintColor = ColorUtils.fromLong(4284901000L);
    /**
     * Built once in the constructor, so all requests from this activity share the same timeouts.
     */
    public final OkHttpClient apiClient;

    /**
     * The connect timeout is 10 seconds and the read timeout is 60 seconds. This allows a slow
     * response after a quick connection.
     */
    public MamboVoiceGenerationActivity() throws KeyManagementException, NoSuchAlgorithmException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(60L, unit);
        this.apiClient = new OkHttpClient(builder);
    }
    public final int lightCardColor = -1;
    public final int darkCardColor = ColorUtils.fromLong(4281150788L);
    public final int primaryTextColor = ColorUtils.fromLong(4281150788L);
    public final int inverseTextColor = -1;

    /**
     * In dark mode this returns a separate fixed colour; otherwise it returns the hintColor field.
     * Call it only after isDarkMode is set.
     */
    public final int getHintColor() {
        return this.isDarkMode ? ColorUtils.fromLong(3019898879L) : this.hintColor;
    }
    public final int chipColor = ColorUtils.fromLong(4294960749L);
    public final int buttonColor = ColorUtils.fromLong(4289222135L);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isDarkMode = ThemeUtils.isDarkTheme(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat keyboardController = new a1.SoftwareKeyboardControllerCompat(decorView);
        // The insets controller is chosen by SDK level: one class from 30 upward, another from 26
        // to 29, and the API-30 class with a different flag below 26. Each is only used to ask for
        // light status-bar styling when the theme is not dark.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1) : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!this.isDarkMode);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor);
        header.setPadding(0, dp(8), 0, dp(8));
        ImageView backButton = new ImageView(this);
        backButton.setImageResource(2131165357);
        backButton.setColorFilter(this.isDarkMode ? this.inverseTextColor : this.primaryTextColor);
        backButton.setContentDescription("返回");
        backButton.setScaleType(ScaleType.CENTER);
        // The back button gets ClickAction tag 1; the save button uses 2 and the generate button
        // uses 0, so these tags must stay distinct.
        backButton.setOnClickListener(new ClickAction(this, 1));
        backButton.setLayoutParams(new LayoutParams(dp(48), dp(48)));
        header.addView(backButton);
        TextView title = new TextView(this);
        title.setText("曼波配音生成");
        title.setTextSize(17.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(this.isDarkMode ? this.inverseTextColor : this.primaryTextColor);
        title.setGravity(Gravity.CENTER);
        // The title is given weight 1.0 so that it fills the space between the back button and the
        // spacer.
        LayoutHelper.setWeightedLayout(0, -1, 1.0f, title);
        header.addView(title);
        // This empty 48dp view matches the back button's 48dp width. The title's weighted area is
        // therefore centred in the header, and so is its centred text.
        View spacer = new View(this);
        spacer.setLayoutParams(new LayoutParams(dp(48), dp(48)));
        header.addView(spacer);
        rootLayout.addView(header);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(8), dp(20), dp(32));
        LinearLayout titleSection = new LinearLayout(this);
        titleSection.setOrientation(LinearLayout.VERTICAL);
        titleSection.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView emojiTitle = new TextView(this);
        emojiTitle.setText("曼波配音");
        emojiTitle.setTextSize(24.0f);
        emojiTitle.setTypeface(Typeface.DEFAULT_BOLD);
        emojiTitle.setTextColor(this.accentColor);
        titleSection.addView(emojiTitle);
        // createSpacer returns a 1px-wide view whose height is the given dp value, used here as
        // vertical gaps inside vertical layouts.
        titleSection.addView(createSpacer(6));
        TextView subtitle = new TextView(this);
        subtitle.setText("输入文字，秒变配音大师");
        subtitle.setTextSize(13.0f);
        subtitle.setTextColor(this.subtitleColor);
        titleSection.addView(subtitle);
        content.addView(titleSection);
        content.addView(createSpacer(24));
        LinearLayout textSection = new LinearLayout(this);
        textSection.setOrientation(LinearLayout.VERTICAL);
        textSection.setPadding(dp(20), dp(20), dp(20), dp(20));
        textSection.setBackground(createCardBackground());
        TextView inputTag = new TextView(this);
        inputTag.setText("输入文字");
        inputTag.setTextSize(13.0f);
        TextViewUtils.applyStyle(inputTag, Typeface.DEFAULT_BOLD, -16777216, 17);
        inputTag.setPadding(dp(12), dp(4), dp(12), dp(4));
        inputTag.setBackground(createPillBackground(this.chipColor));
        textSection.addView(inputTag);
        textSection.addView(createSpacer(16));
        EditText etInput = new EditText(this);
        // The field is assigned before it is styled, so the later calls go through inputText.
        inputText = etInput;
        etInput.setHint("输入要生成曼波配音的文字...");
        inputText.setTextColor(this.isDarkMode ? this.inverseTextColor : this.primaryTextColor);
        inputText.setHintTextColor(getHintColor());
        inputText.setTextSize(16.0f);
        inputText.setTypeface(Typeface.DEFAULT_BOLD);
        // A minimum of four lines, with text aligned to the start and top, makes the field behave
        // like a multi-line text area.
        inputText.setMinLines(4);
        inputText.setGravity(Gravity.START | Gravity.TOP);
        inputText.setBackground(drawables.DrawableUtils.borderedBackground(inputText, this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor, 12, 2, -16777216));
        inputText.setPadding(dp(16), dp(14), dp(16), dp(14));
        textSection.addView(inputText);
        textSection.addView(createSpacer(16));
        EditText etFileName = new EditText(this);
        fileNameInput = etFileName;
        etFileName.setHint("文件名（可选，不填自动生成）");
        fileNameInput.setTextColor(this.isDarkMode ? this.inverseTextColor : this.primaryTextColor);
        fileNameInput.setHintTextColor(getHintColor());
        fileNameInput.setTextSize(14.0f);
        fileNameInput.setTypeface(Typeface.DEFAULT_BOLD);
        fileNameInput.setBackground(drawables.DrawableUtils.borderedBackground(fileNameInput, this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor, 12, 2, -16777216));
        fileNameInput.setPadding(dp(16), dp(12), dp(16), dp(12));
        // Limits the file-name field to one visible line.
        fileNameInput.setMaxLines(1);
        textSection.addView(fileNameInput);
        content.addView(textSection);
        content.addView(createSpacer(16));
        LinearLayout formatSection = new LinearLayout(this);
        formatSection.setOrientation(LinearLayout.VERTICAL);
        formatSection.setPadding(dp(20), dp(20), dp(20), dp(20));
        formatSection.setBackground(createCardBackground());
        TextView formatTag = new TextView(this);
        formatTag.setText("音频格式");
        formatTag.setTextSize(13.0f);
        TextViewUtils.applyStyle(formatTag, Typeface.DEFAULT_BOLD, -1, 17);
        formatTag.setPadding(dp(12), dp(4), dp(12), dp(4));
        formatTag.setBackground(createPillBackground(this.subtitleColor));
        formatSection.addView(formatTag);
        formatSection.addView(createSpacer(16));
        LinearLayout linearLayout = new LinearLayout(this);
        // formatRow must be assigned before updateFormatOptions runs on the next line, because
        // that method throws if the field is null.
        formatRow = linearLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        updateFormatOptions();
        formatSection.addView(formatRow);
        content.addView(formatSection);
        content.addView(createSpacer(20));
        TextView generateBtn = new TextView(this);
        TextStyler.style(generateBtn, "生成曼波配音", 16.0f, Typeface.DEFAULT_BOLD, -1);
        generateBtn.setGravity(Gravity.CENTER);
        // The generate button gets ClickAction tag 0; what the tag triggers lives in ClickAction,
        // not here.
        generateBtn.setOnClickListener(new ClickAction(this, 0));
        generateBtn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
        GradientDrawable generateBg = new GradientDrawable();
        generateBg.setColor(this.accentColor);
        generateBg.setCornerRadius(dp(14));
        // The (int) cast truncates 2.5f to 2 before dp is applied, so the stroke is dp(2) wide.
        generateBg.setStroke(dp((int) 2.5f), -16777216);
        generateBtn.setBackground(generateBg);
        content.addView(generateBtn);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // The result area starts with no children, because updateResultArea is not called during
        // onCreate.
        resultArea = linearLayout2;
        content.addView(linearLayout2);
        scrollView.addView(content);
        // The scroll view is added to the root with a weight of 1.0, below the fixed header.
        LayoutHelper.addWeighted(1.0f, -1, 0, rootLayout, scrollView);
        setContentView(rootLayout);
    }

    /**
     * Builds the pill behind tag labels: a solid fill with a 20dp corner radius and a 2dp outline.
     */
    public final GradientDrawable createPillBackground(int color) {
        GradientDrawable bg = LayoutHelper.solidDrawable(color);
        bg.setCornerRadius(dp(20));
        bg.setStroke(dp(2), -16777216);
        return bg;
    }

    /**
     * Builds the card background: a theme-dependent fill with a 16dp radius and a 3dp outline.
     * Each call returns a new drawable, so cards never share drawable state.
     */
    public final GradientDrawable createCardBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(this.isDarkMode ? this.darkCardColor : this.lightCardColor);
        bg.setCornerRadius(dp(16));
        bg.setStroke(dp(3), -16777216);
        return bg;
    }

    public final View createSpacer(int heightDp) {
        View v = new View(this);
        v.setLayoutParams(new LayoutParams(1, dp(heightDp)));
        return v;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. For
     * example, with density 2.75, dp(8) gives 22.0 and returns 22, and dp(3) gives 8.25 and
     * returns 8.
     */
    public final int dp(int value) {
        return (int) (((float) value) * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the format row from scratch, so calling it again after selectedFormat changes
     * redraws both options without duplicates. Each read of formatRow is checked and throws
     * Kotlin's uninitialized-property exception if onCreate has not yet assigned it.
     */
    public final void updateFormatOptions() {
        LinearLayout linearLayout = formatRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatRow");
            throw null;
        }
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = formatRow;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatRow");
            throw null;
        }
        // The option is added with zero width and weight 1.0; both options use the same values, so
        // they share the row equally.
        TextStyler.addWeighted(0, -2, 1.0f, linearLayout2, createFormatOption(this.accentColor, "MP3", "mp3"));
        LinearLayout linearLayout3 = formatRow;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatRow");
            throw null;
        }
        // A 12dp-wide, 1px-high gap separates the two options horizontally.
        View spacer = new View(this);
        spacer.setLayoutParams(new LayoutParams(dp(12), 1));
        linearLayout3.addView(spacer);
        LinearLayout linearLayout4 = formatRow;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatRow");
            throw null;
        }
        // The second option uses buttonColor as its accent where the first uses accentColor, so
        // the selected state of each looks different.
        TextStyler.addWeighted(0, -2, 1.0f, linearLayout4, createFormatOption(this.buttonColor, "WAV", "wav"));
    }

    /**
     * Builds one selectable option card, drawn selected when selectedFormat equals value.
     * Intrinsics.areEqual is a null-safe equality check, so a null selectedFormat leaves both
     * options unselected.
     */
    public final LinearLayout createFormatOption(int color, String text, String value) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(dp(16), dp(12), dp(16), dp(12));
        // The click listener is given the option's value string along with the activity. Tag 12
        // distinguishes this use inside the listener class.
        card.setOnClickListener(new V5.ItemClickListener(this, 12, value));
        // A selected option gets a fill of its colour ANDed with a fixed mask and a border in its
        // own colour. An unselected option gets the surface colour and the default border.
        card.setBackground(drawables.DrawableUtils.borderedBackground(card, Intrinsics.areEqual(this.selectedFormat, value) ? color & ColorUtils.fromLong(654311423L) : this.isDarkMode ? this.darkSurfaceColor : this.lightSurfaceColor, 12, 2, Intrinsics.areEqual(this.selectedFormat, value) ? color : -16777216));
        TextView dot = new TextView(this);
        // The dot is filled when selected and hollow otherwise, coloured with the option colour or
        // the hint colour.
        dot.setText(Intrinsics.areEqual(this.selectedFormat, value) ? "●" : "○");
        dot.setTextSize(18.0f);
        dot.setTextColor(Intrinsics.areEqual(this.selectedFormat, value) ? color : getHintColor());
        card.addView(dot);
        View spacer = new View(this);
        spacer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dp(8), 1));
        card.addView(spacer);
        TextView lbl = new TextView(this);
        lbl.setText(text);
        lbl.setTextSize(15.0f);
        // Bold type and the option colour mark the selected label; otherwise it uses the normal
        // weight and the theme's text colour.
        lbl.setTypeface(Intrinsics.areEqual(this.selectedFormat, value) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        lbl.setTextColor(Intrinsics.areEqual(this.selectedFormat, value) ? color : this.isDarkMode ? this.inverseTextColor : this.primaryTextColor);
        card.addView(lbl);
        return card;
    }

    /**
     * Rebuilds the result area into one of three states, checked in order. If hasResult is true it
     * shows a loading card. Otherwise, if resultUrl is non-null and non-empty, it shows a result
     * card. In every other case it leaves the area empty. It clears the area first, so repeated
     * calls never stack cards.
     */
    public final void updateResultArea() {
        LinearLayout linearLayout = resultArea;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultArea");
            throw null;
        }
        linearLayout.removeAllViews();
        // This check comes first, so the loading card wins even when an earlier resultUrl is still
        // set.
        if (this.hasResult) {
            LinearLayout linearLayout2 = resultArea;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                throw null;
            }
            linearLayout2.addView(createSpacer(20));
            LinearLayout loading = new LinearLayout(this);
            loading.setOrientation(LinearLayout.VERTICAL);
            loading.setPadding(dp(20), dp(30), dp(20), dp(30));
            // The loading card uses a plain rounded fill with no outline, unlike
            // createCardBackground.
            GradientDrawable loadingBg = LayoutHelper.solidDrawable(this.isDarkMode ? this.darkCardColor : this.lightCardColor);
            loadingBg.setCornerRadius(dp(16));
            loading.setBackground(loadingBg);
            LayoutParamsHelper.addView(-1, -2, loading, DialogUtils.createLoadingView(this));
            LayoutParamsHelper.addView(-1, -2, resultArea, loading);
        } else if (this.resultUrl != null && this.resultUrl.length() != 0) {
            LinearLayout linearLayout3 = resultArea;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                throw null;
            }
            linearLayout3.addView(createSpacer(20));
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dp(20), dp(20), dp(20), dp(20));
            card.setBackground(createCardBackground());
            TextView tag = new TextView(this);
            tag.setText("生成结果");
            tag.setTextSize(13.0f);
            TextViewUtils.applyStyle(tag, Typeface.DEFAULT_BOLD, -1, 17);
            tag.setPadding(dp(12), dp(4), dp(12), dp(4));
            tag.setBackground(createPillBackground(this.subtitleColor));
            card.addView(tag);
            card.addView(createSpacer(16));
            TextView urlTitle = new TextView(this);
            // The heading's text is built by IconTextHelper.withIcon with a size argument of 12.
            urlTitle.setText(IconTextHelper.withIcon(this, 12, "🔗 音频URL"));
            urlTitle.setTextSize(12.0f);
            urlTitle.setTypeface(Typeface.DEFAULT_BOLD);
            urlTitle.setTextColor(getHintColor());
            card.addView(urlTitle);
            card.addView(createSpacer(6));
            TextView urlText = new TextView(this);
            // The raw URL string is shown as plain text, not as a link.
            urlText.setText(this.resultUrl);
            urlText.setTextSize(12.0f);
            urlText.setTextColor(this.subtitleColor);
            card.addView(urlText);
            // The saved-path line is added only when savedPath is non-null. An empty string still
            // adds the block, with nothing after the prefix.
            String str = this.savedPath;
            if (str != null) {
                card.addView(createSpacer(12));
                TextView pathText = new TextView(this);
                // The prefix and the path are split across two lines with a newline.
                pathText.setText(" 已保存到\n" + str);
                pathText.setTextSize(12.0f);
                pathText.setTypeface(Typeface.DEFAULT_BOLD);
                pathText.setTextColor(this.subtitleColor);
                // paddedBackground receives the 12dp horizontal and 10dp vertical padding, and the
                // drawable it returns is then given its own fill colour and a 10dp radius.
                GradientDrawable pathBg = LayoutUtils.paddedBackground(pathText, dp(12), dp(10), dp(12), dp(10));
                pathBg.setColor(441372100);
                pathBg.setCornerRadius(dp(10));
                pathText.setBackground(pathBg);
                card.addView(pathText);
            }
            card.addView(createSpacer(16));
            TextView saveBtn = new TextView(this);
            saveBtn.setText("保存音频");
            saveBtn.setTextSize(14.0f);
            saveBtn.setTypeface(Typeface.DEFAULT_BOLD);
            saveBtn.setTextColor(-1);
            saveBtn.setGravity(Gravity.CENTER);
            saveBtn.setPadding(0, dp(12), 0, dp(12));
            GradientDrawable saveBtnBg = LayoutHelper.solidDrawable(this.buttonColor);
            saveBtnBg.setCornerRadius(dp(12));
            // As with the generate button, the cast to int comes before dp, so the stroke is
            // dp(2).
            saveBtnBg.setStroke(dp((int) 2.0f), -16777216);
            saveBtn.setBackground(saveBtnBg);
            // The save button gets ClickAction tag 2, which keeps it apart from the generate (0)
            // and back (1) handlers.
            saveBtn.setOnClickListener(new ClickAction(this, 2));
            card.addView(saveBtn);
            // The card is attached last, after all of its children have been added, and only if
            // resultArea is set; otherwise the same uninitialized-property exception is thrown.
            LinearLayout linearLayout4 = resultArea;
            if (linearLayout4 != null) {
                linearLayout4.addView(card);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resultArea");
                throw null;
            }
        }
    }
}
