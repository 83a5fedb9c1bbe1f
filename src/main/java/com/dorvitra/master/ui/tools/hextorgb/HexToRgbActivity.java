/*
 * Runs a two-mode color converter screen: hex text to an "r,g,b" triple, or the reverse. onCreate
 * builds the whole view tree in code and keeps the widgets in fields. It then calls refreshColors
 * and refreshModeButtons once to paint the starting state. parseHex turns six hex digits into a
 * triple, and applyColorText uses it to fill the input and output for the current mode, store
 * currentColor and set hasColor. refreshColors reads hasColor and currentColor to tint the
 * background view, status bar and toolbar and to pick a readable foreground, while setMode clears
 * both fields and resets hasColor before restyling.
 */
package com.dorvitra.master.ui.tools.hextorgb;

import A.LayoutHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import widget.ToolbarView;

import tuples.DateTriple;

import J8.ListUtils2;

import styling.TextStyler;

import watchers.SearchTextWatcher;

import listeners.ActivityClickListener;
import listeners.TopBarClickListener;

import chips.ChipClickListener;

import E8.ColorUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import forms.FormFactory;

import g9.StringUtils;
import g9.StringMatchKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import drawables.DrawableUtils;

public final class HexToRgbActivity extends BaseActivity {
    /**
     * Mode 0 styles the hex button as selected and shows the hex hint, and mode 1 does the same
     * for the RGB side. Any other value leaves both buttons unselected and shows the RGB hint,
     * because each check compares against one value only.
     */
    public int mode = 0;
    public final List presetColors;
    /**
     * Seeds the window background and bgView in onCreate and is overwritten by applyColorText.
     * refreshColors shows it only while hasColor is true.
     */
    public int currentColor = ColorUtils.toColorInt(4280391411L);
    public ToolbarView topBar;
    public TextView helpText;
    public View bgView;
    public EditText input;
    public TextView outputText;
    public TextView modeHex;
    public TextView modeRgb;
    public LinearLayout sampleRow;
    /**
     * Anchored, so it accepts exactly six characters made only of digits and lower-case a–f.
     * parseHex lower-cases first, so "FFB65D" passes, while "fff" or "ffb65d00" do not.
     */
    public final Pattern hexPattern = Pattern.compile("^[0-9a-f]{6}$");
    /**
     * Stays false until applyColorText succeeds, and becomes false again after setMode. While it
     * is false, refreshColors ignores currentColor and uses its fixed fallback.
     */
    public boolean hasColor;

    public HexToRgbActivity() {
        // The list order fixes the left-to-right order of the sample chips built in onCreate.
        this.presetColors = ListUtils2.listOf(new String[]{"#6AA1FF", "#4CD263", "#FFB65D", "#FAAC7B", "#F98981"});
    }

