/*
 * Builds the whole screen of a certificate-generating tool in code, with no layout resources. The
 * screen has a toolbar, a preview frame, a form of three text fields, a generate button and a save
 * button that starts hidden. The constructor sets up an HTTP client with fixed timeouts, and
 * `urlEncode` turns text into percent-encoded query values. `onCreate` sets `darkMode` first,
 * because every color helper reads it. The three input fields and the preview and save views are
 * kept in fields so that click handling can reach them after layout.
 */
package com.dorvitra.master.ui.tools.onlinecertificategenerator;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import common.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringMatchKt;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import listeners.ClickHandler;

import http.HttpClientBuilder;
import http.HttpClient;

import drawables.DrawableUtils;

import E8.ColorUtils;

import styling.TextStyler;

/**
 * The activity keeps its views in fields rather than looking them up by id, because every view is
 * created in code and none has an id.
 */
public final class OnlineCertificateGeneratorActivity extends BaseActivity {
    /**
     * One accent color is shared by the generate button's background and the save button's text
     * and background.
     */
    public final int accentColor = ColorUtils.fromArgb(4283338720L);
    /**
     * Created once per activity instance in the constructor, so it exists before `onCreate` runs.
     */
    public final HttpClient httpClient;
    /**
     * Holds both the preview image and the placeholder text laid over it.
     */
    public FrameLayout previewArea;
    /**
     * Hidden when created in `onCreate`.
     */
    public TextView saveButton;
    /**
     * The three input fields are filled by `createInputField`, not assigned directly in
     * `onCreate`.
     */
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public byte[] certificateBytes;
    public static final String decodedText = StringDecoder.decode("");
    /**
     * Defaults to false, so any color helper called before `onCreate` returns the light-theme
     * value.
     */
    public boolean darkMode;

    /**
     * The connect timeout is set on the builder here, and `buildClient` is then passed 30 seconds
     * together with the same builder.
     */
    public OnlineCertificateGeneratorActivity() {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        httpClient = LayoutUtils.buildClient(builder, 30L, unit, builder);
    }

