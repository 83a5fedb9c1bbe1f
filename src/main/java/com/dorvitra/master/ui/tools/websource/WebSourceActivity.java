/*
 * Builds a screen entirely in code: a header, an input card with a single-line link field and a
 * fetch button, and a result card that starts hidden and holds a summary line, a monospaced
 * selectable text area, an expand button and copy, share and save actions. onCreate reads the
 * night-mode flag first because every color helper branches on it. Clicks are routed to listener
 * objects built with this activity and an index. setResultText fills the text area and shows or
 * hides the expand button depending on the size of the result. It needs onCreate to have assigned
 * the view fields.
 */
package com.dorvitra.master.ui.tools.websource;

import A.LayoutHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import styling.TextStyler;

import lazy.LazyHolder;

import J8.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import E8.ColorUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import g9.StringUtils;

import java.util.List;
import java.util.Locale;

import r6.MonthData;

import r8.ViewClickListener;

import r8.ResultCallback;

import drawables.DrawableUtils;

import functions.Callback;

import n6.ButtonClickListener;

public final class WebSourceActivity extends BaseActivity {
    public static final int STABLE = 0;

    public final LazyHolder loader;
    /**
     * Packed ARGB int from ColorUtils, shared by the fetch and save button backgrounds, the expand
     * label and the action button text, so changing it restyles all of them at once.
     */
    public final int accentColor = ColorUtils.toColor(4279655935L);

    /**
     * These view references stay null until onCreate assigns them, and setResultText throws if
     * resultText or expandBtn is still unset.
     */
    public EditText urlInput;
    public TextView fetchBtn;
    public LinearLayout resultCard;
    public TextView resultSummary;
    public TextView resultText;
    public TextView expandBtn;

    public boolean isLoading;
    public String sourceText;
    public boolean isExpanded;
    public boolean isDarkMode;
    public boolean isCancelled;

    public WebSourceActivity() {
        super();
        this.loader = new LazyHolder(new MonthData(1));
    }