    // Strips "#", trims and lower-cases the input
    public static String normalizeHex(String hex) {
        String raw = StringUtils.trim(StringMatchKt.replace(hex, "#", "", false)).toString();
        // Locale.ROOT maps hex letters to a–f whatever the device locale, which keeps the result
        // in hexPattern's character range.
        String normalized = raw.toLowerCase(Locale.ROOT);
        return normalized;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set only here; refreshColors later recolors bgView and the bars
        // but never the window.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.currentColor));
        LinearLayout rootContainer = new LinearLayout(this);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        ToolbarView topBar = new ToolbarView(this);
        topBar.setTitle("颜色转换工具");
        topBar.setTitleColor(-16777216);
        topBar.setIconColor(-16777216);
        topBar.onBackClick = new TopBarClickListener(this, 0);
        this.helpText = ToolbarView.addTextAction(topBar, "帮助", -16777216, 14.0F, new TopBarClickListener(this, 1), 8);
        this.topBar = topBar;
        rootContainer.addView(topBar);
        FrameLayout contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 lets this frame take all the height left below the toolbar.
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        View som = new View(this);
        som.setBackgroundColor(this.currentColor);
        this.bgView = som;
        contentContainer.addView(som, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ScrollView wrapWidth = new ScrollView(this);
        wrapWidth.setFillViewport(false);
        wrapWidth.setOverScrollMode(2);
        GradientDrawable converterFormContainer = new GradientDrawable();
        converterFormContainer.setColor(-1);
        // GradientDrawable radii come in x/y pairs starting top-left and going clockwise. The
        // first four values round the two top corners, and the zeros keep the bottom corners
        // square.
        float[] radii = {this.dp(20), this.dp(20), this.dp(20), this.dp(20), 0.0F, 0.0F, 0.0F, 0.0F};
        converterFormContainer.setCornerRadii(radii);
        wrapWidth.setBackgroundDrawable(converterFormContainer);
        LinearLayout formLayout = new LinearLayout(this);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setPadding(this.dp(20), this.dp(20), this.dp(20), this.dp(24));
        LinearLayout modeToggleContainer = new LinearLayout(this);
        modeToggleContainer.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable paddingArr = DrawableUtils.paddedDrawable(modeToggleContainer, this.dp(4), this.dp(4), this.dp(4), this.dp(4));
        LayoutUtils.setRoundedFill(paddingArr, this.dp(6), 4294309626L);
        modeToggleContainer.setBackgroundDrawable(paddingArr);
        TextView hexButton = new TextView(this);
        hexButton.setText("16进制转RGB");
        hexButton.setTextSize(14.0F);
        hexButton.setGravity(Gravity.CENTER);
        hexButton.setOnClickListener(new ActivityClickListener(this, 1));
        // Width 0 with equal weight 1 on both buttons splits the toggle row evenly between the two
        // modes.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, this.dp(32), 1.0F);
        hexButton.setLayoutParams(layoutParams);
        this.modeHex = hexButton;
        modeToggleContainer.addView(hexButton);
        TextView rgbButton = new TextView(this);
        rgbButton.setText("RGB转16进制");
        rgbButton.setTextSize(14.0F);
        rgbButton.setGravity(Gravity.CENTER);
        rgbButton.setOnClickListener(new ActivityClickListener(this, 2));
        LinearLayout.LayoutParams rgbLayoutParams = new LinearLayout.LayoutParams(0, this.dp(32), 1.0F);
        rgbButton.setLayoutParams(rgbLayoutParams);
        this.modeRgb = rgbButton;
        modeToggleContainer.addView(rgbButton);
        formLayout.addView(modeToggleContainer);
        int inputHeight = this.dp(16);
        View spacer = new View(this);
        // In a vertical layout only the height makes the gap; the width of 1 has no visible
        // effect, and the same holds for the later spacers.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, inputHeight));
        formLayout.addView(spacer);
        LinearLayout inputContainer2 = new LinearLayout(this);
        inputContainer2.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable resultContainer = DrawableUtils.paddedDrawable(inputContainer2, this.dp(16), this.dp(4), this.dp(16), this.dp(4));
        LayoutUtils.setRoundedFill(resultContainer, this.dp(12), 4294507002L);
        inputContainer2.setBackgroundDrawable(resultContainer);
        EditText colorInput = new EditText(this);
        colorInput.setTextSize(16.0F);
        colorInput.setTextColor(ColorUtils.toColorInt(4280558628L));
        colorInput.setHint("示例：#FFFFFF");
        colorInput.setHintTextColor(ColorUtils.toColorInt(4289111718L));
        colorInput.setInputType(524289);
        Typeface m1 = Typeface.MONOSPACE;
        colorInput.setTypeface(m1);
        colorInput.setSingleLine(true);
        colorInput.setBackground(null);
        colorInput.setPadding(0, this.dp(12), 0, this.dp(12));
        colorInput.addTextChangedListener(new SearchTextWatcher(1, this));
        this.input = colorInput;
        LinearLayout.LayoutParams colorInputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputContainer2.addView(colorInput, colorInputLayoutParams);
        formLayout.addView(inputContainer2);
        int topMargin = this.dp(12);
        View separator = new View(this);
        separator.setLayoutParams(new LinearLayout.LayoutParams(1, topMargin));
        formLayout.addView(separator);
        LinearLayout outputContainer2 = new LinearLayout(this);
        outputContainer2.setOrientation(LinearLayout.HORIZONTAL);
        outputContainer2.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable resultLabelText = DrawableUtils.paddedDrawable(outputContainer2, this.dp(16), this.dp(4), this.dp(16), this.dp(4));
        LayoutUtils.setRoundedFill(resultLabelText, this.dp(12), 4294507002L);
        outputContainer2.setBackgroundDrawable(resultLabelText);
        TextView copyButton = new TextView(this);
        copyButton.setTextSize(16.0F);
        copyButton.setTextColor(ColorUtils.toColorInt(4280558628L));
        copyButton.setTypeface(m1);
        copyButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        copyButton.setPadding(0, this.dp(12), 0, this.dp(12));
        this.outputText = copyButton;
        // Weight 1 makes the output text fill the row, except for the fixed 48 dp label added
        // next.
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        outputContainer2.addView(copyButton, linearLayoutParams2);
        TextView sampleRowParams = new TextView(this);
        sampleRowParams.setText("复制");
        sampleRowParams.setTextSize(14.0F);
        sampleRowParams.setTextColor(ColorUtils.toColorInt(4286611584L));
        sampleRowParams.setGravity(Gravity.CENTER);
        sampleRowParams.setOnClickListener(new ActivityClickListener(this, 3));
        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(this.dp(48), LinearLayout.LayoutParams.WRAP_CONTENT);
        sampleRowParams.setLayoutParams(linearLayoutParams3);
        outputContainer2.addView(sampleRowParams);
        formLayout.addView(outputContainer2);
        int i2 = this.dp(16);
        View sampleRowVertical = new View(this);
        sampleRowVertical.setLayoutParams(new LinearLayout.LayoutParams(1, i2));
        formLayout.addView(sampleRowVertical);
        LinearLayout sampleRowP = new LinearLayout(this);
        sampleRowP.setOrientation(LinearLayout.HORIZONTAL);
        sampleRowP.setGravity(Gravity.CENTER);
        this.sampleRow = sampleRowP;
        Iterator chipParams = presetColors.iterator();
        while (chipParams.hasNext()) {
            String preset = (String) chipParams.next();
            View postOne = new View(this);
            GradientDrawable cornerDrawable = LayoutHelper.shapeDrawable(1);
            // A preset that fails parseHex still gets a chip, filled with -1 instead of its color.
            // For example, "#4CD263" parses to 76, 210, 99. Each chip's listener receives its own
            // preset string.
            DateTriple rgbTriple = parseHex(preset);
            if (rgbTriple != null) {
                cornerDrawable.setColor(Color.rgb(((Number) rgbTriple.first).intValue(), ((Number) rgbTriple.second).intValue(), ((Number) rgbTriple.third).intValue()));
            } else {
                cornerDrawable.setColor(-1);
            }
            postOne.setBackground(cornerDrawable);
            postOne.setOnClickListener(new ChipClickListener(this, 9, preset));
            LinearLayout sampleHeader = this.sampleRow;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dp(40), this.dp(40));
            // The margin is set on color chips only, so the trailing ＋ button sits flush at the
            // end of the row.
            params.rightMargin = this.dp(14);
            sampleHeader.addView(postOne, params);
        }
        TextView variableButton = new TextView(this);
        variableButton.setText("＋");
        variableButton.setTextSize(20.0F);
        variableButton.setTextColor(ColorUtils.toColorInt(4284900966L));
        variableButton.setGravity(Gravity.CENTER);
        GradientDrawable sampleRowParamsTwo = new GradientDrawable();
        sampleRowParamsTwo.setShape(1);
        sampleRowParamsTwo.setColor(ColorUtils.toColorInt(4293980400L));
        variableButton.setBackgroundDrawable(sampleRowParamsTwo);
        variableButton.setOnClickListener(new ActivityClickListener(this, 0));
        LinearLayout vericalParams = this.sampleRow;
        vericalParams.addView(variableButton, new LinearLayout.LayoutParams(this.dp(40), this.dp(40)));
        LinearLayout vericalParamsTwo = this.sampleRow;
        formLayout.addView(vericalParamsTwo);
        wrapWidth.addView(formLayout);
        // BOTTOM with wrap-content height anchors the form to the bottom. The
        // full-size bgView behind it shows the selected color above the form.
        contentContainer.addView(wrapWidth, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootContainer.addView(contentContainer);
        setContentView(rootContainer);
        // Both refreshes run only after every widget field is assigned, because each one
        // dereferences those fields. hasColor is still false here, so bgView is repainted with the
        // fallback of refreshColors rather than currentColor.
        refreshColors();
        refreshModeButtons();
    }

    public final void applyColorText(String hex) {
        // Invalid text returns at once and leaves the fields, currentColor and hasColor unchanged.
        DateTriple rgb = parseHex(hex);
        if (rgb == null) {
            return;
        }
        int g = ((Number) rgb.second).intValue();
        int b = ((Number) rgb.third).intValue();
        int r = ((Number) rgb.first).intValue();
        // Mode 0 echoes the hex as typed into the input and writes the triple to the output. Any
        // other mode swaps them and upper-cases the hex, keeping a leading "#" if one was given.
        // For example, "#6aa1ff" in mode 1 gives the input "106,161,255" and the output "#6AA1FF".
        if (this.mode == 0) {
            TextView textView = this.input;
            textView.setText(hex);
            TextView textView2 = this.outputText;
            textView2.setText(r + "," + g + "," + b);
            this.currentColor = Color.rgb(r, g, b);
        } else {
            TextView gradient = this.input;
            gradient.setText(r + "," + g + "," + b);
            TextView output = this.outputText;
            String s = hex.toUpperCase(Locale.ROOT);
            output.setText(s);
            this.currentColor = Color.rgb(r, g, b);
        }
        // hasColor must be set before refreshColors runs; otherwise the fallback color would be
        // painted instead of the new one.
        this.hasColor = true;
        this.refreshColors();
    }

    public final DateTriple parseHex(String hex) {
        String normalized = normalizeHex(hex);
        // A match means each two-character slice below is valid hex, so parseInt cannot fail and
        // each value lies in 0–255. For example, "#6AA1FF" becomes "6aa1ff" and splits into 106,
        // 161 and 255. Shorthand like "#FFF", or eight-digit input, returns null.
        if (this.hexPattern.matcher(normalizeHex(normalized)).matches()) {
            String var3 = normalized.substring(0, 2);
            FormFactory.checkRadix(16);
            Integer firstIndexOfFirst = Integer.parseInt(var3, 16);
            String c = normalized.substring(2, 4);
            FormFactory.checkRadix(16);
            Integer r = Integer.parseInt(c, 16);
            String d = normalized.substring(4, 6);
            FormFactory.checkRadix(16);
            Integer g = Integer.parseInt(d, 16);
            // Callers read first, second and third as red, green and blue.
            return new DateTriple(firstIndexOfFirst, r, g);
        }
        return null;
    }

    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: at density 2.75, dp(20) is 55 and dp(6) is 16 rather
        // than 16.5.
        return (int) (value * density);
    }

