/*
 * Builds a certificate-making screen in code: a header with a back icon, a CertificateCanvasView
 * preview, a card of template chips, a card of four text inputs, and a generate button. isDark is
 * set first, because getBackgroundColor, getTextColor and several inline colour choices all read
 * it. createInputField stores each new EditText in a field picked by its label and attaches a
 * TextWatcherAdapter to it. refreshTemplateRow rebuilds the chip strip from TEMPLATES and
 * selectedTemplateIndex, so templateRow must be assigned before it runs. Clicks go to
 * ViewClickListener instances (0 for the generate button, 1 for the back icon) and to one
 * RatioClickListener per chip carrying that chip's index.
 */
package com.dorvitra.master.ui.tools.certificategenerator;

import A.LayoutHelper;

import callbacks.RatioClickListener;
import callbacks.TextWatcherAdapter;

import theme.ThemeUtils;

import base.BaseActivity;

import certificate.CertificateCanvasView;
import certificate.CertificateTemplate;
import certificate.ViewClickListener;

import styling.TextStyler;

import labels.LabelStyler;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import a4.TextJoiner;

import a1.SoftwareKeyboardControllerCompat;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import E8.ColorUtils;

import drawables.DrawableUtils;

import java.util.Iterator;
import java.util.List;

public final class CertificateGeneratorActivity extends BaseActivity {
    /**
     * Three fixed templates, each with a name and two colours; the second colour is the same value
     * as secondaryColor. refreshTemplateRow fills the selected chip with the template's color
     * field.
     */
    public static final List TEMPLATES = CollectionsKt.listOf(new CertificateTemplate[]{
            new CertificateTemplate("\u7ecf\u5178\u7ea2\u91d1", ColorUtils.parseColor(4291042874L), ColorUtils.parseColor(4292124695L)),
            new CertificateTemplate("\u5546\u52a1\u84dd\u91d1", ColorUtils.parseColor(4279908956L), ColorUtils.parseColor(4292124695L)),
            new CertificateTemplate("\u590d\u53e4\u58a8\u7eff", ColorUtils.parseColor(4279976754L), ColorUtils.parseColor(4292124695L))
    });
    public boolean hasPendingChange;
    public boolean isDark;
    public CertificateCanvasView canvasView;

    public final int secondaryColor = ColorUtils.parseColor(4292124695L);