    /**
     * `URLEncoder` uses form encoding, where a space becomes '+', and a literal '+' is already
     * encoded as "%2B", so swapping '+' for "%20" only affects spaces. For example, "a b+c"
     * becomes "a+b%2Bc" and then "a%20b%2Bc".
     */
    public static String urlEncode(String str) {
        try {
            String encoded = URLEncoder.encode(str, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            return StringMatchKt.replace(encoded, "+", "%20", false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the color helpers below, which all read `darkMode`.
        darkMode = ThemeUtils.isDarkMode(this);
        int bg = getBackgroundColor();
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        Window win = getWindow();
        View decor = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decor);
        int apiLevel = Build.VERSION.SDK_INT;
        (apiLevel >= 30 ? new InsetsControllerApi30(win, insetsHelper, 1) : apiLevel >= 26 ? new InsetsControllerApi26(win, insetsHelper, 0) : new InsetsControllerApi30(win, insetsHelper, 0)).setLightStatusBars(!darkMode);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getBackgroundColor());
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(getBackgroundColor());
        toolbar.setPadding(0, dpToPx(8), 0, dpToPx(8));
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(getTextColor());
        backBtn.setContentDescription("");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        // The same `ClickHandler` class serves all three clickable views and is told apart by its
        // integer: 1 here, 2 for the generate button and 0 for the save button.
        backBtn.setOnClickListener(new ClickHandler(this, 1));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
        backBtn.setLayoutParams(backParams);
        toolbar.addView(backBtn);
        TextView titleText = new TextView(this);
        titleText.setText("在线证书生成");
        titleText.setTextSize(17f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(getTextColor());
        titleText.setGravity(Gravity.CENTER);
        // The title gets weight 1 so it fills the space between the 48 dp back button and the 48
        // dp spacer after it. The equal widths on both sides keep the text centered on screen.
        A.LayoutHelper.applyWeight(0, -1, 1.0F, titleText);
        toolbar.addView(titleText);
        View rightSpacer = new View(this);
        rightSpacer.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), 1));
        toolbar.addView(rightSpacer);
        rootLayout.addView(toolbar);
        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(32));
        // -1 is opaque white (0xFFFFFFFF) as an ARGB int. The form and the save button use the
        // same rule, so the three cards match.
        int previewBg = darkMode ? ColorUtils.fromArgb(4279704096L) : -1;
        FrameLayout area = new FrameLayout(this);
        area.setBackground(DrawableUtils.roundedBackground(area, previewBg, 12, 0, 0));
        LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(220));
        area.setLayoutParams(areaParams);
        previewArea = area;
        ImageView previewImg = new ImageView(this);
        previewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image starts hidden, so only the placeholder text shows in the preview frame at
        // first.
        previewImg.setVisibility(View.GONE);
        FrameLayout frame = previewArea;
        // The field was assigned just above, so this null guard and the two after it pass. They
        // throw only if `previewArea` were null.
        if (frame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewArea");
            throw null;
        }
        frame.addView(previewImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup frame2 = previewArea;
        if (frame2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewArea");
            throw null;
        }
        TextView placeholderText = new TextView(this);
        placeholderText.setText("生成后预览图片");
        placeholderText.setTextSize(14f);
        placeholderText.setTextColor(ColorUtils.fromArgb(darkMode ? 4288324786L : 4287008924L));
        placeholderText.setGravity(Gravity.CENTER);
        // The placeholder is added after the image, so in the `FrameLayout` it draws on top of it.
        frame2.addView(placeholderText);
        FrameLayout area2 = previewArea;
        if (area2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewArea");
            throw null;
        }
        content.addView(area2);
        content.addView(createSpacer(16));
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        int formBg = darkMode ? ColorUtils.fromArgb(4279704096L) : -1;
        form.setBackground(DrawableUtils.roundedBackground(form, formBg, 12, 0, 0));
        TextView formTitle = new TextView(this);
        formTitle.setText("");
        formTitle.setTextSize(15f);
        formTitle.setTypeface(Typeface.DEFAULT_BOLD);
        formTitle.setTextColor(getTextColor());
        form.addView(formTitle);
        form.addView(createSpacer(12));
        // The first two fields are single-line, and the third allows up to three lines.
        form.addView(createInputField("", "", true));
        form.addView(createSpacer(10));
        form.addView(createInputField("", "如：最佳员工奖", true));
        form.addView(createSpacer(10));
        form.addView(createInputField("", "如：特发此证，以资鼓励", false));
        content.addView(form);
        content.addView(createSpacer(20));
        FrameLayout generateBtn = new FrameLayout(this);
        TextView genText = new TextView(this);
        genText.setText("");
        genText.setTextSize(16f);
        genText.setTypeface(Typeface.DEFAULT_BOLD);
        genText.setTextColor(-1);
        genText.setGravity(Gravity.CENTER);
        generateBtn.addView(genText);
        generateBtn.setBackground(DrawableUtils.roundedBackground(generateBtn, accentColor, 26, 0, 0));
        generateBtn.setOnClickListener(new ClickHandler(this, 2));
        LinearLayout.LayoutParams genParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52));
        generateBtn.setLayoutParams(genParams);
        content.addView(generateBtn);
        content.addView(createSpacer(12));
        TextView saveBtn = new TextView(this);
        TextStyler.style(saveBtn, "再次保存到相册", 15f, accentColor, 17);
        saveBtn.setVisibility(View.GONE);
        saveBtn.setOnClickListener(new ClickHandler(this, 0));
        int saveBg = darkMode ? ColorUtils.fromArgb(4279704096L) : -1;
        saveBtn.setBackground(DrawableUtils.roundedBackground(saveBtn, saveBg, 26, 1, accentColor));
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52));
        saveBtn.setLayoutParams(saveParams);
        saveButton = saveBtn;
        content.addView(saveBtn);
        scroll.addView(content);
        A.LayoutHelper.addWithWeight(1, -1, 0, rootLayout, scroll);
        setContentView(rootLayout);
    }

    /**
     * `str` is the key that decides which field keeps the view, `str2` is the hint, and `z` picks
     * single-line input (max 1 line) or wrapping input (max 3 lines). The field is returned
     * whether or not a key matches.
     */
    public final EditText createInputField(String str, String str2, boolean z) {
        EditText inputField = new EditText(this);
        inputField.setHintTextColor(ColorUtils.fromArgb(4289769648L));
        inputField.setTextColor(getTextColor());
        inputField.setTextSize(15f);
        inputField.setHint(str2);
        inputField.setSingleLine(z);
        inputField.setMaxLines(z ? 1 : 3);
        inputField.setBackground(DrawableUtils.roundedBackground(inputField, getBackgroundColor(), 10, 0, 0));
        inputField.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
        inputField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Remember the field under the key it was created for
        switch (str.hashCode()) {
            case 844632152:
                if (str.equals("")) {
                    thirdInput = inputField;
                }
                break;
            case 1085984502:
                if (str.equals("")) {
                    secondInput = inputField;
                }
                break;
            case 1776856053:
                if (str.equals("")) {
                    firstInput = inputField;
                }
                break;
        }
        return inputField;
    }

    public final int getBackgroundColor() {
        return ColorUtils.fromArgb(darkMode ? 4279177493L : 4294309883L);
    }

    /**
     * Multiplies by screen density and truncates toward zero. For example, at density 2.75, 9 dp
     * gives 24.75, which becomes 24 px, and 48 dp gives exactly 132 px.
     */
    public final int dpToPx(int i) {
        return (int) (getResources().getDisplayMetrics().density * i);
    }

    public final View createSpacer(int i) {
        View spacer = new View(this);
        // The spacer is 1 px wide and i dp tall, so inside a vertical `LinearLayout` it adds only
        // a vertical gap.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(i)));
        return spacer;
    }

    public final int getTextColor() {
        return ColorUtils.fromArgb(darkMode ? 4294178038L : 4280099113L);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is unchecked and the original throwable propagates
        // as-is. The `RuntimeException` return type lets callers write `throw sneakyThrow(t)`,
        // which tells the compiler that the path ends there.
        throw (T) thrown;
    }
}