    public final void refreshColors() {
        int yAxisExternalLabelAt;
        int firstIndexOfFirst;
        if (this.hasColor) {
            yAxisExternalLabelAt = this.currentColor;
        } else {
            yAxisExternalLabelAt = ColorUtils.toColorInt(4294967295L);
        }
        int navIconAtEnd = yAxisExternalLabelAt;
        // The shifts pull the red, green and blue bytes out of the packed color, and the alpha
        // byte is dropped.
        int r = 0xFF & (navIconAtEnd >> 16);
        int g = 0xFF & (navIconAtEnd >> 8);
        int b = 0xFF & navIconAtEnd;
        // Perceived brightness decides between a dark and a white foreground
        double yDouble = (0.299 * (double) r) + (0.587 * (double) g) + (0.114 * (double) b);
        // For #6AA1FF the sum is 0.299·106 + 0.587·161 + 0.114·255 ≈ 155.3, a ratio of about 0.61,
        // so the dark constant is chosen. Black gives 0, so -1 is used. A ratio of exactly 0.5
        // also falls to -1.
        if (yDouble / 255.0 > 0.5) {
            firstIndexOfFirst = ColorUtils.toColorInt(4280558628L);
        } else {
            firstIndexOfFirst = -1;
        }
        int i = firstIndexOfFirst;
        View bgParamsWidth = this.bgView;
        bgParamsWidth.setBackgroundColor(navIconAtEnd);
        // The same background goes to bgView, to the status bar helper with this window and to the
        // toolbar. The chosen foreground goes to the toolbar icon, the title and the help text.
        TextStyler.setStatusBarColor(navIconAtEnd, getWindow());
        ToolbarView topWidth = this.topBar;
        topWidth.setBackgroundColor(navIconAtEnd);
        ToolbarView topBar2 = this.topBar;
        topBar2.setIconColor(i);
        ToolbarView inputParams = this.topBar;
        inputParams.setTitleColor(i);
        TextView textView = this.helpText;
        textView.setTextColor(i);
    }