    /**
     * Abbreviates counts of ten thousand and above as tens of thousands with one decimal and the 万
     * suffix. For example, 12345 becomes 1.2345, printed as "1.2万", while 9999 is returned
     * unchanged as "9999". Locale.CHINA fixes the decimal separator as a dot whatever the device
     * locale is.
     */
    public static final String formatCount(int i) {
        if (i >= 10000) {
            float taken = i / 10000.0F;
            return String.format(Locale.CHINA, "%.1f万", new Object[]{taken});
        }
        return String.valueOf(i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any color helper is called, because getPrimaryTextColor,
        // getSecondaryTextColor, getBackgroundColor and createActionButton all branch on this flag
        // and would give light-mode colors otherwise.
        isDarkMode = ThemeUtils.isNightMode(this);

        int bgColor = getBackgroundColor();
        Drawable bgDrawable = new ColorDrawable(bgColor);
        getWindow().setBackgroundDrawable(bgDrawable);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getBackgroundColor());

        // Header
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor(getBackgroundColor());
        headerLayout.setPadding(0, dpToPx(8), 0, dpToPx(8));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.drawable.ic_back);
        backBtn.setColorFilter(getPrimaryTextColor());
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        // Clicks go to a ViewClickListener given this activity and index 3; the fetch, expand and
        // save views use the same class with indexes 0, 1 and 2.
        backBtn.setOnClickListener(new ViewClickListener(this, 3));
        headerLayout.addView(backBtn, new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));

        TextView titleText = new TextView(this);
        titleText.setText("网页源码获取");
        titleText.setTextSize(17.0F);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(getPrimaryTextColor());
        titleText.setGravity(Gravity.CENTER);
        LayoutHelper.setWeightedParams(0, -2, 1.0F, titleText);
        headerLayout.addView(titleText);

        View spacerView = new View(this);
        // The blank view is the same 48dp square as the back button, so the header has equal fixed
        // widths on both sides of the centered title.
        headerLayout.addView(spacerView, new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));

        rootLayout.addView(headerLayout);

        // Scroll view
        ScrollView scrollView = new ScrollView(this);
        LinearLayout scrollContent = new LinearLayout(this);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(34));

        rootLayout.addView(scrollView, LayoutHelper.attachWithWeightedParams(1.0F, -1, 0, scrollContent, scrollView));

        // Input card
        LinearLayout inputCard = new LinearLayout(this);
        inputCard.setOrientation(LinearLayout.VERTICAL);
        inputCard.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        // -1 is the packed int for opaque white, used as the card color in light mode.
        int inputBgColor = isDarkMode ? ColorUtils.toColor(4279704096L) : -1;
        Drawable inputBg = DrawableUtils.createRoundedBackground(inputCard, inputBgColor, 12, 0, 0);
        inputCard.setBackground(inputBg);

        TextView inputLabel = new TextView(this);
        inputLabel.setText("网页源码获取");
        inputLabel.setTextSize(16.0F);
        inputLabel.setTypeface(Typeface.DEFAULT_BOLD);
        inputLabel.setTextColor(getPrimaryTextColor());
        inputCard.addView(inputLabel);

        View spacer1 = createSpacer(4);
        inputCard.addView(spacer1);

        TextView hintText = new TextView(this);
        hintText.setText("输入链接获取网页 HTML 源码");
        hintText.setTextSize(12.0F);
        hintText.setTextColor(getSecondaryTextColor());
        inputCard.addView(hintText);

        View spacer2 = createSpacer(12);
        inputCard.addView(spacer2);

        EditText urlEdit = new EditText(this);
        urlEdit.setHint("请输入链接，如 example.com");
        urlEdit.setTextSize(14.0F);
        urlEdit.setTextColor(getPrimaryTextColor());
        urlEdit.setHintTextColor(getSecondaryTextColor());
        // Together with setSingleLine, this keeps a pasted link on one line instead of letting the
        // field grow vertically.
        urlEdit.setMaxLines(1);
        urlEdit.setSingleLine(true);

        int editBgColor = isDarkMode ? ColorUtils.toColor(4280099113L) : ColorUtils.toColor(4294309883L);
        int editBorderColor = isDarkMode ? ColorUtils.toColor(4281546299L) : ColorUtils.toColor(4293256939L);
        Drawable editBg = DrawableUtils.createRoundedBackground(urlEdit, editBgColor, 8, 1, editBorderColor);
        urlEdit.setBackground(editBg);
        urlEdit.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        // The field is kept so the entered link can be read later outside onCreate.
        this.urlInput = urlEdit;
        inputCard.addView(urlEdit);

        View spacer3 = createSpacer(12);
        inputCard.addView(spacer3);

        TextView fetchBtnView = new TextView(this);
        // The -1 argument is passed as the text color, which gives white text on the
        // accent-colored button background set below.
        TextStyler.applyTextStyle(fetchBtnView, "获取源码", 15.0F, Typeface.DEFAULT_BOLD, -1);
        fetchBtnView.setGravity(Gravity.CENTER);
        fetchBtnView.setPadding(0, dpToPx(13), 0, dpToPx(13));
        int btnBgColor = accentColor;
        Drawable btnBg = DrawableUtils.createRoundedBackground(fetchBtnView, btnBgColor, 10, 0, 0);
        fetchBtnView.setBackground(btnBg);
        fetchBtnView.setOnClickListener(new ViewClickListener(this, 0));
        this.fetchBtn = fetchBtnView;
        inputCard.addView(fetchBtnView);

        scrollContent.addView(inputCard);

        // Result card
        LinearLayout resultCardView = new LinearLayout(this);
        resultCardView.setOrientation(LinearLayout.VERTICAL);
        resultCardView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        int resultBgColor = isDarkMode ? ColorUtils.toColor(4279704096L) : -1;
        Drawable resultBg = DrawableUtils.createRoundedBackground(resultCardView, resultBgColor, 12, 0, 0);
        resultCardView.setBackground(resultBg);
        // The result card and the expand button stay hidden until there is a
        // result to show.
        resultCardView.setVisibility(View.GONE);
        this.resultCard = resultCardView;

        TextView summaryView = new TextView(this);
        summaryView.setTextSize(12.0F);
        summaryView.setTextColor(getSecondaryTextColor());
        this.resultSummary = summaryView;
        resultCardView.addView(summaryView);

        View resultSpacer = createSpacer(10);
        resultCardView.addView(resultSpacer);

        TextView resultTextView = new TextView(this);
        // A monospaced face keeps HTML indentation aligned, and the small size fits more of each
        // source line on screen.
        resultTextView.setTextSize(11.0F);
        resultTextView.setTypeface(Typeface.MONOSPACE);
        resultTextView.setTextColor(getPrimaryTextColor());
        // Selection lets the user copy part of the preview directly, separate from the copy-all
        // action.
        resultTextView.setTextIsSelectable(true);
        this.resultText = resultTextView;
        resultCardView.addView(resultTextView);

        View resultSpacer2 = createSpacer(12);
        resultCardView.addView(resultSpacer2);

        TextView expandBtnView = new TextView(this);
        expandBtnView.setText("展开更多");
        expandBtnView.setTextSize(13.0F);
        expandBtnView.setGravity(Gravity.CENTER);
        expandBtnView.setPadding(0, dpToPx(8), 0, dpToPx(8));
        expandBtnView.setTextColor(accentColor);
        expandBtnView.setTypeface(Typeface.DEFAULT_BOLD);
        expandBtnView.setVisibility(View.GONE);
        expandBtnView.setOnClickListener(new ViewClickListener(this, 1));
        this.expandBtn = expandBtnView;
        resultCardView.addView(expandBtnView);

        View resultSpacer3 = createSpacer(12);
        resultCardView.addView(resultSpacer3);

        // Action buttons
        LinearLayout actionRow = new LinearLayout(this);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);

        // Copy and share pass a ResultCallback with indexes 0 and 1, which createActionButton
        // wraps in a ButtonClickListener.
        TextView copyBtn = createActionButton("复制源码", new ResultCallback(this, 0));
        // A zero width with weight 1 on both buttons splits the row into two equal halves; the
        // share button's start margin puts a 10dp gap between them.
        LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        actionRow.addView(copyBtn, copyParams);

        TextView shareBtn = createActionButton("分享源码", new ResultCallback(this, 1));
        ViewGroup.MarginLayoutParams shareParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        shareParams.setMarginStart(dpToPx(10));
        actionRow.addView(shareBtn, shareParams);

        resultCardView.addView(actionRow);

        // Unlike copy and share, the save button is built inline with a filled accent background
        // and white text, and its click goes straight to a ViewClickListener with index 2 rather
        // than through ButtonClickListener.
        TextView saveBtn = new TextView(this);
        saveBtn.setText("保存为HTML");
        saveBtn.setTextSize(14.0F);
        saveBtn.setGravity(Gravity.CENTER);
        saveBtn.setPadding(0, dpToPx(12), 0, dpToPx(12));
        saveBtn.setTextColor(-1);
        saveBtn.setTypeface(Typeface.DEFAULT_BOLD);
        int saveBtnBgColor = accentColor;
        Drawable saveBtnBg = DrawableUtils.createRoundedBackground(saveBtn, saveBtnBgColor, 10, 0, 0);
        saveBtn.setBackground(saveBtnBg);
        saveBtn.setOnClickListener(new ViewClickListener(this, 2));
        LinearLayout.LayoutParams saveBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveBtnParams.topMargin = dpToPx(10);
        resultCardView.addView(saveBtn, saveBtnParams);

        // The result card is added after the input card, so it sits below it in the scroll
        // content. setContentView comes last, once the whole tree is built.
        scrollContent.addView(this.resultCard);
        setContentView(rootLayout);
    }

    /**
     * Builds an outlined-style action button with accent text on a tinted rounded background. The
     * background color depends on isDarkMode. The callback is not attached directly but wrapped in
     * a ButtonClickListener together with the constant 20.
     */
    public final TextView createActionButton(String title, Callback onClick) {
        TextView btn = new TextView(this);
        btn.setText(title);
        btn.setTextSize(14.0F);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(0, dpToPx(11), 0, dpToPx(11));
        btn.setTextColor(accentColor);

        int bgColor = isDarkMode ?
            ColorUtils.toColor(4280428078L) :
            ColorUtils.toColor(4293981439L);
        Drawable bg = DrawableUtils.createRoundedBackground(btn, bgColor, 10, 0, 0);
        btn.setBackground(bg);
        btn.setOnClickListener(new ButtonClickListener(20, onClick));
        return btn;
    }

    /**
     * Each of the three color helpers returns one of two packed colors chosen by isDarkMode, so
     * they must be called after onCreate sets the flag.
     */
    public final int getPrimaryTextColor() {
        return isDarkMode ?
            ColorUtils.toColor(4294178038L) :
            ColorUtils.toColor(4280099113L);
    }

    public final int getSecondaryTextColor() {
        return isDarkMode ?
            ColorUtils.toColor(4288324786L) :
            ColorUtils.toColor(4287008924L);
    }

    public final int getBackgroundColor() {
        return isDarkMode ?
            ColorUtils.toColor(4279177493L) :
            ColorUtils.toColor(4294309883L);
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero. For
     * example, 13dp at density 2.75 gives 35.75, which becomes 35 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * The spacer is only 1px wide and exists just for its height, converted from dp, between
     * stacked views.
     */
    public final View createSpacer(int heightDp) {
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(heightDp)));
        return spacer;
    }

    /**
     * Chooses between two display modes based on charCount. The first mode previews the first 300
     * lines and shows the expand button. The second shows the whole text, capped at 300,000
     * characters, and hides the expand button. Both modes write into resultText, and neither
     * changes the visibility of the result card.
     */
    public final void setResultText(int charCount, String text) {
        // The omitted-count label is charCount minus 300. For example, charCount 12345 keeps 300
        // lines, and formatCount(12045) turns 1.2045 into "1.2万" for the label.
        if (charCount > 300) {
            // Splitting on newlines gives one entry per line, so taking 300 entries keeps the
            // first 300 lines, or all of them if the text has fewer.
            List<String> paragraphs = StringUtils.split(text, new char[]{'\n'});
            List<String> previewParagraphs = ListUtils.take(paragraphs, 300);
            String joined = ListUtils.joinToString(previewParagraphs, "\n", null, 62);

            TextView summaryView = this.resultText;
            if (summaryView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultText");
                return;
            }

            String formatted = formatCount(charCount - 300);
            // The preview is followed by a blank line and a note giving the formatted number of
            // lines left out.
            summaryView.setText(joined + "\n\n…… 已省略 " + formatted + " 行");

            View btnView = this.expandBtn;
            if (btnView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("expandBtn");
                return;
            }
            // The expand button appears only in this truncated branch, and its
            // label is reset each time.
            btnView.setVisibility(View.VISIBLE);

            TextView expandBtnText = this.expandBtn;
            if (expandBtnText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("expandBtn");
                return;
            }
            // Resetting the label here means a new truncated result never keeps a collapsed-state
            // label from an earlier one.
            expandBtnText.setText("展开更多");
            return;
        }

        TextView resultTextViewRef = this.resultText;
        if (resultTextViewRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultText");
            return;
        }

        String displayText = text;
        // Only the on-screen text is capped; the full string passed in is not trimmed by this
        // method. For example, a 450,000-character source shows its first 300,000 characters plus
        // a note.
        if (text.length() > 300_000) {
            String trimmed = text.substring(0, 300_000);
            Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
            // The appended note says only the first 300,000 characters are previewed and that
            // copy, share and save use the full content.
            displayText = trimmed + "\n\n…… 源码过长，仅预览前 30 万字符，复制/分享/保存为完整内容";
        }

        resultTextViewRef.setText(displayText);
        View expandButtonRef = this.expandBtn;
        if (expandButtonRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expandBtn");
            return;
        }
        // Hiding the button here removes any expand button left visible by an earlier truncated
        // result.
        expandButtonRef.setVisibility(View.GONE);
    }
}