    /**
     * Like the other three input fields, this stays null until createInputField is called with the
     * exactly matching label.
     */
    public EditText winnerNameInput;
    public EditText titleInput;
    public EditText awardWordsInput;
    public EditText issuerInput;
    /**
     * The card holding the "choose template" heading at child 0 and, after refreshTemplateRow, the
     * chip strip at child 1; the rebuild relies on the heading staying at index 0.
     */
    public LinearLayout templateRow;
    /**
     * An index into TEMPLATES that starts at 0, so the first template is highlighted at first; a
     * value outside 0 to 2 leaves every chip unselected.
     */
    public int selectedTemplateIndex;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must come before getBackgroundColor and getTextColor are first called, since both
        // read isDark.
        this.isDark = ThemeUtils.isDarkMode(this);
        int backgroundColor = getBackgroundColor();
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        // Light status bar icons unless the dark theme is active
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!this.isDark);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getBackgroundColor());
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(getBackgroundColor());
        linearLayout2.setPadding(0, dpToPx(8), 0, dpToPx(8));

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(getTextColor());
        imageView.setContentDescription("\u8fd4\u56de");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new ViewClickListener(this, 1));
        // The back icon takes a 48 dp square on the left of the header.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("\u5956\u72b6\u751f\u6210\u5668");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getTextColor());
        textView.setGravity(Gravity.CENTER);
        LayoutHelper.applyLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, textView);
        linearLayout2.addView(textView);
        View placeholder = new View(this);
        // An empty 48 dp view mirrors the back icon's width, so the weighted title between them
        // sits centred on the screen.
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), 1));
        linearLayout2.addView(placeholder);
        linearLayout.addView(linearLayout2);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(32));
        TextView textView2 = new TextView(this);
        textView2.setText("\u5956\u72b6\u751f\u6210\u5668");
        textView2.setTextSize(24.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        TextJoiner.styleAndAdd(textView2, secondaryColor, Gravity.CENTER, linearLayout3, textView2);
        linearLayout3.addView(createSpacer(6));
        TextView textView3 = new TextView(this);
        textView3.setText("\u7ed9\u81ea\u5df1\u9881\u4e2a\u5956\uff0c\u4f60\u503c\u5f97\u62e5\u6709");
        textView3.setTextSize(13.0f);
        TextJoiner.styleAndAdd(textView3, ColorUtils.parseColor(this.isDark ? 1644167167L : 4287317317L), Gravity.CENTER, linearLayout3, textView3);
        linearLayout3.addView(createSpacer(16));
        LinearLayout linearLayout4 = linearLayout3;
        this.canvasView = new CertificateCanvasView(this, this);
        // The preview is a fixed 260 dp tall and spans the full width.
        this.canvasView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(260)));
        CertificateCanvasView certificateCanvasView = this.canvasView;
        if (certificateCanvasView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasView");
            throw null;
        }
        linearLayout3.addView(certificateCanvasView);
        linearLayout4.addView(createSpacer(16));
        LinearLayout linearLayout5 = new LinearLayout(this);
        // Slip mended: was HORIZONTAL, which left the chip strip beside the full-width heading no width.
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        linearLayout5.setBackground(DrawableUtils.roundedBackground(linearLayout5, isDark ? ColorUtils.parseColor(4280947989L) : -1, 12, 1, 1308622847));
        // Stored in the field so that refreshTemplateRow can later find this card and replace the
        // chips under its heading.
        this.templateRow = linearLayout5;
        TextView textView4 = new TextView(this);
        textView4.setText("\u9009\u62e9\u6a21\u677f");
        textView4.setTextSize(15.0f);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        textView4.setTextColor(getTextColor());
        // The heading spans the card's width; in this vertical card the chip strip that
        // refreshTemplateRow appends goes below it.
        textView4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout5.addView(textView4);
        LinearLayout linearLayout6 = this.templateRow;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("templateRow");
            throw null;
        }
        linearLayout4.addView(linearLayout6);
        linearLayout4.addView(createSpacer(16));
        LinearLayout linearLayout8 = linearLayout3;
        LinearLayout linearLayout9 = new LinearLayout(this);
        linearLayout9.setOrientation(LinearLayout.VERTICAL);
        linearLayout9.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        linearLayout9.setBackground(DrawableUtils.roundedBackground(linearLayout9, isDark ? ColorUtils.parseColor(4280947989L) : -1, 12, 1, 1308622847));
        TextView linearLayout10 = new TextView(this);
        linearLayout10.setText("\u586b\u5199\u5185\u5bb9");
        linearLayout10.setTextSize(15.0f);
        linearLayout10.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout10.setTextColor(getTextColor());
        linearLayout9.addView(linearLayout10);
        linearLayout9.addView(createSpacer(12));
        // The labels passed here must match the switch cases in createInputField character for
        // character, or the matching field stays null; the label itself is never displayed, only
        // the hint is.
        linearLayout9.addView(createInputField("\u83b7\u5956\u8005\u59d3\u540d", "\u5982\uff1a\u5f20\u4e09", true));
        linearLayout9.addView(createSpacer(10));
        linearLayout9.addView(createInputField("\u8bc1\u4e66\u6807\u9898", "\u5982\uff1a\u8363\u8a89\u8bc1\u4e66", true));
        linearLayout9.addView(createSpacer(10));
        // The award-words field is the only one created multi-line, which allows up to 3 lines.
        linearLayout9.addView(createInputField("\u9881\u5956\u8bcd", "\u5728XX\u5e74\u5ea6\u5de5\u4f5c\u4e2d\u8868\u73b0\u7a81\u51fa\uff0c\u7279\u53d1\u6b64\u8bc1\u4ee5\u8d44\u9f13\u52b1", false));
        linearLayout9.addView(createSpacer(10));
        linearLayout9.addView(createInputField("\u9881\u53d1\u673a\u6784", "\u5982\uff1a\u67d0\u67d0\u516c\u53f8", true));
        LinearLayout linearLayout11 = linearLayout8;
        linearLayout11.addView(linearLayout9);
        linearLayout11.addView(createSpacer(20));
        TextView textView5 = new TextView(this);
        TextStyler.styleButton(textView5, "\u751f\u6210\u5e76\u4fdd\u5b58\u5230\u76f8\u518c", 16.0f, Typeface.DEFAULT_BOLD, -1);
        textView5.setGravity(Gravity.CENTER);
        // The generate button and the back icon share ViewClickListener and differ only in the int
        // passed, 0 here and 1 for the back icon.
        textView5.setOnClickListener(new ViewClickListener(this, 0));
        textView5.setBackground(DrawableUtils.roundedBackground(textView5, ColorUtils.parseColor(4291042874L), 26, 0, 0));
        textView5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52)));
        linearLayout11.addView(textView5);
        scrollView.addView(linearLayout11);
        LinearLayout linearLayout12 = linearLayout;
        ScrollView scrollView2 = scrollView;
        LayoutHelper.attachWeighted(1.0f, LinearLayout.LayoutParams.MATCH_PARENT, 0, linearLayout12, scrollView2);
        // The chip strip is built after templateRow has been set and added to the layout, and
        // before setContentView, so the first frame already shows the chips.
        refreshTemplateRow();
        setContentView(linearLayout12);
    }

    /**
     * Returns a styled EditText for the caller to add; singleLine true gives 1 line and false
     * gives up to 3. A label that matches none of the cases still produces a working, watched
     * field, but no activity field keeps a reference to it.
     */
    public final EditText createInputField(String label, String hint, boolean singleLine) {
        EditText editText = new EditText(this);
        editText.setHintTextColor(ColorUtils.parseColor(4289769648L));
        editText.setTextColor(getTextColor());
        editText.setTextSize(15.0f);
        editText.setHint(hint);
        editText.setSingleLine(singleLine);
        editText.setMaxLines(singleLine ? 1 : 3);
        editText.setBackground(DrawableUtils.roundedBackground(editText, getBackgroundColor(), 10, 0, 0));
        editText.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Keep a reference to each input by its label
        switch (label) {
            case "\u9881\u53d1\u673a\u6784":
                issuerInput = editText;
                break;
            case "\u8bc1\u4e66\u6807\u9898":
                titleInput = editText;
                break;
            case "\u9881\u5956\u8bcd":
                awardWordsInput = editText;
                break;
            case "\u83b7\u5956\u8005\u59d3\u540d":
                winnerNameInput = editText;
                break;
        }
        // Each input gets its own TextWatcherAdapter built with this activity and the constant 9.
        editText.addTextChangedListener(new TextWatcherAdapter(9, this));
        return editText;
    }

    public final int getBackgroundColor() {
        return ColorUtils.parseColor(isDark ? 4279896586L : 4294964725L);
    }

    public final int dpToPx(int dp) {
        // Truncates toward zero: 14 dp at density 3.5 is 49.0, so 49 px, and 36 dp at density 1.75
        // is 63.0, so 63 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the chip strip from scratch, so it can be called again after selectedTemplateIndex
     * changes; it first drops the old strip and then appends a fresh one.
     */
    public final void refreshTemplateRow() {
        LinearLayout linearLayout = templateRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("templateRow");
            throw null;
        }

        // Remove everything but the section title
        int i;
        // Removes children from the last index down to 1 so that index 0, the heading, stays in
        // place; going backwards keeps each remaining index valid. With the heading and one old
        // strip, only index 1 is removed.
        for (int i2 = linearLayout.getChildCount() - 1; i2 > 0; i2--) {
            LinearLayout linearLayout2 = templateRow;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("templateRow");
                throw null;
            }
            linearLayout2.removeViewAt(i2);
        }
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setPadding(0, dpToPx(12), 0, dpToPx(4));
        Iterator it = TEMPLATES.iterator();

        for (i = 0; it.hasNext(); i++) {
            Object next = it.next();

            CertificateTemplate certificateTemplate = (CertificateTemplate) next;
            // Exactly one chip is marked selected when the index is in range, because the
            // comparison is against the loop counter i.
            boolean selected = i == selectedTemplateIndex;
            TextView textView = new TextView(this);
            LabelStyler.styleLabel(13.0f, Gravity.CENTER, textView, certificateTemplate.name);
            // -1 is opaque white, used for text on the selected chip's coloured fill.
            textView.setTextColor(selected ? -1 : ColorUtils.parseColor(isDark ? 1644167167L : 4287317317L));
            textView.setOnClickListener(new RatioClickListener(this, i, 12));
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Unselected chips get a fill of 0, which is fully transparent, plus a 1 dp outline in
            // 0x66ffffff, a partly transparent white.
            gradientDrawable.setColor(selected ? certificateTemplate.color : 0);
            gradientDrawable.setCornerRadius(dpToPx(16));

            if (!selected) {
                gradientDrawable.setStroke(dpToPx(1), 0x66ffffff);
            }
            textView.setBackground(gradientDrawable);
            // Width 0 with weight 1 splits the strip's width equally among the chips, leaving out
            // the 8 dp gaps.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, dpToPx(36), 1.0f));
            linearLayout3.addView(textView);

            // Gaps go only between chips, not after the last one: three templates give chip, gap,
            // chip, gap, chip, so five children.
            if (i < TEMPLATES.size() - 1) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(8), 1));
                linearLayout3.addView(view);
            }
        }

        LinearLayout linearLayout4 = templateRow;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("templateRow");
            throw null;
        }
        // Appended after the heading, so the new strip lands at index 1, where the next rebuild
        // expects to find it.
        linearLayout4.addView(linearLayout3);
    }

    public final View createSpacer(int height) {
        View view = new View(this);
        // The spacer is 1 px wide and only its height matters inside the vertical layouts it is
        // added to.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(height)));
        return view;
    }

    public final int getTextColor() {
        return ColorUtils.parseColor(isDark ? 4294178038L : 4282190860L);
    }
}