    public final void refreshModeButtons() {
        View textView = this.modeHex;
        GradientDrawable drawable2 = new GradientDrawable();
        // The selected button gets fill -1, the first text color constant and a bold typeface. The
        // other button gets fill 0, the second constant and the default typeface.
        drawable2.setCornerRadius((float) dp(6));
        int i = this.mode;
        drawable2.setColor(i == 0 ? -1 : 0);
        textView.setBackgroundDrawable(drawable2);
        TextView text = this.modeHex;
        text.setTextColor(mode == 0 ? ColorUtils.toColorInt(4280427042L) : ColorUtils.toColorInt(4286611584L));
        text = this.modeHex;
        Typeface typeface = Typeface.DEFAULT_BOLD;
        text.setTypeface(this.mode == 0 ? typeface : Typeface.DEFAULT);
        View rgbView = this.modeRgb;
        GradientDrawable drawableTwo = new GradientDrawable();
        drawableTwo.setCornerRadius((float) dp(6));
        drawableTwo.setColor(this.mode == 1 ? -1 : 0);
        rgbView.setBackgroundDrawable(drawableTwo);
        TextView rgbText = this.modeRgb;
        rgbText.setTextColor(mode == 1 ? ColorUtils.toColorInt(4280427042L) : ColorUtils.toColorInt(4286611584L));
        rgbText = this.modeRgb;
        rgbText.setTypeface(this.mode == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView inputView = this.input;
        // The hint follows the mode: a hex sample in mode 0, and comma-separated components
        // otherwise.
        inputView.setHint(this.mode == 0 ? "示例：#FFFFFF" : "示例：255,255,255");
    }

    public final void setMode(int targetMode) {
        // Re-selecting the current mode returns early, so its input and result survive.
        if (this.mode == targetMode) {
            return;
        } else {
            // mode is assigned first because refreshModeButtons reads it. Clearing both fields and
            // hasColor makes refreshColors paint the fallback color, so no result from the other
            // mode stays on screen.
            this.mode = targetMode;
            EditText editText = this.input;
            editText.getText().clear();
            TextView textView = this.outputText;
            textView.setText("");
            this.hasColor = false;
            this.refreshModeButtons();
            this.refreshColors();
        }
    }
}
